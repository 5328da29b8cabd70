package com.google.android.gms.location;

/**
 * Stands in for play-services-location's LocationSettingsResponse: the answer of a location
 * settings check that was met.
 */
public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}

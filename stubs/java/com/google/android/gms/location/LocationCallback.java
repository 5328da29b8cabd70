package com.google.android.gms.location;

/**
 * Stands in for play-services-location's LocationCallback: receives the location updates.
 */
public abstract class LocationCallback {

    public abstract void onLocationResult(LocationResult result);
}

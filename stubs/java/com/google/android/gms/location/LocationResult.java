package com.google.android.gms.location;

import android.location.Location;

/**
 * Stands in for play-services-location's LocationResult: one location update.
 */
public final class LocationResult {

    private final Location mLastLocation;

    LocationResult(Location lastLocation) {
        mLastLocation = lastLocation;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }
}

package com.google.android.gms.location;

import android.location.LocationManager;

/**
 * Stands in for play-services-location's LocationRequest: how often and how precisely the
 * location is wanted; high accuracy is served by the platform's GPS provider, the rest by the
 * network provider.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int mPriority;
    private long mInterval;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        mInterval = millis;
        return this;
    }

    String getProvider() {
        return mPriority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }

    long getInterval() {
        return mInterval;
    }
}

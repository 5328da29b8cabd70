package com.google.android.gms.location;

import android.app.Activity;

/**
 * Stands in for play-services-location's LocationServices, which needs Google Play services: it
 * hands out the location and settings clients, which here work on the platform's LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}

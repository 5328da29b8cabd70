package com.google.android.gms.location;

import android.content.Intent;

/**
 * Stands in for play-services-location's LocationSettingsStates: the location settings' state
 * that the settings screen hands back with its result.
 */
public final class LocationSettingsStates {

    private LocationSettingsStates() {
    }

    /**
     * Null when the settings screen handed back no result.
     */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent == null ? null : new LocationSettingsStates();
    }
}

package android.base.locale;

import android.content.res.Resources;

/**
 * Locale look-ups.
 */
public class UtilityLocale {

    /**
     * Language code of the device's own locale (not the one applied to the app), e.g. "ar".
     */
    public static String getLocaleDevice() {
        // It is read from the system resources, which LocaleUpdate leaves unchanged.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }
}

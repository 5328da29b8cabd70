package android.base.locale;

import android.base.constant.Constant;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Locale;

/**
 * Applies a language to the app: the work is done by the constructor.
 */
public class LocaleUpdate {

    /**
     * Sets the language code (e.g. "ar" or "en") as the default locale and in the configuration of
     * the context's and the application's resources, with its layout direction.
     */
    public LocaleUpdate(Context context, String languageCode) {
        // The locale has a language and no country, so languageCode must be a language code alone.
        Locale locale = new Locale(languageCode);
        // This also changes what Locale.getDefault() gives to formatting anywhere in the process.
        Locale.setDefault(locale);
        update(context.getResources(), locale);
        // The application's resources are a separate object from the context's, each with its own
        // configuration, so both are updated.
        update(context.getApplicationContext().getResources(), locale);
    }

    /**
     * As above; with notify true it also broadcasts ACTION_BROADCAST_LANGUAGE_CHANGED, so every
     * open screen is recreated in the new language.
     */
    public LocaleUpdate(Context context, String languageCode, boolean notify) {
        this(context, languageCode);
        if (notify) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(Constant.ACTION_BROADCAST_LANGUAGE_CHANGED));
        }
    }

    private void update(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        // The resources change in place; views already inflated keep their old text until they are
        // recreated.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

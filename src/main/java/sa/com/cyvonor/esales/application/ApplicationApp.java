package sa.com.cyvonor.esales.application;

import android.app.Application;
import android.util.DisplayMetrics;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebConstant;

/**
 * The application: points the web calls at the back end named by the base_url resource and keeps
 * the screen's dimensions for the image code.
 */
public class ApplicationApp extends Application {

    private DisplayMetrics mDisplayMetrics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity starts, so every web call built later uses this back end.
        WebConstant.BASE_URL = getString(R.string.base_url);
        // Read once here; getDimension returns this same object.
        mDisplayMetrics = getResources().getDisplayMetrics();
    }

    public DisplayMetrics getDimension() {
        return mDisplayMetrics;
    }
}

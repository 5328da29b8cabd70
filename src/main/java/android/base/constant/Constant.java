/*
 * Gathers app-wide constants: broadcast action strings, bundle keys, a permission name and API
 * level numbers. It also holds two mutable static fields, a location-service flag and a location
 * string, which any class can read or overwrite; nothing in this class synchronises them.
 * MediaType maps each media kind to a lowercase string that code can pass where text is needed.
 */
package android.base.constant;

public class Constant {

    public static final String COUNTDOWN_BR = "sa.com.cyvonor.esales.service.Timer_Service";

    /**
     * Starts false and the location string starts empty until other code assigns them.
     */
    public static boolean isLocationServiceEnabled = false;
    public static String location = "";

    public static final String ACTION_BROADCAST_LANGUAGE_CHANGED = "sa.com.cyvonor.esales.LanguageChanged";
    public static final String ACTION_BROADCAST_LOCATION_PERMISSION_CHANGED = "sa.com.cyvonor.esales.LocationPermissionChanged";

    public static final String BUNDLE_POSITION = "position";
    public static final String BUNDLE_LOCATION_PERMISSION_ENABLED = "location_permission_enabled";
    public static final String BUNDLE_PREVIOUS_OPENED_SCREEN = "previous_opened_screen";

    public static final String EXTERNAL_STORAGE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Plain ints, so they can be compared against Build.VERSION.SDK_INT.
     */
    public static final int BUILD_VERSION_LOLLIPOP = 21;
    public static final int BUILD_VERSION_JELLY_BEAN_MR1 = 17;

    public enum MediaType {

        IMAGE("image"),
        VIDEO("video");

        private String name;

        /**
         * Stores the given label as the value getName returns, for example "image" for IMAGE.
         */
        MediaType(String video) {
            name = video;
        }

        public String getName() {
            return name;
        }
    }


}

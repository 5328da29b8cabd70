package android.base.log;

/**
 * Writes to the platform log; the one-argument forms use the library's tag. A null message is
 * written as "null" instead of making the platform log throw.
 */
public class Log {

    private static final String TAG = "android.base";

    /**
     * Nothing filters by build or level: debug lines are written in release builds too.
     */
    public static void d(String message) {
        d(TAG, message);
    }

    public static void d(String tag, String message) {
        // Only the message is converted; the tag is passed on as given.
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void i(String message) {
        i(TAG, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }
}

package android.base.util.categories;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting.
 */
public class DateUtil {

    /**
     * The current date and time in the given SimpleDateFormat pattern and locale.
     */
    public static String getCurrentDateTime(String format, Locale locale) {
        // SimpleDateFormat is not thread-safe, so a new one is made on each call.
        return new SimpleDateFormat(format, locale).format(new Date());
    }
}

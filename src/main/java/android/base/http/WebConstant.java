package android.base.http;

/**
 * Web end points base class
 */

public class WebConstant {

    /**
     * Empty until assigned at runtime; it is mutable and shared across the process.
     */
    public static String BASE_URL = "";
    /**
     * Status code given when no HTTP response was received.
     */
    public static final int WEB_ERROR_FAILURE_CODE = -1;
}

package sa.com.cyvonor.esales.http;

/**
 * The app's web constants. BASE_URL is the base library's one field (set by ApplicationApp from the
 * base_url resource), read here under the app's class.
 */
public class WebConstant extends android.base.http.WebConstant {

    /**
     * Read and write timeout, in seconds, of the fingerprint calls, which carry the print image.
     */
    public static final int TIMEOUT_FP_WEB_APIS = 120;
}

package android.base.http;

import android.app.Activity;
import android.base.ui.custom.BaseDialog;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Settings and state of one web call, filled by a builder and read by the code that sends it and
 * by its callback.
 */
public class WebParam {

    public Context context;
    /**
     * Set only when the call was built with an Activity; the progress dialog needs one.
     */
    public Activity activityContext;

    public String url;
    public String baseUrl;
    public HttpType httpType;

    public Map<String, ?> requestParam;
    public Map<String, ?> requestPartMapParam;
    /**
     * It starts empty, so a call given no headers adds none.
     */
    public Map<String, String> headerParam = new LinkedHashMap<>();
    public Object body;

    /**
     * The body text of the call's response.
     */
    public String response;

    public WebHandler.OnWebCallback callback;
    /**
     * Classes a successful body and an error body are parsed into.
     */
    public Class<?> model;
    public Class<?> error;
    public int taskId;
    public int retryCount;

    public boolean showDialog;
    /**
     * A dialog set here before connect is shown instead of a new one; connect stores the dialog it
     * shows here.
     */
    public BaseDialog progressDialog;
    /**
     * When this is null or empty, the new dialog's text is left as it is.
     */
    public String progressDialogMessage;

    public enum HttpType {
        GET, POST, PUT
    }
}

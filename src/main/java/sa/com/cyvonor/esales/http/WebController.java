package sa.com.cyvonor.esales.http;

import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebHandler;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Base64;

import java.util.LinkedHashMap;
import java.util.Map;

import sa.com.cyvonor.esales.http.error.ErrorController;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Sends the app's web calls and builds their headers. Every call's callback is wrapped in
 * WebCallBack, so the server's errors are shown (or resolved, e.g. an expired session) before the
 * caller hears of them.
 */
public class WebController extends UtilsApp {

    /**
     * Sends the request held by the client through the given end point.
     */
    public static void apiCall(WebApi webApi, WebConnect.ApiClient client) {
        // Replaces the caller's callback in the client with a wrapper around it, so errors pass
        // through ErrorController first; the client is changed in place.
        client.getWebParam().callback = new WebCallBack(client.getWebParam().activityContext, client.getWebParam().callback);
        webApi.execute(client);
    }

    /**
     * Headers of the calls made before the agent has logged in: the language the server answers in.
     */
    public static Map<String, String> getAuthorizationHeaderForLogin(Context context) {
        Map<String, String> headers = new LinkedHashMap<>();
        // The other header methods add to this map; LinkedHashMap keeps the language header first.
        headers.put("Accept-Language", getUserLanguageCode(context));
        return headers;
    }

    /**
     * Headers of the logged-in agent's calls: basic authorization with the "mobile:code" pair saved
     * at login.
     */
    public static Map<String, String> getAuthorizationHeader(Context context) {
        Map<String, String> headers = getAuthorizationHeaderForLogin(context);
        String user = new WebUtils().getOTBUserFromCache(context);
        // NO_WRAP keeps the encoded value on one line, since a line break would end the header
        // early.
        headers.put("Authorization", "Basic " + Base64.encodeToString(user.getBytes(), Base64.NO_WRAP));
        return headers;
    }

    /**
     * Headers of the fingerprint calls: the agent's headers and the agent user who takes the print.
     */
    public static Map<String, String> getFingerApiHeader(Context context, AgentDetailModel agentDetail) {
        Map<String, String> headers = getAuthorizationHeader(context);
        headers.put("agentUser", agentDetail.getAgentUser());
        return headers;
    }

    /**
     * Hands each result on to the caller's callback (which may be null); an error is first resolved
     * by ErrorController on the calling activity, when there is one.
     */
    public static class WebCallBack implements WebHandler.OnWebCallback {

        private Context mContext;
        private WebHandler.OnWebCallback mCallback;

        public WebCallBack(Context context, WebHandler.OnWebCallback callback) {
            mContext = context;
            mCallback = callback;
        }

        @Override
        public <T> void onSuccess(@Nullable T dataModel, String response, int id, int statusCode) {
            if (mCallback != null) {
                mCallback.onSuccess(dataModel, response, id, statusCode);
            }
        }

        @Override
        public <T> void onError(@Nullable T dataModel, String errorMessage, int id, int statusCode) {
            // ErrorController needs an Activity; with any other context it is skipped and only the
            // caller hears of the error.
            if (mContext instanceof Activity) {
                ErrorController.resolveErrorCodes((Activity) mContext, dataModel, errorMessage, id, statusCode);
            }
            // The caller hears of the error only after ErrorController has run.
            if (mCallback != null) {
                mCallback.onError(dataModel, errorMessage, id, statusCode);
            }
        }
    }
}

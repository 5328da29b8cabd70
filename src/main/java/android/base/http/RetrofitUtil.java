package android.base.http;

import android.base.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit helpers of the web calls.
 */
public class RetrofitUtil {

    /**
     * Result of one call: dismisses its progress dialog, parses the body into the call's model
     * class (an error body into its error class) and hands the result, the body text, the task id
     * and the HTTP status code to the call's callback.
     */
    public static class CallBack<T> implements Callback<T> {

        private WebParam webParam;
        private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

        public CallBack(WebParam webParam) {
            this.webParam = webParam;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The dialog is dismissed before the callback check, so it closes even when no
            // callback is set.
            dismissDialog();
            if (webParam.callback == null) {
                return;
            }
            if (response.isSuccessful()) {
                // The body text comes from webParam.response; when that is null the text is empty
                // and the parsed result null.
                String body = webParam.response != null ? webParam.response : "";
                webParam.callback.onSuccess(parse(body, webParam.model), body, webParam.taskId, response.code());
            } else {
                String body = "";
                try {
                    // A failed read leaves the body empty and the parsed error null.
                    body = response.errorBody().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The error body is parsed into the error class, not the success model.
                webParam.callback.onError(parse(body, webParam.error), body, webParam.taskId, response.code());
            }
        }

        /**
         * No response came: the error is the message for the cause (no internet, a rejected
         * certificate, or no server connection), given as both the object and the text, with status
         * code WEB_ERROR_FAILURE_CODE.
         */
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            dismissDialog();
            if (webParam.callback == null) {
                return;
            }
            // Any other throwable, such as a timeout, gets the server connection message.
            int message = R.string.error_server_connection;
            // UnknownHostException means the host name could not be resolved, as when there is no
            // network.
            if (t instanceof UnknownHostException) {
                message = R.string.error_internet_connection;
            } else if (t instanceof SSLException) {
                message = R.string.error_certificate_exception;
            }
            String error = webParam.context.getString(message);
            webParam.callback.onError(error, error, webParam.taskId, WebConstant.WEB_ERROR_FAILURE_CODE);
        }

        /**
         * Null for an empty body or one that is not JSON of the class.
         */
        private Object parse(String body, Class<?> type) {
            try {
                // Only JsonSyntaxException is caught; other Gson failures still propagate to the
                // caller.
                return gson.fromJson(body, type);
            } catch (JsonSyntaxException e) {
                return null;
            }
        }

        private void dismissDialog() {
            if (webParam.progressDialog != null && webParam.progressDialog.isShowing()) {
                webParam.progressDialog.dismiss();
            }
        }
    }
}

package android.base.http;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Entry point of the Retrofit web calls: the Builder collects a call's WebParam, the ApiClient
 * gives the Retrofit service that sends it.
 */
public final class WebConnect {

    /**
     * Connect, read and write timeout of the calls that give none, in seconds (OkHttp's default).
     */
    private static final long TIMEOUT_DEFAULT = 10;

    /**
     * Every setter writes into the one WebParam and returns this; calling a setter again keeps
     * only the last value.
     */
    public static class Builder {

        private WebParam webParam = new WebParam();

        /**
         * url is the end point relative to WebConstant.BASE_URL (the service method names the
         * same). An Activity context is also kept as the activity the progress dialog shows on.
         */
        public Builder(Context context, String url) {
            webParam.context = context;
            if (context instanceof Activity) {
                webParam.activityContext = (Activity) context;
            }
            webParam.url = url;
        }

        public Builder showDialog(boolean showDialog) {
            webParam.showDialog = showDialog;
            return this;
        }

        /**
         * Given back with the result, so one callback can tell its calls apart.
         */
        public Builder taskId(int taskId) {
            webParam.taskId = taskId;
            return this;
        }

        public Builder requestParam(Map<String, ?> requestParam) {
            webParam.requestParam = requestParam;
            return this;
        }

        public Builder headerParam(Map<String, String> headerParam) {
            webParam.headerParam = headerParam;
            return this;
        }

        /**
         * Kept with the call; the Retrofit service method's annotation is what sends it.
         */
        public Builder httpType(WebParam.HttpType httpType) {
            webParam.httpType = httpType;
            return this;
        }

        public Builder body(Object body) {
            webParam.body = body;
            return this;
        }

        /**
         * The callback, and the classes the body of a success and of an error are parsed into.
         */
        public Builder callback(WebHandler.OnWebCallback callback, Class<?> success, Class<?> error) {
            webParam.callback = callback;
            webParam.model = success;
            webParam.error = error;
            return this;
        }

        /**
         * Each call gives a new ApiClient, but all of them share this builder's one WebParam.
         */
        public ApiClient getApiClient() {
            return new ApiClient(webParam);
        }
    }

    /**
     * Every connect builds its own OkHttp client and Retrofit, because the interceptor writes into
     * this WebParam; services made from one ApiClient overwrite each other's response text.
     */
    public static class ApiClient {

        private WebParam webParam;

        ApiClient(WebParam webParam) {
            this.webParam = webParam;
        }

        public WebParam getWebParam() {
            return webParam;
        }

        /**
         * Read and write also wait up to TIMEOUT_DEFAULT, 10 seconds.
         */
        public <S> S connect(Class<S> service) {
            return connect(service, TIMEOUT_DEFAULT, TIMEOUT_DEFAULT);
        }

        /**
         * The Retrofit service for one call, sending the call's headers, with the given read and
         * write timeouts in seconds. Shows the progress dialog when the call asked for it; the
         * call's RetrofitUtil.CallBack dismisses it. Results are delivered on the main thread.
         */
        public <S> S connect(Class<S> service, long readTimeout, long writeTimeout) {
            if (webParam.showDialog) {
                // A dialog already stored in the WebParam is reused, so a second connect shows
                // that same dialog.
                webParam.progressDialog = WebConnectUtils.resolveProgressDialog(webParam);
                webParam.progressDialog.show();
            }

            // The connect timeout is always TIMEOUT_DEFAULT, whatever is passed. Bodies are logged
            // only when the app is built debuggable; otherwise the logger writes nothing.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_DEFAULT, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // This interceptor is added before the logging one, so the logging one
                            // runs inside it and logs the request with these headers.
                            Request.Builder request = chain.request().newBuilder();
                            // header() replaces any header of the same name set by the service
                            // method's annotations.
                            for (Map.Entry<String, String> header : webParam.headerParam.entrySet()) {
                                request.header(header.getKey(), header.getValue());
                            }
                            Response response = chain.proceed(request.build());
                            // kept as sent, for callbacks that read more than the model holds
                            webParam.response = response.peekBody(Long.MAX_VALUE).string();
                            // peekBody copied the body without consuming it, so the Gson converter
                            // can still read it from this response.
                            return response;
                        }
                    })
                    .addInterceptor(new HttpLoggingInterceptor().setLevel(
                            (webParam.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                    .build();

            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Retrofit rejects a base URL whose path does not end in a slash.
            return new Retrofit.Builder()
                    .baseUrl(WebConstant.BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // The result is posted, not run, so even one that is ready on the main
                            // thread arrives in a later message.
                            mainHandler.post(command);
                        }
                    })
                    .build()
                    .create(service);
        }
    }
}

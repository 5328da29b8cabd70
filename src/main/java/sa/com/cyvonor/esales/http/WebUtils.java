/*
 * Keeps agent details, the group and service list, the agent's own group services, a joined msisdn
 * and token string, and fingerprint quality settings as Gson JSON in shared preferences, and
 * fetches agent, group and fingerprint data through WebConnect builders passed to the inherited
 * apiCall. callServerAgentDetailAndGroup starts a chain: the inner WebCallBack saves the agent,
 * checks its status, then requests groups using the group id it just cached. Saving the groups
 * then picks the agent's own group out of them. The order matters because each step reads what the
 * previous one wrote to the cache. hitServer is a separate path that builds a multipart OkHttp
 * upload of JSON plus a PDF contract and routes failures, successes and parse errors to the
 * wrapped callback.
 */
package sa.com.cyvonor.esales.http;

import android.app.Activity;
import android.base.http.WebConnect;
import android.base.http.WebConnectUtils;
import android.base.http.WebHandler;
import android.base.http.WebParam;
import android.base.log.Log;
import android.base.preferences.SharedPreferencesApp;
import android.base.util.ApplicationUtils;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.alert.AlertTokenExpire;
import sa.com.cyvonor.esales.http.error.RegistrationStatus;
import sa.com.cyvonor.esales.http.error.WebErrorModel;
import sa.com.cyvonor.esales.model.AgentDetailModel;
import sa.com.cyvonor.esales.model.AgentGroupModel;
import sa.com.cyvonor.esales.model.FingerPrintQualityModel;
import sa.com.cyvonor.esales.model.RegistrationStatusModel;

public class WebUtils extends WebController {

    /**
     * Serializes the whole model with a new Gson into "agent_detail_json", overwriting any earlier
     * value; the getter, validateAgent, saveUserServicesOfUserGroup and the group request all read
     * back from this key.
     */
    public void saveAgentDetailToCache(@NonNull Context context, @NonNull AgentDetailModel model) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("agent_detail_json", new Gson().toJson(model));
    }

    /**
     * Returns a new default AgentDetailModel when the stored string passes isEmptyOrNull, so
     * callers get a model to call getters on even before anything was saved.
     */
    public AgentDetailModel getAgentDetailFromCache(Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        String savedJson = sharedPreferencesApp.getString("agent_detail_json", "");
        return (ApplicationUtils.Validator.isEmptyOrNull(savedJson)) ? new AgentDetailModel() : new Gson().fromJson(savedJson, AgentDetailModel.class);
    }

    /**
     * Writes an empty string rather than removing the key; the getter then takes its isEmptyOrNull
     * branch and returns a fresh model.
     */
    public void clearAgentDetailToCache(@NonNull Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("agent_detail_json", "");
    }

    /**
     * Joins the two values with a colon and passes that string through Gson, so it is stored as a
     * quoted JSON string literal; getOTBUserFromCache undoes this with fromJson to String. For
     * example "5551" and "abc" are saved as "\"5551:abc\"". If either argument is null nothing is
     * written and any earlier value stays.
     */
    public void saveOTBUser(@NonNull Context context, String msisdn,String access_token) {
        if(msisdn != null && access_token != null) {
            String user = msisdn + ":" +access_token;
            SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
            sharedPreferencesApp.putString("shared_otb", new Gson().toJson(user));
        }
    }

    /**
     * Returns an empty String when nothing is stored, otherwise the decoded "msisdn:token" text;
     * splitting it apart is left to callers.
     */
    public String getOTBUserFromCache(Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        String savedJson = sharedPreferencesApp.getString("shared_otb", "");
        return (ApplicationUtils.Validator.isEmptyOrNull(savedJson)) ? new String() : new Gson().fromJson(savedJson, String.class);
    }

    public void clearOTBUserToCache(@NonNull Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("shared_otb", "");
    }

    /**
     * Right after storing the full list it recomputes the agent's own services from it, which uses
     * the cached agent detail, so the agent has to be saved before the groups for services_json to
     * be updated.
     */
    public void saveGroupsServicesToCache(@NonNull Context context, @NonNull AgentGroupModel model) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("groups_services_json", new Gson().toJson(model));

        // save services..
        saveUserServicesOfUserGroup(context);
    }

    public AgentGroupModel getGroupsServicesFromCache(Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        String savedJson = sharedPreferencesApp.getString("groups_services_json", "");
        return (ApplicationUtils.Validator.isEmptyOrNull(savedJson)) ? new AgentGroupModel() : new Gson().fromJson(savedJson, AgentGroupModel.class);
    }

    public void clearGroupsServicesToCache(@NonNull Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("groups_services_json", "");
    }

    /**
     * Task id 3 is the id WebCallBack switches on to send this response to
     * onSuccessAgentGroupDetail. When the cached agent has no group id, no request is made and the
     * callback is never called; only an error is logged.
     */
    public void getGroupsServicesFromServer(@NonNull Activity activity, boolean showDailog, WebHandler.OnWebCallback callback) {
        String agentGroupId = getAgentDetailFromCache(activity).getGroupId();
        if (!ApplicationUtils.Validator.isEmptyOrNull(agentGroupId)) {
            Map<String, String> requestMap = new LinkedHashMap<>();
            requestMap.put("groupId", agentGroupId);

            WebConnect.Builder builder = new WebConnect.Builder(activity, "public/eSalesGroups")
                    .showDialog(showDailog)
                    .taskId(3)
                    .requestParam(requestMap)
                    .headerParam(getAuthorizationHeader(activity))
                    .callback(callback, AgentGroupModel.class, WebErrorModel.class);
            apiCall(WebApi.AGENT_GROUP, builder.getApiClient());
        } else {
            ApplicationUtils.Log.e("Agent Detail is not Saved in SharedPreferences ");
        }
    }

    /**
     * An empty, non-null map is filled from the cached agent: agentUser as stored, and mobile
     * passed through removeStart with "0". A null map, or one that already has entries, is sent
     * unchanged. Task id 1 routes the response to onSuccessAgentDetail.
     */
    public void getAgentDetailFromServer(@NonNull Activity activity, boolean showDailog, Map<String, String> requestParams, WebHandler.OnWebCallback callback) {
        if (requestParams != null && requestParams.size() == 0) {
            AgentDetailModel cache = getAgentDetailFromCache(activity);
            requestParams.put("agentUser", cache.getAgentUser());
            requestParams.put("mobile", ApplicationUtils.Validator.removeStart(cache.getMobile(), "0"));
        }

        WebConnect.Builder builder = new WebConnect.Builder(activity, "public/eSalesAgent")
                .showDialog(showDailog)
                .taskId(1)
                .requestParam(requestParams)
                .headerParam(getAuthorizationHeader(activity))
                .callback(callback, AgentDetailModel.class, WebErrorModel.class);
        apiCall(WebApi.AGENT_DETAIL, builder.getApiClient());
    }

    /**
     * Passing an empty map makes the request use the cached agentUser and mobile; the inner
     * WebCallBack then carries on to the group request on success.
     */
    public void callServerAgentDetailAndGroup(@NonNull Activity activity) {
        getAgentDetailFromServer(activity, false, new LinkedHashMap<String, String>(), new WebCallBack(activity));
    }

    /**
     * An agent counts as valid only when the cached status matches "1"; when nothing is cached,
     * the status of a default AgentDetailModel decides.
     */
    public boolean validateAgent(@NonNull Activity activity) {
        return ApplicationUtils.Validator.isMatches(getAgentDetailFromCache(activity).getStatus(), "1");
    }

    // from cache get user group id.. and pick user group from cache of groups and services from server and save in cache
    public void saveUserServicesOfUserGroup(@NonNull Context context) {
        AgentDetailModel agentModel = getAgentDetailFromCache(context);
        AgentGroupModel groupServieModel = getGroupsServicesFromCache(context);

        // Only the first group whose id equals the agent's group id is saved. If the agent has no
        // group id, the list is empty, or nothing matches, services_json keeps its previous value
        // rather than being cleared.
        if (agentModel != null && groupServieModel != null) {
            if (!ApplicationUtils.Validator.isEmptyOrNull(agentModel.getGroupId())) {
                if (!groupServieModel.getGroups().isEmpty()) {
                    for (AgentGroupModel.GroupsEntity groupsEntity : groupServieModel.getGroups()) {
                        if (groupsEntity.getGroupId().equals(agentModel.getGroupId())) {
                            saveUserServicesToCache(context, groupsEntity);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores just the matched group entry under its own key, so getUserServicesFromCache can
     * return it without searching the full list again.
     */
    public void saveUserServicesToCache(@NonNull Context context, @NonNull AgentGroupModel.GroupsEntity model) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("services_json", new Gson().toJson(model));
    }

    public void clearUserServicesFromCache(@NonNull Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("services_json", "");
    }

    public AgentGroupModel.GroupsEntity getUserServicesFromCache(Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        String savedJson = sharedPreferencesApp.getString("services_json", "");
        return (ApplicationUtils.Validator.isEmptyOrNull(savedJson)) ? new AgentGroupModel.GroupsEntity() : new Gson().fromJson(savedJson, AgentGroupModel.GroupsEntity.class);
    }

    /**
     * Wraps the caller's callback so the caller is told first and a FingerPrintQualityModel result
     * is then cached. A null callback is allowed and the result is still cached; a success object
     * of any other type is passed on but not stored. Task id 6.
     */
    public void getFingerPrintQualityFromServer(@NonNull final Activity activity, boolean showDailog, final WebHandler.OnWebCallback callback) {
        WebConnect.Builder builder = new WebConnect.Builder(activity, "public/content/general/key/fingerprintQuality")
                .showDialog(showDailog)
                .taskId(6)
                .headerParam(getAuthorizationHeader(activity))
                .callback(new WebHandler.OnWebCallback() {
                    @Override
                    public <T> void onSuccess(@Nullable T object, String response, int taskId, int statusCode) {
                        if (callback != null) {
                            callback.onSuccess(object, response, taskId, statusCode);
                        }
                        // Because the caller's onSuccess runs before this save, a caller that
                        // reads getFingerQualityFromCache inside its own onSuccess still gets the
                        // earlier cached value.
                        if (object instanceof FingerPrintQualityModel) {
                            saveFingerQualityFromServerToCache(activity, (FingerPrintQualityModel) object);
                        }
                    }

                    @Override
                    public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
                        if (callback != null) {
                            callback.onError(object, error, taskId, statusCode);
                        }
                    }
                }, FingerPrintQualityModel.class, WebErrorModel.class);
        apiCall(WebApi.FINGER_PRINT_QUALITY, builder.getApiClient());
    }

    public void saveFingerQualityFromServerToCache(@NonNull Context context, @NonNull FingerPrintQualityModel model) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("finger_print_quality_json", new Gson().toJson(model));
    }

    public FingerPrintQualityModel getFingerQualityFromCache(Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        String savedJson = sharedPreferencesApp.getString("finger_print_quality_json", "");
        return (ApplicationUtils.Validator.isEmptyOrNull(savedJson)) ? new FingerPrintQualityModel() : new Gson().fromJson(savedJson, FingerPrintQualityModel.class);
    }

    public void clearFingerQualityToCache(@NonNull Context context) {
        SharedPreferencesApp sharedPreferencesApp = SharedPreferencesApp.getInstance(context);
        sharedPreferencesApp.putString("finger_print_quality_json", "");
    }

    /**
     * Compares the status text case-insensitively against the string resource named by each enum
     * value's getValue, checking CANCELLED, PENDING, ACCEPTED, FAILED, then SUCCESS, and the first
     * match wins. A null context or model, or a status matching none of them, gives PENDING.
     */
    public RegistrationStatus getRegistrationStatus(Context context, RegistrationStatusModel dataModel) {
        if (context != null && dataModel != null) {
            if (dataModel.getStatus().equalsIgnoreCase(context.getResources().getString(RegistrationStatus.CANCELLED.getValue()))) {
                return RegistrationStatus.CANCELLED;
            } else if (dataModel.getStatus().equalsIgnoreCase(context.getResources().getString(RegistrationStatus.PENDING.getValue()))) {
                return RegistrationStatus.PENDING;
            } else if (dataModel.getStatus().equalsIgnoreCase(context.getResources().getString(RegistrationStatus.ACCEPTED.getValue()))) {
                return RegistrationStatus.ACCEPTED;
            } else if (dataModel.getStatus().equalsIgnoreCase(context.getResources().getString(RegistrationStatus.FAILED.getValue()))) {
                return RegistrationStatus.FAILED;
            } else if (dataModel.getStatus().equalsIgnoreCase(context.getResources().getString(RegistrationStatus.SUCCESS.getValue()))) {
                return RegistrationStatus.SUCCESS;
            }
        }
        return RegistrationStatus.PENDING;
    }

    /**
     * Non-static inner class, so it can call the outer cache and request methods; it keeps the
     * activity for the follow-up group request and for the alert.
     */
    private class WebCallBack implements WebHandler.OnWebCallback {

        private Activity activity;

        public WebCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public <T> void onSuccess(@Nullable T dataModel, String response, int id, int statusCode) {
            ApplicationUtils.Log.d(response);

            // Only task ids 1 (agent detail) and 3 (groups) are handled; any other id is just
            // logged.
            switch (id) {
                case 1:
                    onSuccessAgentDetail(activity, dataModel, this);
                    break;

                case 3:
                    onSuccessAgentGroupDetail(activity, dataModel);
                    break;
                default:
                    ApplicationUtils.Log.e("No event fired");
            }
        }

        @Override
        public <T> void onError(@Nullable T object, String error, int taskId, int statusCode) {
            // Errors are only logged, so a failed agent or group request ends the chain with the
            // cache left as it was.
            ApplicationUtils.Log.e(error);
        }

        /**
         * Passes itself as the callback for the group request, so that response comes back to this
         * same object with task id 3. The agent is saved before validation, so an agent whose
         * status is not "1" is still cached. In that case AlertTokenExpire is shown with the
         * ESEA02 message and no groups are fetched.
         */
        private void onSuccessAgentDetail(Activity activity, Object dataModel, WebHandler.OnWebCallback callback) {
            if (dataModel instanceof AgentDetailModel && activity != null) {
                saveAgentDetailToCache(activity, (AgentDetailModel) dataModel);
                if (validateAgent(activity)) {
                    getGroupsServicesFromServer(activity, false, callback);
                } else {
                    new AlertTokenExpire(activity, activity.getString(R.string.error_code_ESEA02));
                }
            }
        }

        private void onSuccessAgentGroupDetail(Activity activity, Object dataModel) {
            if (dataModel instanceof AgentGroupModel) {
                // Saving the groups also recomputes the agent's own services from the cached group
                // id.
                saveGroupsServicesToCache(activity, (AgentGroupModel) dataModel);
            } else {
                ApplicationUtils.Log.e("AgentModel is NULL");
            }
        }
    }

    // WEB Connect // (file upload only with parameters)
    public void hitServer(final WebParam webParam) {
        // The dialog is resolved and shown on the calling thread before anything else. It is set
        // to null when not wanted, so the dismiss checks below can test for null.
        if (webParam.showDialog) {
            webParam.progressDialog = WebConnectUtils.resolveProgressDialog(webParam);
            webParam.progressDialog.show();
        } else {
            webParam.progressDialog = null;
        }

        // wrap the caller's callback in the controller's callback
        webParam.callback = new WebController.WebCallBack(webParam.activityContext, webParam.callback);

        // gson object to parse the responses
        final Gson gson = new GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        // Any exception while building the client, body or request lands in the catch at the end,
        // which reports error_server_connection with status -1. One example is a missing
        // "contract" entry, where getName is called on null.
        try {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // Write and read timeouts use TIMEOUT_FP_WEB_APIS while connect is fixed at ten
            // seconds. Full body logging is on only when the app's flags mark it debuggable;
            // otherwise the logger is set to NONE.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(WebConstant.TIMEOUT_FP_WEB_APIS, TimeUnit.SECONDS)
                    .readTimeout(WebConstant.TIMEOUT_FP_WEB_APIS, TimeUnit.SECONDS)
                    .addInterceptor(logging.setLevel(
                            (webParam.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                                    ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE))
                    .build();

            // The parameters go through Gson and then JSONObject to form the first part. That part
            // has no media type and a Content-Disposition with no name. The second part is the
            // "contract" File, sent as application/pdf under its own file name.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(webParam.requestParam));
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(
                            Headers.of("Content-Disposition", "form-data"),
                            RequestBody.create(null, jsonObject.toString()))
                    .addPart(
                            Headers.of("Content-Disposition", "form-data; name=contract; filename=" + ((File) webParam.requestPartMapParam.get("contract")).getName()),
                            RequestBody.create(MediaType.parse("application/pdf"), (File) webParam.requestPartMapParam.get("contract"))
                    )
                    .build();

            // The endpoint is BASE_URL and webParam.url joined directly, with no separator added.
            Request request = new Request.Builder()
                    .url(WebConstant.BASE_URL + webParam.url)
                    .build();

            // POST sends the body with post; PUT and every other type send the same multipart body
            // with put.
            if (WebParam.HttpType.POST == webParam.httpType) {
                request = request.newBuilder().post(requestBody).build();
            } else if (WebParam.HttpType.PUT == webParam.httpType) {
                request = request.newBuilder().put(requestBody).build();
            } else {
                request = request.newBuilder().put(requestBody).build();
            }

            // add header
            for (Map.Entry<String, String> entry : webParam.headerParam.entrySet()) {
                // Each header rebuilds the request; addHeader appends, so repeated keys produce
                // repeated headers rather than replacing one another.
                request = request.newBuilder().addHeader(entry.getKey(), entry.getValue()).build();
            }

            // enqueue returns at once and OkHttp calls onFailure or onResponse later on its own
            // worker thread, not on the thread that called hitServer.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException t) {
                    if (webParam.showDialog && webParam.progressDialog != null && webParam.progressDialog.isShowing()) {
                        webParam.progressDialog.dismiss();
                    }
                    Log.e("onfailure", "Error = " + t.toString());

                    if (webParam.callback != null) {
                        String errors;

                        // Failures are told apart by checking whether the exception's class name
                        // contains the full name of each type, in this order. UnknownHostException
                        // gives the internet message. The timeout and connect types give the
                        // server connection message, and CertificateException gives the
                        // certificate message. Anything else also gets the server connection
                        // message. For example, a java.net.SocketTimeoutException matches the
                        // second test but not TimeoutException. The same text is passed as both
                        // object and error, with status -1.
                        if (t.getClass().getName().contains(UnknownHostException.class.getName())) {
                            errors = webParam.context.getString(R.string.error_internet_connection);
                        } else if (t.getClass().getName().contains(TimeoutException.class.getName()) || t.getClass().getName().contains(SocketTimeoutException.class.getName()) || t.getClass().getName().contains(ConnectException.class.getName())) {
                            errors = webParam.context.getString(R.string.error_server_connection);
                        } else if (t.getClass().getName().contains(CertificateException.class.getName())) {
                            errors = webParam.context.getString(R.string.error_certificate_exception);
                        } else {
                            errors = webParam.context.getString(R.string.error_server_connection);
                        }

                        webParam.callback.onError(errors, errors, webParam.taskId,-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (webParam.showDialog && webParam.progressDialog != null && webParam.progressDialog.isShowing()) {
                        webParam.progressDialog.dismiss();
                    }

                    String res = "";
                    // On a 2xx response the body is read once into res, since string() consumes
                    // it. A missing or empty body reaches onSuccess with a null object.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            res = response.body().string();
                        }
                        if (webParam.callback != null) {
                            Object object = null;
                            if (!ApplicationUtils.Validator.isEmptyOrNull(res)) {
                                try {
                                    if (webParam.model != null) {
                                        // A body that does not match webParam.model makes Gson throw
                                        // here, inside the OkHttp callback. It is reported through
                                        // onError instead.
                                        object = gson.fromJson(res, webParam.model);
                                    } else {
                                        object = gson.fromJson(res, Object.class);
                                    }
                                } catch (JsonParseException e) {
                                    // Returning here stops onSuccess from also firing, so a body
                                    // that cannot be parsed produces only onError, with a null
                                    // object, the raw text and the HTTP code.
                                    webParam.callback.onError(null, res, webParam.taskId, response.code());
                                    return;
                                }
                            }
                            webParam.callback.onSuccess(object, res, webParam.taskId, response.code());
                        }
                    } else {
                        // On a non-2xx response the body is parsed into webParam.error when one is
                        // set, otherwise into a generic Object.
                        if (response.body() != null) {
                            res = response.body().string();
                        }
                        if (webParam.callback != null) {
                            Object object = null;
                            if (!ApplicationUtils.Validator.isEmptyOrNull(res)) {
                                try {
                                    if (webParam.error != null) {
                                        object = gson.fromJson(res, webParam.error);
                                    } else {
                                        object = gson.fromJson(res, Object.class);
                                    }
                                } catch (JsonParseException e) {
                                    // A parse failure on an error body only leaves object null;
                                    // onError below still runs with the raw text and the HTTP
                                    // code.
                                    object = null;
                                }
                            }
                            webParam.callback.onError(object, res, webParam.taskId, response.code());
                        }
                    }
                }
            });

        } catch (Exception e) {
            // This catch only covers the synchronous setup. Anything that fails after enqueue is
            // reported through onFailure or onResponse instead.
            e.printStackTrace();
            // Unlike onFailure this does not check showDialog, but progressDialog was set to null
            // above whenever showDialog is false.
            if (webParam.progressDialog != null && webParam.progressDialog.isShowing()) {
                webParam.progressDialog.dismiss();
            }
            if (webParam.callback != null) {
                String errors = webParam.context.getString(R.string.error_server_connection);
                webParam.callback.onError(errors, errors, webParam.taskId, -1);
            }
        }
    }

}

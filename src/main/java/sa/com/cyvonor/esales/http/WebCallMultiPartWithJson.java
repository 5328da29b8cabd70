/*
 * Fluent builder that gathers request settings into one WebParam and hands it to
 * WebUtils.hitServer when build is called. addUrl must come first, because it is the only method
 * that creates the WebParam. Every other setter writes into that WebParam and throws
 * NullPointerException if called before it.
 */
package sa.com.cyvonor.esales.http;

import android.app.Activity;
import android.base.http.WebHandler;
import android.base.http.WebParam;
import android.base.ui.custom.BaseDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

public class WebCallMultiPartWithJson
{

    /**
     * This field is replaced whole by each addUrl call, so any settings made before a second
     * addUrl are lost.
     */
    private WebParam webParam;

    /**
     * The Activity overload stores the same object as both activityContext and context. The
     * Context overload below sets only context and leaves activityContext untouched.
     */
    public WebCallMultiPartWithJson addUrl(@NonNull Activity context, @NonNull String url) {
        this.webParam = new WebParam();
        this.webParam.activityContext = context;
        this.webParam.context = context;
        this.webParam.url = url;
        return this;
    }

    public WebCallMultiPartWithJson addUrl(@NonNull Context context, @NonNull String url) {
        this.webParam = new WebParam();
        this.webParam.context = context;
        this.webParam.url = url;
        return this;
    }

    public WebCallMultiPartWithJson baseUrl(@NonNull String url) {
        this.webParam.baseUrl = url;
        return this;
    }

    public WebCallMultiPartWithJson httpType(@NonNull WebParam.HttpType httpType){
        this.webParam.httpType = httpType;
        return this;
    }

    public WebCallMultiPartWithJson requestParam(@NonNull Map< String, ? > requestParam){
        this.webParam.requestParam = requestParam;
        return this;
    }


    public WebCallMultiPartWithJson requestPartMapParam(@NonNull Map< String, ? > requestPartMapParam){
        this.webParam.requestPartMapParam = requestPartMapParam;
        return this;
    }
    public WebCallMultiPartWithJson headerParam(@NonNull Map<String, String > headerParam){
        this.webParam.headerParam = headerParam;
        return this;
    }

    /**
     * This method sets the callback together with both model classes. successModel and errorModel
     * write the same two fields, so whichever of these calls comes last decides the classes used.
     */
    public WebCallMultiPartWithJson callback(@NonNull WebHandler.OnWebCallback callback, @NonNull Class< ? > success, @NonNull Class<?> error)
    {
        this.webParam.callback = callback;
        this.webParam.model = success;
        this.webParam.error = error;
        return this;
    }
    public WebCallMultiPartWithJson successModel(@NonNull Class< ? > success) {
        this.webParam.model = success;
        return this;
    }
    public WebCallMultiPartWithJson errorModel(@NonNull Class< ? > error) {
        this.webParam.error = error;
        return this;
    }
    public WebCallMultiPartWithJson taskId(int taskId) {
        this.webParam.taskId = taskId;
        return this;
    }
 public WebCallMultiPartWithJson retryCount(int retry) {
        this.webParam.retryCount = retry;
        return this;
    }

    public WebCallMultiPartWithJson setProgressDialog(@Nullable BaseDialog progressDialog, @Nullable String message) {
        this.webParam.progressDialog = progressDialog;
        this.webParam.progressDialogMessage = message;
        return this;
    }

    public WebCallMultiPartWithJson showDialog(boolean is) {
        this.webParam.showDialog = is;
        return this;
    }


    /**
     * Each call sends the current WebParam again, so calling build twice issues two requests that
     * share one WebParam object.
     */
    public WebCallMultiPartWithJson build(){
        //-- Initiate web services call.
        new WebUtils().hitServer(webParam);
        return this;
    }

}

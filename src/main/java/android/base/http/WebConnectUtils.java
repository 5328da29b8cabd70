package android.base.http;

import android.base.dialog.ProgressViewApplication;
import android.base.ui.custom.BaseDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * Helpers shared by the ways a web call is sent.
 */
public class WebConnectUtils {

    /**
     * The dialog to show while the call runs: the one the caller gave, else a new progress dialog
     * on the calling activity, labelled with progressDialogMessage when there is one.
     */
    public static BaseDialog resolveProgressDialog(WebParam webParam) {
        // A dialog the caller set is returned as it is, so repeated connects on one WebParam show
        // the same dialog.
        if (webParam.progressDialog != null) {
            return webParam.progressDialog;
        }
        // The activity is preferred, because a dialog needs an activity window to show.
        Context context = webParam.activityContext != null ? webParam.activityContext : webParam.context;
        ProgressViewApplication progressView = new ProgressViewApplication(context);
        if (!TextUtils.isEmpty(webParam.progressDialogMessage)) {
            progressView.getTextView().setText(webParam.progressDialogMessage);
            progressView.getTextView().setVisibility(View.VISIBLE);
        }
        return progressView.getDialog();
    }
}

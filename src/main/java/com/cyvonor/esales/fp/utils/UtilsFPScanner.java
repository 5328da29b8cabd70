package com.cyvonor.esales.fp.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.base.alert.Alert;
import android.base.dialog.ProgressViewApplication;
import android.content.Context;

/**
 * Messages and the progress dialog of the fingerprint screens; the app's UtilsApp builds on it.
 */
public class UtilsFPScanner {

    /**
     * Holds only the latest dialog shown; dismissProgressDialog closes that one.
     */
    private ProgressDialog mProgressDialog;

    public static void showSnakeBar(Activity activity, String message) {
        new Alert.SnackBar(activity).setMessage(message).show();
    }

    public static void showSnakeBar(Activity activity, int messageId) {
        showSnakeBar(activity, activity.getString(messageId));
    }

    /**
     * Shows a progress dialog that the user cannot cancel, until dismissProgressDialog.
     */
    public void showProgressDialog(Context context, String message) {
        mProgressDialog = new ProgressViewApplication(context).getDefaultDialog();
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was shown or it is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}

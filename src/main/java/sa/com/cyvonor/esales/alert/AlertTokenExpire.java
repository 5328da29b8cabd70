package sa.com.cyvonor.esales.alert;

import android.app.Activity;
import android.content.DialogInterface;

import sa.com.cyvonor.esales.util.UtilsApp;

/**
 * Tells the agent that the session is over and, on OK, signs out to the login screen. It is shown
 * on the UI thread, since it comes from web callbacks.
 */
public class AlertTokenExpire {

    public AlertTokenExpire(final Activity activity, final String message) {
        final UtilsApp utils = new UtilsApp();
        // Web callbacks can arrive off the main thread, and a dialog must be shown on it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                utils.showAlertDialog(activity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        utils.signout(activity);
                    }
                });
            }
        });
    }
}

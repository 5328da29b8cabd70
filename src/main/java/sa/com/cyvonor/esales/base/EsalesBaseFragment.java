/*
 * Shared base for fragments that turns a 401 status into a sign-out prompt. onError lets the
 * parent class handle the error first. For a 401 it then calls showAlertDialog, which starts a
 * short-lived thread that posts the dialog's creation back onto the activity's UI thread. The
 * dialog's one button calls signout on the shared UtilsApp instance held by this fragment.
 */
package sa.com.cyvonor.esales.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.base.fragment.BaseFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sa.com.cyvonor.esales.R;
import sa.com.cyvonor.esales.http.WebUtils;
import sa.com.cyvonor.esales.util.UtilsApp;

public class EsalesBaseFragment extends BaseFragment {

    /**
     * Helper instance created with each fragment; the dialog's button uses it to run signout.
     */
    public UtilsApp mUtilitiess = new UtilsApp();
    public WebUtils webUtils = new WebUtils();

    @Override
    protected View initUI(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void onError(Object dataModel, String error, int serviceId, int statusCode) {
        super.onError(dataModel, error, serviceId, statusCode);
        // Only 401 opens the prompt; every other status code is handled by the parent class alone.
        if (statusCode == 401){
            showAlertDialog();
        }
    }

    public void showAlertDialog(){
        // The thread only looks up the activity and hands the work to runOnUiThread, because the
        // dialog must be built and shown on the UI thread.
        new Thread() {
            @Override
            public void run() {
                // getActivity() returns null once the fragment is detached, so nothing is shown
                // if the 401 arrives after the user has left the screen.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        // Back and outside taps cannot dismiss the dialog, so the positive button,
                        // which signs out, is the only way to close it.
                        final AlertDialog newAlert = new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.log_out_dialog_title))
                                .setMessage(getString(R.string.log_out_dialog_message))
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mUtilitiess.signout(getActivity());
                                    }
                                })
                                .show();

                        // LOLLIPOP_MR1 is API 22, so the grey tint applies from API 23 up. It is
                        // set after show() because AlertDialog creates its buttons only then.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            newAlert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
                            newAlert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_primary_dark));
                        }
                    }
                });
            }
        }.start();
    }
}

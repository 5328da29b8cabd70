package android.base.alert;

import android.app.Activity;
import android.base.dialog.OnDialogProcess;
import android.view.View;

/**
 * Plain holder of the settings of one dialog or snack bar.
 */
public class AlertParam {

    public Activity context;
    public String title;
    public String message;

    /**
     * Dialogs show a message and one button unless the type is changed, and Back closes them
     * unless cancelable is turned off.
     */
    public DialogType dialogType = DialogType.SINGLE_OPTION;
    public String[] array;
    /**
     * Index into array of the entry checked first; 0 unless set.
     */
    public int selectedItem;
    public String positiveButton;
    public boolean cancelable = true;
    /**
     * Given back to the listener, so one listener can tell its dialogs or snack bars apart.
     */
    public int taskId;
    public OnDialogProcess dialogListener;

    /**
     * A Snackbar duration: LENGTH_LONG (0, the default), LENGTH_SHORT (-1) or LENGTH_INDEFINITE
     * (-2).
     */
    public int duration = 0;
    /**
     * Null leaves the snack bar without an action.
     */
    public OnSnackBarActionListener snackBarListener;

    /**
     * SINGLE_OPTION has a message and one button; SINGLE_OPTION_SINGLE_CHOICE also lists the
     * array to pick one entry from.
     */
    public enum DialogType {
        SINGLE_OPTION, SINGLE_OPTION_SINGLE_CHOICE
    }

    public interface OnSnackBarActionListener {
        void onSnackBarActionClicked(int uniqueId, View view);
    }
}

/*
 * Callback for dialog events, using the action codes below.
 */
package android.base.dialog;

import android.os.Bundle;

public interface OnDialogProcess {

    int POSITIVE = 1;
    int NEGATIVE = 2;
    int NEUTRAL = 3;
    int VIEW = 4;
    int SINGLE_CHOICE = 5;

    /**
     * The action argument carries one of the five constants above.
     */
    void onDialog(int dialogTag, Bundle args, Object data, int action);

}

package android.base.interfaces;

import android.os.Bundle;

/**
 * Lets a child of an activity (a fragment or a receiver) hand a task back to it; action names the
 * task, e.g. a broadcast action.
 */
public interface OnActivityChildTaskProcess {

    /**
     * Every task comes through this one method, so taskId and action are what tell the tasks
     * apart.
     */
    void onChildTask(Object data, Bundle bundle, int taskId, String action);
}

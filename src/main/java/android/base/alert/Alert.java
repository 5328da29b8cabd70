/*
 * Shows a dialog or a snack bar from settings chained into a private AlertParam per builder. The
 * Dialog setters for title, message and button take string resource ids and resolve them at once
 * through the activity given to the constructor. Dialog.show() builds an AlertDialog with one
 * positive button and either a message or a single-choice list, chosen by dialogType. It sends
 * clicks through notifyListener together with the stored taskId. SnackBar.show() attaches to the
 * activity's content view and adds an OK action only when a listener is set.
 */
package android.base.alert;

import android.app.Activity;
import android.base.R;
import android.base.constant.Constant;
import android.base.dialog.OnDialogProcess;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Entry point holding the builders of the app's dialogs and snack bars.
 */
public final class Alert {

    /**
     * A dialog whose button and list choice are reported to the listener as
     * onDialog(taskId, bundle, dialog, action), action being OnDialogProcess.POSITIVE or
     * SINGLE_CHOICE (the bundle then holds the chosen index under Constant.BUNDLE_POSITION).
     */
    public static class Dialog {

        /**
         * Each Dialog has its own AlertParam; the setters fill it and show() reads it.
         */
        private AlertParam alertParam = new AlertParam();

        public Dialog(Activity context) {
            alertParam.context = context;
        }

        public Dialog setTitle(int title) {
            // getString resolves the id immediately, so an unknown resource id throws
            // Resources.NotFoundException here rather than at show().
            alertParam.title = alertParam.context.getString(title);
            return this;
        }

        public Dialog setMessage(int message) {
            alertParam.message = alertParam.context.getString(message);
            return this;
        }

        public Dialog setDailogType(AlertParam.DialogType dialogType) {
            alertParam.dialogType = dialogType;
            return this;
        }

        public Dialog setArray(String[] array) {
            alertParam.array = array;
            return this;
        }

        /**
         * Index into array of the entry shown as checked; the field starts at 0, so the first
         * entry is checked unless this is set, and -1 checks none.
         */
        public Dialog setSelectedItem(int selectedItem) {
            alertParam.selectedItem = selectedItem;
            return this;
        }

        public Dialog setPositiveButton(int positiveButton) {
            alertParam.positiveButton = alertParam.context.getString(positiveButton);
            return this;
        }

        public Dialog setCancelable(boolean cancelable) {
            alertParam.cancelable = cancelable;
            return this;
        }

        public Dialog setAlertTaskId(int taskId) {
            // This id is passed back with every callback, so one listener can serve several
            // dialogs.
            alertParam.taskId = taskId;
            return this;
        }

        public Dialog setListener(OnDialogProcess listener) {
            alertParam.dialogListener = listener;
            return this;
        }

        public void show() {
            // The positive button is always added; a click on it reports POSITIVE with a null
            // bundle, and AlertDialog closes the dialog after a button click.
            AlertDialog.Builder builder = new AlertDialog.Builder(alertParam.context)
                    .setTitle(alertParam.title)
                    .setCancelable(alertParam.cancelable)
                    .setPositiveButton(alertParam.positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            notifyListener(dialog, null, OnDialogProcess.POSITIVE);
                        }
                    });

            // The message is set only in the other branch, because AlertDialog shows a message in
            // place of a list when both are given.
            if (alertParam.dialogType == AlertParam.DialogType.SINGLE_OPTION_SINGLE_CHOICE) {
                builder.setSingleChoiceItems(alertParam.array, alertParam.selectedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a list entry does not close the dialog; each tap reports at
                        // once, e.g. the third entry sends a bundle with BUNDLE_POSITION 2.
                        Bundle bundle = new Bundle();
                        bundle.putInt(Constant.BUNDLE_POSITION, which);
                        notifyListener(dialog, bundle, OnDialogProcess.SINGLE_CHOICE);
                    }
                });
            } else {
                builder.setMessage(alertParam.message);
            }
            builder.show();
        }

        private void notifyListener(DialogInterface dialog, Bundle bundle, int action) {
            // With no listener, clicks are dropped, though the positive button still closes the
            // dialog.
            if (alertParam.dialogListener != null) {
                alertParam.dialogListener.onDialog(alertParam.taskId, bundle, dialog, action);
            }
        }
    }

    /**
     * A snack bar at the foot of the activity; with a listener it gets an OK action that reports
     * the unique id to it.
     */
    public static class SnackBar {

        /**
         * A separate AlertParam from any Dialog; of it, the snack bar uses only the message,
         * duration, id and listener.
         */
        private AlertParam alertParam = new AlertParam();

        public SnackBar(Activity context) {
            alertParam.context = context;
        }

        public SnackBar setMessage(String message) {
            alertParam.message = message;
            return this;
        }

        /**
         * Passed unchanged to Snackbar.make as its length.
         */
        public SnackBar setDuration(int duration) {
            alertParam.duration = duration;
            return this;
        }

        public SnackBar setUniqueId(int uniqueId) {
            // Kept in the same taskId field the dialog uses and given back when the action is
            // clicked.
            alertParam.taskId = uniqueId;
            return this;
        }

        public SnackBar setListener(AlertParam.OnSnackBarActionListener listener) {
            alertParam.snackBarListener = listener;
            return this;
        }

        public void show() {
            // The activity's content root is the view Snackbar.make starts from to find a parent,
            // so the activity's content must already be set.
            Snackbar snackbar = Snackbar.make(alertParam.context.findViewById(android.R.id.content),
                    alertParam.message, alertParam.duration);
            // Without a listener the snack bar has no action button at all.
            if (alertParam.snackBarListener != null) {
                snackbar.setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener and id are read when the action is clicked, so a later
                        // setUniqueId on this builder changes the reported id.
                        alertParam.snackBarListener.onSnackBarActionClicked(alertParam.taskId, view);
                    }
                });
            }
            snackbar.show();
        }
    }
}

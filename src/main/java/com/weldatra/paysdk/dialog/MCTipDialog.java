/*
 * Message-only alert shown as a DialogFragment. The nested Builder collects the message and
 * cancelability, creates the fragment, copies both values into it and shows it under the tag
 * "MCTipDialog".
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * 提示框
 */
public class MCTipDialog extends DialogFragment {
    private String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is read when the dialog is built, so it must be set before show.
        return new AlertDialog.Builder(getActivity()).setMessage(message).create();
    }

    public static class Builder {
        private String message;
        /**
         * Dialogs can be cancelled unless setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MCTipDialog show(Activity activity, FragmentManager fm) {
            MCTipDialog dialog = new MCTipDialog();
            dialog.message = message;
            // The fragment's cancelable flag governs back presses and outside touches on its
            // dialog.
            dialog.setCancelable(cancelable);
            // show commits a fragment transaction, so the dialog appears once that transaction
            // runs, not during this call.
            dialog.show(fm, "MCTipDialog");
            return dialog;
        }
    }
}

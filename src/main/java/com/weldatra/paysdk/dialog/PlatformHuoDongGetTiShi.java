/*
 * Reward notice: a DialogFragment built on the given context that shows the set text with one "确定"
 * button.
 */
package com.weldatra.paysdk.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

/**
 * 活动领取奖励提示
 */
public class PlatformHuoDongGetTiShi extends DialogFragment {
    private final Context context;
    private String content;

    public PlatformHuoDongGetTiShi(Context context) {
        this.context = context;
    }

    /**
     * Must be called before the dialog is built, because onCreateDialog reads the text only then.
     */
    public void setContentString(String content) {
        this.content = content;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, the button only dismisses the dialog.
        return new AlertDialog.Builder(context).setMessage(content).setPositiveButton("确定", null).create();
    }
}

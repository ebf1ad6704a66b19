package com.weldatra.paysdk.dialog;

import android.app.DialogFragment;

/**
 * 实名认证框
 */
public class PlatformIdcardDialog extends DialogFragment {
}

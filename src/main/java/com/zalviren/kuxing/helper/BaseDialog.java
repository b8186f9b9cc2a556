/*
 * Thin Dialog subclass whose three constructors pass their arguments straight to Dialog, giving
 * the app's dialogs a common base type.
 */
package com.zalviren.kuxing.helper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Base of the app's own dialogs.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Protected, as in Dialog; sets cancelability and a cancel listener at construction.
     */
    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}

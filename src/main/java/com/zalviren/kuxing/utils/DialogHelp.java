/*
 * Builds and shows dialogs in four shapes: two-button material dialogs with one shared button
 * colour, a plain alert that reports clicks through DialogImpl, a one-button notice, and a
 * title-less dialog sized to the window around a view the caller supplies. Every method shows its
 * dialog before returning. Only the full-screen variant returns the Dialog, so it is the one a
 * caller can hold and dismiss later.
 */
package com.zalviren.kuxing.utils;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.im.chatim.util.SdkUtil;
import com.zalviren.kuxing.R;

public class DialogHelp {

    /**
     * Button labels come from the cancel and ok string resources, and both buttons take their
     * colour from the same colour resource.
     */
    public static void showDialog(Context context, String title, String content, MaterialDialog.SingleButtonCallback cancelClickListener, MaterialDialog.SingleButtonCallback positiveClickListener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText(context.getString(R.string.cancel))
                .onNegative(cancelClickListener)
                .negativeColor(ContextCompat.getColor(context, R.color.color_1e1e22))
                .onNegative((dialog, which) -> {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                })
                .positiveText(context.getString(R.string.ok))
                .positiveColor(ContextCompat.getColor(context, R.color.color_1e1e22))
                .onPositive(positiveClickListener)
                .show();
    }

    /**
     * Same layout as the other overload, but with labels the caller picks: bt1 goes on the
     * negative button and bt2 on the positive one.
     */
    public static void showDialog(Context context, String title, String content, String bt1, String bt2, MaterialDialog.SingleButtonCallback cancelClickListener, MaterialDialog.SingleButtonCallback positiveClickListener) {
        new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .negativeText(bt1)
                .onNegative(cancelClickListener)
                .negativeColor(ContextCompat.getColor(context, R.color.color_1e1e22))
                .onNegative((dialog, which) -> {
                    if (cancelClickListener != null) {
                        cancelClickListener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                })
                .negativeColor(ContextCompat.getColor(context, R.color.color_1e1e22))
                .positiveText(bt2)
                .onPositive(positiveClickListener)
                .show();
    }

    /**
     * ok labels the positive button and cancel labels the negative one. listener must be non-null,
     * because both button lambdas call into it without a check.
     */
    public static void showDefaultDialog(Context context, String title, String content, String ok, String cancel, DialogImpl listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setNegativeButton(cancel, (dialog, which) -> listener.onCancel());
        builder.setPositiveButton(ok, (dialog, which) -> listener.onOk());
        builder.show();
    }
    public interface DialogImpl {
        void onCancel();
        void onOk();
    }
    /**
     * Shows a message with a single button; with a null listener, a click on it only closes the
     * dialog.
     */
    public static void showHintOkDialog(Context context, String content, String ok) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(content);
        builder.setPositiveButton(ok, null);
        builder.show();
    }
    public static Dialog showFullScreenViewDialog(Context context, View content, boolean isCancelable, boolean isCanceledOnTouchOutside) {
        Dialog dialog = new Dialog(context, R.style.transparent_dialog_theme);
        // This must come before setContentView, because Android rejects window features requested
        // after content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable);
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        dialog.setContentView(content);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height come from SdkUtil's window size, so the dialog covers the window
        // instead of wrapping its content.
        lp.width = SdkUtil.getWindowWidth(context);
        lp.height = SdkUtil.getWindowHeight(context);
        dialogWindow.setAttributes(lp);
        dialog.show();
        return dialog;
    }

}

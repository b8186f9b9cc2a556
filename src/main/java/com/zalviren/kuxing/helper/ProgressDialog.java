/*
 * Builds and shows a centered, title-less loading dialog in the dialog_progress_theme style. It
 * inflates a layout that holds one message text view. The static factories return null for a null
 * context and otherwise a dialog that is already showing. The message view is kept in a static
 * field so changeDialogText can rewrite it later.
 */
package com.zalviren.kuxing.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalviren.kuxing.R;

public class ProgressDialog extends BaseDialog {

    /**
     * This field is static, so it points at the text view of the dialog that initDailog built most
     * recently. changeDialogText on any instance writes to that view.
     */
    private static TextView mMessageTv;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns null when the context is null, so callers have to check the result before calling
     * dismiss.
     */
    public static ProgressDialog showLoadProgress(Context context){
        ProgressDialog dialog = null;
        if(context==null){
            return dialog;
        }
        dialog = initDailog(context);
        dialog.show();
        return dialog;
    }

    public static ProgressDialog showLoadProgress(Context context,String loadMessage){
        ProgressDialog dialog = null;
        if(context==null){
            return dialog;
        }
        dialog = initDailog(context);
        dialog.show();
        // Concatenating with an empty string turns a null message into the text "null".
        mMessageTv.setText(""+ loadMessage);
        dialog.show();
        return dialog;

    }

    public void changeDialogText(String text){
        mMessageTv.setText(""+ text);
    }


    /**
     * Every call replaces mMessageTv with the text view of the newly inflated layout, before
     * setContentView attaches that layout.
     */
    private static ProgressDialog  initDailog(Context context){
        ProgressDialog mDialog = new ProgressDialog(context, R.style.dialog_progress_theme); // 创建自定义样式dialog

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        View view = View.inflate(context, R.layout.profress_layout, null);
        mMessageTv = (TextView) view.findViewById(R.id.load_message_tv);
        mDialog.setContentView(view);
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);

        return mDialog;

    }
}

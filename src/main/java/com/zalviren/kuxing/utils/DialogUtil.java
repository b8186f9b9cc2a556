/*
 * Builds and shows the app's pop-up dialogs: a centred confirm box, a centred form for adding a
 * video, and bottom sheets with two, three or four menu entries. Each method follows the same
 * path. It inflates or receives a view, fills in its texts, wires clicks to a caller-supplied
 * callback interface, sets the view as the content of a new Dialog, sizes and places the window,
 * and shows the dialog. Nothing is shared between calls, because each call creates its own Dialog
 * and listeners.
 */
package com.zalviren.kuxing.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalviren.kuxing.R;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class DialogUtil {

    /**
     * Both callbacks receive the Dialog because the confirm methods never dismiss it themselves,
     * so closing it is up to the implementer.
     */
    public interface DialogImpl {
        void onOk(Dialog dialog);
        void onCancel(Dialog dialog);
    }

    /**
     * Keeps the button labels from the dialog_view layout and only replaces the message text.
     */
    public static void showKuXingStyleDialog(final Context context, final String content, final DialogImpl listener){
        final Dialog dial = new Dialog(context, R.style.CustomDialogStyle);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_view, null);

        TextView contentTV = (TextView)view.findViewById(R.id.dialog_content);
        contentTV.setText(content);
        TextView cancel = (TextView)view.findViewById(R.id.dialog_cancel);
        TextView ensure = (TextView)view.findViewById(R.id.dialog_ensure);

        // The lambdas capture the final dial, so each click reports the same instance that is
        // shown below.
        cancel.setOnClickListener(view1 -> listener.onCancel(dial));
        ensure.setOnClickListener(view12 -> listener.onOk(dial));

        dial.setContentView(view);
        // Tapping outside does not close the box, so a choice has to be made through a button. The
        // back key can still cancel it, because Dialog stays cancelable by default.
        dial.setCanceledOnTouchOutside(false);
        Window dialogWindow = dial.getWindow();
        // Window attributes are read, changed and written back with setAttributes. Changing lp
        // alone would not resize the window.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Width is 80% of the screen width, truncated to whole pixels; for example, a 1080 px wide
        // screen gives 864 px.
        lp.width = (int) ((float) ViewUtil.getScreenWidthPixels(context) * 0.8f); // 宽度

        // The fixed 148 dp height is converted to pixels for the current screen, so the box has
        // the same physical size on different densities.
        lp.height = ViewUtil.dp2px(context,148.0f);

        dialogWindow.setAttributes(lp);
        // Replaces the window background from the dialog style with an empty drawable, so only the
        // inflated layout's own background is drawn.
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dial.show();
    }

    /**
     * Same as the first overload, but also overrides both button labels with the given strings.
     */
    public static void showKuXingStyleDialog(final Context context, final String content, String ensure_str, String cancel_str, final DialogImpl listener){
        final Dialog dial = new Dialog(context, R.style.CustomDialogStyle);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_view, null);

        TextView contentTV = (TextView)view.findViewById(R.id.dialog_content);
        contentTV.setText(content);
        TextView cancel = (TextView)view.findViewById(R.id.dialog_cancel);
        TextView ensure = (TextView)view.findViewById(R.id.dialog_ensure);
        // Labels are set before show, so the default layout text is never visible.
        ensure.setText(ensure_str);
        cancel.setText(cancel_str);

        cancel.setOnClickListener(view1 -> listener.onCancel(dial));
        ensure.setOnClickListener(view12 -> listener.onOk(dial));

        dial.setContentView(view);
        dial.setCanceledOnTouchOutside(false);
        Window dialogWindow = dial.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = (int) ((float) ViewUtil.getScreenWidthPixels(context) * 0.8f); // 宽度

        lp.height = ViewUtil.dp2px(context,148.0f);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dial.show();
    }

    /**
     * Identical to the labelled overload except that it returns the shown Dialog, so a caller can
     * keep it and dismiss it later from outside the callbacks.
     */
    public static Dialog showKuXingStyleDialog2(final Context context, final String content, String ensure_str, String cancel_str, final DialogImpl listener){
        final Dialog dial = new Dialog(context, R.style.CustomDialogStyle);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_view, null);

        TextView contentTV = (TextView)view.findViewById(R.id.dialog_content);
        contentTV.setText(content);
        TextView cancel = (TextView)view.findViewById(R.id.dialog_cancel);
        TextView ensure = (TextView)view.findViewById(R.id.dialog_ensure);
        ensure.setText(ensure_str);
        cancel.setText(cancel_str);

        cancel.setOnClickListener(view1 -> listener.onCancel(dial));
        ensure.setOnClickListener(view12 -> listener.onOk(dial));

        dial.setContentView(view);
        dial.setCanceledOnTouchOutside(false);
        Window dialogWindow = dial.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        lp.width = (int) ((float) ViewUtil.getScreenWidthPixels(context) * 0.8f); // 宽度

        lp.height = ViewUtil.dp2px(context,148.0f);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dial.show();
        return dial;
    }

    /**
     * onOk gets the trimmed title and address only after both have passed the non-empty check in
     * the add-video dialog.
     */
    public interface DialogAddVideoImpl{
        void onOk(Dialog dialog, String videoTitle, String videoAddress);
        void onCancel(Dialog dialog);
    }

    /**
     * videoAddress is an optional value to pre-fill. The title field always starts empty.
     */
    public static void showKuXingStyleAddVideoDialog(final Context context, final DialogAddVideoImpl listener, String videoAddress){
        final Dialog dial = new Dialog(context, R.style.CustomDialogStyle);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_view_add_video, null);
        TextView cancel = (TextView)view.findViewById(R.id.dialog_give_up);
        TextView ensure = (TextView)view.findViewById(R.id.dialog_finish);
        EditText videoTitle = (EditText)view.findViewById(R.id.dialog_video_title);
        EditText videoAddressET = (EditText)view.findViewById(R.id.dialog_video_link);

        // A null or empty address leaves the field showing the layout's default.
        if(!TextUtils.isEmpty(videoAddress)){
            videoAddressET.setText(videoAddress);
        }

        cancel.setOnClickListener(view1 -> listener.onCancel(dial));
        // The dialog stays open while validation fails, so the user can correct the input without
        // retyping everything.
        ensure.setOnClickListener(view12 -> {
            final String video_title = videoTitle.getText().toString().trim();
            final String video_address = videoAddressET.getText().toString().trim();
            // Title is checked before address, so only one toast appears per tap. For example, "
            // " as title gives the title toast even when the link is also empty.
            if(TextUtils.isEmpty(video_title)){
                ToastUtils.showToast(context, "视频标题不能为空");
            } else if(TextUtils.isEmpty(video_address)){
                ToastUtils.showToast(context, "视频链接不能为空");
            } else {
                // Only reached when both trimmed strings are non-empty. Dismissing is left to the
                // listener.
                listener.onOk(dial, video_title, video_address);
            }
        });

        dial.setContentView(view);
        dial.setCanceledOnTouchOutside(false);
        Window dialogWindow = dial.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;

        // Only the width is forced here. Unlike the confirm dialog, the height is left as it was,
        // so the form's layout decides it.
        lp.width = (int) ((float) ViewUtil.getScreenWidthPixels(context) * 0.8f); // 宽度

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dial.show();
    }

    public interface BottomDialogImpl{
        void onMenu1();
        void onMenu2();
        void onMenu3();
    }

    /**
     * The caller supplies an already built view, which must contain the morning_menu,
     * afternoon_menu, night_menu and cancel ids. The view becomes the dialog's content.
     */
    public static Dialog showBottomMenu(Context context, View view, String menu1_str, String menu2_str, String menu3_str, BottomDialogImpl impl) {
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);

        TextView menu1 = view.findViewById(R.id.morning_menu);
        TextView menu2 = view.findViewById(R.id.afternoon_menu);
        TextView menu3 = view.findViewById(R.id.night_menu);
        Button cancel = view.findViewById(R.id.cancel);

        menu1.setText(menu1_str);
        menu2.setText(menu2_str);
        menu3.setText(menu3_str);

        // Each entry's state is decided from its label text. A label containing "未安排" disables the
        // entry and dims it to 0.3 alpha. One containing "未预定" or "取消预约" enables it at 0.8 alpha.
        // Any other text leaves whatever enabled state and alpha the view already had.
        if(menu1_str.contains("未安排")){
            menu1.setEnabled(false);
            menu1.setAlpha(0.3f);
        }else if(menu1_str.contains("未预定")||menu1_str.contains("取消预约")){
            menu1.setEnabled(true);
            menu1.setAlpha(0.8f);
        }

        // Same rule as for the first entry, applied to the second label.
        if(menu2_str.contains("未安排")){
            menu2.setEnabled(false);
            menu2.setAlpha(0.3f);
        }else if(menu2_str.contains("未预定")||menu2_str.contains("取消预约")){
            menu2.setEnabled(true);
            menu2.setAlpha(0.8f);
        }

        // Same rule again for the third label. A disabled entry ignores taps, so its callback
        // cannot fire.
        if(menu3_str.contains("未安排")){
            menu3.setEnabled(false);
            menu3.setAlpha(0.3f);
        }else if(menu3_str.contains("未预定")||menu3_str.contains("取消预约")){
            menu3.setEnabled(true);
            menu3.setAlpha(0.8f);
        }

        // The sheet is dismissed before the callback runs. Whatever the callback opens therefore
        // replaces the sheet, and the sheet is already closing even if the callback throws.
        menu1.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu1();
        });

        menu2.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu2();
        });

        menu3.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu3();
        });

        // Cancel only closes the sheet and calls no method of impl.
        cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.setContentView(view);
        // Unlike the centred dialogs, back and outside taps may close this sheet, and closing it
        // that way also skips every callback.
        mBottomSheetDialog.setCancelable(true);
        // Full screen width and content height, combined with BOTTOM gravity below, make the
        // window act as a sheet anchored to the bottom edge.
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Returned so the caller can close the sheet from outside, for example when the data
        // behind the labels changes.
        return mBottomSheetDialog;
    }

    /**
     * 底部弹出双按钮菜单框
     */

    public interface BottomMenuDialogImpl{
        void onMenu1();
        void onMenu2();
        void onMenu3();
    }

    /**
     * Two-entry sheet with a title. Only onMenu1 and onMenu2 are wired to clicks here.
     */
    public static void showBottomMenuDialog(Context context, String title, String menu1_str, String menu2_str, BottomMenuDialogImpl impl) {
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        // Inflates its own layout, unlike showBottomMenu, so each call gets a fresh view with
        // default enabled state and alpha.
        View view = View.inflate(context, R.layout.dialog_bottom_tow_menu_sheet, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(title);
        TextView menu1 = view.findViewById(R.id.menu1);
        TextView menu2 = view.findViewById(R.id.menu2);
        menu1.setText(menu1_str);
        menu2.setText(menu2_str);
        TextView cancel = view.findViewById(R.id.cancel);

        // Dismiss first, then notify, in the same order as the other sheets.
        menu1.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu1();
        });

        menu2.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu2();
        });



        // Cancel only closes the sheet.
        cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * 底部弹出三按钮菜单框
     */
    public static void showBottomMenuDialog(Context context, String title, String menu1_str, String menu2_str, String menu3_str, BottomMenuDialogImpl impl) {
        // Three-entry overload sharing BottomMenuDialogImpl with the two-entry sheet. Here all
        // three callbacks are reachable.
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        // The title, menu1 to menu3 and cancel ids are looked up in this layout, so it must define
        // each of them.
        View view = View.inflate(context, R.layout.dialog_bottom_three_menu_sheet, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(title);
        TextView menu1 = view.findViewById(R.id.menu1);
        TextView menu2 = view.findViewById(R.id.menu2);
        TextView menu3 = view.findViewById(R.id.menu3);
        menu1.setText(menu1_str);
        menu2.setText(menu2_str);
        menu3.setText(menu3_str);
        TextView cancel = view.findViewById(R.id.cancel);

        menu1.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu1();
        });

        menu2.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu2();
        });

        menu3.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu3();
        });

        // Cancel only closes the sheet.
        cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * 底部弹出四按钮菜单框
     */
    public interface BottomMenuDialogImpl2{
        void onMenu1();
        void onMenu2();
        void onMenu3();
        void onMenu4();
    }

    /**
     * Four-entry overload, which needs the wider BottomMenuDialogImpl2 so that a fourth callback
     * exists.
     */
    public static void showBottomMenuDialog(Context context, String title, String menu1_str, String menu2_str, String menu3_str, String menu4_str, BottomMenuDialogImpl2 impl) {
        final Dialog mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        // Inflates the same layout as the three-entry overload and looks up menu4 in it alongside
        // the other entries.
        View view = View.inflate(context, R.layout.dialog_bottom_three_menu_sheet, null);
        TextView title_tv = view.findViewById(R.id.title_tv);
        title_tv.setText(title);
        TextView menu1 = view.findViewById(R.id.menu1);
        TextView menu2 = view.findViewById(R.id.menu2);
        TextView menu3 = view.findViewById(R.id.menu3);
        TextView menu4 = view.findViewById(R.id.menu4);
        menu1.setText(menu1_str);
        menu2.setText(menu2_str);
        menu3.setText(menu3_str);
        menu4.setText(menu4_str);
        TextView cancel = view.findViewById(R.id.cancel);

        menu1.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu1();
        });

        menu2.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu2();
        });

        menu3.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            impl.onMenu3();
        });

        // Written as an anonymous class instead of a lambda, but it behaves the same: it dismisses
        // first, then calls onMenu4.
        menu4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                impl.onMenu4();

            }
        });

        cancel.setOnClickListener(v -> mBottomSheetDialog.dismiss());

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(MATCH_PARENT, WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The sheet is not returned, so the caller cannot close it except through the menu,
        // cancel, back or outside taps.
        mBottomSheetDialog.show();
    }

}

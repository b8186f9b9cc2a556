/*
 * Wraps InputMethodManager to toggle, show, hide or query the soft keyboard from a Context, a View
 * or an Activity. On a null argument, each method returns false or simply does nothing. The
 * Activity overloads work through the view that currently holds focus, and return false when no
 * view has focus.
 */
package com.zalviren.kuxing.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class InputMethodUtils {

    /**
     * 开、关软键盘
     */
    public static void toggleSoftInput(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With HIDE_NOT_ALWAYS, the hide half of the toggle leaves a keyboard that was opened
            // with SHOW_FORCED on screen.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * @param view your currentView
     *             强制显示软键盘
     */
    public static boolean showSoftInput(View view) {
        if (view == null) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The boolean returned
        // is the manager's own answer to the request.
        return imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * @param activity your currentActivity
     *                 强制显示软键盘
     */
    public static boolean showSoftInput(Activity activity) {
        if (activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                return imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
            }
        }
        return false;
    }

    /**
     * @param view your currentView
     *             强制隐藏软键盘
     */
    public static boolean hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the view's window token, so any view in the same window works, not only
            // the focused one. Flag 0 hides the keyboard whether it was shown implicitly or
            // forced.
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return false;
    }

    /**
     * @param activity your currentActivity
     *                 强制隐藏软键盘
     */
    public static boolean hideSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token comes from the focused view that was null-checked in the condition above.
            return imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    /**
     * 判断 软键盘 (输入法) 是否处于激活状态
     */
    public static boolean isActive(Context context) {
        if (context == null) return false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Reports whether any view is currently active in the input method, not whether a
        // particular view is.
        return imm.isActive();
    }
}

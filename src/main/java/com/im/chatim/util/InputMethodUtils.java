/*
 * Hides the soft keyboard through InputMethodManager, using the window token of a given view or of
 * the activity's focused view. Each call reports whether the keyboard was hidden.
 */
package com.im.chatim.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    /**
     * 隐藏当前焦点所在的软键盘; false when the activity has no focused view.
     */
    public static boolean hideSoftInput(Activity activity) {
        if (activity != null && activity.getCurrentFocus() != null) {
            return hideSoftInput(activity.getCurrentFocus());
        }
        return false;
    }

    public static boolean hideSoftInput(View view) {
        if (view == null) return false;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing InputMethodManager also gives false; flag 0 sets no extra conditions on
        // hiding.
        return imm != null && imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}

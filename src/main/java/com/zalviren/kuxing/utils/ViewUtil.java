/*
 * Converts dp to pixels and reads the display width from a Context's resources.
 */
package com.zalviren.kuxing.utils;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class ViewUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest: 5dp at density 1.5 gives 7.5, then 8.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

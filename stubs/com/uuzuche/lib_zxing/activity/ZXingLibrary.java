// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary: initDisplayOpinion keeps the screen
// metrics the scanner's layout uses.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    public static float density;
    public static int screenWidthPx;
    public static int screenHeightPx;

    public static void initDisplayOpinion(Context context) {
        if (context == null) return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
    }
}

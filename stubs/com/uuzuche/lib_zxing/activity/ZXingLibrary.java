// Stand-in for lib_zxing's com.uuzuche.lib_zxing.activity.ZXingLibrary: initDisplayOpinion has nothing to keep here
// (no camera preview to size).
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
    }
}

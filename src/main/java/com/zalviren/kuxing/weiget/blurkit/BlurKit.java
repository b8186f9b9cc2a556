package com.zalviren.kuxing.weiget.blurkit;

import android.content.Context;

/**
 * Blur helper set up once by the application.
 */
public class BlurKit {

    private static BlurKit instance;

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new BlurKit();
    }
}

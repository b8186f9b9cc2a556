package com.zalviren.kuxing.weiget.blurkit;

import android.content.Context;

/**
 * Blur helper set up once by the application; it keeps the application context for later blurs.
 */
public class BlurKit {

    private static BlurKit instance;

    private Context context;

    public static void init(Context context) {
        if (instance != null) {
            return;
        }
        instance = new BlurKit();
        instance.context = context.getApplicationContext();
    }
}

package com.zalviren.kuxing.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context, so a closing screen does not hold the toast.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Tells whether an active network is connected. A null context, a missing connectivity service or
 * no active network all count as offline.
 */
package com.zalviren.kuxing.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check.
 */
public class NetUtils {

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is connecting but not yet connected also returns false.
        return info != null && info.isConnected();
    }
}

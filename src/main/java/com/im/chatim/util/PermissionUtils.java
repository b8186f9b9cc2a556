package com.im.chatim.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Runtime permissions by request code: 0 microphone, 4 camera, 5 fine location, 7 read storage,
 * 8 write storage. The grant callback receives the request code once the permission is held.
 */
public class PermissionUtils {
    public static final int CODE_RECORD_AUDIO = 0;
    public static final int CODE_CAMERA = 4;
    public static final int CODE_ACCESS_FINE_LOCATION = 5;
    public static final int CODE_READ_EXTERNAL_STORAGE = 7;
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case CODE_RECORD_AUDIO:
                return Manifest.permission.RECORD_AUDIO;
            case CODE_CAMERA:
                return Manifest.permission.CAMERA;
            case CODE_ACCESS_FINE_LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case CODE_READ_EXTERNAL_STORAGE:
                return Manifest.permission.READ_EXTERNAL_STORAGE;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                return null;
        }
    }

    /**
     * Calls the grant at once when the permission is already held (or the system has no runtime
     * permissions), otherwise asks the system; the answer comes to the activity's
     * onRequestPermissionsResult, which hands it to requestPermissionsResult.
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        if (activity == null) return;
        String permission = getPermission(requestCode);
        if (permission == null) return;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            if (permissionGrant != null) permissionGrant.onPermissionGranted(requestCode);
            return;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        if (activity == null || getPermission(requestCode) == null) return;
        if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (permissionGrant != null) permissionGrant.onPermissionGranted(requestCode);
        } else {
            Toast.makeText(activity, "权限被拒绝，请在设置中开启", Toast.LENGTH_SHORT).show();
        }
    }
}

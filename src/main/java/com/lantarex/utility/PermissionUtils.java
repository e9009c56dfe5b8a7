package com.lantarex.utility;

import android.content.pm.PackageManager;

/**
 * Reads the result of a runtime permission request.
 */
public class PermissionUtils {

    /** True when permission was among the requested ones and the user granted it. */
    public static boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permission.equals(permissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}

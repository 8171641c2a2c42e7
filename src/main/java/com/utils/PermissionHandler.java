/*
 * Maps app-defined request codes to Android runtime permissions, so screens check for or ask for
 * permissions by code alone. checkPermission and askForPermission both go through permissionsFor,
 * so a given code always checks and asks for the same set. The code then comes back to the
 * activity's result callback.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/* Class to check and ask for runtime permissions by request code */

public class PermissionHandler {

    /**
     * The permissions behind each request code the screens use. The code is also the request code
     * of askForPermission, so it comes back in onRequestPermissionsResult.
     * 1, 5, 501, 502: write storage (export files, camera output file, gallery picks).
     * 101: read storage (gallery). 2: read calendar. 201: write calendar. 3: location.
     * 4, 401, 402: camera.
     */
    private static String[] permissionsFor(int requestCode) {
        // Different codes for the same permission still arrive separately in the result callback,
        // so a screen can tell which action asked.
        switch (requestCode) {
            case 1:
            case 5:
            case 501:
            case 502:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 101:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            case 2:
                return new String[]{Manifest.permission.READ_CALENDAR};
            case 201:
                return new String[]{Manifest.permission.WRITE_CALENDAR};
            case 3:
                // Both location permissions are requested together. checkPermission needs both to
                // be granted, so a device that allows coarse location only gets false.
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 4:
            case 401:
            case 402:
                return new String[]{Manifest.permission.CAMERA};
            default:
                // Unknown codes map to no permissions, so checkPermission returns true for them.
                return new String[0];
        }
    }

    /**
     * True when every permission of the code is granted. An unknown code asks for nothing and is
     * granted.
     */
    public static boolean checkPermission(Context context, int requestCode) {
        for (String permission : permissionsFor(requestCode)) {
            // Stops at the first missing permission. For code 3 with only coarse location granted,
            // the fine-location check fails and false is returned.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /* shows the system dialog; the answer arrives in the activity's onRequestPermissionsResult */
    public static void askForPermission(int requestCode, Activity activity) {
        ActivityCompat.requestPermissions(activity, permissionsFor(requestCode), requestCode);
    }
}

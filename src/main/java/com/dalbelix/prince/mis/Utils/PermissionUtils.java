/*
 * Reports whether every requested runtime permission is granted, stopping with false at the first
 * one that is not.
 */
package com.dalbelix.prince.mis.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PermissionUtils {
    public static boolean hasPermissions(Context context, String... permissions) {
        // A null context or a null permission array skips the check and yields true, as does an
        // empty list.
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}

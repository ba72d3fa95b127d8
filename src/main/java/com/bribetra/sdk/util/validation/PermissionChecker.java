/*
 * Returns whether the given permission is granted to this app or to the process calling into it.
 */
package com.bribetra.sdk.util.validation;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

}

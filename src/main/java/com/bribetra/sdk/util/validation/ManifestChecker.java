package com.bribetra.sdk.util.validation;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ManifestChecker {

    /**
     * Vérifie que le manifeste de l'application déclare l'activité qui affiche les publicités plein écran.
     */
    public static boolean isValid(Context context) {
        try {
            // Looks only for the declaration, by class name. NameNotFoundException means the
            // manifest lacks it; other exceptions propagate.
            context.getPackageManager().getActivityInfo(
                    new ComponentName(context, "com.facebook.ads.AudienceNetworkActivity"), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}

package com.bribetra.sdk.util;

import android.content.Context;

public final class ContextInitializer {

    /**
     * Retient le contexte de l'application du contexte donné ; un contexte nul est ignoré.
     */
    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context rather than the activity, so this holder keeps no
            // activity alive. A null context leaves the previous one in place.
            ContextHolder.setContext(context.getApplicationContext());
        }
    }

}

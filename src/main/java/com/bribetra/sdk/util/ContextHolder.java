package com.bribetra.sdk.util;

import android.content.Context;

/**
 * Contexte de l'application, disponible pour tout le SDK.
 */
public final class ContextHolder {

    /**
     * Null until ContextInitializer.init runs, and SdkStateChecker refuses calls until then.
     * Volatile for reads off the main thread.
     */
    private static volatile Context context = null;

    public static Context getContext() {
        return ContextHolder.context;
    }

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

}

package com.bribetra.sdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Exécute du code sur le thread principal.
 */
public final class MainThreadRunner {

    public static void runOnMainThread(Runnable runnable) {
        // Always posted, even from the main thread, so the runnable runs later and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static boolean getBooleanOnMainThread(Callable<Boolean> callable) {
        return MainThreadRunner.getOnMainThread(callable, false);
    }

    /**
     * Attend le résultat calculé sur le thread principal ; en cas d'échec, retourne fallback.
     */
    public static <T> T getOnMainThread(Callable<T> callable, T fallback) {
        FutureTask<T> task = new FutureTask<T>(callable);
        MainThreadRunner.runOnMainThread(task);
        try {
            // Blocks the caller until the main thread runs the task. Never call this from the main
            // thread: the task waits behind the current message, so get() would never return.
            return task.get();
        } catch (Throwable e) {
            // An exception from the callable and an interrupt both yield fallback.
            SdkLogger.logError("MainThreadRunner.getOnMainThread", e);
            return fallback;
        }
    }

}

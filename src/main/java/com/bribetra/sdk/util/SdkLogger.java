package com.bribetra.sdk.util;

import android.util.Log;

/**
 * Journal du SDK : tous les messages passent par le tag "BribeTra".
 */
public final class SdkLogger {

    public enum Level { INFO, WARNING, ERROR }

    private static final String TAG = "BribeTra";

    public static void log(String message) {
        SdkLogger.log(Level.INFO, message);
    }

    public static void log(Level level, String message) {
        // ERROR and WARNING map to their Android priorities; any other level logs at INFO.
        int priority = level == Level.ERROR ? Log.ERROR : (level == Level.WARNING ? Log.WARN : Log.INFO);
        Log.println(priority, SdkLogger.TAG, message);
    }

    public static void logError(String label, Throwable e) {
        Log.e(SdkLogger.TAG, label, e);
    }

    /**
     * Journalise une erreur formatée ; un dernier argument Throwable est journalisé avec sa pile.
     */
    public static void error(String format, Object... args) {
        // String.format ignores surplus arguments, so a trailing Throwable needs no placeholder.
        // For example, error("Fetch of %s failed", "rewarded", e) logs the text with e's stack.
        Object last = args.length > 0 ? args[args.length - 1] : null;
        Log.e(SdkLogger.TAG, String.format(format, args), last instanceof Throwable ? (Throwable) last : null);
    }

}

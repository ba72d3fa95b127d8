/*
 * Singleton that keeps the last context passed to update() behind a WeakReference, so it does not
 * keep an activity alive once the activity is gone.
 */
package com.bribetra.sdk.core.context;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Contexte (activité) du dernier appel de l'API, gardé faiblement, pour ce qui doit s'afficher.
 */
public final class ContextHolder {

    private static ContextHolder instance = null;

    private WeakReference<Context> context = new WeakReference<Context>(null);

    public static synchronized ContextHolder getInstance() {
        if (ContextHolder.instance == null) {
            ContextHolder.instance = new ContextHolder();
        }
        return ContextHolder.instance;
    }

    public void update(Context context) {
        this.context = new WeakReference<Context>(context);
    }

    public Context getContext() {
        // Returns null before any update() and once the context has been garbage collected, so
        // callers must check.
        return this.context.get();
    }

}

/*
 * Keeps consent answers in the app-private SharedPreferences file "bribetra.consent", with one
 * boolean key per item. Each write uses apply(), which updates the in-memory values at once and
 * writes to disk in the background.
 */
package com.bribetra.sdk.core.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.util.ContextHolder;

/**
 * Réponse de l'utilisateur, finalités acceptées, vendeurs hors IAB et mode externe.
 */
public final class ConsentStateStore {

    private static ConsentStateStore instance = null;

    public static synchronized ConsentStateStore getInstance() {
        if (ConsentStateStore.instance == null) {
            ConsentStateStore.instance = new ConsentStateStore();
        }
        return ConsentStateStore.instance;
    }

    private SharedPreferences preferences() {
        // The file is opened on every call from the current context, so this singleton caches
        // nothing.
        return ContextHolder.getContext().getSharedPreferences("bribetra.consent", Context.MODE_PRIVATE);
    }

    /**
     * La réponse gardée, ou null si l'utilisateur n'a pas encore répondu.
     */
    public Boolean getAnswer() {
        SharedPreferences preferences = this.preferences();
        // contains() separates "never answered", returned as null, from a stored false.
        return preferences.contains("answer") ? preferences.getBoolean("answer", false) : null;
    }

    public void setAnswer(boolean accepted) {
        this.preferences().edit().putBoolean("answer", accepted).apply();
    }

    public void setPurposeAccepted(BribeTra.UserConsent.Purpose purpose) {
        // Only ever writes true; nothing in this store clears a purpose.
        this.preferences().edit().putBoolean("purpose." + purpose.name(), true).apply();
    }

    public void setVendorAccepted(String vendor, boolean accepted) {
        // Keys are "vendor." plus the vendor string; a decline is stored as false, not removed.
        this.preferences().edit().putBoolean("vendor." + vendor, accepted).apply();
    }

    public void setExternal(boolean external) {
        this.preferences().edit().putBoolean("external", external).apply();
    }

}

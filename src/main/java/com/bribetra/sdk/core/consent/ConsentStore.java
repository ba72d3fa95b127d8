/*
 * Reads and writes the IAB consent string under one key, in the file Android uses as the app's
 * default SharedPreferences: the package name plus "_preferences".
 */
package com.bribetra.sdk.core.consent;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetra.sdk.util.ContextHolder;

/**
 * Chaîne de consentement IAB, dans les préférences par défaut de l'application où les réseaux la lisent.
 */
public final class ConsentStore {

    /**
     * The key name must stay as it is for readers of the default preferences outside this class.
     */
    private static final String KEY = "IABConsent_ConsentString";

    private static ConsentStore instance = null;

    public static synchronized ConsentStore getInstance() {
        if (ConsentStore.instance == null) {
            ConsentStore.instance = new ConsentStore();
        }
        return ConsentStore.instance;
    }

    private SharedPreferences preferences() {
        Context context = ContextHolder.getContext();
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getConsentString() {
        return this.preferences().getString(ConsentStore.KEY, null);
    }

    /**
     * Garde la chaîne ; null l'efface.
     */
    public void setConsentString(String consentString) {
        if (consentString == null) {
            // No format check happens here; removing the key rather than storing null makes
            // getConsentString return null afterwards.
            this.preferences().edit().remove(ConsentStore.KEY).apply();
        } else {
            this.preferences().edit().putString(ConsentStore.KEY, consentString).apply();
        }
    }

}

package com.bribetra.sdk.core.consent;

import android.util.Base64;

public final class ConsentHelper {

    /**
     * Taille minimale, en octets, de l'en-tête d'une chaîne de consentement IAB (173 bits)
     */
    private static final int MIN_HEADER_BYTES = 22;

    private static ConsentHelper instance = null;

    public static synchronized ConsentHelper getInstance() {
        if (ConsentHelper.instance == null) {
            ConsentHelper.instance = new ConsentHelper();
        }
        return ConsentHelper.instance;
    }

    /**
     * Vrai pour une chaîne de consentement IAB bien formée : base64 web, en-tête complet, version 1.
     */
    public boolean isValidConsentString(String consentString) {
        // Only URL-safe base64 characters without padding pass; an empty string fails here.
        if (!consentString.matches("[A-Za-z0-9_-]+")) {
            return false;
        }
        try {
            byte[] bytes = Base64.decode(consentString, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            // The version is the first 6 bits: a first byte of 0x04 shifts right by 2 to give 1.
            return bytes.length >= ConsentHelper.MIN_HEADER_BYTES && (bytes[0] & 0xFF) >> 2 == 1;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}

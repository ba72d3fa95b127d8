package com.bribetra.sdk;

public final class BribeTra {

    public static final class UserConsent {

        /**
         * Finalités du cadre de consentement de l'IAB.
         */
        public enum Purpose {
            /**
             * Constant names form stored preference keys such as purpose.AD_SELECTION, so renaming
             * one changes the key.
             */
            STORAGE_AND_ACCESS,
            PERSONALIZATION,
            AD_SELECTION,
            CONTENT_SELECTION,
            MEASUREMENT
        }

    }

}

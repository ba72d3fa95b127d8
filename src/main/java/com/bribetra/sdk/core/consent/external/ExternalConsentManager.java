/*
 * Lets the app record consent itself. Each setter writes one value through the injected
 * ConsentStateStore or ConsentStore. logChange then warns when currentState says a rewarded ad is
 * loaded. The class keeps no consent data of its own.
 */
package com.bribetra.sdk.core.consent.external;

import com.bribetra.sdk.core.ads.AdsStateProvider;
import com.bribetra.sdk.core.consent.ConsentHelper;
import com.bribetra.sdk.core.consent.ConsentStateStore;
import com.bribetra.sdk.core.consent.ConsentStore;
import com.bribetra.sdk.util.SdkLogger;

/**
 * Consentement géré par l'application elle-même.
 */
public final class ExternalConsentManager {

    /**
     * État des publicités au moment de l'appel
     */
    public AdsStateProvider.State currentState = AdsStateProvider.State.NONE;

    private final ConsentStateStore stateStore;

    private final ConsentStore consentStore;

    private final ConsentHelper helper;

    public ExternalConsentManager(ConsentStateStore stateStore, ConsentStore consentStore, ConsentHelper helper) {
        this.stateStore = stateStore;
        this.consentStore = consentStore;
        this.helper = helper;
    }

    public void enable() {
        this.stateStore.setExternal(true);
        this.logChange();
    }

    public void setIABConsentString(String consentString) {
        // The string is stored as given, without the format check that UserConsentHandler applies;
        // null clears it.
        this.consentStore.setConsentString(consentString);
        this.logChange();
    }

    public void setNonIABVendorAccepted(String vendor) {
        this.stateStore.setVendorAccepted(vendor, true);
        this.logChange();
    }

    public void setNonIABVendorDeclined(String vendor) {
        // A declined vendor stays stored as false rather than being removed.
        this.stateStore.setVendorAccepted(vendor, false);
        this.logChange();
    }

    public void setAccepted() {
        this.stateStore.setAnswer(true);
        this.logChange();
    }

    public void setDeclined() {
        this.stateStore.setAnswer(false);
        this.logChange();
    }

    private void logChange() {
        // This is only a warning, and the change is saved either way. currentState is never
        // updated in this class, so it reads NONE unless the caller assigns it.
        if (this.currentState == AdsStateProvider.State.LOADED) {
            SdkLogger.log("A rewarded ad is already loaded: the consent change applies from the next fetch.");
        }
    }

}

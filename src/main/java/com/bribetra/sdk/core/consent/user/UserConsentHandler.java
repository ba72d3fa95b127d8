/*
 * Collects consent either from the user, through an AlertDialog, or from a supplied IAB string. It
 * saves answers in ConsentStateStore and the string in ConsentStore. ask shows the dialog only
 * while no answer is stored, while edit shows it on every call.
 */
package com.bribetra.sdk.core.consent.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.core.consent.ConsentHelper;
import com.bribetra.sdk.core.consent.ConsentStateStore;
import com.bribetra.sdk.core.consent.ConsentStore;

/**
 * Demande son consentement à l'utilisateur, et garde ses réponses.
 */
public final class UserConsentHandler {

    private final ConsentStateStore stateStore;

    private final ConsentStore consentStore;

    private final ConsentHelper helper;

    public UserConsentHandler(ConsentStateStore stateStore, ConsentStore consentStore, ConsentHelper helper) {
        this.stateStore = stateStore;
        this.consentStore = consentStore;
        this.helper = helper;
    }

    /**
     * Affiche la demande tant que l'utilisateur n'a pas répondu.
     */
    public void ask(Activity activity) {
        // A stored false counts as answered, so a user who declined is not asked again. Closing
        // the dialog without pressing a button stores nothing, so ask shows it again next time.
        if (this.stateStore.getAnswer() == null) {
            this.showDialog(activity);
        }
    }

    public void edit(Activity activity) {
        this.showDialog(activity);
    }

    private void showDialog(Activity activity) {
        Boolean answer = this.stateStore.getAnswer();
        String message = "We and our partners use your data to show you personalized ads.";
        // The current answer is appended, so the user sees their earlier choice before editing it.
        if (answer != null) {
            message += answer ? " You have accepted." : " You have declined.";
        }
        new AlertDialog.Builder(activity)
                .setTitle("Personalized ads")
                .setMessage(message)
                .setPositiveButton("Accept", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserConsentHandler.this.stateStore.setAnswer(true);
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserConsentHandler.this.stateStore.setAnswer(false);
                    }
                })
                .show();
    }

    /**
     * Garde une chaîne de consentement IAB bien formée, comme une acceptation.
     *
     * @return faux si la chaîne est mal formée
     */
    public boolean setConsentString(String consentString) {
        // Validation comes first, so a malformed string changes neither store. A null string
        // throws from String.matches inside ConsentHelper instead of returning false.
        if (!this.helper.isValidConsentString(consentString)) {
            return false;
        }
        this.consentStore.setConsentString(consentString);
        // Storing a valid string also records the answer as accepted, even if the user had
        // declined in the dialog.
        this.stateStore.setAnswer(true);
        return true;
    }

    public boolean setPurposeAccepted(BribeTra.UserConsent.Purpose purpose) {
        // Null is the only rejection; an accepted purpose is stored as true, and nothing here
        // undoes it.
        if (purpose == null) {
            return false;
        }
        this.stateStore.setPurposeAccepted(purpose);
        return true;
    }

    public String getConsentString() {
        return this.consentStore.getConsentString();
    }

}

/*
 * Checks the consent dialogs and the checks on consent input. ask() shows a dialog only while no
 * answer is stored; edit() shows one again, and each button's choice is stored once the main
 * looper has run. setAcceptedWithString takes only strings that ConsentHelper finds valid and
 * keeps the previous string when one is refused. Without a context, the call is refused and
 * logged.
 */
package com.bribetra.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bribetra.sdk.BribeTra;
import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.core.consent.ConsentHelper;
import com.bribetra.sdk.core.consent.ConsentStateStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserConsentFacadeTest extends SdkTestCase {

    /**
     * A consent string that ConsentHelper accepts; UserConsentExternalFacadeTest uses it too.
     */
    static final String CONSENT = "BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA";

    @Test
    public void askEditAndConsentStrings() {
        UserConsentFacade consent = UserConsentFacade.getInstance();
        consent.ask(this.activity);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that any work the click posted runs before the stored answer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConsentStateStore.getInstance().getAnswer());

        consent.ask(this.activity);
        // With an answer stored, ask() shows nothing new, so the latest dialog is still the first
        // one.
        assertSame(asked, ShadowAlertDialog.getLatestAlertDialog());

        consent.edit(this.activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConsentStateStore.getInstance().getAnswer());

        assertTrue(consent.setAcceptedWithString(CONSENT));
        assertEquals(CONSENT, consent.getConsentString());
        // A refused string leaves the stored one in place, as the next line checks.
        assertFalse(consent.setAcceptedWithString("not a consent string"));
        assertEquals(CONSENT, consent.getConsentString());
        assertTrue(consent.setAccepted(BribeTra.UserConsent.Purpose.MEASUREMENT));
        // A null purpose is refused with false rather than throwing.
        assertFalse(consent.setAccepted(null));
    }

    @Test
    public void callsBeforeTheSdkHasAContextAreRefused() {
        // No call in this test has given the SDK an activity, so the call is refused and logged.
        assertFalse(UserConsentFacade.getInstance().setAcceptedWithString(CONSENT));
        assertTrue(logged("The SDK has no context yet"));
    }

    @Test
    public void consentStringCheck() {
        ConsentHelper helper = ConsentHelper.getInstance();
        assertTrue(helper.isValidConsentString(CONSENT));
        // Each refused variant differs from CONSENT in one way: a '+' as the last character, a
        // shortened string, two extra characters, or a different first character.
        assertFalse(helper.isValidConsentString("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAAS+"));
        assertFalse(helper.isValidConsentString("BOEFEAyOEFEAyAHABDENAI4"));
        assertFalse(helper.isValidConsentString(CONSENT + "AB"));
        assertFalse(helper.isValidConsentString("COEFEAyOEFEAyAHABDENAI4AAAB9vABAASA"));
    }

}

/*
 * Checks that the external consent facade stores each setter's value in the "bribetra.consent"
 * preferences, including calls made from a non-main thread. It also checks that the IAB consent
 * string it is given becomes the one UserConsentFacade reports. A null context is logged under the
 * method's name instead of throwing.
 */
package com.bribetra.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribetra.sdk.SdkTestCase;

import org.junit.Test;

import java.util.concurrent.Callable;

public class UserConsentExternalFacadeTest extends SdkTestCase {

    /**
     * The preferences the consent facade writes, under the keys external, answer and vendor.<id>.
     */
    private SharedPreferences state() {
        return this.activity.getSharedPreferences("bribetra.consent", Context.MODE_PRIVATE);
    }

    @Test
    public void everyCallStoresItsValueAlsoFromABackgroundThread() throws Exception {
        final UserConsentExternalFacade external = UserConsentExternalFacade.getInstance();
        final Thread app = new Thread(new Runnable() {
            @Override
            public void run() {
                external.setNonIABVendorAccepted(UserConsentExternalFacadeTest.this.activity, "A");
                external.enable(UserConsentExternalFacadeTest.this.activity);
                external.setIABConsentString(UserConsentExternalFacadeTest.this.activity, UserConsentFacadeTest.CONSENT);
                external.setNonIABVendorDeclined(UserConsentExternalFacadeTest.this.activity, "B");
                external.setAccepted(UserConsentExternalFacadeTest.this.activity);
            }
        });
        app.start();
        app.join();
        // join() only waits for the calls to return; their writes may still be queued for the main
        // thread, so the test idles until the last one, "answer", appears.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserConsentExternalFacadeTest.this.state().contains("answer");
            }
        });
        assertTrue(this.state().getBoolean("external", false));
        assertTrue(this.state().getBoolean("vendor.A", false));
        // The default is true, so only a stored false passes: declining vendor B must write false,
        // not merely leave the key out.
        assertFalse(this.state().getBoolean("vendor.B", true));
        assertTrue(this.state().getBoolean("answer", false));
        assertEquals(UserConsentFacadeTest.CONSENT, UserConsentFacade.getInstance().getConsentString());

        // Called on the main thread, the change is visible at once with no idling.
        external.setDeclined(this.activity);
        assertFalse(this.state().getBoolean("answer", true));
        // A null string clears the stored consent string instead of being refused.
        external.setIABConsentString(this.activity, null);
        assertNull(UserConsentFacade.getInstance().getConsentString());
    }

    @Test
    public void nullContextsAreLogged() {
        UserConsentExternalFacade external = UserConsentExternalFacade.getInstance();
        // A valid call goes first; each null check is then expected to log under the method's
        // name.
        external.setAccepted(this.activity);
        external.setNonIABVendorAccepted(null, "A");
        assertTrue(logged("The context given to setNonIABVendorAccepted() is null."));
        external.setAccepted(null);
        assertTrue(logged("The activity given to setAccepted() is null."));
    }

}

/*
 * Exercises the SDK through the AIR extension's function table, the way the runtime calls it: each
 * call looks up a function by name in the context's map and passes it the context and the
 * arguments. The first test drives a whole rewarded flow by name, then checks that a bad argument
 * and an unavailable function each give null and a log line. The second builds a context whose
 * resource lookup always throws, and checks that Tapjoy then ends up outside the enabled networks
 * without the call itself failing.
 */
package com.bribetra.sdk.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.config.manager.NetworkManager;
import com.tapjoy.TapjoyUtil;

import org.junit.Test;

import java.util.Map;
import java.util.concurrent.Callable;

public class BribetraExtensionTest extends SdkTestCase {

    private FREContext context;

    /**
     * The name must be in the function table; a missing name makes get() return null and the call
     * throw NullPointerException.
     */
    private FREObject call(String name, FREObject... args) {
        return this.context.getFunctions().get(name).call(this.context, args);
    }

    @Test
    public void theRuntimeRunsTheSdkThroughTheFunctions() throws Exception {
        this.context = new BribetraExtension().createContext("");
        this.context.setActivity(this.activity);
        // The table holds exactly 38 functions, so this count has to change whenever a function is
        // added or removed.
        assertEquals(38, this.context.getFunctions().size());

        this.call("setAppKey", FREObject.newObject(APP_KEY));
        // By now the extension has handed these four files to TapjoyUtil's resource store, where
        // each is expected to be present.
        for (String name : new String[]{"mraid.js", "tj_close_button.png", "countdown_image.png", "closebutton.html"}) {
            assertNotNull(name, TapjoyUtil.getResource(name));
        }
        this.call("Rewarded.fetch");
        // Fetch returns before the ad loads, so the test idles until isReady, also called through
        // the table, turns true.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BribetraExtensionTest.this.call("Rewarded.isReady").getAsBool();
            }
        });
        assertTrue(this.call("Rewarded.isReady").getAsBool());
        this.call("Rewarded.show");
        assertEquals("Facebook", this.call("Rewarded.getLastDisplayedNetwork").getAsString());

        // An argument the function cannot use gives null, and the log line names the function.
        assertNull(this.call("UserConsent.setAccepted", FREObject.newObject("UNKNOWN")));
        assertTrue(logged("UserConsent.setAccepted"));
        // GroupOne.Second is in the table (the lookup does not throw) but only logs that it is not
        // available and answers null.
        assertNull(this.call("GroupOne.Second"));
        assertTrue(logged("GroupOne.Second is not available in this SDK."));
    }

    @Test
    public void aFailingNetworkInitializerDisablesItsNetwork() {
        final Map<String, FREFunction> functions = new BribetraExtensionContext().getFunctions();
        // Reuses the real function table but throws from getResourceId, so every resource lookup
        // the functions make fails.
        this.context = new FREContext() {
            @Override
            public Map<String, FREFunction> getFunctions() {
                return functions;
            }

            @Override
            public void dispose() {
            }

            @Override
            public int getResourceId(String name) {
                throw new IllegalArgumentException(name);
            }
        };
        this.context.setActivity(this.activity);

        // The false result is for the invalid string "x"; the check that matters is the next one.
        assertFalse(this.call("UserConsent.setAcceptedWithString", FREObject.newObject("x")).getAsBool());
        assertFalse(NetworkManager.getInstance().getEnabledNetworks().contains("Tapjoy"));
    }

}

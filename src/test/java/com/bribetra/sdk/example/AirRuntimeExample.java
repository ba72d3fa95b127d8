/*
 * Drives the SDK through its AIR extension as an app would. It creates an extension context bound
 * to the test activity and prints the registered function names. It then calls functions by name
 * in order and prints each result: it sets the app key, fetches and waits for a rewarded ad, shows
 * it, and sets consent. It waits for the impression to reach the server before disposing of the
 * extension.
 */
package com.bribetra.sdk.example;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.extensions.BribetraExtension;
import com.bribetra.sdk.util.AppKeyHolder;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * Plays the AIR runtime's part: starts the extension, creates its context with an activity and calls
 * its functions by name, against the ad server stand-in. Run: see README.
 */
public class AirRuntimeExample extends SdkTestCase {

    private FREContext context;

    private FREObject call(String name, FREObject... args) {
        // Looks the function up by its registered name, so an unknown name gives null and fails
        // here with a NullPointerException.
        FREObject result = this.context.getFunctions().get(name).call(this.context, args);
        System.out.println(name + " -> " + result);
        return result;
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // Cleared so that the key comes only from the extension's setAppKey function.
        AppKeyHolder.setAppKey(null);

        FREExtension extension = new BribetraExtension();
        extension.initialize();
        this.context = extension.createContext("");
        this.context.setActivity(this.activity);
        // The TreeSet prints the names sorted.
        System.out.println("functions: " + new TreeSet<String>(this.context.getFunctions().keySet()));

        this.call("setAppKey", FREObject.newObject(APP_KEY));
        this.call("Rewarded.fetch");
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls isReady directly, without printing, for at most 100 rounds of 50 ms until
                // the ad is loaded.
                return AirRuntimeExample.this.context.getFunctions().get("Rewarded.isReady").call(AirRuntimeExample.this.context, null).getAsBool();
            }
        });
        this.call("Rewarded.isReady");
        this.call("Rewarded.getExpectedNetwork");
        this.call("Rewarded.show");
        this.call("Rewarded.getLastDisplayedNetwork");
        this.call("UserConsent.setAcceptedWithString", FREObject.newObject("BOEFEAyOEFEAyAHABDENAI4AAAB9vABAASA"));
        this.call("UserConsent.setAccepted", FREObject.newObject("MEASUREMENT"));
        this.call("UserConsent.getConsentString");
        this.call("UserConsent.External.setNonIABVendorAccepted", FREObject.newObject("A"));
        // Waits for the impression so that the show's event is posted before the extension is
        // disposed.
        this.server.awaitEvent("ImpressionEvent");
        extension.dispose();
    }

}

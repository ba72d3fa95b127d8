/*
 * Checks the rewarded-ad facade, a shared instance, through its states: nothing loaded, loading,
 * loaded, shown, and reloaded after the app key changes. With the config the inherited setup
 * provides, a fetch loads a Facebook ad. The no-fill test replaces that config first. State is
 * read through isReady, getExpectedNetwork and getLastDisplayedNetwork, and side effects are
 * confirmed through the events the server receives.
 */
package com.bribetra.sdk.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.util.AppKeyHolder;
import com.facebook.ads.AudienceNetworkActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

public class RewardedAdFacadeTest extends SdkTestCase {

    private RewardedAdFacade rewarded;

    @Before
    public void getFacade() {
        this.rewarded = RewardedAdFacade.getInstance();
    }

    @Test
    public void fetchThenShowDisplaysTheFacebookAd() throws Exception {
        assertFalse(this.rewarded.isReady(this.activity));
        assertNull(this.rewarded.getLastDisplayedNetwork());

        this.fetchAndWait();
        assertTrue(this.rewarded.isReady(this.activity));
        assertEquals("Facebook", this.rewarded.getExpectedNetwork());

        // Showing consumes the ad: afterwards the facade names the displayed network and isReady
        // is false until the next fetch.
        this.rewarded.show(this.activity);
        Intent started = shadowOf(this.activity.getApplication()).getNextStartedActivity();
        // Robolectric records the started activity; for the Facebook rewarded ad it is
        // AudienceNetworkActivity.
        assertEquals(AudienceNetworkActivity.class.getName(), started.getComponent().getClassName());
        // The impression reaches the server asynchronously, so it is awaited; adapterName names
        // the network that filled.
        JSONObject impression = this.server.awaitEvent("ImpressionEvent");
        assertEquals("Facebook", impression.getString("adapterName"));
        assertEquals("Facebook", this.rewarded.getLastDisplayedNetwork());
        assertFalse(this.rewarded.isReady(this.activity));
    }

    @Test
    public void noFillLeavesNoAdAndIsReported() throws Exception {
        // The empty placement id in the replacement config leads to no fill, which is logged and
        // also reported to the server as a FillRateEvent.
        this.server.putConfig(APP_KEY, config(100, ""));
        this.fetchAndWait();

        assertFalse(this.rewarded.isReady(this.activity));
        assertTrue(logged("No fill"));
        assertNotNull(this.server.awaitEvent("FillRateEvent"));
    }

    @Test
    public void isReadyIsFalseWhileLoading() throws Exception {
        // No waiting here: the load is still pending, so isReady answers false and logs that the
        // ad is still loading.
        this.rewarded.fetch(this.activity);
        assertFalse(this.rewarded.isReady(this.activity));
        assertTrue(logged("still loading"));
    }

    @Test
    public void aNewAppKeyDropsTheLoadedAdAndTheConfig() throws Exception {
        this.fetchAndWait();
        // The other key's config is put before the switch so that the refetch finds it.
        this.server.putConfig("other-key", config(200, "fb-other"));

        // After the switch, the next fetch drops the loaded ad and the old config, logs
        // "Configuration changed." and starts a new load.
        AppKeyHolder.setAppKey("other-key");
        this.rewarded.fetch(this.activity);
        assertTrue(logged("Configuration changed."));
        assertFalse(this.rewarded.isReady(this.activity));
        // The new load finishes asynchronously, so the test idles until isReady turns true.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RewardedAdFacadeTest.this.rewarded.isReady(RewardedAdFacadeTest.this.activity);
            }
        });
        assertTrue(this.rewarded.isReady(this.activity));
    }

    @Test
    public void nullActivityIsLogged() {
        // isReady with a real activity runs first; fetch(null) is then expected to log instead of
        // throwing.
        this.rewarded.isReady(this.activity);
        this.rewarded.fetch(null);
        assertTrue(logged("The activity given to fetch() is null."));
    }

    @Test
    public void backgroundCallsRunOnTheMainThread() throws Exception {
        this.fetchAndWait();
        // A one-element array lets the anonymous thread hand its result back, since a captured
        // local variable cannot be reassigned.
        final boolean[] ready = new boolean[1];
        Thread caller = new Thread(new Runnable() {
            @Override
            public void run() {
                ready[0] = RewardedAdFacadeTest.this.rewarded.isReady(RewardedAdFacadeTest.this.activity);
            }
        });
        caller.start();
        final Thread thread = caller;
        // If isReady waits for the main thread, the caller thread can only finish while the test
        // idles the main looper, so the test idles until the thread is dead.
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !thread.isAlive();
            }
        });
        assertTrue(ready[0]);
    }

}

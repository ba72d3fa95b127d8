package com.bribetra.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.bribetra.sdk.core.ads.AdsStateProvider;
import com.bribetra.sdk.core.ads.rewarded.RewardedAdManager;
import com.bribetra.sdk.facade.RewardedAdFacade;
import com.bribetra.sdk.util.AppKeyHolder;
import com.bribetra.sdk.util.ServerClient;
import com.bribetra.server.StubAdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * A new process for each test: the SDK's singletons are dropped, the ad server stand-in serves the
 * config of APP_KEY (its rewarded placement on Facebook), and an activity is running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    protected static final String APP_KEY = "app-key";

    protected StubAdServer server;

    protected Activity activity;

    @Before
    public void startSdk() throws Exception {
        // Runs before anything else, so no singleton from the previous test survives.
        SdkTestCase.newProcess();
        this.server = new StubAdServer();
        // Config with timestamp 100 whose rewarded placement has one network, with placementId
        // "fb-placement".
        this.server.putConfig(APP_KEY, SdkTestCase.config(100, "fb-placement"));
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Android grants the manifest's normal permissions at install.
        shadowOf(this.activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        // Set last, after newProcess has cleared the holder.
        AppKeyHolder.setAppKey(APP_KEY);
    }

    /**
     * The SDK's network calls of this test end within it.
     */
    @After
    public void stopServer() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        // The network executor runs one task at a time in order, so this no-op runs only after
        // every earlier network task.
        ServerClient.execute(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await();
        // Then the main-thread callbacks posted by those tasks run before the server stops.
        shadowOf(Looper.getMainLooper()).idle();
        this.server.stop();
    }

    protected static JSONObject config(long timestamp, String facebookPlacementId) throws Exception {
        // placementId is inserted without escaping, so it must not contain quotes. config(100,
        // "x") gives
        // {"timestamp":100,"rewarded":{"id":"rewarded","networks":[{"name":"Facebook","placementId":"x"}]}}.
        return new JSONObject("{\"timestamp\":" + timestamp + ",\"rewarded\":{\"id\":\"rewarded\",\"networks\":"
                + "[{\"name\":\"Facebook\",\"placementId\":\"" + facebookPlacementId + "\"}]}}");
    }

    /**
     * Drops what the SDK keeps in memory, as a new process would; storage stays.
     */
    protected static void newProcess() throws Exception {
        String[] classes = {"config.ConfigManager", "util.config.ConfigCache", "core.ads.rewarded.RewardedAdManager",
                "util.ReportLimiter", "config.manager.NetworkManager", "extensions.initializer.NetworkInitializerManager",
                "util.ContextHolder", "core.context.ContextHolder", "util.AppKeyHolder", "util.config.ConfigChangeDetector",
                "facade.RewardedAdFacade", "facade.UserConsentFacade", "facade.UserConsentExternalFacade"};
        for (String name : classes) {
            for (Field field : Class.forName("com.bribetra.sdk." + name).getDeclaredFields()) {
                // Final statics, such as ServerClient's executor, are kept. The non-final statics
                // of each listed class must be reference types, because setting a primitive to
                // null throws. A missing class name also makes Class.forName throw.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * A rewarded fetch, as the app makes it, run until the mediation has ended.
     */
    protected void fetchAndWait() throws Exception {
        RewardedAdFacade.getInstance().fetch(this.activity);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done once the manager leaves LOADING, whether the ad loaded or failed.
                return RewardedAdManager.getInstance().getState() != AdsStateProvider.State.LOADING;
            }
        });
    }

    /**
     * Runs the main looper until the condition holds (the SDK's network calls are on another thread).
     */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of 50 ms, about 5 s. On timeout it returns silently, and the caller's
        // assertions then fail.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BribeTra")) {
            // INFO and above: INFO, WARN, ERROR and ASSERT. DEBUG and VERBOSE are ignored.
            if (item.msg.contains(text) && item.type >= Log.INFO) {
                return true;
            }
        }
        return false;
    }

}

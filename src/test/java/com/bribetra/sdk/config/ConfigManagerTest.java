/*
 * Tests the config lifecycle in ConfigManager. A fetched config outlives a simulated restart
 * through storage. Only a newer timestamp replaces the held config. Invalid and disabled configs
 * are hidden by getValidConfig's flags, and the disabled mark is kept in storage. Tests that skip
 * fetchAndWait call ContextInitializer.init after newProcess, because newProcess clears the held
 * context that ConfigCache reads its storage through.
 */
package com.bribetra.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.bribetra.sdk.SdkTestCase;
import com.bribetra.sdk.facade.RewardedAdFacade;
import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.AppKeyHolder;
import com.bribetra.sdk.util.ContextInitializer;

import org.junit.Test;

import java.util.concurrent.Callable;

public class ConfigManagerTest extends SdkTestCase {

    /**
     * Parses the same JSON the server is given, so a test can update the manager directly without
     * a fetch.
     */
    private static AppConfig appConfig(long timestamp, String placementId) throws Exception {
        return AppConfig.fromJson(config(timestamp, placementId));
    }

    @Test
    public void fetchedConfigIsKeptAcrossProcessesUntilCleared() throws Exception {
        this.fetchAndWait();
        assertEquals(100, ConfigManager.getInstance().getValidConfig(false, false).timestamp);

        // After a simulated restart only storage remains, so timestamp 100 and the placement id
        // must be read back from it.
        newProcess();
        ContextInitializer.init(this.activity);
        AppConfig stored = ConfigManager.getInstance().getValidConfig(false, false);
        assertEquals(100, stored.timestamp);
        assertEquals("fb-placement", stored.rewarded.networks.get(0).placementId);

        // clearConfig empties memory at once, and the second restart checks that storage was
        // cleared too.
        ConfigManager.getInstance().clearConfig();
        assertNull(ConfigManager.getInstance().getValidConfig(true, true));
        newProcess();
        ContextInitializer.init(this.activity);
        assertNull(ConfigManager.getInstance().getValidConfig(true, true));
    }

    @Test
    public void onlyANewerTimestampReplacesTheConfig() throws Exception {
        ContextInitializer.init(this.activity);
        ConfigManager manager = ConfigManager.getInstance();
        // Equal timestamps do not replace: the second update at 100 is ignored and first stays,
        // then 200 > 100 wins.
        manager.updateConfig(appConfig(100, "first"));
        manager.updateConfig(appConfig(100, "same-time"));
        assertEquals("first", manager.getValidConfig(false, false).rewarded.networks.get(0).placementId);

        manager.updateConfig(appConfig(200, "newer"));
        assertEquals("newer", manager.getValidConfig(false, false).rewarded.networks.get(0).placementId);
        // The timestamp comes back boxed, hence Long.valueOf.
        assertEquals(Long.valueOf(200), manager.getConfigTimestamp(false));
    }

    @Test
    public void disabledAndInvalidConfigsAreFilteredAndTheMarkIsStored() throws Exception {
        ContextInitializer.init(this.activity);
        ConfigManager manager = ConfigManager.getInstance();
        // The invalid flag is added to the JSON before parsing. The config is then hidden from
        // getValidConfig(true, false) and its timestamp from getConfigTimestamp(true).
        manager.updateConfig(AppConfig.fromJson(config(100, "x").put("invalid", true)));
        assertNull(manager.getValidConfig(true, false));
        assertNull(manager.getConfigTimestamp(true));

        // After markAsDisabled, getValidConfig(false, true) is null. After a restart,
        // getValidConfig(true, true) returns a config with disabled set, so the mark came back
        // from storage.
        manager.markAsDisabled();
        assertNull(manager.getValidConfig(false, true));
        newProcess();
        ContextInitializer.init(this.activity);
        assertTrue(ConfigManager.getInstance().getValidConfig(true, true).disabled);
    }

    @Test
    public void unknownAppKeyDisablesTheSdk() throws Exception {
        // The first fetch receives an invalid config, and removing it from the server makes the
        // next fetch meet an unknown app key.
        this.server.putConfig(APP_KEY, config(100, "x").put("invalid", true));
        this.fetchAndWait();
        this.server.removeConfig(APP_KEY);

        RewardedAdFacade.getInstance().fetch(this.activity);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ConfigManager.getInstance().getValidConfig(true, true).disabled;
            }
        });
        // Once disabled, isReady is false and SdkStateChecker's refusal text is logged at INFO
        // level or above.
        assertFalse(RewardedAdFacade.getInstance().isReady(this.activity));
        assertTrue(logged("The SDK is disabled"));
    }

    @Test
    public void notModifiedKeepsTheStoredConfig() throws Exception {
        ContextInitializer.init(this.activity);
        // Holds a disabled config stored at timestamp 100, while the server holds a different one
        // with the same timestamp.
        ConfigManager.getInstance().updateConfig(appConfig(100, "stored"));
        ConfigManager.getInstance().markAsDisabled();
        this.server.putConfig(APP_KEY, config(100, "served"));

        // Starts non-null so the wait below ends only when the callback delivers null.
        final AppConfig[] answer = {appConfig(0, "none")};
        ConfigRequest.fetch(new ConfigRequest.Callback() {
            @Override
            public void onConfig(AppConfig config) {
                answer[0] = config;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer[0] == null;
            }
        });
        // The callback receives null and the stored placement is kept, not the served one.
        assertNull(answer[0]);
        assertEquals("stored", ConfigManager.getInstance().getValidConfig(true, true).rewarded.networks.get(0).placementId);
    }

    @Test
    public void setupFaultsAreLogged() {
        // With no app key the fetch logs the fault instead of throwing, and the message is matched
        // by substring.
        AppKeyHolder.setAppKey(null);
        RewardedAdFacade.getInstance().fetch(this.activity);
        assertTrue(logged("No app key"));

        AppKeyHolder.setAppKey(APP_KEY);
        // startSdk granted INTERNET, so denying it here makes the next fetch log the missing
        // permission.
        shadowOf(this.activity.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        RewardedAdFacade.getInstance().fetch(this.activity);
        assertTrue(logged("INTERNET permission is missing"));
    }

}

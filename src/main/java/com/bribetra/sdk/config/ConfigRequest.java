/*
 * Hands the caller a valid AppConfig and goes to the ad server only when ConfigManager has none. A
 * cached config is passed back at once. Otherwise the request runs through ServerClient.execute,
 * and its answer either updates ConfigManager or marks it disabled. The callback then gets
 * whatever ConfigManager considers valid afterwards, which may be null.
 */
package com.bribetra.sdk.config;

import com.bribetra.sdk.model.config.AppConfig;
import com.bribetra.sdk.util.AppKeyHolder;
import com.bribetra.sdk.util.MainThreadRunner;
import com.bribetra.sdk.util.SdkLogger;
import com.bribetra.sdk.util.ServerClient;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URLEncoder;

/**
 * Demande la configuration de l'application au serveur de publicités quand aucune n'est valide.
 */
public final class ConfigRequest {

    public interface Callback {

        /**
         * Appelé sur le thread principal avec la configuration valide, ou null.
         */
        void onConfig(AppConfig config);

    }

    public static void fetch(final Callback callback) {
        final ConfigManager configManager = ConfigManager.getInstance();
        // Fast path: when a valid config is cached, the callback runs right away on the calling
        // thread and no request is made.
        AppConfig config = configManager.getValidConfig(false, false);
        if (config != null) {
            callback.onConfig(config);
            return;
        }

        final String appKey = AppKeyHolder.getAppKey();
        // When this timestamp is not null it is sent, so the server can reply 304; that reply
        // leaves the stored config untouched and is not logged.
        final Long timestamp = configManager.getConfigTimestamp(true);
        ServerClient.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder answer = new StringBuilder();
                    int code = ServerClient.request("/config?appKey=" + URLEncoder.encode(appKey, "UTF-8")
                            + (timestamp == null ? "" : "&timestamp=" + timestamp), null, answer);
                    if (code == HttpURLConnection.HTTP_OK) {
                        // A 200 replaces the stored config with the parsed body; a parse failure
                        // lands in the catch below.
                        configManager.updateConfig(AppConfig.fromJson(new JSONObject(answer.toString())));
                    } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                        SdkLogger.log(SdkLogger.Level.ERROR, "The ad server does not know the app key " + appKey + ".");
                        // A 403 means the server does not know the key, so ConfigManager is marked
                        // disabled.
                        configManager.markAsDisabled();
                    } else if (code != HttpURLConnection.HTTP_NOT_MODIFIED) {
                        SdkLogger.log(SdkLogger.Level.ERROR, "The ad server answered " + code + " to the config request.");
                    }
                } catch (Throwable e) {
                    SdkLogger.logError("ConfigRequest.fetch", e);
                }
                // This line is reached after every outcome, caught errors included. It re-reads
                // the valid config rather than using the parsed one.
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConfig(configManager.getValidConfig(false, false));
                    }
                });
            }
        });
    }

}

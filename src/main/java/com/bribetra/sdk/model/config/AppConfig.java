/*
 * Parses the app configuration JSON from the ad server and can write it back with the local
 * disabled flag. The parsed object keeps the original JSON so that toJson returns the server
 * response rather than rebuilding it.
 */
package com.bribetra.sdk.model.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration de l'application, donnée par le serveur de publicités.
 */
public final class AppConfig {

    public long timestamp = 0;

    public boolean disabled = false;

    public boolean invalid = false;

    public Placement rewarded = null;

    private JSONObject json = null;

    public static AppConfig fromJson(JSONObject json) throws JSONException {
        AppConfig config = new AppConfig();
        config.json = json;
        // timestamp is required, so a missing key makes getLong throw JSONException; disabled and
        // invalid fall back to false when absent.
        config.timestamp = json.getLong("timestamp");
        config.disabled = json.optBoolean("disabled");
        config.invalid = json.optBoolean("invalid");
        // rewarded stays null when the response has no rewarded placement.
        if (json.has("rewarded")) {
            config.rewarded = Placement.fromJson(json.getJSONObject("rewarded"));
        }
        return config;
    }

    /**
     * La réponse du serveur, avec l'état désactivé local.
     */
    public JSONObject toJson() throws JSONException {
        // put changes the stored JSON object in place and returns it, so the object passed to
        // fromJson also takes the current disabled value.
        return this.json.put("disabled", this.disabled);
    }

}

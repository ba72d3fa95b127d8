/*
 * Parses a placement's id and its ordered list of mediation networks from configuration JSON; each
 * network entry gives a name and an optional placement id at that network.
 */
package com.bribetra.sdk.model.config;

import com.bribetra.sdk.model.mediation.MediationNetwork;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Placement de la configuration, avec ses réseaux dans l'ordre de la médiation.
 */
public final class Placement {

    public String id = null;

    public final List<MediationNetwork> networks = new ArrayList<MediationNetwork>();

    public static Placement fromJson(JSONObject json) throws JSONException {
        Placement placement = new Placement();
        // id and networks are required; getString and getJSONArray throw JSONException when either
        // is missing.
        placement.id = json.getString("id");
        JSONArray networks = json.getJSONArray("networks");
        for (int i = 0; i < networks.length(); i++) {
            JSONObject network = networks.getJSONObject(i);
            MediationNetwork mediationNetwork = new MediationNetwork(network.getString("name"));
            // placementId is optional here; optString does not throw when the key is missing.
            mediationNetwork.placementId = network.optString("placementId");
            // Array order is kept, so the list follows the mediation order given in the JSON.
            placement.networks.add(mediationNetwork);
        }
        return placement;
    }

}

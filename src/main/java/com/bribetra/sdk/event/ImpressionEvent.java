/*
 * Impression event that adds the verified and confirmed flags, the adapter, the placement, the
 * metadata and the network sender's name.
 */
package com.bribetra.sdk.event;

import com.bribetra.sdk.model.network.NetworkSender;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionEvent extends Event {

    public boolean verified = false;

    public boolean confirmed = false;

    public String adapterName = null;

    public String placementId = null;

    public JSONObject metadata = null;

    public NetworkSender networkSender = null;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("verified", this.verified);
        json.put("confirmed", this.confirmed);
        json.put("adapterName", this.adapterName);
        json.put("placementId", this.placementId);
        json.put("metadata", this.metadata);
        // The sender is reduced to its name. Here and above, a null value drops the key from the
        // JSON, because org.json's put removes the key on null.
        json.put("networkSender", this.networkSender == null ? null : this.networkSender.name);
    }

}

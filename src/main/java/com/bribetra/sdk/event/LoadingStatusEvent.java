/*
 * Loading-status event that sends the placement id, whether mediation setup completed, and each
 * network's state by name.
 */
package com.bribetra.sdk.event;

import com.bribetra.sdk.config.manager.status.NetworkStatus;
import com.bribetra.sdk.model.config.Placement;
import com.bribetra.sdk.model.mediation.MediationResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class LoadingStatusEvent extends Event {

    public Placement placement = null;

    public MediationResult mediationResult = null;

    public Map<String, NetworkStatus> networkStatuses = null;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("placement", this.placement.id);
        json.put("setupCompleted", this.mediationResult.setupCompleted);
        JSONObject statuses = new JSONObject();
        // placement, mediationResult and networkStatuses must all be set. Each entry becomes the
        // network name mapped to its state name: a skipped network N gives {"N":"SKIPPED"}.
        for (Map.Entry<String, NetworkStatus> entry : this.networkStatuses.entrySet()) {
            statuses.put(entry.getKey(), entry.getValue().getState().name());
        }
        json.put("networkStatuses", statuses);
    }

}

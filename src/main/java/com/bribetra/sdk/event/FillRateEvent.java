/*
 * Fill-rate event carrying only the placement id; placement must be set, or send() logs the
 * NullPointerException and posts nothing.
 */
package com.bribetra.sdk.event;

import com.bribetra.sdk.model.config.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public final class FillRateEvent extends Event {

    public Placement placement = null;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("placement", this.placement.id);
    }

}

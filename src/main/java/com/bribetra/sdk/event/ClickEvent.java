/*
 * Click event that adds the adapter name and placement id; a null field is left out, since
 * org.json's put with a null value removes the key.
 */
package com.bribetra.sdk.event;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickEvent extends Event {

    public String adapterName = null;

    public String placementId = null;

    @Override
    protected void fill(JSONObject json) throws JSONException {
        json.put("adapterName", this.adapterName);
        json.put("placementId", this.placementId);
    }

}

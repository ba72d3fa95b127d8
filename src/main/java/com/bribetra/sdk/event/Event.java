/*
 * Base class for the events posted through ServerClient. send() writes the common fields, lets the
 * subclass add its own through fill(), then posts the JSON.
 */
package com.bribetra.sdk.event;

import com.bribetra.sdk.model.mediation.RequestInfo;
import com.bribetra.sdk.model.mediation.SessionInfo;
import com.bribetra.sdk.util.SdkLogger;
import com.bribetra.sdk.util.ServerClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Événement envoyé au serveur de publicités, en JSON, hors du thread principal.
 */
public abstract class Event {

    public SessionInfo sessionInfo = null;

    public RequestInfo requestInfo = null;

    public boolean once = false;

    /**
     * Ajoute les champs propres à l'événement.
     */
    protected abstract void fill(JSONObject json) throws JSONException;

    public final void send() {
        try {
            JSONObject json = new JSONObject();
            // type is the runtime class's simple name, for example "ClickEvent"; the session and
            // request fields appear only when set.
            json.put("type", this.getClass().getSimpleName());
            json.put("once", this.once);
            if (this.sessionInfo != null) {
                json.put("sessionId", this.sessionInfo.sessionId);
            }
            if (this.requestInfo != null) {
                json.put("requestId", this.requestInfo.requestId);
                json.put("requestTime", this.requestInfo.time);
            }
            // fill runs after the common fields, so a subclass key with the same name replaces one
            // of them.
            this.fill(json);
            ServerClient.post(json);
        } catch (Throwable e) {
            // Any failure, including a NullPointerException from a subclass, is logged and
            // swallowed, so send never throws.
            SdkLogger.logError("Event.send", e);
        }
    }

}

/*
 * Builds a JSON event of type Error from a label and the exception's text, and queues it through
 * ServerClient.post for sending.
 */
package com.bribetra.sdk.util;

import org.json.JSONObject;

public final class ErrorReportingHelper {

    /**
     * Envoie un rapport d'erreur (libellé, exception) au serveur de publicités.
     */
    public static void report(String label, Throwable e) {
        try {
            JSONObject json = new JSONObject();
            json.put("type", "Error");
            json.put("label", label);
            // String.valueOf turns a null exception into the text null instead of failing.
            json.put("exception", String.valueOf(e));
            ServerClient.post(json);
        } catch (Throwable th) {
            SdkLogger.logError("ErrorReportingHelper.report", th);
        }
    }

}

package com.bribetra.sdk.util;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Échanges avec le serveur de publicités, hors du thread principal.
 * Son adresse de base est la propriété système "bribetra.server.url".
 */
public final class ServerClient {

    public static final String BASE_URL_PROPERTY = "bribetra.server.url";

    /**
     * A single thread runs tasks one at a time in submission order, and the tests rely on this to
     * know earlier posts are done. It is a daemon thread, so it never keeps the JVM running.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "BribeTra-network");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void execute(Runnable runnable) {
        ServerClient.EXECUTOR.execute(runnable);
    }

    /**
     * Envoie un événement ou un rapport au serveur, sans attendre la réponse.
     */
    public static void post(final JSONObject json) {
        ServerClient.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The answer buffer is discarded; only failures are logged.
                    ServerClient.request("/events", json.toString(), new StringBuilder());
                } catch (Throwable e) {
                    SdkLogger.logError("ServerClient.post", e);
                }
            }
        });
    }

    /**
     * Envoie une requête (POST si body n'est pas nul, GET sinon) et retourne le code HTTP ;
     * le corps de la réponse est ajouté à answer.
     */
    public static int request(String path, String body, StringBuilder answer) throws IOException {
        // The property is read on every request, so it can change between calls. The path is
        // appended as is and should start with "/".
        String base = System.getProperty(ServerClient.BASE_URL_PROPERTY, "https://ads.bribetra.com");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For codes of 400 and above getInputStream throws, so the error stream is read
            // instead; that stream may be null.
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                answer.append(StreamUtils.readString(in));
                in.close();
            }
            return code;
        } finally {
            // Runs on every path, including a failed write or read.
            connection.disconnect();
        }
    }

}

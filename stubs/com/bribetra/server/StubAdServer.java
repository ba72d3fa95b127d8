/*
 * Stand-in for the SDK's own ad server (config and events), which cannot be had here. It serves on
 * a loopback port the config that its starter gives for an app key (304 when the sent timestamp is
 * not older, 403 for an unknown key), keeps and prints each posted event, and points the SDK's
 * base-URL setting at itself.
 */
package com.bribetra.server;

import com.bribetra.sdk.util.ServerClient;
import com.bribetra.sdk.util.StreamUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubAdServer {

    public final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();

    private final Map<String, JSONObject> configs = new ConcurrentHashMap<String, JSONObject>();

    private final HttpServer server;

    public StubAdServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<String, String>();
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] parts = pair.split("=", 2);
                    query.put(parts[0], URLDecoder.decode(parts[1], "UTF-8"));
                }
                JSONObject config = StubAdServer.this.configs.get(query.get("appKey"));
                if (config == null) {
                    StubAdServer.answer(exchange, HttpURLConnection.HTTP_FORBIDDEN, "");
                } else if (query.containsKey("timestamp") && Long.parseLong(query.get("timestamp")) >= config.optLong("timestamp")) {
                    StubAdServer.answer(exchange, HttpURLConnection.HTTP_NOT_MODIFIED, null);
                } else {
                    StubAdServer.answer(exchange, HttpURLConnection.HTTP_OK, config.toString());
                }
            }
        });
        this.server.createContext("/events", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    JSONObject event = new JSONObject(StreamUtils.readString(exchange.getRequestBody()));
                    System.out.println("[ad server] event " + event);
                    StubAdServer.this.events.add(event);
                    StubAdServer.answer(exchange, HttpURLConnection.HTTP_OK, "");
                } catch (JSONException e) {
                    StubAdServer.answer(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "");
                }
            }
        });
        this.server.start();
        System.setProperty(ServerClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + this.server.getAddress().getPort());
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes("UTF-8");
        exchange.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public void putConfig(String appKey, JSONObject config) {
        this.configs.put(appKey, config);
    }

    public void removeConfig(String appKey) {
        this.configs.remove(appKey);
    }

    /**
     * The first event of this type received within five seconds, or null.
     */
    public JSONObject awaitEvent(String type) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (JSONObject event : this.events) {
                if (type.equals(event.optString("type"))) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    public void stop() {
        this.server.stop(0);
    }

}

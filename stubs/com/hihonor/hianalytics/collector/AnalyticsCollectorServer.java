package com.hihonor.hianalytics.collector;

import com.hihonor.lens.identify.LoopbackServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the analytics collector, the maker's server that takes the analytics SDK's uploads
 * (R.string.analytics_collect_url; no machine here has that server). A small local HTTP server
 * that takes each POST under the collect URL (the URL followed by the event type) of one
 * gzip-packed JSON batch, {@code {"header": {...}, "events": [...]}}, keeps the batch and answers
 * 200. A body that is not such a batch gets 400 and is not kept.
 */
public final class AnalyticsCollectorServer {
    private HttpServer server;

    private final List<JSONObject> batches = new ArrayList<>();

    private AnalyticsCollectorServer() {
    }

    /**
     * Starts the server on this machine at the port and path of the given URL.
     *
     * @param settingUrl the collect URL the app is configured with, e.g.
     *                   {@code http://localhost:18433/lens/analytics}
     * @return the running server
     * @throws IOException when the port cannot be bound
     */
    public static AnalyticsCollectorServer start(String settingUrl) throws IOException {
        AnalyticsCollectorServer instance = new AnalyticsCollectorServer();
        instance.server = LoopbackServer.start(settingUrl, instance::handle);
        return instance;
    }

    /**
     * The batches received so far, oldest first.
     */
    public synchronized List<JSONObject> getBatches() {
        return new ArrayList<>(batches);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            JSONObject batch = read(exchange.getRequestBody());
            status = batch == null || batch.optJSONArray("events") == null ? 400 : 200;
            if (status == 200) {
                synchronized (this) {
                    batches.add(batch);
                }
            }
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private static JSONObject read(InputStream body) {
        try (InputStream in = new GZIPInputStream(body)) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }
}

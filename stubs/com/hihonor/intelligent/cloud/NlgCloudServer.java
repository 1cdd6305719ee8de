package com.hihonor.intelligent.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the text generation (NLG) cloud that the kit's CloudNlgAbilityImpl calls with
 * okhttp server-sent events (no machine here has that cloud). It is a small HTTP server on this
 * machine's loopback interface, on a free port; the kit reaches it when its access url setting
 * (AccessUrlUtil.setAccessUrl, or the stored "voicekit_access"/"access_url" preference that
 * VoiceKit.init reads) is {@link #getBaseUrl()}.
 *
 * Both summary paths (call summary and note template completion) answer from the request: the
 * text in "srcData" is cut into sentences and its lead sentences (at most {@link #LEAD_SENTENCES})
 * come back as the summary, one event per sentence, then the stream ends. A body without text is
 * answered 400 with a JSON code and message, as the cloud's errors are.
 */
public final class NlgCloudServer {
    /**
     * How many leading sentences make the summary.
     */
    public static final int LEAD_SENTENCES = 2;

    private static final String CALL_SUMMARY_PATH = "/aicloud/nlg-service/summary/callsummarization";

    private static final String NOTE_COMPLETION_PATH = "/aicloud-ml/agi/v1/llm-template/sse/completion";

    private final HttpServer server;

    private NlgCloudServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a server on a free loopback port.
     */
    public static NlgCloudServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        NlgCloudServer nlgServer = new NlgCloudServer(httpServer);
        httpServer.createContext(CALL_SUMMARY_PATH, nlgServer::summarize);
        httpServer.createContext(NOTE_COMPLETION_PATH, nlgServer::summarize);
        httpServer.start();
        return nlgServer;
    }

    /**
     * The url the kit's access url setting takes to reach this server.
     */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void summarize(HttpExchange exchange) throws IOException {
        String text = srcData(readBody(exchange));
        if (text == null || text.trim().isEmpty()) {
            JsonObject error = new JsonObject();
            error.addProperty("code", "400");
            error.addProperty("message", "srcData is empty");
            send(exchange, 400, "application/json;charset=utf-8", error.toString());
            return;
        }
        StringBuilder events = new StringBuilder();
        for (String sentence : leadSentences(text)) {
            events.append("data: ").append(sentence.replace("\n", " ")).append("\n\n");
        }
        send(exchange, 200, "text/event-stream;charset=utf-8", events.toString());
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String srcData(String body) {
        try {
            JsonElement value = JsonParser.parseString(body).getAsJsonObject().get("srcData");
            return value == null || value.isJsonNull() ? null : value.getAsString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The first sentences of the text; a sentence ends at 。！？.!? or a line break.
     */
    static List<String> leadSentences(String text) {
        List<String> sentences = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        for (int i = 0; i < text.length() && sentences.size() < LEAD_SENTENCES; i++) {
            char ch = text.charAt(i);
            if (ch != '\n') {
                current.append(ch);
            }
            if ("。！？.!?\n".indexOf(ch) >= 0) {
                String sentence = current.toString().trim();
                if (!sentence.isEmpty()) {
                    sentences.add(sentence);
                }
                current.setLength(0);
            }
        }
        String rest = current.toString().trim();
        if (sentences.size() < LEAD_SENTENCES && !rest.isEmpty()) {
            sentences.add(rest);
        }
        return sentences;
    }

    private static void send(HttpExchange exchange, int code, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

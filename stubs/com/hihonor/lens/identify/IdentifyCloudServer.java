package com.hihonor.lens.identify;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the cloud identify/classify service (R.string.identify_cloud_url). A small local
 * HTTP server that takes the app's JSON POST ({@code {"base64Str": "<jpeg>"}}) and streams its
 * answer the way the app reads it: lines {@code data:{code, message, type, done, data}}.
 * <p>
 * It works out the answer from the image itself: the background is the mean colour of the
 * border; the pixels that differ from it form the subject, whose bounding box is the object box
 * and whose dominant colour gives the class (green: plant, warm and bright: food, warm and dark:
 * animal, blue/violet: goods, grey: text on a light background or document). But for a document
 * or text, the answer names the object's entry: a text telling its colour and class and, when it
 * stands out from a background, that background, its size and place in the picture; and a link to
 * the entry's page, which this server serves ({@code GET <url>/entry/<name>}). It first sends
 * the label answer ({@code type "label"}), then the object answer ({@code type "object"},
 * {@code done true}). An empty or unreadable image gets {@code code "1001"}.
 * <p>
 * The app is pointed at it by the URL setting R.string.identify_cloud_url (a localhost URL with a
 * port): {@link #start(String)} listens on that URL's port and path.
 */
public final class IdentifyCloudServer {
    /**
     * Code of an answer whose request had no readable image.
     */
    public static final String CODE_BAD_IMAGE = "1001";

    private static final int COLOR_DISTANCE = 60;

    private static final int SAMPLE_STEP = 2;

    private HttpServer server;

    private final String url;

    private volatile int requestCount;

    private final Map<String, String> entries = new ConcurrentHashMap<>();

    private IdentifyCloudServer(String url) {
        this.url = url;
    }

    /**
     * Starts the server on this machine at the port and path of the given URL.
     *
     * @param settingUrl the identify URL the app is configured with, e.g.
     *                   {@code http://localhost:18431/lens/identify}
     * @return the running server
     * @throws IOException when the port cannot be bound
     */
    public static IdentifyCloudServer start(String settingUrl) throws IOException {
        IdentifyCloudServer instance = new IdentifyCloudServer(settingUrl);
        instance.server = LoopbackServer.start(settingUrl, instance::handle);
        return instance;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gets how many identify requests have been answered.
     *
     * @return the request count
     */
    public int getRequestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int entryStart = path.indexOf("/entry/");
        if ("GET".equals(exchange.getRequestMethod()) && entryStart >= 0) {
            String name = URLDecoder.decode(path.substring(entryStart + "/entry/".length()), StandardCharsets.UTF_8);
            String text = entries.get(name);
            byte[] page = ("<html><body><h1>" + name + "</h1><p>" + (text == null ? "No such entry." : text)
                + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(text == null ? 404 : 200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        requestCount++;
        List<Map<String, Object>> answers = new ArrayList<>();
        if (!"POST".equals(exchange.getRequestMethod())) {
            answers.add(error("405", "method not allowed"));
        } else {
            BufferedImage image = readImage(exchange.getRequestBody());
            if (image == null) {
                answers.add(error(CODE_BAD_IMAGE, "image is empty or unreadable"));
            } else {
                answers.addAll(identify(image));
            }
        }
        StringBuilder stream = new StringBuilder();
        Gson gson = new Gson();
        for (Map<String, Object> answer : answers) {
            stream.append("data:").append(gson.toJson(answer)).append("\n\n");
        }
        byte[] bytes = stream.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/event-stream; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static BufferedImage readImage(InputStream body) throws IOException {
        String json = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            if (!object.has("base64Str") || object.get("base64Str").isJsonNull()) {
                return null;
            }
            byte[] jpeg = Base64.getDecoder().decode(object.get("base64Str").getAsString());
            return jpeg.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(jpeg));
        } catch (JsonParseException | IllegalStateException | IllegalArgumentException e) {
            return null;
        }
    }

    private List<Map<String, Object>> identify(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] background = borderMean(image);
        int left = width;
        int top = height;
        int right = -1;
        int bottom = -1;
        long sumR = 0;
        long sumG = 0;
        long sumB = 0;
        int count = 0;
        for (int y = 0; y < height; y += SAMPLE_STEP) {
            for (int x = 0; x < width; x += SAMPLE_STEP) {
                int rgb = image.getRGB(x, y);
                int r = (rgb >> 16) & 0xff;
                int g = (rgb >> 8) & 0xff;
                int b = rgb & 0xff;
                if (Math.abs(r - background[0]) + Math.abs(g - background[1])
                        + Math.abs(b - background[2]) < COLOR_DISTANCE) {
                    continue;
                }
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = Math.max(right, x);
                bottom = Math.max(bottom, y);
                sumR += r;
                sumG += g;
                sumB += b;
                count++;
            }
        }
        String type;
        String colorName;
        List<Map<String, Object>> boxes = new ArrayList<>();
        if (count == 0) {
            // No subject stands out: the scene is classed by the whole picture's colour.
            type = classify(background, false);
            colorName = colorName(background);
        } else {
            int[] subject = {(int) (sumR / count), (int) (sumG / count), (int) (sumB / count)};
            boolean darkOnLight = luminance(subject) < luminance(background);
            type = classify(subject, darkOnLight && count * SAMPLE_STEP * SAMPLE_STEP < width * height / 4);
            colorName = colorName(subject);
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("x", left);
            box.put("y", top);
            box.put("width", Math.min(width, right + SAMPLE_STEP) - left);
            box.put("height", Math.min(height, bottom + SAMPLE_STEP) - top);
            boxes.add(box);
        }
        String label = colorName + " " + type;
        Map<String, Object> labelInfo = new LinkedHashMap<>();
        labelInfo.put("types", Collections.singletonList(type));
        labelInfo.put("label", label);
        // a document or a text has no entry: the app asks about the picture itself
        if (!"document".equals(type) && !"text".equals(type)) {
            String text = count == 0 ? String.format(Locale.ROOT, "A %s fills the picture.", label)
                : entryText(label, colorName(background), count * SAMPLE_STEP * SAMPLE_STEP * 100 / (width * height),
                    (left + right) / 2 * 3 / width, (top + bottom) / 2 * 3 / height);
            entries.put(label, text);
            labelInfo.put("text", text);
            labelInfo.put("link", url + "/entry/" + URLEncoder.encode(label, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        Map<String, Object> objectInfo = new LinkedHashMap<>(labelInfo);
        objectInfo.put("boxes", boxes);

        List<Map<String, Object>> answers = new ArrayList<>();
        answers.add(answer("label", false, labelInfo));
        answers.add(answer("object", true, objectInfo));
        return answers;
    }

    /**
     * The entry of a subject: what it is, on what, how large and where; column and row are the
     * picture's thirds (0..2) its centre lies in.
     */
    private static String entryText(String label, String background, int percent, int column, int row) {
        String[] rows = {"top", "middle", "bottom"};
        String[] columns = {"left", "centre", "right"};
        String place = row == 1 && column == 1 ? "the centre" : "the " + rows[Math.min(row, 2)] + " "
            + columns[Math.min(column, 2)];
        return String.format(Locale.ROOT, "A %s stands out from a %s background. It covers about %d%% of the"
            + " picture, in %s.", label, background, Math.max(1, percent), place);
    }

    private static int[] borderMean(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        long r = 0;
        long g = 0;
        long b = 0;
        int n = 0;
        for (int x = 0; x < width; x++) {
            for (int y : new int[] {0, height - 1}) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
                n++;
            }
        }
        for (int y = 0; y < height; y++) {
            for (int x : new int[] {0, width - 1}) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
                n++;
            }
        }
        return new int[] {(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    private static String classify(int[] rgb, boolean smallDarkMarks) {
        float[] hsb = java.awt.Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
        float hue = hsb[0] * 360f;
        if (hsb[1] < 0.2f) {
            return smallDarkMarks ? "text" : "document";
        }
        if (hue >= 70f && hue < 170f) {
            return "plant";
        }
        if (hue < 60f || hue >= 330f) {
            return hsb[2] >= 0.55f ? "food" : "animal";
        }
        return "goods";
    }

    private static String colorName(int[] rgb) {
        float[] hsb = java.awt.Color.RGBtoHSB(rgb[0], rgb[1], rgb[2], null);
        if (hsb[1] < 0.2f) {
            return hsb[2] < 0.3f ? "black" : hsb[2] > 0.8f ? "white" : "grey";
        }
        float hue = hsb[0] * 360f;
        String[] names = {"red", "orange", "yellow", "green", "cyan", "blue", "violet", "pink"};
        float[] limits = {20f, 45f, 70f, 170f, 200f, 260f, 300f, 330f};
        for (int i = 0; i < limits.length; i++) {
            if (hue < limits[i]) {
                return names[i];
            }
        }
        return "red";
    }

    private static double luminance(int[] rgb) {
        return 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2];
    }

    private static Map<String, Object> answer(String type, boolean done, Map<String, Object> info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("message", "success");
        answer.put("type", type);
        answer.put("done", done);
        answer.put("data", Collections.singletonList(info));
        return answer;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("done", true);
        return answer;
    }
}

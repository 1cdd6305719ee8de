package com.hihonor.aipluginengine.nlu.analyzer;

import android.content.Context;

import com.hihonor.aipluginengine.nlu.analyzer.callback.NluAnalyzerCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the AI plugin engine's on-device NLU client (the engine is not on this machine and
 * no registry serves it). It answers from the request: each call reads the "text" of the JSON it
 * is given and returns a JSON answer with code 0, the text, its words, and for time inference the
 * clock times (HH:MM) found in it. Unreadable requests get code 200.
 */
public class NluAnalyzerServiceClient {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}]+");

    private static final Pattern CLOCK_TIME = Pattern.compile("\\b([01]?\\d|2[0-3]):([0-5]\\d)\\b");

    private static final String SERVICE_NAME = "nlu_analyzer";

    private boolean isConnected;

    /**
     * Connects to the engine; the callback hears the result at once.
     *
     * @param context context
     * @param callback connection callback
     * @return true when connected
     */
    public boolean init(Context context, NluAnalyzerServiceConnectCallback callback) {
        isConnected = true;
        if (callback != null) {
            callback.onServiceConnect(0, SERVICE_NAME);
        }
        return true;
    }

    public boolean hasConnected() {
        return isConnected;
    }

    public void destroy() {
        isConnected = false;
    }

    public String initAssistant() {
        return answer("initAssistant", "{}", false);
    }

    public void preStartService(String json) {
        isConnected = true;
    }

    public void releaseResources(String json) {
        isConnected = false;
    }

    public String stopBigModelInfer() {
        return answer("stopBigModelInfer", "{}", false);
    }

    public String analyzeAssistant(String json) {
        return answer("analyzeAssistant", json, false);
    }

    /**
     * Streaming form: the callback hears start, the answer as one partial result, and end.
     *
     * @param json request
     * @param callback events
     * @return the answer
     */
    public String analyzeAssistant(String json, NluAnalyzerCallback callback) {
        String result = answer("analyzeAssistant", json, false);
        if (callback != null) {
            callback.onStart();
            callback.onPartialResult(result);
            callback.onEnd();
        }
        return result;
    }

    public String analyzeDialog(String json) {
        return answer("analyzeDialog", json, false);
    }

    public String analyzeGalleryIntention(String json) {
        return answer("analyzeGalleryIntention", json, false);
    }

    public String getNormalizedExtendEntity(String json) {
        return answer("getNormalizedExtendEntity", json, false);
    }

    public String getSmoothText(String json) {
        return answer("getSmoothText", json, false);
    }

    public String normalizeChinese(String json) {
        return answer("normalizeChinese", json, false);
    }

    public String participleContact(String json) {
        return answer("participleContact", json, false);
    }

    public String timeInferring(String json) {
        return answer("timeInferring", json, true);
    }

    private String answer(String method, String json, boolean withTimes) {
        JSONObject result = new JSONObject();
        try {
            String text = json == null || json.isEmpty() ? "" : new JSONObject(json).optString("text", "");
            result.put("code", 0);
            result.put("method", method);
            result.put("text", text.trim().replaceAll("\\s+", " "));
            JSONArray words = new JSONArray();
            Matcher word = WORD.matcher(text);
            while (word.find()) {
                words.put(word.group());
            }
            result.put("words", words);
            if (withTimes) {
                JSONArray times = new JSONArray();
                Matcher time = CLOCK_TIME.matcher(text);
                while (time.find()) {
                    times.put(String.format(java.util.Locale.ROOT, "%02d:%s", Integer.parseInt(time.group(1)),
                        time.group(2)));
                }
                result.put("times", times);
            }
            return result.toString();
        } catch (JSONException e) {
            return "{\"code\":200,\"method\":\"" + method + "\"}";
        }
    }
}

package com.hihonor.intelligent.http;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for the voice/intelligence cloud kit's HTTP client and the speech cloud's REST paths
 * behind it (no machine here has that cloud). A JSON post is answered in-process, through the same
 * okhttp callback, by what the path asks for: "delete" removes the stored recognition results of
 * the device and succeeds; "offlineresult" returns the text the speech socket recognised for the
 * conversation id; any other path is answered 404.
 */
public final class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpUtils INSTANCE = new OkHttpUtils();

    private final OkHttpClient client = new OkHttpClient();

    private OkHttpUtils() {
    }

    public static OkHttpUtils getInstance() {
        return INSTANCE;
    }

    public void postWithJson(String url, String json, Headers headers, Callback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json == null ? "" : json));
        if (headers != null) {
            builder.headers(headers);
        }
        Request request = builder.build();
        Call call = client.newCall(request);
        String path = request.url().encodedPath();
        JsonObject answer = new JsonObject();
        int httpCode = 200;
        if (path.endsWith("/delete")) {
            WebSocketClient.clearResults();
            answer.addProperty("code", "0");
            answer.addProperty("message", "success");
        } else if (path.endsWith("/offlineresult")) {
            String conversationId = readString(json, "conversationId");
            String text = WebSocketClient.getResult(conversationId);
            if (text == null) {
                answer.addProperty("code", "404");
                answer.addProperty("message", "no result for conversation " + conversationId);
            } else {
                answer.addProperty("code", "0");
                answer.addProperty("message", "success");
                answer.addProperty("conversationId", conversationId);
                answer.addProperty("text", text);
            }
        } else {
            httpCode = 404;
            answer.addProperty("code", "404");
            answer.addProperty("message", "unknown path " + path);
        }
        LogUtil.info(TAG, "post " + path + " -> " + httpCode);
        Response response = new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(httpCode)
                .message(httpCode == 200 ? "OK" : "Not Found")
                .body(ResponseBody.create(JSON, answer.toString()))
                .build();
        try {
            callback.onResponse(call, response);
        } catch (IOException e) {
            callback.onFailure(call, e);
        }
    }

    private static String readString(String json, String key) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

package com.hihonor.lens.shopping.jsbridge;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import logging.LensLogger;

/**
 * A message the page passes to a bridge method: a JSON object with a {@code type} and its
 * {@code data} (an object, or a string holding JSON). A message that is not JSON reads as empty.
 */
public class JsParams {
    private static final String TAG = "JsParams";

    private final String method;

    private final JsonObject message;

    public JsParams(String method, String msg) {
        this.method = method;
        this.message = parse(msg);
    }

    private JsonObject parse(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(msg);
            if (element.isJsonObject()) {
                return element.getAsJsonObject();
            }
        } catch (JsonSyntaxException e) {
            LensLogger.e(TAG, method + ": message is not json");
        }
        return new JsonObject();
    }

    public String getType() {
        return getSimpleData("type", "");
    }

    /**
     * Reads one value by name, from the message itself or else from its data object. A value that
     * is an object or array is given as its JSON text.
     *
     * @param key name
     * @param defaultValue returned when the value is absent
     * @return the value
     */
    public String getSimpleData(String key, String defaultValue) {
        JsonElement value = message.get(key);
        if (value == null) {
            JsonObject data = getDataObject();
            value = data == null ? null : data.get(key);
        }
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Maps the message's data to a bean.
     *
     * @param clazz bean class
     * @param <T> bean type
     * @return the bean, or null when the message has no data
     */
    public <T> T getData(Class<T> clazz) {
        JsonObject data = getDataObject();
        if (data == null) {
            return null;
        }
        try {
            return new Gson().fromJson(data, clazz);
        } catch (JsonSyntaxException e) {
            LensLogger.e(TAG, method + ": data does not match " + clazz.getSimpleName());
            return null;
        }
    }

    private JsonObject getDataObject() {
        JsonElement data = message.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonObject()) {
            return data.getAsJsonObject();
        }
        if (data.isJsonPrimitive()) {
            try {
                JsonElement inner = JsonParser.parseString(data.getAsString());
                return inner.isJsonObject() ? inner.getAsJsonObject() : null;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
        return null;
    }
}

package com.hihonor.lens.shopping.jsbridge;

import android.text.TextUtils;

import com.google.gson.JsonObject;

/**
 * Builds a message from the app to the page: {@code {"type", "msgInfo", "data"}}. The message info
 * the page sent with its request is echoed back so the page can match the answer.
 */
public class JsMsgBuilder {
    private final String msgInfo;

    private final JsonObject data = new JsonObject();

    public JsMsgBuilder(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    /**
     * Adds one value to the message's data.
     *
     * @param key name
     * @param value value
     * @return this builder
     */
    public JsMsgBuilder putData(String key, String value) {
        data.addProperty(key, value);
        return this;
    }

    /**
     * Builds the message text.
     *
     * @param type message type, e.g. refreshToken
     * @return the JSON text
     */
    public String build(String type) {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        if (!TextUtils.isEmpty(msgInfo)) {
            message.addProperty("msgInfo", msgInfo);
        }
        message.add("data", data);
        return message.toString();
    }
}

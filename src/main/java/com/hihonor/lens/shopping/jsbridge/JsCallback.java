package com.hihonor.lens.shopping.jsbridge;

import com.google.gson.JsonObject;

/**
 * The answer a bridge method hands back to the page: {@code {"method", "code", "data"}}, where code
 * 0 is success and -1 failure.
 */
public class JsCallback {
    private static final int CODE_SUCCESS = 0;

    private static final int CODE_FAIL = -1;

    private final String method;

    private final JsonObject data = new JsonObject();

    public JsCallback(String method) {
        this.method = method;
    }

    /**
     * Adds one value to the answer's data.
     *
     * @param key name
     * @param value value
     * @return this callback
     */
    public JsCallback putData(String key, String value) {
        data.addProperty(key, value);
        return this;
    }

    /**
     * Builds the success answer.
     *
     * @return the JSON text
     */
    public String success() {
        return build(CODE_SUCCESS);
    }

    /**
     * Builds the failure answer.
     *
     * @return the JSON text
     */
    public String fail() {
        return build(CODE_FAIL);
    }

    private String build(int code) {
        JsonObject result = new JsonObject();
        result.addProperty("method", method);
        result.addProperty("code", code);
        result.add("data", data);
        return result.toString();
    }
}

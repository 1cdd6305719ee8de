/*
 * Wraps Gson to turn objects into JSON and back, creating a fresh default Gson on each call.
 * Malformed JSON passed to jsonToBean is logged and gives an empty Optional instead of an
 * exception.
 */
package json;

import logging.Logger2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Optional;

public class JsonUtil2 {
    public static <T> String toJson(T bean) {
        return createGson().toJson(bean);
    }

    public static <T> Optional<T> jsonToBean(String json, Class<T> cls) {
        try {
            // ofNullable also turns a null result from Gson into an empty Optional.
            return Optional.ofNullable(createGson().fromJson(json, cls));
        } catch (JsonSyntaxException e) {
            Logger2.logError("JsonUtil", "JsonSyntaxException in jsonToBean for class");
            return Optional.empty();
        }
    }

    public static Gson createGson() {
        return new Gson();
    }
}

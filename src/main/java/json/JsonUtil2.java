/*
 * Serializes values to JSON and parses JSON into a requested class, creating a new default Gson
 * for each call. Malformed input is logged and gives an empty Optional.
 */
package json;

import logging.Logger2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Optional;

public class JsonUtil2 {
    public static <T> String toJson2(T t) {
        return createGson().toJson(t);
    }

    public static <T> Optional<T> jsonToBean(String str, Class<T> cls) {
        Optional<T> empty = Optional.empty();
        try {
            // A null result from Gson also becomes an empty Optional instead of a present null.
            return Optional.ofNullable(createGson().fromJson(str, cls));
        } catch (JsonSyntaxException unused) {
            Logger2.logError("JsonUtil", "JsonSyntaxException in jsonToBean for class");
            return empty;
        }
    }

    public static Gson createGson() {
        return new Gson();
    }
}

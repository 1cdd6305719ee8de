package com.hihonor.lens.clone.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Gson conversions of the clone configuration and of the item maps sent between the devices.
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String beanToJson(Object bean) {
        return GSON.toJson(bean);
    }

    /**
     * @return the JSON object, or null when the text is not one
     */
    public static JsonObject parseJson(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }

    /**
     * @return one bean per array element; empty for a null array, null for an element that does
     *     not convert
     */
    public static <T> List<T> fromJsonArray(JsonArray array, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            try {
                list.add(GSON.fromJson(element, clazz));
            } catch (JsonSyntaxException e) {
                list.add(null);
            }
        }
        return list;
    }

    /**
     * @return the bean, empty for empty or malformed text
     */
    public static <T> Optional<T> jsonToBean(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return Optional.empty();
        }
        try {
            return Optional.ofNullable(GSON.fromJson(json, type));
        } catch (JsonSyntaxException e) {
            return Optional.empty();
        }
    }
}

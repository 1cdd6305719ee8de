package util;

import SYLELIA.JsonSerializer;

/**
 * JSON text of a bean, for logs.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return JsonSerializer.toJson(value);
    }
}

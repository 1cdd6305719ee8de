package json;

import java.util.Optional;

/**
 * JSON to bean and null checks on top of JsonUtil2.
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * The bean read from json; empty when json is malformed or gives nothing.
     */
    public static <T> Optional<T> fromJson(String json, Class<T> type) {
        return JsonUtil2.jsonToBean(json, type);
    }
}

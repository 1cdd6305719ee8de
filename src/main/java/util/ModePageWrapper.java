package util;

import SYLELIA.JsonSerializer;

import java.util.Arrays;

/**
 * JSON and array text of the Q&A beans for requests and logs.
 */
public final class ModePageWrapper {
    private ModePageWrapper() {
    }

    public static String arrayToString(Object[] array) {
        return Arrays.toString(array);
    }

    public static String toJson(Object value) {
        return JsonSerializer.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonSerializer.fromJson(json, type);
    }
}

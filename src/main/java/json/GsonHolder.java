package json;

import com.google.gson.Gson;

/**
 * One Gson shared by the callers that serialize often.
 */
public final class GsonHolder {
    private static final Gson GSON = JsonUtil2.createGson();

    private GsonHolder() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

package session;

import android.text.TextUtils;

import java.util.UUID;

/**
 * Makes the ids that tie the events of one visit together.
 */
public final class SessionIdUtils {
    private SessionIdUtils() {
    }

    /**
     * A new id, unique per call: "<source>-<random uuid>", or just the uuid without a source.
     */
    public static String createSessionId(String source) {
        String uuid = UUID.randomUUID().toString();
        return TextUtils.isEmpty(source) ? uuid : source + "-" + uuid;
    }
}

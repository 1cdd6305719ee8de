package app.device;

/**
 * The stored form of a send request's id.
 */
public final class RequestIds {
    private RequestIds() {
    }

    /**
     * "tag-type-requestId".
     */
    public static String compose(String tag, String type, String requestId) {
        return tag + "-" + type + "-" + requestId;
    }
}

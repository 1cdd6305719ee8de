/*
 * Keeps a running count of successful sends per tag and type, in one instance created on first use
 * through the holder class.
 */
package app.device;

import logging.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Counts successful sends per tag and type (one instance) and logs each.
 */
public final class SendStatistics {
    private static final String TAG = "SendStatistics";

    private final Map<String, Integer> successCounts = new ConcurrentHashMap<>();

    private SendStatistics() {
    }

    private static final class Holder {
        private static final SendStatistics INSTANCE = new SendStatistics();
    }

    public static SendStatistics getInstance() {
        return Holder.INSTANCE;
    }

    public void onSendSuccess(String tag, String type, String requestId) {
        // merge adds 1 atomically and returns the new total. For example, the third success for
        // tag a and type b logs count=3.
        int count = successCounts.merge(tag + "-" + type, 1, Integer::sum);
        Logger2.info(TAG, "sent tag=" + tag + ",type=" + type + ",reqID=" + requestId + ",count=" + count);
    }
}

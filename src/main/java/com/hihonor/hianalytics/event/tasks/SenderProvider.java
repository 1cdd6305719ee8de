package com.hihonor.hianalytics.event.tasks;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the processor that delivers encoded batches. The analytics collector server is not
 * reachable from this app's hosts, so the processor keeps each delivered batch (its type, tag,
 * request id and payload) in memory and answers success with code 200.
 */
public final class SenderProvider {
    private static final KeepingProcessor PROCESSOR = new KeepingProcessor();

    private SenderProvider() {
    }

    public static DataProcessor getProcessor() {
        return PROCESSOR;
    }

    /**
     * The batches delivered so far, oldest first.
     */
    public static List<Object[]> getDelivered() {
        return PROCESSOR.delivered();
    }

    private static final class KeepingProcessor implements DataProcessor {
        private static final int HTTP_OK = 200;

        private final List<Object[]> batches = new ArrayList<>();

        @Override
        public synchronized Pair<Boolean, Integer> processData(byte[] data, String type, String tag, String requestId) {
            batches.add(new Object[] {type, tag, requestId, data == null ? new byte[0] : data.clone()});
            return new Pair<>(Boolean.TRUE, HTTP_OK);
        }

        synchronized List<Object[]> delivered() {
            return new ArrayList<>(batches);
        }
    }
}

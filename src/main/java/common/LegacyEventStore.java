package common;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The legacy-mode cache of recorded analytics events, kept in memory per store name ("stat_v2_1")
 * and tag. Its size is the characters of the stored (encrypted) contents.
 */
public class LegacyEventStore {
    public static final EventCache CACHE = new EventCache();

    protected LegacyEventStore() {
    }

    /**
     * Makes the named store ready for records.
     */
    public static void prepare(String name) {
        CACHE.prepare(name);
    }

    /**
     * (full, stored size): full when the named store holds limitBytes or more.
     */
    public static Pair<Boolean, Long> checkCacheFull(Context context, String name, int limitBytes) {
        return CACHE.checkFull(name, limitBytes);
    }

    /**
     * Recorded events of one mode, by store name and tag.
     */
    public static final class EventCache {
        private final Map<String, Map<String, List<String>>> stores = new ConcurrentHashMap<>();
        private volatile String current = "";
        private volatile boolean pending;

        public void prepare(String name) {
            if (name != null) {
                stores.computeIfAbsent(name, n -> new ConcurrentHashMap<>());
                current = name;
            }
        }

        /**
         * Adds a record to the tag in the store prepared last; returns (the tag's stored size,
         * its event count).
         */
        public synchronized Pair<Long, Integer> add(String tag, String content) {
            Map<String, List<String>> store = stores.computeIfAbsent(current, n -> new ConcurrentHashMap<>());
            List<String> records = store.computeIfAbsent(tag == null ? "" : tag, t -> new ArrayList<>());
            records.add(content == null ? "" : content);
            pending = true;
            return new Pair<>(size(records), records.size());
        }

        public synchronized Pair<Boolean, Long> checkFull(String name, int limitBytes) {
            long total = 0;
            Map<String, List<String>> store = name == null ? null : stores.get(name);
            if (store != null) {
                for (List<String> records : store.values()) {
                    total += size(records);
                }
            }
            return new Pair<>(total >= limitBytes, total);
        }

        /**
         * Events recorded in every store of this mode.
         */
        public synchronized long count() {
            long count = 0;
            for (Map<String, List<String>> store : stores.values()) {
                for (List<String> records : store.values()) {
                    count += records.size();
                }
            }
            return count;
        }

        /**
         * Takes the records of the tag (of every tag for an empty tag) out of every store of this
         * mode; returns them by tag, oldest first.
         */
        public synchronized Map<String, List<String>> take(String tag) {
            Map<String, List<String>> taken = new HashMap<>();
            for (Map<String, List<String>> store : stores.values()) {
                for (Map.Entry<String, List<String>> entry : store.entrySet()) {
                    if (TextUtils.isEmpty(tag) || tag.equals(entry.getKey())) {
                        taken.computeIfAbsent(entry.getKey(), t -> new ArrayList<>()).addAll(entry.getValue());
                        entry.getValue().clear();
                    }
                }
            }
            return taken;
        }

        public boolean isPending() {
            return pending;
        }

        /**
         * The cached events were handed to the sender: nothing is pending until the next record.
         */
        public synchronized void markReported() {
            pending = false;
        }

        private static long size(List<String> records) {
            long size = 0;
            for (String record : records) {
                size += record.length();
            }
            return size;
        }
    }
}

package app.device;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The analytics instances by tag.
 */
public final class InstanceRegistry {
    private static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();

    private InstanceRegistry() {
    }

    public static void register(String tag, HiAnalyticsInstance instance) {
        if (tag != null && instance != null) {
            INSTANCES.put(tag, instance);
        }
    }

    /**
     * The instance of the tag; null when none was registered.
     */
    public static HiAnalyticsInstance findByTag(String tag) {
        return tag == null ? null : INSTANCES.get(tag);
    }
}

/*
 * Registered activities are kept in one process-wide list of weak references. register first
 * removes any entry for the same activity, so each is held once. unregister also drops entries
 * whose activity has been collected. Both methods synchronise on the instance.
 */
package privacy;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the pages that are open and use the camera; a page registers when created and
 * unregisters when destroyed.
 */
public final class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();

    /**
     * Weak references let an activity that never unregisters still be garbage-collected.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        // Runs under the monitor already held, since Java locks are reentrant.
        unregister(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void unregister(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity registered = iterator.next().get();
            if (registered == null || registered == activity) {
                iterator.remove();
            }
        }
    }
}

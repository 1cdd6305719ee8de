package lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The code-scan client pages that are open: a page adds itself when created and removes itself
 * when destroyed. Pages are held weakly.
 */
public final class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityRegistry() {
    }

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void add(Activity activity) {
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void remove(Activity activity) {
        activities.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }
}

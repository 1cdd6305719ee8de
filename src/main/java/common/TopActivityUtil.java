/*
 * Looks up the top activity of the first task that ActivityManager.getAppTasks lists for this app.
 * It returns empty when the application, the manager or any task is absent.
 */
package common;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;
import java.util.Optional;

/**
 * The activity on top of this app's foreground task.
 */
public final class TopActivityUtil {
    private TopActivityUtil() {
    }

    public static Optional<ComponentName> getTopActivityComponent() {
        Application app = AppUtils.getApplication();
        ActivityManager manager = app == null ? null : (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return Optional.empty();
        }
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (tasks == null || tasks.isEmpty()) {
            return Optional.empty();
        }
        // topActivity can be null, and ofNullable turns that case into an empty Optional.
        return Optional.ofNullable(tasks.get(0).getTaskInfo().topActivity);
    }
}

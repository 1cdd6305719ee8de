package screenmode;

import SYLELIA.DeviceUtil2;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Bundle;

import com.hihonor.android.app.ActivityManagerEx;

import java.util.List;

/**
 * Window modes of the screen: split screen and floating (freeform) windows.
 */
public final class ScreenModeHelper {
    private static final int WINDOW_MODE_FREEFORM = 102;

    private static final int WINDOW_MODE_FREEFORM_2 = 105;

    private ScreenModeHelper() {
    }

    /**
     * Whether the activity is one pane of a split screen.
     *
     * @param activity activity
     * @return true in split screen
     */
    public static boolean isInSplitScreen(Activity activity) {
        return DeviceUtil2.isInSplitScreenMode(activity);
    }

    /**
     * Whether a visible task is shown in a floating window.
     *
     * @return true when some visible task floats
     */
    public static boolean isFloatingWindow() {
        List<ActivityManager.RunningTaskInfo> tasks = ActivityManagerEx.getVisibleTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo taskInfo : tasks) {
            Bundle bundle = ActivityManagerEx.getMultiWindow(taskInfo.taskId);
            int windowMode = bundle == null ? 0 : bundle.getInt("windowMode");
            if (windowMode == WINDOW_MODE_FREEFORM || windowMode == WINDOW_MODE_FREEFORM_2) {
                return true;
            }
        }
        return false;
    }
}

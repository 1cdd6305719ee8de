package com.hihonor.android.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's activity manager extension (com.hihonor.android.app.ActivityManagerEx):
 * window modes come from the platform's multi-window state of the activity (100 for a split
 * window, 1 for a full screen); the maker's freeform windows, its task window modes and its top
 * activity query do not exist here, so no freeform window is visible, no task is listed and no top
 * activity is known.
 */
public class ActivityManagerEx {
    private static final int WINDOW_MODE_FULLSCREEN = 1;

    private static final int WINDOW_MODE_SPLIT_PRIMARY = 100;

    private static final int SPLIT_UP_DOWN = 0;

    private static final int SPLIT_LEFT_RIGHT = 1;

    private ActivityManagerEx() {
    }

    public static int getActivityWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode() ? WINDOW_MODE_SPLIT_PRIMARY : WINDOW_MODE_FULLSCREEN;
    }

    /**
     * Where the split's first window sits: "primaryPosition" is 1 (left, beside the other window)
     * when the screen is landscape and 0 (top, above it) otherwise.
     */
    public static Bundle getSplitStacksPos(Activity activity, int splitMode) {
        Bundle bundle = new Bundle();
        boolean isLandscape = activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        bundle.putInt("primaryPosition", isLandscape ? SPLIT_LEFT_RIGHT : SPLIT_UP_DOWN);
        return bundle;
    }

    public static List<ActivityManager.RunningTaskInfo> getVisibleTasks() {
        return new ArrayList<>();
    }

    /**
     * The window mode of a task, as "windowMode": a full screen.
     */
    public static Bundle getMultiWindow(int taskId) {
        Bundle bundle = new Bundle();
        bundle.putInt("windowMode", WINDOW_MODE_FULLSCREEN);
        return bundle;
    }

    /**
     * The top activity, as "activityInfo": none is known, so the bundle is empty.
     */
    public static Bundle getTopActivity() {
        return new Bundle();
    }

    public static boolean isFreeFormVisible() {
        return false;
    }
}

package SYLELIA;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import logging.Logger2;

/**
 * Starts activities without letting a missing target or a refused start crash the caller: each
 * start returns whether it went through. A start from a context that is not an activity gets
 * FLAG_ACTIVITY_NEW_TASK.
 */
public final class ActivityStarter {
    private static final String TAG = "ActivityStarter";

    private ActivityStarter() {
    }

    /**
     * True when some installed activity can take the intent.
     */
    public static boolean canHandle(Context context, Intent intent) {
        return context != null && intent != null
                && intent.resolveActivity(context.getPackageManager()) != null;
    }

    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            Logger2.warn(TAG, "startActivity: context or intent is null");
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error(TAG, "startActivity failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null || intent == null) {
            Logger2.warn(TAG, "startActivityForResult: activity or intent is null");
            return false;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger2.error(TAG, "startActivityForResult failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean startFeedback(Context context, Intent intent) {
        return startActivity(context, intent);
    }
}

/*
 * Static helpers for an activity's window and for finding out who started it. The window helpers
 * edit the window's layout attributes: the fullscreen flag follows orientation, the cutout mode is
 * set, and overlay windows are hidden. They also route window insets to the WindowHelper
 * singleton. setInsetsListener first has WindowHelper prepare the window, then installs a
 * decor-view listener that passes each insets change through handleWindowInsets and
 * onInsetsApplied. The caller lookup tries the activity's calling package, then a reflective
 * activity-manager query, then the hidden referrer field, and falls through to the next source on
 * each empty result.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.widget.DecouplingUtil.ReflectUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Optional;

public class ActivityUtil {

    /**
     * One tag, built from a prefix and the class name, used by every log call in this class.
     */
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "ActivityUtil");

    public ActivityUtil() {
    }

    public static void prepareWindow(Activity activity) {
        WindowHelper.getInstance().setupWindow(activity);
    }

    /**
     * Gets the activity manager service through ActivityManager.getService and asks its
     * getLaunchedFromPackage for the activity's token, all by reflection. Returns "" when the
     * service is null or any reflective step throws; whatever the final call returns, including
     * null, is passed through unchanged.
     */
    public static String getDeeplinkPackage(Activity activity) {
        try {
            Class clazz = ActivityManager.class;
            Method method = clazz.getMethod("getService");
            Object amsObject = method.invoke(null);
            if (amsObject == null) {
                return "";
            }
            method = amsObject.getClass().getMethod("getLaunchedFromPackage", IBinder.class);
            Method getActivityToken = Activity.class.getMethod("getActivityToken");
            IBinder activityToken = (IBinder) getActivityToken.invoke(activity);
            return (String) method.invoke(amsObject, activityToken);
        } catch (Exception e) {
            logging.Logger2.e(TAG, "getDeeplinkRealPackage error");
            return "";
        }
    }

    /**
     * Reads Activity's private mReferrer field by reflection. A null activity, a null field value
     * or any failure gives "". Lookup and access errors are logged, and any other throwable is
     * swallowed without a log.
     */
    public static String getReferrer(Activity activity) {
        if (activity == null) {
            logging.Logger2.e(TAG, "the params is error");
            return "";
        }

        try {
            @SuppressWarnings("rawtypes")
            Class clazz = Class.forName("android.app.Activity");
            Field mReferrerField = clazz.getDeclaredField("mReferrer");
            mReferrerField.setAccessible(true);
            String referrer = (String) mReferrerField.get(activity);
            return referrer == null ? "" : referrer;
        } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException exp) {
            logging.Logger2.e(TAG, "occur exception: " + exp.getMessage());
        } catch (Throwable temp) {
            // any other error also yields an empty result
        }
        return "";
    }

    /**
     * Sets FLAG_FULLSCREEN in landscape and clears it in portrait, leaving the other flag bits as
     * they are. Does nothing if the activity, window or attributes are null.
     */
    public static void updateFullscreenFlag(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams == null) {
            return;
        }
        if (ActivityUtil.isLandscape(activity)) {
            // 横屏添加全屏标志
            windowParams.flags = windowParams.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            // 竖屏清除全屏标志
            windowParams.flags = windowParams.flags & (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Changes to the params object take effect only once it is written back through
        // setAttributes.
        window.setAttributes(windowParams);
    }

    /**
     * WindowHelper sets up the window before the listener is attached. Because a view holds a
     * single insets listener, this replaces any listener already on the decor view.
     */
    public static void setInsetsListener(Activity activity) {
        if (activity == null) {
            logging.Logger2.w(TAG, "activity is null");
            return;
        }

        prepareWindow(activity);

        activity.getWindow().getDecorView().setOnApplyWindowInsetsListener((view, windowInsets) -> {
            // Invoke method called when system window insets change are made
            return handleWindowInsets(activity, view, windowInsets);
        });
    }

    /**
     * Lets content extend into the display cutout along the short screen edges, with the same null
     * guards as updateFullscreenFlag.
     */
    public static void setCutoutModeShortEdges(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = window.getAttributes();
        if (windowParams == null) {
            return;
        }

        // 设置刘海屏模式
        windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(windowParams);
    }

    /**
     * Example: if getCallingPackage returns null because the activity was not started for a
     * result, the deep-link lookup runs next; if that also gives "", the referrer is used. A null
     * activity yields "".
     */
    public static String getCallingPackageName(Activity activity) {
        String mCallingPackage = "";
        if (activity != null) {
            mCallingPackage = activity.getCallingPackage();

            if (TextUtils.isEmpty(mCallingPackage)) {
                mCallingPackage = getDeeplinkPackage(activity);
            }

            if (TextUtils.isEmpty(mCallingPackage)) {
                mCallingPackage = getReferrer(activity);
            }
        }
        return mCallingPackage;
    }

    public static void onInsetsApplied(WindowInsets insets) {
        // Hands the insets to the same WindowHelper instance that prepareWindow set up.
        WindowHelper.getInstance().handleInsets(insets);
    }

    public static void hideOverlayWindows(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        // On API 31 and later the public setHideOverlayWindows is used; without the
        // HIDE_OVERLAY_WINDOWS permission it throws SecurityException, which is logged and
        // ignored. Earlier releases call Window's addSystemFlags reflectively with the flag named
        // in the inline comment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                window.setHideOverlayWindows(true);
            } catch (SecurityException e) {
                logging.Logger2.e(TAG, "permission denial:HIDE_OVERLAY_WINDOWS");
            }
        } else {
            ReflectUtil.callMethod(window,
                    "addSystemFlags",
                    new Class[] {int.class},
                    new Object[] {0x00080000 /* WindowManager.LayoutParams.PRIVATE_FLAG_HIDE_NON_SYSTEM_OVERLAY_WINDOWS */},
                    Window.class);
        }
    }

    public static boolean isMainThread() {
        // True only when the caller's thread id equals the id of the main looper's thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * Returns false when resources or configuration are null; any orientation other than
     * landscape, including undefined, counts as not landscape.
     */
    public static boolean isLandscape(Context context) {
        Resources res = context.getResources();
        if (res == null) {
            return false;
        }
        Configuration config = res.getConfiguration();
        if (config == null) {
            return false;
        }

        return config.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Reads the "activityInfo" entry from the Bundle returned by ActivityManagerEx.getTopActivity.
     * If it is an ActivityInfo, builds a ComponentName from its package and class name; otherwise,
     * including when the key is absent, returns an empty Optional.
     */
    public static Optional<ComponentName> getTopActivityComponent() {
        Bundle topActivity = ActivityManagerEx.getTopActivity();
        @SuppressWarnings("deprecation")
        Object activityInfo = topActivity.get("activityInfo");
        if (activityInfo instanceof ActivityInfo) {
            ActivityInfo info = (ActivityInfo) activityInfo;
            return Optional.of(new ComponentName(info.packageName, info.name));
        } else {
            return Optional.empty();
        }
    }

    /**
     * Setting a listener replaces the decor view's default insets handling. So when
     * SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN is set, the decor view's own onApplyWindowInsets is called
     * explicitly. The insets then go to WindowHelper and are returned as received.
     */
    public static WindowInsets handleWindowInsets(Activity activity, View view, WindowInsets windowInsets) {
        int visibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((visibility & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
            activity.getWindow().getDecorView().onApplyWindowInsets(windowInsets);
        }
        ActivityUtil.onInsetsApplied(windowInsets);
        return windowInsets;
    }
}

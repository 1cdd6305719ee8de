package SYLELIA;

import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.provider.SettingsEx;

import java.util.List;

public class ScreenUtil {
    public static final String TAG =
            LogTagBuilder.buildTag("ScanKit_DocScan_", "ScreenUtil");

    /**
     * isFreeFormWindow
     *
     * @param context A context object to check if the window is in freeform mode.
     * @return return true if the window is in freeform mode, otherwise return false.
     */
    public static boolean isFreeFormWindow(Context context) {
        if (context instanceof Activity) {
            int windowMode = ActivityManagerEx.getActivityWindowMode((Activity) context);
            // Both window modes 102 and 105 count as freeform; any other context type returns
            // false.
            if (windowMode == WindowModeUtil.MODE_FLOATING || windowMode == 105) {
                return true;
            }
        }

        return false;
    }

    /**
     * 是否开启手势导航
     *
     * @param context context
     * @return true 是，false否
     */
    public static boolean isGestureNavigation(Context context) {
        if (context == null) {
            logging.Logger2.e(TAG, "error isGestureNavigation context is null.");
            return false;
        }
        // Read for the current user; isGestureNavigationEnabled() reads the same key without a
        // user and also checks display_indicator.
        int result =
                SettingsEx.Secure.getIntForUser(context.getContentResolver(),
                        "secure_gesture_navigation", 0, UserHandleEx.myUserId());
        return result == 1;
    }

    /**
     * 获取底部导航栏的高度
     *
     * @param context context
     * @return int 导航栏高度
     */
    public static int getNavigationBarHeight2(Context context) {
        if (context == null) {
            logging.Logger2.w(TAG, "Get navigation bar height: param is null.");
            return 0;
        }

        int showNavId = context.getResources()
                .getIdentifier("config_showNavigationBar", "bool", "android");
        if (showNavId != 0 && context.getResources().getBoolean(showNavId)) {
            int resourceId = context.getResources()
                    .getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight =
                    context.getResources().getDimensionPixelSize(resourceId);
            logging.Logger2.d(TAG, "getNavigationBarHeight() = " + navigationBarHeight);
            return navigationBarHeight;
        } else {
            logging.Logger2.d(TAG, "getNavigationBarHeight() = 0");
            return 0;
        }
    }

    /**
     * Get dimension size safe.
     *
     * @param context   context
     * @param dimension dimension id
     * @return dimension size
     */
    public static int getDimenSizeSafe(Context context, int dimension) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int dimenSize = 0;
        try {
            // A missing resource gives 0 instead of an exception.
            dimenSize = resources.getDimensionPixelSize(dimension);
        } catch (Resources.NotFoundException e) {
            logging.Logger2.e(TAG, "get dimens size error, some dimens is not found!!!");
        }
        return dimenSize;
    }

    /**
     * Get available screen height.
     *
     * @param context context
     * @return available screen height
     */
    public static int getAvailableScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
        Rect bounds = windowMetrics.getBounds();
        WindowInsets windowInsets = windowMetrics.getWindowInsets();
        // The top inset is taken from the navigation-bar and cutout insets and ignores their
        // current visibility.
        Insets insets =
                windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());
        int statusBarHeight = insets.top;
        // The navigation bar height is subtracted only when getNavBarVisibilityFlag() reports
        // VISIBLE, i.e. when gesture navigation is off or the display indicator is on.
        int navigationBarHeight =
                getNavBarVisibilityFlag(context) == View.SYSTEM_UI_FLAG_VISIBLE
                        ? getNavigationBarHeight2(context)
                        : 0;
        // Bounds come from getCurrentWindowMetrics(), so this is the current window's height, not
        // the whole display's.
        return bounds.height() - statusBarHeight - navigationBarHeight;
    }

    /**
     * 获得真实display屏幕像素密度(不包括分身大屏等)
     *
     * @return 真实display屏幕像素密度
     */
    public static int getLcdDensity() {
        return SystemPropertiesEx.getInt("ro.sf.lcd_density", 0);
    }

    /**
     * 获取单手模式状态
     *
     * @param context Param context context
     * @return isSingleHandMode true -> 单手模式, false-> 非单手模式
     */
    public static boolean isSingleHandMode(Context context) {
        if (context == null) {
            logging.Logger2.e(TAG, "context is null");
            return false;
        }

        String settingHandState =
                Settings.Global.getString(context.getContentResolver(), "single_hand_mode");
        // A missing setting is null and matches neither value, so it reads as not in single-hand
        // mode.
        if (TextUtils.equals(settingHandState, "right") || TextUtils.equals(
                settingHandState, "left")) {
            logging.Logger2.i(TAG, "isSingleHandMode: true");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get color resource.
     *
     * @param context  context
     * @param colorRes color resource
     * @return color resource
     */
    public static int getColorRes2(Context context, int colorRes) {
        // context must not be null.
        return context.getColor(colorRes);
    }

    /**
     * convert px to dp.
     *
     * @param context context to get screen density, if context is null, return 0;
     * @param pxSize  pxSize px size to convert dp
     * @return dp size
     */
    public static int pxToDp(Context context, float pxSize) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest dp, e.g. 90 px at density 3.0 gives 30.
        return Math.round(pxSize / scale);
    }

    /**
     * Get string resource safe.
     *
     * @param context  context
     * @param textRes  string resource
     * @return string resource
     */
    @Nullable
    public static String getStringSafe(Context context, int textRes) {
        if (context == null) {
            logging.Logger2.e(TAG, "getString context is null");
            return null;
        }
        return context.getResources().getString(textRes);
    }

    /**
     * 底部导航栏是否显示
     *
     * @param context context
     * @return false:隐藏，true:显示
     */
    public static boolean isNavigationBarVisible(Context context) {
        if (context == null) {
            return false;
        }
        // A missing setting defaults to 0, which reads as visible.
        return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) == 0;
    }

    /**
     * 判断是否在多窗口模式下显示
     *
     * @return 是返回true，否返回false
     */
    public static boolean isAnyInMultiWindow() {
        List<ActivityManager.RunningTaskInfo> runningTask =
                ActivityManagerEx.getVisibleTasks();
        if (runningTask != null) {
            for (ActivityManager.RunningTaskInfo taskInfo : runningTask) {
                Bundle bundle = ActivityManagerEx.getMultiWindow(taskInfo.taskId);
                // Returns on the first visible task whose mode is 100, 101 or 102.
                int windowMode = bundle.getInt("windowMode");
                logging.Logger2.i(TAG, "isInMultiWindowMode " + "is " + windowMode);
                if (windowMode == WindowModeUtil.MODE_SPLIT_PRIMARY
                        || windowMode == WindowModeUtil.MODE_SPLIT_SECONDARY
                        || windowMode == WindowModeUtil.MODE_FLOATING) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置底部导航条透明
     *
     * @param activity activity
     */
    public static void setTransparentNavigationBar(Activity activity) {
        // activity must not be null.
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the now transparent navigation bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Convert dp to px.
     *
     * @param context context to get screen density, if context is null, return 0;
     * @param dpSize  dp size to convert px
     * @return px size
     */
    public static int dpToPx(Context context, float dpSize) {
        if (context == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounded to the nearest pixel, e.g. 16 dp at density 2.625 gives 42.
        return Math.round(dpSize * scale);
    }

    /**
     * Get system bar flag: View.SYSTEM_UI_FLAG_FULLSCREEN when gesture navigation is enabled,
     * otherwise View.SYSTEM_UI_FLAG_VISIBLE
     *
     * @param context context
     * @return fullscreen flag or visible flag
     */
    public static int getNavBarVisibilityFlag(Context context) {
        // The result is 1 only when gesture navigation is on and display_indicator is 0.
        boolean isGestureNavigation = isGestureNavigationEnabled(context) == 1;
        if (!isGestureNavigation) {
            return View.SYSTEM_UI_FLAG_VISIBLE;
        } else {
            return View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
    }

    /**
     * Get current screen height.
     *
     * @param context context
     * @return current screen height
     */
    public static int getCurrentScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? 0 : windowManager.getCurrentWindowMetrics().getBounds().height();
    }

    /**
     * 获取真实屏幕像素密度
     *
     * @return 包括触控休眠后真实分辨率的屏幕像素密度
     */
    public static int getRealDensity() {
        int realLcdDensity = SystemPropertiesEx.getInt("ro.sf.real_lcd_density", getLcdDensity());
        int dpi = SystemPropertiesEx.getInt("persist.sys.dpi", realLcdDensity);
        int realDpi = SystemPropertiesEx.getInt("persist.sys.realdpi", realLcdDensity);
        // Integer math scales the real density by realdpi/dpi, e.g. 480 * 320 / 480 = 320; when
        // neither persist property is set, both default to realLcdDensity and the result equals
        // it.
        return realLcdDensity * realDpi / dpi;
    }

    /**
     * get screen width.
     *
     * @param context context
     * @return screen width
     */
    public static int getScreenWidth(@Nullable Context context) {
        if (geometry.ParamCheck.isNull(TAG, "getScreenWidth", "context", context)) {
            return 0;
        }
        Resources res = context.getResources();
        if (res == null) {
            return 0;
        }
        DisplayMetrics dm = res.getDisplayMetrics();
        if (dm == null) {
            return 0;
        }
        return dm.widthPixels;
    }

    /**
     * Determine whether the current layout is right to left.
     *
     * @param context context
     * @return true if the current layout is right to left, false otherwise
     */
    public static boolean isRtlLayout(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection()
                == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * get the real screen size, means physical screen size : DisplayMetrics.widthPixels;
     * DisplayMetrics.heightPixels;
     *
     * @param activity activity to get screen size.
     * @return screen size, [0] represent screenWidth, [1] represent screenHeight.
     */
    @SuppressWarnings(value = "deprecation")
    public static int[] getRealScreenSize(Activity activity) {
        // A null activity or an activity with no attached display gives {0, 0}.
        if (activity == null || activity.getDisplay() == null) {
            return new int[]{0, 0};
        }
        int[] size = new int[2];
        DisplayMetrics displayMetrics = new DisplayMetrics();

        // Real metrics include system decorations, so the navigation and status bars are counted.
        activity.getDisplay().getRealMetrics(displayMetrics);
        size[0] = displayMetrics.widthPixels;
        size[1] = displayMetrics.heightPixels;
        return size;
    }

    /**
     * get status bar height. return value in int.
     *
     * @param context context to get status bar height.If context is null , return 0.
     * @return StatusHeight. the height of status bar.
     */
    public static int getStatusBarHeightValue(Context context) {
        if (context == null) {
            return 0;
        }
        Resources resources = context.getResources();
        int result = 0;

        // 获取状态栏高度的资源id
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        try {
            // A resource id of 0 throws NotFoundException, which ends in 0 here.
            result = resources.getDimensionPixelSize(resourceId);
        } catch (Resources.NotFoundException e) {
            logging.Logger2.e(TAG, "status bar height not found!");
        }
        return result;
    }

    /**
     * Get layout direction.
     *
     * @param context context
     * @return layout direction
     */
    public static int getLayoutDirection2(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection();
    }

    /**
     * 获取当前最大窗口的尺寸
     *
     * @param context context
     * @param size    size
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void getMaxWindowSize(Context context, Point size) {
        if (context == null || size == null) {
            return;
        }
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager == null) {
            return;
        }
        WindowMetrics windowMetrics = windowManager.getMaximumWindowMetrics();
        Rect bounds = new Rect();
        // The size comes from getMaximumWindowMetrics(), so it is the largest size the window
        // could take, not its current size.
        bounds = windowMetrics.getBounds();
        // Writes into the caller's Point; on null input or no WindowManager the Point is left
        // unchanged.
        size.x = bounds.width();
        size.y = bounds.height();
    }

    /**
     * dp转px
     *
     * @param dp dp
     * @return px
     */
    public static int dpToPixel(float dp) {
        // Adding 0.5 before the cast rounds half up for positive values, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5, stored as 28. System display metrics are used, not any context's.
        return (int)
                (TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics())
                        + 0.5f);
    }

    /**
     * 生成应用皮肤的ThemeContext
     *
     * @param context       activity context
     * @param themeFileName 主题资源名
     * @return ThemeContext
     */
    @Nullable
    public static ContextThemeWrapper getThemedContext(
            Context context, String themeFileName) {
        if (context == null) {
            logging.Logger2.e(TAG, "error getHwThemeContext context is null");
            return null;
        }
        ContextThemeWrapper themedContext = null;
        // An empty name keeps the caller's own theme when it already has one.
        if (TextUtils.isEmpty(themeFileName) && context instanceof ContextThemeWrapper) {
            return (ContextThemeWrapper) context;
        }
        String style = themeFileName;
        // With null type and package, the name must be a full "package:type/name" resource name.
        int themeId = context.getResources().getIdentifier(style, null, null);
        if (themeId > 0) {
            themedContext = new ContextThemeWrapper(context, themeId);
        }
        // When the name does not resolve, this falls back to the given context, or returns null if
        // it is not a ContextThemeWrapper.
        if (themedContext == null && context instanceof ContextThemeWrapper) {
            return (ContextThemeWrapper) context;
        } else {
            return themedContext;
        }
    }

    /**
     * Get whether gesture navigation is enabled with the display indicator off.
     *
     * @param context context
     * @return 1 if gesture navigation is enabled and the display indicator is off, 0 otherwise
     */
    public static int isGestureNavigationEnabled(Context context) {
        int gestureNavigation =
                Settings.Secure.getInt(context.getContentResolver(), "secure_gesture_navigation", 0);
        int immersiveMode =
                Settings.Secure.getInt(context.getContentResolver(), "display_indicator", 0);
        return gestureNavigation == 1 && immersiveMode == 0 ? 1 : 0;
    }

    /**
     * Enable fullscreen cutout.
     *
     * @param activity activity
     */
    public static void enableFullscreenCutout(Activity activity) {
        // 横竖屏都显示刘海屏
        Window window = activity.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // FLAG_FULLSCREEN together with short-edges mode lets content use the cutout area in both
        // orientations.
        attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }

    /**
     * get string resource value. return float value.
     *
     * @param context  param context. Using context to get value
     * @param floatRes param float res, a string resource id
     * @return value in float.
     */
    public static float getStringResourceFloat(Context context, int floatRes) {
        // The float is stored as a string resource and parsed strictly; context must not be null.
        final String val = context.getResources().getString(floatRes);
        return FloatUtils.parseFloatStrict(val);
    }

    /**
     * while textview false includeFont Padding, getHeight will be error to match contain hight of lines, it
     * will be used.
     *
     * @param textView textview valid to calculate height
     * @return Real height of textview to display
     */
    public static int getTextViewHeight(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // Lines are capped at maxLines when a positive maximum is set and exceeded.
        int lineNum =
                textView.getMaxLines() > 0 && textView.getLineCount() > textView.getMaxLines()
                        ? textView.getMaxLines()
                        : textView.getLineCount();
        float fontHeight;
        // With font padding the full top-to-bottom extent is used, otherwise only ascent to
        // descent.
        if (textView.getIncludeFontPadding()) {
            fontHeight =
                    textView.getPaint().getFontMetrics().bottom - textView.getPaint().getFontMetrics().top;
        } else {
            fontHeight = textView.getPaint().getFontMetrics().descent
                    - textView.getPaint().getFontMetrics().ascent;
        }
        // The cast applies before the multiplication, e.g. 20.7 px per line over 3 lines gives 20
        // * 3 = 60.
        int contentHeight = (int) fontHeight * lineNum;
        return contentHeight;
    }

    public static int getNavigationBarHeight(Context context) {
        return getNavigationBarHeight2(context);
    }

    public static int getLayoutDirection(Context context) {
        return getLayoutDirection2(context);
    }

    /**
     * True when the device has a navigation bar and it is shown.
     */
    public static boolean hasNavigationBar(Context context) {
        return getNavigationBarHeight2(context) > 0 && isNavigationBarVisible(context);
    }

    /**
     * The display's default density, which the system display-size setting does not change.
     */
    public static int getDefaultDensityDpi() {
        return DisplayMetrics.DENSITY_DEVICE_STABLE;
    }

    public static int getDimen(Context context, int dimension) {
        return getDimenSizeSafe(context, dimension);
    }

    public static int getColorRes(Context context, int colorRes) {
        return getColorRes2(context, colorRes);
    }

    public static int getScreenHeight(Context context) {
        return getCurrentScreenHeight(context);
    }

    public static ContextThemeWrapper createThemeContext(Context context, String themeFileName) {
        return getThemedContext(context, themeFileName);
    }

    public static boolean isNavigationBarShown(Context context) {
        return isNavigationBarVisible(context);
    }
}

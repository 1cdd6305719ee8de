package SYLELIA;

import LensLogger.LogTagBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.widget.HwCutoutUtil;
import com.hihonor.lens.basicmodule.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.Locale;

/**
 * Static utility state is shared by all callers: screenInches and the PC-mode result are computed
 * once and reused until the flags below say otherwise.
 */
public class DeviceUtil2 {
    public static final String TAG = LogTagBuilder.buildTag("ScanKit_DocScan_", "DeviceUtil");
    /**
     * SoC 黑名单
     */
    public static final String[] SOC_BLACKLIST = {"SM6225"};

    /**
     * Screen size refresh flag, set by {@link #refreshScreenSizeFlag()}.
     * When true, the screen size is recalculated on every call.
     */
    public static boolean screenSizeCached = false;
    /**
     * Zero or below means not yet computed, which forces a computation on the next
     * getScreenInches() call.
     */
    public static double screenInches = 0.0;
    // pc mode
    public static boolean isPcMode = false;
    /**
     * Set once isPcModeEnabled() finishes a lookup; after that isPcMode is returned without
     * reflection.
     */
    public static boolean pcModeChecked = false;

    /**
     * 设置状态栏和导航栏的背景色，并让布局延伸到系统栏下
     *
     * @param activity activity
     */
    public static void setTransparentSystemBars(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The status and navigation bar colors set below only take effect with this flag.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(activity.getResources().getColor(R.color.magic_color_bg_cardview));
        window.setNavigationBarColor(activity.getResources().getColor(R.color.magic_color_bg_cardview));
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        // OR-ing into the current visibility keeps flags already set by others; together these let
        // content lay out under both system bars.
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(visibility);
    }

    /**
     * Whether in split screen mode.
     *
     * @param activity View activity view
     * @return {@code true} when in split screen mode.
     */
    public static boolean isInSplitScreenMode(Activity activity) {

        if (activity == null) {
            logging.Logger2.i(TAG, "activity is null, return false");
            return false;
        }

        // 如果 activity 不是多窗口模式，则一定不是 分屏 or 悬浮窗 的模式
        if (!activity.isInMultiWindowMode()) {
            logging.Logger2.i(TAG, "not in split screen mode, return false.");
            return false;
        }

        // 如果 activity 的窗口模式不是分屏模式(100/101)，则一定不是 分屏 的模式
        int windowMode = WindowModeUtil.getInstance().getWindowMode(activity);
        if (windowMode != WindowModeUtil.MODE_SPLIT_PRIMARY
                && windowMode != WindowModeUtil.MODE_SPLIT_SECONDARY) {
            // Any multi-window mode other than 100/101 is treated as a floating window, not split
            // screen.
            logging.Logger2.i(TAG, "in hover window mode, return false");
            return false;
        }

        logging.Logger2.i(TAG, "in split screen mode, return true.");
        return true;
    }

    /**
     * Judgement Rtl needs layout mirror allowed languages
     *
     * @return {@code true} when load layout with RTL.
     */
    public static boolean isRtlLanguage() {
        String lang = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(lang)) {
            return false;
        }
        // Only these exact codes match; "he" is not checked, so Hebrew is recognised only when the
        // language is reported as "iw".
        boolean isArabicOrPersian = "ar".equals(lang) || "fa".equals(lang); // 阿拉伯语、波斯语
        boolean isHebrewUrduOrUyghur =
                "iw".equals(lang) || "ur".equals(lang) || "ug".equals(lang); // 希伯来语、乌尔都语、维吾尔语
        return isArabicOrPersian || isHebrewUrduOrUyghur;
    }

    /**
     * 是否是在宽屏PAD的情况
     *
     * @return true 是  false 否
     */
    public static boolean isTablet() {
        // deviceCharacteristics must not be null, or this throws.
        return DeviceInfo.deviceCharacteristics.equals("tablet");
    }

    /**
     * 是否开启pc投频模式
     *
     * @return true开启  false未开启
     */
    public static boolean isPcCastMode() {
        if (!ThemeUtils.isSupported()) {
            return false;
        }
        if (!isPcModeEnabled()) {
            return false;
        }
        boolean isPcCastModeResult;
        try {
            Class cls = Class.forName("android.util.HwPCUtils");
            Method method = cls.getMethod("isPcCastMode");
            Boolean isPcCastMode = null;
            if (method != null) {
                // The method is static, so the receiver passed to invoke is ignored.
                isPcCastMode = (Boolean) method.invoke(cls);
            }
            if (isPcCastMode == null) {
                return false;
            }

            isPcCastModeResult = isPcCastMode;
        } catch (ClassNotFoundException | SecurityException | NoSuchMethodException |
                IllegalArgumentException | IllegalAccessException
                | InvocationTargetException e) {
            logging.Logger2.e(TAG, e.getMessage());
            return false;
        }

        // isPcModeEnabled() is cached by now, so this second call costs no reflection.
        return isPcCastModeResult && isPcModeEnabled();
    }

    /**
     * 设置是否开启刘海屏模式
     *
     * @param window   window
     * @param activity activity
     */
    public static void setCutoutMode(Window window, Activity activity) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        final int layoutMode = HwCutoutUtil.getDisplayCutoutStatus(window.getContext()) ?
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                : WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        attrs.layoutInDisplayCutoutMode = layoutMode;
        // Applied after the cutout choice so that freeform always ends with the default cutout
        // mode; a null activity keeps the cutout-based mode.
        if (DeviceUtil2.isInFreeFormMode(activity)) {
            attrs.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
        }
        // Changes to attrs only take effect once they are set back on the window.
        window.setAttributes(attrs);
    }

    /**
     * 使用 SystemPropertiesEx 去拿对应 property 的值，并且跟黑名单里面做对比
     *
     * @return boolean
     */
    public static boolean isSocSupported() {
        String socModel = SystemPropertiesEx.get("ro.soc.model");
        String qtiSocModel = SystemPropertiesEx.get("ro.vendor.qti.soc_model");
        for (String socBlacklistItem : SOC_BLACKLIST) {
            // An empty or missing property never matches, so a device reporting neither is treated
            // as supported.
            if (!TextUtils.isEmpty(socModel) && socModel.equals(socBlacklistItem)) {
                return false;
            }
            if (!TextUtils.isEmpty(qtiSocModel) && qtiSocModel.equals(socBlacklistItem)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为系统深色模式
     *
     * @param context context
     * @return true-深色模式, false-非深色模式
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }

        // 深色模式
        int darkModeFlag = Configuration.UI_MODE_NIGHT_YES;
        Context appContext = context.getApplicationContext();
        // Reads the application configuration, so a night mode overridden only on an activity is
        // not reflected here.
        Configuration configuration = appContext.getResources().getConfiguration();
        // 检查当前系统模式
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == darkModeFlag;
    }

    /**
     * get screen inches.
     *
     * @param context Param context context, get context
     * @return screen inches, if context is null, return 0.
     */
    public static double getScreenInches(Context context) {
        // Recomputes when forced by screenSizeCached or when no positive value is cached yet.
        if (screenSizeCached || screenInches <= 0) {
            if (context == null) {
                // A null context returns 0 without touching the cached value.
                return 0.0;
            }

            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display display = windowManager.getDefaultDisplay();
            display.getRealMetrics(dm);

            // 获取显示屏尺寸,width 屏幕宽度像素,height屏幕高度像素. 带底部导航栏
            Point point = new Point();
            try {
                WindowManagerEx.getDisplaySize(0, 0, point);
                // Inches along each axis are pixels divided by dpi, e.g. 1080 px at 400 xdpi and
                // 2340 px at 400 ydpi give 2.7² + 5.85² = 41.5125; the root is 6.443, rounded to
                // 6.44.
                double widthSquared = Math.pow(point.x / dm.xdpi, 2);
                double heightSquared = Math.pow(point.y / dm.ydpi, 2);
                // 屏幕尺寸
                screenInches =
                        new BigDecimal(Math.sqrt(widthSquared + heightSquared)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
            } catch (RemoteException e) {
                logging.Logger2.e(TAG, "RemoteException while calculate device size");
                // Fallback uses the real display metrics, which include system decorations.
                double widthSquared = Math.pow(dm.widthPixels / dm.xdpi, 2);
                double heightSquared = Math.pow(dm.heightPixels / dm.ydpi, 2);
                // 屏幕尺寸
                screenInches =
                        new BigDecimal(Math.sqrt(widthSquared + heightSquared)).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .doubleValue();
            }
        }
        return screenInches;
    }

    /**
     * whether current screen is landscape.
     *
     * @param context Param context context
     * @return true  or false, if context is null return false.
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        if (null == context || null == context.getResources()) {
            // Returns -1 for a missing context, unlike ScreenUtil.getStatusBarHeightValue(), which
            // returns 0.
            return -1;
        }
        // 获取状态栏高度的资源id
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * Refresh screen size flag.
     */
    public static void refreshScreenSizeFlag() {
        // The value comes from DeviceProfile; calling this before getScreenInches() decides
        // whether the cached size is reused.
        screenSizeCached = DeviceProfile.getInstance().shouldRefreshScreenSize();
    }

    /**
     * Whether it is a vertical inward fold device whose fold state is 2.
     *
     * @return {@code true} if it is a vertical inward fold device in fold state 2, {@code false} otherwise
     */
    public static boolean isInwardFoldDevice() {
        return HwFoldScreenManagerEx.isVerticalInwardFoldDevice() && 2 == DeviceProfile.getInstance().getFoldState();
    }

    /**
     * get theme dimen pixel size.
     *
     * @param context      activity context
     * @param dimenKeyAttr dimensionPixelSize key, in theme attr, like android.R.attr.actionBarSize
     * @return the dimension size, if not found, return 0;
     */
    public static int getThemeDimensionPixelSize(Context context, int dimenKeyAttr) {
        if (context == null) {
            return 0;
        }
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(dimenKeyAttr, typedValue, true);
        int attr = typedValue.resourceId;
        // Only attributes that resolve to a resource id are read; inline values leave resourceId
        // at 0 and give 0.
        return attr > 0 ? context.getResources().getDimensionPixelSize(attr) : 0;
    }

    /**
     * Whether in freeform mode.
     *
     * @param activity View activity view
     * @return {@code true} when in freeform mode, {@code false} otherwise.
     */
    public static boolean isInFreeFormMode(Activity activity) {
        if (activity == null) {
            logging.Logger2.i(TAG, "isInFreeFormMode : activity is null, return false");
            return false;
        }

        // Only window mode 102 counts here; ScreenUtil.isFreeFormWindow() also accepts 105.
        return WindowModeUtil.getInstance().getWindowMode(activity)
                == WindowModeUtil.MODE_FLOATING;
    }

    /**
     * Whether the device is foldable.
     *
     * @return {@code true} if is foldable, otherwise {@code false}.
     */
    public static boolean isFoldScreen() {
        return DeviceProfile.getInstance().isFoldable();
    }

    /**
     * 更新全屏标志
     *
     * @param activity activity
     */
    public static void updateFullscreenFlag(Activity activity) {
        if (activity == null) {
            return;
        }
        // isSmallScreen() is true for every tablet, so a tablet in landscape also qualifies.
        boolean isFullscreen = isSmallScreen(activity) && isLandscape(activity);
        if (!isInMultiWindow(activity) && isFullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Clearing in every other case means a later call, e.g. after rotation, removes
            // fullscreen again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * 获取屏幕尺寸刷新标志。
     *
     * @return screenSizeCached 标志的值
     */
    public static boolean isScreenSizeCached() {
        return screenSizeCached;
    }

    /**
     * 是手机模式
     *
     * @return true 是  false 否
     */
    public static boolean isPhoneMode() {
        return !isTablet() && !isFoldScreen();
    }

    public static boolean isPcModeEnabled() {
        if (pcModeChecked) {
            return isPcMode;
        } else {
            try {
                Class<?> cls = Class.forName("android.util.HwPCUtils");
                Method enabledMethod = cls.getMethod("enabled");
                Method enabledInPadMethod = cls.getMethod("enabledInPad");
                if (enabledMethod == null || enabledInPadMethod == null) {
                    // Early returns skip setting pcModeChecked, so the lookup is retried on the
                    // next call.
                    return isPcMode;
                }
                Boolean enabled = (Boolean) enabledMethod.invoke(cls);
                Boolean enabledInPad = (Boolean) enabledInPadMethod.invoke(cls);
                if (enabled == null || enabledInPad == null) {
                    return isPcMode;
                }
                // PC mode needs both enabled() and enabledInPad() to report true.
                isPcMode = enabled && enabledInPad;
            } catch (ClassNotFoundException
                    | SecurityException
                    | NoSuchMethodException
                    | IllegalArgumentException
                    | IllegalAccessException
                    | InvocationTargetException e) {
                // After a reflection failure isPcMode keeps its previous value (false unless set
                // earlier) and is cached as checked.
                logging.Logger2.e(TAG, e.getMessage());
            }
        }
        pcModeChecked = true;
        return isPcMode;
    }

    /**
     * 是否是屏幕较小的小屏。平板直接返回 true；折叠屏以 7.9 英寸为界，其余设备以 8 英寸为界。
     *
     * @param context context
     * @return 是 true 否false
     */
    public static boolean isSmallScreen(Context context) {
        if (isTablet()) {
            return true;
        }

        // A null context gives 0 inches when nothing is cached, which counts as a small screen.
        double screenInches = getScreenInches(context);
        if (isFoldScreen()) {
            return screenInches <= 7.9;
        }
        return screenInches <= 8;
    }

    public static boolean isInMultiWindow(Context context) {
        // Non-activity contexts, including application contexts, always count as not multi-window.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return activity.isInMultiWindowMode();
    }

    public static void adaptWindow(Window window, Activity activity) {
        setCutoutMode(window, activity);
    }

    /**
     * True for a phone page in landscape, where the page is laid out over the hidden status bar.
     */
    public static boolean needsFullScreenLayout(Activity activity) {
        return activity != null && isPhoneMode() && !isInMultiWindow(activity)
                && activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Top inset of the page: the status bar height.
     */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getTopMargin(Context context) {
        return getStatusBarHeight(context);
    }

    public static boolean isPhone(Context context) {
        return isPhoneMode();
    }

    public static boolean isCompactLayout(Context context) {
        return isSmallScreen(context);
    }

    public static boolean isMultiWindow() {
        return ScreenUtil.isAnyInMultiWindow();
    }

    public static boolean isPcMode() {
        return isPcModeEnabled();
    }

    /**
     * True for the upper (first) pane of a split screen, which lies under the status bar.
     */
    public static boolean needTopInset(Context context) {
        return context instanceof Activity && isInSplitScreenMode((Activity) context)
                && WindowModeUtil.getInstance().getWindowMode((Activity) context) == WindowModeUtil.MODE_SPLIT_PRIMARY;
    }

    /**
     * True for a floating window, which has no status bar above it.
     */
    public static boolean needNoInset(Context context) {
        return context instanceof Activity && isInFreeFormMode((Activity) context);
    }

    public static boolean isFoldScreen(Context context) {
        return isFoldScreen();
    }

    public static boolean isFoldDevice() {
        return isFoldScreen();
    }
}

/*
 * Computes screen-dependent layout values: grid column counts, and the bottom sheet's width,
 * anchor point, height gap and state, chosen from screen shape, orientation and device type. It
 * also provides window setup for full-screen and cutout display. Screen shape flows from
 * getScreePixel to getScreenRatio to isFolderScreen, where a short-to-long side ratio of at least
 * 0.8 counts as a fold-shaped screen. Both bottom-sheet entry points branch first on that shape,
 * then on tablet, then fall back to the phone case. The only shared state is the public static
 * LAND_PHONE flag, which the landscape path sets.
 */
package com.hihonor.docscan.ui.screen;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.provider.Settings;
import android.util.Pair;
import android.util.Size;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hihonor.docscan.R;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.Optional;

/**
 * 用于屏幕样式适配
 * 适配包含各种横竖屏，各种分辨率，各种折叠
 */
public class ScreenAdapter {
    public static final int ROW_SPACE = 8;
    /**
     * Set to true by adaptBottomSheetIsLandscape only when the device is neither fold-shaped nor a
     * tablet; nothing in this class sets it back to false, so once set it stays true for the life
     * of the process.
     */
    public static boolean LAND_PHONE = false;
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "ScreenAdapter");
    /**
     * Grid column counts used by getAdapterGrid: 4 by default, 6 for a landscape phone and 5 for a
     * fold-shaped screen.
     */
    private static final int COL_NUM = 4;
    private static final int COL_NUM_LAND_PHONE = 6;
    private static final int COL_NUM_LAND = 5;
    private static final int INVALID_DATA = -1;
    /**
     * Fractions of the screen width given to the bottom sheet: full width in phone portrait, 0.78
     * in landscape and 0.7 on fold-shaped screens.
     */
    private static final float WIDTH_RATIO_PORTRAIT = 1.0f;
    private static final float WIDTH_RATIO_LAND_PHONE = 0.78f;
    private static final float WIDTH_RATIO_LAND = 0.7f;
    /**
     * Anchor values passed to the bottom sheet; the half value is also the base that
     * getNavigationGap adjusts for fold-shaped screens.
     */
    private static final float ANCHOR_POINT_HALF = 0.5f;
    private static final float ANCHOR_POINT_FULL = 1.0f;

    /**
     * Short-side over long-side ratio at or above which isFolderScreen treats the display as
     * fold-shaped.
     */
    private static final float ASPECT_RATIO_THRESHOLD = 0.8f;
    private static final String DEFTYPE_ANDROID_PACKAGE = "android";
    private static final String DEFTYPE_DIMEN = "dimen";
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";

    /**
     * 计算屏幕比例
     * @param context 上下文
     * @return 比例
     */
    public static float getScreenRatio(Context context) {
        // The width is always the shorter side (see getScreePixel), so the ratio is at most 1; for
        // example 1080x2400 gives 0.45, while 2200x2480 gives about 0.887.
        Size screenSize = getScreePixel(context);
        float aspectRatio = Optional.ofNullable(screenSize).map(Size::getWidth).orElse(0) /
                (float) Optional.ofNullable(screenSize).map(Size::getHeight).orElse(0);
        Logger2.info(TAG, "aspectRatio = " + aspectRatio);
        return aspectRatio;
    }

    /**
     * 获取分辨率
     * @param context 上下文
     * @return size
     */
    @Nullable
    public static Size getScreePixel(Context context) {
        // Stays null when the context offers no WindowManager, and callers must handle that.
        Size screenSize = null;
        Point metrics = new Point();
        if (context.getSystemService(Context.WINDOW_SERVICE) != null
                && context.getSystemService(Context.WINDOW_SERVICE) instanceof WindowManager) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).
                    getDefaultDisplay().getRealSize(metrics);
            // The sides are swapped so that width is always the shorter one, whatever the current
            // rotation; a landscape 2400x1080 becomes 1080x2400.
            if (metrics.y < metrics.x) {
                screenSize = new Size(metrics.y, metrics.x);
            } else {
                screenSize = new Size(metrics.x, metrics.y);
            }
            Logger2.info(TAG, "screen width = " + screenSize.getWidth());
            Logger2.info(TAG, "screen height = " + screenSize.getHeight());
        }
        return screenSize;
    }

    /**
     * Does nothing on null; the window feature requests must run before the activity sets its
     * content view, because Android rejects them afterwards.
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        //设置状态栏白底黑字
        UIUtils.setSystemUiLight(activity.getWindow(), true);
        //隐藏系统内容延伸（写这个就能沉浸式了，否则只是全屏）
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        //隐藏状态栏
        UIUtils.hideStatusBar(activity);
    }

    /**
     * The landscape-phone flag takes priority over screen shape, so a fold-shaped screen with
     * isLandPhone true still gets 6 columns.
     */
    public static GridLayoutManager getAdapterGrid(Context context, boolean isLandPhone) {
        if (isLandPhone) {
            return new GridLayoutManager(context, COL_NUM_LAND_PHONE);
        }
        if (isFolderScreen(context)) {
            return new GridLayoutManager(context, COL_NUM_LAND);
        }
        return new GridLayoutManager(context, COL_NUM);
    }
    /**
     * 判断是否是折叠屏
     * @param context 上下文
     * @return true是，false不是
     */
    public static boolean isFolderScreen(Context context) {
        Logger2.info(TAG, "ASPECT_RATIO_THRESHOLD = " + ASPECT_RATIO_THRESHOLD);
        // The decision rests only on shape, not on fold state: 1840x2200 (about 0.836) counts as a
        // fold-shaped screen, while 1080x2400 (0.45) does not.
        if (getScreenRatio(context) >= ASPECT_RATIO_THRESHOLD) {
            Logger2.info(TAG, "is MaggiePhone");
            return true;
        }
        Logger2.info(TAG, "is not MaggiePhone");
        return false;
    }

    /**
     * @param context 上下文
     * @param bottomSheetView 底部弹窗
     * @param docFormatSize 文档的格式数大小
     */
    public static void adaptBottomSheetIsLandscape(Context context, HwBottomSheet bottomSheetView,
                                                   int docFormatSize) {
        // Landscape defaults are set first and then overridden: phones and tablets keep width 0.78
        // and a full anchor, while fold-shaped screens end with width 0.7 and a
        // navigation-adjusted anchor.
        bottomSheetView.setSheetWidthPercent(WIDTH_RATIO_LAND_PHONE);
        bottomSheetView.setAnchorPoint(ANCHOR_POINT_FULL);
        // Phones and tablets open expanded; fold-shaped screens are switched to ANCHORED in the
        // branch below instead.
        if (!isFolderScreen(context)) {
            bottomSheetView.setSheetState(HwBottomSheet.SheetState.EXPANDED);
        }
        int heightGap = calculateHeightGapByScreenOrientationAndPhoneMode(context, true);
        if (isFolderScreen(context)) {
            bottomSheetView.setSheetState(HwBottomSheet.SheetState.ANCHORED);
            adaptBottomSheetWhenFoldScreen(context, bottomSheetView, true, docFormatSize);
        } else if (DeviceUtil2.isTablet()) {
            Logger2.debug(TAG, "pad do nothing when adapt bottom sheet is landscape");
        } else {
            LAND_PHONE = true;
        }
        // The gap computed before branching is applied in every case.
        bottomSheetView.setHeightGap(heightGap);
    }

    private static void adaptBottomSheetWhenFoldScreen(Context context, HwBottomSheet bottomSheetView,
                                                       boolean isFilterFragment, int docFormatSize) {
        // The anchor starts at one half and is raised by the navigation bar's share of the screen
        // height; the width drops to 0.7.
        float gap = getNavigationGap(context, ANCHOR_POINT_HALF, false);
        bottomSheetView.setAnchorPoint(gap);
        bottomSheetView.setSheetWidthPercent(WIDTH_RATIO_LAND);
    }

    /**
     * @param context 上下文
     * @param bottomSheetView 底部弹窗
     * @param docFormatSize 文档的格式数大小
     */
    public static void adaptBottomSheetIsNotLandscape(Context context, HwBottomSheet bottomSheetView,
                                                      int docFormatSize) {
        float ratio = getScreenRatio(context);
        int heightGap = calculateHeightGapByScreenOrientationAndPhoneMode(context, false);
        if (isFolderScreen(context)) {
            adaptBottomSheetWhenFoldScreen(context, bottomSheetView, false, docFormatSize);
        } else if (DeviceUtil2.isTablet()) {
            // Tablets showing 12 or fewer formats anchor at 0.625; with 13 or more formats they
            // anchor at the full value.
            if (docFormatSize <= 12) {
                bottomSheetView.setAnchorPoint(0.625f);
            } else {
                bottomSheetView.setAnchorPoint(ANCHOR_POINT_FULL);
            }
        } else {
            adaptBottomSheet(context, bottomSheetView, ratio, docFormatSize);
        }
        bottomSheetView.setHeightGap(heightGap);
        // Every portrait path ends in the ANCHORED state, set after the anchor and the gap.
        bottomSheetView.setSheetState(HwBottomSheet.SheetState.ANCHORED);
    }

    /**
     * 根据横竖屏和独立模式的区分计算高度差
     * @param context 上下文
     * @param isLandscape 是否横屏
     * @return 高度比例
     */
    public static int calculateHeightGapByScreenOrientationAndPhoneMode(Context context, boolean isLandscape) {
        int headAttachHeight = UIUtils.getHeadAttachHeight(context.getApplicationContext());
        int dp8 = ExCommonUtil.getDpValueFromRes(context.getApplicationContext(), R.dimen.ui_8_dp);
        // The base gap is the header attach height plus 8dp, both read through the application
        // context.
        int heightGap = headAttachHeight + dp8;
        // Landscape on a non-fold device and any fold-shaped screen return the base gap, and so
        // does a portrait phone further down; only a non-fold tablet in portrait gets a
        // screen-based gap.
        if (isLandscape && !isFolderScreen(context)) {
            return heightGap;
        }
        if (isFolderScreen(context)) {
            return heightGap;
        } else if (DeviceUtil2.isTablet()) {
            // If the context is not an Activity, the array stays zeros and only the 0.8 header
            // share remains; with a real height of 2560 and a header of 100, the result is 512 +
            // 80 = 592.
            int[] screenSize = new int[2];
            if (context instanceof Activity) {
                screenSize = ScreenUtil.getRealScreenSize((Activity) context);
            }
            int height = (int) (screenSize[1] * 0.2f);
            heightGap = height + (int) (headAttachHeight * 0.8f);
        }
        return heightGap;
    }

    private static void adaptBottomSheet(Context context, HwBottomSheet bottomSheetView, float ratio,
                                         int docFormatSize) {
        //手机纯竖
        bottomSheetView.setAnchorPoint(ANCHOR_POINT_HALF);
        bottomSheetView.setSheetWidthPercent(WIDTH_RATIO_PORTRAIT);
    }

    /**
     * Returns gap plus the navigation bar's height over the available screen height when canShow
     * is false, and gap minus that share when it is true; a 120px bar on a 2400px screen gives a
     * rate of 0.05, so 0.5 becomes 0.55.
     */
    private static float getNavigationGap(Context context, float gap, boolean canShow) {
        boolean isEquipped = isNavigationBarExist(context);
        Logger2.info(TAG, "isShowNavigationbar = " + isEquipped);
        Pair<Boolean, Integer> navigationBarHeightPair = ExCommonUtil.getNavigationBarHeight(context);
        // With no navigation bar shown or no height pair, the gap is returned unchanged; a zero
        // screen height keeps the rate at 0.
        if (isEquipped && navigationBarHeightPair != null) {
            float screenHeight = ScreenUtil.getAvailableScreenHeight(context);
            float rate = 0f;
            if (screenHeight != 0f) {
                rate = (float) navigationBarHeightPair.second / screenHeight;
            }
            Logger2.info(TAG, "gap = " + rate);
            return canShow ? gap - rate : gap + rate;
        }
        return gap;
    }

    /**
     * 判断是否是横屏
     * @param activity 当前activity
     * @return true是横屏，false不是横屏
     */
    public static boolean isLandscape(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        // Only an explicit landscape configuration counts; portrait and undefined orientations
        // both give false.
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        Logger2.info(TAG, "isLandscape = " + isLandscape);
        return isLandscape;
    }

    /**
     * 判断用户是否设置显示虚拟导航
     * @param context context
     * @return 当前NavigationBar是否弹出
     */
    public static boolean isNavigationBarExist(Context context) {
        boolean isNavigationBarDisplay = false;
        if (null !=  context) {
            // Reads the global setting navigationbar_is_min; a value of 0, or the setting being
            // absent (default 0), means the bar is shown; a null context gives false.
            isNavigationBarDisplay = 0 == Settings.Global.
                    getInt(context.getContentResolver(), "navigationbar_is_min",  0);
        }
        return isNavigationBarDisplay;
    }

    /**
     * 设置状态栏显示区域
     * @param activity 当前activity
     */
    public static void setCutout(Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // SHORT_EDGES lets the window's content extend into the display cutout along the short
        // screen edges.
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attributes);
    }

    private ScreenAdapter() {
    }
}

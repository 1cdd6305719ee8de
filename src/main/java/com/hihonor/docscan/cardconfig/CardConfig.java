/*
 * Supplies default layout and resource values that each document config overrides. The class holds
 * no instance state, and every value is a constant, but some results pass through other
 * overridable methods. getScaleFactor and getIndicateHeight branch on isVertical(1), and
 * getOptimizedRatio returns getAspectRatio. A subclass that changes orientation or ratio therefore
 * also changes those derived values. The format argument is compared only with TYPE_PRINT, so
 * TYPE_DISPLAY and any other integer take the display branch.
 */
package com.hihonor.docscan.cardconfig;

import SYLELIA.DeviceUtil2;

import com.hihonor.docscan.R;

/**
 * card-config
 *
 */
public class CardConfig {
    public static final int TYPE_PRINT = 2;

    public static final int TYPE_DISPLAY = 1;

    public static final int PRINT_SCALE_FACTOR = 30;

    //打印图像最小边的宽度
    private static final float WIDTH_PRINT = 2496.0f;

    //展示图像最小边的宽度
    private static final float WIDTH_DISPLAY = 2496.0f;

    //指示图宽度
    private static final float INDICATE_COMMON_WIDTH = 326.0f;

    //指示图竖着宽度公共参数
    private static final float INDICATE_COMMON_VERTICAL_WIDTH = 300.0f;

    /**
     * The middle and side ratios are 1 / 3.0f (≈ 0.333) for both print and display, so the format
     * argument makes no difference to getMiddleRatio or getSideRatio with these values.
     */
    private static final float MIDDLE_RATIO_PRINT = 1 / 3.0f;

    /**
     * Default capture limit of two, returned by getMaxCount for configs that do not override it.
     */
    private static final int MAX_COUNT = 2;

    private static final float SIDE_RATIO_PRINT = 1 / 3.0f;

    private static final float MIDDLE_RATIO_DISPLAY = 1 / 3.0f;

    private static final float SIDE_RATIO_DISPLAY = 1 / 3.0f;

    private static final float SCALE_FACTOR_PHONE = 1.0f;

    private static final float SCALE_FACTOR_PAD = 1.4f;

    private static final float SCALE_FACTOR_FOLD = 1.1f;

    private static final float SCALE_FACTOR_VERTICAL_PAD = 1.5f;

    private static final float SCALE_FACTOR_VERTICAL_FOLD = 1.3f;

    public float getMiddleRatio(int format) {
        return format == TYPE_PRINT ? MIDDLE_RATIO_PRINT : MIDDLE_RATIO_DISPLAY;
    }

    public float getSideRatio(int format) {
        return format == TYPE_PRINT ? SIDE_RATIO_PRINT : SIDE_RATIO_DISPLAY;
    }

    public float getOptimizedRatio() {
        return getAspectRatio();
    }

    /**
     * Orientation is read from position 1, and the tablet check runs before the fold-screen check.
     * A vertical config gets 1.5 on a tablet and 1.3 on a fold screen. A landscape config gets 1.4
     * and 1.1 respectively. Any other device gets 1.0 in both cases.
     */
    public float getScaleFactor() {
        if (isVertical(1)) {
            if (DeviceUtil2.isTablet()) {
                return SCALE_FACTOR_VERTICAL_PAD;
            }
            return DeviceUtil2.isFoldScreen() ? SCALE_FACTOR_VERTICAL_FOLD : SCALE_FACTOR_PHONE;
        }
        if (DeviceUtil2.isTablet()) {
            return SCALE_FACTOR_PAD;
        }
        return DeviceUtil2.isFoldScreen() ? SCALE_FACTOR_FOLD : SCALE_FACTOR_PHONE;
    }


    /**
     * Print and display widths are both 2496. Subclasses that override only the print branch still
     * share 2496 for display.
     */
    public float getWidth(int format) {
        return format == TYPE_PRINT ? WIDTH_PRINT : WIDTH_DISPLAY;
    }

    /**
     * Returns 300 when position 1 is vertical and 326 otherwise.
     */
    public float getIndicateHeight() {
        return isVertical(1) ? INDICATE_COMMON_VERTICAL_WIDTH : INDICATE_COMMON_WIDTH;
    }

    public boolean isVertical(int position) {
        return false;
    }

    public boolean isDoubleCompose() {
        return true;
    }

    /**
     * Zero by default. The subclasses here each return their own ratio, and getOptimizedRatio
     * inherits whatever this method returns unless it is overridden too.
     */
    public float getAspectRatio() {
        return 0;
    }

    public boolean isNeedOptimizeRatio(float ratio) {
        return false;
    }

    public boolean isTwoFormat() {
        return false;
    }

    public boolean isChangeDisplay() {
        return false;
    }

    public boolean isSmallerRoundCorner() {
        return false;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    /**
     * Returns a colour resource, not a drawable, for configs that do not supply their own
     * indicator.
     */
    public int getIndicateResId(int position) {
        return R.color.transparent;
    }

    /**
     * Zero stands for "no resource" here and in the description and accessibility getters below,
     * for subclasses that do not override them.
     */
    public int getNameResId() {
        return 0;
    }

    /**
     * The ID-card drawable is the fallback icon for every config without its own getIconResId.
     */
    public int getIconResId() {
        return R.drawable.card_scan_name_id_card;
    }

    public int getIndicateDescriptionId(int position) {
        return 0;
    }

    public int getPreviewAccessibilityId(int position) {
        return 0;
    }

    /**
     * 是否需要区分指示图字母朗读
     *
     */
    public boolean isFormatAccessibility() {
        return false;
    }
}

/*
 * Shared numeric constants for the code-scan screens: indices, animation timings, point sizes,
 * toast and result-hiding delays, and zoom settings. All are compile-time constants, so callers
 * copy their values in at build time.
 */
package com.hihonor.lens.comp.utils;

/**
 * CodeScanConstant
 *
 */
public class CodeScanConstant {

    public static final int FIRST_INDEX = 1;
    public static final int SECOND_INDEX = 2;
    public static final int ZERO_INDEX = 0;
    public static final int NUMBER_TEN = 10;
    public static final int NUMBER_FIVE = 5;
    /**
     * HALF_INT has the same value as SECOND_INDEX. The two are separate names for the number 2, so
     * changing one does not change the other.
     */
    public static final int HALF_INT = 2;
    public static final float FLOAT_ONE = 1.0f;

    public static final int ANIMATION_DURATION = 550;
    public static final int ANIMATION_DURATION_SCALE_ALPHA = 250;
    public static final int ANIMATION_START_DELAY = 500;
    public static final int ANIMATION_START_DELAY_2000 = 2000;
    public static final int POINT_SIZE_40 = 40;
    /**
     * This is the negative of POINT_SIZE_40. Keep the two in step if either changes.
     */
    public static final int POINT_SIZE_SUBTRACT_40 = -40;
    // 动态提示 最大的点数量
    public static final int MAX_POINT_SIZE = 3;
    public static final int POINT_SIZE_20 = 20;
    // 发送toast相关
    // 发送消息，取消toast
    public static final int MESSAGE_DISMISS_TOAST = 0x00000100;
    // 发送消息，等待时间
    public static final long MESSAGE_DISMISS_TOAST_DELAY = 2500L;
    // 箭头图框默认高度
    public static final int TRANSFORMERS_ARROW_DEFAULT_HEIGHT = 6;

    public static final float SCALE_CUT_BACK = 0.8f;

    public static final float ZOOM_BORDER_MARGIN = 50f;

    public static final long ZOOM_INTERVAL = 400L;

    public static final long QUICK_CLICK_TIME = 1000;
    // 多码识别中，长按delay处理
    public static final long DELAY_TIME_HIDE_RESULT_SHORT = 100L;
    public static final long DELAY_TIME_HIDE_RESULT_LONG = 3000L;
    public static final long DELAY_TIME_HIDE_RESULT_500_MS = 500L;
    /**
     * 9991 differs from MESSAGE_DISMISS_TOAST (0x100, which is 256), so one handler can tell the
     * two messages apart by their what codes.
     */
    public static final int DELAY_TIME_HIDE_RESULT_MESSAGE_WHAT = 9991;
}

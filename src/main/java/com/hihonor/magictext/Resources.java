package com.hihonor.magictext;

import android.graphics.drawable.Drawable;

import java.util.Optional;

/**
 * Resources
 *
 */
public class Resources {
    /**
     * ocr框选mask颜色
     */
    public static int OCR_SELECT_MASK_COLOR;

    /**
     *ocr高亮框选颜色
     */
    public static int OCR_HIGHLIGHT_SELECT_COLOR;

    /**
     *魔术图标背景色，不点击时候的状态色
     */
    public static int ICON_BG_OFF_COLOR;
    /**
     * 魔术图标背景色
     */
    public static int ICON_BG_ON_COLOR;

    /**
     * 实体辅助框颜色
     */
    public static int ENTITY_LINE_COLOR;

    /**
     * 搜索词条颜色
     */
    public static int SEARCH_WORD_SOLID_COLOR;


    /**
     * 阴影背景
     */
    public static int TEXT_SHADOW_COLOR;

    /**
     *主色反色
     */
    public static int MAGIC_TEXT_PRIMARY_INVERSE_COLOR;

    /**
     *图标
     */
    public static Optional<Drawable> ICON_MAGICTEXT_DRAWABLE = Optional.empty();

    /**
     *无障碍字符串:文字提取动画
     */
    public static String TEXT_EXTRACTION_ANIMATION_STR;

    /**
     *无障碍字符串:智能识别图标
     */
    public static String MAGIC_ICON_ACCESSIBILITY_STR;

    /**
     *无障碍字符串:布局视图
     */
    public static String LAYOUT_VIEW_ACCESSIBILITY_STR;

    /**
     * 无障碍字符串:复制
     */
    public static String TEXT_ID_COPY_STR;

    /**
     * 无障碍字符串:全选
     */
    public static String TEXT_ID_SELECT_ALL_STR;

    /**
     * 无障碍字符串:分享
     */
    public static String TEXT_ID_SHARE_STR;

    /**
     * 无障碍字符串:搜索信息
     */    public static String TEXT_ID_SEARCH_STR;

    /**
     * 无障碍：翻译
     */
    public static String TEXT_ID_TRANSLATE_STR;
}

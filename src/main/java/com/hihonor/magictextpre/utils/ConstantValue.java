/*
 * Holds shared numeric limits, a transition name and the string keys used for bundles and entity
 * types across the package; it has no instances.
 */
package com.hihonor.magictextpre.utils;

public class ConstantValue {
    public static final int TRANSITION_ANIMATION_DURATION = 500;
    public static final int DATA_SIZE_THIRD = 3;
    public static final int DATA_SIZE_TWO = 2;
    public static final int DATA_SIZE_FOUR = 4;
    public static final float DEFAULT_BUFFER_VALUE = 0.5f;
    public static final float DEFAULT_RATIO_PREVIEW_ZONE = 0.75f;
    /**
     * Upper bound of an 8-bit color channel; MagicTextPreUtil.toAlphaIntValue multiplies a 0..1
     * alpha by it and rounds to the nearest integer.
     */
    public static final int COLOR_MAX_VALUE = 255;
    public static final String TRANSITION_NAME = "magicText:outLine";
    /**
     * Bundle keys: whoever writes a value and whoever reads it must use the same string, so
     * renaming one side breaks the lookup silently.
     */
    public static final String KEY_SCREEN_ORIENTATION = "key_bundle_screen_orientation";
    public static final String BUNDLE_KEY_PREVIEW_RECT = "key_bundle_preview_rect";
    public static final String BUNDLE_KEY_MAGIC_ICON_LOCATION = "key_bundle_icon_location";
    /**
     * Used as a delimiter wherever values are joined or split with a comma.
     */
    public static final String SEPARATOR_COMMA = ",";

    // 需要和实体类型对应
    public static final String ENTITY_TYPE_PHONE = "phoneNum";
    public static final String ENTITY_TYPE_EMAIL = "email";
    public static final String ENTITY_TYPE_EXPRESS_DELIVERY = "expressNo";
    public static final String ENTITY_TYPE_LOCATION = "location";
    public static final String ENTITY_TYPE_URL = "url";
    /**
     * Further keys for view dimensions, a bitmap and a uri; as above, readers must look up exactly
     * these strings.
     */
    public static final String PHOTO_VIEW_HEIGHT = "photoViewHeight";
    public static final String PHOTO_VIEW_WIDTH = "photoViewWidth";
    public static final String KEY_BUNDLE_BITMAP = "bitmap";
    public static final String URI = "uri";

    private ConstantValue() {
        // Utility classes should not have a public or default constructor
    }
}

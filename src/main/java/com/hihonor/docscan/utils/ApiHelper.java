package com.hihonor.docscan.utils;

/**
 * 判断api是否存在
 */

public class ApiHelper {
    /**
     * Constant for cutout display.
     */
    public static final boolean IS_HAS_LAYOUT_IN_DISPLAY_CUTOUT_MODE = hasField(
            "android.view.WindowManager$LayoutParams", "layoutInDisplayCutoutMode");
    private static final String TAG = ApiHelper.class.getSimpleName();

    /**
     * hasField.
     *
     * @param clazzName the name of the objected class
     * @param fieldName the name of the field
     * @return true if the field exists in the class
     */
    private static boolean hasField(String clazzName, String fieldName) {
        boolean isSuppot = true;
        // Any Throwable counts as unsupported, whether the class is missing, the field is missing
        // or linking fails. getDeclaredField sees only fields declared on that class itself, not
        // inherited ones.
        try {
            Class<?> clazz = Class.forName(clazzName);
            clazz.getDeclaredField(fieldName);
        } catch (Throwable e) {
            isSuppot = false;
        }
        return isSuppot;
    }
    private ApiHelper() {}
}

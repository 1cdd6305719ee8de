/*
 * Static lookups of named constants; each getter ignores its field name and returns a fixed value
 * (0, false, or one fixed string).
 */
package com.hihonor.iaware;

public class IAwareConstantAL {
    private static final String TAG = "IAwareConstantAL";

    public static int getIntConstant(String fieldName) {
        return 0;
    }

    public static boolean getBooleanConstant(String fieldName) {
        return false;
    }

    public static String getStringConstant(String fieldName) {
        return "deadbeef";
    }

    public static void isDummyMethod() {
    }
}

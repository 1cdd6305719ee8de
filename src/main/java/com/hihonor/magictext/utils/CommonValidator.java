package com.hihonor.magictext.utils;

/**
 * Provides the validation method.
 */
public class CommonValidator {
    private CommonValidator() {}

    /**
     * check parameter is null.
     *
     * @param tag tag.
     * @param methodName method name.
     * @param paramName param name.
     * @param param param.
     * @return result.
     */
    public static boolean isParameterNull(String tag, String methodName, String paramName, Object param) {
        // Returns true and warns when param is null. The caller decides whether to return early.
        if (param == null) {
            MagicTextLog.w(tag, "methodName: [" + methodName + "], paramName: [" + paramName + "] must be no-null");
            return true;
        }
        return false;
    }
}

/*
 * Shared default and sentinel values: -1 marks an invalid int, float or long, and 0 is the default
 * value.
 */
package com.hihonor.lens.clone.data;

/**
 * 默认值常量
 *
 */
public class DefaultsConstant {

    public static final int DEFAULT_VALUE = 0;
    public static final int INVALID = -1;
    public static final float INVALID_FLOAT = INVALID;

    public static final long INVALID_LONG = INVALID;

    public static final String STR_EMPTY = "";

    private DefaultsConstant() {
        // 工具类隐藏构造函数
    }
}

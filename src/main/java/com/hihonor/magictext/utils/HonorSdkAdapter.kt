package com.hihonor.magictext.utils

import com.hihonor.android.os.SystemPropertiesEx

/**
 * Each method forwards to SystemPropertiesEx unchanged, so the handling of unset or unparsable
 * values is whatever that class does.
 */
object HonorSdkAdapter {
    /**
     * 系统属性参数查询
     *
     * @param key property key
     * @param default  默认值
     * @return property value的字符串
     */
    @JvmStatic
    fun getProperty(key: String, default: String): String? {
        return SystemPropertiesEx.get(key, default)
    }

    /**
     * 系统属性参数查询
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return property value的bool
     */
    @JvmStatic
    fun getPropertyBoolean(key: String, def: Boolean): Boolean {
        return SystemPropertiesEx.getBoolean(key, def)
    }

    /**
     * 系统属性参数查询
     *
     * @param key the key to lookup
     * @param def a default value to return
     * @return property value的int
     */
    @JvmStatic
    fun getPropertyInt(key: String, def: Int): Int {
        return SystemPropertiesEx.getInt(key, def)
    }

    /**
     * 系统属性参数查询
     *
     * @param key property key
     * @return property value
     */
    @JvmStatic
    fun getProperty(key: String): String? {
        // With no default given, the one-argument get decides what an unset key returns.
        return SystemPropertiesEx.get(key)
    }
}

/*
 * Exposes one int resource identifier as a static constant for the app name string.
 */
package com.hihonor.msdp.devicestatus;

/**
 * 定义字符串资源ID的常量类。此类Final无法实例化。
 *
 */
public final class R$string {

    private R$string() {}

    public static final int app_name = 2131886173;
}

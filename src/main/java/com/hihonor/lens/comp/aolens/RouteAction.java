package com.hihonor.lens.comp.aolens;

/**
 * 路由结果枚举
 */
public enum RouteAction {
    /**
     * Stored in RouterResult to say which kind of route was chosen.
     */
    ALIPAY, ALIPAY_BROWSER, ALIPAY_SCANNER, ALIPAY_CIRCLE, WX_SCANNER, EXPRESSNO, ISBN, MEDIA_CENTER,
    HI_CAR, NONETWORK, PRODUCT, TEXT, BROWSER, VCARD, WIFI, MULTIPLE, INTENT, ESIM, FIDO, MATTER,
    /**
     * A code that none of the kinds above claims, as set on scanned QR objects.
     */
    DEFAULT
}

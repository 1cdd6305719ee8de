package com.hihonor.lens.overlaynew.entity;

import com.hihonor.lens.comp.aolens.RouteAction;

/**
 * A code found in a picture: its format, its decoded text and where scanning it leads.
 */
public class QrCodeObj extends VisionObj {
    private int codeType;

    private String decodeStr;

    private RouteAction qrCodeType;

    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    public String getDecodeStr() {
        return decodeStr;
    }

    public void setDecodeStr(String decodeStr) {
        this.decodeStr = decodeStr;
    }

    /**
     * Gets where the code leads (an app's scanner, a browser, ...).
     *
     * @return the route, or null before it is known
     */
    public RouteAction getQrCodeType() {
        return qrCodeType;
    }

    public void setQrCodeType(RouteAction qrCodeType) {
        this.qrCodeType = qrCodeType;
    }
}

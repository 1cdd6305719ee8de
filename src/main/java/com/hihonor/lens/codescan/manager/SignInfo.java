/*
 * Gson model pairing a China signature with an overseas signature, read from the signChina and
 * signOversea JSON keys.
 */
package com.hihonor.lens.codescan.manager;

import com.google.gson.annotations.SerializedName;

/**
 * 应用签名信息
 */
public class SignInfo {
    @SerializedName("signChina")
    public String chinaSign;

    @SerializedName("signOversea")
    public String overseaSign;

    public String getChinaSign() {
        return chinaSign;
    }

    public String getOverseaSign() {
        return overseaSign;
    }
}

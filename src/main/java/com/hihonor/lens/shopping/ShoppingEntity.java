/*
 * Data object for one shopping request, annotated with Keep so that code shrinking keeps its
 * members and their names. The scene id and device type have fixed defaults and no setters.
 * Callers set the image, its width and height, the device id, the token and the validity.
 */
package com.hihonor.lens.shopping;

import pojo.LensPojo;

import androidx.annotation.Keep;

@Keep
public class ShoppingEntity extends LensPojo<ShoppingEntity> {

    private String sceneId = "HONOR";
    private String deviceType = "0";
    private String deviceId;
    private String token;
    private String validity;
    /**
     * The image is carried as a Base64 string; imgW and imgH are set separately and are not
     * derived from it here.
     */
    private String imgBase64;
    private int imgW;
    private int imgH;

    public String getSceneId() {
        return sceneId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }

    public String getValidity() {
        return validity;
    }

    public String getImgBase64() {
        return imgBase64;
    }

    public int getImgW() {
        return imgW;
    }

    public int getImgH() {
        return imgH;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }

    public void setImgW(int imgW) {
        this.imgW = imgW;
    }

    public void setImgH(int imgH) {
        this.imgH = imgH;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }
}

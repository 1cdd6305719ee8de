/*
 * Carries the inputs for building a bitmap from text: the content and its type plus a target width
 * and height, with Gson mapping each field to a JSON key of the same name.
 */
package com.hihonor.lensscan.bean;

import com.google.gson.annotations.SerializedName;

public class BuildBitmapParams {
    @SerializedName("bgColor")
    private int bgColor;
    @SerializedName("color")
    private int color;
    @SerializedName("content")
    private String content;
    @SerializedName("height")
    private int height;
    @SerializedName("margin")
    private int margin;
    @SerializedName("type")
    private String type;
    @SerializedName("width")
    private int width;

    /**
     * Only content, type and size are set here; bgColor, color and margin stay 0 unless Gson fills
     * them during deserialization.
     */
    public BuildBitmapParams(String content, String type, int width, int height) {
        this.content = content;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public String getContent() {
        return this.content;
    }

    public int getHeight() {
        return this.height;
    }

    public String getType() {
        return this.type;
    }

    public int getWidth() {
        return this.width;
    }
}

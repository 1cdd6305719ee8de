package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

/**
 * Stand-in for the vision kit's cloud box (cloud multimodal SDK, not served by any registry): left,
 * top, width and height in pixels, as the cloud's JSON carries them.
 */
public class Rect {
    private int x;

    private int y;

    private int width;

    private int height;

    public Rect(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

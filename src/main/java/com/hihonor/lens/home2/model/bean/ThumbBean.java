/*
 * Mutable holder for a thumbnail RectF, a separately stored area and a selection flag; area is
 * never computed from the rectangle here, and the fields start as null, 0 and false.
 */
package com.hihonor.lens.home2.model.bean;

import android.graphics.RectF;

/**
 * 缩略图信息
 */
public class ThumbBean {

    private RectF rectf;

    private double area;

    private boolean isSelected;

    public double getArea() {
        return area;
    }

    public RectF getRectf() {
        return rectf;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setArea(double area) {
        this.area = area;
    }

    public void setRectf(RectF rectf) {
        this.rectf = rectf;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

/*
 * Describes one filter choice: its preview bitmap, title, filter type, small icon resource and
 * description, and whether it is selected; every field changes only through its setter.
 */
package com.hihonor.docscan.bean;

import android.graphics.Bitmap;

public class FilterBean {
    /**
     * Stored by reference and never recycled here, so whoever creates the bitmap owns its
     * lifetime.
     */
    private Bitmap filterImg = null;

    private String filterTitle;

    /**
     * Boxed, so it stays null until setFilterType is called.
     */
    private Integer filterType;

    private boolean isSelect;

    private String smallFilterImgDesc;

    private int smallFilterResId;

    public Bitmap getFilterImg() {
        return filterImg;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public Integer getFilterType() {
        return filterType;
    }

    public String getSmallFilterImgDesc() {
        return smallFilterImgDesc;
    }

    public int getSmallFilterResId() {
        return smallFilterResId;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setFilterImg(Bitmap filterImg) {
        this.filterImg = filterImg;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public void setFilterType(Integer filterType) {
        this.filterType = filterType;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSmallFilterImgDesc(String smallFilterImgDesc) {
        this.smallFilterImgDesc = smallFilterImgDesc;
    }

    public void setSmallFilterResId(int smallFilterResId) {
        this.smallFilterResId = smallFilterResId;
    }
}

/*
 * Holds the ids for one icon: view id, drawable and text resource, plus a text string that the
 * constructor sets to empty and no shown method changes.
 */
package com.hihonor.docscan.bean;

/**
 * Common icon data
 *
 */
public class CommonIconData {
    protected int mDrawableId;

    protected int mViewId;

    protected int mTextId;

    protected String mText;

    public CommonIconData(int viewid, int drawableId, int textId) {
        this.mViewId = viewid;
        this.mDrawableId = drawableId;
        this.mTextId = textId;
        this.mText = "";
    }

    public int getDrawableId() {
        return mDrawableId;
    }

    public String getText() {
        return mText;
    }

    public int getTextId() {
        return mTextId;
    }

    public int getViewId() {
        return mViewId;
    }
}

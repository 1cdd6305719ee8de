/*
 * A LinearLayout that holds a thumbnail view and a caption text view supplied through setters or
 * public fields. It forwards reset, translate-in animation, bitmap and drawable calls to the
 * thumbnail view. The constructors never create or look up these children, so both must be
 * assigned before any forwarding method is called, or those calls throw NullPointerException.
 */
package com.hihonor.lens.home.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 缩略图布局
 * 内部由缩略图内容、描述文字组成
 */
public class ThumbNailLayout extends LinearLayout {
    /**
     * Both fields are public and also have setters; each stays null until assigned.
     */
    public ThumbNailView thumbNailView;
    public TextView thumbNailText;

    public ThumbNailLayout(Context context) {
        this(context, null, 0);
    }

    public ThumbNailLayout(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ThumbNailLayout(Context context, @Nullable AttributeSet attributeSet, int defaultStyleAttribute) {
        super(context, attributeSet, defaultStyleAttribute);
    }

    public void resetThumbNail() {
        thumbNailView.reset();
    }

    /**
     * Passes the listener and offsetY unchanged to the thumbnail view's translateIn.
     */
    public void animateTranslateIn(Animator.AnimatorListener listener, int offsetY) {
        thumbNailView.translateIn(listener, offsetY);
    }

    public TextView getThumbNailText() {
        return thumbNailText;
    }

    public void setThumbNailText(TextView thumbNailText) {
        this.thumbNailText = thumbNailText;
    }

    public ThumbNailView getThumbNailView() {
        return thumbNailView;
    }

    public void setThumbNailView(ThumbNailView thumbNailView) {
        this.thumbNailView = thumbNailView;
    }

    public void setCurrentBitmap(Bitmap bitmap) {
        thumbNailView.setCurrentBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        thumbNailView.setImageDrawable(drawable);
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden caption takes no space in the layout.
     */
    public void setThumbNailTextStatus(boolean visible) {
        int visibilityStatus = visible ? VISIBLE : GONE;
        thumbNailText.setVisibility(visibilityStatus);
    }
}

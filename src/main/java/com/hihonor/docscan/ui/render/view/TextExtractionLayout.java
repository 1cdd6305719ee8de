/*
 * LinearLayout that reports each change of its measured height, as an old and a new value, to one
 * optional listener after layout.
 */
package com.hihonor.docscan.ui.render.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * 适用于textExtraction的linelayout
 */
public class TextExtractionLayout extends LinearLayout {

    private static final String TAG = "TextExtractionLayout";
    /**
     * Last nonzero measured height; 0 means none has been seen yet, which suppresses the callback
     * on the first real layout.
     */
    private int oldHeight;
    private OnLayoutChangeListener onLayoutChangeListener;

    /**
     * TextExtractionLayout
     *
     * @param context context
     */
    public TextExtractionLayout(Context context) {
        super(context);
    }

    /**
     * TextExtractionLayout
     *
     * @param context context
     * @param attrs attrs
     */
    public TextExtractionLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * TextExtractionLayout
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public TextExtractionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int height = getMeasuredHeight();
        // A zero height is neither reported nor stored, so a pass where the view measures to
        // nothing keeps the previous height.
        if (height == 0) {
            return;
        }
        // Example: a first layout at 400 only records it; a later layout at 600 calls
        // layoutChange(400, 600); another at 600 calls nothing.
        if (oldHeight != 0 && oldHeight != height && onLayoutChangeListener != null) {
            onLayoutChangeListener.layoutChange(oldHeight, height);
        }
        oldHeight = height;
    }

    /**
     * setOnLayoutChangeListener
     *
     * @param onLayoutChangeListener onLayoutChangeListener
     */
    public void setOnLayoutChangeListener(OnLayoutChangeListener onLayoutChangeListener) {
        // Only one listener is held: a new one replaces the old, and null stops the reports while
        // heights are still tracked.
        this.onLayoutChangeListener = onLayoutChangeListener;
    }

    /**
     * onLayoutChangeListener
     */
    public interface OnLayoutChangeListener {

        /**
         * layoutChange
         *
         * @param oldHeight oldHeight
         * @param newHeight newHeight
         */
        void layoutChange(int oldHeight, int newHeight);
    }
}

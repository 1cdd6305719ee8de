package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the maker's UI kit list (com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView): a
 * plain RecyclerView. Over-scroll maps to the platform's over-scroll glow; the kit's physics-based
 * fling is the RecyclerView's own fling either way.
 */
public class HwRecyclerView extends RecyclerView {
    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns the over-scroll effect at the list's ends on or off.
     *
     * @param enable true to show it
     */
    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    /**
     * Keeps the RecyclerView's own fling, which is the plain form of the kit's physical fling.
     *
     * @param enable ignored
     */
    public void enablePhysicalFling(boolean enable) {
    }
}

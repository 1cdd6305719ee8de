package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the maker's UI kit pager (com.hihonor.uikit.hwviewpager.widget.HwViewPager): the
 * AndroidX ViewPager, holding an HwPagerAdapter, whose swiping can be switched off.
 */
public class HwViewPager extends ViewPager {
    private boolean isScrollable = true;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * ViewPager has no style constructor, so the style attribute is left to the theme.
     */
    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    @Override
    public HwPagerAdapter getAdapter() {
        return (HwPagerAdapter) super.getAdapter();
    }

    /**
     * Turns swiping between pages on or off; pages can still be changed with setCurrentItem.
     *
     * @param scrollable false to ignore swipes
     */
    public void setScrollable(boolean scrollable) {
        isScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScrollable && super.onTouchEvent(ev);
    }
}

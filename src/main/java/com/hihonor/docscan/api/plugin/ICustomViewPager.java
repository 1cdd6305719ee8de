/*
 * Declares what a custom view pager must expose: scroll, touch-intercept, touch-dispatch, key and
 * size-change entry points, current-item and adapter access, context, scroll offsets, page margin
 * and a callback slot.
 */
package com.hihonor.docscan.api.plugin;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

public interface ICustomViewPager {
    /**
     * Registered through setCallback; its one boolean is the only answer this contract defines for
     * whether scrolling is turned off.
     */
    interface ViewPageCallback {
        boolean disableScroll();
    }

    void setIgnoreRepeat(boolean isIgnoreRepeat);

    void superScrollTo(int x, int y);

    boolean superOnInterceptTouchEvent(MotionEvent event);

    void superOnSizeChanged(int w, int h, int oldw, int oldh);

    boolean superExecuteKeyEvent(KeyEvent event);

    boolean superDispatchTouchEvent(MotionEvent ev);

    void setCallback(ViewPageCallback callback);

    void setSuperCurrentItem(int item);

    /**
     * Overload that also says whether the move to the item is animated.
     */
    void setSuperCurrentItem(int item, boolean smoothScroll);

    int getSuperCurrentItem();

    HwPagerAdapter getSuperAdapter();

    Context getSuperContext();

    int getSuperScrollX();

    int getSuperScrollY();

    int getSuperPageMargin();
}

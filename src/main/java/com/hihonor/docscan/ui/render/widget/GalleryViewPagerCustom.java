/*
 * Holds the touch, resize and page-selection logic for a view pager that delegates to it, calling
 * the pager's superclass behavior back through ICustomViewPager. Whether a gesture is blocked is
 * decided on ACTION_DOWN from the callback's disableScroll, and that flag is shared by
 * dispatchTouchEvent and onInterceptTouchEvent. While the flag is set, dispatch consumes events
 * and intercept declines them. onSizeChanged corrects the scroll offset for page margins after a
 * width change. The setCurrentItem overloads skip repeated selections and fire onPageSelected
 * themselves when the pager lands on page 0.
 */
package com.hihonor.docscan.ui.render.widget;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.hihonor.docscan.api.plugin.ICustomViewPager;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public class GalleryViewPagerCustom {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "GalleryViewPagerCustom");

    /**
     * True while the current gesture is blocked; reset on each ACTION_DOWN and, during moves, only
     * ever raised.
     */
    private boolean mIsScroll = false;

    private int mCurrentItem;

    /**
     * Counts single-argument setCurrentItem calls for the page already shown; reset when a
     * different page is requested.
     */
    private int mRepeatCount = 0;

    /**
     * mIsIgnoreRepeat = true时忽略重复设置currentItem
     */
    private boolean mIsIgnoreRepeat = false;

    /**
     * Last touch point seen by onInterceptTouchEvent, so getDragAble measures movement per event
     * rather than from the down point.
     */
    private float mPreX = 0f;

    private float mPreY = 0f;

    private boolean mIsStartDrag = false;

    private ICustomViewPager mCustomViewPager;

    private HwViewPager.OnPageChangeListener mOnPageChangeListener;

    private ICustomViewPager.ViewPageCallback mCallback;

    /**
     * 构造函数
     */
    public GalleryViewPagerCustom(ICustomViewPager customViewPager) {
        mCustomViewPager = customViewPager;
    }

    private boolean canScroll() {
        // True only when a callback is set and reports disableScroll; that result is what blocks
        // the gesture.
        return mCallback != null && mCallback.disableScroll();
    }

    private boolean getDragAble(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mPreX);
        float dy = Math.abs(ev.getY() - mPreY);
        mPreX = ev.getX();
        mPreY = ev.getY();
        float scaledTouchSlop = ViewConfiguration.get(mCustomViewPager.getSuperContext()).getScaledTouchSlop();
        // Horizontal when the x movement exceeds the touch slop and the y movement is no larger.
        // With slop 8, dx 20 and dy 10 gives true, while dx 20 and dy 25 gives false. The && means
        // dy/dx is only evaluated once dx is above the slop.
        return dx > scaledTouchSlop && dy / dx <= 1f;
    }

    /**
     * 分发触摸事件，回调禁止滑动时直接消费事件
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no adapter or no event, the event is reported as unhandled.
        if (mCustomViewPager.getSuperAdapter() == null || ev == null) {
            Logger2.info(TAG, "dispatchTouchEvent : MotionEvent = " + ev);
            return false;
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        Logger2.debug(TAG, "dispatchTouchEvent : action = " + action);
        // Blocking is decided once per gesture, on the first down.
        if (action == MotionEvent.ACTION_DOWN) {
            mIsScroll = canScroll();
        }
        if (mIsScroll) {
            Logger2.debug(TAG, "dispatchTouchEvent : mIsScroll is true");
            // Returning true without the super dispatch means neither the pager nor its children
            // see the event.
            return true;
        } else {
            // 崩溃防护
            try {
                // An IllegalArgumentException from the pager's own handling is caught and the
                // event is treated as unhandled.
                return mCustomViewPager.superDispatchTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "Catch the IllegalArgumentException!");
                Logger2.debug(TAG, "dispatchTouchEvent end. return false");
                return false;
            }
        }
    }

    /**
     * 拦截触摸事件，水平拖动时拦截
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null) {
            Logger2.info(TAG, "onInterceptTouchEvent : MotionEvent is null");
            return false;
        }
        int action = ev.getAction();
        action = action & MotionEvent.ACTION_MASK;
        Logger2.debug(TAG, "onInterceptTouchEvent : action = " + action);
        boolean isHorizontalScroll = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mIsScroll = canScroll();
                mCurrentItem = mCustomViewPager.getSuperCurrentItem();
                mPreX = ev.getX();
                mPreY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once set, the flag stays set for the rest of the gesture; a second finger also
                // sets it, so multi-touch is never intercepted.
                mIsScroll = mIsScroll || canScroll() || ev.getPointerCount() > 1;
                isHorizontalScroll = getDragAble(ev);
                break;
            default:
                isHorizontalScroll = false;
                break;
        }

        if (mIsScroll) {
            Logger2.debug(TAG, "onInterceptTouchEvent : mIsScroll is true");
            return false;
        }
        // 崩溃防护
        try {
            mIsStartDrag = mCustomViewPager.superOnInterceptTouchEvent(ev);
            // Intercepts when the pager itself starts a drag or when getDragAble sees a horizontal
            // move.
            return mIsStartDrag || isHorizontalScroll;
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "Catch the IllegalArgumentException!");
            Logger2.debug(TAG, "onInterceptTouchEvent end. return false");
            return false;
        }
    }

    /**
     * 尺寸改变时按页边距修正滚动位置
     */
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        int oldWidthWithMargin;
        // The scroll offset is read before the super call, which may change it.
        float oldScrollOffset = mCustomViewPager.getSuperScrollX();
        mCustomViewPager.superOnSizeChanged(w, h, oldW, oldH);

        // Runs only on a real width change from a laid-out, scrolled state; the oldW check also
        // avoids dividing by zero.
        if (w != oldW && oldW != 0 && oldScrollOffset != 0) {
            // 根据当前页和宽度变化计算需要修正的滚动偏移
            oldWidthWithMargin = oldW + mCustomViewPager.getSuperPageMargin();
            // Example: oldW 1000, page margin 20 and old scroll 2040 give page 2. A new width of
            // 500 gives ratio 0.5, margin 10 and offset 20, so the post-resize scrollX drops by
            // 20.
            int currentItem = Math.round(oldScrollOffset / oldWidthWithMargin);
            float sizeRatio = (float)w / oldW;
            float margin = (1 - sizeRatio) * mCustomViewPager.getSuperPageMargin();
            int offset = (int)(margin * currentItem);
            int scrollX = mCustomViewPager.getSuperScrollX() - (offset);
            mCustomViewPager.superScrollTo(scrollX, mCustomViewPager.getSuperScrollY());
        }
    }

    public void removeOnPageChangeListener() {
        mOnPageChangeListener = null;
    }

    public void setCallback(ICustomViewPager.ViewPageCallback callback) {
        mCallback = callback;
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Same page: onPageSelected is sent again only if ignore-repeat is set or the page is 0,
        // and the ignore flag is then cleared.
        if (mCustomViewPager.getSuperCurrentItem() == item) {
            Logger2.info(TAG, "current item no changed!");
            if (mOnPageChangeListener != null
                && (mIsIgnoreRepeat || mCustomViewPager.getSuperCurrentItem() == 0)) {
                mOnPageChangeListener.onPageSelected(item);
                mIsIgnoreRepeat = false;
            }
            return;
        }
        mCurrentItem = item;
        if (mCustomViewPager.getSuperAdapter() != null) {
            // The adapter is refreshed before the pager switches pages.
            mCustomViewPager.getSuperAdapter().notifyDataSetChanged();
        }
        mCustomViewPager.setSuperCurrentItem(item, smoothScroll);

        // 当前为第0页时补发页面选中回调
        if (mOnPageChangeListener != null && mCustomViewPager.getSuperCurrentItem() == 0) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }

    public void setIgnoreRepeat(boolean isIgnore) {
        mIsIgnoreRepeat = isIgnore;
    }

    /**
     * Only one listener is held; setting a new one replaces the old.
     */
    public void setOnPageChangeListener(HwViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        // The repeat check uses the pager's own item, not the cached mCurrentItem.
        int temp = mCustomViewPager.getSuperCurrentItem();
        // With ignore-repeat off, any request for the page already shown returns early, because
        // the count is at least 1 right after the increment. Unlike the two-argument overload,
        // this one does not clear the flag.
        if (!mIsIgnoreRepeat) {
            if (temp == item) {
                mRepeatCount++;
                Logger2.info(TAG, "current item doesn't changed. repeatCount: " + mRepeatCount);
                if (mRepeatCount >= 1) {
                    return;
                }
            } else {
                mRepeatCount = 0;
            }
        }

        mCurrentItem = item;
        if (mCustomViewPager.getSuperAdapter() != null) {
            mCustomViewPager.getSuperAdapter().notifyDataSetChanged();
        }
        mCustomViewPager.setSuperCurrentItem(item);

        // 当前为第0页时补发页面选中回调
        if (mOnPageChangeListener != null && mCustomViewPager.getSuperCurrentItem() == 0) {
            mOnPageChangeListener.onPageSelected(item);
        }
    }
}

/*
 * Routes page selection, touch dispatch, touch interception and size changes of this pager to a
 * GalleryViewPagerCustom helper that is built with this view as its ICustomViewPager. The
 * super-prefixed methods call the HwViewPager base directly and bypass the overrides below, so
 * they give the helper a way to reach base behaviour. Page-change listeners are added to the base
 * pager's own list and are also handed to the helper.
 */
package com.hihonor.docscan.ui.render.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.hihonor.docscan.api.plugin.ICustomViewPager;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

public class PhoneGalleryViewPager extends HwViewPager implements ICustomViewPager {
    /**
     * Built in the field initializer with this view, so both constructors end up with a helper
     * bound to this instance.
     */
    private GalleryViewPagerCustom mGalleryViewPagerCustom = new GalleryViewPagerCustom(this);

    public PhoneGalleryViewPager(Context context) {
        super(context);
    }

    public PhoneGalleryViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Each super-prefixed method goes straight to the base class. Calling the plain name instead
     * would, for setCurrentItem, dispatchTouchEvent, onInterceptTouchEvent and onSizeChanged, land
     * back in the helper.
     */
    @Override
    public HwPagerAdapter getSuperAdapter() {
        return super.getAdapter();
    }

    @Override
    public Context getSuperContext() {
        return super.getContext();
    }

    @Override
    public int getSuperCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public int getSuperPageMargin() {
        return super.getPageMargin();
    }

    @Override
    public int getSuperScrollX() {
        return super.getScrollX();
    }

    @Override
    public int getSuperScrollY() {
        return super.getScrollY();
    }

    @Override
    public void setSuperCurrentItem(int item) {
        // Reaches the base setter. The public setCurrentItem overloads below do not reach it
        // themselves; they only forward to the helper.
        super.setCurrentItem(item);
    }
    @Override
    public void setSuperCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void superScrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean superOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * super.executeKeyEvent
     *
     * @param event event
     * @return executeKeyEvent
     */
    @Override
    public boolean superExecuteKeyEvent(KeyEvent event) {
        return super.executeKeyEvent(event);
    }

    @Override
    public void superOnSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Page selection is handed to the helper and is not sent to the base here. The base only moves
     * when setSuperCurrentItem is called.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        mGalleryViewPagerCustom.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        mGalleryViewPagerCustom.setCurrentItem(item);
    }

    @Override
    public void setIgnoreRepeat(boolean isIgnore) {
        mGalleryViewPagerCustom.setIgnoreRepeat(isIgnore);
    }

    @Override
    public void setCallback(ViewPageCallback callback) {
        mGalleryViewPagerCustom.setCallback(callback);
    }

    /**
     * Touch dispatch and interception both go through the helper. The base handling runs only via
     * superDispatchTouchEvent and superOnInterceptTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mGalleryViewPagerCustom.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mGalleryViewPagerCustom.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mGalleryViewPagerCustom.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The listener is stored in two places. Removal drops it from the base list, but the helper's
     * removeOnPageChangeListener takes no argument, so it is not told which listener was removed.
     */
    @Override
    public void addOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.addOnPageChangeListener(listener);
        mGalleryViewPagerCustom.setOnPageChangeListener(listener);
    }

    @Override
    public void removeOnPageChangeListener(@NonNull OnPageChangeListener listener) {
        super.removeOnPageChangeListener(listener);
        mGalleryViewPagerCustom.removeOnPageChangeListener();
    }
}

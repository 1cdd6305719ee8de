/*
 * Base for RecyclerView item touch handling: every touch event, intercepted or not, goes to a
 * gesture detector that a subclass supplies, and the listener itself never claims an event.
 */
package com.hihonor.lens.home.listener;

import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * item点击、滑动事件
 *
 */
public abstract class ModeItemClickListener extends RecyclerView.SimpleOnItemTouchListener {

    /**
     * Must be set before the first touch arrives, because both touch callbacks call it without a
     * null check.
     */
    public GestureDetectorCompat mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}

/*
 * Keeps the content view's height matched to the bottom of the window's visible display frame.
 * initLayoutListener takes the first child of the content FrameLayout, registers a global layout
 * listener on it and copies its original layout params. On each layout pass, resizeChildView
 * compares the visible bottom with the last applied height and writes a new height into the view's
 * own params. removeLayoutListener unregisters the listener and restores the copied params, so it
 * only has effect after initLayoutListener found a child.
 */
package com.hihonor.docscan.controller;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.hihonor.docscan.activity.BaseBarActivity;

public class ResizeViewController {
    private static final int MIN_RESIZE_HEIGHT = 200;
    /**
     * A value of -1 makes the first layout pass differ from any real visible bottom, so the height
     * check always runs once.
     */
    private int oldLayoutHeight = -1;
    private View mChildView;
    private ViewTreeObserver mTreeObserver;
    private BaseBarActivity mActivity;
    private FrameLayout.LayoutParams frameLayoutParams;
    private FrameLayout.LayoutParams initFrameLayoutParams;

    public ResizeViewController(BaseBarActivity activity) {
        mActivity = activity;
    }


    // Only follow visible-height changes larger than MIN_RESIZE_HEIGHT; in multi-window use the root height.
    private int getResizeHeight(int bottom, int oldLayoutHeight) {
        int height = mChildView.getRootView().getMeasuredHeight();
        if (mActivity.isInMultiWindowMode()) {
            return height;
        }
        // Example: old height 2000, bottom 1200 gives a difference of 800, so with a root height
        // of 2340 the result is 1200. A bottom of 1900 differs by only 100, so 2000 is kept.
        if (Math.abs(oldLayoutHeight - bottom) > MIN_RESIZE_HEIGHT) {
            if (height > bottom) {
                return bottom;
            } else {
                return height;
            }
        }
        return oldLayoutHeight;
    }

    private void resizeChildView() {
        Rect r = new Rect();
        mChildView.getWindowVisibleDisplayFrame(r);


        int bottom = r.bottom;
        if (bottom != oldLayoutHeight) {
            int resizeHeight = getResizeHeight(bottom, oldLayoutHeight);
            // Skipping requestLayout when the height is unchanged avoids an extra layout pass that
            // would only fire this listener again.
            if (frameLayoutParams.height != resizeHeight) {
                frameLayoutParams.height = resizeHeight;
                mChildView.requestLayout();
            }
            oldLayoutHeight = resizeHeight;
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            resizeChildView();
        }
    };

    public void initLayoutListener() {
        ViewGroup contentParent = mActivity.findViewById(android.R.id.content);
        if(contentParent instanceof FrameLayout){
            mChildView = ((FrameLayout) contentParent).getChildAt(0);
        }
        if (mChildView == null) {
            return;
        }
        mTreeObserver = mChildView.getViewTreeObserver();
        mTreeObserver.addOnGlobalLayoutListener(globalLayoutListener);
        // This is the view's live params object, so setting its height in resizeChildView resizes
        // the view directly.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
        initFrameLayoutParams = new FrameLayout.LayoutParams(frameLayoutParams);
    }

    public void removeLayoutListener() {
        if (mTreeObserver == null) {
            return;
        }
        if(mTreeObserver!=null && mTreeObserver.isAlive()) {
            mTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // The view's current observer may not be the instance captured at registration, so removal
        // is also tried on it.
        if(mChildView.getViewTreeObserver().isAlive()){
            mChildView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);

        }
        if (initFrameLayoutParams != null) {
            mChildView.setLayoutParams(initFrameLayoutParams);
        }
        // Clearing the observer makes a repeated call return early.
        mTreeObserver = null;
    }
}

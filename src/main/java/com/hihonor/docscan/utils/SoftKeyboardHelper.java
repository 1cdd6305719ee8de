/*
 * Detects the soft keyboard appearing or disappearing by watching layout changes of a root view.
 * When that view's bottom edge moves up or down by more than a threshold, the listener is told.
 * lastScreenOrientation is updated on each orientation change, so the layout pass that reports a
 * rotation is ignored, since rotation also moves the bottom edge.
 */
package com.hihonor.docscan.utils;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

/**
 * monitor whether the soft keyboard is shown or hidden
 */
public class SoftKeyboardHelper {

    /**
     * soft keyboard show/hide listener
     */
    public interface SoftKeyboardListener {

        /**
         * the keyboard is shown
         * @param softKeyboardHeight the keyboard height
         */
        void onSoftKeyboardShow(int softKeyboardHeight);

        /**
         * the keyboard is hidden
         * @param softKeyboardHeight the keyboard height
         */
        void onSoftKeyboardHide(int softKeyboardHeight);
    }

    private static final String TAG = LogTagBuilder.build(
            "HonorLens_DocScan_", "SoftKeyboardHelper");

    private Context context;

    /**
     * Seeded in the constructor so that the first layout after attaching the listener is not
     * mistaken for a rotation.
     */
    private int lastScreenOrientation;

    public SoftKeyboardHelper(Context context) {
        this.context = context;
        if (LayoutHelper.isPort()) {
            lastScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            lastScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }


    /**
     * set the soft keyboard listener
     * @param view the outside view of the activity
     * @param listener SoftKeyboardListener
     */
    public void setKeyboardListener(View view, final SoftKeyboardListener listener) {
        if ((view == null) || (listener == null)) {
            return;
        }

        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int myScreenOrientation;
                if (LayoutHelper.isPort()) {
                    myScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
                } else {
                    myScreenOrientation = Configuration.ORIENTATION_LANDSCAPE;
                }
                // On a rotation only the stored orientation is updated and no callback fires, even
                // if the bottom moved by more than the threshold.
                if (lastScreenOrientation != myScreenOrientation) {
                    lastScreenOrientation = myScreenOrientation;
                    return;
                }
                // Example: an available height of 2400 px gives a threshold of 800 px. Fold
                // screens use a fixed 300 px threshold instead.
                int offset = ScreenUtil.getAvailableScreenHeight(context) / 3;
                if (DeviceUtil2.isFoldScreen()) {
                    offset = 300;
                }
                // A zero bottom on either side, as on a view's first layout, never counts. A
                // bottom that rises means the view shrank for the keyboard. Both callbacks are
                // passed 0 rather than a measured height.
                if ((oldBottom != 0) && (bottom != 0)
                        && ((oldBottom - bottom) > offset)) {
                    listener.onSoftKeyboardShow(0);
                } else if ((oldBottom != 0) && (bottom != 0)
                        && ((bottom - oldBottom) > offset)) {
                    listener.onSoftKeyboardHide(0);
                } else {
                    Logger2.logD(TAG, "listener do nothing");
                }
            }
        });
    }
}

/*
 * Wraps a toolbar click action as a Runnable. When run, it sets a running flag, calls runClick,
 * and then clears the flag on the main handler after a short delay, so isClickRunning still
 * reports true for a while after the action ends. The click id chooses both that delay and the
 * name shown by toString.
 */
package com.hihonor.docscan.controller;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.HandlerThreadUtil;

public abstract class PreviewClickRunnable implements Runnable {
    /**
     * Does nothing. Its id of 0 matches none of the action ids, so it reports EmptyClick.
     */
    public static final PreviewClickRunnable EMPTY_CLICK_RUNNABLE = new PreviewClickRunnable(0) {
        @Override
        public void runClick() {
            return;
        }
    };
    private int mClickId;
    /**
     * Volatile because the flag is set on whatever thread calls run but is cleared on the main
     * thread, and readers on other threads must see both writes.
     */
    private volatile boolean mClickRunning;



    public abstract void runClick();

    public PreviewClickRunnable(int clickId) {
        mClickId = clickId;
    }

    public String getClickRunnableName() {
        if (mClickId == R.id.action_rotate) {
            return "RotateClick";
        } else if (mClickId == R.id.action_rectify) {
            return "RectifyClick";
        } else if (mClickId == R.id.action_effect) {
            return "FilterClick";
        } else {
            return "EmptyClick";
        }
    }

    public boolean isClickRunning() {
        return this.mClickRunning;
    }

    @Override
    public void run() {
        this.mClickRunning = true;
        runClick();
        long delayMillis;
        // A rotate click clears the flag 50 ms after runClick returns; every other click clears it
        // after 200 ms.
        if (mClickId == R.id.action_rotate) {
            delayMillis = 50;
        } else {
            delayMillis = 200;
        }
        HandlerThreadUtil.getMainHandler().postDelayed(() -> {
            this.mClickRunning = false;
        }, delayMillis);
    }

    @Override
    public String toString() {
        return getClickRunnableName() + "{" +
                "mClickRunning=" + mClickRunning +
                '}';
    }
}

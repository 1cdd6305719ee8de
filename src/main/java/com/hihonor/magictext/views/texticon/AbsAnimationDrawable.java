/*
 * Plays a frame animation supplied by a subclass and fires start and finish hooks around it.
 * start() posts the start hook at once on the main looper, then posts the finish hook after the
 * summed frame durations.
 */
package com.hihonor.magictext.views.texticon;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;

/**
 * base class that plays an AnimationDrawable and reports its start and finish
 *
 */
public abstract class AbsAnimationDrawable implements IAnimationDrawable {
    private Handler mAnimationHandler;

    public abstract AnimationDrawable getAnimationDrawable();

    /**
     * Adds up the duration of every frame, so three 100 ms frames give 300. With no drawable it
     * returns 0 and the finish hook is posted with no delay.
     */
    public int getTotalFrameTime() {
        int frameTime = 0;
        AnimationDrawable hwExtractAnimationDrawable = getAnimationDrawable();
        if (hwExtractAnimationDrawable != null) {
            for (int i = 0; i < hwExtractAnimationDrawable.getNumberOfFrames(); i++) {
                frameTime += hwExtractAnimationDrawable.getDuration(i);
            }
        }
        return frameTime;
    }

    public void start() {
        // A new main-looper handler is made on each call, so both hooks run on the UI thread
        // whatever thread calls start().
        final Handler handler = new Handler(Looper.getMainLooper());
        mAnimationHandler = handler;
        mAnimationHandler.post(new Runnable() {
            @Override
            public void run() {
                onAnimationStart();
            }
        });
        mAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onAnimationFinish();
                // Drops anything still queued on this handler once finish has run.
                handler.removeCallbacksAndMessages(null);
            }
        }, getTotalFrameTime());
    }

}

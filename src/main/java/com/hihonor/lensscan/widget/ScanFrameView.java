/*
 * Image view that shows a scan line and sweeps it down the screen in an endless linear animation.
 * The two-argument constructor sets the background and places the sweep between 20% and 60% of the
 * screen height. showFrame and hideFrame switch visibility together with the animation.
 */
package com.hihonor.lensscan.widget;

import device.AppContextHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.hihonor.android.widget.ImageView;
import com.hihonor.lensscan.R;

public class ScanFrameView extends ImageView {
    public int endY;
    public TranslateAnimation scanAnimation;
    public int startY;

    /**
     * This constructor sets no background and leaves startY and endY at 0, so the sweep would not
     * move.
     */
    public ScanFrameView(Context context) {
        super(context);
    }

    public void hideFrame() {
        clearAnimation();
        // The animation is cleared first so the loop stops.
        setVisibility(GONE);
    }

    public void showFrame() {
        setVisibility(VISIBLE);
        startScanAnimation();
    }

    public final void startScanAnimation() {
        if (this.scanAnimation == null) {
            // Built once and then reused, so startY and endY are read only on the first start. For
            // example, a screen height of 2000 gives a move from 400 to 1200 pixels.
            this.scanAnimation = new TranslateAnimation(0.0f, 0.0f, this.startY, this.endY);
            this.scanAnimation.setDuration(2000);
            // Each sweep takes 2000 ms.
            this.scanAnimation.setRepeatCount(Animation.INFINITE);
            this.scanAnimation.setInterpolator(new LinearInterpolator());
        }
        startAnimation(this.scanAnimation);
    }

    /**
     * Stops the sweep; the line stays where it is shown.
     */
    public void stopScanAnimation() {
        clearAnimation();
    }

    public ScanFrameView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundResource(R.drawable.img_strip_end);
        // Integer math: a height of 2340 gives 4680 / 10 = 468 for startY and 14040 / 10 = 1404
        // for endY.
        this.startY = (AppContextHolder.getScreenHeight(context) * 2) / 10;
        this.endY = (AppContextHolder.getScreenHeight(context) * 6) / 10;
    }
}

/*
 * Draws a wave drawable over this relative layout's content and forwards sound levels to it
 * through setSoundLevel. Both draw and dispatchDraw paint the wave after the superclass has drawn.
 */
package com.hihonor.lens.vqa.widget.bottomview.view;

import ShaderFactory.WaveDrawer;
import ShaderFactory.WaveDrawable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that draws a wave drawable on top of its content.
 */
public class MRelativeLayout extends RelativeLayout {
    /**
     * Public and replaceable. Every use checks it for null, so setting it to null turns off the
     * wave drawing and the level updates without any error.
     */
    public WaveDrawable waveDrawer = new WaveDrawer(this);

    public MRelativeLayout(Context context) {
        super(context);
    }

    public MRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (waveDrawer != null) {
            waveDrawer.draw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (waveDrawer != null) {
            waveDrawer.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Passes the sound level to the wave drawer.
     *
     * @param level sound level
     */
    public void setSoundLevel(int level) {
        if (waveDrawer != null) {
            // Passes the level straight to the drawable. This method does not request a redraw
            // itself.
            waveDrawer.setLevel(level);
        }
    }


}

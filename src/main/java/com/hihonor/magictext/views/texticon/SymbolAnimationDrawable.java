/*
 * Loads a frame animation on a background thread, plays it as the background of a view's parent,
 * then fades and scales that view in. startSymbolAnimation stores the drawable in a volatile field
 * and calls the inherited start, whose handler posts onAnimationStart to the main thread.
 * Subclasses supply the view, the drawable and onAnimationFinish.
 */
package com.hihonor.magictext.views.texticon;

import executor.BackgroundExecutor;
import executor.BackgroundTask;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * abstract class for AI editor animation drawable
 */
public abstract class SymbolAnimationDrawable extends AbsAnimationDrawable {

    /**
     * delay of AI editor icon animation, 350ms
     */
    public static final int ANIM_EXPAND_TIME = 350;

    /**
     * AI editor start alpha
     */
    public static final int AI_EDITOR_START_ALPHA = 0;

    /**
     * AI editor end alpha
     */
    public static final int AI_EDITOR_END_ALPHA = 1;

    /**
     * duration, 200ms
     */
    public static final int DURATION_200 = 200;

    /**
     * AI editor start scale
     */
    public static final float AI_EDITOR_START_SCALE = 0.9F;

    /**
     * AI editor end scale
     */
    public static final float AI_EDITOR_END_SCALE = 1.0F;

    /**
     * Volatile because the background task writes it and the main-thread callbacks read it.
     */
    private volatile AnimationDrawable textIconAnimation;

    /**
     * Alpha goes from 0 to 1 and both scales from 0.9 to 1 together, linearly over 200 ms after a
     * 350 ms delay, so the view is fully shown about 550 ms after this call.
     */
    private void startIconAnimation() {
        ObjectAnimator textIconAlphaObjectAnimator =
                ObjectAnimator.ofFloat(getView(), "alpha",
                        AI_EDITOR_START_ALPHA, AI_EDITOR_END_ALPHA);
        ObjectAnimator textIconScaleXObjectAnimator =
                ObjectAnimator.ofFloat(getView(), "scaleX",
                        AI_EDITOR_START_SCALE, AI_EDITOR_END_SCALE);
        ObjectAnimator textIconScaleYObjectAnimator =
                ObjectAnimator.ofFloat(getView(), "scaleY",
                        AI_EDITOR_START_SCALE, AI_EDITOR_END_SCALE);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(ANIM_EXPAND_TIME);

        animatorSet.play(textIconAlphaObjectAnimator)
                .with(textIconScaleXObjectAnimator)
                .with(textIconScaleYObjectAnimator);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(DURATION_200);

        animatorSet.setTarget(getView());
        animatorSet.start();
    }

    @Override
    public AnimationDrawable getAnimationDrawable() {
        return textIconAnimation;
    }

    @Override
    public void onAnimationStart() {
        // Returns without doing anything when no drawable was loaded, or when the view is missing
        // or has no View parent.
        if (textIconAnimation == null
                || getView() == null
                || getView().getParent() == null
                || !(getView().getParent() instanceof View)) {
            return;
        }

        View viewParent = (View) getView().getParent();

        // The frames play as the parent's background, behind the view itself.
        viewParent.setBackground(textIconAnimation);

        textIconAnimation.start();

        startIconAnimation();
    }

    /**
     * get symbol animation drawable
     * @return symbol animation drawable
     */
    public abstract Drawable getSymbolAnimationDrawable();

    /**
     * get symbol animation view
     * @return symbol animation localView
     */
    public abstract View getView();

    /**
     * start symbol animation
     */
    public void startSymbolAnimation() {
        BackgroundTask hwExtractSymbolAnimationTask = new BackgroundTask() {
            @Override
            public int getTaskType() {
                return 1;
            }

            @Override
            public void run() {
                // Any other drawable type is ignored, so neither callback fires.
                if (getSymbolAnimationDrawable() instanceof AnimationDrawable) {
                    textIconAnimation = (AnimationDrawable) getSymbolAnimationDrawable();

                    // Calls the inherited start, which posts onAnimationStart and schedules
                    // onAnimationFinish after the total frame time.
                    SymbolAnimationDrawable.super.start();
                }


            }
        };
        BackgroundExecutor.getInstance().execute(hwExtractSymbolAnimationTask);
    }
}

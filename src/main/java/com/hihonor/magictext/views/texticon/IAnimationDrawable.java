package com.hihonor.magictext.views.texticon;

/**
 * define the status change callback interface of AnimationDrawable
 *
 */
public interface IAnimationDrawable {

    /**
     * called when the animation stops
     */
    void onAnimationFinish();

    /**
     * called when the animation starts
     */
    void onAnimationStart();
}

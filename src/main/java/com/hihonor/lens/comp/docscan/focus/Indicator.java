package com.hihonor.lens.comp.docscan.focus;

import android.graphics.Point;
import android.view.View;

/**
 * Focus indicator of the camera preview: the home shows it at the touched or auto-focused point
 * and hides it when focusing ends.
 */
public interface Indicator extends View.OnTouchListener {
    /**
     * Shows the focus frame at a point.
     *
     * @param point center of the frame in view coordinates
     * @param touch true when the user touched the point, false for auto focus
     */
    void show(Point point, boolean touch);

    /**
     * Shows the focused (result) state of the frame at a point.
     *
     * @param point center of the frame
     * @param moved true when the frame moved since the last show
     */
    void showResultAt(Point point, boolean moved);

    /**
     * Ends focusing and hides the frame with its result animation.
     *
     * @param isSuccess true when the focus succeeded
     * @param isAssisted true when the focus was assisted
     */
    void hide(boolean isSuccess, boolean isAssisted);

    /**
     * Hides the frame with its animation.
     */
    void hide();

    /**
     * Hides the frame at once, without animation.
     */
    void hideImmediately();

    /**
     * Keeps the frame shown.
     */
    void keep();

    /**
     * Resets the frame after a delay.
     *
     * @param delayMillis delay in milliseconds
     */
    void reset(long delayMillis);

    /**
     * Enables or disables touch focus.
     *
     * @param touchable true to let touches move the frame
     */
    void setTouchable(boolean touchable);

    /**
     * Fades the frame out after it was kept shown.
     */
    void hideOn();
}

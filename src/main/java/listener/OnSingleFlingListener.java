package listener;

import android.view.MotionEvent;

/**
 * Told by PhotoView of a fling on the image.
 */
public interface OnSingleFlingListener {
    /**
     * @return true when the fling was handled
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}

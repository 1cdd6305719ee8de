package com.hihonor.lens.photoviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hihonor.lens.photoview.PhotoView;

/**
 * Photo view of the recognition pages (text extraction, shopping, identification): shows the
 * picture that the overlays draw on, fitted into the view, zoomable. Its image matrix maps picture
 * coordinates to view coordinates. With one-finger drag turned off, a one-finger stroke goes to
 * the pick listener (free-hand selection) instead of panning.
 */
public class PhotoViewEx extends PhotoView {
    /**
     * Takes the one-finger strokes of a free-hand pick.
     */
    public interface OnPickListener {
        /**
         * Sees a one-finger touch event.
         *
         * @param event the event
         * @return true when the event belongs to a pick stroke
         */
        boolean onPick(MotionEvent event);
    }

    private OnPickListener pickListener;

    private boolean singleDragEnable = true;

    private boolean picking;

    public PhotoViewEx(Context context) {
        this(context, null);
    }

    public PhotoViewEx(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoViewEx(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnPickListener(OnPickListener listener) {
        pickListener = listener;
    }

    /**
     * Turns one-finger panning on or off; off hands one-finger strokes to the pick listener.
     *
     * @param enable whether one finger pans the picture
     */
    public void setSingleDragEnable(boolean enable) {
        singleDragEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            picking = false;
        }
        if (!singleDragEnable && event.getPointerCount() == 1) {
            if (pickListener != null && pickListener.onPick(event)) {
                if (!picking) {
                    // The stroke is a pick: the zoom and tap gestures forget the touch so far.
                    picking = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

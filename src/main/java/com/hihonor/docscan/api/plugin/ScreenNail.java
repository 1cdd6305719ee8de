package com.hihonor.docscan.api.plugin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

public interface ScreenNail {
    /**
     * Whether to display the cover color.
     *
     * @return false by default
     */
    default boolean isShownCoverColor(){return false;}

    /**
     * draw.
     *
     * @param canvas canvas
     * @param x      destX
     * @param y      destY
     * @param width  width
     * @param height height
     */
    void draw(Canvas canvas, int x, int y, int width, int height);

    /**
     * draw.
     *
     * @param canvas  canvas
     * @param source  src
     * @param dest    tar
     */
    void draw(Canvas canvas, Rect source, RectF dest);

    Bitmap getBitmap();

    int getHeight();

    /**
     * Default does nothing, so implementations that only draw with rectangles silently ignore this
     * overload.
     */
    default void draw(Canvas canvas, int[] srcBounds, int[] dstBounds, int rotation) {}

    int getWidth();

    /**
     * Releases the held image; no further drawing should be expected afterwards.
     */
    void recycle();
}

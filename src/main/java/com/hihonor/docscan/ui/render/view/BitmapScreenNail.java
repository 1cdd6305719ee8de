/*
 * Adapts one Bitmap to the ScreenNail interface. Both draw methods stretch it into a destination
 * rectangle with bitmap filtering on, and the size queries and recycle pass straight to the
 * bitmap. A null canvas is logged and ignored, and nothing is drawn once the bitmap is recycled.
 */
package com.hihonor.docscan.ui.render.view;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.hihonor.docscan.api.plugin.ScreenNail;

/**
 *  BitmapScreenNail
 */
public class BitmapScreenNail implements ScreenNail {
    private static final String TAG = LogTagBuilder.build(
            "Lens_DocScan_",
            "BitmapScreenNail");
    private final Bitmap mBitmap;
    private Paint mPaint;
    /**
     * Destination rectangle shared by every call of the first draw method; it is reset on each
     * call rather than allocated per frame.
     */
    private RectF mDstRect = new RectF();

    /**
     *  BitmapScreenNail
     */
    public BitmapScreenNail(Bitmap bitmap) {
        mBitmap = bitmap;
        mPaint = new Paint();
    }

    /**
     *  draw
     */
    @Override
    public void draw(Canvas canvas, int x, int y, int w, int h) {
        if (canvas == null) {
            Logger2.e(TAG, "error canvas is null");
            return;
        }
        // For x=10, y=20, w=100, h=50 the bitmap is stretched into (10,20)-(110,70); the null
        // source rectangle below means the whole bitmap is used.
        mDstRect.set(x, y, x + w, y + h);
        mPaint.setFilterBitmap(true);
        // Canvas throws when asked to draw a recycled bitmap, so this returns silently instead.
        if (mBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
    }

    /**
     *  draw
     */
    @Override
    public void draw(Canvas canvas, Rect rect, RectF rectF) {
        if (canvas == null || rectF == null) {
            Logger2.e(TAG, "error canvas is null or dest is null");
            return;
        }
        mPaint.setFilterBitmap(true);
        if (mBitmap.isRecycled()) {
            return;
        }
        // A null source rect draws the whole bitmap, while the destination must be non-null, as
        // checked above.
        canvas.drawBitmap(mBitmap, rect, rectF, mPaint);
    }

    /**
     *  getBitmap
     */
    @Override
    public Bitmap getBitmap() {
        return mBitmap;
    }

    /**
     *  getHeight
     */
    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    /**
     *  getWidth
     */
    @Override
    public int getWidth() {
        return mBitmap.getWidth();
    }

    /**
     *  recycle
     */
    @Override
    public void recycle() {
        mBitmap.recycle();
    }
}

/*
 * Clips a RelativeLayout's drawing to a rectangle whose rounded corners are picked by an integer
 * mode. init makes an even-odd Path and reads the default radius from a dimension resource. Each
 * draw outside mode 0 first calls updateClipPath to rebuild that path, then clips the canvas
 * around the superclass draw. The stored last width, height and radius let updateClipPath skip the
 * rebuild when none of them has changed.
 */
package com.hihonor.lens.vqa.widget.bottomview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.hihonor.lens.vqa.R;

/**
 * RelativeLayout that clips its content to a rounded rectangle.
 */
public class RoundRectLayout extends RelativeLayout {
    public Context context;

    public Path clipPath;

    public int clipMode = 0;

    public int radius = 0;

    public int roundMode = 1;

    public int lastWidth;

    public int lastHeight;

    public int lastRadius;

    public RoundRectLayout(Context context) {
        this(context, null);
    }

    public RoundRectLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public RoundRectLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    public final void updateClipPath() {
        // Returns early when size and radius match the last build, so a steady layout reuses the
        // path on every frame.
        if (getWidth() == lastWidth && getHeight() == lastHeight && lastRadius == radius) {
            return;
        }

        lastWidth = getWidth();
        lastHeight = getHeight();
        lastRadius = radius;

        // Clears the old contour; without this each rebuild would add another rounded rectangle to
        // the same path.
        clipPath.reset();
        switch (roundMode) {
            case 1: // all corners
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight), radius, radius, Path.Direction.CW);
                break;
            case 2: // left corners
                // The eight radii are x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so radius 12 gives {12,12,0,0,0,0,12,12}: only the two left corners
                // round.
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{radius, radius, 0, 0, 0, 0, radius, radius},
                        Path.Direction.CW);
                break;
            case 3: // top corners
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{radius, radius, radius, radius, 0, 0, 0, 0},
                        Path.Direction.CW);
                break;
            case 4: // right corners
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, radius, radius, radius, radius, 0, 0},
                        Path.Direction.CW);
                break;
            case 5: // bottom corners
                clipPath.addRoundRect(new RectF(0, 0, lastWidth, lastHeight),
                        new float[]{0, 0, 0, 0, radius, radius, radius, radius},
                        Path.Direction.CW);
                break;
            // Modes outside 1 to 5 leave the path empty after reset, and clipping to an empty path
            // in draw hides all content.
            default:
                break;
        }
    }

    public final void init() {
        setBackground(new ColorDrawable(getResources().getColor(R.color.transparent_share, null)));
        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        // The dimension is converted to pixels and truncated to int, giving the radius used until
        // setRadius changes it.
        radius = (int) context.getResources().getDimension(R.dimen.ui_4_dp);
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // mode 0 draws without clipping
        if (roundMode == 0) {
            super.draw(canvas);
        } else {
            updateClipPath();
            // Saving before the clip and restoring to that count keeps the clip from affecting
            // later drawing on the same canvas.
            int saveCount = canvas.save();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * setRadius
     *
     * @param radius corner radius in pixels
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * setRoundMode
     *
     * @param mode 0 no clipping, 1 all corners, 2 left, 3 top, 4 right, 5 bottom
     */
    public void setRoundMode(int mode) {
        this.roundMode = mode;
    }
}

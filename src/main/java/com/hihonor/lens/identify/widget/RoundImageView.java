/*
 * Clips the image to a rectangle whose four corners each get their own radius, read from layout
 * attributes when the view is built. The radii are packed once into an eight-value array, and each
 * draw rebuilds a reused path from the current size and clips to it before the image is drawn.
 */
package com.hihonor.lens.identify.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.lens.home.R;

public class RoundImageView extends AppCompatImageView {
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    /**
     * These are four x/y pairs running clockwise from top-left, and each pair repeats one radius
     * so every corner is circular.
     */
    public float[] radii;
    public Path clipPath;
    public RectF rect;

    public RoundImageView(Context context) {
        super(context);
        getAttrs(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs);
    }

    /**
     * Each constructor calls this. With null attrs every radius falls back to 0, so the clip
     * becomes a plain rectangle. The array copies the corner values, so later changes to the four
     * fields do not reach it.
     */
    public final void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        topLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_leftTop, 0.0f);
        topRightRadius = typedArray.getDimension(R.styleable.RoundImageView_rightTop, 0.0f);
        bottomLeftRadius = typedArray.getDimension(R.styleable.RoundImageView_leftBottom, 0.0f);
        bottomRightRadius = typedArray.getDimension(R.styleable.RoundImageView_rightBottom, 0.0f);
        radii = new float[8];
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        clipPath = new Path();
        rect = new RectF();
        typedArray.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        rect.left = 0;
        rect.top = 0;
        rect.right = w;
        rect.bottom = h;
        // The path is reset first so it holds only the current bounds; otherwise shapes would pile
        // up across draws and resizes.
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // The clip has to be set before super.onDraw so the bitmap is painted only inside the
        // rounded shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}

/*
 * Draws an image clipped to a rounded rectangle whose four corner radii are read once from layout
 * attributes. Each corner can have its own radius, and any that is not set stays square.
 */
package com.hihonor.magictextpre.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.hihonor.magictextpre.R;

/**
 * The clip is applied on every draw, so the rounded outline follows the view's current size.
 */
public class RoundImageView extends AppCompatImageView {
    private static final float DEFAULT_RADIUS = 0.0f;

    private float leftTop;

    private float rightTop;

    private float leftBottom;

    private float rightBottom;

    private float[] radii;

    private Path path;

    private RectF rectF;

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

    private void getAttrs(Context context, AttributeSet attrs) {
        // Works with null attrs too, and every radius then falls back to DEFAULT_RADIUS.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        leftTop = typedArray.getDimension(R.styleable.RoundImageView_leftTop, DEFAULT_RADIUS);
        rightTop = typedArray.getDimension(R.styleable.RoundImageView_rightTop, DEFAULT_RADIUS);
        leftBottom = typedArray.getDimension(R.styleable.RoundImageView_leftBottom, DEFAULT_RADIUS);
        rightBottom = typedArray.getDimension(R.styleable.RoundImageView_rightBottom, DEFAULT_RADIUS);

        // Path.addRoundRect takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each corner gets the same value twice and is circular.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        // Path and rect are allocated once here and reused by onDraw.
        path = new Path();
        rectF = new RectF();
        typedArray.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height;

        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW); //顺时针方向
        // Clipping before super.onDraw makes the image itself draw only inside the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}

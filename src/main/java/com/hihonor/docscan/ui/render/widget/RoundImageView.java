/*
 * Clips the image to a rounded rectangle whose four corner radii come from XML attributes, then
 * strokes an optional border along the same outline. Each constructor leads to the three-argument
 * one, which prepares the border paint and then reads the attributes. The setters write into that
 * paint, so the paint must exist first. On each draw the view clips the canvas, lets ImageView
 * draw the image, then strokes the border inside the same clip.
 */
package com.hihonor.docscan.ui.render.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.hihonor.docscan.R;

public class RoundImageView extends ImageView {

    private static final float DEFAULT_RADIUS = 0.0f;
    private float leftTop;
    private float rightTop;
    private float leftBottom;
    private float rightBottom;

    private float borderSize;
    private int borderColor;
    private Paint borderPaint = new Paint();
    private final Path borderPath = new Path();
    private static final int DEFAULT_BORDER_COLOR = 0;
    private static final int DEFAULT_BORDER_WIDTH = 0;

    public RoundImageView(Context context) {
        this(context, null);
    }


    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // This must run before getAttrs, whose setters set colour and width on borderPaint. If the
        // order were reversed, initPaint would replace that paint with a fresh one and drop both
        // values.
        initPaint();
        getAttrs(context, attrs);
    }

    private void getAttrs(Context context, AttributeSet attrs) {
        // With null attrs (the one-argument constructor), each lookup returns its default, so all
        // corners stay square and no border is drawn.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        leftTop = attributes.getDimension(R.styleable.RoundImageView_leftTop, DEFAULT_RADIUS);
        rightTop = attributes.getDimension(R.styleable.RoundImageView_rightTop, DEFAULT_RADIUS);
        leftBottom = attributes.getDimension(R.styleable.RoundImageView_leftBottom, DEFAULT_RADIUS);
        rightBottom = attributes.getDimension(R.styleable.RoundImageView_rightBottom, DEFAULT_RADIUS);

        borderColor = attributes.getColor(R.styleable.RoundImageView_borderLine, DEFAULT_BORDER_COLOR);
        borderSize = attributes.getDimension(R.styleable.RoundImageView_borderSize, DEFAULT_BORDER_WIDTH);
        attributes.recycle();

        setBorderSize(borderSize);
        setBorderColor(borderColor);
    }

    private void initPaint() {
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void drawBorder(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Nothing is stroked when the colour is 0 (fully transparent), the width is 0, or the view
        // has not been laid out yet.
        if (borderColor == 0 || borderSize == 0 || width == 0 || height == 0) {
            return;
        }
        borderPath.reset();
        RectF rectF = new RectF(0, 0, width, height);
        // The radii come in x,y pairs, clockwise from the top-left corner: 0-1 top-left, 2-3
        // top-right, 4-5 bottom-right, 6-7 bottom-left. Equal values in a pair give a circular
        // arc. For example, leftTop 8 sets radii[0] and radii[1] to 8.
        float[] roundRadius = new float[8];

        roundRadius[1] = roundRadius[0] = leftTop;
        roundRadius[3] = roundRadius[2] = rightTop;
        roundRadius[5] = roundRadius[4] = rightBottom;
        roundRadius[7] = roundRadius[6] = leftBottom;

        // The stroke is centred on the outline, and the clip from onDraw cuts away its outer half.
        // A borderSize of 4 therefore shows about 2 pixels inside the edge.
        borderPath.addRoundRect(rectF, roundRadius, Path.Direction.CW);
        canvas.drawPath(borderPath, borderPaint);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        float[] radii = new float[8];
        radii[1] = radii[0] = leftTop;

        radii[3] = radii[2] = rightTop;

        radii[5] = radii[4] = rightBottom;

        radii[7] = radii[6] = leftBottom;

        Path path = new Path();
        int width = this.getWidth();
        int height = this.getHeight();
        RectF rectF = new RectF(0.0f, 0.0f, (float) width, (float) height);

        path.addRoundRect(rectF, radii, Path.Direction.CW);
        // The clip is set before super.onDraw, so image pixels past the rounded corners are
        // dropped. It is still active when drawBorder runs.
        canvas.clipPath(path);
        super.onDraw(canvas);
        drawBorder(canvas);

    }

    /**
     * The paint colour is updated and the view is invalidated, so the change shows on the next
     * draw.
     */
    public void setBorderColor(int color) {
        this.borderColor = color;
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * The width feeds both the zero check in drawBorder and the stroke width of the paint.
     */
    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
        borderPaint.setStrokeWidth(borderSize);
        invalidate();
    }

}

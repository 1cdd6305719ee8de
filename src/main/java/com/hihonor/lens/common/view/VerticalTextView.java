package com.hihonor.lens.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * A text that reads top to bottom when vertical (turned a quarter turn clockwise, as for a device
 * held in landscape) and left to right otherwise.
 */
@SuppressLint("AppCompatCustomView")
public class VerticalTextView extends TextView {
    private boolean isVertical;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param vertical true to lay the text out turned a quarter turn
     */
    public void setVertical(boolean vertical) {
        if (isVertical != vertical) {
            isVertical = vertical;
            requestLayout();
            invalidate();
        }
    }

    public boolean isVertical() {
        return isVertical;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!isVertical) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isVertical) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
        super.onDraw(canvas);
        canvas.restore();
    }
}

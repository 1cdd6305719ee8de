/*
 * Draws a bitmap scaled once to the size given in the view's layout attributes, at the top-left
 * corner with an anti-aliased paint; nothing is drawn until setImage supplies one.
 */
package com.hihonor.lens.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The type Circle image view.
 *
 */
public class CircleImageView extends View {
    public final int width;
    public final int height;
    public final Paint paint = new Paint();
    public Bitmap image;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        // Only layout_width and layout_height are requested, so the indices used below follow this
        // array's order.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                new int[] {android.R.attr.layout_width, android.R.attr.layout_height});
        // A fixed size yields pixels, a missing attribute yields 0, and match_parent or
        // wrap_content yield their negative constants.
        width = ta.getLayoutDimension(0, 0);
        height = ta.getLayoutDimension(1, 0);
        ta.recycle();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (image != null) {
            canvas.drawBitmap(image, 0, 0, paint);
        }
    }

    public void setImage(Bitmap bmp) {
        // The scaled copy uses the sizes read at construction; createScaledBitmap rejects a size
        // of zero or below.
        image = Bitmap.createScaledBitmap(bmp, width, height, true);
        invalidate();
    }
}

package com.hihonor.lens.translate.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view of the translation pages that shows the original or the translated picture and can
 * switch between the two in place.
 */
public class GestureImageView extends ImageView {
    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows another picture. With keepState and a picture of the same size as the current one, the
     * current image matrix (zoom and position) is kept, so the two line up.
     *
     * @param bitmap picture to show
     * @param keepState whether to keep zoom and position
     */
    public void switchImage(Bitmap bitmap, boolean keepState) {
        Drawable current = getDrawable();
        boolean sameSize = current != null && bitmap != null
            && current.getIntrinsicWidth() == bitmap.getWidth()
            && current.getIntrinsicHeight() == bitmap.getHeight();
        if (keepState && sameSize && getScaleType() == ScaleType.MATRIX) {
            Matrix matrix = new Matrix(getImageMatrix());
            setImageBitmap(bitmap);
            setImageMatrix(matrix);
        } else {
            setImageBitmap(bitmap);
        }
    }
}

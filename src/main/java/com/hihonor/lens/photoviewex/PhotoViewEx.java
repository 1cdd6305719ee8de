package com.hihonor.lens.photoviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Photo view of the recognition pages (text extraction, shopping, identification): shows the
 * picture that the overlays draw on, fitted into the view. Its image matrix maps picture
 * coordinates to view coordinates.
 */
public class PhotoViewEx extends ImageView {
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
}

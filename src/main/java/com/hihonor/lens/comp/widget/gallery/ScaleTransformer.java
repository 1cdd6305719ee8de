/*
 * Scales a gallery item about its centre, from the given maximum at fraction 0 down to 1.0 at
 * |fraction| 1, separately on each axis.
 */
package com.hihonor.lens.comp.widget.gallery;

import android.view.View;

/**
 * transformer item view to scale
 *
 */

public class ScaleTransformer implements GalleryLayoutManager.ItemTransformer {

    private static final String TAG = "ScaleTransformer";

    private final float maxXScale;

    private final float maxYScale;

    private static final float MIN_SCALE = 1.0f;

    public ScaleTransformer(float maxXScale, float maxYScale) {
        this.maxXScale = maxXScale;
        this.maxYScale = maxYScale;
    }

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() * 0.5f);
        item.setPivotY(item.getHeight() * 0.5f);
        // Linear in |fraction|: a maximum of 1.2 with fraction -0.5 gives 1.2 - 0.2 * 0.5 = 1.1.
        float scaleX = maxXScale - (maxXScale - MIN_SCALE) * Math.abs(fraction);
        float scaleY = maxYScale - (maxYScale - MIN_SCALE) * Math.abs(fraction);
        item.setScaleX(scaleX);
        item.setScaleY(scaleY);
    }
}

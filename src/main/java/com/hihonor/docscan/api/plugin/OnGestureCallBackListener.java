/*
 * Callbacks for browse-view gestures: a scroll with its limits, the finger-up position, and the
 * start of dragging a view's bitmap.
 */
package com.hihonor.docscan.api.plugin;

import android.graphics.Bitmap;

import com.hihonor.docscan.ui.render.view.PhotoBrowseView;

public interface OnGestureCallBackListener {
    boolean onBrowseViewScroll(float distanceX, float distanceY, float maxX, float maxY);

    void onBrowseViewUp(float x, float y);

    void startDragBigImage(PhotoBrowseView targetView, Bitmap bitmap);
}

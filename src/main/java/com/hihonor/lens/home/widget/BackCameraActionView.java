/*
 * Action-bar camera view that shows the same auto-mirrored "previous" arrow drawable in both its
 * open and its closed state. Its three constructors only forward to CameraActionView, so it can be
 * built from code or inflated from XML.
 */
package com.hihonor.lens.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

public class BackCameraActionView extends CameraActionView {
    public BackCameraActionView(Context context) {
        super(context);
    }

    public BackCameraActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BackCameraActionView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getCloseResId() {
        return R.drawable.auto_mirrored_toolbar_previous;
    }

    /**
     * Returns the same drawable as getCloseResId, so the icon does not change when the state
     * toggles.
     */
    @Override
    public int getOpenResId() {
        return R.drawable.auto_mirrored_toolbar_previous;
    }
}

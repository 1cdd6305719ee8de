/*
 * Image view that dims its image when disabled. While the filter is on, setEnabled sets the image
 * alpha to 0xFF (fully opaque) when enabled, or to getDisableAlphaValue when disabled; 0x66 is 102
 * of 255, about 40% opacity. enableFilter(false) stops later setEnabled calls from touching the
 * alpha but does not undo a dim already applied.
 */
package com.hihonor.docscan.ui.render.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 双态视图，按钮使能有透明度变化的视图
 */
public class TwoStateImageView extends AppCompatImageView {
    private static final int ENABLED_ALPHA = 0xFF;
    private static final int DISABLED_ALPHA = 0x66;
    private boolean isFilterEnabled = true;

    public TwoStateImageView(Context context) {
        this(context, null);
    }

    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableFilter(boolean isFilterEnabled) {
        this.isFilterEnabled = isFilterEnabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (isFilterEnabled) {
            setImageAlpha(getDisableAlphaValue());
            if (enabled) {
                setImageAlpha(ENABLED_ALPHA);
            } else {
                setImageAlpha(getDisableAlphaValue());
            }
        }
    }

    /**
     * get DisableAlhpaValue
     *
     * @return int
     */
    public int getDisableAlphaValue() {
        return DISABLED_ALPHA;
    }
}

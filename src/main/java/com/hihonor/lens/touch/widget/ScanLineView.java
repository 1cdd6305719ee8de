package com.hihonor.lens.touch.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The scan line that runs over the screenshot while the smart touch page recognizes it: the privacy
 * page's scan line under the names the touch page calls.
 */
public class ScanLineView extends com.hihonor.privacyregion.widget.ScanLineView {
    public ScanLineView(@NonNull Context context) {
        super(context);
    }

    public ScanLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScanLineView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startScan() {
        startScanAnim();
    }

    public void stopScan() {
        stopScanAnim();
    }
}

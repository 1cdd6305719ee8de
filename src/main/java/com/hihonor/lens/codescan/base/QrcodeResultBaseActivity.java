package com.hihonor.lens.codescan.base;

import SYLELIA.DeviceUtil2;

import android.view.View;
import android.view.ViewGroup;

import com.hihonor.lens.codescan.CodeScanBaseActivity;

/**
 * Base of the code-scan result pages: their content is drawn under the status bar, so the
 * toolbar is moved below it.
 */
public abstract class QrcodeResultBaseActivity extends CodeScanBaseActivity {
    /**
     * Places the toolbar right below the status bar.
     *
     * @param toolbar the page's toolbar
     */
    public void setToolbarTop(View toolbar) {
        if (toolbar == null) {
            return;
        }
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = DeviceUtil2.getStatusBarHeight(this);
            toolbar.setLayoutParams(params);
        }
    }
}

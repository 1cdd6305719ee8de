/*
 * A view binding that holds only a public HwBottomSheet root field, which getRoot returns; the
 * field stays null until something assigns it.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public final class ActivityLensHomeBinding implements ViewBinding {
    @NonNull
    public HwBottomSheet root;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HwBottomSheet getRoot() {
        return this.root;
    }
}

/*
 * View binding whose root is a LinearLayout; getRoot returns the value of the public root field.
 */
package com.hihonor.lens.imageextract.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PreviewBottomMenuAdjustPositionBinding implements ViewBinding {
    @NonNull
    public LinearLayout root;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}

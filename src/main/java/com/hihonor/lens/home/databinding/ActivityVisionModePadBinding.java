/*
 * A view binding with one public ConstraintLayout root field, returned as-is by getRoot and null
 * until some code assigns it.
 */
package com.hihonor.lens.home.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityVisionModePadBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout root;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}

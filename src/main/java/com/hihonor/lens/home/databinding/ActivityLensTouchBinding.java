/*
 * A view binding that holds only a public FrameLayout root field, which getRoot returns; it is
 * null until assigned.
 */
package com.hihonor.lens.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityLensTouchBinding implements ViewBinding {
    @NonNull
    public FrameLayout root;

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }
}

/*
 * Wraps a FrameLayout root that callers assign directly; getRoot returns whatever was last stored,
 * or null if nothing was.
 */
package com.hihonor.lens.codescan.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainLayoutBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}

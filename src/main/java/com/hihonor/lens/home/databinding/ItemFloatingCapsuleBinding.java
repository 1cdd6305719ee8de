/*
 * Exposes a RelativeLayout root with no lookups; rootView is a mutable public field that callers
 * assign, and getRoot returns whatever it holds.
 */
package com.hihonor.lens.home.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemFloatingCapsuleBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}

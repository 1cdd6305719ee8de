/*
 * Exposes a LinearLayout root with no lookups; rootView is a mutable public field that callers
 * assign, and getRoot returns whatever it holds.
 */
package com.hihonor.lens.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCircleSelectGuideBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}

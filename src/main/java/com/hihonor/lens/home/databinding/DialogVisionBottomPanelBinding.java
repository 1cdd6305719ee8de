/*
 * Holds a FrameLayout root for ViewBinding; nothing here sets the public rootView field, so
 * getRoot returns null until a caller assigns it.
 */
package com.hihonor.lens.home.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogVisionBottomPanelBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}

package com.hihonor.lens.home.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentPluginsUpdateDialogBinding implements ViewBinding {
    /**
     * rootView is mutable and there is no constructor; assign it before calling getRoot.
     */
    @NonNull
    public LinearLayout rootView;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}

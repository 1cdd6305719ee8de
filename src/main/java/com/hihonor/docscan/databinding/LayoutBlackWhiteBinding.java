/*
 * Binds layout_black_white, whose root is itself a RoundImageView with no children to look up, so
 * bind only checks for null and casts. getRoot and the blackWhite field return the same object.
 * inflate builds the view and delegates to bind.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;

public final class LayoutBlackWhiteBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView blackWhite;

    private LayoutBlackWhiteBinding(@NonNull RoundImageView rootView,
        @NonNull RoundImageView blackWhite) {
        this.rootView = rootView;
        this.blackWhite = blackWhite;
    }

    @Override
    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBlackWhiteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBlackWhiteBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the RoundImageView root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_black_white, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBlackWhiteBinding bind(@NonNull View rootView) {
        // The annotation is not enforced at run time, so this check gives an NPE with message
        // "rootView" rather than a failure later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is any other view type, such as a FrameLayout.
        RoundImageView blackWhite = (RoundImageView) rootView;

        // One view fills both the root and the blackWhite field.
        return new LayoutBlackWhiteBinding((RoundImageView) rootView, blackWhite);
    }
}

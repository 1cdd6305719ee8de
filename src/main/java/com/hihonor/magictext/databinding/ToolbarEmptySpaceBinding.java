/*
 * Wraps the toolbar_empty_space resource, whose LinearLayout root is its only bound view, so bind
 * has no child lookups and can only fail on a null or wrongly typed root.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magictext.R;

public final class ToolbarEmptySpaceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ToolbarEmptySpaceBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarEmptySpaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarEmptySpaceBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the LinearLayout root; attaching is a
        // separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar_empty_space, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarEmptySpaceBinding bind(@NonNull View rootView) {
        // Explicit check since @NonNull is not enforced at runtime and the cast below would let
        // null through.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ToolbarEmptySpaceBinding((LinearLayout) rootView);
    }
}

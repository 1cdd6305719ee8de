/*
 * Gives typed access to the activity_text_extract_layout resource, whose root is a FrameLayout and
 * also its only bound view. Both inflate overloads inflate detached, optionally attach, then pass
 * the root to bind, so rootView and textExtractActivity always end up as the same object.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.magictext.R;

public final class ActivityTextExtractLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout textExtractActivity;

    private ActivityTextExtractLayoutBinding(
        @NonNull FrameLayout rootView,
        @NonNull FrameLayout textExtractActivity) {
        this.rootView = rootView;
        this.textExtractActivity = textExtractActivity;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTextExtractLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTextExtractLayoutBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false even when attaching, so the returned view is the layout root
        // rather than parent; parent must be non-null when attachToParent is true or addView
        // throws.
        View root = inflater.inflate(R.layout.activity_text_extract_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTextExtractLayoutBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime and casting null succeeds, so this is the only guard
        // against a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout textExtractActivity = (FrameLayout) rootView;

        return new ActivityTextExtractLayoutBinding((FrameLayout) rootView, textExtractActivity);
    }
}

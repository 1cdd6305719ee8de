/*
 * Binds the toolbar resource: a FrameLayout root with two required LinearLayouts. Besides its own
 * inflate path, FragmentTextExtractBinding.bind calls bind directly on the included toolbar view,
 * so bind's errors can surface while binding that fragment.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magictext.R;

public final class ToolbarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Required container found by tool_button_show_layout; bind never leaves it null.
     */
    @NonNull
    public final LinearLayout toolButtonShowLayout;

    @NonNull
    public final LinearLayout toolbarContainer;

    private ToolbarBinding(
        @NonNull FrameLayout rootView,
        @NonNull LinearLayout toolButtonShowLayout,
        @NonNull LinearLayout toolbarContainer) {
        this.rootView = rootView;
        this.toolButtonShowLayout = toolButtonShowLayout;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Detached inflation keeps the toolbar root as the returned view; parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order and the first absent id is stored and reported after the
        // block; if tool_button_show_layout is missing, toolbar_container is never searched.
        int id;
        missingId:
        {
            LinearLayout toolButtonShowLayout = ViewBindings.findChildViewById(rootView, R.id.tool_button_show_layout);
            if (toolButtonShowLayout == null) {
                id = R.id.tool_button_show_layout;
                break missingId;
            }

            LinearLayout toolbarContainer = ViewBindings.findChildViewById(rootView, R.id.toolbar_container);
            if (toolbarContainer == null) {
                id = R.id.toolbar_container;
                break missingId;
            }

            // The root must be a FrameLayout; otherwise this cast throws ClassCastException even
            // though both children were found.
            return new ToolbarBinding((FrameLayout) rootView, toolButtonShowLayout, toolbarContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

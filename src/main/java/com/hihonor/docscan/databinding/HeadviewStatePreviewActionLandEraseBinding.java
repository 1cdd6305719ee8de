/*
 * Gives typed access to the landscape erase header layout,
 * headview_state_preview_action_land_erase: its LinearLayout root plus undo and redo HwImageView
 * buttons. Both inflate overloads inflate the layout and funnel into bind. bind finds each child
 * by id and refuses to build an instance when one is absent, throwing an exception that names the
 * missing id.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class HeadviewStatePreviewActionLandEraseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView ivBottomRedo;

    @NonNull
    public final HwImageView ivBottomUndo;

    /**
     * Private; bind is the only caller and passes the root together with two children it has
     * already checked for null.
     */
    private HeadviewStatePreviewActionLandEraseBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView ivBottomRedo, @NonNull HwImageView ivBottomUndo) {
        this.rootView = rootView;
        this.ivBottomRedo = ivBottomRedo;
        this.ivBottomUndo = ivBottomUndo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadviewStatePreviewActionLandEraseBinding inflate(
            @NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets default layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadviewStatePreviewActionLandEraseBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater, so the returned view is always the layout
        // root that bind expects. Adding it to parent is left to the branch below. That branch
        // throws NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.headview_state_preview_action_land_erase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadviewStatePreviewActionLandEraseBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // Redo is resolved first, then undo. The id variable always holds the id of the lookup
            // that failed.
            id = R.id.iv_bottom_redo;
            HwImageView ivBottomRedo = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomRedo == null) {
                break missingId;
            }

            id = R.id.iv_bottom_undo;
            HwImageView ivBottomUndo = ViewBindings.findChildViewById(rootView, id);
            if (ivBottomUndo == null) {
                break missingId;
            }

            // The cast holds only while the layout's root element is a LinearLayout.
            return new HeadviewStatePreviewActionLandEraseBinding((LinearLayout) rootView,
                    ivBottomRedo, ivBottomUndo);
        }
        // Builds a message such as "Missing required view with ID: package:id/iv_bottom_redo".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

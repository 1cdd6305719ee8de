/*
 * Keeps typed references to the LinearLayout root of headview_state_preview_action_erase and to
 * its redo and undo HwImageView children. Both inflate overloads inflate that layout and hand the
 * root to bind. bind looks up each child by id and throws before building anything if one is
 * absent, so every field of a built instance is non-null.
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

public final class HeadviewStatePreviewActionEraseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView ivBottomRedo;

    @NonNull
    public final HwImageView ivBottomUndo;

    /**
     * Only bind calls this, and only after both children were found, so the fields are never null.
     */
    private HeadviewStatePreviewActionEraseBinding(@NonNull LinearLayout rootView,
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
    public static HeadviewStatePreviewActionEraseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadviewStatePreviewActionEraseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater give the root layout params that match parent, while
        // false makes it return the inflated root rather than parent, which is the view bind
        // needs. A true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.headview_state_preview_action_erase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadviewStatePreviewActionEraseBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // Redo is checked before undo. If both are absent, only iv_bottom_redo appears in the
            // error.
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

            return new HeadviewStatePreviewActionEraseBinding((LinearLayout) rootView, ivBottomRedo,
                    ivBottomUndo);
        }
        // Reached only through a break. getResourceName gives the full form, such as
        // package:id/iv_bottom_undo, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

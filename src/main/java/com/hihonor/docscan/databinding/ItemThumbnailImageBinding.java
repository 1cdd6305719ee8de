/*
 * Binds the item_thumbnail_image layout, whose FrameLayout root must contain one RoundImageView
 * with id item_thumbnail_image, and exposes that view as a final field. inflate builds the tree
 * and hands the root to bind, which checks the single child and then constructs the binding; bind
 * also accepts a tree inflated elsewhere.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;

public final class ItemThumbnailImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView itemThumbnailImage;

    private ItemThumbnailImageBinding(@NonNull FrameLayout rootView,
        @NonNull RoundImageView itemThumbnailImage) {
        this.rootView = rootView;
        this.itemThumbnailImage = itemThumbnailImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemThumbnailImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment, so the returned root stands alone.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemThumbnailImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root rather than parent; with attachToParent true,
        // parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_thumbnail_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemThumbnailImageBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            id = R.id.item_thumbnail_image;
            // A null result means no child carries this id, and control jumps past the return to
            // the exception.
            RoundImageView itemThumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (itemThumbnailImage == null) {
                break missingId;
            }

            // The root must really be a FrameLayout, or this cast throws ClassCastException.
            return new ItemThumbnailImageBinding((FrameLayout) rootView, itemThumbnailImage);
        }
        // The message names the id as package:id/item_thumbnail_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the adapter_thubm_item layout, a FrameLayout root holding one HwImageView, to typed
 * fields. inflate builds the view tree and hands its root to bind, which looks the image up by id
 * and either returns a binding or throws a NullPointerException naming the missing id. The two
 * FrameLayout fields point at the same root object.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class AdapterThubmItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout thumbFrame;

    @NonNull
    public final HwImageView imageThumb;

    public AdapterThubmItemBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout thumbFrame,
            @NonNull HwImageView imageThumb) {
        this.rootView = rootView;
        this.thumbFrame = thumbFrame;
        this.imageThumb = imageThumb;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterThubmItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params from
        // parent without adding the view; when attachToParent is true, parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.adapter_thubm_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterThubmItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // The root itself serves as thumbFrame, so this cast throws ClassCastException if the
            // layout root is not a FrameLayout.
            FrameLayout thumbFrame = (FrameLayout) rootView;

            id = R.id.image_thumb;
            HwImageView imageThumb = ViewBindings.findChildViewById(rootView, id);
            if (imageThumb == null) {
                break missingId;
            }

            return new AdapterThubmItemBinding((FrameLayout) rootView, thumbFrame, imageThumb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

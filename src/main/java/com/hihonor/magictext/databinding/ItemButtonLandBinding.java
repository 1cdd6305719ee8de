/*
 * Binds the item_button_land resource: a LinearLayout root, exposed both as rootView and
 * itemButtonLayout, holding one required icon. Unlike ItemButtonBinding it binds no text view, and
 * it checks the icon before casting the root.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.magictext.R;

public final class ItemButtonLandBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout itemButtonLayout;

    @NonNull
    public final ImageView itemIcon;

    /**
     * Both LinearLayout arguments receive the same view from bind.
     */
    private ItemButtonLandBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemButtonLayout,
        @NonNull ImageView itemIcon) {
        this.rootView = rootView;
        this.itemButtonLayout = itemButtonLayout;
        this.itemIcon = itemIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemButtonLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemButtonLandBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Inflated detached so bind gets the item's own root; attaching to a null parent throws.
        View root = inflater.inflate(R.layout.item_button_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemButtonLandBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A missing icon is reported through the NullPointerException below before any cast is
            // attempted.
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, R.id.item_icon);
            if (itemIcon == null) {
                id = R.id.item_icon;
                break missingId;
            }

            // The root is cast twice to fill both fields; a non-LinearLayout root throws
            // ClassCastException here, only after the icon was found.
            return new ItemButtonLandBinding((LinearLayout) rootView, (LinearLayout) rootView, itemIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

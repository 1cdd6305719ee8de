/*
 * Gives typed access to the switch_bar_item layout, whose FrameLayout root holds one required
 * RoundImageView. The inflate overloads create the tree and delegate to bind. bind looks up
 * card_type_image and either returns the binding or throws a NullPointerException that names the
 * missing id.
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

public final class SwitchBarItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RoundImageView cardTypeImage;

    private SwitchBarItemBinding(@NonNull FrameLayout rootView,
            @NonNull RoundImageView cardTypeImage) {
        this.rootView = rootView;
        this.cardTypeImage = cardTypeImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchBarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the parent's layout params on the root without attaching it; the
        // explicit addView then attaches only when asked, and fails if parent is null.
        View root = inflater.inflate(R.layout.switch_bar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchBarItemBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            id = R.id.card_type_image;
            RoundImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (cardTypeImage == null) {
                break missingId;
            }

            // The cast assumes the layout root is a FrameLayout; a root of any other type throws
            // ClassCastException here.
            return new SwitchBarItemBinding((FrameLayout) rootView, cardTypeImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name from getResourceName, in the form
        // package:id/entry, for example ending in id/card_type_image.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the item_pdf_preview layout, whose ConstraintLayout root must hold two HwTextView children
 * and one RoundImageView, and exposes those views as final fields so callers skip repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each child by id and builds the instance through the private constructor. It can also be called
 * on a tree inflated elsewhere. A binding exists only when all three children were found;
 * otherwise bind throws before construction.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;

public final class ItemPdfPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwTextView indexSelect;

    @NonNull
    public final HwTextView indexSelect2;

    @NonNull
    public final RoundImageView itemImage;

    /**
     * Private, so every instance comes from bind, which has already checked that each child
     * argument is non-null.
     */
    private ItemPdfPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull HwTextView indexSelect,
        @NonNull HwTextView indexSelect2, @NonNull RoundImageView itemImage) {
        this.rootView = rootView;
        this.indexSelect = indexSelect;
        this.indexSelect2 = indexSelect2;
        this.itemImage = itemImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attachment gives a detached root whose layout params come from no
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPdfPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // Passing false keeps inflate returning the layout's own root rather than parent, which
        // bind needs, while parent still supplies layout params; attaching is then done by hand.
        // parent must be non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.item_pdf_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPdfPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            // Children are checked in the order index_select, index_select2, item_image, so when
            // several are missing only the first is reported.
            id = R.id.index_select;
            HwTextView indexSelect = ViewBindings.findChildViewById(rootView, id);
            if (indexSelect == null) {
                break missingId;
            }

            id = R.id.index_select2;
            HwTextView indexSelect2 = ViewBindings.findChildViewById(rootView, id);
            if (indexSelect2 == null) {
                break missingId;
            }

            id = R.id.item_image;
            RoundImageView itemImage = ViewBindings.findChildViewById(rootView, id);
            if (itemImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // instead of the missing-view error below.
            return new ItemPdfPreviewBinding((ConstraintLayout) rootView, indexSelect, indexSelect2, itemImage);
        }
        // getResourceName turns the int id back into a package:type/name string, so a missing
        // item_image gives a message ending in id/item_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

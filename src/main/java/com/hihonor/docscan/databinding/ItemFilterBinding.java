/*
 * Binds item_filter, a ConstraintLayout root holding a RoundImageView and an HwTextView. The root
 * doubles as clFilterDetail, so only the image and the title are looked up by id. bind fails with
 * NullPointerException naming the first of those two that is absent. Both inflate overloads
 * inflate the layout and end in bind.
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

public final class ItemFilterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFilterDetail;

    @NonNull
    public final RoundImageView ivFilterImg;

    @NonNull
    public final HwTextView tvFilterTitle;

    /**
     * bind passes the same object as both rootView and clFilterDetail, so getRoot() and
     * clFilterDetail are interchangeable.
     */
    private ItemFilterBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clFilterDetail, @NonNull RoundImageView ivFilterImg,
            @NonNull HwTextView tvFilterTitle) {
        this.rootView = rootView;
        this.clFilterDetail = clFilterDetail;
        this.ivFilterImg = ivFilterImg;
        this.tvFilterTitle = tvFilterTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the item root for bind, while parent still supplies
        // matching layout params. The explicit addView below does the attaching and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // clFilterDetail needs no lookup because the root itself is that view, so this line
            // cannot take the missing-view path. It does throw ClassCastException if the layout
            // root is not a ConstraintLayout.
            ConstraintLayout clFilterDetail = (ConstraintLayout) rootView;

            id = R.id.iv_filter_img;
            // The generic lookup casts to RoundImageView on assignment. A view of another class
            // under this id throws ClassCastException here.
            RoundImageView ivFilterImg = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterImg == null) {
                break missingId;
            }

            // Reached only when the image was found. Otherwise the error names iv_filter_img even
            // if the title is missing too.
            id = R.id.tv_filter_title;
            HwTextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            return new ItemFilterBinding((ConstraintLayout) rootView, clFilterDetail, ivFilterImg,
                    tvFilterTitle);
        }
        // id still holds the failed lookup, which getResourceName expands to package:id/name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

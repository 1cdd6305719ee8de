/*
 * Binds item_filter_land, the landscape filter item: a ConstraintLayout root that also serves as
 * clFilterDetail, a RoundImageView and an HwTextView title. The inflate overloads inflate the
 * layout and call bind. bind resolves the image and title by id and throws if either is absent.
 * Because the root and clFilterDetail are the same view, the instance references three distinct
 * views.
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

public final class ItemFilterLandBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clFilterDetail;

    @NonNull
    public final RoundImageView ivFilterImg;

    @NonNull
    public final HwTextView tvFilterTitle;

    /**
     * Called only from bind, which passes the root in both the rootView and the clFilterDetail
     * slots.
     */
    private ItemFilterLandBinding(@NonNull ConstraintLayout rootView,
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
    public static ItemFilterLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so root is always the inflated item and never
        // parent. parent is still passed so the root's layout params fit it.
        View root = inflater.inflate(R.layout.item_filter_land, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterLandBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // The root view is reused as clFilterDetail with no id lookup. The cast throws
            // ClassCastException if the layout root is a different class.
            ConstraintLayout clFilterDetail = (ConstraintLayout) rootView;

            // The image is looked up before the title. If both are absent, only iv_filter_img is
            // reported.
            id = R.id.iv_filter_img;
            RoundImageView ivFilterImg = ViewBindings.findChildViewById(rootView, id);
            if (ivFilterImg == null) {
                break missingId;
            }

            id = R.id.tv_filter_title;
            HwTextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            // The root is cast a second time here. Both casts assume the same ConstraintLayout
            // root.
            return new ItemFilterLandBinding((ConstraintLayout) rootView, clFilterDetail,
                    ivFilterImg, tvFilterTitle);
        }
        // Reached only via a break, with id naming the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

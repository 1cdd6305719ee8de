/*
 * Binds the headview_state_preview_action_land layout: a LinearLayout root holding a delete
 * HwImageView, an export HwButton, a save ImageView and an HwToolbar. Each inflate overload
 * inflates the layout and passes the result to bind. bind resolves the four children by id in a
 * fixed order and throws on the first absent one, so an instance never carries a null field.
 * getRoot returns the same LinearLayout that bind cast, and the caller places that view in its
 * hierarchy.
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

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class HeadviewStatePreviewActionLandBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwImageView headDelete;

    @NonNull
    public final HwButton headExport;

    @NonNull
    public final ImageView headSave;

    @NonNull
    public final HwToolbar toolbar;

    /**
     * Private, so instances come only from bind, which supplies the root and all four children.
     */
    private HeadviewStatePreviewActionLandBinding(@NonNull LinearLayout rootView,
            @NonNull HwImageView headDelete, @NonNull HwButton headExport,
            @NonNull ImageView headSave, @NonNull HwToolbar toolbar) {
        this.rootView = rootView;
        this.headDelete = headDelete;
        this.headExport = headExport;
        this.headSave = headSave;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeadviewStatePreviewActionLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeadviewStatePreviewActionLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given parent for layout params but is never allowed to attach, so root
        // is always the inflated view and not parent. Attaching happens explicitly below when
        // asked.
        View root = inflater.inflate(R.layout.headview_state_preview_action_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeadviewStatePreviewActionLandBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // The lookups run delete, export, save, then toolbar. If delete and toolbar are both
            // absent, the error names only head_delete.
            id = R.id.head_delete;
            HwImageView headDelete = ViewBindings.findChildViewById(rootView, id);
            if (headDelete == null) {
                break missingId;
            }

            id = R.id.head_export;
            // The found view is assigned to the declared type without a check here, so an id that
            // resolves to a view of another class fails with ClassCastException.
            HwButton headExport = ViewBindings.findChildViewById(rootView, id);
            if (headExport == null) {
                break missingId;
            }

            id = R.id.head_save;
            ImageView headSave = ViewBindings.findChildViewById(rootView, id);
            if (headSave == null) {
                break missingId;
            }

            id = R.id.toolbar;
            HwToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type fails here
            // with ClassCastException.
            return new HeadviewStatePreviewActionLandBinding((LinearLayout) rootView, headDelete,
                    headExport, headSave, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

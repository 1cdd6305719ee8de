/*
 * Binds the headview_state_preview_action layout, whose LinearLayout root holds a delete icon, an
 * export button, a save icon and a toolbar. The inflate overloads create the view tree and pass
 * its root to bind. bind finds the four views in a fixed order, stops at the first missing one
 * with a named exception, and otherwise returns a binding holding all of them.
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

public final class HeadviewStatePreviewActionBinding implements ViewBinding {

    @NonNull
    public final HwImageView headDelete;

    @NonNull
    public final HwButton headExport;

    /**
     * Typed as com.hihonor.android.widget.ImageView, not android.widget.ImageView. The view found
     * under head_save must be assignable to that type.
     */
    @NonNull
    public final ImageView headSave;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwToolbar toolbar;

    private HeadviewStatePreviewActionBinding(@NonNull LinearLayout rootView, @NonNull HwImageView headDelete, @NonNull HwButton headExport, @NonNull ImageView headSave, @NonNull HwToolbar toolbar) {
        this.rootView = rootView;
        this.headDelete = headDelete;
        this.headExport = headExport;
        this.headSave = headSave;
        this.toolbar = toolbar;
    }

    @NonNull
    public static HeadviewStatePreviewActionBinding bind(@NonNull View rootView) {
        // id moves through head_delete, head_export, head_save and toolbar in that order.
        // Whichever lookup first returns null leaves its ID in id for the exception message.
        int id = R.id.head_delete;
        HwImageView headDelete = ViewBindings.findChildViewById(rootView, id);
        if (headDelete != null) {
            id = R.id.head_export;
            HwButton headExport = ViewBindings.findChildViewById(rootView, id);
            if (headExport != null) {
                id = R.id.head_save;
                ImageView headSave = ViewBindings.findChildViewById(rootView, id);
                if (headSave != null) {
                    id = R.id.toolbar;
                    HwToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        // The four views are searched among the root's descendants. The root
                        // itself must be a LinearLayout, or this cast throws ClassCastException.
                        return new HeadviewStatePreviewActionBinding((LinearLayout) rootView, headDelete, headExport, headSave, toolbar);
                    }
                }
            }
        }
        // Reached only when one of the four nested null checks fails.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static HeadviewStatePreviewActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static HeadviewStatePreviewActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false means bind gets this layout's root and not the parent. The parent
        // must be non-null if attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.headview_state_preview_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

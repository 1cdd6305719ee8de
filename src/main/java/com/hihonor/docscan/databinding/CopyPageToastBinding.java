/*
 * Binds the copy_page_toast layout, a ConstraintLayout root with one required text child. bind
 * checks only for copy_page_tips and then builds the binding, and inflate reaches bind the same
 * way as the other bindings.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;

public final class CopyPageToastBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView copyPageTips;

    /**
     * The same object as the root view, because the layout's top view carries this id; getRoot and
     * this field both return it.
     */
    @NonNull
    public final ConstraintLayout copyPageToast;

    private CopyPageToastBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView copyPageTips, @NonNull ConstraintLayout copyPageToast) {
        this.rootView = rootView;
        this.copyPageTips = copyPageTips;
        this.copyPageToast = copyPageToast;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CopyPageToastBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CopyPageToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.copy_page_toast, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CopyPageToastBinding bind(@NonNull View rootView) {
        // A missing child leaves the block with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.copy_page_tips;
            TextView copyPageTips = ViewBindings.findChildViewById(rootView, id);
            if (copyPageTips != null) {
                // Not looked up: the id belongs to the root, and the lookup searches only beneath
                // the root, so the root is cast and reused.
                ConstraintLayout copyPageToast = (ConstraintLayout) rootView;
                return new CopyPageToastBinding((ConstraintLayout) rootView, copyPageTips, copyPageToast);
            }
            break missingId;
        }
        // Only the copy_page_tips lookup can lead here, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

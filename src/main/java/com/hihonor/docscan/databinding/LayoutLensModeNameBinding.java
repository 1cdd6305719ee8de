/*
 * Binds layout_lens_mode_name, a LinearLayout root that must contain an HwTextView with id
 * app_name and an AppCompatImageView with id bt_close. inflate builds the tree and hands the root
 * to bind. bind looks up both children in that order and constructs the binding only when both are
 * found. If either is missing, it throws with the resource name of the first missing one.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class LayoutLensModeNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HwTextView appName;

    @NonNull
    public final AppCompatImageView btClose;

    /**
     * Private, so instances come only from bind after both children have been found.
     */
    private LayoutLensModeNameBinding(@NonNull LinearLayout rootView, @NonNull HwTextView appName,
        @NonNull AppCompatImageView btClose) {
        this.rootView = rootView;
        this.appName = appName;
        this.btClose = btClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLensModeNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLensModeNameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the LinearLayout root as the returned view while parent still
        // supplies layout params; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_lens_mode_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLensModeNameBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            // app_name is checked before bt_close, so if both are missing only app_name appears in
            // the message.
            id = R.id.app_name;
            HwTextView appName = ViewBindings.findChildViewById(rootView, id);
            if (appName == null) {
                break missingId;
            }

            id = R.id.bt_close;
            AppCompatImageView btClose = ViewBindings.findChildViewById(rootView, id);
            if (btClose == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a LinearLayout.
            return new LayoutLensModeNameBinding((LinearLayout) rootView, appName, btClose);
        }
        // Converts the int id to a package:id/name string, for example one ending in id/bt_close
        // when only bt_close is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

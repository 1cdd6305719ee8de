/*
 * Wraps the code-scan fragment layout. Both inflate overloads lead into bind, which resolves the
 * scanned-frame image, the marker layer and the result mask in a fixed order. It then hands them,
 * with the root, to the private constructor. A binding is only built when all three views are
 * present, so its fields can be read without null checks.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.codescan.R;

/**
 * Binding for fragment_code_scan: the scanned frame, the layer of code markers over it and the mask shown over a result.
 */
public final class FragmentCodeScanBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView scanResultImage;

    @NonNull
    public final FrameLayout codePointLayout;

    @NonNull
    public final View resultMaskView;

    private FragmentCodeScanBinding(@NonNull FrameLayout rootView, @NonNull ImageView scanResultImage, @NonNull FrameLayout codePointLayout, @NonNull View resultMaskView) {
        this.rootView = rootView;
        this.scanResultImage = scanResultImage;
        this.codePointLayout = codePointLayout;
        this.resultMaskView = resultMaskView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here. The view is added afterwards, and only when
        // asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_code_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view of the layout; a missing one throws NullPointerException naming its id.
     */
    @NonNull
    public static FragmentCodeScanBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id of the lookup in progress, so breaking out of this block leaves
        // the first missing view's id for the message below. For example, if scan_result_image is
        // found but code_point_layout is not, the error names code_point_layout and
        // result_mask_view is never looked up.
        missingId:
        {
            id = R.id.scan_result_image;
            ImageView scanResultImage = ViewBindings.findChildViewById(rootView, id);
            if (scanResultImage == null) {
                break missingId;
            }
            id = R.id.code_point_layout;
            FrameLayout codePointLayout = ViewBindings.findChildViewById(rootView, id);
            if (codePointLayout == null) {
                break missingId;
            }
            id = R.id.result_mask_view;
            View resultMaskView = ViewBindings.findChildViewById(rootView, id);
            if (resultMaskView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException here.
            return new FragmentCodeScanBinding((FrameLayout) rootView, scanResultImage, codePointLayout, resultMaskView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

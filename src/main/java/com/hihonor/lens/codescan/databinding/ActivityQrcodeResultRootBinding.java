/*
 * Inflates or wraps the result-page root layout and exposes its toolbar as a typed field. Both
 * inflate overloads end in bind, which looks the toolbar up once and keeps both the root and the
 * toolbar for as long as the binding is held. Callers then read the view through the field instead
 * of repeating the lookup.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.lens.codescan.R;

/**
 * Binding for activity_qrcode_result_root: the result page root, which holds the toolbar and takes the scene view.
 */
public final class ActivityQrcodeResultRootBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Set only by bind from the view with id tl_toolbar, so it is never null once a binding
     * exists.
     */
    @NonNull
    public final HwToolbar tlToolbar;

    private ActivityQrcodeResultRootBinding(@NonNull FrameLayout rootView, @NonNull HwToolbar tlToolbar) {
        this.rootView = rootView;
        this.tlToolbar = tlToolbar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeResultRootBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeResultRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done by hand below, so bind
        // sees the same root either way. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_qrcode_result_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view of the layout; a missing one throws NullPointerException naming its id.
     */
    @NonNull
    public static ActivityQrcodeResultRootBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tl_toolbar;
            HwToolbar tlToolbar = ViewBindings.findChildViewById(rootView, id);
            if (tlToolbar == null) {
                break missingId;
            }
            return new ActivityQrcodeResultRootBinding((FrameLayout) rootView, tlToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

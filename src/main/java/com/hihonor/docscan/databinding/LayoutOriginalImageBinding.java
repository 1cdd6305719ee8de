/*
 * Binds layout_original_image, whose single RoundImageView is the layout root, so bind has no
 * children to find. It rejects null, casts the view, and stores it as both the private root and
 * the public originalImage field. Both inflate overloads delegate to bind after building the view.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;

public final class LayoutOriginalImageBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView originalImage;

    private LayoutOriginalImageBinding(@NonNull RoundImageView rootView,
        @NonNull RoundImageView originalImage) {
        this.rootView = rootView;
        this.originalImage = originalImage;
    }

    @Override
    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOriginalImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOriginalImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the RoundImageView root; the manual addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_original_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOriginalImageBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so this check turns a null into an NPE with
        // message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any other root type makes this cast throw ClassCastException.
        RoundImageView originalImage = (RoundImageView) rootView;

        // getRoot and originalImage return the same object.
        return new LayoutOriginalImageBinding((RoundImageView) rootView, originalImage);
    }
}

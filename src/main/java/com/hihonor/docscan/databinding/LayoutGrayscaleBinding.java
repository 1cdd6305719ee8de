/*
 * Binds layout_grayscale, which consists of a single RoundImageView root with no children to
 * resolve. bind checks the argument for null, casts it, and builds a binding whose getRoot and
 * grayscale field both return that view. The inflate overloads create the view and delegate to
 * bind.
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

public final class LayoutGrayscaleBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView grayscale;

    private LayoutGrayscaleBinding(@NonNull RoundImageView rootView,
        @NonNull RoundImageView grayscale) {
        this.rootView = rootView;
        this.grayscale = grayscale;
    }

    @Override
    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGrayscaleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGrayscaleBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the RoundImageView root; attaching it below requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_grayscale, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGrayscaleBinding bind(@NonNull View rootView) {
        // Gives a clear "rootView" NPE, since @NonNull is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException for a root of any other view type.
        RoundImageView grayscale = (RoundImageView) rootView;

        // The same view serves as root and grayscale.
        return new LayoutGrayscaleBinding((RoundImageView) rootView, grayscale);
    }
}

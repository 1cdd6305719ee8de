/*
 * Binds layout_clear_moire, a layout made of a single RoundImageView root, so no child lookup is
 * needed. bind checks the argument for null, casts it, and stores the same view as both root and
 * clearMoire. The inflate overloads create that view and pass it to bind.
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

public final class LayoutClearMoireBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView clearMoire;

    private LayoutClearMoireBinding(@NonNull RoundImageView rootView,
        @NonNull RoundImageView clearMoire) {
        this.rootView = rootView;
        this.clearMoire = clearMoire;
    }

    @Override
    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutClearMoireBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClearMoireBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Returning the root rather than parent depends on the false flag; attaching happens below
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_clear_moire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutClearMoireBinding bind(@NonNull View rootView) {
        // Explicit check because @NonNull does not stop a null at run time; the resulting message
        // is "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other view type makes this cast throw ClassCastException.
        RoundImageView clearMoire = (RoundImageView) rootView;

        // getRoot and clearMoire therefore refer to one object.
        return new LayoutClearMoireBinding((RoundImageView) rootView, clearMoire);
    }
}

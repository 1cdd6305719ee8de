/*
 * Binds layout_color_enhancement, whose only view is a RoundImageView root. With nothing to look
 * up by id, bind checks for null and casts, and the constructor stores that view twice, as the
 * private root and the public colorEnhancement field. Each inflate overload ends in bind.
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

public final class LayoutColorEnhancementBinding implements ViewBinding {
    @NonNull
    private final RoundImageView rootView;

    @NonNull
    public final RoundImageView colorEnhancement;

    private LayoutColorEnhancementBinding(@NonNull RoundImageView rootView,
        @NonNull RoundImageView colorEnhancement) {
        this.rootView = rootView;
        this.colorEnhancement = colorEnhancement;
    }

    @Override
    @NonNull
    public RoundImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutColorEnhancementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the view gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutColorEnhancementBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the RoundImageView root itself; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_color_enhancement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutColorEnhancementBinding bind(@NonNull View rootView) {
        // A null argument fails here with message "rootView", because the annotation is not
        // checked at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // ClassCastException if the root is not a RoundImageView.
        RoundImageView colorEnhancement = (RoundImageView) rootView;

        return new LayoutColorEnhancementBinding((RoundImageView) rootView, colorEnhancement);
    }
}

/*
 * Binds the loading layout, a FrameLayout whose only bound child is a ProgressBar. With one view
 * to check, bind() needs no labelled block. It throws straight away when the ProgressBar is absent
 * and otherwise wraps the root and that view.
 */
package com.hihonor.lens.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.translate.R;

/**
 * Binding for translate_loading_view.xml, the loading circle included by
 * TranslateFragmentLayoutBinding.
 */
public final class TranslateLoadingViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar loadingView;

    private TranslateLoadingViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslateLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.translate_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranslateLoadingViewBinding bind(@NonNull View rootView) {
        // Searched below the root only, never the root itself. It yields null when the root is not
        // a ViewGroup, which also leads to the throw.
        ProgressBar loadingView = ViewBindings.findChildViewById(rootView, R.id.loading_view);
        if (loadingView == null) {
            String missingId = rootView.getResources().getResourceName(R.id.loading_view);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // Throws a ClassCastException if the root is not a FrameLayout.
        return new TranslateLoadingViewBinding((FrameLayout) rootView, loadingView);
    }
}

/*
 * Gives typed access to the fragment_preview_card layout. That layout's FrameLayout root must
 * contain one required descendant, card_recycler_view. inflate builds the view tree and delegates
 * to bind, which either returns a binding or throws if the list view is missing.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class FragmentPreviewCardBinding implements ViewBinding {

    @NonNull
    public final HwRecyclerView cardRecyclerView;

    @NonNull
    private final FrameLayout rootView;

    private FragmentPreviewCardBinding(@NonNull FrameLayout rootView, @NonNull HwRecyclerView cardRecyclerView) {
        this.rootView = rootView;
        this.cardRecyclerView = cardRecyclerView;
    }

    @NonNull
    public static FragmentPreviewCardBinding bind(@NonNull View rootView) {
        // There is only one required view, so the ID is used directly and no tracking variable is
        // needed to name the missing one.
        HwRecyclerView cardRecyclerView = ViewBindings.findChildViewById(rootView, R.id.card_recycler_view);
        if (cardRecyclerView != null) {
            // The root must itself be a FrameLayout; any other type fails this cast with
            // ClassCastException.
            return new FragmentPreviewCardBinding((FrameLayout) rootView, cardRecyclerView);
        }
        String resourceName = rootView.getResources().getResourceName(R.id.card_recycler_view);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentPreviewCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentPreviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the layout's own root, not the parent, reaches bind.
        // Attaching is done separately by addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_preview_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

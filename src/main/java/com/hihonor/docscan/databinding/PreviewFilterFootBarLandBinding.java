/*
 * Wraps the preview_filter_foot_bar_land layout so callers reach its confirm bar, blank view and
 * filter list through typed fields instead of repeated id lookups. Both inflate overloads build
 * the view tree and pass it to bind. bind resolves each required child in a fixed order and throws
 * at the first one that is absent. bind can also be called directly on a tree inflated elsewhere.
 * The confirm bar is kept as its own nested binding, so binding this layout also checks the
 * children of that included layout.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public final class PreviewFilterFootBarLandBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PreviewCommonRectifyAndFilterLandBinding confirmBar;

    @NonNull
    public final View eraseBlankView;

    @NonNull
    public final HwRecyclerView rlFilter;

    private PreviewFilterFootBarLandBinding(@NonNull LinearLayout rootView,
            @NonNull PreviewCommonRectifyAndFilterLandBinding confirmBar,
            @NonNull View eraseBlankView, @NonNull HwRecyclerView rlFilter) {
        this.rootView = rootView;
        this.confirmBar = confirmBar;
        this.eraseBlankView = eraseBlankView;
        this.rlFilter = rlFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewFilterFootBarLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PreviewFilterFootBarLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the parent only supplies layout params for the root; attaching
        // happens in the next step, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.preview_filter_foot_bar_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PreviewFilterFootBarLandBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            id = R.id.confirm_bar;
            View confirmBar = ViewBindings.findChildViewById(rootView, id);
            if (confirmBar == null) {
                break missingId;
            }
            // This nested bind throws by itself if the included layout lacks one of its views,
            // before erase_blank_view is looked up.
            PreviewCommonRectifyAndFilterLandBinding binding_confirmBar = PreviewCommonRectifyAndFilterLandBinding.bind(confirmBar);

            id = R.id.erase_blank_view;
            View eraseBlankView = ViewBindings.findChildViewById(rootView, id);
            if (eraseBlankView == null) {
                break missingId;
            }

            id = R.id.rl_filter;
            HwRecyclerView rlFilter = ViewBindings.findChildViewById(rootView, id);
            if (rlFilter == null) {
                break missingId;
            }

            return new PreviewFilterFootBarLandBinding((LinearLayout) rootView, binding_confirmBar,
                    eraseBlankView, rlFilter);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

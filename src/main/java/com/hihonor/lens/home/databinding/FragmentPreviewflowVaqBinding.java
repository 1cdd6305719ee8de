/*
 * Binds fragment_previewflow_vaq, a ConstraintLayout root with a foot bar, a list container, a
 * display image, an overlay frame and a tip area, to typed fields. bind first takes the root as
 * rootLayout, then finds each child by id in order. For the foot bar it passes the found view to
 * LayoutPreviewflowVqaFootbarBinding.bind and stores what that call returns. The first lookup
 * returning null leaves the labeled block and is reported by id name in a NullPointerException.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * Binding for fragment_previewflow_vaq; footbar holds a nested binding of an included layout,
 * not a plain view.
 */
public final class FragmentPreviewflowVaqBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Filled from the constructor parameter vqaFootBar, which bind creates from the view found
     * under the id vqa_foot_bar.
     */
    @NonNull
    public final LayoutPreviewflowVqaFootbarBinding footbar;

    @NonNull
    public final FrameLayout vqaListContainer;

    @NonNull
    public final HwImageView vqaListDisplay;

    @NonNull
    public final FrameLayout vqaOverLayout;

    @NonNull
    public final RelativeLayout vqaTip;

    public FragmentPreviewflowVaqBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull LayoutPreviewflowVqaFootbarBinding vqaFootBar,
            @NonNull FrameLayout vqaListContainer,
            @NonNull HwImageView vqaListDisplay,
            @NonNull FrameLayout vqaOverLayout,
            @NonNull RelativeLayout vqaTip) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.footbar = vqaFootBar;
        this.vqaListContainer = vqaListContainer;
        this.vqaListDisplay = vqaListDisplay;
        this.vqaOverLayout = vqaOverLayout;
        this.vqaTip = vqaTip;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPreviewflowVaqBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; when attachToParent is true it must be non-null,
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_previewflow_vaq, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPreviewflowVaqBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Casting first means a root that is not a ConstraintLayout throws ClassCastException
            // before any id lookup runs.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.vqa_foot_bar;
            View vqaFootBar = ViewBindings.findChildViewById(rootView, id);
            if (vqaFootBar == null) {
                break missingId;
            }
            // The nested bind runs before vqa_list_container is searched, so anything it throws
            // surfaces ahead of a missing list container, and id is not updated inside it.
            LayoutPreviewflowVqaFootbarBinding binding_vqaFootBar = LayoutPreviewflowVqaFootbarBinding.bind(vqaFootBar);

            id = R.id.vqa_list_container;
            FrameLayout vqaListContainer = ViewBindings.findChildViewById(rootView, id);
            if (vqaListContainer == null) {
                break missingId;
            }

            id = R.id.vqa_list_display;
            HwImageView vqaListDisplay = ViewBindings.findChildViewById(rootView, id);
            if (vqaListDisplay == null) {
                break missingId;
            }

            id = R.id.vqa_over_layout;
            FrameLayout vqaOverLayout = ViewBindings.findChildViewById(rootView, id);
            if (vqaOverLayout == null) {
                break missingId;
            }

            id = R.id.vqa_tip;
            RelativeLayout vqaTip = ViewBindings.findChildViewById(rootView, id);
            if (vqaTip == null) {
                break missingId;
            }

            // Only reached when all five lookups succeeded; the root object is passed both as
            // rootView and as rootLayout.
            return new FragmentPreviewflowVaqBinding((ConstraintLayout) rootView,
                    rootLayout,
                    binding_vqaFootBar,
                    vqaListContainer,
                    vqaListDisplay,
                    vqaOverLayout,
                    vqaTip);
        }
        // id holds the value set just before the failed lookup, for example R.id.vqa_tip when only
        // the tip is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

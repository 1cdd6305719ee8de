/*
 * Holds typed references to the views of the activity_lens_home_new layout, whose root is an
 * HwBottomSheet. inflate builds the layout and then calls bind. bind looks up each required child
 * by ID in a fixed order and wraps the included drag-content, footbar and zoom-bar subtrees in
 * their own binding classes. If any lookup fails, it throws a NullPointerException naming the
 * missing ID. The root bottom sheet is exposed both as getRoot and as the bottomSheet field.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.widget.TorchView;
import com.hihonor.lens.home.widget.tip.TipLayout;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class ActivityLensHomeNewBinding implements ViewBinding {
    @NonNull
    public final HwBottomSheet bottomSheet;
    @NonNull
    public final RecyclerView chipsRecyclerView;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final HomeDragContentLayoutBinding dragContent;
    @NonNull
    public final FrameLayout dragView;
    @NonNull
    public final ConstraintLayout footbarContainer;
    @NonNull
    public final LayoutLensFootbarNewBinding footbarLayout;
    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final FrameLayout overLayout;
    @NonNull
    public final RelativeLayout scanFrame;
    @NonNull
    public final HwBottomSheet rootView;
    @NonNull
    public final TipLayout tipLayout;
    @NonNull
    public final TorchView torchView;
    @NonNull
    public final HwImageView upArrow;
    @NonNull
    public final CameraView viewFinder;
    @NonNull
    public final LayoutZoomBarBinding zoomBar;

    /**
     * rootView is the first argument and bottomSheet the last; bind supplies the same instance for
     * both.
     */
    public ActivityLensHomeNewBinding(@NonNull HwBottomSheet rootView, @NonNull RecyclerView chipsRecyclerView, @NonNull FrameLayout container, @NonNull HomeDragContentLayoutBinding dragContent, @NonNull FrameLayout dragView, @NonNull ConstraintLayout footbarContainer, @NonNull LayoutLensFootbarNewBinding footbarLayout, @NonNull FragmentContainerView fragmentContainer, @NonNull FrameLayout overLayout, @NonNull RelativeLayout scanFrame, @NonNull TipLayout tipLayout, @NonNull TorchView torchView, @NonNull HwImageView upArrow, @NonNull CameraView viewFinder, @NonNull LayoutZoomBarBinding zoomBar, @NonNull HwBottomSheet bottomSheet) {
        this.rootView = rootView;
        this.chipsRecyclerView = chipsRecyclerView;
        this.container = container;
        this.dragContent = dragContent;
        this.dragView = dragView;
        this.footbarContainer = footbarContainer;
        this.footbarLayout = footbarLayout;
        this.fragmentContainer = fragmentContainer;
        this.overLayout = overLayout;
        this.scanFrame = scanFrame;
        this.tipLayout = tipLayout;
        this.torchView = torchView;
        this.upArrow = upArrow;
        this.viewFinder = viewFinder;
        this.zoomBar = zoomBar;
        this.bottomSheet = bottomSheet;
    }

    @NonNull
    public static ActivityLensHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not resolved against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLensHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and then added by hand when requested. When
        // attachToParent is true, parent must not be null, or addView fails.
        View root = inflater.inflate(R.layout.activity_lens_home_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLensHomeNewBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so the exception at the end can name
        // exactly the view that was not found.
        int id = R.id.lens_home_chips_rv;
        // Each lookup searches inside rootView. The assignment casts the result, so a view of the
        // wrong type throws ClassCastException rather than the missing-view error.
        RecyclerView chipsRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (chipsRecyclerView != null) {
            id = R.id.lens_home_container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = R.id.lens_home_drag_content;
                View dragContent = ViewBindings.findChildViewById(rootView, id);
                if (dragContent != null) {
                    // The included layout is bound right away on its root, before the remaining
                    // lookups run.
                    HomeDragContentLayoutBinding dragContentBinding = HomeDragContentLayoutBinding.bind(dragContent);
                    id = R.id.lens_home_drag_view;
                    FrameLayout dragView = ViewBindings.findChildViewById(rootView, id);
                    if (dragView != null) {
                        id = R.id.lens_home_footbar_container;
                        ConstraintLayout footbarContainer = ViewBindings.findChildViewById(rootView, id);
                        if (footbarContainer != null) {
                            id = R.id.lens_home_footbar_layout;
                            View footbarLayout = ViewBindings.findChildViewById(rootView, id);
                            if (footbarLayout != null) {
                                // Same as the drag content: the footbar's include is wrapped in
                                // its own binding as soon as it is found.
                                LayoutLensFootbarNewBinding footbarLayoutBinding = LayoutLensFootbarNewBinding.bind(footbarLayout);
                                id = R.id.lens_home_fragment_container;
                                FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
                                if (fragmentContainer != null) {
                                    id = R.id.lens_home_over_layout;
                                    FrameLayout overLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (overLayout != null) {
                                        id = R.id.lens_home_scan_frame;
                                        RelativeLayout scanFrame = ViewBindings.findChildViewById(rootView, id);
                                        if (scanFrame != null) {
                                            id = R.id.lens_home_tip;
                                            TipLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (tipLayout != null) {
                                                // The ID name keeps its capital letter as written in
                                                // the layout resources.
                                                id = R.id.lens_home_Torch_view;
                                                TorchView torchView = ViewBindings.findChildViewById(rootView, id);
                                                if (torchView != null) {
                                                    id = R.id.lens_home_up_arrow;
                                                    HwImageView upArrow = ViewBindings.findChildViewById(rootView, id);
                                                    if (upArrow != null) {
                                                        id = R.id.lens_home_view_finder;
                                                        CameraView viewFinder = ViewBindings.findChildViewById(rootView, id);
                                                        if (viewFinder != null) {
                                                            id = R.id.lens_home_zoom;
                                                            // The zoom bar is the last lookup, so reaching it
                                                            // means every earlier required view was found.
                                                            View zoomBar = ViewBindings.findChildViewById(rootView, id);
                                                            if (zoomBar != null) {
                                                                // The cast requires the layout root to be an
                                                                // HwBottomSheet; any other root throws
                                                                // ClassCastException here.
                                                                HwBottomSheet bottomSheet = (HwBottomSheet) rootView;
                                                                // The zoom bar is bound inline, and the same bottom
                                                                // sheet object fills both the rootView and
                                                                // bottomSheet parameters.
                                                                return new ActivityLensHomeNewBinding(bottomSheet, chipsRecyclerView, container, dragContentBinding, dragView, footbarContainer, footbarLayoutBinding, fragmentContainer, overLayout, scanFrame, tipLayout, torchView, upArrow, viewFinder, LayoutZoomBarBinding.bind(zoomBar), bottomSheet);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null. For example, if lens_home_tip is
        // absent, id still holds R.id.lens_home_tip, and the message shows that ID's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HwBottomSheet getRoot() {
        // This returns the same object as the bottomSheet field.
        return this.rootView;
    }
}

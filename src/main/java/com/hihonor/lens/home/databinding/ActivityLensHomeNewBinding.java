/*
 * A view binding for the activity_lens_home_new layout. bind looks up fourteen required child
 * views by id under a root that must be an HwBottomSheet. It wraps three of those views in their
 * own nested bindings and fails with the name of the first missing id. The inflate methods inflate
 * the layout and hand the root to bind. The result exposes every view as a final public field,
 * with the root stored twice, as rootView and bottomSheet.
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
    /**
     * bottomSheet and rootView refer to the same root view, because bind passes that view for
     * both.
     */
    @NonNull
    public final HwBottomSheet bottomSheet;
    @NonNull
    public final RecyclerView chipsRecyclerView;
    @NonNull
    public final FrameLayout container;
    /**
     * dragContent, footbarLayout and zoomBar are nested bindings built from included child views
     * rather than views themselves.
     */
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
     * Stores each argument without checks; the first parameter becomes rootView and the last
     * becomes bottomSheet.
     */
    public ActivityLensHomeNewBinding(@NonNull HwBottomSheet rootView2, @NonNull RecyclerView chipsRecyclerView2, @NonNull FrameLayout container2, @NonNull HomeDragContentLayoutBinding dragContent2, @NonNull FrameLayout dragView2, @NonNull ConstraintLayout footbarContainer2, @NonNull LayoutLensFootbarNewBinding footbarLayout2, @NonNull FragmentContainerView fragmentContainer2, @NonNull FrameLayout overLayout2, @NonNull RelativeLayout scanFrame2, @NonNull TipLayout tipLayout2, @NonNull TorchView torchView2, @NonNull HwImageView upArrow2, @NonNull CameraView viewFinder2, @NonNull LayoutZoomBarBinding zoomBar2, @NonNull HwBottomSheet bottomSheet2) {
        this.rootView = rootView2;
        this.chipsRecyclerView = chipsRecyclerView2;
        this.container = container2;
        this.dragContent = dragContent2;
        this.dragView = dragView2;
        this.footbarContainer = footbarContainer2;
        this.footbarLayout = footbarLayout2;
        this.fragmentContainer = fragmentContainer2;
        this.overLayout = overLayout2;
        this.scanFrame = scanFrame2;
        this.tipLayout = tipLayout2;
        this.torchView = torchView2;
        this.upArrow = upArrow2;
        this.viewFinder = viewFinder2;
        this.zoomBar = zoomBar2;
        this.bottomSheet = bottomSheet2;
    }

    /**
     * With no parent, the root's XML layout attributes are not turned into layout params.
     */
    @NonNull
    public static ActivityLensHomeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLensHomeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards only when attachToParent
        // is true. Passing parent still lets the root's layout attributes produce params suited to
        // that parent.
        View root = inflater.inflate(R.layout.activity_lens_home_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required id is looked up in turn, and each view found leads to the next check. id
     * always holds the id being looked up, so a failure reports the first absent view. Lookups
     * search the descendants of rootView.
     */
    @NonNull
    public static ActivityLensHomeNewBinding bind(@NonNull View rootView2) {
        int id = R.id.lens_home_chips_rv;
        // findChildViewById returns null when no descendant has the id; a view with the id but the
        // wrong type fails the cast instead.
        RecyclerView chipsRecyclerView2 = (RecyclerView) ViewBindings.findChildViewById(rootView2, id);
        if (chipsRecyclerView2 != null) {
            id = R.id.lens_home_container;
            FrameLayout container2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
            if (container2 != null) {
                id = R.id.lens_home_drag_content;
                View dragContent2 = ViewBindings.findChildViewById(rootView2, id);
                if (dragContent2 != null) {
                    // An included view is bound through its own binding as soon as it is found,
                    // before the remaining lookups, so an exception from that bind propagates from
                    // here.
                    HomeDragContentLayoutBinding bind = HomeDragContentLayoutBinding.bind(dragContent2);
                    id = R.id.lens_home_drag_view;
                    FrameLayout dragView2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                    if (dragView2 != null) {
                        id = R.id.lens_home_footbar_container;
                        ConstraintLayout footbarContainer2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, id);
                        if (footbarContainer2 != null) {
                            id = R.id.lens_home_footbar_layout;
                            View footbarLayout2 = ViewBindings.findChildViewById(rootView2, id);
                            if (footbarLayout2 != null) {
                                LayoutLensFootbarNewBinding bind2 = LayoutLensFootbarNewBinding.bind(footbarLayout2);
                                id = R.id.lens_home_fragment_container;
                                FragmentContainerView fragmentContainer2 = (FragmentContainerView) ViewBindings.findChildViewById(rootView2, id);
                                if (fragmentContainer2 != null) {
                                    id = R.id.lens_home_over_layout;
                                    FrameLayout overLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView2, id);
                                    if (overLayout2 != null) {
                                        id = R.id.lens_home_scan_frame;
                                        RelativeLayout scanFrame2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, id);
                                        if (scanFrame2 != null) {
                                            id = R.id.lens_home_tip;
                                            TipLayout tipLayout2 = (TipLayout) ViewBindings.findChildViewById(rootView2, id);
                                            if (tipLayout2 != null) {
                                                id = R.id.lens_home_Torch_view;
                                                TorchView torchView2 = (TorchView) ViewBindings.findChildViewById(rootView2, id);
                                                if (torchView2 != null) {
                                                    id = R.id.lens_home_up_arrow;
                                                    HwImageView upArrow2 = (HwImageView) ViewBindings.findChildViewById(rootView2, id);
                                                    if (upArrow2 != null) {
                                                        id = R.id.lens_home_view_finder;
                                                        CameraView viewFinder2 = (CameraView) ViewBindings.findChildViewById(rootView2, id);
                                                        if (viewFinder2 != null) {
                                                            id = R.id.lens_home_zoom;
                                                            View zoomBar2 = ViewBindings.findChildViewById(rootView2, id);
                                                            if (zoomBar2 != null) {
                                                                // The root is cast rather than looked up, so a root
                                                                // of another type throws ClassCastException here.
                                                                HwBottomSheet bottomSheet2 = (HwBottomSheet) rootView2;
                                                                // The same root is passed as both the first and the
                                                                // last argument. zoomBar is bound only after every
                                                                // other lookup succeeds.
                                                                return new ActivityLensHomeNewBinding(bottomSheet2, chipsRecyclerView2, container2, bind, dragView2, footbarContainer2, bind2, fragmentContainer2, overLayout2, scanFrame2, tipLayout2, torchView2, upArrow2, viewFinder2, LayoutZoomBarBinding.bind(zoomBar2), bottomSheet2);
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
        // Reached when any lookup returns null. getResourceName gives the full package:type/entry
        // name of that id, so the message names the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }

    /**
     * Returns the root, which is the same object as bottomSheet.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HwBottomSheet getRoot() {
        return this.rootView;
    }
}

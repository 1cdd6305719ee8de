/*
 * Binds the identify_object_fragment layout, a RelativeLayout root with fourteen required
 * children. Among them are a photo view, an overlay layout, a progress bar, a bottom sheet, a drag
 * view, object and car-home views, and containers for network and recognition errors. inflate
 * builds the tree and calls bind. bind looks up each id in a fixed order and wraps the three
 * included layouts in their own bindings. The first id it cannot find stops it with a
 * NullPointerException naming that id.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.carhome.CarHomeView;
import com.hihonor.lens.home.R;
import com.hihonor.lens.identify.view.IdentifyObjectView;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.photoviewex.PhotoViewEx;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class IdentifyObjectFragmentBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Found under fl_net_error. This is a separate view from the lens_net_error view that
     * netErrorLayout binds.
     */
    @NonNull
    public final FrameLayout netErrorContainer;

    /**
     * Holds the view found under fl_recognize_error, despite the differing field name.
     */
    @NonNull
    public final FrameLayout emptyLayout;

    @NonNull
    public final HwBottomSheet bottomSheet;

    @NonNull
    public final CarHomeView carHomeView;

    @NonNull
    public final LinearLayout identifyDragView;

    @NonNull
    public final IdentifyObjectView objectView;

    @NonNull
    public final PhotoViewEx photoView;

    @NonNull
    public final FrameLayout loadingBackground;

    /**
     * Sub-binding over the lens_net_error view, built by NetworkErrorLayoutBinding.bind during
     * this class's bind.
     */
    @NonNull
    public final NetworkErrorLayoutBinding netErrorLayout;

    @NonNull
    public final RecognizeErrorLayoutBinding lensRecognizeError;

    /**
     * Sub-binding over the view found under panel_title_bar.
     */
    @NonNull
    public final LayoutVisionBottomsheetTitlebarBinding titleBarLayout;

    @NonNull
    public final View navigationView;

    @NonNull
    public final VisionOverlayLayout visionLayout;

    @NonNull
    public final HwProgressBar visionLoadingProgressBar;

    /**
     * Three FrameLayout parameters, flNetError, flRecognizeError and lensLoadingBackground, can be
     * swapped without a compile error; bind passes them in this order. Parameter names follow
     * layout ids while fields are renamed, so identifyObjectView becomes objectView and
     * flRecognizeError becomes emptyLayout.
     */
    public IdentifyObjectFragmentBinding(@NonNull RelativeLayout rootView,
                                          @NonNull FrameLayout flNetError, @NonNull FrameLayout flRecognizeError,
                                          @NonNull HwBottomSheet identifyBottomSheet,
                                          @NonNull CarHomeView identifyCarhomeView,
                                          @NonNull LinearLayout identifyDragView, @NonNull IdentifyObjectView identifyObjectView,
                                          @NonNull PhotoViewEx identifyPhotoView,
                                          @NonNull FrameLayout lensLoadingBackground,
                                          @NonNull NetworkErrorLayoutBinding layoutNetError,
                                          @NonNull RecognizeErrorLayoutBinding lensRecognizeError,
                                          @NonNull LayoutVisionBottomsheetTitlebarBinding panelTitleBar,
                                          @NonNull View vieNavigation, @NonNull VisionOverlayLayout visionLayout,
                                          @NonNull HwProgressBar visionLoadingProgressBar) {
        this.rootView = rootView;
        this.netErrorContainer = flNetError;
        this.emptyLayout = flRecognizeError;
        this.bottomSheet = identifyBottomSheet;
        this.carHomeView = identifyCarhomeView;
        this.identifyDragView = identifyDragView;
        this.objectView = identifyObjectView;
        this.photoView = identifyPhotoView;
        this.loadingBackground = lensLoadingBackground;
        this.netErrorLayout = layoutNetError;
        this.lensRecognizeError = lensRecognizeError;
        this.titleBarLayout = panelTitleBar;
        this.navigationView = vieNavigation;
        this.visionLayout = visionLayout;
        this.visionLoadingProgressBar = visionLoadingProgressBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IdentifyObjectFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent gives the root matching layout params without attaching it.
        // When attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.identify_object_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IdentifyObjectFragmentBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the exception.
        int id;
        // Each failed lookup breaks out of this block to the exception code, and only full success
        // returns inside it. Because the order is fixed, fl_net_error is reported before any later
        // id when several are absent.
        missingId:
        {
            id = R.id.fl_net_error;
            FrameLayout flNetError = ViewBindings.findChildViewById(rootView, id);
            if (flNetError == null) {
                break missingId;
            }

            id = R.id.fl_recognize_error;
            FrameLayout flRecognizeError = ViewBindings.findChildViewById(rootView, id);
            if (flRecognizeError == null) {
                break missingId;
            }

            id = R.id.identify_bottom_sheet;
            HwBottomSheet identifyBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (identifyBottomSheet == null) {
                break missingId;
            }

            id = R.id.identify_carhome_view;
            CarHomeView identifyCarhomeView = ViewBindings.findChildViewById(rootView, id);
            if (identifyCarhomeView == null) {
                break missingId;
            }

            id = R.id.identify_drag_view;
            LinearLayout identifyDragView = ViewBindings.findChildViewById(rootView, id);
            if (identifyDragView == null) {
                break missingId;
            }

            id = R.id.identify_object_view;
            IdentifyObjectView identifyObjectView = ViewBindings.findChildViewById(rootView, id);
            if (identifyObjectView == null) {
                break missingId;
            }

            id = R.id.identify_photo_view;
            PhotoViewEx identifyPhotoView = ViewBindings.findChildViewById(rootView, id);
            if (identifyPhotoView == null) {
                break missingId;
            }

            id = R.id.lens_loading_background;
            FrameLayout lensLoadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (lensLoadingBackground == null) {
                break missingId;
            }

            id = R.id.lens_net_error;
            // Included layouts are found as plain Views and handed to their own binding's bind
            // only after the null check.
            View lensNetError = ViewBindings.findChildViewById(rootView, id);
            if (lensNetError == null) {
                break missingId;
            }
            NetworkErrorLayoutBinding layoutNetError = NetworkErrorLayoutBinding.bind(lensNetError);

            id = R.id.lens_recognize_error;
            View lensRecognizeError = ViewBindings.findChildViewById(rootView, id);
            if (lensRecognizeError == null) {
                break missingId;
            }
            RecognizeErrorLayoutBinding recognizeErrorLayoutBinding = RecognizeErrorLayoutBinding.bind(lensRecognizeError);

            id = R.id.panel_title_bar;
            View panelTitleBar = ViewBindings.findChildViewById(rootView, id);
            if (panelTitleBar == null) {
                break missingId;
            }
            LayoutVisionBottomsheetTitlebarBinding titleBarBinding = LayoutVisionBottomsheetTitlebarBinding.bind(panelTitleBar);

            id = R.id.view_navigation;
            View vieNavigation = ViewBindings.findChildViewById(rootView, id);
            if (vieNavigation == null) {
                break missingId;
            }

            id = R.id.vision_layout;
            VisionOverlayLayout visionLayout = ViewBindings.findChildViewById(rootView, id);
            if (visionLayout == null) {
                break missingId;
            }

            id = R.id.vision_loading_progress_bar;
            HwProgressBar visionLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (visionLoadingProgressBar == null) {
                break missingId;
            }

            // The root is cast only after all fourteen lookups succeed. A root that is not a
            // RelativeLayout throws ClassCastException instead of the missing-view message.
            return new IdentifyObjectFragmentBinding((RelativeLayout) rootView, flNetError,
                    flRecognizeError, identifyBottomSheet, identifyCarhomeView, identifyDragView,
                    identifyObjectView, identifyPhotoView, lensLoadingBackground, layoutNetError,
                    recognizeErrorLayoutBinding, titleBarBinding, vieNavigation, visionLayout, visionLoadingProgressBar);
        }
        // id holds the lookup that returned null; its full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

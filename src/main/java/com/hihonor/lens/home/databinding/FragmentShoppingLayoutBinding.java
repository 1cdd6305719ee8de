/*
 * Holds typed references to the views of the fragment_shopping_layout layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout and hands its root
 * to bind. bind looks up each required child by id in a fixed order, wraps the three included
 * sub-layouts in their own binding classes, and passes everything to the constructor. The first id
 * that cannot be found stops the lookups and is named in a NullPointerException. Every field is
 * final, so one binding describes one view tree for its whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.photoviewex.PhotoViewEx;
import com.hihonor.lens.shopping.ShoppingView;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class FragmentShoppingLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns. bind casts the passed root to
     * RelativeLayout only after every child lookup has succeeded.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwImageView closeButton;

    @NonNull
    public final HwBottomSheet bottomSheet;

    @NonNull
    public final LinearLayout dragView;

    @NonNull
    public final HwImageView feedbackView;

    @NonNull
    public final RecyclerView thumbRecyclerView;

    /**
     * Wraps the view found under lens_net_error. NetworkErrorLayoutBinding.bind builds it during
     * bind instead of it being looked up directly.
     */
    @NonNull
    public final NetworkErrorLayoutBinding netErrorLayout;

    /**
     * Wraps the view found under lens_recognize_error. RecognizeErrorLayoutBinding.bind builds it
     * during bind.
     */
    @NonNull
    public final RecognizeErrorLayoutBinding lensRecognizeError;

    @NonNull
    public final ShoppingView shoppingView;

    @NonNull
    public final FrameLayout loadingBackground;

    @NonNull
    public final LinearLayout titleBar;

    /**
     * Binding of the title included in the title bar (id title_layout).
     */
    @NonNull
    public final LayoutShoppingTitleBinding titleLayout;

    @NonNull
    public final PhotoViewEx photoView;

    /**
     * Plain View found under view_navigation; bind requires no narrower type for it.
     */
    @NonNull
    public final View navigationView;

    @NonNull
    public final VisionOverlayLayout visionLayout;

    @NonNull
    public final HwProgressBar visionLoadingProgressBar;

    /**
     * Parameter order differs from field order, and some parameters share a type: two
     * HwImageViews, and two LinearLayouts (titleBar and dragView). A swapped argument therefore
     * still compiles. bind is the caller here and passes them in exactly this order. Parameter
     * names follow the layout ids while fields are renamed, so closeImage becomes closeButton and
     * shoppingPhotoView becomes photoView.
     */
    public FragmentShoppingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView closeImage,
                                  @NonNull HwImageView feedbackImage,
                                  @NonNull FrameLayout lensLoadingBackground,
                                  @NonNull NetworkErrorLayoutBinding layoutNetError,
                                  @NonNull RecognizeErrorLayoutBinding lensRecognizeError,
                                  @NonNull LinearLayout titleBar,
                                  @NonNull LayoutShoppingTitleBinding titleLayout,
                                  @NonNull RecyclerView thumbRecyclerView,
                                  @NonNull HwBottomSheet bottomSheet,
                                  @NonNull LinearLayout dragView,
                                  @NonNull PhotoViewEx shoppingPhotoView,
                                  @NonNull ShoppingView shoppingView,
                                  @NonNull View vieNavigation,
                                  @NonNull VisionOverlayLayout visionLayout,
                                  @NonNull HwProgressBar visionLoadingProgressBar) {
        this.rootView = rootView;
        this.closeButton = closeImage;
        this.feedbackView = feedbackImage;
        this.loadingBackground = lensLoadingBackground;
        this.netErrorLayout = layoutNetError;
        this.lensRecognizeError = lensRecognizeError;
        this.titleBar = titleBar;
        this.titleLayout = titleLayout;
        this.thumbRecyclerView  = thumbRecyclerView;
        this.bottomSheet = bottomSheet;
        this.dragView = dragView;
        this.photoView = shoppingPhotoView;
        this.shoppingView = shoppingView;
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
    public static FragmentShoppingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent lets the root get layout params suited to it, but false keeps
        // it detached; the flag is honoured by hand below. When attachToParent is true, parent
        // must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_shopping_layout, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs, so if a child is not found the exception is
            // thrown with the root already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShoppingLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the exception.
        int id;
        // Every failed lookup breaks out of this labeled block to the exception code below, and
        // only the full success path returns from inside it. The lookups run in a fixed order,
        // img_close, then img_feedback, and so on, so when several views are absent only the first
        // in that order is named.
        missingId:
        {
            id = R.id.img_close;
            HwImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.img_feedback;
            HwImageView feedbackImage= ViewBindings.findChildViewById(rootView, id);
            if (feedbackImage == null) {
                break missingId;
            }


            id = R.id.lens_loading_background;
            FrameLayout lensLoadingBackground = ViewBindings.findChildViewById(rootView, id);
            if (lensLoadingBackground == null) {
                break missingId;
            }

            id = R.id.lens_net_error;
            // Included layouts are found as plain Views and then bound with their own binding
            // class. The null check comes first because that bind receives the view directly.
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

            id = R.id.ll_title_bar;
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_layout;
            // title_layout is looked up from the root like every other view, not from inside
            // ll_title_bar.
            View titleLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (titleLayoutView == null) {
                break missingId;
            }
            LayoutShoppingTitleBinding titleLayout = LayoutShoppingTitleBinding.bind(titleLayoutView);

            id = R.id.recyclerView_thumb;
            RecyclerView thumbRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (thumbRecyclerView == null) {
                break missingId;
            }

            id = R.id.shopping_bottom_sheet;
            HwBottomSheet bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.shopping_drag_view;
            LinearLayout dragView = ViewBindings.findChildViewById(rootView, id);
            if (dragView == null) {
                break missingId;
            }

            id = R.id.shopping_photo_view;
            PhotoViewEx shoppingPhotoView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingPhotoView == null) {
                break missingId;
            }

            id = R.id.shopping_view;
            ShoppingView shoppingView = ViewBindings.findChildViewById(rootView, id);
            if (shoppingView == null) {
                break missingId;
            }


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
            HwProgressBar hwProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (hwProgressBar == null) {
                break missingId;
            }

            // The root is cast only here, after all lookups. A root that is not a RelativeLayout
            // throws ClassCastException, not the missing-view message.
            return new FragmentShoppingLayoutBinding((RelativeLayout) rootView, closeImage, feedbackImage,
                    lensLoadingBackground, layoutNetError, recognizeErrorLayoutBinding, titleBar, titleLayout,
                    thumbRecyclerView,  bottomSheet, dragView, shoppingPhotoView, shoppingView, vieNavigation,
                    visionLayout, hwProgressBar);
        }
        // id still holds the lookup that returned null. getResourceName turns it into the full
        // resource name, of the form package:id/entry (for example ending in id/img_close), for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is an unchecked NullPointerException, so callers get no compile-time prompt
        // to handle a layout that lacks a required id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

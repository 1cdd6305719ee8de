/*
 * Binds the views of the activity_preview_land layout to typed fields, so callers reach each view
 * without their own lookups. inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id in a
 * fixed order, wraps the three included layouts in their own binding objects, and passes
 * everything to the private constructor. Every field is final and set once. If a required child is
 * absent, bind stops at the first gap and throws a NullPointerException naming that id, so it
 * never returns a partly filled binding.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;
import com.hihonor.lens.common.view.DocumentImageView;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * Holds one reference per required view of the layout, plus its root. Instances come only from
 * bind, because the constructor is private, and every field is non-null once construction
 * succeeds.
 */
public final class ActivityPreviewLandBinding implements ViewBinding {
    /**
     * The layout's top-level view, cast to FrameLayout in bind; it is returned by getRoot and not
     * exposed as a public field.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Binding object for the included action bar layout rather than the raw view, so its own
     * children are reached through it; bind builds it before running any later lookup.
     */
    @NonNull
    public final HeadviewStatePreviewActionLandBinding actionBar;

    @NonNull
    public final HeadviewStatePreviewActionLandEraseBinding actionBarErase;

    /**
     * Holds the ViewStub itself. Once the stub is inflated it leaves the hierarchy, so this field
     * still points at the stub, not at the view that replaces it.
     */
    @NonNull
    public final ViewStub browseViewpager;

    /**
     * Like actionBar, a nested binding that wraps the included footer layout found under
     * edit_state_layout.
     */
    @NonNull
    public final PreviewFilterFootBarLandBinding editStateLayout;

    @NonNull
    public final HwProgressBar filterAllLoading;

    @NonNull
    public final RoundImageView ivAddImage;

    @NonNull
    public final PaperEraseView ivEraseImg;

    @NonNull
    public final DocumentImageView ivRectifyImg;

    @NonNull
    public final HwImageView paperRefresh;

    @NonNull
    public final RelativeLayout paperRefreshBackground;

    @NonNull
    public final HwTextView paperRefreshText;

    @NonNull
    public final RelativeLayout photoBrowseRoot;

    @NonNull
    public final LinearLayout photoBrowseRootLayout;

    @NonNull
    public final LinearLayout previewBottom;

    @NonNull
    public final LinearLayout previewEditRoot;

    @NonNull
    public final FrameLayout rectifyLoadingBackground;

    @NonNull
    public final HwProgressBar rectifyLoadingProgressBar;

    @NonNull
    public final RelativeLayout relativeApplyAll;

    @NonNull
    public final FrameLayout textExtraContainer;

    @NonNull
    public final RecyclerView thumbRecycleview;

    @NonNull
    public final HwTextView tvFilterApplyAll;

    /**
     * Same rule as browseViewpager: the field keeps the stub even after inflation, so code that
     * needs the inflated view must keep the result of inflating it.
     */
    @NonNull
    public final ViewStub viewstubOnScreenToast;

    private ActivityPreviewLandBinding(@NonNull FrameLayout rootView,
            @NonNull HeadviewStatePreviewActionLandBinding actionBar,
            @NonNull HeadviewStatePreviewActionLandEraseBinding actionBarErase,
            @NonNull ViewStub browseViewpager,
            @NonNull PreviewFilterFootBarLandBinding editStateLayout,
            @NonNull HwProgressBar filterAllLoading, @NonNull RoundImageView ivAddImage,
            @NonNull PaperEraseView ivEraseImg, @NonNull DocumentImageView ivRectifyImg,
            @NonNull HwImageView paperRefresh, @NonNull RelativeLayout paperRefreshBackground,
            @NonNull HwTextView paperRefreshText, @NonNull RelativeLayout photoBrowseRoot,
            @NonNull LinearLayout photoBrowseRootLayout, @NonNull LinearLayout previewBottom,
            @NonNull LinearLayout previewEditRoot, @NonNull FrameLayout rectifyLoadingBackground,
            @NonNull HwProgressBar rectifyLoadingProgressBar,
            @NonNull RelativeLayout relativeApplyAll, @NonNull FrameLayout textExtraContainer,
            @NonNull RecyclerView thumbRecycleview, @NonNull HwTextView tvFilterApplyAll,
            @NonNull ViewStub viewstubOnScreenToast) {
        // Plain assignment of each argument with no checks, because bind has already confirmed
        // that every view is non-null.
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarErase = actionBarErase;
        this.browseViewpager = browseViewpager;
        this.editStateLayout = editStateLayout;
        this.filterAllLoading = filterAllLoading;
        this.ivAddImage = ivAddImage;
        this.ivEraseImg = ivEraseImg;
        this.ivRectifyImg = ivRectifyImg;
        this.paperRefresh = paperRefresh;
        this.paperRefreshBackground = paperRefreshBackground;
        this.paperRefreshText = paperRefreshText;
        this.photoBrowseRoot = photoBrowseRoot;
        this.photoBrowseRootLayout = photoBrowseRootLayout;
        this.previewBottom = previewBottom;
        this.previewEditRoot = previewEditRoot;
        this.rectifyLoadingBackground = rectifyLoadingBackground;
        this.rectifyLoadingProgressBar = rectifyLoadingProgressBar;
        this.relativeApplyAll = relativeApplyAll;
        this.textExtraContainer = textExtraContainer;
        this.thumbRecycleview = thumbRecycleview;
        this.tvFilterApplyAll = tvFilterApplyAll;
        this.viewstubOnScreenToast = viewstubOnScreenToast;
    }

    /**
     * Satisfies ViewBinding with the narrower FrameLayout return type, so callers can use
     * FrameLayout methods without a cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the returned root has no parent until a caller
     * adds it.
     */
    @NonNull
    public static ActivityPreviewLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ActivityPreviewLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // that parent without adding the view; the add, if requested, happens in the next step.
        // With a null parent, no parent-derived layout params are set.
        View root = inflater.inflate(R.layout.activity_preview_land, parent, false);
        // attachToParent true requires a non-null parent; with null, parent.addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional add. Its lookups search under root, so the result is the
        // same whether or not root was attached.
        return bind(root);
    }

    /**
     * Can also bind a view tree inflated elsewhere, as long as it carries every required id. It
     * throws a NullPointerException when an id is absent, and a ClassCastException when the root
     * or a found view has a different class than its field.
     */
    @NonNull
    public static ActivityPreviewLandBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id, which is reported below.
        int id;
        // The label and the String declared after the block share a name without clashing, because
        // Java keeps labels in a separate namespace from variables.
        missingId: {
            // id is reassigned before each lookup, so at any break it holds exactly the id that
            // was just missed. Lookups run in field order and stop at the first gap, so any later
            // missing ids go unreported.
            id = R.id.action_bar;
            // findChildViewById returns null for an absent id, and that is the only condition
            // these ifs test; a null never reaches the constructor.
            View actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar != null) {
                // The nested bind runs at once on the found view, so it handles the included
                // layout before the outer lookups continue.
                HeadviewStatePreviewActionLandBinding binding_actionBar = HeadviewStatePreviewActionLandBinding.bind(actionBar);
                id = R.id.action_bar_erase;
                View actionBarErase = ViewBindings.findChildViewById(rootView, id);
                if (actionBarErase != null) {
                    HeadviewStatePreviewActionLandEraseBinding binding_actionBarErase = HeadviewStatePreviewActionLandEraseBinding.bind(actionBarErase);
                    id = R.id.browse_viewpager;
                    // findChildViewById is generic, so assigning its result to ViewStub casts it
                    // implicitly. A view of another class under this id throws a
                    // ClassCastException here instead of being reported as missing.
                    ViewStub browseViewpager = ViewBindings.findChildViewById(rootView, id);
                    if (browseViewpager != null) {
                        id = R.id.edit_state_layout;
                        View editStateLayout = ViewBindings.findChildViewById(rootView, id);
                        if (editStateLayout != null) {
                            PreviewFilterFootBarLandBinding binding_editStateLayout = PreviewFilterFootBarLandBinding.bind(editStateLayout);
                            id = R.id.filter_all_loading;
                            // filterAllLoading and rectifyLoadingProgressBar are both
                            // HwProgressBar; each is found by its own id, so they stay distinct
                            // even though they share a type.
                            HwProgressBar filterAllLoading = ViewBindings.findChildViewById(rootView, id);
                            if (filterAllLoading != null) {
                                id = R.id.iv_add_image;
                                RoundImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
                                if (ivAddImage != null) {
                                    id = R.id.iv_erase_img;
                                    PaperEraseView ivEraseImg = ViewBindings.findChildViewById(rootView, id);
                                    if (ivEraseImg != null) {
                                        id = R.id.iv_rectify_img;
                                        DocumentImageView ivRectifyImg = ViewBindings.findChildViewById(rootView, id);
                                        if (ivRectifyImg != null) {
                                            id = R.id.paper_refresh;
                                            HwImageView paperRefresh = ViewBindings.findChildViewById(rootView, id);
                                            if (paperRefresh != null) {
                                                id = R.id.paper_refresh_background;
                                                RelativeLayout paperRefreshBackground = ViewBindings.findChildViewById(rootView, id);
                                                if (paperRefreshBackground != null) {
                                                    id = R.id.paper_refresh_text;
                                                    HwTextView paperRefreshText = ViewBindings.findChildViewById(rootView, id);
                                                    if (paperRefreshText != null) {
                                                        id = R.id.photo_browse_root;
                                                        RelativeLayout photoBrowseRoot = ViewBindings.findChildViewById(rootView, id);
                                                        if (photoBrowseRoot != null) {
                                                            id = R.id.photo_browse_root_layout;
                                                            LinearLayout photoBrowseRootLayout = ViewBindings.findChildViewById(rootView, id);
                                                            if (photoBrowseRootLayout != null) {
                                                                id = R.id.preview_bottom;
                                                                LinearLayout previewBottom = ViewBindings.findChildViewById(rootView, id);
                                                                if (previewBottom != null) {
                                                                    id = R.id.preview_edit_root;
                                                                    LinearLayout previewEditRoot = ViewBindings.findChildViewById(rootView, id);
                                                                    if (previewEditRoot != null) {
                                                                        id = R.id.rectify_loading_background;
                                                                        FrameLayout rectifyLoadingBackground = ViewBindings.findChildViewById(rootView, id);
                                                                        if (rectifyLoadingBackground != null) {
                                                                            id = R.id.rectify_loading_progress_bar;
                                                                            HwProgressBar rectifyLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
                                                                            if (rectifyLoadingProgressBar != null) {
                                                                                id = R.id.relative_apply_all;
                                                                                RelativeLayout relativeApplyAll = ViewBindings.findChildViewById(rootView, id);
                                                                                if (relativeApplyAll != null) {
                                                                                    id = R.id.text_extra_container;
                                                                                    FrameLayout textExtraContainer = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (textExtraContainer != null) {
                                                                                        id = R.id.thumb_recycleview;
                                                                                        // Any RecyclerView subclass under this id also
                                                                                        // passes the implicit cast.
                                                                                        RecyclerView thumbRecycleview = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (thumbRecycleview != null) {
                                                                                            id = R.id.tv_filter_apply_all;
                                                                                            HwTextView tvFilterApplyAll = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvFilterApplyAll != null) {
                                                                                                id = R.id.viewstub_on_screen_toast;
                                                                                                ViewStub viewstubOnScreenToast = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (viewstubOnScreenToast != null) {
                                                                                                    // Reached only when all twenty-two lookups have
                                                                                                    // succeeded. Casting the root to FrameLayout throws
                                                                                                    // a ClassCastException if the layout's top view has
                                                                                                    // another class. The argument order must match the
                                                                                                    // constructor, and several arguments share a type
                                                                                                    // (the four LinearLayouts, the RelativeLayouts, the
                                                                                                    // HwProgressBars), so swapping two of them would
                                                                                                    // compile but bind the wrong views.
                                                                                                    return new ActivityPreviewLandBinding((FrameLayout) rootView, binding_actionBar, binding_actionBarErase, browseViewpager, binding_editStateLayout, filterAllLoading, ivAddImage, ivEraseImg, ivRectifyImg, paperRefresh, paperRefreshBackground, paperRefreshText, photoBrowseRoot, photoBrowseRootLayout, previewBottom, previewEditRoot, rectifyLoadingBackground, rectifyLoadingProgressBar, relativeApplyAll, textExtraContainer, thumbRecycleview, tvFilterApplyAll, viewstubOnScreenToast);
                                                                                                }
                                                                                                // Each break sits right after the if it belongs to,
                                                                                                // so the one taken is the innermost failed check;
                                                                                                // every break leads to the same error path.
                                                                                                break missingId;
                                                                                            }
                                                                                            break missingId;
                                                                                        }
                                                                                        break missingId;
                                                                                    }
                                                                                    break missingId;
                                                                                }
                                                                                break missingId;
                                                                            }
                                                                            break missingId;
                                                                        }
                                                                        break missingId;
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Taken when action_bar, the first lookup, is absent.
            break missingId;
        }
        // Reached only through a break. getResourceName gives the full package:type/entry form, so
        // a missing thumb_recycleview is reported as the package name followed by
        // ":id/thumb_recycleview".
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException instead of returning null, which keeps the @NonNull
        // contract of bind; the message names only the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

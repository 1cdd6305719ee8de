/*
 * Binds the fragment_text_extract resource to eight required views under a FrameLayout root, one
 * of them an included toolbar wrapped in its own ToolbarBinding. bind looks the views up in a
 * fixed order and stops at the first absent one, reporting only that id; when all exist it builds
 * the binding with final fields. The inflate overloads only create the view tree and leave every
 * check to bind, so a bad layout surfaces the first time either inflate or bind runs.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.photoviewex.PhotoViewEx;
import com.hihonor.magictext.R;

public final class FragmentTextExtractBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView icsvgMore;

    @NonNull
    public final ImageView icsvgSave;

    @NonNull
    public final ImageView imageExtractBack;

    @NonNull
    public final HwToolbar operationToolbar;

    @NonNull
    public final VisionOverlayLayout textExtractOverlay;

    @NonNull
    public final PhotoViewEx textExtractPhotoview;

    /**
     * Not a view but a nested binding over the included toolbar layout, giving access to its
     * toolButtonShowLayout and toolbarContainer.
     */
    @NonNull
    public final ToolbarBinding textExtractToolbar;

    @NonNull
    public final RelativeLayout userGuideTextView;

    private FragmentTextExtractBinding(
        @NonNull FrameLayout rootView,
        @NonNull ImageView icsvgMore,
        @NonNull ImageView icsvgSave,
        @NonNull ImageView imageExtractBack,
        @NonNull HwToolbar operationToolbar,
        @NonNull VisionOverlayLayout textExtractOverlay,
        @NonNull PhotoViewEx textExtractPhotoview,
        @NonNull ToolbarBinding textExtractToolbar,
        @NonNull RelativeLayout userGuideTextView) {
        this.rootView = rootView;
        this.icsvgMore = icsvgMore;
        this.icsvgSave = icsvgSave;
        this.imageExtractBack = imageExtractBack;
        this.operationToolbar = operationToolbar;
        this.textExtractOverlay = textExtractOverlay;
        this.textExtractPhotoview = textExtractPhotoview;
        this.textExtractToolbar = textExtractToolbar;
        this.userGuideTextView = userGuideTextView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTextExtractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTextExtractBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // parent supplies layout params without being attached to, so root is the fragment's own
        // FrameLayout; attaching happens on the next line only when asked, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_text_extract, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTextExtractBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup that returns null sets id and breaks out of this block; the order of checks
        // decides which id is reported, e.g. if both icsvg_save and the overlay are missing, only
        // icsvg_save is named.
        missingId:
        {
            ImageView icsvgMore = ViewBindings.findChildViewById(rootView, R.id.icsvg_more);
            if (icsvgMore == null) {
                id = R.id.icsvg_more;
                break missingId;
            }

            ImageView icsvgSave = ViewBindings.findChildViewById(rootView, R.id.icsvg_save);
            if (icsvgSave == null) {
                id = R.id.icsvg_save;
                break missingId;
            }

            ImageView imageExtractBack = ViewBindings.findChildViewById(rootView, R.id.image_extract_back);
            if (imageExtractBack == null) {
                id = R.id.image_extract_back;
                break missingId;
            }

            HwToolbar operationToolbar = ViewBindings.findChildViewById(rootView, R.id.operation_toolbar);
            if (operationToolbar == null) {
                id = R.id.operation_toolbar;
                break missingId;
            }

            VisionOverlayLayout textExtractOverlay =
                ViewBindings.findChildViewById(rootView, R.id.text_extract_overlay);
            if (textExtractOverlay == null) {
                id = R.id.text_extract_overlay;
                break missingId;
            }

            PhotoViewEx textExtractPhotoview = ViewBindings.findChildViewById(rootView, R.id.text_extract_photoview);
            if (textExtractPhotoview == null) {
                id = R.id.text_extract_photoview;
                break missingId;
            }

            // Looked up as a plain View because the toolbar gets its own binding; the null check
            // here reports text_extract_toolbar itself before ToolbarBinding.bind checks the inner
            // views.
            View textExtractToolbar = ViewBindings.findChildViewById(rootView, R.id.text_extract_toolbar);
            if (textExtractToolbar == null) {
                id = R.id.text_extract_toolbar;
                break missingId;
            }
            // This can throw on its own for a missing tool_button_show_layout or
            // toolbar_container, or a toolbar root that is not a FrameLayout, before
            // user_guide_text_view is checked.
            ToolbarBinding binding_textExtractToolbar = ToolbarBinding.bind(textExtractToolbar);

            RelativeLayout userGuideTextView = ViewBindings.findChildViewById(rootView, R.id.user_guide_text_view);
            if (userGuideTextView == null) {
                id = R.id.user_guide_text_view;
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the root cast throws
            // ClassCastException if the layout root is not a FrameLayout.
            return new FragmentTextExtractBinding((FrameLayout) rootView, icsvgMore, icsvgSave,
                imageExtractBack, operationToolbar, textExtractOverlay, textExtractPhotoview,
                binding_textExtractToolbar, userGuideTextView);
        }
        // Resolves the stored id to its full resource name, in package:type/entry form, so the
        // message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

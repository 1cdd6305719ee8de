/*
 * Wraps an inflated shopping-title layout in typed fields. bind looks up each required child by id
 * and throws NullPointerException naming the first child it cannot find.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * View binding for layout_shopping_title, the title of the shopping sheet: its close image and
 * title text, both required.
 */
public final class LayoutShoppingTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwImageView closeImage;

    @NonNull
    public final HwTextView titleText;

    public LayoutShoppingTitleBinding(@NonNull LinearLayout rootView, @NonNull HwImageView closeImage,
            @NonNull HwTextView titleText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShoppingTitleBinding bind(@NonNull View rootView) {
        // id always holds the id last looked up. If close_image is found but title_text is not, id
        // is title_text when the lookup fails, so the message names the view that is actually
        // missing.
        int id = R.id.close_image;
        HwImageView closeImage = ViewBindings.findChildViewById(rootView, id);
        if (closeImage != null) {
            id = R.id.title_text;
            HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                // The cast assumes the layout's root is a LinearLayout; any other root type throws
                // ClassCastException here.
                return new LayoutShoppingTitleBinding((LinearLayout) rootView, closeImage, titleText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

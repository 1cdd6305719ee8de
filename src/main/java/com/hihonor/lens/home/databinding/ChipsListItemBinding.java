/*
 * Binds chips_list_item, a FrameLayout root with two HwImageViews, a LinearLayout and an
 * HwTextView, to typed fields. bind looks up the four children in a fixed order inside a labeled
 * block. The first lookup that returns null breaks out with id still holding that view's id, which
 * is turned into a resource name for the NullPointerException. rootFrame and rootView are the same
 * FrameLayout.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ChipsListItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final HwImageView chipsArrow;

    @NonNull
    public final HwImageView imgIcon;

    @NonNull
    public final FrameLayout rootFrame;

    @NonNull
    public final LinearLayout layoutChipContainer;

    @NonNull
    public final HwTextView textChip;

    public ChipsListItemBinding(@NonNull FrameLayout rootView,
            @NonNull HwImageView chipsArrow,
            @NonNull HwImageView imgIcon,
            @NonNull FrameLayout rootFrame,
            @NonNull LinearLayout layoutChipContainer,
            @NonNull HwTextView textChip) {
        this.rootView = rootView;
        this.chipsArrow = chipsArrow;
        this.imgIcon = imgIcon;
        this.rootFrame = rootFrame;
        this.layoutChipContainer = layoutChipContainer;
        this.textChip = textChip;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only so it can build layout params; adding happens separately,
        // and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.chips_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChipsListItemBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Order decides the reported id: if both chips_arrow and text_chip are absent, the
            // block exits at this first check with id equal to R.id.chips_arrow, and text_chip is
            // never searched.
            id = R.id.chips_arrow;
            HwImageView chipsArrow = ViewBindings.findChildViewById(rootView, id);
            if (chipsArrow == null) {
                break missingId;
            }

            id = R.id.img_icon;
            HwImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            // The root is reused as rootFrame; this cast runs only after both image lookups
            // succeed, so a missing image is reported before a wrong root type.
            FrameLayout rootFrame = (FrameLayout) rootView;

            id = R.id.layout_chip_container;
            LinearLayout layoutChipContainer = ViewBindings.findChildViewById(rootView, id);
            if (layoutChipContainer == null) {
                break missingId;
            }

            id = R.id.text_chip;
            HwTextView textChip = ViewBindings.findChildViewById(rootView, id);
            if (textChip == null) {
                break missingId;
            }

            return new ChipsListItemBinding((FrameLayout) rootView, chipsArrow, imgIcon, rootFrame,
                    layoutChipContainer, textChip);
        }
        // getResourceName yields the full package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

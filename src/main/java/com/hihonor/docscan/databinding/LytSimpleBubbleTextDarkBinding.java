/*
 * Binds lyt_simple_bubble_text_dark, which LytSimpleBubbleTextBinding matches in shape: an
 * HnBubblePop root that is also exposed as bubbleLayoutTop, holding a LinearLayout and a
 * VerticalTextView. The child ids are the same, lyt_bubble_frame_layout and tv_bubble_text; only
 * the inflated layout differs. bind casts the root, looks up both children in order, and throws
 * naming the first one missing.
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
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;

public final class LytSimpleBubbleTextDarkBinding implements ViewBinding {
    @NonNull
    private final HnBubblePop rootView;

    @NonNull
    public final HnBubblePop bubbleLayoutTop;

    @NonNull
    public final LinearLayout lytBubbleFrameLayout;

    @NonNull
    public final VerticalTextView tvBubbleText;

    /**
     * Private, so instances come only from bind after both children were found.
     */
    private LytSimpleBubbleTextDarkBinding(@NonNull HnBubblePop rootView,
        @NonNull HnBubblePop bubbleLayoutTop, @NonNull LinearLayout lytBubbleFrameLayout,
        @NonNull VerticalTextView tvBubbleText) {
        this.rootView = rootView;
        this.bubbleLayoutTop = bubbleLayoutTop;
        this.lytBubbleFrameLayout = lytBubbleFrameLayout;
        this.tvBubbleText = tvBubbleText;
    }

    @Override
    @NonNull
    public HnBubblePop getRoot() {
        return rootView;
    }

    @NonNull
    public static LytSimpleBubbleTextDarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LytSimpleBubbleTextDarkBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the HnBubblePop root as the returned view; with attachToParent
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.lyt_simple_bubble_text_dark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LytSimpleBubbleTextDarkBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            // This cast runs before any id is assigned, so a root of another type throws
            // ClassCastException rather than reaching the missing-view message.
            HnBubblePop bubbleLayoutTop = (HnBubblePop) rootView;

            // Lookup order is lyt_bubble_frame_layout, then tv_bubble_text; if both are absent
            // only lyt_bubble_frame_layout is reported.
            id = R.id.lyt_bubble_frame_layout;
            LinearLayout lytBubbleFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (lytBubbleFrameLayout == null) {
                break missingId;
            }

            id = R.id.tv_bubble_text;
            VerticalTextView tvBubbleText = ViewBindings.findChildViewById(rootView, id);
            if (tvBubbleText == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as bubbleLayoutTop.
            return new LytSimpleBubbleTextDarkBinding((HnBubblePop) rootView, bubbleLayoutTop,
                    lytBubbleFrameLayout, tvBubbleText);
        }
        // getResourceName gives the package:id/name form, such as a name ending in
        // id/lyt_bubble_frame_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

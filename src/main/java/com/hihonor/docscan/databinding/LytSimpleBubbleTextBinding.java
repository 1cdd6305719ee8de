/*
 * Binds lyt_simple_bubble_text, whose HnBubblePop root must contain a LinearLayout with id
 * lyt_bubble_frame_layout and a VerticalTextView with id tv_bubble_text. The root is exposed again
 * as bubbleLayoutTop. inflate builds the tree and passes the root to bind. bind casts the root,
 * then looks up the two children in order, and either constructs the binding or throws naming the
 * first missing id.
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

public final class LytSimpleBubbleTextBinding implements ViewBinding {
    @NonNull
    private final HnBubblePop rootView;

    @NonNull
    public final HnBubblePop bubbleLayoutTop;

    @NonNull
    public final LinearLayout lytBubbleFrameLayout;

    @NonNull
    public final VerticalTextView tvBubbleText;

    /**
     * Private, so each instance comes from bind with both looked-up children already checked for
     * null.
     */
    private LytSimpleBubbleTextBinding(@NonNull HnBubblePop rootView,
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
    public static LytSimpleBubbleTextBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and no attachment give a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LytSimpleBubbleTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the HnBubblePop root rather than parent; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.lyt_simple_bubble_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LytSimpleBubbleTextBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException, not the missing-view message. id is assigned before every break,
            // so it is set on the exception path.
            HnBubblePop bubbleLayoutTop = (HnBubblePop) rootView;

            // lyt_bubble_frame_layout is checked before tv_bubble_text, so when both are missing
            // only the first is named.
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

            // rootView and bubbleLayoutTop end up as the same HnBubblePop object.
            return new LytSimpleBubbleTextBinding((HnBubblePop) rootView, bubbleLayoutTop,
                    lytBubbleFrameLayout, tvBubbleText);
        }
        // A missing tv_bubble_text gives a message ending in id/tv_bubble_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

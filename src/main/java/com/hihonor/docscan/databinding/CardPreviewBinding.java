/*
 * Binds the card_preview layout, a ConstraintLayout root, to five typed fields. inflate creates
 * the tree and calls bind, which finds each child by id in order, wraps the included id_card_block
 * layout in its own binding, and passes all of them to the private constructor. A missing child
 * stops the search and raises a NullPointerException naming that id.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.view.TransparentRect;

public final class CardPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the included block, not the raw view; bind builds it before the remaining
     * lookups.
     */
    @NonNull
    public final LayoutIdCardHomeBinding idCardBlock;

    /**
     * Both this field and idCardFillLeft are plain View, so any view class under their ids is
     * accepted without a cast failure.
     */
    @NonNull
    public final View idCardFillBottom;

    @NonNull
    public final View idCardFillLeft;

    @NonNull
    public final HwTextView idCardFillTopText;

    /**
     * A custom view class: a view of a different class under id_card_transparentRect throws a
     * ClassCastException in bind instead of being reported as missing.
     */
    @NonNull
    public final TransparentRect idCardTransparentRect;

    private CardPreviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutIdCardHomeBinding idCardBlock, @NonNull View idCardFillBottom,
            @NonNull View idCardFillLeft, @NonNull HwTextView idCardFillTopText,
            @NonNull TransparentRect idCardTransparentRect) {
        this.rootView = rootView;
        this.idCardBlock = idCardBlock;
        this.idCardFillBottom = idCardFillBottom;
        this.idCardFillLeft = idCardFillLeft;
        this.idCardFillTopText = idCardFillTopText;
        this.idCardTransparentRect = idCardTransparentRect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static CardPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_preview, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, otherwise addView throws
            // before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardPreviewBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.id_card_block;
            View idCardBlock = ViewBindings.findChildViewById(rootView, id);
            if (idCardBlock != null) {
                LayoutIdCardHomeBinding binding_idCardBlock = LayoutIdCardHomeBinding.bind(idCardBlock);
                id = R.id.id_card_fill_bottom;
                View idCardFillBottom = ViewBindings.findChildViewById(rootView, id);
                if (idCardFillBottom != null) {
                    id = R.id.id_card_fill_left;
                    View idCardFillLeft = ViewBindings.findChildViewById(rootView, id);
                    if (idCardFillLeft != null) {
                        id = R.id.id_card_fill_top_text;
                        HwTextView idCardFillTopText = ViewBindings.findChildViewById(rootView, id);
                        if (idCardFillTopText != null) {
                            id = R.id.id_card_transparentRect;
                            TransparentRect idCardTransparentRect = ViewBindings.findChildViewById(rootView, id);
                            if (idCardTransparentRect != null) {
                                // The argument order must match the constructor. idCardFillBottom
                                // and idCardFillLeft share a type, so swapping them would compile
                                // but bind the wrong views.
                                return new CardPreviewBinding((ConstraintLayout) rootView, binding_idCardBlock, idCardFillBottom, idCardFillLeft, idCardFillTopText, idCardTransparentRect);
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
        // Example: if only id_card_fill_left is absent, the first two lookups pass, the third
        // fails, and the message names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

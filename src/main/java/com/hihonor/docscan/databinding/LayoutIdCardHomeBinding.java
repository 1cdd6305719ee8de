/*
 * Binds layout_id_card_home, a RelativeLayout root with four children looked up by id: an
 * AppCompatImageView, an HnShadowLayout, a VerticalTextView and an HwTextView. The root is exposed
 * a second time as relativeIdCard. inflate creates the tree and calls bind, which resolves the
 * four children in a fixed order. It builds the binding only when all four are present; otherwise
 * it throws naming the first missing id.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;

public final class LayoutIdCardHomeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView cardBlock;

    @NonNull
    public final HnShadowLayout cardBlockShadow;

    @NonNull
    public final VerticalTextView idCardTextH;

    @NonNull
    public final HwTextView idCardTextV;

    @NonNull
    public final RelativeLayout relativeIdCard;

    /**
     * Private, so every instance comes from bind with all four looked-up children already checked
     * for null.
     */
    private LayoutIdCardHomeBinding(@NonNull RelativeLayout rootView,
        @NonNull AppCompatImageView cardBlock, @NonNull HnShadowLayout cardBlockShadow,
        @NonNull VerticalTextView idCardTextH, @NonNull HwTextView idCardTextV,
        @NonNull RelativeLayout relativeIdCard) {
        this.rootView = rootView;
        this.cardBlock = cardBlock;
        this.cardBlockShadow = cardBlockShadow;
        this.idCardTextH = idCardTextH;
        this.idCardTextV = idCardTextV;
        this.relativeIdCard = relativeIdCard;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIdCardHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment yield a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIdCardHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the RelativeLayout root rather than parent; parent must be
        // non-null when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.layout_id_card_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIdCardHomeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing child, with id naming it.
        int id;
        missingId: {
            // Lookups run card_block, card_block_shadow, id_card_text_h, id_card_text_v; if
            // card_block_shadow and id_card_text_v are both missing, only card_block_shadow is
            // named.
            id = R.id.card_block;
            AppCompatImageView cardBlock = ViewBindings.findChildViewById(rootView, id);
            if (cardBlock == null) {
                break missingId;
            }

            id = R.id.card_block_shadow;
            HnShadowLayout cardBlockShadow = ViewBindings.findChildViewById(rootView, id);
            if (cardBlockShadow == null) {
                break missingId;
            }

            id = R.id.id_card_text_h;
            // Only the id is checked; if a view with this id exists but is not a VerticalTextView,
            // the assignment fails with ClassCastException instead of the missing-view message.
            VerticalTextView idCardTextH = ViewBindings.findChildViewById(rootView, id);
            if (idCardTextH == null) {
                break missingId;
            }

            id = R.id.id_card_text_v;
            HwTextView idCardTextV = ViewBindings.findChildViewById(rootView, id);
            if (idCardTextV == null) {
                break missingId;
            }

            // No lookup is needed because this is the root itself; the cast throws
            // ClassCastException if the root is not a RelativeLayout.
            RelativeLayout relativeIdCard = (RelativeLayout) rootView;

            return new LayoutIdCardHomeBinding((RelativeLayout) rootView, cardBlock,
                    cardBlockShadow, idCardTextH, idCardTextV, relativeIdCard);
        }
        // id still holds the failing lookup's value, so a missing id_card_text_h gives a message
        // ending in id/id_card_text_h.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

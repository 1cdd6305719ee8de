/*
 * Binds item_composition_card, whose LinearLayout root contains an AddWatermark view, back and
 * front ImageViews, a ConstraintLayout page container and a page-number TextView. inflate produces
 * the root, and bind resolves the five children by id before building the instance. Once
 * construction succeeds, every public field is non-null. A caller that already holds an inflated
 * card view can skip inflate and call bind on it directly.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.view.AddWatermark;

public final class ItemCompositionCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AddWatermark addWatermark;

    @NonNull
    public final ImageView compositionImBack;

    @NonNull
    public final ImageView compositionImFront;

    @NonNull
    public final ConstraintLayout compositionPage;

    @NonNull
    public final TextView textPageNumber;

    /**
     * Private; the only caller is bind, after all five lookups have returned non-null views.
     */
    private ItemCompositionCardBinding(@NonNull LinearLayout rootView,
            @NonNull AddWatermark addWatermark, @NonNull ImageView compositionImBack,
            @NonNull ImageView compositionImFront, @NonNull ConstraintLayout compositionPage,
            @NonNull TextView textPageNumber) {
        this.rootView = rootView;
        this.addWatermark = addWatermark;
        this.compositionImBack = compositionImBack;
        this.compositionImFront = compositionImFront;
        this.compositionPage = compositionPage;
        this.textPageNumber = textPageNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCompositionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent container and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCompositionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false yields the card root itself, with
        // layout params taken from parent. Passing true instead would make inflate return parent,
        // and the cast in bind would then act on the wrong view.
        View root = inflater.inflate(R.layout.item_composition_card, parent, false);
        if (attachToParent) {
            // addView puts the card after parent's existing children. A null parent together with
            // true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCompositionCardBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // Lookups run in layout-field order: add_watermark, composition_im_back,
            // composition_im_front, composition_page, text_page_number. For example, if the front
            // image and the page number are both absent, the error names composition_im_front.
            id = R.id.add_watermark;
            // findChildViewById is generic, so the result is cast to AddWatermark on assignment. A
            // view of another class under this id throws ClassCastException instead of the
            // missing-view error.
            AddWatermark addWatermark = ViewBindings.findChildViewById(rootView, id);
            if (addWatermark == null) {
                break missingId;
            }

            id = R.id.composition_im_back;
            ImageView compositionImBack = ViewBindings.findChildViewById(rootView, id);
            if (compositionImBack == null) {
                break missingId;
            }

            id = R.id.composition_im_front;
            ImageView compositionImFront = ViewBindings.findChildViewById(rootView, id);
            if (compositionImFront == null) {
                break missingId;
            }

            id = R.id.composition_page;
            // This only checks that a view with this id exists under the root. It does not check
            // whether the images or watermark sit inside the page container.
            ConstraintLayout compositionPage = ViewBindings.findChildViewById(rootView, id);
            if (compositionPage == null) {
                break missingId;
            }

            id = R.id.text_page_number;
            TextView textPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (textPageNumber == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new ItemCompositionCardBinding((LinearLayout) rootView, addWatermark,
                    compositionImBack, compositionImFront, compositionPage, textPageNumber);
        }
        // Only the first missing id is reported, in its package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

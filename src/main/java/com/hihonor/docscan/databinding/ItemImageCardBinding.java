/*
 * Binds item_image_card, whose LinearLayout root holds an AddWatermark view, an ImageView, a
 * ConstraintLayout page container and a page-number TextView. The inflate overloads inflate the
 * layout and delegate to bind. bind looks the four children up by id and only constructs the
 * binding when all of them exist. A missing child yields a NullPointerException naming its id
 * instead of a partially filled object.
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

public final class ItemImageCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AddWatermark addWatermark;

    @NonNull
    public final ImageView imageCard;

    @NonNull
    public final ConstraintLayout imagePage;

    @NonNull
    public final TextView textPageNumber;

    /**
     * Private; every instance comes from bind with four children already checked for null.
     */
    private ItemImageCardBinding(@NonNull LinearLayout rootView,
            @NonNull AddWatermark addWatermark, @NonNull ImageView imageCard,
            @NonNull ConstraintLayout imagePage, @NonNull TextView textPageNumber) {
        this.rootView = rootView;
        this.addWatermark = addWatermark;
        this.imageCard = imageCard;
        this.imagePage = imagePage;
        this.textPageNumber = textPageNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImageCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets default layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes inflate return the card root, not parent, which is what
        // bind and the LinearLayout cast need. Any attaching is done by the explicit addView.
        View root = inflater.inflate(R.layout.item_image_card, parent, false);
        if (attachToParent) {
            // The card is appended after parent's existing children. A null parent with
            // attachToParent true throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImageCardBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            // Lookups run add_watermark, image_card, image_page, text_page_number. For example,
            // with image_page and text_page_number both absent, the error names image_page.
            id = R.id.add_watermark;
            // The generic lookup casts to AddWatermark on assignment. A different view class under
            // this id throws ClassCastException rather than the missing-view error.
            AddWatermark addWatermark = ViewBindings.findChildViewById(rootView, id);
            if (addWatermark == null) {
                break missingId;
            }

            id = R.id.image_card;
            ImageView imageCard = ViewBindings.findChildViewById(rootView, id);
            if (imageCard == null) {
                break missingId;
            }

            id = R.id.image_page;
            // Only presence somewhere under the root is checked; nesting of the image or watermark
            // inside this container is not verified.
            ConstraintLayout imagePage = ViewBindings.findChildViewById(rootView, id);
            if (imagePage == null) {
                break missingId;
            }

            id = R.id.text_page_number;
            TextView textPageNumber = ViewBindings.findChildViewById(rootView, id);
            if (textPageNumber == null) {
                break missingId;
            }

            // The cast requires the inflated layout's root to be a LinearLayout.
            return new ItemImageCardBinding((LinearLayout) rootView, addWatermark, imageCard,
                    imagePage, textPageNumber);
        }
        // Only the first absent id is reported, in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

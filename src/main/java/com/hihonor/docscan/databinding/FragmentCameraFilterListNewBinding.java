/*
 * Binds the views of the fragment_camera_filter_list_new layout to typed fields so callers can use
 * them without looking up IDs. Both inflate overloads inflate the layout and hand its root to
 * bind. bind finds five required descendants in a fixed order and builds the instance through the
 * private constructor. If any of them is absent, bind throws instead of returning a partial
 * object. Every field is final, so an instance always refers to the one view tree it was built
 * from.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class FragmentCameraFilterListNewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout effectImage;

    @NonNull
    public final CardView effectImageCard;

    @NonNull
    public final RelativeLayout filterName;

    /**
     * Kept private and exposed only through getRoot. It is typed ConstraintLayout because bind
     * casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout tipsItemLayout;

    @NonNull
    public final HwTextView tvFilterName;

    private FragmentCameraFilterListNewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout effectImage, @NonNull CardView effectImageCard, @NonNull RelativeLayout filterName, @NonNull LinearLayout tipsItemLayout, @NonNull HwTextView tvFilterName) {
        this.rootView = rootView;
        this.effectImage = effectImage;
        this.effectImageCard = effectImageCard;
        this.filterName = filterName;
        this.tipsItemLayout = tipsItemLayout;
        this.tvFilterName = tvFilterName;
    }

    @NonNull
    public static FragmentCameraFilterListNewBinding bind(@NonNull View rootView) {
        // The single id variable is updated before each lookup. When a check fails, it still holds
        // the ID that was not found, so the exception below names the first missing view. For
        // example, if effect_image is found but effect_image_card is not, id holds
        // effect_image_card when control falls through.
        int id = R.id.effect_image;
        LinearLayout effectImage = ViewBindings.findChildViewById(rootView, id);
        if (effectImage != null) {
            id = R.id.effect_image_card;
            CardView effectImageCard = ViewBindings.findChildViewById(rootView, id);
            if (effectImageCard != null) {
                id = R.id.filter_name;
                RelativeLayout filterName = ViewBindings.findChildViewById(rootView, id);
                if (filterName != null) {
                    id = R.id.tips_item_layout;
                    LinearLayout tipsItemLayout = ViewBindings.findChildViewById(rootView, id);
                    if (tipsItemLayout != null) {
                        id = R.id.tv_filter_name;
                        HwTextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
                        if (tvFilterName != null) {
                            // The lookups above search the descendants of rootView, while this
                            // cast applies to rootView itself. A root that is not a
                            // ConstraintLayout throws ClassCastException here, even when all five
                            // children were found.
                            return new FragmentCameraFilterListNewBinding((ConstraintLayout) rootView, effectImage, effectImageCard, filterName, tipsItemLayout, tvFilterName);
                        }
                    }
                }
            }
        }
        // Reached only when one of the nested null checks fails. The numeric ID is turned into its
        // resource name so the message is readable.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentCameraFilterListNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root gets no layout params from a parent and
        // is left unattached.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentCameraFilterListNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false even when attaching. With true, inflate
        // would return the parent, and bind would then search and cast the parent instead of this
        // layout's root. The parent is still used to build suitable LayoutParams.
        View root = inflater.inflate(R.layout.fragment_camera_filter_list_new, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, because it is
            // dereferenced here.
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the item_button resource: a LinearLayout root that is itself exposed as itemButtonLayout,
 * plus a required icon and text view. bind casts the root first, then looks up item_icon and
 * item_text in that order and throws on the first one missing.
 */
package com.hihonor.magictext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.magictext.R;

public final class ItemButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, exposed under the layout's own name.
     */
    @NonNull
    public final LinearLayout itemButtonLayout;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemText;

    private ItemButtonBinding(
        @NonNull LinearLayout rootView,
        @NonNull LinearLayout itemButtonLayout,
        @NonNull ImageView itemIcon,
        @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemButtonLayout = itemButtonLayout;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemButtonBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemButtonBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when both children exist.
        LinearLayout itemButtonLayout = (LinearLayout) rootView;

        int id;
        missingId:
        {
            // Checked before item_text, so when both are missing only item_icon appears in the
            // message.
            ImageView itemIcon = ViewBindings.findChildViewById(rootView, R.id.item_icon);
            if (itemIcon == null) {
                id = R.id.item_icon;
                break missingId;
            }

            TextView itemText = ViewBindings.findChildViewById(rootView, R.id.item_text);
            if (itemText == null) {
                id = R.id.item_text;
                break missingId;
            }

            return new ItemButtonBinding((LinearLayout) rootView, itemButtonLayout, itemIcon, itemText);
        }
        // Only reached after a break; the id is turned into its full resource name for the
        // NullPointerException text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

/*
 * Binds item_more_card: a FrameLayout root holding a divider-like card_line view and a card_name
 * TextView. Both inflate overloads inflate the layout and pass it to bind. bind resolves both
 * children by id and throws, naming the absent id, if either is missing.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;

public final class ItemMoreCardBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View cardLine;

    @NonNull
    public final TextView cardName;

    /**
     * Private; reachable only from bind once both children were found.
     */
    private ItemMoreCardBinding(@NonNull FrameLayout rootView, @NonNull View cardLine,
            @NonNull TextView cardName) {
        this.rootView = rootView;
        this.cardLine = cardLine;
        this.cardName = cardName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached, with default layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoreCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the card root for bind. parent only
        // supplies layout params, and attaching, which needs a non-null parent, is done below.
        View root = inflater.inflate(R.layout.item_more_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreCardBinding bind(@NonNull View rootView) {
        // A missing child breaks out with its id still set, so the error can name it.
        int id;
        missingId: {
            id = R.id.card_line;
            // cardLine is typed as plain View, so any view class with this id is accepted without
            // a cast failure.
            View cardLine = ViewBindings.findChildViewById(rootView, id);
            if (cardLine == null) {
                break missingId;
            }

            id = R.id.card_name;
            // Checked after card_line. If both are absent, only card_line is named.
            TextView cardName = ViewBindings.findChildViewById(rootView, id);
            if (cardName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout.
            return new ItemMoreCardBinding((FrameLayout) rootView, cardLine, cardName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

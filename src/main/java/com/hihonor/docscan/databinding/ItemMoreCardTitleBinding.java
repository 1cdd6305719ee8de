/*
 * Binds item_more_card_title, a FrameLayout root with a single card_title TextView. The inflate
 * overloads inflate the layout and call bind. bind needs no labeled block for one child: it looks
 * the title up and throws at once, naming the id, if it is absent.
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

public final class ItemMoreCardTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cardTitle;

    /**
     * Private; bind is the only caller and passes a non-null title.
     */
    private ItemMoreCardTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView cardTitle) {
        this.rootView = rootView;
        this.cardTitle = cardTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoreCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMoreCardTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the title root rather than parent. A null parent with
        // attachToParent true throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.item_more_card_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoreCardTitleBinding bind(@NonNull View rootView) {
        int id = R.id.card_title;
        // The generic lookup casts to TextView on assignment, so a view of another class here
        // throws ClassCastException.
        TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
        if (cardTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the layout root to be a FrameLayout.
        return new ItemMoreCardTitleBinding((FrameLayout) rootView, cardTitle);
    }
}

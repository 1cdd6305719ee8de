/*
 * Turns the safety-hint layout into a typed object with three child views. The inflate overloads
 * build the view tree unattached, attach it if asked, and hand it to bind. bind resolves url_text,
 * link_text and check_button in that order. The object is only constructed once all three are
 * found, and it keeps the views for as long as the caller holds it.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.codescan.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Binding for layout_malice_url_safety_hint: the url with its open-in-browser link and copy button.
 */
public final class LayoutMaliceUrlSafetyHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView urlText;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final HwButton checkButton;

    private LayoutMaliceUrlSafetyHintBinding(@NonNull LinearLayout rootView, @NonNull TextView urlText, @NonNull TextView linkText, @NonNull HwButton checkButton) {
        this.rootView = rootView;
        this.urlText = urlText;
        this.linkText = linkText;
        this.checkButton = checkButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMaliceUrlSafetyHintBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the root is returned unattached and without
        // layout params derived from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMaliceUrlSafetyHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_malice_url_safety_hint, parent, false);
        // A null parent with attachToParent true throws NullPointerException here, after inflation
        // has already run.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view of the layout; a missing one throws NullPointerException naming its id.
     */
    @NonNull
    public static LayoutMaliceUrlSafetyHintBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the lookup that failed. With url_text and link_text found but
        // check_button missing, the message below names check_button.
        missingId:
        {
            id = R.id.url_text;
            TextView urlText = ViewBindings.findChildViewById(rootView, id);
            if (urlText == null) {
                break missingId;
            }
            id = R.id.link_text;
            TextView linkText = ViewBindings.findChildViewById(rootView, id);
            if (linkText == null) {
                break missingId;
            }
            id = R.id.check_button;
            HwButton checkButton = ViewBindings.findChildViewById(rootView, id);
            if (checkButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
            return new LayoutMaliceUrlSafetyHintBinding((LinearLayout) rootView, urlText, linkText, checkButton);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

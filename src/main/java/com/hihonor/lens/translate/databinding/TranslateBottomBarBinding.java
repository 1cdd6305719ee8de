/*
 * Wraps the inflated bottom bar in one object whose fields hold its nine child views, so callers
 * reach them without repeated lookups. inflate() builds the view tree from the layout and passes
 * it to bind(). bind() finds each child by id and either builds the binding or throws, naming the
 * first id it could not find. All fields are final and set once in the private constructor, so a
 * binding exists only when every view was found.
 */
package com.hihonor.lens.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.translate.R;

/**
 * Binding for translate_bottom_bar.xml, the switch, copy, save and share bar included by
 * TranslateFragmentLayoutBinding.
 */
public final class TranslateBottomBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final LinearLayout copyButton;

    @NonNull
    public final TextView copyText;

    @NonNull
    public final LinearLayout operationLayout;

    @NonNull
    public final TextView saveButton;

    @NonNull
    public final TextView shareButton;

    @NonNull
    public final LinearLayout switchButton;

    @NonNull
    public final ImageView switchIcon;

    @NonNull
    public final TextView switchText;

    /**
     * Private, so instances come only from bind(), after every view has been checked.
     */
    private TranslateBottomBarBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bottomLayout,
        @NonNull LinearLayout copyButton, @NonNull TextView copyText, @NonNull LinearLayout operationLayout,
        @NonNull TextView saveButton, @NonNull TextView shareButton, @NonNull LinearLayout switchButton,
        @NonNull ImageView switchIcon, @NonNull TextView switchText) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.copyButton = copyButton;
        this.copyText = copyText;
        this.operationLayout = operationLayout;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
        this.switchButton = switchButton;
        this.switchIcon = switchIcon;
        this.switchText = switchText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslateBottomBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated unattached and added by hand afterwards, so root is the
        // layout's own root view rather than the parent, which is what bind() expects.
        View root = inflater.inflate(R.layout.translate_bottom_bar, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranslateBottomBarBinding bind(@NonNull View rootView) {
        // Holds the id of the missing view. Every break sets it first, so Java accepts its use
        // after the block as definitely assigned.
        int id;
        // Views are checked in field order; the first absent one is reported.
        missingId:
        {
            // findChildViewById searches the subtree of each child of rootView in turn, never
            // rootView itself, and returns null when rootView is not a ViewGroup. The result is
            // cast to the local's type, so a view of another class under this id fails with a
            // ClassCastException instead of the missing-view message.
            LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
            if (bottomLayout == null) {
                id = R.id.bottom_layout;
                break missingId;
            }
            LinearLayout copyButton = ViewBindings.findChildViewById(rootView, R.id.copy_button);
            if (copyButton == null) {
                id = R.id.copy_button;
                break missingId;
            }
            TextView copyText = ViewBindings.findChildViewById(rootView, R.id.copy_text);
            if (copyText == null) {
                id = R.id.copy_text;
                break missingId;
            }
            LinearLayout operationLayout = ViewBindings.findChildViewById(rootView, R.id.operation_layout);
            if (operationLayout == null) {
                id = R.id.operation_layout;
                break missingId;
            }
            TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
            if (saveButton == null) {
                id = R.id.save_button;
                break missingId;
            }
            TextView shareButton = ViewBindings.findChildViewById(rootView, R.id.share_button);
            if (shareButton == null) {
                id = R.id.share_button;
                break missingId;
            }
            LinearLayout switchButton = ViewBindings.findChildViewById(rootView, R.id.switch_button);
            if (switchButton == null) {
                id = R.id.switch_button;
                break missingId;
            }
            ImageView switchIcon = ViewBindings.findChildViewById(rootView, R.id.switch_icon);
            if (switchIcon == null) {
                id = R.id.switch_icon;
                break missingId;
            }
            TextView switchText = ViewBindings.findChildViewById(rootView, R.id.switch_text);
            if (switchText == null) {
                id = R.id.switch_text;
                break missingId;
            }
            // Reached only when all nine lookups succeeded. The cast requires the bar's root to be
            // a FrameLayout.
            return new TranslateBottomBarBinding((FrameLayout) rootView, bottomLayout, copyButton, copyText,
                operationLayout, saveButton, shareButton, switchButton, switchIcon, switchText);
        }
        // Only a break leads here. For example, with copy_text and save_button both absent, the
        // checks stop at copy_text, and the message names the resource in the form
        // <package>:id/copy_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

/*
 * Binds the language bar: a FrameLayout root holding a choice frame, the TranslateLangChoiceLayout
 * switcher and a mask view. bind() looks up the three ids in that order. It either builds the
 * binding or throws a NullPointerException naming the first absent id.
 */
package com.hihonor.lens.translate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.widget.TranslateLangChoiceLayout;

/**
 * Binding for translate_language_bar.xml, the language switcher with its mask, included by
 * TranslateFragmentLayoutBinding. Each id is taken from the first direct child that holds it.
 */
public final class TranslateLanguageBarBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout langChoiceLayout;

    @NonNull
    public final TranslateLangChoiceLayout languageSwitcher;

    @NonNull
    public final View maskLayout;

    private TranslateLanguageBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout langChoiceLayout,
        @NonNull TranslateLangChoiceLayout languageSwitcher, @NonNull View maskLayout) {
        this.rootView = rootView;
        this.langChoiceLayout = langChoiceLayout;
        this.languageSwitcher = languageSwitcher;
        this.maskLayout = maskLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslateLanguageBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true, a non-null parent is required for
        // addView.
        View root = inflater.inflate(R.layout.translate_language_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranslateLanguageBarBinding bind(@NonNull View rootView) {
        // Set before each break, so it is definitely assigned when the throw after the block uses
        // it.
        int id;
        missingId:
        {
            FrameLayout langChoiceLayout = ViewBindings.findChildViewById(rootView, R.id.lang_choice_layout);
            if (langChoiceLayout == null) {
                id = R.id.lang_choice_layout;
                break missingId;
            }
            // The assignment casts the found view to TranslateLangChoiceLayout. Another view class
            // under this id throws a ClassCastException instead of the missing-view message.
            TranslateLangChoiceLayout languageSwitcher =
                ViewBindings.findChildViewById(rootView, R.id.language_switcher);
            if (languageSwitcher == null) {
                id = R.id.language_switcher;
                break missingId;
            }
            View maskLayout = ViewBindings.findChildViewById(rootView, R.id.mask_layout);
            if (maskLayout == null) {
                id = R.id.mask_layout;
                break missingId;
            }
            // The cast requires the bar's root to be a FrameLayout.
            return new TranslateLanguageBarBinding((FrameLayout) rootView, langChoiceLayout, languageSwitcher,
                maskLayout);
        }
        // Only a break leads here. For example, with both the switcher and the mask absent, the
        // message names language_switcher.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

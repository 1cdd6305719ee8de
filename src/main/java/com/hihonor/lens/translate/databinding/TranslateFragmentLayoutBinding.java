/*
 * Binds the result page layout: a ConstraintLayout root with a title bar, close and more buttons,
 * a GestureImageView for the picture, a result frame and three included sub-layouts. Each
 * sub-layout is wrapped in its own binding class. bind() looks up each child by id in a fixed
 * order. For an include, it finds the included view by the include's id and at once delegates to
 * that layout's bind(). As a result, a missing view inside an include is reported by the nested
 * binding before any later outer id is checked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.widget.GestureImageView;

/**
 * Binding for translate_fragment_layout.xml, the photo translation result page of
 * ImageTransFragment. The root must be a ConstraintLayout; the loading circle, the bottom bar and
 * the language bar are included layouts with their own bindings.
 */
public final class TranslateFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TranslateBottomBarBinding bottomBar;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final TranslateLanguageBarBinding languageBar;

    @NonNull
    public final TranslateLoadingViewBinding loadingLayout;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final GestureImageView previewImage;

    @NonNull
    public final FrameLayout resultLayout;

    @NonNull
    public final LinearLayout titleBar;

    private TranslateFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
        @NonNull TranslateBottomBarBinding bottomBar, @NonNull TextView closeButton,
        @NonNull TranslateLanguageBarBinding languageBar, @NonNull TranslateLoadingViewBinding loadingLayout,
        @NonNull ImageView moreButton, @NonNull GestureImageView previewImage, @NonNull FrameLayout resultLayout,
        @NonNull LinearLayout titleBar) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.closeButton = closeButton;
        this.languageBar = languageBar;
        this.loadingLayout = loadingLayout;
        this.moreButton = moreButton;
        this.previewImage = previewImage;
        this.resultLayout = resultLayout;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslateFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranslateFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind() gets the layout root; parent only supplies layout params.
        View root = inflater.inflate(R.layout.translate_fragment_layout, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranslateFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in field order; the first absent one is reported.
        missingId:
        {
            // Looked up as a plain View and handed to the nested bind(), which casts it to
            // FrameLayout and checks its own nine ids.
            View bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
            if (bottomBar == null) {
                id = R.id.bottom_bar;
                break missingId;
            }
            // Runs before close_button is checked. If a bottom-bar view is absent, the
            // NullPointerException comes from TranslateBottomBarBinding.bind() and names that
            // inner id.
            TranslateBottomBarBinding bindingBottomBar = TranslateBottomBarBinding.bind(bottomBar);
            TextView closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
            if (closeButton == null) {
                id = R.id.close_button;
                break missingId;
            }
            View languageBar = ViewBindings.findChildViewById(rootView, R.id.language_bar);
            if (languageBar == null) {
                id = R.id.language_bar;
                break missingId;
            }
            // Likewise throws from the nested bind() for a missing language-bar view, but only
            // after close_button has passed.
            TranslateLanguageBarBinding bindingLanguageBar = TranslateLanguageBarBinding.bind(languageBar);
            View loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loading_layout);
            if (loadingLayout == null) {
                id = R.id.loading_layout;
                break missingId;
            }
            // The loading binding checks only its ProgressBar; a failure here comes before
            // more_button is checked.
            TranslateLoadingViewBinding bindingLoadingLayout = TranslateLoadingViewBinding.bind(loadingLayout);
            ImageView moreButton = ViewBindings.findChildViewById(rootView, R.id.more_button);
            if (moreButton == null) {
                id = R.id.more_button;
                break missingId;
            }
            // The cast to GestureImageView happens on assignment. A plain ImageView under this id
            // would fail with a ClassCastException rather than the missing-view error.
            GestureImageView previewImage = ViewBindings.findChildViewById(rootView, R.id.preview_image);
            if (previewImage == null) {
                id = R.id.preview_image;
                break missingId;
            }
            FrameLayout resultLayout = ViewBindings.findChildViewById(rootView, R.id.result_layout);
            if (resultLayout == null) {
                id = R.id.result_layout;
                break missingId;
            }
            LinearLayout titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
            if (titleBar == null) {
                id = R.id.title_bar;
                break missingId;
            }
            // Reached only when every lookup and every nested bind succeeded.
            return new TranslateFragmentLayoutBinding((ConstraintLayout) rootView, bindingBottomBar, closeButton,
                bindingLanguageBar, bindingLoadingLayout, moreButton, previewImage, resultLayout, titleBar);
        }
        // Only a break leads here. For example, with no more_button, the message names more_button
        // even if preview_image is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}

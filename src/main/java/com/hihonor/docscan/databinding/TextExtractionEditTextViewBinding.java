/*
 * Binds the text_extraction_edit_text_view layout, a ConstraintLayout root that holds the views
 * for showing and editing extracted text. These are a copy action, the editable content, a result
 * label, its scroll container, a tips row, a loading indicator and a retry label. The inflate
 * overloads create the tree and pass it to bind. bind resolves all seven children in declaration
 * order before building the binding, so a caller either gets every field non-null or an exception
 * naming the first missing id.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ScrollView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class TextExtractionEditTextViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HwTextView copyCurrentPage;

    /**
     * Editable text field; it is a separate view from extractionResult, and this binding fills
     * neither of them.
     */
    @NonNull
    public final HwEditText extractionContent;

    @NonNull
    public final HwTextView extractionResult;

    /**
     * ScrollView is the type imported above, not android.widget.ScrollView; callers must use that
     * class when reading the field.
     */
    @NonNull
    public final ScrollView extractionSvContent;

    @NonNull
    public final LinearLayout linearTips;

    /**
     * Progress indicator exposed as found; the binding sets no visibility on it or on textRetry.
     */
    @NonNull
    public final HwProgressBar loadingProgressBar;

    @NonNull
    public final HwTextView textRetry;

    private TextExtractionEditTextViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull HwTextView copyCurrentPage, @NonNull HwEditText extractionContent,
            @NonNull HwTextView extractionResult, @NonNull ScrollView extractionSvContent,
            @NonNull LinearLayout linearTips, @NonNull HwProgressBar loadingProgressBar,
            @NonNull HwTextView textRetry) {
        this.rootView = rootView;
        this.copyCurrentPage = copyCurrentPage;
        this.extractionContent = extractionContent;
        this.extractionResult = extractionResult;
        this.extractionSvContent = extractionSvContent;
        this.linearTips = linearTips;
        this.loadingProgressBar = loadingProgressBar;
        this.textRetry = textRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextExtractionEditTextViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextExtractionEditTextViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; the parent only provides layout params, and attaching
        // is left to the addView step so the root is added exactly once.
        View root = inflater.inflate(R.layout.text_extraction_edit_text_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextExtractionEditTextViewBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            // At most seven lookups run: a missing copy_current_page stops after one, while a
            // missing text_retry is found only after the other six succeed.
            id = R.id.copy_current_page;
            HwTextView copyCurrentPage = ViewBindings.findChildViewById(rootView, id);
            if (copyCurrentPage == null) {
                break missingId;
            }

            id = R.id.extraction_content;
            HwEditText extractionContent = ViewBindings.findChildViewById(rootView, id);
            if (extractionContent == null) {
                break missingId;
            }

            id = R.id.extraction_result;
            HwTextView extractionResult = ViewBindings.findChildViewById(rootView, id);
            if (extractionResult == null) {
                break missingId;
            }

            id = R.id.extraction_sv_content;
            ScrollView extractionSvContent = ViewBindings.findChildViewById(rootView, id);
            if (extractionSvContent == null) {
                break missingId;
            }

            id = R.id.linear_tips;
            LinearLayout linearTips = ViewBindings.findChildViewById(rootView, id);
            if (linearTips == null) {
                break missingId;
            }

            id = R.id.loading_progress_bar;
            HwProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgressBar == null) {
                break missingId;
            }

            id = R.id.text_retry;
            HwTextView textRetry = ViewBindings.findChildViewById(rootView, id);
            if (textRetry == null) {
                break missingId;
            }

            // Every child was found; casting the root to ConstraintLayout is the last check and
            // throws ClassCastException for any other root type.
            return new TextExtractionEditTextViewBinding((ConstraintLayout) rootView, copyCurrentPage,
                    extractionContent, extractionResult, extractionSvContent, linearTips,
                    loadingProgressBar, textRetry);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Because id is updated before each lookup, the resource name here always belongs to the
        // lookup that just returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

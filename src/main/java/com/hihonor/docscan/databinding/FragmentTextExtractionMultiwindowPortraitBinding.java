/*
 * Binds the fragment_text_extraction_multiwindow_portrait layout to typed fields. The layout has a
 * LinearLayout root holding browse, edit and head-action containers, each bound through its own
 * nested binding class, plus a raw linear_image_text LinearLayout. bind resolves these four in a
 * fixed order, building each nested binding right after its container is found, and throws on the
 * first absent ID. The root serves as both getRoot and textExtractionAction. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, and then call bind.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;

public final class FragmentTextExtractionMultiwindowPortraitBinding implements ViewBinding {

    @NonNull
    public final TextExtractionBrowseDocViewBinding browseDocView;

    @NonNull
    public final TextExtractionEditTextViewBinding editTextView;

    @NonNull
    public final TextExtractionHeadActionBinding extractionHeadAction;

    /**
     * Checked for presence and type only. Unlike the other three containers, it has no binding
     * class of its own.
     */
    @NonNull
    public final LinearLayout linearImageText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned the same cast root as rootView, so both fields always hold one object.
     */
    @NonNull
    public final LinearLayout textExtractionAction;

    private FragmentTextExtractionMultiwindowPortraitBinding(@NonNull LinearLayout rootView, @NonNull TextExtractionBrowseDocViewBinding browseDocView, @NonNull TextExtractionEditTextViewBinding editTextView, @NonNull TextExtractionHeadActionBinding extractionHeadAction, @NonNull LinearLayout linearImageText, @NonNull LinearLayout textExtractionAction) {
        this.rootView = rootView;
        this.browseDocView = browseDocView;
        this.editTextView = editTextView;
        this.extractionHeadAction = extractionHeadAction;
        this.linearImageText = linearImageText;
        this.textExtractionAction = textExtractionAction;
    }

    @NonNull
    public static FragmentTextExtractionMultiwindowPortraitBinding bind(@NonNull View rootView) {
        // Lookups run as browse_doc_view, edit_text_view, extraction_head_action,
        // linear_image_text. id tracks the current step, so the exception names exactly the ID
        // that failed. For example, with the first three present and linear_image_text absent, it
        // names linear_image_text.
        int id = R.id.browse_doc_view;
        View browseDocView = ViewBindings.findChildViewById(rootView, id);
        if (browseDocView != null) {
            // Built before the next lookup, so the nested binding's own required children are
            // resolved first.
            TextExtractionBrowseDocViewBinding browseDocViewBinding = TextExtractionBrowseDocViewBinding.bind(browseDocView);
            id = R.id.edit_text_view;
            View editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView != null) {
                TextExtractionEditTextViewBinding editTextViewBinding = TextExtractionEditTextViewBinding.bind(editTextView);
                id = R.id.extraction_head_action;
                View extractionHeadAction = ViewBindings.findChildViewById(rootView, id);
                if (extractionHeadAction != null) {
                    TextExtractionHeadActionBinding extractionHeadActionBinding = TextExtractionHeadActionBinding.bind(extractionHeadAction);
                    id = R.id.linear_image_text;
                    // Typed as LinearLayout. A view with this ID of another type throws
                    // ClassCastException instead of yielding null.
                    LinearLayout linearImageText = ViewBindings.findChildViewById(rootView, id);
                    if (linearImageText != null) {
                        // No lookup is done for this field. The root is cast, and a root of
                        // another type fails here.
                        LinearLayout textExtractionAction = (LinearLayout) rootView;
                        return new FragmentTextExtractionMultiwindowPortraitBinding((LinearLayout) rootView, browseDocViewBinding, editTextViewBinding, extractionHeadActionBinding, linearImageText, textExtractionAction);
                    }
                }
            }
        }
        // Reached only after a null lookup. The resource name makes the missing ID readable in the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentTextExtractionMultiwindowPortraitBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false gives an unattached root without parent layout params.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTextExtractionMultiwindowPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the layout root as bind's argument. A true attachToParent
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_text_extraction_multiwindow_portrait, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

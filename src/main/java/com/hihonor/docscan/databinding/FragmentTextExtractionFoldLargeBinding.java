/*
 * Binds the fragment_text_extraction_fold_large layout, whose root is a LinearLayout. The root
 * groups a browse view, an edit view and a head-action bar, each bound through its own nested
 * binding class, plus a plain linear_image_text container. bind checks these four in a fixed order
 * and throws on the first one missing. Both inflate overloads reach bind with the freshly inflated
 * root. The textExtractionAction field is the root itself, so the binding spans one tree with no
 * extra lookup for that name.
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

public final class FragmentTextExtractionFoldLargeBinding implements ViewBinding {

    @NonNull
    public final TextExtractionBrowseDocViewBinding browseDocView;

    @NonNull
    public final TextExtractionEditTextViewBinding editTextView;

    @NonNull
    public final TextExtractionHeadActionBinding extractionHeadAction;

    /**
     * Unlike the three nested bindings, this is a raw LinearLayout with no binding class of its
     * own. It is only checked for presence and type.
     */
    @NonNull
    public final LinearLayout linearImageText;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Always the same reference as rootView, because bind assigns the cast root to both fields.
     */
    @NonNull
    public final LinearLayout textExtractionAction;

    private FragmentTextExtractionFoldLargeBinding(@NonNull LinearLayout rootView, @NonNull TextExtractionBrowseDocViewBinding browseDocView, @NonNull TextExtractionEditTextViewBinding editTextView, @NonNull TextExtractionHeadActionBinding extractionHeadAction, @NonNull LinearLayout linearImageText, @NonNull LinearLayout textExtractionAction) {
        this.rootView = rootView;
        this.browseDocView = browseDocView;
        this.editTextView = editTextView;
        this.extractionHeadAction = extractionHeadAction;
        this.linearImageText = linearImageText;
        this.textExtractionAction = textExtractionAction;
    }

    @NonNull
    public static FragmentTextExtractionFoldLargeBinding bind(@NonNull View rootView) {
        // The lookup order is browse_doc_view, edit_text_view, extraction_head_action, then
        // linear_image_text. id always holds the ID of the current step, so a failure at step
        // three reports extraction_head_action.
        int id = R.id.browse_doc_view;
        View browseDocView = ViewBindings.findChildViewById(rootView, id);
        if (browseDocView != null) {
            // Each nested binding is created right after its container is found. Its own required
            // children are therefore resolved before the next sibling lookup runs.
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
                    // The value comes back typed as LinearLayout. A view with this ID but a
                    // different type fails the assignment with ClassCastException rather than
                    // returning null.
                    LinearLayout linearImageText = ViewBindings.findChildViewById(rootView, id);
                    if (linearImageText != null) {
                        // The root is cast without any lookup. Both this field and rootView
                        // receive the same cast object, and a non-LinearLayout root throws here.
                        LinearLayout textExtractionAction = (LinearLayout) rootView;
                        return new FragmentTextExtractionFoldLargeBinding((LinearLayout) rootView, browseDocViewBinding, editTextViewBinding, extractionHeadActionBinding, linearImageText, textExtractionAction);
                    }
                }
            }
        }
        // Reached only when one of the four required lookups came back null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentTextExtractionFoldLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTextExtractionFoldLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes bind see this layout's root rather than the parent.
        // The parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_text_extraction_fold_large, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

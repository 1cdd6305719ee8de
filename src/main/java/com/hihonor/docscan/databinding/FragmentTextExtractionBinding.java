/*
 * Binds the fragment_text_extraction layout, whose root is a TextExtractionLayout. The root holds
 * three sub-layouts, each wrapped in its own nested binding class. inflate creates the tree and
 * passes its root to bind. bind finds the browse, edit and head-action containers in that order
 * and binds each one as soon as it is found. It then returns a binding whose textExtractionAction
 * and private root are the same view.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.view.TextExtractionLayout;

public final class FragmentTextExtractionBinding implements ViewBinding {

    @NonNull
    public final TextExtractionBrowseDocViewBinding browseDocView;

    @NonNull
    public final TextExtractionEditTextViewBinding editTextView;

    @NonNull
    public final TextExtractionHeadActionBinding extractionHeadAction;

    @NonNull
    private final TextExtractionLayout rootView;

    /**
     * Holds the same object as rootView. The root carries the text_extraction_action ID, so it is
     * exposed under that name as well as through getRoot.
     */
    @NonNull
    public final TextExtractionLayout textExtractionAction;

    private FragmentTextExtractionBinding(@NonNull TextExtractionLayout rootView, @NonNull TextExtractionBrowseDocViewBinding browseDocView, @NonNull TextExtractionEditTextViewBinding editTextView, @NonNull TextExtractionHeadActionBinding extractionHeadAction, @NonNull TextExtractionLayout textExtractionAction) {
        this.rootView = rootView;
        this.browseDocView = browseDocView;
        this.editTextView = editTextView;
        this.extractionHeadAction = extractionHeadAction;
        this.textExtractionAction = textExtractionAction;
    }

    @NonNull
    public static FragmentTextExtractionBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so on failure the thrown message names the first
        // container that was not found.
        int id = R.id.browse_doc_view;
        View browseDocView = ViewBindings.findChildViewById(rootView, id);
        if (browseDocView != null) {
            // The nested binding is built immediately after its container is found, before the
            // next ID is searched. Anything the nested bind rejects surfaces before edit_text_view
            // or extraction_head_action is checked.
            TextExtractionBrowseDocViewBinding browseDocViewBinding = TextExtractionBrowseDocViewBinding.bind(browseDocView);
            id = R.id.edit_text_view;
            View editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView != null) {
                TextExtractionEditTextViewBinding editTextViewBinding = TextExtractionEditTextViewBinding.bind(editTextView);
                id = R.id.extraction_head_action;
                View extractionHeadAction = ViewBindings.findChildViewById(rootView, id);
                if (extractionHeadAction != null) {
                    TextExtractionHeadActionBinding extractionHeadActionBinding = TextExtractionHeadActionBinding.bind(extractionHeadAction);
                    // No lookup happens for this field. The root is cast directly, and a root of
                    // any other type fails with ClassCastException.
                    TextExtractionLayout textExtractionAction = (TextExtractionLayout) rootView;
                    return new FragmentTextExtractionBinding((TextExtractionLayout) rootView, browseDocViewBinding, editTextViewBinding, extractionHeadActionBinding, textExtractionAction);
                }
            }
        }
        // Reached only when one of the three container lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentTextExtractionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextExtractionLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTextExtractionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout root as the value given to bind. Attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_text_extraction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Binds the fragment_text_extraction_land layout: a LinearLayout root holding a browse container,
 * an edit container and a head-action container. Each container is wrapped in its own nested
 * binding class. bind resolves them in that order and throws on the first one absent. The root is
 * also published as textExtractionAction. The inflate overloads only create the tree and pass its
 * root to bind.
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

public final class FragmentTextExtractionLandBinding implements ViewBinding {

    @NonNull
    public final TextExtractionBrowseDocViewBinding browseDocView;

    @NonNull
    public final TextExtractionEditTextViewBinding editTextView;

    @NonNull
    public final TextExtractionHeadActionBinding extractionHeadAction;

    @NonNull
    private final LinearLayout rootView;

    /**
     * Set from the same cast as rootView, so both fields always point to one view.
     */
    @NonNull
    public final LinearLayout textExtractionAction;

    private FragmentTextExtractionLandBinding(@NonNull LinearLayout rootView, @NonNull TextExtractionBrowseDocViewBinding browseDocView, @NonNull TextExtractionEditTextViewBinding editTextView, @NonNull TextExtractionHeadActionBinding extractionHeadAction, @NonNull LinearLayout textExtractionAction) {
        this.rootView = rootView;
        this.browseDocView = browseDocView;
        this.editTextView = editTextView;
        this.extractionHeadAction = extractionHeadAction;
        this.textExtractionAction = textExtractionAction;
    }

    @NonNull
    public static FragmentTextExtractionLandBinding bind(@NonNull View rootView) {
        // Because id is reassigned before each lookup, a failure reports the container currently
        // being searched. For example, with browse_doc_view present and edit_text_view absent, the
        // message names edit_text_view.
        int id = R.id.browse_doc_view;
        View browseDocView = ViewBindings.findChildViewById(rootView, id);
        if (browseDocView != null) {
            // The nested binding is made as soon as its container exists, so it is complete before
            // the next sibling is looked up.
            TextExtractionBrowseDocViewBinding browseDocViewBinding = TextExtractionBrowseDocViewBinding.bind(browseDocView);
            id = R.id.edit_text_view;
            View editTextView = ViewBindings.findChildViewById(rootView, id);
            if (editTextView != null) {
                TextExtractionEditTextViewBinding editTextViewBinding = TextExtractionEditTextViewBinding.bind(editTextView);
                id = R.id.extraction_head_action;
                View extractionHeadAction = ViewBindings.findChildViewById(rootView, id);
                if (extractionHeadAction != null) {
                    TextExtractionHeadActionBinding extractionHeadActionBinding = TextExtractionHeadActionBinding.bind(extractionHeadAction);
                    // This layout has no linear_image_text, so no fourth lookup is done. The root
                    // is cast directly, and a non-LinearLayout root fails with ClassCastException.
                    LinearLayout textExtractionAction = (LinearLayout) rootView;
                    return new FragmentTextExtractionLandBinding((LinearLayout) rootView, browseDocViewBinding, editTextViewBinding, extractionHeadActionBinding, textExtractionAction);
                }
            }
        }
        // Reached only when one of the three container lookups returned null.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static FragmentTextExtractionLandBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields an unattached root with no parent layout params.
        return inflate(inflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTextExtractionLandBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false ensures bind receives this layout's root rather than the parent. A
        // true attachToParent requires a non-null parent for the addView call.
        View root = inflater.inflate(R.layout.fragment_text_extraction_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

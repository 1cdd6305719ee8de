/*
 * Binds the text_extraction_browse_doc_view layout, whose ConstraintLayout root holds a pager
 * stub, next and previous image buttons, a background image and a selection checkbox. Inflation
 * goes through inflate, which delegates to bind. bind checks the five ids in order and reports the
 * first missing one by resource name. The pager is held as a ViewStub, so callers must inflate it
 * themselves before any pager content exists.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

public final class TextExtractionBrowseDocViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewStub browseDocPager;

    @NonNull
    public final HwImageView browseNext;

    @NonNull
    public final HwImageView browsePrevious;

    @NonNull
    public final HwImageView photoBrowseViewBackground;

    /**
     * Checkbox for marking the page currently shown; this binding only exposes it and sets no
     * state on it.
     */
    @NonNull
    public final HwCheckBox selectCurrent;

    private TextExtractionBrowseDocViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ViewStub browseDocPager, @NonNull HwImageView browseNext,
            @NonNull HwImageView browsePrevious, @NonNull HwImageView photoBrowseViewBackground,
            @NonNull HwCheckBox selectCurrent) {
        this.rootView = rootView;
        this.browseDocPager = browseDocPager;
        this.browseNext = browseNext;
        this.browsePrevious = browsePrevious;
        this.photoBrowseViewBackground = photoBrowseViewBackground;
        this.selectCurrent = selectCurrent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextExtractionBrowseDocViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextExtractionBrowseDocViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so layout params come from parent; attaching is done by the explicit
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.text_extraction_browse_doc_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextExtractionBrowseDocViewBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            // Found only while the stub is still in the tree, so bind must run on a freshly
            // inflated layout before the stub is inflated.
            id = R.id.browse_doc_pager;
            ViewStub browseDocPager = ViewBindings.findChildViewById(rootView, id);
            if (browseDocPager == null) {
                break missingId;
            }

            id = R.id.browse_next;
            HwImageView browseNext = ViewBindings.findChildViewById(rootView, id);
            if (browseNext == null) {
                break missingId;
            }

            id = R.id.browse_previous;
            HwImageView browsePrevious = ViewBindings.findChildViewById(rootView, id);
            if (browsePrevious == null) {
                break missingId;
            }

            id = R.id.photo_browse_view_background;
            HwImageView photoBrowseViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (photoBrowseViewBackground == null) {
                break missingId;
            }

            id = R.id.select_current;
            HwCheckBox selectCurrent = ViewBindings.findChildViewById(rootView, id);
            if (selectCurrent == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; the root must be a ConstraintLayout or
            // the cast throws.
            return new TextExtractionBrowseDocViewBinding((ConstraintLayout) rootView, browseDocPager,
                    browseNext, browsePrevious, photoBrowseViewBackground, selectCurrent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout without select_current makes this throw with a message whose
        // resource name ends in id/select_current.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

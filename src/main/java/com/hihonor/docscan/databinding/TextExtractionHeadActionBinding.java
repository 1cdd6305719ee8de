/*
 * Binds the text_extraction_head_action layout, whose LinearLayout root is itself exposed as
 * extractionHeadBar. It also exposes an export button, a navigation bar, a status bar image and a
 * toolbar. The inflate overloads delegate to bind. bind takes the head bar straight from the root
 * and then looks up the other four children by id, throwing on the first one missing. Because the
 * head bar is the root, extractionHeadBar and getRoot() return the same object, and changes
 * through either field affect the whole layout.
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

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public final class TextExtractionHeadActionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, so hiding it hides everything returned by getRoot().
     */
    @NonNull
    public final LinearLayout extractionHeadBar;

    @NonNull
    public final HwButton extractionHeadExport;

    @NonNull
    public final LinearLayout extractionNavigationBar;

    @NonNull
    public final HwImageView extractionStatusBar;

    @NonNull
    public final HwToolbar extractionToolbar;

    private TextExtractionHeadActionBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout extractionHeadBar, @NonNull HwButton extractionHeadExport,
            @NonNull LinearLayout extractionNavigationBar,
            @NonNull HwImageView extractionStatusBar, @NonNull HwToolbar extractionToolbar) {
        this.rootView = rootView;
        this.extractionHeadBar = extractionHeadBar;
        this.extractionHeadExport = extractionHeadExport;
        this.extractionNavigationBar = extractionNavigationBar;
        this.extractionStatusBar = extractionStatusBar;
        this.extractionToolbar = extractionToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextExtractionHeadActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextExtractionHeadActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches only through the explicit addView below; a true attachToParent with a null
        // parent throws there, after the inflation itself has already run.
        View root = inflater.inflate(R.layout.text_extraction_head_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextExtractionHeadActionBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            // Taken from the root without a lookup or null check, because findChildViewById
            // searches the root's children and would not match the root's own id; a root that is
            // not a LinearLayout throws ClassCastException here, before any id is checked.
            LinearLayout extractionHeadBar = (LinearLayout) rootView;

            // The first assignment of id happens here, so the failure path can only name one of
            // the four looked-up ids, never extraction_head_bar.
            id = R.id.extraction_head_export;
            HwButton extractionHeadExport = ViewBindings.findChildViewById(rootView, id);
            if (extractionHeadExport == null) {
                break missingId;
            }

            id = R.id.extraction_navigation_bar;
            LinearLayout extractionNavigationBar = ViewBindings.findChildViewById(rootView, id);
            if (extractionNavigationBar == null) {
                break missingId;
            }

            id = R.id.extraction_status_bar;
            HwImageView extractionStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (extractionStatusBar == null) {
                break missingId;
            }

            id = R.id.extraction_toolbar;
            HwToolbar extractionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (extractionToolbar == null) {
                break missingId;
            }

            // The root is passed twice, once as rootView and once as extractionHeadBar, which
            // keeps both fields pointing to one view.
            return new TextExtractionHeadActionBinding((LinearLayout) rootView, extractionHeadBar,
                    extractionHeadExport, extractionNavigationBar, extractionStatusBar,
                    extractionToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, a layout lacking extraction_toolbar gets through the first three lookups
        // and then throws with a name ending in id/extraction_toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the table_preview_activity layout, a RelativeLayout with six required children: a footer
 * bar, an export button, a save icon, a header bar, a toolbar and a web view container. The
 * inflate overloads produce the tree and hand it to bind. bind looks each child up by id in
 * declaration order and builds the binding only when all six are found. Callers keep the returned
 * object and read the public fields instead of calling findViewById themselves.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;

public final class TablePreviewActivityBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout footerBarView;

    @NonNull
    public final HwButton headExport;

    /**
     * ImageView is the type imported above, not android.widget.ImageView, so code expecting the
     * platform class must use this type instead.
     */
    @NonNull
    public final ImageView headViewSave;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final HwToolbar toolbar;

    /**
     * A LinearLayout container rather than a web view; this binding has no field for any view
     * placed inside it.
     */
    @NonNull
    public final LinearLayout webViewLy;

    private TablePreviewActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout footerBarView, @NonNull HwButton headExport,
            @NonNull ImageView headViewSave, @NonNull LinearLayout headerBar,
            @NonNull HwToolbar toolbar, @NonNull LinearLayout webViewLy) {
        this.rootView = rootView;
        this.footerBarView = footerBarView;
        this.headExport = headExport;
        this.headViewSave = headViewSave;
        this.headerBar = headerBar;
        this.toolbar = toolbar;
        this.webViewLy = webViewLy;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TablePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TablePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the parent only shapes the root's layout params;
        // with attachToParent true and a null parent, the addView below throws.
        View root = inflater.inflate(R.layout.table_preview_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TablePreviewActivityBinding bind(@NonNull View rootView) {
        // id keeps the view id being looked up, so a failed lookup can be reported by name.
        int id;
        missingId: {
            // The lookups stop at the first missing view, so the message names only that one: if
            // head_export and toolbar were both absent, the exception would name head_export.
            id = R.id.footer_bar_view;
            LinearLayout footerBarView = ViewBindings.findChildViewById(rootView, id);
            if (footerBarView == null) {
                break missingId;
            }

            id = R.id.head_export;
            HwButton headExport = ViewBindings.findChildViewById(rootView, id);
            if (headExport == null) {
                break missingId;
            }

            id = R.id.head_view_save;
            ImageView headViewSave = ViewBindings.findChildViewById(rootView, id);
            if (headViewSave == null) {
                break missingId;
            }

            id = R.id.header_bar;
            LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            HwToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.web_view_ly;
            LinearLayout webViewLy = ViewBindings.findChildViewById(rootView, id);
            if (webViewLy == null) {
                break missingId;
            }

            // All six children were found; the cast then requires the inflated root to be a
            // RelativeLayout, otherwise a ClassCastException is thrown instead of the
            // NullPointerException below.
            return new TablePreviewActivityBinding((RelativeLayout) rootView, footerBarView,
                    headExport, headViewSave, headerBar, toolbar, webViewLy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

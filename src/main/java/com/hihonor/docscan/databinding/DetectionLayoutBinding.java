/*
 * Binds the detection_layout layout, whose root is an OrientationLinearLayout, to fourteen typed
 * fields. inflate builds the tree and passes it to bind. bind looks up thirteen children by id in
 * a fixed order, takes rotateLinear from the root itself, and hands all of them to the private
 * constructor. Every field is final and set once. The first missing child ends the search with a
 * NullPointerException naming its id.
 */
package com.hihonor.docscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.lens.common.view.DocumentImageView;
import com.hihonor.lens.common.view.OrientationLinearLayout;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

public final class DetectionLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind also stores the same object in rotateLinear.
     */
    @NonNull
    private final OrientationLinearLayout rootView;

    @NonNull
    public final HwButton buttonRotated;

    @NonNull
    public final HwButton buttonSelectAll;

    @NonNull
    public final DocumentImageView detectionView;

    @NonNull
    public final LinearLayout footerBar;

    @NonNull
    public final LinearLayout headExportTable;

    @NonNull
    public final TextView headExportTableButton;

    @NonNull
    public final HwProgressBar headExportTableProgressbar;

    @NonNull
    public final LinearLayout headerBar;

    @NonNull
    public final LinearLayout imageFootLy;

    @NonNull
    public final LinearLayout linearButtonRotated;

    @NonNull
    public final LinearLayout linearSelectAll;

    /**
     * Not a separate child: it is the root view itself, so this field and getRoot return the same
     * object.
     */
    @NonNull
    public final OrientationLinearLayout rotateLinear;

    /**
     * Plain View type, so any class under toast_layout is accepted; callers that need a specific
     * type must cast it themselves.
     */
    @NonNull
    public final View toastLayout;

    @NonNull
    public final HwToolbar toolbar;

    private DetectionLayoutBinding(@NonNull OrientationLinearLayout rootView,
            @NonNull HwButton buttonRotated, @NonNull HwButton buttonSelectAll,
            @NonNull DocumentImageView detectionView, @NonNull LinearLayout footerBar,
            @NonNull LinearLayout headExportTable, @NonNull TextView headExportTableButton,
            @NonNull HwProgressBar headExportTableProgressbar, @NonNull LinearLayout headerBar,
            @NonNull LinearLayout imageFootLy, @NonNull LinearLayout linearButtonRotated,
            @NonNull LinearLayout linearSelectAll, @NonNull OrientationLinearLayout rotateLinear,
            @NonNull View toastLayout, @NonNull HwToolbar toolbar) {
        // No checks here. bind has already confirmed that every view is non-null, and rootView and
        // rotateLinear receive the same object.
        this.rootView = rootView;
        this.buttonRotated = buttonRotated;
        this.buttonSelectAll = buttonSelectAll;
        this.detectionView = detectionView;
        this.footerBar = footerBar;
        this.headExportTable = headExportTable;
        this.headExportTableButton = headExportTableButton;
        this.headExportTableProgressbar = headExportTableProgressbar;
        this.headerBar = headerBar;
        this.imageFootLy = imageFootLy;
        this.linearButtonRotated = linearButtonRotated;
        this.linearSelectAll = linearSelectAll;
        this.rotateLinear = rotateLinear;
        this.toastLayout = toastLayout;
        this.toolbar = toolbar;
    }

    /**
     * Narrows the ViewBinding return type to OrientationLinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public OrientationLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static DetectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater derive layout params from
        // it without adding the view; the add, if requested, happens next.
        View root = inflater.inflate(R.layout.detection_layout, parent, false);
        // attachToParent true with a null parent makes addView throw a NullPointerException before
        // any binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all thirteen looked-up children exist and the root and each
     * found view match their field types. A type mismatch throws a ClassCastException rather than
     * the missing-view error.
     */
    @NonNull
    public static DetectionLayoutBinding bind(@NonNull View rootView) {
        // Any missing child leaves the block with its id, which is reported below.
        int id;
        missingId: {
            // The order of these lookups decides which id is reported: if both button_rotated and
            // toolbar are absent, only button_rotated is named.
            id = R.id.button_rotated;
            // findChildViewById is generic, so this assignment casts the result to HwButton
            // implicitly.
            HwButton buttonRotated = ViewBindings.findChildViewById(rootView, id);
            if (buttonRotated != null) {
                id = R.id.button_select_all;
                HwButton buttonSelectAll = ViewBindings.findChildViewById(rootView, id);
                if (buttonSelectAll != null) {
                    id = R.id.detection_view;
                    DocumentImageView detectionView = ViewBindings.findChildViewById(rootView, id);
                    if (detectionView != null) {
                        id = R.id.footer_bar;
                        LinearLayout footerBar = ViewBindings.findChildViewById(rootView, id);
                        if (footerBar != null) {
                            id = R.id.head_export_table;
                            LinearLayout headExportTable = ViewBindings.findChildViewById(rootView, id);
                            if (headExportTable != null) {
                                id = R.id.head_export_table_button;
                                // Typed as TextView, so a subclass of TextView under this id also
                                // binds.
                                TextView headExportTableButton = ViewBindings.findChildViewById(rootView, id);
                                if (headExportTableButton != null) {
                                    id = R.id.head_export_table_progressbar;
                                    HwProgressBar headExportTableProgressbar = ViewBindings.findChildViewById(rootView, id);
                                    if (headExportTableProgressbar != null) {
                                        id = R.id.header_bar;
                                        LinearLayout headerBar = ViewBindings.findChildViewById(rootView, id);
                                        if (headerBar != null) {
                                            id = R.id.image_foot_ly;
                                            LinearLayout imageFootLy = ViewBindings.findChildViewById(rootView, id);
                                            if (imageFootLy != null) {
                                                id = R.id.linear_button_rotated;
                                                LinearLayout linearButtonRotated = ViewBindings.findChildViewById(rootView, id);
                                                if (linearButtonRotated != null) {
                                                    id = R.id.linear_select_all;
                                                    LinearLayout linearSelectAll = ViewBindings.findChildViewById(rootView, id);
                                                    if (linearSelectAll != null) {
                                                        // Taken from the root instead of looked up, because
                                                        // the lookup searches only beneath the root and this
                                                        // field refers to the root itself.
                                                        OrientationLinearLayout rotateLinear = (OrientationLinearLayout) rootView;
                                                        id = R.id.toast_layout;
                                                        // View-typed, so this lookup fails only when the id
                                                        // is absent, never because of the view's type.
                                                        View toastLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (toastLayout != null) {
                                                            id = R.id.toolbar;
                                                            HwToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                // The cast of rootView here and the one for
                                                                // rotateLinear apply to the same object. The
                                                                // argument order must follow the constructor, and
                                                                // several LinearLayout and HwButton arguments share
                                                                // a type, so a swap would compile but bind the wrong
                                                                // views.
                                                                return new DetectionLayoutBinding((OrientationLinearLayout) rootView, buttonRotated, buttonSelectAll, detectionView, footerBar, headExportTable, headExportTableButton, headExportTableProgressbar, headerBar, imageFootLy, linearButtonRotated, linearSelectAll, rotateLinear, toastLayout, toolbar);
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Taken when button_rotated, the first lookup, is absent; id still holds that id.
            break missingId;
        }
        // Example: with every child present except toolbar, twelve checks pass, id holds
        // R.id.toolbar, and the message names the toolbar id.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so bind keeps its @NonNull contract.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

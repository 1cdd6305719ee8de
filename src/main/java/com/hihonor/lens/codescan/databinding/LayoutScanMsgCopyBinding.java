/*
 * Gives typed access to the two children of the decoded-text copy layout: the text view and the
 * copy button. Inflation always goes through bind, which finds both under the root in order and
 * builds the object only when neither is missing.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.codescan.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

/**
 * Binding for layout_scan_msg_copy: the decoded text and its copy button.
 */
public final class LayoutScanMsgCopyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView codeValueText;

    /**
     * This is the second lookup in bind, so it is searched for only after code_value_text has been
     * found.
     */
    @NonNull
    public final HwButton copyButton;

    private LayoutScanMsgCopyBinding(@NonNull LinearLayout rootView, @NonNull TextView codeValueText, @NonNull HwButton copyButton) {
        this.rootView = rootView;
        this.codeValueText = codeValueText;
        this.copyButton = copyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutScanMsgCopyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutScanMsgCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing attachToParent as false keeps the attach step under this method's control. The
        // parent is still used to build layout params for the root.
        View root = inflater.inflate(R.layout.layout_scan_msg_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every view of the layout; a missing one throws NullPointerException naming its id.
     */
    @NonNull
    public static LayoutScanMsgCopyBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break reports the view that failed. If
        // code_value_text is missing, copy_button is never searched and the message names
        // code_value_text.
        missingId:
        {
            id = R.id.code_value_text;
            TextView codeValueText = ViewBindings.findChildViewById(rootView, id);
            if (codeValueText == null) {
                break missingId;
            }
            id = R.id.copy_button;
            HwButton copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            // This cast to LinearLayout fails with ClassCastException for a layout whose root is
            // another type.
            return new LayoutScanMsgCopyBinding((LinearLayout) rootView, codeValueText, copyButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Typed view binding for the layout_select_picture layout. inflate loads the layout and passes its
 * root to bind, which looks up each required child by id. bind then either builds an instance
 * holding those views or throws with the resource name of the first id it cannot find. The root is
 * stored twice, as rootView and as main, so both give the same ConstraintLayout.
 */
package com.hihonor.lens.codescan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.lens.codescan.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class LayoutSelectPictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HwButton btnCopy;

    @NonNull
    public final HwButton btnOpenWx;

    @NonNull
    public final ImageView ivTop;

    @NonNull
    public final HwColumnLinearLayout llColumn;

    /**
     * Same object as rootView: bind assigns it by casting the root view itself, not by looking up
     * a child.
     */
    @NonNull
    public final ConstraintLayout main;

    @NonNull
    public final HwTextView tvContent;

    public LayoutSelectPictureBinding(@NonNull ConstraintLayout rootView, @NonNull HwButton btnCopy,
            @NonNull HwButton btnOpenWx, @NonNull ImageView ivTop, @NonNull HwColumnLinearLayout llColumn,
            @NonNull ConstraintLayout main, @NonNull HwTextView tvContent) {
        this.rootView = rootView;
        this.btnCopy = btnCopy;
        this.btnOpenWx = btnOpenWx;
        this.ivTop = ivTop;
        this.llColumn = llColumn;
        this.main = main;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSelectPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSelectPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout's own root rather
        // than the parent. Attaching is done by hand below, which means a caller passing
        // attachToParent true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.layout_select_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSelectPictureBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. When a lookup returns null and breaks out of the
        // labelled block, this variable still names the missing view for the exception below.
        int id;
        missingId:
        {
            id = R.id.btn_copy;
            HwButton btnCopy = ViewBindings.findChildViewById(rootView, id);
            if (btnCopy == null) {
                break missingId;
            }
            id = R.id.btn_open_wx;
            HwButton btnOpenWx = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenWx == null) {
                break missingId;
            }
            id = R.id.iv_top;
            ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
            if (ivTop == null) {
                break missingId;
            }
            id = R.id.ll_column;
            HwColumnLinearLayout llColumn = ViewBindings.findChildViewById(rootView, id);
            if (llColumn == null) {
                break missingId;
            }
            // The cast requires the root to be a ConstraintLayout. Any other root type fails here
            // with ClassCastException instead of the missing-id message.
            ConstraintLayout main = (ConstraintLayout) rootView;
            id = R.id.tv_content;
            HwTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            return new LayoutSelectPictureBinding((ConstraintLayout) rootView, btnCopy, btnOpenWx,
                ivTop, llColumn, main, tvContent);
        }
        // Reached only through a break. For example, if btn_open_wx is absent, id still equals
        // R.id.btn_open_wx, and the message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

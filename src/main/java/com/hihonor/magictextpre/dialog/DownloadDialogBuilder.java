/*
 * Builds and shows a modal download dialog from an inflated body layout with a details text, an
 * optional safety tip and cancel and confirm buttons. The constructor wires the buttons once.
 * Callers then set text and listeners through the setters and call showDialog, which creates the
 * dialog and stores it in mDialog so that dismissDialog can close it. Cancel runs its listener
 * before dismissing, while confirm dismisses first and then runs its listener.
 */
package com.hihonor.magictextpre.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import com.hihonor.magictextpre.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Download Dialog Builder
 *
 */
public class DownloadDialogBuilder extends AlertDialogBuilder {
    private HwTextView mTvContent;

    private HwButton mTvCancel;

    private HwButton mTvConfirm;

    private HwTextView mTvSafeTips;

    /**
     * Run after the dialog is dismissed when confirm is tapped; may stay null.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Run before the dialog is dismissed when cancel is tapped; may stay null.
     */
    private View.OnClickListener mOnCancelListener;

    public DownloadDialogBuilder(Context context) {
        super(context);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.download_dialog_body_layout, null);
        mTvContent = view.findViewById(R.id.tv_details);
        // The selection highlight is set to white in both text views.
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(R.id.tv_safe_tips);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        mTvCancel = view.findViewById(R.id.btn_cancel);
        mTvCancel.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(v);
            }
            dismissDialog();
        });

        mTvConfirm = view.findViewById(R.id.btn_confirm);
        mTvConfirm.setOnClickListener(v -> {
            dismissDialog();
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        setView(view);
    }

    public void dismissDialog() {
        // mDialog is assigned only in showDialog, so calling this earlier does nothing.
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
    }

    public void setCancelText(@StringRes int resId) {
        if (mTvCancel == null) {
            return;
        }
        mTvCancel.setText(resId);
    }

    public void setConfirmListener(View.OnClickListener value) {
        mOnClickListener = value;
    }

    public void setConfirmText(@StringRes int resId) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setText(resId);
    }

    public void setContent(String content) {
        // Null or empty content is ignored, and the text already in the view is kept.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    public void setDialogTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }

    public void setOnCancelListener(View.OnClickListener value) {
        mOnCancelListener = value;
    }

    public void setSafeTips(String safeTips) {
        // Null or empty tips hide the view entirely instead of showing a blank line.
        if (TextUtils.isEmpty(safeTips)) {
            mTvSafeTips.setVisibility(View.GONE);
        } else {
            mTvSafeTips.setText(safeTips);
            mTvSafeTips.setVisibility(View.VISIBLE);
        }
    }

    public void showDialog() {
        mDialog = create();
        // Touches outside the dialog do not dismiss it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }
}

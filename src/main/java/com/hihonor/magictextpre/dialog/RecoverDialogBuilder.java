/*
 * Builds a modal recovery dialog with a details text, an optional safety tip, a fixed Cancel
 * button and a confirm button that can show a waiting state. Confirm only runs its listener and
 * leaves the dialog open. The caller can then turn on the waiting state with setWaitingEnable and
 * close the dialog later with dismissDialog. create is overridden, so a dialog built here, whether
 * through showDialog or a direct create call, ignores outside touches and may lay out into the
 * display cutout on short edges.
 */
package com.hihonor.magictextpre.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.StringRes;

import com.hihonor.magictextpre.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Recover Dialog Builder
 *
 */
public class RecoverDialogBuilder extends AlertDialogBuilder {
    private HwTextView mTvContent;

    private HwButton mTvConfirm;

    private HwTextView mTvSafeTips;

    /**
     * Called on confirm; the dialog stays open, so this listener or later code must dismiss it.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Called before the dialog is dismissed on cancel.
     */
    private View.OnClickListener mOnCancelListener;

    public RecoverDialogBuilder(Context context) {
        super(context);
        initDialog(context);
    }

    private void initDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.recover_dialog_body_layout, null);
        mTvContent = view.findViewById(R.id.tv_details);
        mTvContent.setHighlightColor(Color.WHITE);
        mTvSafeTips = view.findViewById(R.id.tv_safe_tips);
        mTvSafeTips.setHighlightColor(Color.WHITE);
        HwButton tvCancel = view.findViewById(R.id.btn_cancel);
        tvCancel.setText(R.string.cancel);
        tvCancel.setOnClickListener(v -> {
            if (mOnCancelListener != null) {
                mOnCancelListener.onClick(v);
            }
            dismissDialog();
        });
        mTvConfirm = view.findViewById(R.id.btn_confirm);
        // In the waiting state the button shows only its icon, tinted tertiary inverse, because
        // the wait text colour is transparent.
        mTvConfirm.setWaitIconColor(context.getColor(R.color.magic_text_tertiary_inverse));
        mTvConfirm.setWaitTextColor(Color.TRANSPARENT);
        mTvConfirm.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
        mTvConfirm.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        });
        setView(view);
    }

    @Override
    public AlertDialog create() {
        // Stores the built dialog in mDialog so that dismissDialog and showDialog share it.
        mDialog = super.create();
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Short-edges cutout mode lets the dialog window extend into a display cutout on the
            // screen's short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        return mDialog;
    }

    public void dismissDialog() {
        if (mDialog == null) {
            return;
        }
        mDialog.dismiss();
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
        if (TextUtils.isEmpty(safeTips)) {
            mTvSafeTips.setVisibility(View.GONE);
        } else {
            mTvSafeTips.setText(safeTips);
            mTvSafeTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * flag turns the confirm button's waiting state on or off; the given text is passed along but
     * not visible, because the wait text colour is transparent.
     */
    public void setWaitingEnable(boolean flag, String text) {
        if (mTvConfirm == null) {
            return;
        }
        mTvConfirm.setWaitingEnable(flag, text);
    }

    public void showDialog() {
        mDialog = create();
        mDialog.show();
    }

    /**
     * Shows or hides the tip without changing its text, unlike setSafeTips.
     */
    public void showSafeTips(boolean value) {
        if (mTvSafeTips != null) {
            mTvSafeTips.setVisibility(value ? View.VISIBLE : View.GONE);
        }
    }
}

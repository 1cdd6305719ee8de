/*
 * Shows an AlertDialog with a message, a title and positive and negative buttons, on top of a
 * rotation-aware base fragment. The factory methods put texts, colors and flags into the
 * fragment's argument Bundle, and onCreate reads them back into the public fields. onCreateDialog
 * then builds the AlertDialog from those fields, and onShow tints the buttons once they exist.
 * Click and dismiss events are forwarded to listener fields that are never written to the
 * arguments, so each new instance needs its setters called again.
 */
package com.hihonor.lens.common.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.basicmodule.R;

/**
 * Rotatable notice dialog with positive and negative buttons
 *
 */
public class NoticeRotateDialogFragment extends DefaultRotateDialogFragment {
    public String titleText;

    /**
     * When true, the title is drawn by an inflated custom view instead of AlertDialog's own title.
     */
    public boolean titleMultiLine;

    public String message;

    public String positiveButtonText;

    public String negativeButtonText;

    /**
     * Zero means keep the default button color, so a color int of 0 (fully transparent black)
     * cannot be requested.
     */
    public int positiveTextColor;

    public int negativeTextColor;

    public DialogInterface.OnClickListener positiveListener;

    public DialogInterface.OnClickListener negativeListener;

    public DialogInterface.OnDismissListener dismissListener;

    /**
     * dialog instance
     *
     * @param titleText          titleText
     * @param message            message
     * @param positiveButtonText positiveButtonText
     * @param negativeButtonText negativeButtonText
     * @param isSupportRotate    isSupportRotate
     * @param titleMultiLine     titleMultiLine
     * @return NoticeRotateDialogFragment instance
     */
    public static NoticeRotateDialogFragment newInstance(@Nullable String titleText,
            @NonNull String message, @Nullable String positiveButtonText,
            @Nullable String negativeButtonText, boolean isSupportRotate,
            boolean titleMultiLine) {
        // These key strings must match the ones read in onCreate and written by the color setters,
        // or values silently fall back to defaults.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_TEXT_KEY", titleText);
        bundle.putBoolean("TITLE_MULTI_LINE_KEY", titleMultiLine);
        bundle.putString("MESSAGE_TEXT_KEY", message);
        bundle.putString("POSITIVE_BUTTON_TEXT_KEY", positiveButtonText);
        bundle.putString("NEGATIVE_BUTTON_TEXT_KEY", negativeButtonText);
        bundle.putBoolean("IS_SUPPORT_ROTATE_KEY", isSupportRotate);
        NoticeRotateDialogFragment dialog = new NoticeRotateDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * dialog instance
     *
     * @param titleText          titleText
     * @param message            message
     * @param positiveButtonText positiveButtonText
     * @param positiveTextColor  positiveTextColor
     * @param negativeButtonText negativeButtonText
     * @param negativeTextColor  negativeTextColor
     * @param isSupportRotate    isSupportRotate
     * @return NoticeRotateDialogFragment instance
     */
    public static NoticeRotateDialogFragment newInstanceWithColors(@Nullable String titleText,
            @NonNull String message, @Nullable String positiveButtonText,
            @ColorInt int positiveTextColor, @Nullable String negativeButtonText,
            @ColorInt int negativeTextColor, boolean isSupportRotate) {
        // No TITLE_MULTI_LINE_KEY is written here, so onCreate reads false and the standard
        // single-line title is used.
        Bundle bundle = new Bundle();
        bundle.putString("TITLE_TEXT_KEY", titleText);
        bundle.putString("MESSAGE_TEXT_KEY", message);
        bundle.putString("POSITIVE_BUTTON_TEXT_KEY", positiveButtonText);
        bundle.putInt("POSITIVE_TEXT_COLOR_KEY", positiveTextColor);
        bundle.putString("NEGATIVE_BUTTON_TEXT_KEY", negativeButtonText);
        bundle.putInt("NEGATIVE_TEXT_COLOR_KEY", negativeTextColor);
        bundle.putBoolean("IS_SUPPORT_ROTATE_KEY", isSupportRotate);
        NoticeRotateDialogFragment dialog = new NoticeRotateDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the fields keep their defaults: null strings, false and zero colors.
        if (getArguments() != null) {
            titleText = getArguments().getString("TITLE_TEXT_KEY");
            titleMultiLine = getArguments().getBoolean("TITLE_MULTI_LINE_KEY");
            message = getArguments().getString("MESSAGE_TEXT_KEY");
            positiveButtonText = getArguments().getString("POSITIVE_BUTTON_TEXT_KEY");
            negativeButtonText = getArguments().getString("NEGATIVE_BUTTON_TEXT_KEY");
            // getInt returns 0 for a missing key, so dialogs from newInstance keep the default
            // button colors.
            positiveTextColor = getArguments().getInt("POSITIVE_TEXT_COLOR_KEY");
            negativeTextColor = getArguments().getInt("NEGATIVE_TEXT_COLOR_KEY");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an activity there is no context for the builder, so the base class's dialog is
        // returned and none of this fragment's texts or buttons appear.
        if (getActivity() != null) {
            // The buttons call the private forwarders, which read the listener fields at click
            // time, so listeners set after the dialog is built still receive clicks.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setMessage(message)
                    .setPositiveButton(positiveButtonText, this::onPositiveClick)
                    .setNegativeButton(negativeButtonText, this::onNegativeClick);

            // The custom view is inflated from the current context and shows titleText.
            if (titleMultiLine) {
                // 多行标题使用HwTextView
                builder.setCustomTitle(createCustomTitleView());
            } else {
                builder.setTitle(titleText);
            }

            AlertDialog dialog = builder.create();
            // The buttons are tinted only from onShow because AlertDialog creates its button views
            // when the dialog is shown.
            dialog.setOnShowListener(this);

            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    public void setOnPositiveOnclickListener(DialogInterface.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setOnNegativeOnclickListener(DialogInterface.OnClickListener listener) {
        this.negativeListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Forward the positive button click to the listener
     *
     * @param dialogInterface dialogInterface
     * @param which           which
     */
    private void onPositiveClick(DialogInterface dialogInterface, int which) {
        // A null listener makes the click a no-op apart from AlertDialog's own handling.
        if (positiveListener != null) {
            positiveListener.onClick(dialogInterface, which);
        }
    }

    /**
     * Forward the negative button click to the listener
     *
     * @param dialogInterface dialogInterface
     * @param which           which
     */
    private void onNegativeClick(DialogInterface dialogInterface, int which) {
        if (negativeListener != null) {
            negativeListener.onClick(dialogInterface, which);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base class handles the dismiss before the caller's listener is notified.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // Both colors are applied on every show; each apply method skips a zero color.
        applyPositiveTextColor();
        applyNegativeTextColor();
    }

    /**
     * Writing to the arguments as well keeps the color when the fragment is recreated. A dialog
     * already on screen is not re-tinted until applyPositiveTextColor runs or the dialog is shown
     * again.
     */
    public void setPositiveTextColor(@ColorInt int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        if (getArguments() != null) {
            getArguments().putInt("POSITIVE_TEXT_COLOR_KEY", positiveTextColor);
        }
    }

    /**
     * Mirrors setPositiveTextColor for the negative button: the field and the argument are both
     * updated, with no re-tint.
     */
    public void setNegativeTextColor(@ColorInt int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        if (getArguments() != null) {
            getArguments().putInt("NEGATIVE_TEXT_COLOR_KEY", negativeTextColor);
        }
    }

    public final void applyPositiveTextColor() {
        // This does nothing before the dialog exists, for a non-AlertDialog fallback dialog, or
        // when no color was set.
        if (getDialog() != null && getDialog() instanceof AlertDialog && positiveTextColor != 0) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(positiveTextColor);
        }
    }

    public final void applyNegativeTextColor() {
        if (getDialog() != null && getDialog() instanceof AlertDialog && negativeTextColor != 0) {
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(negativeTextColor);
        }
    }

    public final View createCustomTitleView() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // It is inflated with no parent because setCustomTitle attaches the view to the dialog
        // later.
        final View customTitleView = inflater.inflate(R.layout.hndialog_title_layout, null);
        // The layout must contain custom_title_tv as an HwTextView, or the cast or setText call
        // fails.
        HwTextView titleTV = customTitleView.findViewById(R.id.custom_title_tv);
        titleTV.setText(titleText);
        return customTitleView;
    }
}

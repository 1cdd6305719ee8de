/*
 * Non-cancelable two-button alert. Its title, message and button labels come from string
 * arguments, and its button actions are delegated to listeners set by the caller. The labels are
 * read in onCreate, while the listeners are set through the two setters. The dialog's lambdas look
 * the listeners up at click time, so a listener set after the dialog is built still takes effect.
 * With no listener set, a click only triggers the AlertDialog's default dismissal.
 */
package com.hihonor.lens.home2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.common.dialog.DefaultRotateDialogFragment;

public class VisionPluginUpdateDialogFragment extends DefaultRotateDialogFragment {
    public String title;
    public String message;
    public String positiveText;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;
    public String negativeText;

    public static VisionPluginUpdateDialogFragment newInstance(Bundle args) {
        VisionPluginUpdateDialogFragment fragment = new VisionPluginUpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key leaves the matching field null; the same applies to the three lines
            // below.
            title = getArguments().getString("TITLE_TEXT_KEY");
            message = getArguments().getString("MESSAGE_TEXT_KEY");
            positiveText = getArguments().getString("POSITIVE_BUTTON_TEXT_KEY");
            negativeText = getArguments().getString("NEGATIVE_BUTTON_TEXT_KEY");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getActivity() != null) {
            // Turning off cancelability blocks back-press and outside-touch dismissal, so only the
            // two buttons close the dialog.
            setCancelable(false);
            // The numeric second argument is the theme resource id used for this dialog.
            return new AlertDialog.Builder(getActivity(), 33948078)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(positiveText, (dialog, which) -> onPositiveClick(dialog, which))
                    .setNegativeButton(negativeText, (dialog, which) -> onNegativeClick(dialog, which))
                    .create();
        }
        // Without an activity, the base class builds the dialog and the texts and listeners here
        // are not applied.
        return super.onCreateDialog(savedInstanceState);
    }

    private void onNegativeClick(DialogInterface dialog, int which) {
        // A null listener makes the click a no-op apart from the dismissal.
        if (negativeListener != null) {
            negativeListener.onClick(dialog, which);
        }
    }

    private void onPositiveClick(DialogInterface dialog, int which) {
        if (positiveListener != null) {
            positiveListener.onClick(dialog, which);
        }
    }

    /**
     * Only stored; it is looked up on each negative click, so replacing it later changes what the
     * next click does.
     */
    public void setOnNegativeOnclickListener(DialogInterface.OnClickListener onNegativeOnclickListener) {
        negativeListener = onNegativeOnclickListener;
    }

    public void setOnPositiveOnclickListener(DialogInterface.OnClickListener onPositiveOnclickListener) {
        positiveListener = onPositiveOnclickListener;
    }
}

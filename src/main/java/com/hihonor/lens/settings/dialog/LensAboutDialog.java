/*
 * Shows a confirmation dialog whose body is HTML text with a link, and forwards the positive
 * button, the negative button and the link click to the matching LensAboutDialogListener method.
 * Each forwarder checks for a listener and does nothing while none is set. onCreateDialog inflates
 * the layout, fills its text through setHtmlTextWithLinks and builds an AlertDialog. onStart then
 * recolours both buttons and, on phones in portrait, moves the window to the bottom of the screen.
 */
package com.hihonor.lens.settings.dialog;

import linktext.ClickableLink;
import link.LinkTagHandler;

import SYLELIA.DeviceUtil2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.common.dialog.DefaultRotateDialogFragment;
import com.hihonor.magictext.R;

import java.util.Collections;
import java.util.List;

public class LensAboutDialog extends DefaultRotateDialogFragment {

    /**
     * Read at click time, not captured when the dialog is built, so it may be set or replaced
     * after onCreateDialog; while it is null every button and the link do nothing.
     */
    public LensAboutDialogListener listener;

    public final void onNegativeClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public final void onLinkClicked() {
        if (listener != null) {
            listener.onLinkClicked();
        }
    }

    private void onPositiveClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * Parses sourceString as HTML, with a LinkTagHandler (given the activity, the link text style
     * and the callbacks) handling the link tags. LinkMovementMethod is needed so taps reach the
     * resulting clickable spans instead of being ignored. A null view returns before any parsing.
     */
    public void setHtmlTextWithLinks(TextView textView, String sourceString,
                                     List<ClickableLink.OnLinkClickListener> callbacks) {
        if (textView == null) {
            return;
        }
        Spanned spanned = Html.fromHtml(sourceString, 0, null,
                new LinkTagHandler(getActivity(), R.style.AlertDialogLinkText, callbacks));
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Without an attached activity there is nothing to inflate or build with, so the
        // superclass dialog is returned instead.
        if (getActivity() != null) {
            final FragmentActivity activity = getActivity();
            View dialogView = View.inflate(activity, R.layout.view_about_setting, null);
            TextView tvAbout = dialogView.findViewById(R.id.tv_lens_about);
            // The one-element list supplies the callbacks handed to LinkTagHandler. The click goes
            // through onLinkClicked, so the listener is looked up only when the link is tapped.
            setHtmlTextWithLinks(tvAbout, getString(R.string.lens_about_status_descrip),
                    Collections.<ClickableLink.OnLinkClickListener>singletonList(
                            () -> onLinkClicked()));

            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setPositiveButton(com.hihonor.docscan.R.string.stop_service, (dialogInterface, which) -> {
                        onPositiveClick(dialogInterface, which);
                    })
                    .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                        onNegativeClick(dialogInterface, which);
                    });
            AlertDialog dialog = builder.create();
            dialog.setView(dialogView);
            return dialog;

        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Context context = getActivity();
        if (context != null) {
            // Colours are applied here and not in onCreateDialog because getButton only returns
            // the buttons once the dialog has been shown, which the superclass onStart call above
            // has done.
            int positiveButtonColor = context.getColor(com.hihonor.docscan.R.color.magic_badge_red);
            int negativeButtonColor = context.getColor(com.hihonor.docscan.R.color.magic_dialog_alert_button_text);
            AlertDialog alertDialog = (AlertDialog) getDialog();
            if (alertDialog != null) {
                Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setTextColor(positiveButtonColor);
                Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setTextColor(negativeButtonColor);
            }
        }
        // On phones in portrait the dialog is anchored to the bottom of the screen
        if (DeviceUtil2.isPhoneMode() && !DeviceUtil2.isLandscape(context)) {
            Dialog dialog = getDialog();
            if (dialog == null) {
                return;
            }
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void setLensAboutDialogListener(LensAboutDialogListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog's click handlers call onConfirm for the positive button, onCancel for the
     * negative button and onLinkClicked for the link in the text.
     */
    public interface LensAboutDialogListener {
        void onConfirm();

        void onCancel();

        void onLinkClicked();
    }
}

/*
 * Shows a confirm dialog that guides the user to add a home-screen shortcut for the ShortcutEntry
 * passed in the fragment arguments. newInstance stores the arguments, onCreate reads the entry
 * from them, and onCreateDialog builds an AlertDialog whose custom view shows the entry's icon,
 * name and description. onStart then styles the two buttons of that same dialog. Confirming calls
 * ShortcutUtils.addEntryShortcut with the host activity's class, and cancelling shows a toast.
 */
package com.hihonor.lens.home2.fragment;

import toast.ToastHelper;

import utils.ShortcutUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public class ShortcutGuideDialogFragment extends DialogFragment {
    /**
     * Assigned in onCreateDialog and read again in onStart to restyle its buttons, so
     * onCreateDialog must have built it first.
     */
    public AlertDialog dialog;

    /**
     * Filled in onCreate from the "shortcut_entry" argument; bindGuideContent and onConfirmClick
     * both read it, so it must be non-null by then.
     */
    public ShortcutEntry shortcutEntry;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the entry stays null.
        if (getArguments() != null) {
            shortcutEntry = (ShortcutEntry) getArguments().getSerializable("shortcut_entry");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        if (getActivity() != null) {
            final Context context = getActivity();
            // The lambdas' dialog parameter hides the field. The negative button shows the cancel
            // toast and the positive button adds the shortcut, and AlertDialog closes itself after
            // either click.
            dialog = new AlertDialog.Builder(getActivity())
                    .setNegativeButton(context.getString(R.string.shortcut_guide_btn_cancel), (dialog, which) -> showCancelToast(context, dialog, which))
                    .setPositiveButton(context.getString(R.string.shortcut_guide_btn_ok),
                            (dialog, which) -> onConfirmClick(context, dialog, which))
                    .create();

            // The content view is attached after create() and before the dialog is returned.
            dialog.setView(createContentView());
            return dialog;
        }

        // Without an activity the base dialog is returned and the dialog field stays unset.
        return super.onCreateDialog(savedInstanceState);
    }

    private void bindGuideContent(View container) {
        final Context context = requireContext();
        TextView shortName = container.findViewById(R.id.lens_shortcut_guide_des_1);
        TextView shortDescription = container.findViewById(R.id.lens_shortcut_guide_des_2);
        HwImageView imageView = container.findViewById(R.id.lens_shortcut_guide_icon);

        // Icon, name and description are all resource ids held by the entry. The name string is
        // inserted into the shortcut_guide_des_1 format.
        imageView.setImageResource(shortcutEntry.getGuideIcon());

        shortName.setText(
                context.getString(R.string.shortcut_guide_des_1, context.getString(shortcutEntry.getName()))
        );
        shortDescription.setText(context.getString(shortcutEntry.getGuideDes()));
    }

    private View createContentView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_shortcut_guide, null);
        bindGuideContent(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Buttons may be null if the dialog has not yet built them, hence the checks below.
        Button positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negative = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        if (positive != null) {
            positive.setBackgroundResource(R.drawable.shortcut_guide_btn_ok_select);
            positive.setTextColor(Color.WHITE);
        }

        if (negative != null) {
            negative.setBackgroundResource(R.drawable.shortcut_guide_btn_cancel_select);
            negative.setTextColor(ContextCompat.getColor(requireContext(), R.color.bg_shortcut_guide_confirm_color));
        }
    }


    public final void onConfirmClick(Context context, DialogInterface dialog, int which) {
        // Hands over the entry and the class of the hosting activity. The dialog and which
        // arguments are not used.
        ShortcutUtils.addEntryShortcut(context, shortcutEntry, getActivity().getClass());
    }

    /**
     * Static, so it needs no fragment state. Only the context is used.
     */
    public static void showCancelToast(Context context, DialogInterface dialog, int which) {
        ToastHelper toast = new ToastHelper(context);
        toast.show(context.getString(R.string.shortcut_guide_toast));
    }

    /**
     * The args bundle should carry a Serializable ShortcutEntry under "shortcut_entry" for
     * onCreate to find.
     */
    public static ShortcutGuideDialogFragment newInstance(Bundle args) {
        ShortcutGuideDialogFragment fragment = new ShortcutGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

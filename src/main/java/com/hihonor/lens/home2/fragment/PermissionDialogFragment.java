/*
 * Creates a fresh AlertDialog from the fragment arguments each time onCreateDialog runs, so the
 * title and message survive recreation along with the arguments. The positive button passes the
 * activity to ScanActionUtils.openAppSettings, and the negative button dismisses the fragment.
 */
package com.hihonor.lens.home2.fragment;

import SYLELIA.ScanActionUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.common.dialog.DefaultRotateDialogFragment;
import com.hihonor.lens.home.R;

/**
 * Tells the user that a permission the home needs was refused and offers the app settings. The
 * title and message come from the arguments ("title", "message").
 */
public class PermissionDialogFragment extends DefaultRotateDialogFragment {
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    public static PermissionDialogFragment newInstance(Bundle args) {
        PermissionDialogFragment fragment = new PermissionDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        // A missing bundle or key passes null through to the builder.
        String title = args == null ? null : args.getString(KEY_TITLE);
        String message = args == null ? null : args.getString(KEY_MESSAGE);
        // Tapping an AlertDialog button also closes the dialog, so the positive action only needs
        // to open the settings.
        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.turn_to_setting,
                        (dialog, which) -> ScanActionUtils.openAppSettings(requireActivity()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismiss())
                .create();
    }
}

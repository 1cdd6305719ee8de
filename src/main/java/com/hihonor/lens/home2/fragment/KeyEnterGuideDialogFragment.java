/*
 * Builds an AlertDialog whose custom view is the inflated dialog_keyenter_guide layout with a
 * description TextView appended at the end. The binding is filled in by hand instead of through a
 * generated inflate call. The positive button calls dismiss, which closes the dialog fragment.
 */
package com.hihonor.lens.home2.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.DialogKeyenterGuideBinding;

/**
 * Dialog telling that the lens also opens from the side (magic) key. GuideHelper shows it a
 * limited number of times; its one button only closes it.
 */
public class KeyEnterGuideDialogFragment extends DialogFragment {
    public DialogKeyenterGuideBinding binding;

    public static KeyEnterGuideDialogFragment newInstance(Bundle args) {
        KeyEnterGuideDialogFragment fragment = new KeyEnterGuideDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // rootView is assigned before getRoot is used below as the dialog view.
        binding = new DialogKeyenterGuideBinding();
        // Inflated with a null parent, so the root's layout_ attributes are not applied, and the
        // AlertDialog becomes its parent.
        binding.rootView = (LinearLayout) LayoutInflater.from(requireContext()).inflate(R.layout.dialog_keyenter_guide, null);
        TextView desc = new TextView(requireContext());
        desc.setText(R.string.ai_key_enter_guide_desc);
        // Appended last, so the description appears below the layout's own children.
        binding.rootView.addView(desc);
        return new AlertDialog.Builder(requireContext())
                .setView(binding.getRoot())
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dismiss())
                .create();
    }
}

package com.hihonor.lens.home2.fragment;

import logging.Logger2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.PowerSavingModeViewBinding;
import com.hihonor.lens.home2.viewmodel.HomeViewModel;

/**
 * Full-screen dialog that is closed by any touch; closing it, or pressing one of the keys listed
 * in onKey, sets HomeViewModel.scanning to false.
 */
public class PowerSaveDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * newInstance
     *
     * @param arguments arguments
     * @return PowerSaveDialogFragment
     */
    public static PowerSaveDialogFragment newInstance(Bundle arguments) {
        // The arguments are ignored, so the fragment carries no state.
        return new PowerSaveDialogFragment();
    }

    public final void sendDismissStatus() {
        // When the fragment is not attached there is no activity-scoped ViewModel to update, so
        // nothing is reported.
        if (getActivity() == null) {
            return;
        }
        Logger2.warn(TAG, "sendDismissStatus" + Log.getStackTraceString(new Throwable()));
        // The ViewModel is scoped to the activity, so other fragments of the same activity observe
        // this value.
        ViewModelProvider provider = new ViewModelProvider(getActivity());
        HomeViewModel viewModel = provider.get(HomeViewModel.class);
        viewModel.scanning.setValue(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The full-screen style is only applied when an activity is attached; otherwise the
        // default dialog is used.
        if (getActivity() != null) {
            return new Dialog(getActivity(), R.style.fullscreenDialog);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    private boolean dismissOnTouch(View view, MotionEvent motionEvent) {
        dismiss();
        // Returns false so the touch is not consumed after dismissing.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clears the decor padding so the MATCH_PARENT content reaches the screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setWindowAnimations(R.style.powerDismissAnimation);
            // Set the dialog box to full screen display.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            //  Set the extra screen display area of the liu haiping.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams
                    .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        PowerSavingModeViewBinding binding =
                PowerSavingModeViewBinding.inflate(
                        inflater, container, false);
        // Any touch on the root dismisses the dialog, which reaches onDismiss and reports false.
        binding.getRoot().setOnTouchListener(this::dismissOnTouch);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every way of closing the dialog, by touch or by the system, reports false.
        sendDismissStatus();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves the key to normal handling, so volume keys still change the
        // volume and the dialog stays open.
        // onKey fires on both key down and key up, so a single press reports false twice and
        // observers are notified each time.
        if (keyCode == 717
                || keyCode == 724
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Logger2.warn(TAG, "onKey");
            sendDismissStatus();
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // Set here because the dialog exists by the time the view is created.
            getDialog().setOnKeyListener(this);
        }
    }

    private static final String TAG = "PowerSaveDialogFragment";
}

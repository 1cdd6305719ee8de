/*
 * Keeps a dialog's content turned to match how the device is physically held. onAttach seeds the
 * stored orientation and the derived content rotation from the launcher's current orientation.
 * When the arguments enable rotation, onCreate builds an orientation listener that onResume
 * enables and onPause disables. Each snapped orientation change recomputes the rotation and hands
 * it to the subclass's applyRotation. The show methods skip showing once the fragment manager has
 * saved state or been destroyed.
 */
package com.hihonor.lens.common.dialog;

import config.LauncherRotationConfig;

import logging.Logger2;

import SYLELIA.DeviceUtil2;
import util.RotationUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog fragment whose content follows the device orientation
 *
 */
public abstract class BaseRotateDialogFragment extends DialogFragment {
    public static final String TAG;

    // 设备方向，取值0/90/180/270
    public int orientation;

    /**
     * Content rotation in degrees: 360 minus the converted orientation, plus 90 on a tablet that
     * is not in landscape. For example, a converted value of 90 gives 270, or 360 on a portrait
     * tablet.
     */
    public int rotation;

    public OrientationEventListener orientationListener;

    /**
     * Read from IS_SUPPORT_ROTATE_KEY in onCreate and false when that key is absent, in which case
     * no orientation listener is ever created.
     */
    public boolean supportRotate;

    static {
        TAG = "BaseRotateDialogFragment";
    }

    public String identityTag() {
        return Integer.toString(hashCode());
    }

    public final void initOrientationListener() {
        orientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                int degree = 0;
                // Snaps the raw angle only when it lies strictly within 10 degrees of a quarter
                // turn: 355 becomes 0 and 95 becomes 90. An angle of 45, or exactly 100, falls
                // through to the return below and leaves the stored orientation unchanged.
                if (orientation > 350 || orientation < 10) {
                    degree = 0;
                } else if (orientation > 80 && orientation < 100) {
                    degree = 90;
                } else if (orientation > 170 && orientation < 190) {
                    degree = 180;
                } else if (orientation > 260 && orientation < 280) {
                    degree = 270;
                } else {
                    return;
                }
                // Only a change of snapped orientation triggers the recompute and an animated
                // applyRotation, so repeated readings inside one window do nothing.
                if (degree != BaseRotateDialogFragment.this.orientation) {
                    Logger2.d(TAG, "onOrientationChanged " + degree);
                    BaseRotateDialogFragment.this.orientation = degree;

                    rotation = 360 - RotationUtil.toRotationDegree(BaseRotateDialogFragment.this.orientation);

                    // 平板非横屏时额外旋转90度
                    if (DeviceUtil2.isTablet() && !DeviceUtil2.isLandscape(getContext())) {
                        rotation += 90;
                    }
                    applyRotation(true);
                }
            }
        };
    }

    /**
     * init rotation from the current orientation
     *
     * @param context context
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Seeds the state before any sensor reading arrives; applyRotation is not called here, so
        // the value takes effect only once the subclass applies it.
        orientation = LauncherRotationConfig.currentOrientation;
        rotation = 360 - RotationUtil.toRotationDegree(orientation);

        // 平板非横屏时额外旋转90度
        if (DeviceUtil2.isTablet() && !DeviceUtil2.isLandscape(context)) {
            rotation += 90;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            supportRotate = getArguments().getBoolean("IS_SUPPORT_ROTATE_KEY", false);
        }
        // The listener is only created here; onResume enables it and onPause disables it, so it
        // reports only while the fragment is resumed.
        if (supportRotate) {
            initOrientationListener();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        orientationListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Showing after the manager has saved its state or been destroyed is skipped silently
        // rather than attempted.
        if (manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (WindowManager.BadTokenException e) {
            Logger2.d(TAG, "bad window token");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void showNow(@NonNull FragmentManager manager, @Nullable String tag) {
        if (manager.isStateSaved() || manager.isDestroyed()) {
            return;
        }
        try {
            super.showNow(manager, tag);
        } catch (WindowManager.BadTokenException e) {
            Logger2.d(TAG, "bad window token");
            dismissAllowingStateLoss();
        }
    }

    public abstract void applyRotation(boolean withAnimation);
}

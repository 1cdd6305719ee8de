/*
 * Starts and stops the light sensor, a rotation state listener and an orientation listener
 * together, and forwards their events to the attached view when one is present.
 * setSensorsEnabled(true) creates each piece only if it is null, so repeated calls keep the
 * existing listeners, and setSensorsEnabled(false) releases them and nulls the fields. The battery
 * and dimness checks read static values on RotationConfig against fixed thresholds.
 */
package com.hihonor.lens.home.presenter;

import sensor.RotationConfig;

import SYLELIA.DeviceUtil2;

import views.SensorView;

import LensLogger.LogTagBuilder;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import orientation.OrientationListener;

public class SensorPresenter extends BasePresenter<SensorView> {
    public static final String TAG =
            LogTagBuilder.build("HonorLens_CodeScan_", SensorPresenter.class.getSimpleName());
    public RotationConfig rotationConfig;
    public OrientationListener orientationListener;
    public Handler handler = new Handler(Looper.getMainLooper());

    public void setSensorsEnabled(Context context, boolean enabled) {
        if (enabled) {
            if (rotationConfig == null) {
                rotationConfig = new RotationConfig();
                // The callbacks look up the view on each event, so events that arrive while no
                // view is attached are dropped.
                rotationConfig.startLightSensor(context, (isDim, lightLevel) ->
                        getIViewOpt().ifPresent(view ->
                                view.onLightChanged(isDim, lightLevel)
                        )
                );
                rotationConfig.addStateListener(context,
                        (enable) -> getIViewOpt().ifPresent(view ->
                                view.onStateChanged(enable)
                        )
                );
            }
            if (orientationListener == null) {
                orientationListener =
                        new OrientationListener(context) {
                            @Override
                            public void onRotationChanged(int lastOrientation, int orientation) {
                                getIViewOpt().ifPresent(view ->
                                        dispatchOrientation(orientation, view)
                                );
                            }

                            private void dispatchOrientation(
                                    int orientation, SensorView view) {
                                // The orientation update is posted to the main looper, so the
                                // view's callback runs on the main thread.
                                handler.post(() -> view.onOrientationChangedTo(orientation));
                            }
                        };
                orientationListener.enable();
                if (DeviceUtil2.isPcCastMode()) {
                    // In PC cast mode, 270 is fed in straight after enabling, before any sensor
                    // reading.
                    orientationListener.onOrientationChanged(270);
                }
            }
        } else {
            if (rotationConfig != null) {
                // Stop and release come before the field is nulled, so a later enable builds a
                // fresh instance.
                rotationConfig.stop();
                rotationConfig.release(context);
                rotationConfig = null;
            }
            if (orientationListener != null) {
                orientationListener.disable();
                orientationListener.release();
                orientationListener = null;
            }
        }
    }

    public boolean isLowBattery(@NonNull Context context) {
        // && binds tighter than ||. The system value is read when the cached level is -1, or when
        // a config exists but is unavailable. If the config is null, a cached level is used as is.
        int level = RotationConfig.batteryLevel;
        // fall back to the system battery level when no cached value is usable
        if (level == -1 || rotationConfig != null && !rotationConfig.isAvailable()) {
            Object batteryService = context.getApplicationContext()
                    .getSystemService(Context.BATTERY_SERVICE);
            if (batteryService instanceof BatteryManager) {
                level =
                        ((BatteryManager) batteryService)
                                .getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        }

        // The bound is inclusive: 15 is low and 16 is not. If the system lookup fails, level keeps
        // its prior value, so -1 returns true.
        return level <= 15;
    }

    public boolean isDim() {
        // Inclusive threshold: a light level of exactly 20.0 counts as dim.
        return RotationConfig.lightLevel <= 20.0f;
    }
}

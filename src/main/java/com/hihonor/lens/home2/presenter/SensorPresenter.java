/*
 * Feeds rotation readings to the attached zoom view. startSensor creates one RotationConfig on
 * demand and forwards each change's angle-enable flag and ratio to setZoomState. stopSensor stops
 * that config and drops it, so a later start creates a fresh one, while a second start during a
 * run does nothing.
 */
package com.hihonor.lens.home2.presenter;

import sensor.RotationConfig;

import views.ZoomView;

import android.content.Context;

import com.hihonor.lens.archmvp.presenter.BasePresenter;

public class SensorPresenter extends BasePresenter<ZoomView> {
    public RotationConfig rotationConfig;

    /**
     * stopSensor.
     */
    public void stopSensor(Context context) {
        if (rotationConfig != null) {
            rotationConfig.stop();
            rotationConfig = null;
        }
    }

    /**
     * startSensor.
     */
    public void startSensor(Context context) {
        if (rotationConfig == null) {
            rotationConfig = new RotationConfig();
            rotationConfig.start(context, new RotationConfig.RotationListener() {
                @Override
                public void onChanged(boolean angleEnable, float ratio) {
                    // Changes that arrive with no view attached are dropped.
                    getIViewOpt().ifPresent(view -> notifyZoom(angleEnable, ratio, view));
                }

                private void notifyZoom(boolean angleEnable, float ratio, ZoomView view) {
                    view.setZoomState(angleEnable, ratio);
                }
            });
        }
    }
}

package views;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * The home as home/presenter/SensorPresenter sees it: ambient light, battery state and device
 * orientation.
 */
public interface SensorView extends MvpView {
    /**
     * @param isDim true at 20 lux or less
     * @param lightLevel ambient light in lux
     */
    void onLightChanged(boolean isDim, float lightLevel);

    /**
     * @param enable false while the battery is low
     */
    void onStateChanged(boolean enable);

    /**
     * @param orientation device orientation in degrees (0, 90, 180, 270)
     */
    void onOrientationChangedTo(int orientation);
}

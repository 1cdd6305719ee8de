package views;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * The home as home/presenter/PowerSavingPersenter sees it: it dims and pauses the camera when
 * left untouched.
 */
public interface PowerSavingView extends MvpView {
    /**
     * @return the system screen-off timeout in milliseconds, -1 when unknown
     */
    int getScreenTimeout();

    /**
     * @return true while something (a dialog, a running task) forbids power saving
     */
    boolean isPowerSavingBlocked();

    /**
     * @return true when the current screen may enter (and so leave) power saving
     */
    boolean canEnterPowerSaving();

    void enterPowerSaving();

    void exitPowerSaving(boolean immediately);

    /**
     * @return Settings.System.SCREEN_BRIGHTNESS_MODE (1 automatic)
     */
    int getBrightnessMode();

    /**
     * @param brightness window brightness 0..1, or -1 for the system brightness
     */
    void setBrightnessOverride(float brightness);

    void setPowerSavingEnabled(boolean enabled);
}

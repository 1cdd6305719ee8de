/*
 * Works out how long the home screen may stay idle before it enters power-saving, runs that
 * countdown on a serial timer, and sets the activity window's brightness once at construction.
 * Entering power-saving only posts true to the shared HomeViewModel's scanning value. Brightness
 * is set through reflective calls on the system power service, and each call only logs when the
 * method is absent or fails. After detach the view model reference is null, so a timer task that
 * still fires posts nothing.
 */
package com.hihonor.lens.home2.presenter;

import SYLELIA.SerialExecutor;
import SYLELIA.ThemeUtils;

import logging.Logger2;

import android.content.Context;
import android.provider.Settings;
import android.util.Range;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.lens.archmvp.presenter.BasePresenter;
import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.home2.viewmodel.HomeViewModel;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 节能模式：定时进入节能模式，并设置窗口亮度。
 */
public class PowerSavingPresenter extends BasePresenter<MvpView> {
    private static final String TAG = "PowerSavingPresenter";

    // 最小进入节能时间
    private static final long MIN_ENTER_POWER_SAVING_DELAY = 30_000;

    // 默认进入节能时间
    private static final long DEFAULT_ENTER_POWER_SAVING_DELAY = 60_000;

    private static final int DEFAULT_SCREEN_OFF_TIME = 30_000;

    /**
     * Returned by readScreenOffTimeout when the setting is missing. This makes the timeout -1 ms,
     * which initPowerSavingDelay treats like any timeout outside (0, 30000].
     */
    private static final long CALL_BACK_FAIL = -1;

    private static final float BRIGHTNESS_DEFAULT = -1.0f;

    /**
     * Window brightness used when the reflective brightness conversion yields -1.
     */
    private static final float BRIGHTNESS_ADJUST = 0.7f;

    public HomeViewModel viewModel;

    public long enterPowerSavingDelay;

    public final SerialExecutor timer = new SerialExecutor();

    /**
     * Typed as Object because both transformBrightness overloads look up its methods by name
     * through reflection.
     */
    public Object powerManager;

    /**
     * Constructor.
     *
     * @param activity FragmentActivity
     */
    public PowerSavingPresenter(FragmentActivity activity) {
        viewModel = new ViewModelProvider(activity).get(HomeViewModel.class);
        powerManager = activity.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        initPowerSavingDelay(activity);
        initBrightness(activity);
    }

    /**
     * Only a configured value of 60 s, or 0, falls back to the system timeout. A timeout in (0,
     * 30000] ms gives a 30000 ms delay. Anything else gives 60000, including a -1 read failure or
     * a timeout of 120000. Any other configured value is taken as seconds, so 45 gives 45000 ms.
     */
    public final void initPowerSavingDelay(FragmentActivity activity) {
        int screenOffTimeout = readScreenOffTimeout(activity);
        int screenOffTime = ThemeUtils.readDelaySeconds((int) (DEFAULT_ENTER_POWER_SAVING_DELAY / 1000));
        // 0 表示未配置，使用默认值
        if (screenOffTime == 0) {
            screenOffTime = (int) (DEFAULT_ENTER_POWER_SAVING_DELAY / 1000);
        }
        if (screenOffTime == DEFAULT_ENTER_POWER_SAVING_DELAY / 1000) {
            screenOffTimeout = screenOffTimeout > 0
                    && screenOffTimeout <= MIN_ENTER_POWER_SAVING_DELAY
                    ? DEFAULT_SCREEN_OFF_TIME : DEFAULT_SCREEN_OFF_TIME * 2;
            enterPowerSavingDelay = screenOffTimeout;
        } else {
            enterPowerSavingDelay = screenOffTime * 1000L;
        }
        Logger2.warn(TAG, "enterPowerSavingDelay = " + enterPowerSavingDelay);
    }

    public final int readScreenOffTimeout(Context context) {
        try {
            return Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException exception) {
            Logger2.warn(TAG, "Can not find setting: " + Settings.System.SCREEN_OFF_TIMEOUT
                    + System.lineSeparator() + exception.getCause());
            return (int) CALL_BACK_FAIL;
        }
    }

    /**
     * Falls back to manual mode when the setting is absent, which makes initBrightness apply the
     * system default brightness.
     */
    public final int readBrightnessMode(@NonNull FragmentActivity fragment) {
        return Settings.System.getInt(fragment.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Cancels any pending entry, then queues enterPowerSavingAfterDelay with no delay of its own.
     * It posts the same scanning value as the delayed path.
     */
    public void scheduleEnterPowerSavingNow() {
        timer.cancel();
        timer.execute(this::enterPowerSavingAfterDelay);
    }

    /**
     * 安排异步定时任务，延时后进入节电模式。
     */
    public void scheduleEnterPowerSaving() {
        // Cancelling first means each call restarts the full enterPowerSavingDelay countdown
        // instead of adding a second pending task.
        timer.cancel();
        timer.executeDelayed(this::enterPowerSavingNow, enterPowerSavingDelay);
    }

    /**
     * 取消定时任务。
     */
    public void cancelEnterPowerSaving() {
        Logger2.info(TAG, "cancelEnterPowerSavingMode");
        timer.cancel();
    }

    /**
     * Reflectively calls the power service's setBrightnessAnimationTime(boolean, int). A missing
     * method or a failed or refused invocation is only logged.
     */
    private void transformBrightness(boolean needCallBack, int millisecond) {
        Logger2.debug(TAG, "setBrightnessAnimationTime");
        try {
            Logger2.info(TAG, "animationEnabled=" + needCallBack + ",millisecond=" + millisecond);
            Method setBrightnessAnimationTime = powerManager.getClass()
                    .getMethod("setBrightnessAnimationTime", new Class[]{boolean.class,
                            int.class});
            setBrightnessAnimationTime.invoke(powerManager, needCallBack, millisecond);
        } catch (NoSuchMethodException exception) {
            Logger2.error(TAG, "Cannot found " + "setBrightnessAnimationTime" + " Method");
        } catch (InvocationTargetException exception) {
            Logger2.error(TAG, "InvocationTargetException");
        } catch (IllegalAccessException exception) {
            Logger2.error(TAG, "IllegalAccessException");
        }
    }

    /**
     * Reflectively calls the power service's transformBrightness(int, int, int) and returns its
     * Integer result. A non-Integer result, or any caught reflection failure, leaves -1, which
     * initBrightness treats as unavailable.
     */
    private int transformBrightness(int baseHBM, int baseNBM, int maxBrightness) {
        Logger2.info(TAG, "app: transformBrightness: max = " + baseHBM + ";min = "
                + baseNBM + "; level = " + maxBrightness);
        int res = -1;
        try {
            Method transformBrightness = powerManager.getClass()
                    .getMethod("transformBrightness", new Class[]{int.class, int.class,
                            int.class});
            Object objectRes = transformBrightness.invoke(powerManager, baseHBM, baseNBM,
                    maxBrightness);
            if (objectRes instanceof Integer) {
                res = objectRes == null ? -1 : (Integer) objectRes;
            }
        } catch (NoSuchMethodException exception) {
            Logger2.error(TAG, "transformBrightness,NoSuchMethodException");
        } catch (IllegalAccessException exception) {
            Logger2.error(TAG, "transformBrightness,IllegalAccessException");
        } catch (IllegalArgumentException exception) {
            Logger2.error(TAG, "transformBrightness,IllegalArgumentException");
        } catch (InvocationTargetException exception) {
            Logger2.error(TAG, "transformBrightness,InvocationTargetException");
        } finally {
            Logger2.info(TAG, "app: transformBrightness: brightness = " + res);
        }
        return res;
    }

    public final void enterPowerSavingAfterDelay() {
        if (viewModel != null) {
            viewModel.scanning.postValue(true);
        }
    }

    /**
     * Calls setBrightnessAnimationTime(false, 0) before computing a value. The range bounds, or
     * 255 and 4 when ThemeUtils gives no range, are converted at level 240. A result of 204 gives
     * 204/255 = 0.8, and -1 gives 0.7. Only automatic brightness mode keeps that value. Any other
     * mode sets -1.0f, which WindowManager treats as no override and leaves the system brightness
     * in effect.
     */
    public final void initBrightness(@NonNull FragmentActivity activity) {
        transformBrightness(false, 0);
        Range<Integer> nbmRange = ThemeUtils.getBrightnessRange();
        int brightness;
        brightness = nbmRange != null ? transformBrightness(nbmRange.getUpper(),
                nbmRange.getLower(), 240)
                : transformBrightness(255, 4, 240);
        float windowBrightness = brightness == -1 ? BRIGHTNESS_ADJUST : brightness / 255.0f;
        int mode = readBrightnessMode(activity);
        windowBrightness = mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                ? windowBrightness : BRIGHTNESS_DEFAULT;
        setWindowBrightness(activity, windowBrightness);
    }

    /**
     * The attributes must be written back through setAttributes; changing the returned
     * LayoutParams alone does not update the window.
     */
    public final void setWindowBrightness(@NonNull FragmentActivity activity, float brightness) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = brightness;
        window.setAttributes(layoutParams);
    }

    public final void enterPowerSavingNow() {
        if (viewModel != null) {
            viewModel.scanning.postValue(true);
        }
    }

    @Override
    public void detachIView() {
        // The pending timer task is cancelled before the view model is dropped. The null check in
        // enterPowerSavingNow covers a task that is already running.
        cancelEnterPowerSaving();
        viewModel = null;
        super.detachIView();
    }
}

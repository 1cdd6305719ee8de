/*
 * Runs a screen power-saving mode for the attached view. After the host resumes, a single runnable
 * is posted on a main-looper handler and enters power saving once a computed delay passes. It is
 * only posted while the list of keep-on condition strings is empty and the view reports it can
 * enter power saving. onPause clears the conditions, cancels the runnable and leaves power saving.
 * Reflection on the system power service sets the brightness ratio at construction and turns off
 * brightness animation on resume.
 */
package com.hihonor.lens.home.presenter;

import SYLELIA.ThemeUtils;

import views.PowerSavingView;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Range;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.archmvp.presenter.BasePresenter;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class PowerSavingPersenter extends BasePresenter<PowerSavingView> {
    public static final String TAG =
            LogTagBuilder.build("HonorLens_DocScan_", "PowerSavingPersenter");
    public PowerSavingView view;
    /**
     * Fallback ratio, kept when transformBrightness returns -1.
     */
    public float brightnessRatio = 0.7f;
    /**
     * Duplicates are stored and List.remove drops one occurrence, so a condition added twice must
     * be removed twice before the timer can restart.
     */
    public List<String> keepOnConditions = new ArrayList<>();
    /**
     * Milliseconds, recomputed on every onResume.
     */
    public long enterPowerSavingDelay;
    public boolean inPowerSaving;
    public boolean resumed;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Object powerManager;

    public PowerSavingPersenter(Context context) {
        powerManager = context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        Range<Integer> range = ThemeUtils.getBrightnessRange();
        // Asks the service to map level 240 within the device range, or within 4..255 when
        // ThemeUtils gives no range.
        int brightnessPerCent = range != null ?
                transformBrightness(range.getUpper(), range.getLower(), 240)
                : transformBrightness(255, 4, 240);
        // A result of 204 gives 204 / 255 = 0.8; a result of -1 leaves 0.7.
        brightnessRatio = brightnessPerCent != -1 ? brightnessPerCent / 255f : brightnessRatio;
    }

    /**
     * Held as one instance so removeCallbacks can cancel the exact runnable that was posted.
     */
    public final Runnable enterPowerSavingRunnable = this::enterPowerSavingMode;

    /**
     * The system setting 0 is treated as 60 s. With 60 s, a screen timeout of 15000 ms gives 30000
     * ms, and a timeout of 0, -1 or 120000 ms gives 60000 ms. Any other setting is used directly,
     * so 45 gives 45000 ms.
     */
    public final void updatePowerSavingDelay() {
        int timeout = -1;
        if (view != null) {
            timeout = view.getScreenTimeout();
        }
        int delaySeconds = ThemeUtils.getPowerSavingDelaySeconds();
        if (delaySeconds == 0) {
            delaySeconds = 60;
        }
        if (delaySeconds == 60) {
            if (timeout <= 0 || timeout > 30 * 1000) {
                enterPowerSavingDelay = 60 * 1000;
            } else {
                enterPowerSavingDelay = 30 * 1000;
            }
        } else {
            enterPowerSavingDelay = delaySeconds * 1000L;
        }

        Logger2.i(TAG, "enterPowerSavingDelay = " + enterPowerSavingDelay);
    }

    public final void enterPowerSavingMode() {
        // The block is checked when the runnable fires, not when it is posted.
        if (view != null && view.isPowerSavingBlocked()) {
            Logger2.w(TAG, "enterPowerSavingModeRunnable discard");
            return;
        }
        inPowerSaving = true;
        if (view != null) {
            view.enterPowerSaving();
        }
    }

    public final void exitPowerSavingMode(boolean immediately) {
        // If the view is absent or cannot enter power saving, inPowerSaving stays true.
        if (view != null && view.canEnterPowerSaving() && inPowerSaving) {
            inPowerSaving = false;
            if (view != null) {
                view.exitPowerSaving(immediately);
            }
        }
    }

    private void delayEnterPowerSaving() {
        Logger2.d(TAG, "delayEnterPowerSavingMode mResumed " + resumed);
        // Before onResume nothing is posted, and an earlier post is left in place.
        if (!resumed) {
            return;
        }

        // Removing first restarts the countdown from zero instead of queuing a second entry.
        handler.removeCallbacks(enterPowerSavingRunnable);
        if (view != null && view.canEnterPowerSaving() && keepOnConditions.isEmpty()) {
            handler.postDelayed(enterPowerSavingRunnable, enterPowerSavingDelay);
        }
    }

    public final void removeKeepOnConditionNow(String condition) {
        keepOnConditions.remove(condition);
        // Schedules only when this removal empties the list.
        if (keepOnConditions.size() == 0) {
            delayEnterPowerSaving();
        }
    }

    @Override
    public void attachIView(PowerSavingView view) {
        super.attachIView(view);
        this.view = view;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger2.d(TAG, "onResume");
        resumed = true;
        updatePowerSavingDelay();
        // Brightness animation is turned off, with time 0, before the override is applied.
        setBrightnessAnimation(false, 0);
        if (view != null) {
            // The computed ratio is passed only when the view's brightness mode is 1; otherwise
            // -1f is passed.
            float brightness =
                    view.getBrightnessMode() == 1
                            ? brightnessRatio : -1f;
            view.setBrightnessOverride(brightness);
            view.setPowerSavingEnabled(true);
        }
        delayEnterPowerSaving();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Logger2.d(TAG, "onPause");
        resumed = false;
        // Conditions do not survive a pause, so each resume starts with an empty list.
        keepOnConditions.clear();
        if (view != null) {
            view.setPowerSavingEnabled(false);
        }
        handler.removeCallbacks(enterPowerSavingRunnable);
        // Runs after the cancel, so no queued entry can follow this exit.
        exitPowerSavingMode(false);
    }

    public void resetPowerSaving() {
        // Leaves power saving at once, then restarts the countdown if the list is empty.
        exitPowerSavingMode(true);
        delayEnterPowerSaving();
    }

    public void scheduleEnterPowerSaving() {
        handler.removeCallbacks(enterPowerSavingRunnable);
        // Enters on the next loop pass without checking keep-on conditions; the blocked check
        // still applies.
        handler.post(enterPowerSavingRunnable);
    }

    public void delayEnterPowerSavingIfIdle() {
        if (!inPowerSaving) {
            delayEnterPowerSaving();
        }
    }

    public void addKeepOnCondition(String condition) {
        Logger2.i(TAG, "addKeepOnCondition condition " + condition);

        // Null or empty conditions are ignored.
        if (TextUtils.isEmpty(condition)) {
            return;
        }

        keepOnConditions.add(condition);
        // Cancels a pending entry; nothing is re-posted until the list empties.
        handler.removeCallbacks(enterPowerSavingRunnable);
    }

    public void removeKeepOnCondition(String condition) {
        Logger2.i(TAG, "removeKeepOnCondition condition " + condition);

        if (TextUtils.isEmpty(condition)) {
            return;
        }
        // The removal is queued on the handler, so it runs after messages already posted.
        handler.post(() -> removeKeepOnConditionNow(condition));
    }

    public void checkKeepOnConditions() {
        if (keepOnConditions.isEmpty()) {
            delayEnterPowerSaving();
        }
    }

    public final void setBrightnessAnimation(boolean isEnable, int time) {
        Logger2.i(TAG, "setBrightnessAnimationTime");
        try {
            Logger2.d(TAG, "animationEnabled=" + isEnable + ",millisecond=" + time);
            // A missing method or a failed call is logged and ignored, and brightness animation
            // stays unchanged.
            java.lang.reflect.Method mtd = powerManager.getClass().getMethod(
                    "setBrightnessAnimationTime",
                    boolean.class, int.class);
            mtd.invoke(powerManager, isEnable, time);
        } catch (NoSuchMethodException e) {
            Logger2.e(TAG, "Cannot found setBrightnessAnimationTime Method");
        } catch (InvocationTargetException e) {
            Logger2.e(TAG, "InvocationTargetException");
        } catch (IllegalAccessException e) {
            Logger2.e(TAG, "IllegalAccessException");
        }
    }

    /**
     * Returns the service's Integer result, or -1 when the method is missing, throws or returns a
     * non-Integer.
     */
    public final int transformBrightness(int max, int min, int level) {
        Logger2.d(TAG, "app: transformBrightness: max = " + max + ";min = " + min
                + "; level = " + level);

        int brightness = -1;
        try {
            java.lang.reflect.Method mtd = powerManager.getClass().getMethod(
                    "transformBrightness",
                    int.class, int.class, int.class);
            Object brightnessResult = mtd.invoke(powerManager, max, min, level);
            if (brightnessResult instanceof Integer) {
                Integer result = (Integer) brightnessResult;
                brightness = result != null ? result.intValue() : -1;
            }
        } catch (NoSuchMethodException e) {
            Logger2.e(TAG, "transformBrightness,NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Logger2.e(TAG, "transformBrightness,IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Logger2.e(TAG, "transformBrightness,IllegalArgumentException");
        } catch (InvocationTargetException e) {
            Logger2.e(TAG, "transformBrightness,InvocationTargetException");
        } finally {
            Logger2.d(TAG, "app: transformBrightness: brightness = " + brightness);
        }
        return brightness;
    }
}

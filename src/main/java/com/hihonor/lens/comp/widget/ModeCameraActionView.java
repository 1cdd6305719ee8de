/*
 * Camera action button that toggles an auto-capture mode, stored as a boolean preference that
 * defaults to false. On attach it loads the saved flag and applies it through setAutoMode with the
 * non-change animation. Each click flips the flag through setAutoMode with the change animation.
 * setAutoMode persists the flag, sets the on or off accessibility text and plays the matching JSON
 * animation.
 */
package com.hihonor.lens.comp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.docscan.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

import prefs.PrefsHolder;

public class ModeCameraActionView extends CameraActionView {
    private static final String AUTO_MODE = "auto_mode";

    private static final String AUTO_TAKE_ON_OFF_PATH = "mode/autotake_on_off_bold.json";

    private static final String AUTO_TAKE_OFF_ON_PATH = "mode/autotake_off_on_bold.json";

    private boolean isAutoMode;

    public ModeCameraActionView(Context context) {
        super(context);
    }

    public ModeCameraActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ModeCameraActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both path helpers map true to the off-to-on file and false to the on-to-off file. The two
     * paths in setAnimationForMode therefore differ only in the flag passed to
     * setAndPlayAnimation.
     */
    private String getModeJsonPathByCurrentValue(boolean currentValue) {
        if (currentValue) {
            return AUTO_TAKE_OFF_ON_PATH;
        } else {
            return AUTO_TAKE_ON_OFF_PATH;
        }
    }

    private String getModeJsonPathByNewValue(boolean newValue) {
        if (newValue) {
            return AUTO_TAKE_OFF_ON_PATH;
        } else {
            return AUTO_TAKE_ON_OFF_PATH;
        }
    }

    /**
     * Does not call super.init(); it only registers this view as its own click listener, so clicks
     * reach onClick.
     */
    @Override
    public void init() {
        setOnClickListener(this);
    }

    public boolean isAutoMode() {
        return isAutoMode;
    }

    @Override
    public void onAttachedToWindow() {
        // The flag is read before the parent's attach handling runs, so isAutoMode already holds
        // the saved value by then.
        isAutoMode =
                (boolean) PrefsHolder.getInstance().get(getContext(), AUTO_MODE, Boolean.FALSE);
        super.onAttachedToWindow();
        setAutoMode(isAutoMode, false);
    }

    @Override
    public void onClick(View v) {
        setAutoMode(!isAutoMode, true);
    }

    public void setAnimationForMode(boolean newValue, boolean currentStatus) {
        if (currentStatus) {
            String modeJsonPath = getModeJsonPathByCurrentValue(newValue);

            setAndPlayAnimation(modeJsonPath, false);
        } else {
            String modeJsonPath = getModeJsonPathByNewValue(newValue);

            setAndPlayAnimation(modeJsonPath, true);
        }
    }

    /**
     * currentStatus is the new mode. isTalkBack is passed on as setAnimationForMode's
     * currentStatus: true from onClick picks the change path, and false from attach picks the
     * non-change path.
     */
    public void setAutoMode(boolean currentStatus, boolean isTalkBack) {
        isAutoMode = currentStatus;

        PrefsHolder.getInstance().put(getContext(), AUTO_MODE, isAutoMode);

        int autoModeTxt =
                isAutoMode
                        ? R.string.txt_auto_shutter_turned_on_desc
                        : R.string.txt_auto_shutter_turned_off_desc;
        setContentDescription(getContext().getString(autoModeTxt));

        setAnimationForMode(isAutoMode, isTalkBack);
    }
}

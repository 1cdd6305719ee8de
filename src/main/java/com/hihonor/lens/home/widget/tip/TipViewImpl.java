/*
 * A horizontal layout that shows a single text tip or toast, inflating its content according to
 * the type it is built with and placing itself in a FrameLayout parent. Show and hide calls record
 * message at once but post the view work, so text and visibility change on a later pass of the UI
 * queue. The message TextView is looked up lazily when first needed. Rotation and configuration
 * changes rebuild the layout params, recomputing the top margin and whether the view is turned 180
 * degrees.
 */
package com.hihonor.lens.home.widget.tip;

import framework.ModePageWrapper;
import framework.TipView;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import config.RotationConfig;

import ui.WindowUtil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.lens.home.R;

import java.util.Objects;

/**
 * Tip view impl.
 */
public class TipViewImpl extends LinearLayout implements TipView {

    /**
     * Shared log tag, also returned by getLogTag.
     */
    public static final String TAG = LogTagBuilder.build("ExampleApp_DocScan_", "TipViewImpl");

    public Context context;

    public LayoutInflater inflater;

    /**
     * Chooses the layout in inflateLayout and gates showToast and ensureToastView. It must not be
     * null, since the switch on it would throw.
     */
    public ModePageWrapper type;

    /**
     * Last text passed to showTip or showToast, cleared by hideTip. showTip compares against it
     * only to skip logging a repeat.
     */
    public String message = "";

    /**
     * When false, updateLayoutParams never turns the view, whatever the device rotation.
     */
    public boolean needRotationTips = true;

    /**
     * Null until findMessageView runs, and it stays null for types that inflate no layout.
     */
    public TextView messageView;

    /**
     * Tip view impl.
     *
     * @param context Context.
     * @param type kind of tip to show.
     */
    public TipViewImpl(Context context, ModePageWrapper type) {
        this(context, type, null);
    }

    public TipViewImpl(Context context, ModePageWrapper type, AttributeSet attrs) {
        this(context, type, attrs, 0);
    }

    public TipViewImpl(Context context, ModePageWrapper type, AttributeSet attrs, int defStyleAttr) {
        this(context, type, attrs, defStyleAttr, 0);
    }

    public TipViewImpl(Context context, ModePageWrapper type,
            AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.type = type;
        inflater = LayoutInflater.from(context);
        inflateLayout();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Returns the top margin in pixels. Fold screens get 48 dp upright and 16 dp sideways, tablets
     * the reverse, and all other devices 24 dp. For example, rotation 90 on a fold gives 90 % 180
     * = 90, not 0, so 16 dp. Fold is checked first, so a device reporting both uses the fold
     * values.
     */
    private int getTipTopMargin() {
        int rotation = RotationConfig.rotation;
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        boolean isTablet = DeviceUtil2.isTablet();
        if (isFoldScreen) {
            return rotation % 180 == 0
                    ? ScreenUtil.dpToPx(getContext(), 48.0F)
                    : ScreenUtil.dpToPx(getContext(), 16.0F);
        }
        if (isTablet) {
            return rotation % 180 == 0
                    ? ScreenUtil.dpToPx(getContext(), 16.0F)
                    : ScreenUtil.dpToPx(getContext(), 48.0F);
        }
        return ScreenUtil.dpToPx(getContext(), 24.0F);
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The runnable captures the text argument, so each post shows its own text even if message
     * changes before it runs.
     */
    public void showTip(final String text) {
        if (!Objects.equals(message, text)) {
            Logger2.log(TAG, "Show tip text message:" + text);
        }
        this.message = text;
        this.post(new Runnable() {
            @Override
            public void run() {
                if (messageView == null) {
                    findMessageView();
                }
                if (messageView == null) {
                    Logger2.log(getLogTag(), "showHint messageView is null");
                    return;
                }
                messageView.setText(text);
                showView();
            }
        });
    }

    /**
     * Does nothing unless the view was built with an Activity context. The clear waits for the
     * posted run and is skipped when messageView was never looked up, because this path does not
     * call findMessageView.
     */
    public void hideTip() {
        if (context instanceof Activity) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    if (messageView == null) {
                        Logger2.log(getLogTag(), "hideTip messageView is null");
                        return;
                    }
                    message = "";
                    hideView();
                }
            });
        }
    }

    /**
     * Hide view.
     */
    public void hideView() {
        setVisible(false);
    }

    /**
     * Replaces any existing params with FrameLayout ones, so the parent is expected to be a
     * FrameLayout. The view is turned only when rotation tips are on, the rotation is exactly 180
     * and the device is in phone mode. For example, 90 on a phone, or 180 on a tablet, gives 0.
     */
    public final void updateLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getTipTopMargin();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        int rotation = needRotationTips && RotationConfig.rotation == 180
                && DeviceUtil2.isPhoneMode() ? RotationConfig.rotation : 0;
        WindowUtil.applyRotation(this, rotation, false);
    }

    public void showView() {
        setVisible(true);
    }

    public void showToast(final String message, final int duration) {
        Logger2.log(getLogTag(), "showToast message: " + message + " duration="
                + duration);
        // Only toast tips accept this call; other types return after logging.
        if (type != ModePageWrapper.TIP_TOAST) {
            Logger2.log(getLogTag(), "showToast type error");
            return;
        }
        this.message = message;
        this.post(new Runnable() {
            @Override
            public void run() {
                if (messageView == null) {
                    findMessageView();
                }
                if (messageView == null) {
                    Logger2.log(getLogTag(), "showToast messageView is null");
                    return;
                }
                // The text view is hidden, refilled and shown again within one posted run.
                messageView.setVisibility(INVISIBLE);
                messageView.setText(message);
                messageView.setVisibility(VISIBLE);
                showView();
            }
        });
    }

    /**
     * Only TIP_TEXT_VIEW and TIP_TOAST inflate a layout, attached to this view. Any other type
     * leaves it empty, so messageView is never found.
     */
    public final void inflateLayout() {
        Logger2.log(TAG, "startInflate");
        switch (type) {
            case TIP_TEXT_VIEW:
                inflater.inflate(R.layout.on_screen_hint, this, true);
                break;
            case TIP_TOAST:
                inflater.inflate(R.layout.on_screen_toast, this, true);
                break;
            default:
                break;
        }

    }

    public final void findMessageView() {
        messageView = findViewById(R.id.message);
    }

    /**
     * On rotation changed.
     *
     * @param rotation new rotation.
     */
    public void onRotationChanged(int rotation) {
        // The argument is unused; the position comes from RotationConfig.rotation, which must
        // already hold the new value.
        updateLayoutParams();
    }

    public String getMessage() {
        return message;
    }

    /**
     * Ensure toast view.
     */
    public void ensureToastView() {
        // Posts through a main-looper Handler rather than the view, so the lookup is queued
        // whether or not the view is attached.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only in toast type tip view need care this function
                if (type != ModePageWrapper.TIP_TOAST) {
                    return;
                }
                if (messageView == null) {
                    findMessageView();
                }
            }
        });
    }

    @Override
    public ModePageWrapper getType() {
        return type;
    }

    /**
     * Whether the tip follows the device rotation.
     *
     * @return true: need rotation tip.
     */
    public boolean getNeedRotationTips() {
        return needRotationTips;
    }

    public void setNeedRotationTips(boolean needRotationTips) {
        this.needRotationTips = needRotationTips;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the margin and rotation after any configuration change.
        updateLayoutParams();
    }
}

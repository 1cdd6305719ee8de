/*
 * A tappable text control that tracks whether the torch is on. Each tap flips isOpen, swaps the
 * top drawable, text and content description in setOpen, then reports the new state to the
 * StatusChangeListener. Visibility requests made while the torch is on are held in
 * pendingVisibility and replayed with a fade when setOpen(false) runs, so the control is not
 * hidden while lit. Showing fades in over 250 ms; hiding fades out over 200 ms and applies the new
 * visibility only when the fade ends.
 */
package com.hihonor.lens.home.widget;

import SYLELIA.DeviceUtil2;

import animation.InterpolatorUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.home.R;

/**
 * Torch view.
 */
@SuppressLint("AppCompatCustomView")
public class TorchView extends TextView implements View.OnClickListener {

    /**
     * setOpen keeps this in step with the icon and text; writing it directly leaves them stale.
     */
    public boolean isOpen;

    public StatusChangeListener statusChangeListener;

    /**
     * Holds the visibility asked for while the torch was on, or -1 when nothing is waiting. All
     * View visibility constants are zero or more, so the > -1 check in setOpen tells them apart.
     */
    public int pendingVisibility = -1;

    public TorchView(Context context) {
        this(context, null);
        initView();
    }

    public TorchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public TorchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Animates alpha from 0 to 1, so the caller must already have made the view visible, as
     * setTorchVisibility does.
     */
    public final void fadeIn(View view) {
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0, 1));
        objectAnimator.setDuration(250);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimator.start();
    }

    /**
     * The listener is added before start, so its end callback is not missed.
     */
    public final void fadeOut(View view, Animator.AnimatorListener animatorListener) {
        ObjectAnimator objectAnimator = ObjectAnimator
                .ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1, 0));
        objectAnimator.setDuration(200);
        objectAnimator.addListener(animatorListener);
        objectAnimator.setInterpolator(
                InterpolatorUtils.getInterpolator(getContext(), R.anim.cubic_bezier_interpolator_type_33_33));
        objectAnimator.start();
    }

    /**
     * Set visible; deferred while the torch is open.
     *
     * @param visibility visibility to apply
     * @param needAnimator whether to animate the change
     */
    public void setTorchVisibility(final int visibility, boolean needAnimator) {
        // While open, each request overwrites any earlier one, and nothing changes on screen until
        // setOpen(false).
        if (isOpen) {
            pendingVisibility = visibility;
        } else {
            if (!needAnimator) {
                setVisibility(visibility);
                return;
            }
            // When showing, visibility is set first so the fade-in is drawn; when hiding, the view
            // keeps its state until the fade-out ends.
            if (visibility == VISIBLE) {
                setVisibility(visibility);
                fadeIn(this);
            } else {
                fadeOut(this, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Visibility changes only when the fade ends, so the view keeps its space
                        // until then. The alpha goes back to 1 so a later show without animation
                        // is seen.
                        setVisibility(visibility);
                        setAlpha(1f);
                    }
                });
            }

        }
    }

    public final void initView() {
        setOpen(false);
        setOnClickListener(this);
        setCompoundDrawablePadding(
                DeviceUtil2.getThemeDimensionPixelSize(getContext(), 33620316));
    }

    /**
     * The state is toggled before notifying, so the listener gets the new state: a tap while
     * closed passes true.
     */
    @Override
    public void onClick(View v) {
        setOpen(!isOpen);
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChanged(isOpen);
        }
    }

    /**
     * set open.
     *
     * @param isOpen whether the torch is on
     */
    @SuppressLint("WrongConstant")
    public void setOpen(boolean isOpen) {
        // The field is set first because the replay below calls setTorchVisibility, which must see
        // isOpen as false or it would store the request again.
        this.isOpen = isOpen;
        Drawable drawable;
        if (isOpen) {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.motion_flashlight_off_bg);
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            setText(R.string.code_scan_tap_close);
            setContentDescription(getResources().getString(R.string.code_scan_tap_close));
        } else {
            drawable = AppCompatResources.getDrawable(getContext(), R.drawable.motion_flashlight_on_bg);
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            setText(R.string.code_scan_tap_illuminate);
            setContentDescription(getResources().getString(R.string.code_scan_tap_illuminate));
            // A held request is replayed with animation and then cleared. For example, GONE asked
            // for while the torch was on now fades out. The call cannot store a new pending value
            // because isOpen is already false.
            if (pendingVisibility > -1) {
                setTorchVisibility(pendingVisibility, true);
                pendingVisibility = -1;
            }
        }
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * Status Change Listener.
     */
    public interface StatusChangeListener {
        /**
         * On status changed.
         *
         * @param open whether the torch is on.
         */
        void onStatusChanged(boolean open);
    }

}

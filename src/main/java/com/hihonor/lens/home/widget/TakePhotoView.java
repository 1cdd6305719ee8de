/*
 * Moves a shutter button image between an idle look, a dimmed look, an inactive look with a
 * spinner, and enabled or disabled looks. It does this by recolouring the two layers of one
 * layered drawable and by swapping the image or the foreground. initDrawables, which every
 * constructor calls, splits the layered resource into a ring (layer 0) and a fill (layer 1) and
 * prepares the loading spinner. The state methods then change those shared layer objects and set
 * that drawable as the image. setShutterEnabled instead loads fresh drawables by resource id, so a
 * later state method is what brings the shared layered drawable back.
 */
package com.hihonor.lens.home.widget;

import loading.LoadingDrawable;

import SYLELIA.ScreenUtil;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

/**
 * 普通拍照控件
 */
public class TakePhotoView extends HwImageView {
    /**
     * Fill colour for the dimmed state, and ring stroke colour in every state except loading.
     */
    public final int translucentWhite = Color.parseColor("#40FFFFFF");
    public final int inactiveColor = Color.parseColor("#808080");

    /**
     * Ring stroke width in pixels, set once in initDrawables.
     */
    public int strokeWidth;
    public final int idleColor = Color.WHITE;

    public Drawable defaultDrawable;
    public GradientDrawable fillDrawable;
    public GradientDrawable ringDrawable;

    public LoadingDrawable loadingDrawable;

    public TakePhotoView(@NonNull Context context) {
        super(context);
        initDrawables(context);
    }

    public TakePhotoView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    public TakePhotoView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables(context);
    }

    private void initDrawables(Context context) {
        strokeWidth = ScreenUtil.dpToPx(context, 2.5f);
        defaultDrawable = AppCompatResources.getDrawable(context, R.drawable.keyguard_shutter_button_unenable);
        // If the resource is not layered, or a layer is not a GradientDrawable, the matching field
        // stays null and every state method skips that layer.
        if (defaultDrawable instanceof LayerDrawable) {
            Drawable ring = ((LayerDrawable) defaultDrawable).getDrawable(0);
            Drawable fill = ((LayerDrawable) defaultDrawable).getDrawable(1);
            if (fill instanceof GradientDrawable) {
                fillDrawable = (GradientDrawable) fill;
            }
            if (ring instanceof GradientDrawable) {
                ringDrawable = (GradientDrawable) ring;
            }
        }
        loadingDrawable = new LoadingDrawable();
        loadingDrawable.setStrokeWidth(ScreenUtil.dpToPx(context, 1))
                .setSize(ScreenUtil.getDimenSizeSafe(context, R.dimen.shutter_button_drawable_size))
                .setColor(ScreenUtil.getColorRes(context, R.color.shutterbutton_loading_ring_drawable_color));
    }

    /**
     * Animates only the fill colour; it does not change the clickable flag itself. Asking for the
     * current state does nothing. Going from clickable to not clickable fades white to translucent
     * white over 200 ms, and the reverse fades back.
     */
    public void animateClickable(boolean clickable) {
        if (clickable == isClickable()) {
            return;
        }

        boolean currentClickable = isClickable();
        ValueAnimator animator = ValueAnimator.ofArgb(
                currentClickable ? idleColor : translucentWhite,
                currentClickable ? translucentWhite : idleColor);
        animator.setDuration(200);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(this::onFillColorUpdate);
        // Started later on the UI thread. startColorAnimator starts it only if the ring layer
        // exists.
        post(() -> startColorAnimator(animator));
    }

    /**
     * Same as showIdle, except that the fill is left translucent instead of white.
     */
    public void resetToDefault() {
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stopLoading();
        }
        if (ringDrawable != null) {
            ringDrawable.setStroke(strokeWidth, translucentWhite);
        }
        if (fillDrawable != null) {
            fillDrawable.setColor(translucentWhite);
        }
        setImageDrawable(defaultDrawable);
        // Clears the spinner that startLoading set as the foreground.
        setForeground(null);
    }

    public final void startColorAnimator(ValueAnimator animator) {
        if (ringDrawable != null) {
            ringDrawable.setStroke(strokeWidth, translucentWhite);
            animator.start();
        }
    }

    /**
     * Loads a new drawable from the resource, so the layer fields no longer belong to what is
     * shown until a state method sets defaultDrawable again.
     */
    public void setShutterEnabled(boolean enabled) {
        if (enabled) {
            setClickable(true);
            setImageResource(R.drawable.keyguard_shutter_button);
        } else {
            setClickable(false);
            setImageResource(R.drawable.keyguard_shutter_button_unenable);
        }
    }

    public void showIdle() {
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stopLoading();
        }
        if (ringDrawable != null) {
            ringDrawable.setStroke(strokeWidth, translucentWhite);
        }
        if (fillDrawable != null) {
            fillDrawable.setColor(idleColor);
        }
        setImageDrawable(defaultDrawable);
        setForeground(null);
    }

    public void startLoading() {
        // Returns early if the spinner is already running, so repeated calls neither restyle nor
        // restart it.
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            return;
        }

        if (ringDrawable != null) {
            // Colour 0 is fully transparent, which hides the ring while the spinner turns.
            ringDrawable.setStroke(strokeWidth, 0);
        }
        if (fillDrawable != null) {
            fillDrawable.setColor(inactiveColor);
        }
        setImageDrawable(defaultDrawable);
        setForeground(loadingDrawable);
        // Every constructor path creates loadingDrawable, so it is non-null here.
        loadingDrawable.start();
    }

    public final void onFillColorUpdate(ValueAnimator animator) {
        // Each frame writes the animated ARGB value into the shared fill layer; nothing happens if
        // either drawable is missing.
        int fillColor = (int) animator.getAnimatedValue();
        if (fillDrawable != null && defaultDrawable != null) {
            fillDrawable.setColor(fillColor);
            setImageDrawable(defaultDrawable);
        }
    }
}

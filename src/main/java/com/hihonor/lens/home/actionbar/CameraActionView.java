/*
 * A Lottie animation button that switches between an open image and a closed image on each click,
 * dims while pressed or disabled, and can load and play an animation asset by name. Every
 * constructor reaches the three-argument one, which calls init to make the view its own click
 * listener. Each attach to a window applies a rotation and reapplies the stored open flag, so the
 * shown image matches the flag. setAndPlayAnimation detaches the load listener and animator
 * listener left by its previous call before adding new ones, so older calls no longer act on this
 * view.
 */
package com.hihonor.lens.home.actionbar;

import rotation.RotationConfig;

import util.AssetNameUtil;
import SYLELIA.DeviceUtil2;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.value.LottieValueCallback;

import viewrotation.ViewRotator;

import logging.Logger2;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.SimpleColorFilter;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieProperty;

public class CameraActionView extends LottieAnimationView implements View.OnClickListener {
    /**
     * Used both as the alpha factor for the disabled state and as the alpha shown while a finger
     * is down.
     */
    private static final float DEFAULT_DISABLED_ALPHA = 0.4f;
    private static final String TAG = "CameraActionView";
    private LottieListener lottieListener;
    private LottieTask<LottieComposition> lottieTask;
    private Animator.AnimatorListener animatorListener;
    /**
     * Decides which resource setOpen shows. It starts false, so a newly attached view shows the
     * close resource.
     */
    private boolean open;

    public CameraActionView(Context context) {
        this(context, null);
    }

    /**
     * Multiplies the enabled factor by the transparency: enabled with 1.0 gives alpha 1.0, and
     * disabled with 1.0 gives 0.4 × 1.0 = 0.4.
     */
    private void setRealAlpha(boolean enabled, float transparency) {
        float alpha = enabled ? 1.0f : DEFAULT_DISABLED_ALPHA;
        super.setAlpha(alpha * transparency);
    }

    /**
     * While both of these return 0, setOpen passes 0 to setImageResource for either state.
     */
    public int getCloseResId() {
        return 0;
    }

    public int getOpenResId() {
        return 0;
    }

    public void init() {
        setOnClickListener(this);
    }

    public boolean isOpen() {
        return this.open;
    }

    @Override // com.airbnb.lottie.LottieAnimationView, android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The rotation is applied on every attach: RotationConfig.phoneRotation in phone mode,
        // otherwise 0.
        ViewRotator.rotate(this, DeviceUtil2.isPhoneMode() ? RotationConfig.phoneRotation : 0);
        // Reapplies the image for the current flag, because the resource may have been set before
        // the view had a window.
        setOpen(this.open);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        setOpen(!this.open);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent event) {
        // Press feedback sets alpha to 0.4 on down and back to 1.0 on up or cancel. Other actions,
        // such as move, leave it unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(DEFAULT_DISABLED_ALPHA);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            setAlpha(1.0f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            setAlpha(1.0f);
        }
        // Passing the event to super keeps the normal click handling, which is what eventually
        // calls onClick.
        return super.onTouchEvent(event);
    }

    public void setAndPlayAnimation(String assetName, boolean isSkipPlay) {
        setAndPlayAnimation(assetName, isSkipPlay, null);
    }

    public void setColor(@ColorInt int color) {
        SimpleColorFilter porterDuffColorFilter = new SimpleColorFilter(color);
        // The "**" key path matches every layer of the composition, so the whole animation takes
        // this single color.
        addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new LottieValueCallback<>(porterDuffColorFilter));
    }

    @Override // android.view.View
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled gives full alpha 1.0 and disabled gives 0.4.
        setRealAlpha(enabled, 1.0f);
    }

    public void setOpen(boolean open) {
        this.open = open;
        setImageResource(open ? getOpenResId() : getCloseResId());
    }

    public CameraActionView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CameraActionView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // init runs here so that every construction path registers the click listener.
        init();
    }

    public void setAndPlayAnimation(String assetName, boolean isSkipPlay, Runnable onEnd) {
        Logger2.info(TAG, "setAndPlayAnimation:" + assetName + ", isSkipPlay:" + isSkipPlay);
        // A null or empty name returns after logging. The current animation and its listeners are
        // left untouched.
        if (TextUtils.isEmpty(assetName)) {
            return;
        }
        // The asset actually loaded is the name returned by AssetNameUtil for the current
        // typeface, which may differ from the one passed in.
        String assetNameAfterTypeFaceChecked = AssetNameUtil.getAssetNameAfterTypeFaceChecked(getContext(), assetName);
        Logger2.info(TAG, "getAssetNameAfterTypeFaceChecked:" + assetNameAfterTypeFaceChecked);
        LottieTask<LottieComposition> previousTask = this.lottieTask;
        // Removing the old listener stops an earlier, slower load from later replacing this call's
        // composition.
        if (previousTask != null && this.lottieListener != null) {
            previousTask.removeListener(this.lottieListener);
        }
        this.lottieTask = LottieCompositionFactory.fromAsset(getContext(), assetNameAfterTypeFaceChecked);
        this.lottieListener = new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition loadLottie) {
                CameraActionView.this.setComposition(loadLottie);
                CameraActionView.this.playAnimation();
                // With skipping, playback starts and then jumps at once to progress 1.0, so only
                // the final frame is seen.
                if (isSkipPlay) {
                    CameraActionView.this.setProgress(1.0f);
                }
            }
        };
        this.lottieTask.addListener(this.lottieListener);
        // The previous call's listener is removed, so only this call's onEnd runs when an animation
        // ends.
        if (this.animatorListener != null) {
            removeAnimatorListener(this.animatorListener);
        }
        this.animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled animation snaps to its last frame, so the view is never left on a
                // middle frame.
                CameraActionView.this.setProgress(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // onEnd is null when the call came through the two-argument overload.
                if (onEnd != null) {
                    onEnd.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        };
        // This listener stays registered on the view until the next call to this method removes
        // it.
        addAnimatorListener(this.animatorListener);
    }
}

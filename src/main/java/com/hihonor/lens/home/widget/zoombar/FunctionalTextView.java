/*
 * Wraps TextView with three extras: a dark shadow behind the text, half opacity while pressed, and
 * an extra drawable state supplied through AntiColorHelper. Auto-rotation is switched on from XML
 * attributes in the constructor or later by setAutoRotateEnable. applyRotation hands angles to the
 * inner RotationApplier, which adjusts them for tablets and for the 180-degree-only mode before
 * passing them to the RotateHelper. The anti-color effect shows only while both antiColorActive
 * and antiColorEnabled are true, and updateAntiColor must run after either of them, or
 * lightBackground, changes.
 */
package com.hihonor.lens.home.widget.zoombar;

import helper.AntiColorHelper;
import rotate.RotateHelper;

import SYLELIA.DeviceUtil2;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.camera.ViewRotationCallback;

import com.hihonor.lens.home.R;

@SuppressLint("AppCompatCustomView")
public class FunctionalTextView extends TextView {
    public static final String TAG =
            LogTagBuilder.build("DemoApp_DocScan_", "FunctionalTextView");

    public AntiColorHelper antiColorHelper;

    /**
     * Null while auto-rotation is off; RotationApplier then returns early, so applyRotation has no
     * effect.
     */
    public RotateHelper autoRotator;

    public RotationApplier rotationApplier = new RotationApplier();

    // 防亮屏效果开关标识
    public boolean antiColorEnabled = true;

    /**
     * When true, angles that are not a multiple of 180 become 0, and the rotator's second argument
     * is always false.
     */
    public boolean rotateOnlyIn180;

    public boolean antiColorActive;

    public boolean lightBackground;

    /**
     * Built on the first onCreateDrawableState call and reused after that.
     */
    public AntiColorHelper.DrawableStateCallback drawableStateCallback;

    /**
     * The extra state the helper can merge into the drawable state when the anti-color effect is
     * on.
     */
    public static final int[] antiColorStates = new int[]{R.attr.white_background};

    public FunctionalTextView(Context context) {
        this(context, null);
    }

    public FunctionalTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FunctionalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 添加黑色半透明阴影
        setShadowLayer(2f, 0f, 0f, 0x99000000);

        antiColorHelper = new AntiColorHelper(this);

        // A view built in code has no attributes, so it starts with rotation off until
        // setAutoRotateEnable(true) is called.
        if (attrs == null) {
            rotateOnlyIn180 = false;
            autoRotator = null;
            return;
        }

        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.FunctionalView);
        boolean autoRotateEnable =
                typedArray.getBoolean(R.styleable.FunctionalView_autoRotateEnable, false);
        this.rotateOnlyIn180 =
                typedArray.getBoolean(R.styleable.FunctionalView_rotateOnlyIn180, false);
        // The TypedArray is recycled only after both flags are read, because it must not be used
        // after recycle.
        typedArray.recycle();

        if (autoRotateEnable) {
            autoRotator = new RotateHelper(new ViewRotationCallback(this));
        } else {
            autoRotator = null;
        }
    }

    /**
     * Passes the combined flag and lightBackground to the helper; setAntiColorEnable calls it, and
     * anyone changing antiColorActive or lightBackground must call it too.
     */
    public final void updateAntiColor() {
        if (antiColorHelper != null) {
            // Disabling leaves antiColorActive untouched, so enabling again brings the effect
            // back.
            boolean active = antiColorActive && antiColorEnabled;
            Logger2.debug(TAG, "updateAntiColor:" + active);
            antiColorHelper.setAntiColor(active, lightBackground);
        }
    }

    /**
     * 标识防亮屏效果是否可用
     *
     * @param enable enable
     */
    public void setAntiColorEnable(boolean enable) {
        antiColorEnabled = enable;
        updateAntiColor();
    }

    /**
     * 调用该方法设置是否开启自动旋转
     *
     * @param autoRotateEnable true：开启自动旋转，false：关闭自动旋转
     */
    public void setAutoRotateEnable(boolean autoRotateEnable) {
        // Each true call builds a fresh RotateHelper and drops the old one with whatever state it
        // held.
        if (autoRotateEnable) {
            autoRotator = new RotateHelper(new ViewRotationCallback(this));
        } else {
            autoRotator = null;
        }
    }

    /**
     * 按下时使用硬件层并降低透明度
     *
     * @param pressed pressed
     */
    @Override
    public void setPressed(boolean pressed) {
        // A hardware layer is set only on the change from not pressed to pressed. Any other call,
        // including a repeated true, goes back to no layer. buildLayer runs only when attached,
        // because building a layer needs a window.
        if (!isPressed() && pressed) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (isAttachedToWindow()) {
                buildLayer();
            }
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // On a disabled view the layer type still changes, but the pressed state and alpha stay as
        // they were.
        if (!isEnabled()) {
            return;
        }
        super.setPressed(pressed);
        // Reads isPressed after super, so alpha follows the state actually stored: 0.5 pressed,
        // 1.0 otherwise.
        setAlpha(isPressed() ? 0.5f : 1.0f);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        if (antiColorHelper != null) {
            if (drawableStateCallback == null) {
                drawableStateCallback =
                        new AntiColorHelper.DrawableStateCallback() {
                            @Override
                            public int[] mergeStates(int[] baseState, int[] additionalState) {
                                return mergeDrawableStates(baseState, additionalState);
                            }

                            @Override
                            public int[] createDrawableState(int drawableStateSize) {
                                // Calls TextView's own version so the helper gets the base state
                                // without entering this override again, which would recurse.
                                return FunctionalTextView.super.onCreateDrawableState(
                                        drawableStateSize);
                            }
                        };
            }
            return antiColorHelper.onCreateDrawableState(
                    extraSpace, drawableStateCallback, antiColorStates);
        }
        return super.onCreateDrawableState(extraSpace);
    }

    /**
     * 应用屏幕旋转角度
     *
     * @param degree  旋转角度
     * @param restore restore
     */
    public void applyRotation(int degree, boolean restore) {
        rotationApplier.rotateTo(degree, restore);
    }

    public class RotationApplier {
        public final void rotateTo(int degree, boolean restore) {
            if (autoRotator == null) {
                return;
            }
            if (DeviceUtil2.isTablet()) {
                // Tablets shift the angle by 90 and wrap at 360: 90 becomes 180, 270 becomes 0.
                degree = (degree + 90) % 360;
            }
            // Example with the flag set: 90 rotates to 0 and 180 rotates to 180, both with a false
            // second argument; without the flag the second argument is the inverse of restore.
            if (rotateOnlyIn180 && (degree % 180) != 0) {
                autoRotator.rotateTo(0, false);
            } else {
                autoRotator.rotateTo(degree, !rotateOnlyIn180 && !restore);
            }
        }
    }
}

/*
 * FrameLayout counterpart of the vision base view, holding a config, a draw matrix and bound
 * presenters. bindPresenter attaches a presenter, adds it as a lifecycle observer when the context
 * is a FragmentActivity, and records it; detaching from the window releases all of them. Configs
 * set through setVisionConfig pass through applyVisionConfig, which resolves the caller's settings
 * before storing the config, so overrides of that method see the resolved config.
 */
package com.hihonor.lens.vision.view;

import callback.VisionCallback;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.vision.presenter.VisionBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础视图组类
 *
 */
public abstract class VisionBaseViewGroup extends FrameLayout {
    /**
     * 视图配置参数
     */
    public VisionConfig visionConfig;

    public Matrix drawMatrix;

    /**
     * Presenters bound to this group, each with its callback; emptied by releasePresenters.
     */
    public final HashMap<VisionBasePresenter<VisionCallback>, VisionCallback> presenterMap = new HashMap<>();

    /**
     * 日志输出的默认TAG
     */
    public final String logTag = VisionBaseViewGroup.class.getSimpleName();

    public VisionBaseViewGroup(Context context) {
        this(context, null);
    }

    public VisionBaseViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionBaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VisionBaseViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        visionConfig = new VisionConfig();
        // The initial matrix is the group's own transform; setDrawMatrix only stores a new one and
        // redraws, with no radius derivation.
        drawMatrix = getMatrix();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching is the only place presenters are released here, so a reattached group has none
        // until they are bound again.
        releasePresenters();
    }

    public void setDrawMatrix(Matrix matrix) {
        drawMatrix = matrix;
        invalidate();
    }

    public void setVisionConfig(@NonNull VisionConfig visionConfig) {
        applyVisionConfig(visionConfig);
    }

    /**
     * Takes the config with the caller's settings resolved; subclasses create their views from it.
     */
    public void applyVisionConfig(@NonNull VisionConfig visionConfig) {
        // Caller settings are applied to the passed object before it becomes this group's config.
        visionConfig.applyCallerSettings();
        this.visionConfig = visionConfig;
    }

    public @NonNull
    VisionConfig getVisionConfig() {
        return visionConfig;
    }

    public <P extends VisionBasePresenter, V extends VisionCallback> P bindPresenter(@NonNull P basePresenter,
                                                                                     @NonNull V baseCallback) {
        basePresenter.attachView(baseCallback);
        if (getContext() instanceof FragmentActivity) {
            ((FragmentActivity) getContext()).getLifecycle().addObserver(basePresenter);
        }
        presenterMap.put(basePresenter, baseCallback);
        return basePresenter;
    }

    public final void releasePresenters() {
        for (Map.Entry<VisionBasePresenter<VisionCallback>, VisionCallback> iteratorItem : presenterMap.entrySet()) {
            // Skips a null key; for every other key the view is detached before the lifecycle
            // observer is removed.
            if (iteratorItem.getKey() instanceof VisionBasePresenter) {
                iteratorItem.getKey().detachView();
                // The observer is removed directly on whichever thread calls this method.
                if (getContext() instanceof FragmentActivity) {
                    ((FragmentActivity) getContext()).getLifecycle().removeObserver(iteratorItem.getKey());
                }
            }
        }
        // The map is cleared once after the loop, not per entry, so it is not changed during
        // iteration.
        presenterMap.clear();
    }

    @NonNull
    public Matrix getDrawMatrix() {
        return drawMatrix;
    }
}

/*
 * Base custom view for the vision overlay. It keeps a draw matrix, a config and the presenters it
 * has bound, and derives marker radii from the matrix. bindPresenter attaches a presenter to its
 * callback, registers it with the host activity's lifecycle when the context is a
 * FragmentActivity, and records the pair. Detaching from the window calls releasePresenters, which
 * undoes all three steps for every recorded pair. setDrawMatrix stores a matrix, recomputes the
 * radii through updateScale and redraws, so the radius fields are only current after a matrix has
 * been set that way.
 */
package com.hihonor.lens.vision.view;

import SYLELIA.ScreenUtil;

import app.tellaren.ToggleView;

import callback.VisionCallback;

import geometry.GeometryMapper;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.vision.VisionConfig;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.lens.vision.presenter.VisionBasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础视图类
 *
 */
public abstract class VisionBaseView extends View {
    /**
     * Bound presenters keyed to the callback each was attached with; binding the same presenter
     * again replaces its callback in this map.
     */
    public final HashMap<VisionBasePresenter<VisionCallback>, VisionCallback> presenterMap = new HashMap<>();

    public VisionConfig visionConfig;

    public Matrix drawMatrix;

    /**
     * 高亮放大系数
     */
    public float scale = 1.0F;

    /**
     * On-screen marker radius: markRadius times the clamped scale, filled in by updateScale.
     */
    public int scaledRadius;
    /**
     * Marker radius divided by the matrix's raw x scale, i.e. the on-screen radius expressed in
     * the matrix's source units.
     */
    public int markRadiusInBitmap;

    /**
     * 原始圆点半径, 非经过放大的半径
     */
    public int markRadius;

    /**
     * 日志输出的默认TAG
     */
    public final String logTag = VisionBaseView.class.getSimpleName();

    public VisionBaseView(Context context) {
        this(context, null);
    }

    public VisionBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VisionBaseView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        visionConfig = new VisionConfig();
        // Starts from the view's own transform matrix; updateScale is not run here, so
        // scaledRadius and markRadiusInBitmap stay 0 until setDrawMatrix is called.
        drawMatrix = getMatrix();

        // 把原始圆点半径转化为像素值
        markRadius = ScreenUtil.dpToPx(getContext(), 12.0F);
    }

    /**
     * Removes child from this view's parent and adds it back to that same parent, so it ends as
     * the parent's last child; nothing happens while this view has no parent.
     */
    public void moveToParent(View child) {
        ViewParent parent = getParent();
        if (null == parent) {
            return;
        }
        ViewGroup parentViewGroup = (ViewGroup) parent;
        if (null != getParent()) {
            ViewGroup ownerGroup = (ViewGroup) getParent();
            ownerGroup.removeView(child);
        }
        parentViewGroup.addView(child);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Presenters are released whenever the view leaves the window, so each must be bound again
        // after it is reattached.
        releasePresenters();
    }

    public void setDrawMatrix(Matrix matrix) {
        drawMatrix = matrix;
        // 更新放大后的标记圆点半径
        updateScale();
        invalidate();
    }

    public void setVisionConfig(@NonNull VisionConfig visionConfig) {
        this.visionConfig = visionConfig;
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

    public void releasePresenters() {
        for (Map.Entry<VisionBasePresenter<VisionCallback>, VisionCallback> iteratorItem : presenterMap.entrySet()) {
            // The type test only filters out a null key, which HashMap allows.
            if (iteratorItem.getKey() instanceof VisionBasePresenter) {
                iteratorItem.getKey().detachView();
                if (getContext() instanceof FragmentActivity) {
                    // This also runs on the recognition worker thread (VisionOverLayout.pauseOverlays),
                    // and the lifecycle takes observer changes on the main thread only.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    VisionBasePresenter<VisionCallback> presenter = iteratorItem.getKey();
                    activity.runOnUiThread(() -> activity.getLifecycle().removeObserver(presenter));
                }
            }
        }
        // Clearing once after the loop, rather than removing entries inside it, avoids changing
        // the map while its entry set is being iterated.
        presenterMap.clear();
    }

    public void setConfigEnabled(boolean enabled) {
        // The config flag and the context's toggle change together, and only when the context
        // implements ToggleView; otherwise the call does nothing.
        if (getContext() instanceof ToggleView) {
            getVisionConfig().toggleEnabled = enabled;
            ((ToggleView) getContext()).setToggleEnabled(enabled);
        }
    }

    public void refreshOverlay() {
        ViewParent parent = getParent();
        // Only a direct VisionOverLayout parent is asked to refresh; with any other parent the
        // call does nothing.
        if (parent instanceof VisionOverLayout) {
            ((VisionOverLayout) parent).refreshHighlightAsync();
        }
    }

    @NonNull
    public Matrix getDrawMatrix() {
        return drawMatrix;
    }

    /**
     * 获取放大后的圆点半径
     *
     * @return 圆点半径
     */
    public int getMarkRadiusInBitmap() {
        return markRadiusInBitmap;
    }

    /**
     * 根据matrix中的x的缩放值，更新点的半径
     */
    public final void updateScale() {
        // The x scale is clamped to 1.0..1.5 for the on-screen radius, while the bitmap radius
        // divides by the unclamped value. Example with markRadius 36: a scale of 2.0 gives scale
        // 1.5, scaledRadius 54, markRadiusInBitmap 27; a scale of 0.5 gives scale 1.0,
        // scaledRadius 36, markRadiusInBitmap 72.
        float scaleFactor = GeometryMapper.getMatrixValue(getDrawMatrix(), Matrix.MSCALE_X);
        float clampedScale = scaleFactor;
        if (scaleFactor > 1.5F) {
            clampedScale = 1.5F;
        } else if (scaleFactor < 1.0F) {
            clampedScale = 1.0F;
        }
        scale = clampedScale;
        scaledRadius = (int) (markRadius * scale);
        markRadiusInBitmap = (int) (scaledRadius / scaleFactor);
    }

    public @NonNull
    VisionConfig getVisionConfig() {
        return visionConfig;
    }
}

/*
 * Supplies a drag shadow that draws a bitmap clipped to an outline path with a soft shadow,
 * animating its scale and, on API 33 and up, a shader-driven ripple across the bitmap.
 * DragShadowState gathers the settings through chained setters, and attachTo builds the shadow
 * from them. The caller drives the phases in order: onDragStart starts the entry animators and the
 * wave, onDragMove switches to the scale animation once the pointer passes the touch slop, and
 * onDragEnd runs a settle animation. Animator listeners write the shared fields dragScale,
 * fraction and waveProgress, then call updateShadow to trigger a redraw. onDrawShadow reads those
 * fields and the sizes cached by onProvideShadowMetrics.
 */
package app.drag;

import app.text.DisplayUtils;

import app.wave.ShaderSource;

import app.anim.AnimatorFactory;

import app.render.RuntimeShaderFactory;

import app.wave.ShaderPreloader;

import geometry.BitmapUtils2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RuntimeShader;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.hihonor.lens.overlaynew.VisionOverlayLayout;

public class WaveDragShadowBuilder extends View.DragShadowBuilder {

    /**
     * Mutable settings read directly by the outer class; each setter returns this so calls can be
     * chained. scale defaults to 0, which makes onProvideShadowMetrics compute a zero size and
     * fall back to a 1x1 shadow.
     */
    public static class DragShadowState {
        /**
         * Touch offset inside the bitmap: subtracted from the bitmap centre to place the wave
         * centre, and added, times scale, to the draw position until fraction reaches 1.
         */
        private float offsetX;
        private float offsetY;
        private Bitmap bitmap;
        /**
         * Used twice in onDrawShadow: drawn with the shadow paint and then used as the clip for
         * the bitmap.
         */
        private Path outline = new Path();
        private float scale;
        private float animationScale = 1f;
        private boolean animationsEnabled = true;
        private boolean waveEnabled = true;

        public DragShadowState setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public DragShadowState setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public DragShadowState setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public DragShadowState setOutline(Path outline) {
            this.outline = outline;
            return this;
        }

        public DragShadowState setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public DragShadowState setAnimationScale(float animationScale) {
            this.animationScale = animationScale;
            return this;
        }

        public DragShadowState setWaveEnabled(boolean waveEnabled) {
            this.waveEnabled = waveEnabled;
            return this;
        }

        /**
         * Creates the builder with the layout's context, hands it to layout.setDragShadow, and
         * returns it so the caller can forward the drag callbacks.
         */
        public WaveDragShadowBuilder attachTo(VisionOverlayLayout layout) {
            WaveDragShadowBuilder builder = new WaveDragShadowBuilder(layout.getContext(), this);
            layout.setDragShadow(builder);
            return builder;
        }
    }

    private final DragShadowState state;

    /**
     * Current animated scale multiplier, 1 at rest; written by every update listener and used as
     * the start value of the scale and settle animators.
     */
    private float dragScale = 1f;
    private final int touchSlop;
    private final Paint outlinePaint;
    private Paint wavePaint;
    private AnimatorSet entryAnimators;
    private ValueAnimator scaleAnimator;
    /**
     * Reference point for the slop test and the settle duration; set by the first onDragMove while
     * both are still 0.
     */
    private float startX, startY;
    /**
     * Once true, onDragMove returns early and settle updates drive fraction back down.
     */
    private boolean dragStarted = false;
    /**
     * Blend from 0 to 1 that removes the touch offset from the draw position: the release animator
     * raises it, and the settle animator lowers it again as 1 minus its fraction.
     */
    private float fraction = 0f;
    /**
     * The wave paint is used only while this is strictly between 0 and 1; the end listener sets it
     * to 1 to restore the plain bitmap.
     */
    private float waveProgress = 0f;
    /**
     * Bitmap size times scale, cached by onProvideShadowMetrics; stays 0 until that runs with a
     * valid bitmap.
     */
    private float shadowWidth = 0f;
    private float shadowHeight = 0f;
    private ValueAnimator waveAnimator;
    /**
     * Together with frameIntervalMs, used to throttle shader updates in onWaveUpdate.
     */
    private long lastFrameTime;
    private int frameIntervalMs = 16;

    /**
     * The fresh ImageView gives the base class a view to hold. The outline paint is transparent,
     * so only its shadow layer (20dp blur, 10dp downward, translucent black) is meant to show.
     */
    private WaveDragShadowBuilder(@NonNull Context context, @NonNull DragShadowState state) {
        super(new ImageView(context));
        this.state = state;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.TRANSPARENT);
        float radius = DisplayUtils.dpToPx(20);
        float offsetY = DisplayUtils.dpToPx(10);
        outlinePaint.setShadowLayer(radius, 0, offsetY, Color.parseColor("#33000000"));
    }

    /**
     * Null-tolerant, because animators are created lazily and may not exist yet.
     */
    private void cancelAnimator(Animator animator) {
        if(animator != null) {
            animator.cancel();
        }
    }

    /**
     * Stops the wave, entry and scale animators; fields that were never created are skipped.
     */
    public void cancelAnimations() {
        cancelAnimator(waveAnimator);
        cancelAnimator(entryAnimators);
        cancelAnimator(scaleAnimator);
    }

    // 拖拽开始时的逻辑
    public void onDragStart(View view, float startX, float startY) {
        // With animations on, the scale animation waits for onDragMove to pass the slop. The wave
        // needs API 33 (TIRAMISU) because RuntimeShader does.
        if (state.animationsEnabled) {
            startEntryAnimation(view);
            if (state.waveEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                startWaveAnimation(view);
            }
        } else {
            // 无入场动画：直接启动缩放动画
            startScaleAnimation(view);
        }
    }

    // 拖拽移动逻辑：有入场动画且距离超限时，取消入场动画并启动缩放
    public void onDragMove(View view, float currentX, float currentY) {
        // With animations off, onDragStart already started scaling, so moves do nothing here.
        if (!state.animationsEnabled || dragStarted) return;
        // Example: with touchSlop 24 and a first move at (100,100), a move to (115,120) gives dx
        // 15, dy 20 and distance 25, which exceeds 24 and switches modes.
        if ((startX == 0f && startY == 0f)) {
            startX = currentX;
            startY = currentY;
        }

        float dx = currentX - startX;
        float dy = currentY - startY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        if (touchSlop < distance) {
            // Cancelling the wave also fires its onAnimationEnd listener, which sets waveProgress
            // to 1 so the plain bitmap is drawn again.
            cancelAnimator(waveAnimator);
            cancelAnimator(entryAnimators);
            dragStarted = true;
            startScaleAnimation(view);
        }

    }

    /**
     * The null check means the entry sequence runs at most once per builder; play().before() runs
     * the scale before the fade, and both write dragScale.
     */
    private void startEntryAnimation(View view) {
        if (this.entryAnimators == null) {
            entryAnimators = new AnimatorSet();
            ValueAnimator scaleAnimator = AnimatorFactory.createEntryScaleAnimator(view.getContext());
            scaleAnimator.addUpdateListener(animation -> this.onEntryScaleUpdate(view, animation));

            ValueAnimator fadeAnimator = AnimatorFactory.createEntryFadeAnimator(view.getContext());
            fadeAnimator.addUpdateListener(animation -> this.onEntryFadeUpdate(view, animation));

            entryAnimators.play(scaleAnimator).before(fadeAnimator);
            entryAnimators.start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void startWaveAnimation(View view) {
        // With no valid bitmap, wavePaint and waveAnimator stay null and no wave is drawn.
        if (!BitmapUtils2.isValid(state.bitmap)) {
            return;
        }

        // Wave centre in bitmap pixels. Example: a 200x100 bitmap with offset (40,10) gives a
        // centre of (60,40).
        float centerX = (state.bitmap.getWidth() / 2f - state.offsetX);
        float centerY = (state.bitmap.getHeight() / 2f - state.offsetY);
        // The corners are measured on a box 5% larger than the bitmap, so the farthest one
        // (maxDistance) lies a bit beyond the real edge and the ripple can clear the whole image.
        float extraScale = 1.05f;
        float extraWidth = state.bitmap.getWidth() * extraScale;
        float extraHeight = state.bitmap.getHeight() * extraScale;

        // 计算四角距离
        double topLeftDistance = DisplayUtils.distance(centerX, centerY, 0, 0);
        double topRightDistance = DisplayUtils.distance(centerX, centerY, extraWidth, 0);
        double bottomRightDistance = DisplayUtils.distance(centerX, centerY, extraWidth, extraHeight);
        double bottomLeftDistance = DisplayUtils.distance(centerX, centerY, 0, extraHeight);

        double maxDistance = (Math.max(
                Math.max(topLeftDistance, topRightDistance),
                Math.max(bottomRightDistance, bottomLeftDistance)
        ));

        // 加载着色器
        ShaderPreloader.preload();
        String shaderSrc = ShaderSource.getSource();
        RuntimeShader shader = RuntimeShaderFactory.create(shaderSrc);
        // resolution is in pixels, while waveCenter is normalised to 0..1 (0.3, 0.4 in the example
        // above). The bitmap is sampled with CLAMP edges.
        shader.setFloatUniform("resolution", state.bitmap.getWidth(), state.bitmap.getHeight());
        shader.setFloatUniform("waveCenter", centerX / state.bitmap.getWidth(), centerY / state.bitmap.getHeight());
        shader.setInputShader("inputShader", new BitmapShader(state.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        wavePaint = new Paint();
        wavePaint.setShader(shader);

        // Farthest corner distance relative to width, doubled; for example maxDistance 150 with
        // width 200 gives 1.5, which is multiplied by waveProgress to set waveRadius.
        float radiusFactor = (float) (maxDistance / state.bitmap.getWidth() * 2);

        waveAnimator = AnimatorFactory.createWaveAnimator(view.getContext());
        waveAnimator.addUpdateListener(animation -> this.onWaveUpdate(shader, radiusFactor, view, animation));
        waveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                waveProgress = 1;
                updateShadow(view);
            }
        });
        waveAnimator.start();
    }

    /**
     * A frame passes if more than 16ms have elapsed, or within 3ms of 16. Example: 14ms passes
     * because |14-16| is 2, but 13ms fails. lastFrameTime starts at 0, so the first update passes.
     */
    private void onWaveUpdate(RuntimeShader shader, float radiusFactor, View view, ValueAnimator animator) {
        long current = System.currentTimeMillis();
        // 按帧间隔节流着色器更新
        if (current - lastFrameTime > frameIntervalMs || Math.abs(current - lastFrameTime - frameIntervalMs) < 3) {
            lastFrameTime = current;
            waveProgress = (float) animator.getAnimatedValue();
            shader.setFloatUniform("waveRadius", radiusFactor * waveProgress);
            updateShadow(view);
        }
    }

    /**
     * Built once, with the dragScale at that moment as the start value; later calls restart the
     * same animator.
     */
    private void startScaleAnimation(View view) {
        if (scaleAnimator == null) {
            scaleAnimator = AnimatorFactory.createScaleAnimator(dragScale, state.animationScale);
            scaleAnimator.addUpdateListener(animation -> this.onReleaseUpdate(view, animation));
        }

        scaleAnimator.start();
    }

    private void onEntryFadeUpdate(View view, ValueAnimator animation) {
        // The animator must produce Float values for this cast to work.
        dragScale = (float) animation.getAnimatedValue();
        // While the wave is running, its own listener triggers redraws, so entry updates only
        // redraw when no wave animator is running.
        if (waveAnimator == null || !waveAnimator.isRunning()) {
            updateShadow(view);
        }
    }

    private void onEntryScaleUpdate(View view, ValueAnimator animation) {
        dragScale = (float) animation.getAnimatedValue();
        if (waveAnimator == null || !waveAnimator.isRunning()) {
            updateShadow(view);
        }
    }

    private void onReleaseUpdate(View view, ValueAnimator animation) {
        dragScale = (float) animation.getAnimatedValue();
        // Rising fraction slides the shadow from the touch offset toward the canvas centre.
        fraction = animation.getAnimatedFraction();
        updateShadow(view);
    }

    private void onSettleUpdate(View view, ValueAnimator animation) {
        dragScale = (float) animation.getAnimatedValue();
        // Without a started drag, fraction keeps whatever value it last had.
        if (dragStarted) {
            fraction = 1f - animation.getAnimatedFraction();
        }
        updateShadow(view);
    }


    /**
     * Asks the view to redraw the shadow of the ongoing drag; a null view is ignored.
     */
    private void updateShadow(View view) {
        if (view != null) {
            view.updateDragShadow(this);
        }
    }

    public void onDragEnd(View view, float endX, float endY) {
        // The wave is not cancelled here; it finishes on its own and its end listener restores the
        // plain bitmap.
        cancelAnimator(entryAnimators);
        cancelAnimator(scaleAnimator);

        startSettleAnimation(view, endX, endY);
    }

    private void startSettleAnimation(View view, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        double originalDistance = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2));
        // The duration grows with travel relative to the view's diagonal, plus a fixed 195ms.
        // Example: a 300x400 view (diagonal 500) and 250px of travel give 90 + 195 = 285ms.
        long duration = (long) (distance / originalDistance * 180) + 90 + 105;

        ValueAnimator animator = AnimatorFactory.createSettleAnimator(dragScale, duration);
        animator.addUpdateListener(animation -> this.onSettleUpdate(view, animation));
        animator.start();
    }

    public boolean isDragStarted() {
        return dragStarted;
    }

    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        super.onDrawShadow(canvas);

        // Shadow content is centred on the canvas, matching the centred touch point from
        // onProvideShadowMetrics.
        float cx = ((float) canvas.getWidth()) / 2;
        float cy = ((float) canvas.getHeight()) / 2;

        if (!BitmapUtils2.isValid(state.bitmap)) {
            return;
        }

        float width = shadowWidth * dragScale;
        float height = shadowHeight * dragScale;
        // Example: a 400x200 canvas with shadowWidth 200 and dragScale 1 gives offsetX 100.
        float offsetX = cx - width / 2;
        float offsetY = cy - height / 2;

        if (state.animationsEnabled) {
            // Example: offset 40, scale 1 and fraction 0.5 shift the drawing by 20.
            offsetX += state.offsetX * state.scale * (1 - fraction);
            offsetY += state.offsetY * state.scale * (1 - fraction);
        }

        canvas.translate(offsetX, offsetY);
        // Bitmap pixels are scaled by scale times dragScale, matching the width and height used to
        // centre above.
        canvas.scale(dragScale * state.scale, dragScale * state.scale);
        canvas.drawPath(state.outline, outlinePaint);
        // The outline is drawn before clipping so its shadow can spread outside the path, while
        // the bitmap stays inside it.
        canvas.clipPath(state.outline);

        // The wave is drawn only on hardware-accelerated canvases, and only mid-animation.
        if (state.waveEnabled && waveProgress > 0 && waveProgress < 1 && canvas.isHardwareAccelerated()) {
            canvas.drawRect(0, 0, state.bitmap.getWidth(), state.bitmap.getHeight(), wavePaint);
        } else {
            canvas.drawBitmap(state.bitmap, 0, 0, null);
        }
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        if (BitmapUtils2.isValid(state.bitmap)) {
            // These sizes are cached for onDrawShadow to use in later redraws.
            shadowWidth = state.bitmap.getWidth() * state.scale;
            shadowHeight = state.bitmap.getHeight() * state.scale;
        }

        if (getView() == null || shadowWidth <= 0 || shadowHeight <= 0) {
            outShadowSize.set(1, 1);
            outShadowTouchPoint.set(0, 0);
        } else {
            int screenWidth = DisplayUtils.getScreenWidth(getView().getContext());
            int screenHeight = DisplayUtils.getScreenHeight(getView().getContext());

            // Doubling leaves room for the scaled-up shadow and the touch offset. Example: a
            // 300x150 shadow on a wider screen gives a 600x300 surface with the touch point at
            // (300,150).
            float maxFactor = 2f;
            outShadowSize.set(
                    (int) (Math.min(shadowWidth, screenWidth) * maxFactor),
                    (int) (Math.min(shadowHeight, screenHeight) * maxFactor)
            );
            outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
        }
    }

    /**
     * Nulls the field after recycling; the drawing and wave paths check BitmapUtils2.isValid
     * before using the bitmap.
     */
    public void releaseBitmap() {
        if (BitmapUtils2.isValid(state.bitmap)) {
            state.bitmap.recycle();
            state.bitmap = null;
        }
    }

}

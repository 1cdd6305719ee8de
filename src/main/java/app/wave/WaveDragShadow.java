/*
 * Builds a drag shadow that draws a bitmap clipped to a path, with a soft shadow beneath it, and
 * animates its scale through pulse, settle and release phases. On API 33 and later it can also
 * draw a wave that spreads across the bitmap using a RuntimeShader. beginDrag starts either the
 * pulse (and the wave) or the settle animation. onDragMove swaps the pulse for the settle once the
 * finger passes the touch slop, and onDragEnd runs a release animation. Each animator writes the
 * shared fields scale, progress or waveProgress and calls updateDragShadow, so onDrawShadow
 * repaints from those fields using the sizes that onProvideShadowMetrics stored.
 */
package app.wave;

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

import com.hihonor.lens.overlay.VisionOverLayout;

public class WaveDragShadow extends View.DragShadowBuilder {
    /**
     * The builder is held by reference, not copied, so later setter calls and recycleSnapshot
     * change what is drawn.
     */
    private final ShadowBuilder config;
    private final int touchSlop;
    /**
     * A transparent fill with a shadow layer: drawing the path with it shows only the blurred
     * shadow.
     */
    private final Paint shadowPaint;
    /**
     * Assigned only once the wave starts, before any wave update can move waveProgress off 0.
     */
    private Paint wavePaint;

    /**
     * Animated multiplier applied on top of config.scale.
     */
    private float scale = 1.0f;
    /**
     * Set once the finger passes the slop, and never cleared here.
     */
    private boolean dragStarted = false;
    /**
     * Settle fraction; onDrawShadow uses 1 - progress to fade the pulse offset out.
     */
    private float progress = 0f;
    private float waveProgress = 0f; // 波浪展开进度

    private ValueAnimator settleAnimator;
    private AnimatorSet pulseAnimatorSet;
    private ValueAnimator waveAnimator;

    private float shadowWidth = 0f;
    private float shadowHeight = 0f;
    /**
     * Touch point from beginDrag; onDragMove treats (0, 0) as not yet recorded.
     */
    private float downX, downY;

    private int frameIntervalMs = 16;
    /**
     * Starts at 0, so the first wave update always passes the throttle.
     */
    private long lastFrameTime;

    private WaveDragShadow(@NonNull Context context, @NonNull ShadowBuilder config) {
        super(new ImageView(context));
        this.config = config;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        this.touchSlop = viewConfiguration.getScaledTouchSlop();

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        // Blur radius 20 dp, shifted down 10 dp, in translucent black.
        shadowPaint.setShadowLayer(
                ViewUtils.DimenUtils.dpToPx(context, 20),
                0,
                ViewUtils.DimenUtils.dpToPx(context, 10),
                Color.parseColor("#33000000")
        );
    }

    /**
     * The animator is built once, from the scale at that moment, so later calls replay the same
     * start values.
     */
    private void startSettleAnimation(View view) {
        if (settleAnimator == null) {
            settleAnimator = AnimatorFactory.AnimatorHelper.createSettleAnimator(scale, config.alpha);
            settleAnimator.addUpdateListener(animation -> onSettleUpdate(view, animation));
        }
        settleAnimator.start();
    }

    public void cancelAllAnimations() {
        cancelAnimator(waveAnimator);
        cancelAnimator(pulseAnimatorSet);
        cancelAnimator(settleAnimator);
    }

    /**
     * The wave needs the pulse enabled, the wave enabled and API 33, because it relies on
     * RuntimeShader.
     */
    public void beginDrag(View view, float touchX, float touchY) {
        downX = touchX;
        downY = touchY;
        if (config.pulseEnabled) {
            startPulseAnimation(view);
            if (config.waveEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startWaveAnimation(view);
                }
            }
        } else {
            startSettleAnimation(view);
        }
    }

    private void startPulseAnimation(View view) {
        // If the set already exists nothing happens, so a cancelled pulse is not replayed.
        if (pulseAnimatorSet == null) {
            pulseAnimatorSet = new AnimatorSet();
            ValueAnimator pulseInAnim = AnimatorFactory.AnimatorHelper.createPulseInAnimator(view.getContext());
            pulseInAnim.addUpdateListener(animation -> onPulseInUpdate(view, animation));

            ValueAnimator pulseOutAnim = AnimatorFactory.AnimatorHelper.createPulseOutAnimator(view.getContext());
            pulseOutAnim.addUpdateListener(animation -> onPulseOutUpdate(view, animation));

            pulseAnimatorSet.play(pulseInAnim).before(pulseOutAnim);
            pulseAnimatorSet.start();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    private void startWaveAnimation(View view) {
        // Without a usable bitmap no wave starts, and onDrawShadow keeps drawing the plain bitmap.
        if (!geometry.BitmapUtils2.isValid(config.bitmap)) {
            return;
        }

        // Wave centre in bitmap pixels, moved against the offset; a 200x100 bitmap with offset
        // (20, 10) gives (80, 40).
        float centerX = (config.bitmap.getWidth() / 2f) - config.offsetX;
        float centerY = (config.bitmap.getHeight() / 2f) - config.offsetY;

        // The bounds are enlarged by 5% so the radius reaches a little past the corners.
        float bitmapWidth = config.bitmap.getWidth() * 1.05f;
        float bitmapHeight = config.bitmap.getHeight() * 1.05f;

        double topLeft = ViewUtils.DimenUtils.distance(centerX, centerY, 0, 0);
        double topRight = ViewUtils.DimenUtils.distance(centerX, centerY, bitmapWidth, 0);
        double bottomRight = ViewUtils.DimenUtils.distance(centerX, centerY, bitmapWidth, bitmapHeight);
        double bottomLeft = ViewUtils.DimenUtils.distance(centerX, centerY, 0, bitmapHeight);

        double maxDimen = Math.max(Math.max(topLeft, topRight), Math.max(bottomRight, bottomLeft));
        // Distance to the farthest corner, over the width, times 2. For a centred 200x100 bitmap
        // the bottom-right corner (210, 105) is 122.98 away, giving 1.23.
        float maxRadius = (float) (maxDimen / config.bitmap.getWidth() * 2);

        ShaderPreloader.preload();
        RuntimeShader shader = app.render.RuntimeShaderFactory.create(ShaderSource.getSource());
        shader.setFloatUniform("resolution", config.bitmap.getWidth(), config.bitmap.getHeight());
        // The centre is normalised to 0..1 of the bitmap size, while resolution stays in pixels.
        shader.setFloatUniform("waveCenter", centerX / config.bitmap.getWidth(), centerY / config.bitmap.getHeight());
        shader.setInputShader("inputShader", new BitmapShader(config.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        this.wavePaint = new Paint();
        wavePaint.setShader(shader);

        waveAnimator = AnimatorFactory.AnimatorHelper.createWaveAnimator(view.getContext());
        waveAnimator.addUpdateListener(animation -> {
            // 按帧间隔节流着色器更新
            long currentTime = System.currentTimeMillis();
            // A frame passes when the gap exceeds 16 ms or lies within 3 ms of it, which together
            // means any gap over 13 ms. A 14 ms gap passes; a 13 ms gap is skipped.
            if (currentTime - lastFrameTime > frameIntervalMs || Math.abs(currentTime - lastFrameTime - frameIntervalMs) < 3) {
                lastFrameTime = currentTime;
                waveProgress = (float) animation.getAnimatedValue();
                shader.setFloatUniform("waveRadius", maxRadius * waveProgress);
                refreshShadow(view);
            }
        });

        waveAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onAnimationEnd also fires after a cancel, so in both cases waveProgress reaches
                // 1 and drawing falls back to the plain bitmap.
                waveProgress = 1f;
                refreshShadow(view);
            }
        });

        waveAnimator.start();
    }

    private void refreshShadow(View view) {
        if (view != null) {
            view.updateDragShadow(this);
        }
    }

    private void onPulseInUpdate(View view, ValueAnimator animation) {
        scale = (float) animation.getAnimatedValue();
        // While the wave runs, its own updates refresh the shadow, so the pulse only stores the
        // scale and avoids a second refresh per frame.
        if (waveAnimator == null || !waveAnimator.isRunning()) {
            refreshShadow(view);
        }

    }

    private void onPulseOutUpdate(View view, ValueAnimator animation) {
        scale = (float) animation.getAnimatedValue();
        if (waveAnimator == null || !waveAnimator.isRunning()) {
            refreshShadow(view);
        }
    }

    public void onDragMove(View view, float touchX, float touchY) {
        // Runs only in pulse mode and only until the switch to settle.
        if (!config.pulseEnabled || dragStarted) {
            return;
        }
        if (downX == 0 && downY == 0) {
            downX = touchX;
            downY = touchY;
        }
        float dx = touchX - downX;
        float dy = touchY - downY;
        double distance = Math.sqrt(dx * dx + dy * dy);

        // Switches only when the distance is strictly past the slop; with a slop of 24, a move of
        // (15, 20) is 25 and switches.
        if (touchSlop < distance) {
            // The wave and pulse are stopped first so their updates cannot overwrite scale while
            // the settle runs.
            cancelAnimator(waveAnimator);
            cancelAnimator(pulseAnimatorSet);
            dragStarted = true;
            startSettleAnimation(view);
        }
    }

    private void onSettleUpdate(View view, ValueAnimator animation) {
        scale = (float) animation.getAnimatedValue();
        progress = animation.getAnimatedFraction();
        refreshShadow(view);
    }

    private void cancelAnimator(Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Stops the pulse and settle but leaves the wave running.
     */
    public void onDragEnd(View view, float x, float y) {
        cancelAnimator(pulseAnimatorSet);
        cancelAnimator(settleAnimator);
        startReleaseAnimation(view, x, y);
    }

    private void startReleaseAnimation(View view, float x, float y) {
        float dx = x - downX;
        float dy = y - downY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        double viewDistance = Math.sqrt(Math.pow(view.getWidth(), 2) + Math.pow(view.getHeight(), 2));
        // Duration is 195 ms plus up to 180 ms, in proportion to the distance over the view
        // diagonal; moving 250 px on a 300x400 view (diagonal 500) gives 285 ms.
        long duration = (long) (distance / viewDistance * 180) + 195;
        // The release starts from whatever scale the last animation left.
        ValueAnimator scaleOutAnim = AnimatorFactory.AnimatorHelper.createReleaseAnimator(scale, duration);
        scaleOutAnim.addUpdateListener(animation -> onScaleUpdate(view, animation));
        scaleOutAnim.start();
    }

    private void onScaleUpdate(View view, ValueAnimator animation) {
        scale = (float) animation.getAnimatedValue();
        // progress runs back from 1 only after a settle, which moves the pulse offset back in
        // during release.
        if (dragStarted) {
            progress = 1 - animation.getAnimatedFraction();
        }
        refreshShadow(view);
    }

    public boolean isDragStarted() {
        return dragStarted;
    }

    public void recycleSnapshot() {
        // After this, the validity checks make onDrawShadow skip drawing.
        if (geometry.BitmapUtils2.isValid(config.bitmap)) {
            config.bitmap.recycle();
            config.setBitmap(null);
        }
    }

    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        super.onDrawShadow(canvas);
        float rawWidthOffset = canvas.getWidth() / 2f;
        float rawHeightOffset = canvas.getHeight() / 2f;
        if (geometry.BitmapUtils2.isValid(config.bitmap)) {
            // Centres the scaled shadow on the canvas; a 400-wide canvas with shadowWidth 200 and
            // scale 1.1 gives dx = 200 - 110 = 90.
            float dxByScale = shadowWidth * scale;
            float dyByScale = shadowHeight * scale;
            float dx = rawWidthOffset - dxByScale / 2;
            float dy = rawHeightOffset - dyByScale / 2;
            if (config.pulseEnabled) {
                // 和抖动动画设置的缩放和偏移联动
                float restoreProgress = 1 - progress;
                dx = dx + restoreProgress * config.offsetX * config.scale;
                dy = dy + restoreProgress * config.offsetY * config.scale;
            }
            canvas.translate(dx, dy);
            // Translating before scaling lets the path and bitmap be drawn in bitmap coordinates.
            canvas.scale(config.scale * scale, config.scale * scale);
            // The shadow is drawn before the clip, so its blur outside the path stays visible.
            canvas.drawPath(config.path, shadowPaint);
            canvas.clipPath(config.path);
            // Only a wave in mid-animation on a hardware canvas uses the shader; RuntimeShader
            // draws need hardware acceleration.
            if (!config.waveEnabled || waveProgress <= 0 || waveProgress >= 1 || !canvas.isHardwareAccelerated()) {
                canvas.drawBitmap(config.bitmap, 0, 0, null);
            } else {
                // The shader samples the bitmap itself, so a rectangle over its bounds replaces
                // drawBitmap.
                canvas.drawRect(0, 0, config.bitmap.getWidth(), config.bitmap.getHeight(), wavePaint);
            }
        }
    }

    @Override
    public void onProvideShadowMetrics(Point shadowSize, Point touchPoint) {
        if (geometry.BitmapUtils2.isValid(config.bitmap)) {
            shadowWidth = config.bitmap.getWidth() * config.scale;
            shadowHeight = config.bitmap.getHeight() * config.scale;
        }
        // Falls back to 1x1 so the metrics stay positive; this also happens when scale was never
        // set and is still 0.
        if (getView() == null || shadowWidth <= 0 || shadowHeight <= 0) {
            shadowSize.set(1, 1);
            touchPoint.set(0, 0);
        } else {
            int screenWidth = ViewUtils.DimenUtils.getScreenWidth(getView().getContext());
            int screenHeight = ViewUtils.DimenUtils.getScreenHeight(getView().getContext());
            // The canvas is twice the shadow on each axis, capped at the screen size, and the
            // touch point is its centre; a 600-wide shadow on a 1080 screen gives 1200.
            shadowSize.set((int) (2 * Math.min(shadowWidth, screenWidth)), (int) (2 * Math.min(shadowHeight, screenHeight)));
            touchPoint.set(shadowSize.x / 2, shadowSize.y / 2);
        }
    }

    /**
     * Mutable settings shared with the shadow. Pulse and wave default to on, alpha to 1, and scale
     * to 0 until it is set.
     */
    public static class ShadowBuilder {
        private Path path = new Path();
        private Bitmap bitmap;
        private float scale;
        private float alpha = 1f;
        private float offsetX;
        private float offsetY;
        private boolean pulseEnabled = true;
        private boolean waveEnabled = true;

        public ShadowBuilder setWaveEnabled(boolean enable) {
            waveEnabled = enable;
            return this;
        }

        public ShadowBuilder setPath(Path path) {
            this.path = path;
            return this;
        }

        public ShadowBuilder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public ShadowBuilder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public ShadowBuilder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public ShadowBuilder setOffsetX(float offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public ShadowBuilder setOffsetY(float offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public WaveDragShadow attachTo(VisionOverLayout container) {
            // Creates the shadow with this builder and registers it with the container.
            WaveDragShadow shadow = new WaveDragShadow(container.getContext(), this);
            container.setDragShadow(shadow);
            return shadow;
        }
    }
}

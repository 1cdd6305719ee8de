package com.hihonor.uikit.hweffect.engine;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the maker's UI kit window blur engine (com.hihonor.uikit.hweffect.engine.HwBlurEngine):
 * live blur of the window behind a view is a feature of the maker's system and is not rebuilt.
 * Each registered, enabled target view is instead drawn on a translucent white plate with its
 * corner radius, which keeps its content readable over whatever lies behind.
 */
public class HwBlurEngine {
    private static final int PLATE_COLOR = 0xB3FFFFFF;

    private static final HwBlurEngine INSTANCE = new HwBlurEngine();

    private final Map<View, Target> targets = new WeakHashMap<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final class Target {
        private boolean isEnabled = true;

        private float cornerRadius;
    }

    private HwBlurEngine() {
        paint.setColor(PLATE_COLOR);
    }

    public static HwBlurEngine getInstance() {
        return INSTANCE;
    }

    /**
     * Registers a view whose backdrop the engine draws.
     *
     * @param view the view
     * @param blurType the kit's blur type; the stand-in draws one plate for all types
     */
    public synchronized void addBlurTargetView(View view, int blurType) {
        if (view != null && !targets.containsKey(view)) {
            targets.put(view, new Target());
        }
    }

    public synchronized void removeBlurTargetView(View view) {
        targets.remove(view);
    }

    /**
     * Turns the backdrop of a view on or off, registering the view if it is not yet a target.
     */
    public synchronized void setTargetViewBlurEnable(View view, boolean enable) {
        if (view == null) {
            return;
        }
        targets.computeIfAbsent(view, key -> new Target()).isEnabled = enable;
        view.invalidate();
    }

    public synchronized void setTargetViewCornerRadius(View view, int radius) {
        Target target = targets.get(view);
        if (target != null) {
            target.cornerRadius = radius;
        }
    }

    /**
     * True: the stand-in always draws its plate for enabled targets.
     */
    public boolean isShowHwBlur() {
        return true;
    }

    /**
     * Draws the plate behind an enabled target view.
     */
    public synchronized void draw(Canvas canvas, View view) {
        Target target = targets.get(view);
        if (target == null || !target.isEnabled) {
            return;
        }
        canvas.drawRoundRect(new RectF(0, 0, view.getWidth(), view.getHeight()),
                target.cornerRadius, target.cornerRadius, paint);
    }
}

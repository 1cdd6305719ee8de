package SYLELIA;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Drag shadow showing the part of a view inside a screen rect (the selected text), held at the
 * touch point. Scale, alpha and a vertical translation can be animated; the owner redraws the
 * shadow with View.updateDragShadow after each change.
 */
public class DragShadowHelper extends View.DragShadowBuilder {
    private static final int OPAQUE = 255;

    private final Rect shadowRect;
    private final Point touchPoint;
    private float scale = 1f;
    private int alpha = OPAQUE;
    private float translation;
    private boolean animating;

    /**
     * @param view       the view whose content is shown
     * @param touchPoint where the finger is, in screen coordinates
     * @param screenRect the part to show, in screen coordinates
     */
    public DragShadowHelper(View view, Point touchPoint, Rect screenRect) {
        super(view);
        this.shadowRect = screenRect != null && !screenRect.isEmpty() ? new Rect(screenRect)
                : new Rect(0, 0, Math.max(1, view.getWidth()), Math.max(1, view.getHeight()));
        this.touchPoint = touchPoint != null ? new Point(touchPoint) : new Point(shadowRect.centerX(),
                shadowRect.centerY());
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(OPAQUE, alpha));
    }

    public void setTranslation(float translation) {
        this.translation = translation;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.set(shadowRect.width(), shadowRect.height());
        int x = Math.max(0, Math.min(shadowRect.width(), touchPoint.x - shadowRect.left));
        int y = Math.max(0, Math.min(shadowRect.height(), touchPoint.y - shadowRect.top));
        outShadowTouchPoint.set(x, y);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        View view = getView();
        if (view == null) {
            return;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int save = canvas.saveLayerAlpha(0, 0, shadowRect.width(), shadowRect.height(), alpha);
        canvas.translate(0, translation);
        canvas.scale(scale, scale, shadowRect.width() / 2f, shadowRect.height() / 2f);
        canvas.translate(location[0] - shadowRect.left, location[1] - shadowRect.top);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }
}

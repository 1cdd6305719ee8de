package app.text;

import android.graphics.Matrix;
import android.graphics.Point;
import android.util.Pair;
import android.view.View;
import android.widget.Magnifier;

/**
 * Shows the system magnifier over the text a selection hand is dragged across, held on the line
 * of the word the hand is anchored to. The magnifier needs a hardware accelerated window; without
 * one nothing is shown.
 */
public class MagnifierController {
    private View view;

    private Magnifier magnifier;

    /**
     * @param view the overlay the magnifier shows over
     * @param density screen density
     */
    public void attach(View view, float density) {
        this.view = view;
        this.magnifier = null;
    }

    /**
     * @param point the finger, in picture coordinates
     * @param anchorLine two picture points of the anchor word's edge, or null
     * @param drawMatrix matrix the picture is drawn with
     * @param density screen density
     */
    public void show(Point point, Pair<Point, Point> anchorLine, Matrix drawMatrix, float density) {
        if (view == null || point == null || !view.isAttachedToWindow() || !view.isHardwareAccelerated()) {
            return;
        }
        if (magnifier == null) {
            magnifier = new Magnifier.Builder(view).build();
        }
        Point touch = CoordinateMapper.mapPoint(point, drawMatrix, false);
        float y = touch.y;
        if (anchorLine != null && anchorLine.first != null && anchorLine.second != null) {
            Point top = CoordinateMapper.mapPoint(anchorLine.first, drawMatrix, false);
            Point bottom = CoordinateMapper.mapPoint(anchorLine.second, drawMatrix, false);
            y = (top.y + bottom.y) / 2.0f;
        }
        magnifier.show(touch.x, y);
    }

    public void hide() {
        if (magnifier != null) {
            magnifier.dismiss();
        }
    }
}

package erase;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One erase stroke on a page: its points as fractions (0 to 1) of the shown page's width and
 * height, and its width as a fraction of the shown page's shorter side. Fractions keep the stroke
 * on the same spot of the page at any display or image size.
 */
public class EraseStep {
    private final List<PointF> points = new ArrayList<>();

    private final float widthRatio;

    public EraseStep(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public void addPoint(float x, float y) {
        points.add(new PointF(x, y));
    }

    public List<PointF> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public float getWidthRatio() {
        return widthRatio;
    }

    /**
     * @param width width the stroke is drawn at
     * @param height height the stroke is drawn at
     * @return the stroke as a path in those pixels
     */
    public Path toPath(float width, float height) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            if (i == 0) {
                path.moveTo(point.x * width, point.y * height);
            } else {
                path.lineTo(point.x * width, point.y * height);
            }
        }
        if (points.size() == 1) {
            path.lineTo(points.get(0).x * width + 0.1f, points.get(0).y * height);
        }
        return path;
    }
}

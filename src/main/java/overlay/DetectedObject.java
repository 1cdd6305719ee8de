/*
 * Holds one detected object's four corners, kind, content and related data, and derives drawing
 * geometry from the corners on demand. getBounds, getCornerPath, getScaledPath and
 * getClippedBounds each compute their result on first use and cache it in a public field.
 * getScaledPath builds on getCornerPath and getBounds, and getClippedBounds builds on
 * getScaledPath. setCorners, and setKind where the scale matters, must run before the first of
 * these getters, because nothing here clears the caches afterwards and unset corners make the
 * getters fail.
 */
package overlay;

import labeltype.LabelType;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;

import com.hihonor.lens.comp.aolens.RouterResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DetectedObject {
    public Rect bounds;
    public Path cornerPath;
    public Path scaledPath;
    public Rect clippedBounds;
    /**
     * Stored as top-left, top-right, bottom-right, bottom-left, the order setCorners writes and
     * every geometry method reads by index.
     */
    public List<Point> corners;
    /**
     * Zero selects a 1.2 scale in getScaledPath; any other value selects 1.8.
     */
    public int kind;
    public String content;
    public float confidence;
    public Uri uri;
    /**
     * Every new object is labelled as a QR code; nothing in this class changes the label.
     */
    public LabelType labelType = LabelType.LABEL_QR_CODE;
    public RouterResult routerResult;

    public void setContent(String content) {
        this.content = content;
    }

    public final Rect getBounds() {
        if (this.bounds != null) {
            return this.bounds;
        } else {
            Point topLeft = this.getCorners().get(0);
            Point topRight = this.getCorners().get(1);
            Point bottomRight = this.getCorners().get(2);
            Point bottomLeft = this.getCorners().get(3);
            // The box takes the extremes over all four corners, so a tilted quad is fully
            // enclosed: corners (10,20), (50,15), (55,60), (5,58) give Rect(5, 15, 55, 60).
            List<Integer> xList = Arrays.asList(topLeft.x, topRight.x, bottomRight.x, bottomLeft.x);
            List<Integer> yList = Arrays.asList(topLeft.y, topRight.y, bottomRight.y, bottomLeft.y);
            Integer maxX = Collections.max(xList);
            Integer minX = Collections.min(xList);
            Integer maxY = Collections.max(yList);
            Integer minY = Collections.min(yList);
            return this.bounds = new Rect(minX, minY, maxX, maxY);
        }
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public Path getCornerPath() {
        if (this.cornerPath != null) {
            return this.cornerPath;
        } else {
            Path cornerPath = new Path();
            Point topLeft = this.getCorners().get(0);
            Point topRight = this.getCorners().get(1);
            Point bottomRight = this.getCorners().get(2);
            Point bottomLeft = this.getCorners().get(3);
            // The outline visits the corners in stored order, and close() adds the last edge back
            // from bottom-left to top-left.
            cornerPath.moveTo(topLeft.x, topLeft.y);
            cornerPath.lineTo(topRight.x, topRight.y);
            cornerPath.lineTo(bottomRight.x, bottomRight.y);
            cornerPath.lineTo(bottomLeft.x, bottomLeft.y);
            cornerPath.close();
            return this.cornerPath = cornerPath;
        }
    }

    public Point getCenter() {
        Point topLeft = this.getCorners().get(0);
        Point bottomRight = this.getCorners().get(2);
        // Only the diagonal corners 0 and 2 are used, and integer division truncates: (10,20) and
        // (55,60) give (32,40).
        int rawX = (topLeft.x + bottomRight.x) / 2;
        int rawY = (topLeft.y + bottomRight.y) / 2;
        return new Point(rawX, rawY);
    }

    public void setCorners(Point topLeft, Point topRight, Point bottomRight, Point bottomLeft) {
        // The list holds exactly four entries, which is what the index reads 0 to 3 elsewhere rely
        // on.
        List<Point> corners = new ArrayList<>(4);
        corners.add(topLeft);
        corners.add(topRight);
        corners.add(bottomRight);
        corners.add(bottomLeft);
        this.corners = corners;
    }

    public LabelType getLabelType() {
        return this.labelType;
    }

    public List<Point> getCorners() {
        return this.corners;
    }

    public void setRouterResult(RouterResult result) {
        this.routerResult = result;
    }

    public int getKind() {
        return this.kind;
    }

    public Rect getClippedBounds(int width, int height) {
        if (this.clippedBounds != null) {
            return this.clippedBounds;
        } else {
            // The outline is measured after scaling, so the clipped box covers the enlarged region
            // and not the raw corners.
            Path scaledPath = this.getScaledPath();
            RectF scaledRect = new RectF();
            scaledPath.computeBounds(scaledRect, true);
            // Each edge is clamped into 0..width and 0..height: a scaled box (-10,-5,110,55) with
            // width 100 and height 50 becomes (0,0,100,50). The first call's width and height fix
            // the cached result, and later calls return it whatever they pass.
            int left = Math.max((int)scaledRect.left, 0);
            int top = Math.max((int)scaledRect.top, 0);
            int right = Math.min((int)scaledRect.right, width);
            int bottom = Math.min((int)scaledRect.bottom, height);
            return this.clippedBounds = new Rect(left, top, right, bottom);
        }
    }

    public Path getScaledPath() {
        if (this.scaledPath != null) {
            return this.scaledPath;
        } else {
            // The corner path is copied before it is transformed, so the cached cornerPath keeps
            // its original size.
            this.scaledPath = new Path(this.getCornerPath());
            Rect rect = this.getBounds();
            int centerX = rect.centerX();
            int centerY = rect.centerY();
            Matrix scaleMatrix = new Matrix();
            float scale;
            if (this.kind == 0) {
                scale = 1.2F;
            } else {
                scale = 1.8F;
            }

            // The scale pivots on the bounds' center, so the outline grows evenly on all sides:
            // bounds (0,0,100,50) with kind 0 pivot on (50,25), which moves corner (0,0) to
            // (-10,-5).
            scaleMatrix.setScale(scale, scale, centerX, centerY);
            this.scaledPath.transform(scaleMatrix);
            return this.scaledPath;
        }
    }

    public RouterResult getRouterResult() {
        return this.routerResult;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public Uri getUri() {
        return this.uri;
    }
}

/*
 * Describes one object region for multi-object display: its corner points in integer and float
 * form, border points, outline path, center points, indices and label. fromPoints builds a region
 * from a four-point list, taking index 0 as the top-left and index 2 as the bottom-right corner.
 * setRegionPoints keeps the float list in step with the integer list. compareTo and
 * getBoundingRect read the same two corners, so sorting a list of these orders them by box area,
 * smallest first.
 */
package overlay;

import labeltype.LabelType;

import SYLELIA.RectUtil;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class MultiObjectInfo implements Comparable<MultiObjectInfo> {

    public List<Path> paths = new ArrayList<>();

    public List<Point> regionPoints;

    /**
     * Rebuilt only inside setRegionPoints, so assigning regionPoints directly leaves this list out
     * of step with it.
     */
    public List<PointF> regionPointFs;

    public List<Point> borderPoints;

    public Path path = new Path();

    public Uri uri;

    /**
     * fromPoints sets this and vertexOffsetY to the top-left corner's coordinates.
     */
    public int vertexOffsetX;

    public int vertexOffsetY;

    public boolean needHighlight;

    /**
     * Stays -1 until setMatchIndex is called.
     */
    public int matchIndex = - 1;

    public boolean selected = false;
    public Point centerPoint;
    public Point borderCenterPoint;
    public Point regionCenterPoint;
    /**
     * Stays -1 until setRegionIndex is called; getRegionIndex and getObjIndex both return it.
     */
    public int regionIndex = - 1;
    public boolean maxObjRect;
    public Point visionLeftTopPoint;
    /**
     * This class has no setter for it, so it is written through the public field; getType and
     * getLabelCategoryId both read it.
     */
    public int objectType;
    public boolean fromCropping;
    /**
     * Left null by the no-argument constructor and set to LABEL_CROPPING by the cropping
     * constructor.
     */
    public LabelType labelMark;

    public MultiObjectInfo() {
    }

    public MultiObjectInfo(boolean cropping) {
        this.fromCropping = cropping;
        labelMark = LabelType.LABEL_CROPPING;
    }

    /**
     * The instance is always marked fromCropping with the cropping label.
     */
    public static MultiObjectInfo newCroppingInstance() {
        return new MultiObjectInfo(true);
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setMaxObjRect(boolean maxObjRect) {
        this.maxObjRect = maxObjRect;
    }

    public List<Point> getRegionPoints() {
        return regionPoints;
    }

    public int getRegionIndex() {
        return regionIndex;
    }

    /**
     * The object's place among the regions, as reports name it.
     */
    public int getObjIndex() {
        return regionIndex;
    }

    /**
     * The detector's label category of the object, as reports name it.
     */
    public int getLabelCategoryId() {
        return objectType;
    }

    @Nullable
    public static MultiObjectInfo fromPoints(List<Point> points) {
        // Any list that is null or has a size other than four, such as a three-point list, yields
        // null instead of a region.
        if (points == null || 4 != points.size()) {
            return null;
        }
        Point leftTop = points.get(0);
        Point rightBottom = points.get(2);
        final MultiObjectInfo multiObjectInfo = new MultiObjectInfo();
        multiObjectInfo.setRegionPoints(points);
        // The same list object serves as both region and border points, so a change made through
        // one shows in the other.
        multiObjectInfo.setBorderPoints(points);
        multiObjectInfo.setMaxObjRect(true);
        multiObjectInfo.setVertexOffsetX(leftTop.x);
        multiObjectInfo.setVertexOffsetY(leftTop.y);
        // midPoint is called twice here, so the region center and the center point are stored as
        // separate results.
        multiObjectInfo.setRegionCenterPoint(RectUtil.midPoint(leftTop, rightBottom));
        multiObjectInfo.setCenterPoint(RectUtil.midPoint(leftTop, rightBottom));
        multiObjectInfo.setVisionLeftTopPoint(leftTop);
        return multiObjectInfo;
    }

    public boolean isMaxObjRect() {
        return maxObjRect;
    }

    public List<PointF> getRegionPointFs() {
        return regionPointFs;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public List<Point> getBorderPoints() {
        return borderPoints;
    }

    public void setVertexOffsetY(int vertexOffsetY) {
        this.vertexOffsetY = vertexOffsetY;
    }

    public void setRegionIndex(int regionIndex) {
        this.regionIndex = regionIndex;
    }

    public void setRegionPoints(List<Point> points) {
        regionPoints = points;
        // Each PointF is built from a Point's coordinates; a null list makes the stream call
        // throw.
        regionPointFs = regionPoints.stream().map(PointF::new)
                .collect(Collectors.toList());
    }

    public void setNeedHighlight(boolean needHighlight) {
        this.needHighlight = needHighlight;
    }

    public void setCenterPoint(Point point) {
        centerPoint = point;
    }

    @Override
    public int compareTo(@NonNull MultiObjectInfo other) {
        // The annotation does not stop a null at run time; this check turns it into an
        // IllegalArgumentException instead of a failure on the first field read.
        if (other == null) {
            throw new IllegalArgumentException("compareTo params must be not null!");
        }

        // Width and height use absolute differences, so either diagonal order gives the same area:
        // corners (0,0) and (10,20) give 200, which sorts before a 15 by 15 box of 225.
        int w1 = Math.abs(getRegionPoints().get(0).x - getRegionPoints().get(2).x);
        int h1 = Math.abs(getRegionPoints().get(0).y - getRegionPoints().get(2).y);
        int w2 = Math.abs(other.getRegionPoints().get(0).x - other.getRegionPoints().get(2).x);
        int h2 = Math.abs(other.getRegionPoints().get(0).y - other.getRegionPoints().get(2).y);
        int area = w1 * h1;
        int otherArea = w2 * h2;

        if (area < otherArea) {
            return -1;
        }
        if (area > otherArea) {
            return 1;
        }
        // Equal areas compare as zero, so a stable sort keeps such regions in their input order.
        return 0;
    }

    public Rect getBoundingRect() {
        Point topLeft = getRegionPoints().get(0);
        Point bottomRight = getRegionPoints().get(2);
        // The corners are used as given, so the Rect is only well-ordered when point 0 lies above
        // and left of point 2.
        return new Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

    public int getMatchIndex() {
        return matchIndex;
    }

    public Uri getUri() {
        return uri;
    }

    public Path getPath() {
        return path;
    }

    public LabelType getLabelMark() {
        return labelMark;
    }

    public void setLabelMark(LabelType labelMark) {
        this.labelMark = labelMark;
    }

    /**
     * The object's type as the detector classed it.
     */
    public int getType() {
        return objectType;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setVertexOffsetX(int vertexOffsetX) {
        this.vertexOffsetX = vertexOffsetX;
    }

    public void setBorderPoints(List<Point> borderPoints) {
        this.borderPoints = borderPoints;
    }

    public void setRegionCenterPoint(Point regionCenterPoint) {
        this.regionCenterPoint = regionCenterPoint;
    }

    public boolean isNeedHighlight() {
        return needHighlight;
    }

    public void setMatchIndex(int matchIndex) {
        this.matchIndex = matchIndex;
    }

    public Point getRegionCenterPoint() {
        return regionCenterPoint;
    }

    public void setVisionLeftTopPoint(Point visionLeftTopPoint) {
        this.visionLeftTopPoint = visionLeftTopPoint;
    }

    @Override
    public String toString() {
        return "MultiObjectPojo{" + "borderPoints=" + borderPoints + ", regionPoints="
                + regionPoints + ", type=" + objectType + ", vertexOffsetX=" + vertexOffsetX
                + ", vertexOffsetY=" + vertexOffsetY + ", needHighlight=" + needHighlight
                + ", borderCenterPoint=" + borderCenterPoint + ", regionCenterPoint="
                + regionCenterPoint + ", maxObjRect=" + maxObjRect + ", visionLeftTopPoint="
                + visionLeftTopPoint + ", labelMark=" + labelMark + '}';
    }
}

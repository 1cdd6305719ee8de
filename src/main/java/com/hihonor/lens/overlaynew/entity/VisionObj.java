package com.hihonor.lens.overlaynew.entity;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import views.TextBlock2.VisionObjType;

import java.util.ArrayList;
import java.util.List;

/**
 * One object found in a picture, as the identify and shopping pages show it: its box (in picture
 * pixels), outline, mask, labels and the scores that rank it. It travels in bundles as a
 * parcel; the outline is rebuilt there from the contour points.
 */
public class VisionObj implements Parcelable, Comparable<VisionObj> {
    /**
     * Rebuilds instances through the Parcel constructor.
     */
    public static final Creator<VisionObj> CREATOR = new Creator<VisionObj>() {
        @Override
        public VisionObj createFromParcel(Parcel in) {
            return new VisionObj(in);
        }

        @Override
        public VisionObj[] newArray(int size) {
            return new VisionObj[size];
        }
    };

    private int id;

    private int index;

    private int source;

    private int priority;

    private float score;

    private float confidence;

    private float area;

    private VisionObjType objType = VisionObjType.SEGMENT;

    private RectF rect = new RectF();

    private RectF bitmapRect;

    private RectF maskRect;

    private Path path = new Path();

    private Bitmap maskBitmap;

    private List<Point> points = new ArrayList<>();

    private List<Point> contourPoints = new ArrayList<>();

    private List<String> labels = new ArrayList<>();

    public VisionObj() {
    }

    protected VisionObj(Parcel in) {
        // read in the same order as writeToParcel
        id = in.readInt();
        index = in.readInt();
        source = in.readInt();
        priority = in.readInt();
        score = in.readFloat();
        confidence = in.readFloat();
        area = in.readFloat();
        objType = VisionObjType.values()[in.readInt()];
        rect = in.readTypedObject(RectF.CREATOR);
        bitmapRect = in.readTypedObject(RectF.CREATOR);
        maskRect = in.readTypedObject(RectF.CREATOR);
        maskBitmap = in.readTypedObject(Bitmap.CREATOR);
        points = in.createTypedArrayList(Point.CREATOR);
        contourPoints = in.createTypedArrayList(Point.CREATOR);
        labels = in.createStringArrayList();
        path = new Path();
        if (contourPoints != null && contourPoints.size() >= 3) {
            path.moveTo(contourPoints.get(0).x, contourPoints.get(0).y);
            for (int i = 1; i < contourPoints.size(); i++) {
                path.lineTo(contourPoints.get(i).x, contourPoints.get(i).y);
            }
            path.close();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(index);
        dest.writeInt(source);
        dest.writeInt(priority);
        dest.writeFloat(score);
        dest.writeFloat(confidence);
        dest.writeFloat(area);
        dest.writeInt(objType.ordinal());
        dest.writeTypedObject(rect, flags);
        dest.writeTypedObject(bitmapRect, flags);
        dest.writeTypedObject(maskRect, flags);
        dest.writeTypedObject(maskBitmap, flags);
        dest.writeTypedList(points);
        dest.writeTypedList(contourPoints);
        dest.writeStringList(labels);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets where the object came from: 1000 a cloud box, 1001 an on-device outline.
     *
     * @param source the source
     */
    public void setSource(int source) {
        this.source = source;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Smaller objects sort first, so a tap inside a nested object picks the inner one.
     */
    @Override
    public int compareTo(VisionObj other) {
        return Float.compare(getArea(), other.getArea());
    }

    public float getArea() {
        return area;
    }

    public void setArea(float area) {
        this.area = area;
    }

    public VisionObjType getObjType() {
        return objType;
    }

    public void setObjType(VisionObjType objType) {
        this.objType = objType;
    }

    /**
     * Same as {@link #getObjType()}.
     *
     * @return the kind
     */
    public VisionObjType getType() {
        return objType;
    }

    public void setType(VisionObjType type) {
        this.objType = type;
    }

    /**
     * Gets the object's box in picture pixels.
     *
     * @return the box
     */
    public RectF getRect() {
        return rect;
    }

    public void setRect(RectF rect) {
        this.rect = rect;
    }

    /**
     * Same as {@link #getRect()}.
     *
     * @return the box
     */
    public RectF getRectF() {
        return rect;
    }

    /**
     * Same as {@link #getRect()}.
     *
     * @return the box
     */
    public RectF getBounds() {
        return rect;
    }

    public void setBounds(RectF bounds) {
        this.rect = bounds;
    }

    /**
     * Gets the part of the picture an adjusted object was cut from.
     *
     * @return the area, or null
     */
    public RectF getBitmapRect() {
        return bitmapRect;
    }

    public void setBitmapRect(RectF bitmapRect) {
        this.bitmapRect = bitmapRect;
    }

    /**
     * Sets where the object's mask lies in the picture.
     *
     * @param maskRect the area
     */
    public void setMaskRect(RectF maskRect) {
        this.maskRect = maskRect;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public void setMaskBitmap(Bitmap maskBitmap) {
        this.maskBitmap = maskBitmap;
    }

    /**
     * Same as {@link #setMaskBitmap(Bitmap)}.
     *
     * @param mask the mask
     */
    public void setMask(Bitmap mask) {
        this.maskBitmap = mask;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public List<Point> getContourPoints() {
        return contourPoints;
    }

    public void setContourPoints(List<Point> contourPoints) {
        this.contourPoints = contourPoints;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    /**
     * Gets the object's labels as one text, e.g. "vehicle,goods".
     *
     * @return the labels, or null without labels
     */
    public String getLabel() {
        return labels == null || labels.isEmpty() ? null : String.join(",", labels);
    }
}

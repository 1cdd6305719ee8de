/*
 * Bundles the outcome of one recognition pass: recognised text, multi-object regions, detected
 * codes, layout info, the source bitmap and a picked colour. The constructor takes these results.
 * The boundary, insets, selected object and highlight flag are set later through setters. Insets2
 * carries four edge values plus a fifth value that serves as either a corner radius or a selection
 * type.
 */
package overlay;

import detect.DetectResult2;
import panel.Boundary;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.hihonor.android.hwcolorpicker.HwColorPicker;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.mcs.intelligence.visionkit.data.visionlayout.VisionLayoutInfo;

import java.util.List;

public class RecognitionResult {

    public DetectResult2<RegularTextInfo> textInfo;

    public List<DetectedObject> detectedObjects;

    public VisionLayoutInfo layoutInfo;

    public HwColorPicker.PickedColor pickedColor;

    public MultiObjectInfo selectedObject;

    public boolean highlighted = false;

    /**
     * Stays null until setBoundary is called.
     */
    public Boundary boundary = null;

    public DetectResult2<List<MultiObjectInfo>> multiObjects;

    public Insets2 insets;

    public Bitmap bitmap;

    /**
     * Every argument except pickedColor is marked nullable. The references are stored as given.
     */
    public RecognitionResult(@Nullable DetectResult2<RegularTextInfo> textInfo,
                       @Nullable DetectResult2<List<MultiObjectInfo>> result,
                       @Nullable List<DetectedObject> objects,
                       @Nullable VisionLayoutInfo info,
                       @Nullable Bitmap bitmap,
                       HwColorPicker.PickedColor pickedColor) {
        this.textInfo = textInfo;
        this.multiObjects = result;
        this.detectedObjects = objects;
        this.layoutInfo = info;
        this.bitmap = bitmap;
        this.pickedColor = pickedColor;
    }

    public void setBoundary(Boundary boundary) {
        this.boundary = boundary;
    }

    public List<DetectedObject> getDetectedObjects() {
        return detectedObjects;
    }

    public void setHighlighted(boolean needHighlight) {
        this.highlighted = needHighlight;
    }

    public DetectResult2<RegularTextInfo> getTextInfo() {
        return textInfo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setInsets(Insets2 insets) {
        this.insets = insets;
    }

    public DetectResult2<List<MultiObjectInfo>> getMultiObjects() {
        return multiObjects;
    }

    public Boundary getBoundary() {
        return boundary;
    }

    public void setSelectedObject(MultiObjectInfo object) {
        this.selectedObject = object;
    }

    public HwColorPicker.PickedColor getPickedColor() {
        return pickedColor;
    }

    public VisionLayoutInfo getLayoutInfo() {
        return layoutInfo;
    }

    public MultiObjectInfo getSelectedObject() {
        return selectedObject;
    }

    public Insets2 getInsets() {
        return insets;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    /**
     * An immutable set of four edges plus one extra value, all fixed at construction.
     */
    public static class Insets2 {

        public final int left;
        public final int top;
        public final int right;
        public final int bottom;
        public final int radius;

        /**
         * The arguments are read in the order left, top, right, bottom, then radius.
         */
        public Insets2(int left, int top, int right, int bottom, int radius) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.radius = radius;
        }

        public int getTop() {
            return top;
        }

        public int getBottom() {
            return bottom;
        }

        public int getRadius() {
            return radius;
        }

        public int getLeft() {
            return left;
        }

        public int getRight() {
            return right;
        }

        /**
         * The fifth value read as a selection type: the text overlay passes the selection type
         * (2 for select-all) in that place when it reports a selection.
         */
        public int getType() {
            // This reads the same field as getRadius, so one instance cannot carry both a radius
            // and a type.
            return radius;
        }
    }
}

/*
 * Holds the inputs for building a sensor-to-view mapping: crop region, sensor active array
 * rectangle, view size and a mirror flag. Setters return the same instance so calls can be
 * chained, and because the fields are public, getters and direct field access read the same
 * values.
 */
package camera.metering;

import android.graphics.Rect;

public class MappingParams {
    public Rect cropRegion;
    public Rect sensorArraySize;
    public int viewWidth;
    public int viewHeight;
    public boolean mirrored;

    public MappingParams setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    public MappingParams setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    public MappingParams setSensorArraySize(Rect sensorArraySize) {
        this.sensorArraySize = sensorArraySize;
        return this;
    }

    public MappingParams setCropRegion(Rect cropRegion) {
        this.cropRegion = cropRegion;
        return this;
    }

    public Rect getSensorArraySize() {
        return sensorArraySize;
    }

    public Rect getCropRegion() {
        return cropRegion;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * When true, alignRects negates its vertical scale.
     */
    public MappingParams setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
        return this;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}

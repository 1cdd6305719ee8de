/*
 * A metering box in sensor coordinates, stored as left, top, width, height and weight, which can
 * be converted to a camera2 MeteringRectangle. Equality and hashing use all five fields, so two
 * areas with the same box but different weights are not equal.
 */
package camera.metering;

import android.hardware.camera2.params.MeteringRectangle;

import java.util.Locale;
import java.util.Objects;

public class MeteringArea {
    public int left;
    public int top;
    public int width;
    public int height;
    public int weight;

    public MeteringArea(int left, int top, int width, int height, int weight) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.weight = weight;
    }

    /**
     * Null gives false rather than an exception.
     */
    public boolean isSameArea(MeteringArea area) {
        if (area == null) {
            return false;
        }
        return this.left == area.left
                && this.top == area.top
                && this.width == area.width
                && this.height == area.height
                && this.weight == area.weight;
    }

    /**
     * Returns an all-zero rectangle if any value is negative.
     */
    public MeteringRectangle toMeteringRectangle() {
        // Any negative field gives the zero rectangle instead, e.g. left -5 from a tap mapped
        // outside the sensor, because MeteringRectangle rejects negative arguments.
        if (left >= 0 && top >= 0 && width >= 0 && height >= 0 && weight >= 0) {
            return new MeteringRectangle(left, top, width, height, weight);
        }
        return new MeteringRectangle(0, 0, 0, 0, 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MeteringArea)) {
            return false;
        }
        MeteringArea meteringArea = (MeteringArea) o;
        return isSameArea(meteringArea);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.left, this.top, this.width, this.height, this.weight);
    }

    @Override
    public String toString() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        return String.format(Locale.ENGLISH, "(x:%d, y:%d, w:%d, h:%d, wt:%d)", left, top, width, height, weight);
    }
}

package hittest;

import android.graphics.Matrix;

import com.hihonor.lens.overlaynew.entity.VisionObj;

/**
 * Picks which objects of the live-preview overlay a point may hit.
 */
public interface HitFilter {
    /**
     * Tests an object.
     *
     * @param matrix picture-to-view matrix the point was mapped with
     * @param obj the object
     * @param x picture x
     * @param y picture y
     * @return true when the object takes the point
     */
    boolean matches(Matrix matrix, VisionObj obj, float x, float y);
}

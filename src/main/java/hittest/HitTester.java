package hittest;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * Decides whether a point hits an object of a recognition overlay. Points are in the picture's
 * pixels (already mapped back through the draw matrix).
 */
public interface HitTester {
    /**
     * Tests an object of the cut-out overlay.
     *
     * @param layout the overlay
     * @param obj the object
     * @param x picture x
     * @param y picture y
     * @return true on a hit
     */
    boolean hitTest(VisionOverLayout layout, VisionObj obj, float x, float y);

    /**
     * Tests an object of the live-preview overlay by its bounds.
     *
     * @param matrix picture-to-view matrix the point was mapped with
     * @param obj the object
     * @param x picture x
     * @param y picture y
     * @return true on a hit
     */
    default boolean isHit(Matrix matrix, com.hihonor.lens.overlaynew.entity.VisionObj obj, float x, float y) {
        RectF bounds = obj.getBounds();
        return bounds != null && bounds.contains(x, y);
    }
}

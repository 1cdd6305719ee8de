package ViewUtils;

import android.graphics.Path;
import android.graphics.RectF;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * Builds the outline the cut-out overlay keeps clear of its dim mask: the outlines of the
 * selected objects, and their bounds, which the save/share menu follows.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    /**
     * Fills {@code outPath} with the selected objects' outlines and {@code outBounds} with their
     * bounds, both in picture pixels; nothing selected leaves both empty.
     *
     * @param data the overlay's data, may be null
     * @param outPath receives the outline
     * @param outBounds receives the bounds
     */
    public static void build(VisionData data, Path outPath, RectF outBounds) {
        outPath.reset();
        outBounds.setEmpty();
        if (data == null || data.getObjects() == null) {
            return;
        }
        for (VisionObj obj : data.getObjects()) {
            if (obj instanceof SegmentObj && obj.isSelected() && !obj.isHidden() && obj.isVisible()) {
                outPath.addPath(((SegmentObj) obj).getPath());
            }
        }
        if (!outPath.isEmpty()) {
            outPath.computeBounds(outBounds, true);
        }
    }
}

/*
 * Tests whether a picture point lies inside a segmented object's outline: a quick check against
 * the path's bounds first, then an exact test on the path turned into a region.
 */
package hittest;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.SegmentObj;
import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * Hits a segmented object when the point lies inside its outline.
 */
public class SegmentHitTester implements HitTester {
    @Override
    public boolean hitTest(VisionOverLayout layout, VisionObj obj, float x, float y) {
        if (!(obj instanceof SegmentObj)) {
            return false;
        }
        RectF bounds = new RectF();
        ((SegmentObj) obj).getPath().computeBounds(bounds, true);
        if (!bounds.contains(x, y)) {
            return false;
        }
        // Rounding the float bounds outward gives the clip that Region.setPath needs, without
        // cutting off the path's edge pixels.
        Rect clip = new Rect();
        bounds.roundOut(clip);
        Region region = new Region();
        region.setPath(((SegmentObj) obj).getPath(), new Region(clip));
        return region.contains((int) x, (int) y);
    }
}

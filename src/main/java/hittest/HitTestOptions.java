package hittest;

import com.hihonor.lens.overlay.VisionOverLayout;
import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * The hit rule of a tap on the cut-out preview: a selected object is hit on its mask pixels, an
 * unselected one inside its outline.
 */
public class HitTestOptions implements HitTester {
    private final HitTester maskTester = new MaskHitTester();

    private final HitTester segmentTester = new SegmentHitTester();

    @Override
    public boolean hitTest(VisionOverLayout layout, VisionObj obj, float x, float y) {
        return obj.isSelected() ? maskTester.hitTest(layout, obj, x, y)
                : segmentTester.hitTest(layout, obj, x, y);
    }
}

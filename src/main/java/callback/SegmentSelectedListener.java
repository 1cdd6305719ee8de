package callback;

import com.hihonor.lens.overlay.entity.VisionObj;

/**
 * Hears when an object of the cut-out overlay is selected or deselected.
 */
public interface SegmentSelectedListener {
    void onSegmentSelected(VisionObj obj, boolean selected);
}

package overlay;

import com.hihonor.lens.overlaynew.entity.VisionObj;

/**
 * Hears the box of the adjustable object change after the user dragged its edges or corners.
 */
public interface AdjustRectChangeListener {
    void onAdjustRectChanged(VisionObj visionObj);
}

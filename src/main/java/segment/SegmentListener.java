package segment;

import com.hihonor.lens.overlay.entity.VisionObj;

import java.util.List;

/**
 * Receives the actions of the cut-out menu.
 */
public interface SegmentListener {
    /**
     * The user chose to save the objects.
     *
     * @param objects the selected objects that can be saved
     */
    void onSave(List<VisionObj> objects);

    /**
     * The user chose to share the objects.
     *
     * @param objects the selected objects that can be shared
     */
    void onShare(List<VisionObj> objects);

    /**
     * The user selected all objects.
     */
    default void onSelectAll() {
    }
}

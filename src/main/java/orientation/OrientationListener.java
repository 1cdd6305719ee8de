package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held and reports it snapped to 0, 90, 180 or 270 degrees, once per
 * change. enable() starts it and disable() stops it.
 */
public abstract class OrientationListener extends OrientationEventListener {
    private int orientation = 0;

    public OrientationListener(Context context) {
        super(context);
    }

    /**
     * Called when the snapped orientation changes.
     *
     * @param lastOrientation the orientation before, in degrees
     * @param curOrientation the new orientation, in degrees
     */
    public abstract void onRotationChanged(int lastOrientation, int curOrientation);

    /**
     * Stops listening for good; a released listener is not enabled again.
     */
    public void release() {
        disable();
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int snapped = ((degrees + 45) / 90 * 90) % 360;
        if (snapped != orientation) {
            int last = orientation;
            orientation = snapped;
            onRotationChanged(last, snapped);
        }
    }
}

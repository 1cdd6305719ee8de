package orientation;

import android.content.Context;
import android.view.OrientationEventListener;

import util.RotationUtil;

/**
 * Follows the device orientation and reports it snapped to 0, 90, 180 or 270 degrees, once per
 * change. Listening runs between {@link #enable()} and {@link #disable()}.
 */
public abstract class RotationListener extends OrientationEventListener {
    private int lastRotation = -1;

    public RotationListener(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation == ORIENTATION_UNKNOWN) {
            return;
        }
        int rotation = RotationUtil.toRotationDegree(orientation);
        if (rotation != lastRotation) {
            lastRotation = rotation;
            onRotationChanged(rotation);
        }
    }

    /**
     * The device turned to a new rotation.
     *
     * @param rotation 0, 90, 180 or 270
     */
    public abstract void onRotationChanged(int rotation);
}

package app.camera2;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;

/**
 * Camera2 computations shared by the camera session.
 */
public final class CameraUtils {
    private CameraUtils() {
    }

    /**
     * Rotation of a still picture so that it is upright, from the sensor orientation and the
     * display rotation.
     *
     * @param characteristics the camera
     * @param displayRotation display rotation in degrees (0, 90, 180, 270)
     * @return the JPEG orientation in degrees
     */
    public static int getJpegRotation(CameraCharacteristics characteristics, int displayRotation) {
        Integer sensor = characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int sensorOrientation = sensor == null ? 0 : sensor;
        Integer facing = characteristics == null ? null : characteristics.get(CameraCharacteristics.LENS_FACING);
        boolean front = facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT;
        // A front camera is mirrored, so the display rotation counts the other way.
        int rotation = front ? sensorOrientation - displayRotation : sensorOrientation + displayRotation;
        return ((rotation % 360) + 360) % 360;
    }

    /**
     * The centred part of the sensor that a digital zoom shows.
     *
     * @param zoomRatio zoom ratio, 1 for the full sensor
     * @param characteristics the camera
     * @return the crop region in sensor coordinates
     */
    public static Rect computeCropRegion(float zoomRatio, CameraCharacteristics characteristics) {
        Rect active = characteristics == null ? null
                : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (active == null) {
            return new Rect();
        }
        float ratio = Math.max(zoomRatio, 1f);
        int width = Math.round(active.width() / ratio);
        int height = Math.round(active.height() / ratio);
        int left = active.left + (active.width() - width) / 2;
        int top = active.top + (active.height() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }
}

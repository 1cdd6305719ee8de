/*
 * Turns a touch point in a preview view into a sensor-coordinate metering area for camera2 focus
 * or exposure. updateMapping must run first: it stores the view size and builds a sensor-to-view
 * matrix through configureMatrix, which corrects the aspect ratio, aligns the crop to the sensor
 * array, rotates by the sensor orientation, scales to the view and offsets the result. Only the
 * matrix's inverse is kept, and buildFocusArea maps a square around the touch point through it.
 * The last inputs are cached so that repeated calls with the same geometry skip the rebuild.
 */
package camera.metering;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Log;

import androidx.annotation.NonNull;

public class MeteringMapper {
    public static final String TAG = "OGEENURV";
    /**
     * Preview size used only for the aspect-ratio correction in configureMatrix; the defaults give
     * 4:3.
     */
    public int previewWidth = 1440;
    public int previewHeight = 1080;
    /**
     * View size, zero until updateMapping stores it; buildFocusArea sizes and clamps the focus
     * square against it.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Maps view coordinates to sensor coordinates; it stays identity until updateMapping runs with
     * non-null characteristics, so mapToSensorRect returns its input unchanged before that.
     */
    public Matrix inverseMatrix = new Matrix();
    /**
     * Crop region from the last rebuild, compared with equals in updateMapping; characteristics
     * are compared by identity instead.
     */
    public Rect lastRect;
    private CameraCharacteristics lastCharacteristics;
    private boolean lastMirrored;

    public final float clamp(float v, float min, float max) {
        if (v > max) {
            return max;
        }
        if (v < min) {
            return min;
        }
        return v;
    }

    public final void rectFToRect(RectF rectF, Rect rect) {
        if (rectF == null || rect == null) {
            return;
        }
        rect.left = Math.round(rectF.left);
        rect.top = Math.round(rectF.top);
        rect.right = Math.round(rectF.right);
        rect.bottom = Math.round(rectF.bottom);
    }

    /**
     * Returns false and leaves the matrix unchanged when any argument is infinite, as a float
     * division by zero upstream produces.
     */
    public final boolean safePostScaleAt(@NonNull Matrix matrix, float sx, float sy, float px, float py) {
        boolean InfiniteFlag = Float.isInfinite(sx) || Float.isInfinite(sy);
        InfiniteFlag = InfiniteFlag || Float.isInfinite(px) || Float.isInfinite(py);
        if (InfiniteFlag) {
            Log.d(TAG, "postScale infinite float sx : " + sx + ", sy : " + sy + ", px : " + px + ", py : " +
            py);
            return false;
        }
        matrix.postScale(sx, sy, px, py);
        return true;
    }

    public final boolean safePostScale(Matrix matrix, float sx, float sy) {
        if (Float.isInfinite(sx) || Float.isInfinite(sy)) {
            Log.d(TAG, "postScale infinite float sx : " + sx + ", sy : " + sy);
            return false;
        }
        if (matrix == null) {
            Log.e(TAG, "postScale: matrix is null!");
            return false;
        }
        matrix.postScale(sx, sy);
        return true;
    }

    /**
     * Examples: (-90, false) gives 270; (90, true) gives (360 + 0) % 360 = 0.
     */
    public final int normalizeOrientation(int rawOrientation, boolean needMirror) {
        if (needMirror) {
            return (360 + (rawOrientation + 270) % 360) % 360;
        }
        return (360 + rawOrientation) % 360;
    }

    /**
     * Updates current mapping matrix with latest camera preview config and view geometry.
     */
    public void updateMapping(CameraCharacteristics characteristics,
                              Rect cropRegion, int viewWidth, int viewHeight, boolean mirrored) {
        if (cropRegion == null) {
            return;
        }
        // The matrix is rebuilt unless crop region, view size, characteristics and mirroring all
        // match the last built ones.
        if (cropRegion.equals(lastRect) && characteristics != null && characteristics == lastCharacteristics
                && viewWidth == this.viewWidth && viewHeight == this.viewHeight && mirrored == lastMirrored) {
            return;
        }
        // These inputs are stored even when characteristics are null, in which case inverseMatrix
        // keeps its previous value.
        lastRect = cropRegion;
        lastCharacteristics = characteristics;
        lastMirrored = mirrored;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        Matrix matrix2Ui = new Matrix();
        if (characteristics != null) {
            Rect rect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Integer sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            if (sensorOrientation == null) {
                // Falls back to 90 degrees when the sensor reports no orientation.
                sensorOrientation = 90;
            }
            int orientation = normalizeOrientation(sensorOrientation, false);
            // Mirroring reaches the matrix through alignRects, which flips sensor Y about the
            // sensor center.
            MappingParams mappingParams = new MappingParams()
                    .setMirrored(mirrored)
                    .setViewHeight(viewHeight)
                    .setViewWidth(viewWidth)
                    .setSensorArraySize(rect)
                    .setCropRegion(lastRect != null ? lastRect : rect);
            configureMatrix(matrix2Ui, orientation, previewWidth, previewHeight, mappingParams);
            Log.d(TAG, "matrix2Ui" + matrix2Ui.toString());
            // buildFocusArea maps view rectangles to the sensor through this inverse.
            matrix2Ui.invert(inverseMatrix);
        }
    }

    /**
     * postRotate turns about the origin, so rotated content lands at negative coordinates: 90 maps
     * (x, y) to (-y, x) and needs +viewWidth, 270 maps it to (y, -x) and needs +viewHeight, 180
     * needs both.
     */
    public final void applyRotationOffset(Matrix matrix2Ui, int orientation, int offset,
                                          MappingParams mappingParams) {
        matrix2Ui.postTranslate(0, offset);
        if (orientation == 270) {
            matrix2Ui.postTranslate(0, mappingParams.getViewHeight());
        } else if (orientation == 90) {
            matrix2Ui.postTranslate(mappingParams.getViewWidth(), 0);
        } else if (orientation == 180) {
            matrix2Ui.postTranslate(mappingParams.getViewWidth(), mappingParams.getViewHeight());
        } else {
            Log.d(TAG, "orientation is 0 not need action");
        }
    }

    /**
     * Moves the crop center onto the sensor center, then scales by sensor size over crop size so
     * the crop fills the array, e.g. a centered 2000x1500 crop on a 4000x3000 sensor scales by 2.
     * When mirrored, the Y scale is negated about the sensor's center Y.
     */
    public final void alignRects(Matrix matrix, Rect srcRect, Rect dstRect, MappingParams mappingParams) {
        matrix.postTranslate(srcRect.centerX() - dstRect.centerX(),
                srcRect.centerY() - dstRect.centerY());
        int sign = 1;
        // The translation above still applies to a zero-sized crop; only the scaling is skipped.
        if (dstRect.width() == 0 || dstRect.height() == 0) {
            return;
        }
        float scaleY = (float) srcRect.height() / dstRect.height();
        float scaleX = (float) srcRect.width() / dstRect.width();
        if (mappingParams.isMirrored()) {
            sign = -1;
        }
        safePostScaleAt(matrix, scaleX, sign * scaleY, srcRect.centerX(), mappingParams.getSensorArraySize().centerY());
    }

    /**
     * Each step is a post operation, so the order below is the order in which sensor points are
     * transformed.
     */
    public final void configureMatrix(Matrix matrix, int orientation, int previewWidth, int previewHeight,
                                      MappingParams mappingParams) {
        if (mappingParams.getCropRegion() == null) {
            if (mappingParams.getSensorArraySize() == null) {
                return;
            } else {
                mappingParams.setCropRegion(mappingParams.getSensorArraySize());
            }
        }
        Rect cropRegion = mappingParams.getCropRegion();
        Rect sensorArraySize = mappingParams.getSensorArraySize();
        // At 90 or 270 degrees the view's axes swap relative to the sensor's.
        int rotatedViewWidth = (orientation % 180 == 0) ? mappingParams.getViewWidth() : mappingParams.getViewHeight();
        int rotatedViewHeight = (orientation % 180 == 0) ? mappingParams.getViewHeight() : mappingParams.getViewWidth();
        if (cropRegion.height() != 0 && previewHeight != 0) {
            float aspectPreview = (float) previewWidth / previewHeight;
            float aspectCrop = (float) cropRegion.width() / cropRegion.height();
            // Example: a 1440x1080 preview (1.333) with a 4000x2250 crop (1.778) takes the else
            // branch and scales X by 1.778 / 1.333 = 1.333 about the crop center.
            if (aspectPreview > aspectCrop) {
                safePostScaleAt(matrix, 1f, aspectPreview / aspectCrop, cropRegion.centerX(),
                        cropRegion.centerY());
            } else {
                safePostScaleAt(matrix, aspectCrop / aspectPreview, 1f, cropRegion.centerX(),
                        cropRegion.centerY());
            }
        }
        alignRects(matrix, sensorArraySize, cropRegion, mappingParams);
        matrix.postRotate(orientation);
        if (sensorArraySize.height() != 0 && sensorArraySize.width() != 0) {
            if (orientation % 180 == 0) {
                safePostScale(matrix, (float) rotatedViewWidth / sensorArraySize.width(),
                        (float) rotatedViewHeight / sensorArraySize.height());
            } else {
                // Example at 90 degrees: a 4000x3000 sensor and a 1080x1440 view give sx = 1080 /
                // 3000 = 0.36 and sy = 1440 / 4000 = 0.36.
                safePostScale(matrix, (float) rotatedViewHeight / sensorArraySize.height(),
                        (float) rotatedViewWidth / sensorArraySize.width());
            }
        }
        applyRotationOffset(matrix, orientation, 0, mappingParams);
    }

    public MeteringArea buildFocusArea(Point uiPoint, float sizeRatio) {
        int focusSize = (int) (computeFocusSize() * sizeRatio);
        Point clampedPoint = new Point(uiPoint);
        Rect focusRect = new Rect();
        // Clamping keeps the square inside the view. Example: view 1080x1440 gives size 180;
        // touching (50, 700) gives left = clamp(-40, 0, 900) = 0 and top = 610, so the square is
        // (0, 610, 180, 790).
        focusRect.left = (int) clamp(clampedPoint.x - focusSize / 2, 0, viewWidth - focusSize);
        int top = (int) clamp(clampedPoint.y - focusSize / 2, 0, viewHeight - focusSize);
        focusRect.top = top;
        focusRect.right = focusRect.left + focusSize;
        focusRect.bottom = top + focusSize;
        Rect sensorRect = mapToSensorRect(focusRect);
        return toMeteringArea(sensorRect);
    }

    public final Rect mapToSensorRect(Rect src) {
        RectF tmp = new RectF();
        // mapRect yields the bounding box of the mapped corners, so a negative mirror scale still
        // gives a positive width and height, and rotations by multiples of 90 stay axis-aligned.
        inverseMatrix.mapRect(tmp, new RectF(src));
        Rect res = new Rect();
        rectFToRect(tmp, res);
        return res;
    }

    /**
     * One eighth of the longer view side, e.g. 1440 gives 180.
     */
    public final int computeFocusSize() {
        int base = viewWidth > viewHeight ? viewWidth : viewHeight;
        return (int) (base * 0.125f);
    }

    public final MeteringArea toMeteringArea(Rect rect) {
        // Passes left, top, width and height with camera2's maximum metering weight.
        return new MeteringArea(rect.left, rect.top, rect.width(), rect.height(), MeteringRectangle.METERING_WEIGHT_MAX);
    }
}

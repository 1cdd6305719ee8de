package detection;

import android.graphics.Bitmap;

/**
 * One detection request: the image and the detector's parameters.
 *
 * @param <T> parameter type
 */
public class DetectRequest2<T> {
    private final Bitmap bitmap;

    private final T data;

    /**
     * Constructor
     *
     * @param bitmap image to detect on
     * @param data   detector parameters
     */
    public DetectRequest2(Bitmap bitmap, T data) {
        this.bitmap = bitmap;
        this.data = data;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public T getData() {
        return data;
    }
}

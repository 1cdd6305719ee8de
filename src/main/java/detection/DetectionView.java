package detection;

import android.graphics.Bitmap;

import com.hihonor.lens.archmvp.view.MvpView;

/**
 * View of the table capture: shows a captured or picked picture with its selection corners for
 * the user to adjust, and takes it away again.
 */
public interface DetectionView extends MvpView {
    /**
     * @param bitmap picture to show
     * @param corners selection corners in picture pixels, null for the whole picture
     */
    void showDetectionView(Bitmap bitmap, float[] corners);

    /**
     * Removes the picture and returns to the camera preview.
     */
    void removeDetectionView();
}

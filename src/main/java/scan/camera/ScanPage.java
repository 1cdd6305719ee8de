package scan.camera;

import android.graphics.Bitmap;

import androidx.camera.core.Camera;

import com.hihonor.lensscan.bean.ScanResult;

import java.util.ArrayList;

/**
 * The camera page of the code-scan client (CameraScanController), as its scan session drives it.
 */
public interface ScanPage {
    /**
     * Finds the views and prepares sensors; called once after the layout is set.
     */
    void init();

    void startCamera();

    void onResume();

    void onPause();

    void onDestroy();

    /**
     * Shows the decoded codes over the picture they were found in.
     */
    void showCodeResult(ArrayList<ScanResult> result, Bitmap picture);

    /**
     * A code was seen but not read: zooms and focuses on it.
     */
    void onZoomAndFocus(ScanResult result, Bitmap bitmap);

    void onResetUi();

    /**
     * @return true when back was consumed (the page went back to scanning)
     */
    boolean onBackPressed();

    Camera getCamera();
}

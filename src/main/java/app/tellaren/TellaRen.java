/*
 * Declares what a vision view must offer its presenter: its overlay, status display, clearing and
 * showing results, the selected boundary (which may be null), and a captured bitmap shown with an
 * angle.
 */
package app.tellaren;

import panel.Boundary;
import operation.OperationType;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.vision.VisionOverLayout;

public interface TellaRen extends MvpView {
    VisionOverLayout getOverlay();

    void showStatus(int status);

    void clearResult();

    void showRecognitionResult(OperationType operationType);

    @Nullable
    Boundary getSelectedBoundary();

    void showCapture(Boundary boundary, Bitmap bitmap, int angle);
}

package contract;

import android.graphics.Point;
import android.net.Uri;

import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import java.util.List;

/**
 * The image cut-out preview as its presenter sees it.
 */
public interface ModePageWrapper extends MvpView {
    /**
     * Shows a short message.
     *
     * @param resId the message
     */
    void showToast(int resId);

    /**
     * Shows a segmentation result: of the whole picture when {@code points} is null, else of the
     * area the user adjusted, whose top-left corner is the first point.
     *
     * @param result the segmentation result
     * @param points the adjusted area, or null
     */
    void updateSegmentResult(SolutionSegmentResult result, List<Point> points);

    /**
     * Tells the user the cut-out was saved to the gallery.
     *
     * @param uri where it was saved
     */
    void showSaveSuccessTip(Uri uri);
}

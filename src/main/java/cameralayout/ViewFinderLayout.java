package cameralayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * Places the camera preview frame on the screen of an activity: full screen width at the given
 * aspect ratio (long side along the screen height), centred vertically and never taller than the
 * screen.
 */
public class ViewFinderLayout {
    private int screenWidth;
    private int screenHeight;

    /**
     * Reads the screen size of the activity.
     *
     * @param activity activity whose window the preview fills
     * @param container container of the preview, or null when the frame is only measured
     */
    public void setup(FragmentActivity activity, @Nullable ViewGroup container) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Gives the preview frame FrameLayout params with its margins and size. For example, a
     * 1080x2400 screen and 4:3 give width 1080, height 1440, top margin 480.
     *
     * @param container container of the preview, or null
     * @param previewFrame the frame
     * @param longRatio ratio part along the screen height (4 for 4:3)
     * @param shortRatio ratio part along the screen width (3 for 4:3)
     */
    public void layoutView(@Nullable ViewGroup container, View previewFrame, float longRatio, float shortRatio) {
        int width = screenWidth;
        int height = shortRatio <= 0 ? screenHeight : (int) (width * longRatio / shortRatio);
        if (height > screenHeight) {
            height = screenHeight;
            width = longRatio <= 0 ? screenWidth : (int) (height * shortRatio / longRatio);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = (screenWidth - width) / 2;
        params.topMargin = (screenHeight - height) / 2;
        previewFrame.setLayoutParams(params);
        if (container != null && previewFrame.getParent() == null) {
            container.addView(previewFrame);
        }
    }
}

package camera.layout;

import android.content.Context;

import SYLELIA.DeviceUtil2;

/**
 * Picks the layout of the camera home: the screen-division layout on phones, the side-panel
 * viewfinder layout on tablets and unfolded screens. The layouts keep the sizes of the context
 * they were made with, so a new one is made when the screen kind changes.
 */
public final class LayoutStrategyManager {
    private static final LayoutStrategyManager INSTANCE = new LayoutStrategyManager();

    private LayoutStrategy strategy;

    private boolean phoneLayout;

    private LayoutStrategyManager() {
    }

    public static LayoutStrategyManager getInstance() {
        return INSTANCE;
    }

    public synchronized LayoutStrategy getStrategy(Context context) {
        boolean phone = DeviceUtil2.isPhoneMode();
        if (strategy == null || phone != phoneLayout) {
            phoneLayout = phone;
            strategy = phone ? new ViewFinderLayoutDivision(context) : new CameraViewfinderLayout(context);
        }
        return strategy;
    }
}

package page;

import android.view.View;
import android.widget.FrameLayout;

/**
 * The containers of the camera home (LensHomeActivity) that a mode page puts its own views into
 * or lays out against. The home fills it once its layout is inflated; a page gets it through
 * ModePageService.getPageViewHolder.
 */
public class PageViewHolder {
    private FrameLayout container;
    private FrameLayout notchLayout;
    private FrameLayout actionBarLayout;
    private FrameLayout modeIndicatorLayout;
    private FrameLayout shutterLayout;
    private FrameLayout navigationLayout;
    private View tipLayout;
    private FrameLayout regulationZone;
    private FrameLayout overlayLayout;
    private FrameLayout rotateOverlay;
    private FrameLayout rotateLayout;

    /**
     * The layer over the preview that the layout strategy sizes to the preview; pages attach their
     * own views here. The container around it (camera view, bars, shutter) stays full screen.
     */
    public FrameLayout getRootLayout() {
        return rotateLayout;
    }

    public FrameLayout getPreviewLayout() {
        return container;
    }

    public FrameLayout getPreviewView() {
        return container;
    }

    public FrameLayout getAnimContainer() {
        return container;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public FrameLayout getNotchLayout() {
        return notchLayout;
    }

    public void setNotchLayout(FrameLayout notchLayout) {
        this.notchLayout = notchLayout;
    }

    public FrameLayout getActionBarLayout() {
        return actionBarLayout;
    }

    public FrameLayout getActionBarView() {
        return actionBarLayout;
    }

    public void setActionBarLayout(FrameLayout actionBarLayout) {
        this.actionBarLayout = actionBarLayout;
    }

    public FrameLayout getModeIndicatorLayout() {
        return modeIndicatorLayout;
    }

    /**
     * The mode name of a single-mode launch stands where the mode carousel is.
     */
    public FrameLayout getModeNameContainer() {
        return modeIndicatorLayout;
    }

    public void setModeIndicatorLayout(FrameLayout modeIndicatorLayout) {
        this.modeIndicatorLayout = modeIndicatorLayout;
    }

    /**
     * The shutter bar at the bottom of the home.
     */
    public FrameLayout getBottomView() {
        return shutterLayout;
    }

    public void setShutterLayout(FrameLayout shutterLayout) {
        this.shutterLayout = shutterLayout;
    }

    public FrameLayout getNavigationLayout() {
        return navigationLayout;
    }

    public void setNavigationLayout(FrameLayout navigationLayout) {
        this.navigationLayout = navigationLayout;
    }

    /**
     * The highlight tip area under the mode list.
     */
    public View getTipLayout() {
        return tipLayout;
    }

    public void setTipLayout(View tipLayout) {
        this.tipLayout = tipLayout;
    }

    public FrameLayout getRegulationZone() {
        return regulationZone;
    }

    public FrameLayout getRegulationZoneLayout() {
        return regulationZone;
    }

    public void setRegulationZone(FrameLayout regulationZone) {
        this.regulationZone = regulationZone;
    }

    /**
     * The overlay over the view finder that pages draw their frames and results into.
     */
    public FrameLayout getOverlayLayout() {
        return overlayLayout;
    }

    public FrameLayout getViewFinderOverLayout() {
        return overlayLayout;
    }

    public FrameLayout getViewFinderOverlay() {
        return overlayLayout;
    }

    public FrameLayout getViewFinderLayout() {
        return overlayLayout;
    }

    public void setOverlayLayout(FrameLayout overlayLayout) {
        this.overlayLayout = overlayLayout;
    }

    /**
     * The view finder overlay that turns with the device.
     */
    public FrameLayout getViewFinderRotateLayout() {
        return rotateOverlay;
    }

    public void setRotateOverlay(FrameLayout rotateOverlay) {
        this.rotateOverlay = rotateOverlay;
    }

    public void setRotateLayout(FrameLayout rotateLayout) {
        this.rotateLayout = rotateLayout;
    }
}

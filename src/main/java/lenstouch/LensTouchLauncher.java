package lenstouch;

import view.VisionModeView;

/**
 * The auto vision mode page as the home and its presenter see it.
 */
public interface LensTouchLauncher extends VisionModeView {
}

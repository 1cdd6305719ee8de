package page;

import view.ImageExtractView;

/**
 * The image cut-out mode page as the home and its presenter see it.
 */
public interface PageListener extends ImageExtractView {
}

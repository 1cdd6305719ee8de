package view;

import callback.VisionCallback;

import share.ImageShareHelper;

/**
 * The view a QrCodePresenter is bound to; a shared code image is clipped, saved and sent through
 * its share helper.
 */
public interface QrCodeView extends VisionCallback {
    /**
     * Helper that clips, saves and shares the image of a code.
     *
     * @return share helper
     */
    ImageShareHelper getImageShareHelper();
}

package view;

import callback.VisionCallback;

/**
 * The view an OcrPresenter is bound to; the presenter releases its detector with this view's
 * context.
 */
public interface OcrView extends VisionCallback {
}

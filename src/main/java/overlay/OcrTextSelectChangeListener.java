package overlay;

import views.TextBlock2;

/**
 * Hears changes of the text selection on the picture overlay.
 */
public interface OcrTextSelectChangeListener {
    /**
     * @param ocrData recognized text with its current selection
     */
    void onSelectionChanged(TextBlock2.NluEntityContainer ocrData);
}

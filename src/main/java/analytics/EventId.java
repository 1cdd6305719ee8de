package analytics;

/**
 * Events of magic text: its views, guide, selection and toolbar. The _4_1 events are sent from recognition pages, the _4_2 ones from document pages.
 * The constant's name is the event name that is recorded.
 */
public enum EventId {
    clkVisionLensIcon,
    clkVisionOvelyoutMenu,
    exitMagicTextGuideView,
    magicTextLongPressDragSelectText_4_1,
    magicTextLongPressDragSelectText_4_2,
    magicTextTriggerEntityService_4_1,
    magicTextTriggerEntityService_4_2,
    magictextLongPressSelectText_4_1,
    magictextLongPressSelectText_4_2,
    magictextToolbarOperation_4_1,
    magictextToolbarOperation_4_2,
    ocrAlgorithmResult,
    selectMagicText,
    showMagicTextGuideView,
    showMagicTextView
}

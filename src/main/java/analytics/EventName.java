package analytics;

/**
 * Events of the code-scan and translate pages (the lite lens pages) and of the privacy mosaic
 * page.
 * The constant's name is the event name that is recorded.
 */
public enum EventName {
    callCloudTranslateResult,
    callScanCodeService,
    clkCapsuleBtn,
    clkImgSwitchOriginalOrTranslation,
    detectScanCodeResult,
    enterLiteLensPage,
    enterTranslateResultPage,
    exitLiteLensPage,
    exitTranslateResultPage,
    moreMenuOperation,
    showScanCodeView,
    mosaicOperation,
    savePrivacyMosaicPage,
    sharePrivacyMosaicPage,
    enterPrivacyMosaicPage,
    callClientPrivacyCodingResult,
    exitPrivacyMosaicPage
}

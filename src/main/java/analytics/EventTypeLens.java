package analytics;

/**
 * Events of the document pages: scan preview, text extract, table extract and paper erase.
 * The constant's name is the event name that is recorded.
 */
public enum EventTypeLens {
    addDocPreviewImg,
    callCloudExamPaperRestorationResult,
    callCloudTableExtractResult,
    changeImageAreaOperation,
    changeImageAreaResult,
    clkCopyTextBtnOfTextExtract,
    clkDocOperationBtn,
    clkRetryBtnOfTextExtract,
    clkTableExtractBtn,
    delDocScanImg,
    docCorrectionAlgorithmResult,
    docFilterAlgorithmResult,
    docImgSaveDialogOperation,
    docRecognitionAlgorithmResult,
    editOcrResultOperation,
    enterDocScanPreviewPage,
    erasePaperResult,
    exitDocScanPreviewPage,
    exitTextExtractPage,
    imageShowOfTextExtract,
    monitorSaveDocFailure,
    replaceDocPreviewImg,
    rotateDocPreviewImg,
    saveOfTextExtract,
    showDocPreviewImg,
    switchDocPreviewFilter,
    waterMarkOperation
}

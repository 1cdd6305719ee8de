package com.hihonor.docscan.activity;

/**
 * The export page as opened from the full-screen preview (preview enter type other than 0); the
 * manifest gives it the full-screen theme.
 */
public class FullScreenPdfPreviewActivity extends PdfPreviewActivity {
}

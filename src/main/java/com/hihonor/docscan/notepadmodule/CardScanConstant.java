/*
 * Shared constants for the card-scan flow: extra keys, a request code, a result code, first/second
 * picture choice indexes and a default card type; the private constructor keeps the class from
 * being instantiated.
 */
package com.hihonor.docscan.notepadmodule;

public final class CardScanConstant {
    public static final int ANGLE_CARD_SCAN_BLOCK_270 = 270;
    public static final String CARD_CHOOSE = "choosePicture";
    public static final int CARD_CHOOSE_FIRST = 0;
    public static final int CARD_CHOOSE_SECOND = 1;
    public static final String KEY_CARD_TYPE = "key_card_type";
    public static final String KEY_EXPORT_DATA = "key_export_data";
    public static final String KEY_REMOTE_URI_LIST = "key_remote_uri_list";
    public static final String KEY_SINGLE_SHOW = "key_single_show";
    public static final String KEY_WATERMARK_CONTENT = "waterMarkContent";
    public static final int REQUEST_CARD_PREVIEW_TO_PREVIEW = 3002;
    public static final int RESULT_CARD_PREVIEW_TO_DETECT = 2001;

    /**
     * Same value as CardConfigUtil.TYPE_CARD_ID, which newCardConfig maps to IdCardConfig.
     */
    public static final int TYPE_CARD_DEFAULT = 1;

    private CardScanConstant() {
    }
}

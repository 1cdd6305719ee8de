/*
 * Defines the Bundle key strings and numeric codes used to build the single Bundle that
 * saveImage2cloud takes. Each constant's string is the key actually written into the Bundle, so
 * changing a value changes where that entry is stored.
 */
package com.hihonor.lens.comp.data2cloud;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.lens.comp.Icomp;

public interface Idata2cloudComp extends Icomp {
    String BUNDLE_KEY_BITMAP = "bitmap";

    String BUNDLE_KEY_BITMAP_HASH = "bitmapHash";

    String BUNDLE_KEY_EVENT_ID = "eventId";

    String BUNDLE_KEY_DECODE_RESULT = "decodeResult";

    String BUNDLE_KEY_BUSINESS_NAME = "businessCallDetail";

    String BUNDLE_KEY_CONTENT_PARAM = "contentParam";

    String BUNDLE_KEY_ITEM_DATA_VERSION = "itemDataVersion";

    String BUNDLE_KEY_USER_CORRECTED_ENTITY_VALUE = "userCorrectedValue";

    String BUNDLE_KEY_OCR_VALUE = "ocrValue";

    String BUNDLE_KEY_TEXT_VALUE = "textValue";

    String BUNDLE_KEY_LINE_COUNTS = "lineCounts";

    String BUNDLE_KEY_LANGUAGE = "language";

    /**
     * BUNDLE_KEY_FONT and FONT_PRINTED further down both equal "font". Putting either one writes
     * the same Bundle entry, so the later put replaces the earlier one.
     */
    String BUNDLE_KEY_FONT = "font";

    int EVENT_MAGIC_TEXT_CLOUD_ID = 1020300001;
    int EVENT_QR_CODE_SCAN_CLOUD_ID = 1020300002;
    String BITMAP_TYPE = "bitmapType";
    /**
     * Holds the int 0 rather than a key string. Together with UPLOAD_STRATEGY_NOW it forms the
     * pair of values 0 and 1.
     */
    int BUNDLE_KEY_UPLOAD_STRATEGY_BAT = 0;
    String BUNDLE_KEY_UPLOAD_STRATEGY = "dataUploadStrategy";
    int UPLOAD_STRATEGY_NOW = 1;
    String TEXT_RESULT = "textResult";
    String IS_MODIFY_RESULT = "isModifyResult";
    String DETECT_MODE = "detectMode";
    String IMAGE_DIRECTION = "imageDirection";
    String FONT_PRINTED = "font";
    String OPTIMIZE_TYPE = "optimizeType";
    String COMM_MAP = "commMap";
    String BUSINESS_MAP = "businessMap";
    String BUSINESS_TYPE = "business";
    /**
     * CODE_SCAN_ITEM_DATA_VERSION is 1 and MAGIC_ITEM_DATA_VERSION is 2, so the two kinds of item
     * carry different version numbers.
     */
    int CODE_SCAN_ITEM_DATA_VERSION = 1;
    int MAGIC_ITEM_DATA_VERSION = 2;

    String CV_ALGORITHM_SCENE = "cvAlgorithmScene";

    String CV_ALGORITHM_VERSION = "cvAlgorithmVersion";

    String CONTENT_VERSION = "contentVersion";

    /**
     * MODIFY_VALUE_0 and MODIFY_VALUE_1 are the two int values 0 and 1 defined beside
     * IS_MODIFY_RESULT.
     */
    int MODIFY_VALUE_0 = 0;
    int MODIFY_VALUE_1 = 1;

    String CLIENT_APP_PACKAGE = "clientAppPackage";

    String QR_CODE_TYPE = "qrCodeType";

    String SAVE_IMAGE_TIME = "saveImageTime";

    void saveImage2cloud(Context context, Bundle bundle);
}

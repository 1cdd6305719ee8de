/*
 * Groups shared constants: intent and bundle keys, enter-type and filter-type codes, rotation
 * angles, storage provider authorities and document ID prefixes, image size limits and a toolbar
 * height. Every member is static, and the private constructor keeps the class from being
 * instantiated.
 */
package com.hihonor.docscan.constant;

import com.hihonor.docscan.utils.AppUtil;

public class ConstantValue {
    public static final float PANEL_ITEM_ADSORPTION_RANGE = 0.75f;

    public static final float PANEL_ITEM_MAX_SCALE = 1.142f;

    /**
     * Rotation angles in degrees, in steps of 90 from 0 to 360.
     */
    public static final int ORIENTATION_0 = 0;

    public static final int ORIENTATION_90 = 90;

    public static final int ORIENTATION_180 = 180;

    public static final int ORIENTATION_270 = 270;

    public static final int ORIENTATION_360 = 360;

    public static final String KAY_TASK_ID_STRING = "taskId";

    public static final String KEY_PREVIEW_ENTER_TYPE = "KEY_PREVIEW_ENTER_TYPE";

    public static final String KEY_PREVIEW_FILTER_TYPE = "KEY_PREVIEW_FILTER_TYPE";

    public static final String KEY_PREVIEW_ENTER_PAPER_ERASE = "KEY_PREVIEW_ENTER_PAPER_ERASE";

    public static final int KEY_PREVIEW_IS_PAPER = 22;

    public static final String KEY_REQUEST_NOTEPAD_INFO = "KEY_REQUEST_NOTEPAD_INFO";

    public static final String KEY_IS_FROM_MAIN_HOME = "key_is_from_main_home";

    public static final String KEY_IS_DIRECT_ENTER = "key_is_direct_enter";

    public static final String KEY_EXPORT_FILE_URI = "key_export_file_uri";

    public static final String KEY_IS_PAPER_ERASE = "key_is_paper_erase";

    public static final String KEY_RETAKE_CODE = "key_retake_code";

    public static final float RATIO_HALF = 0.5f;

    public static final int UN_INIT_VALUE = -1;

    public static final String KEY_FIRST_ENTER_LONG_DRAG = "is_first_long_enter_drag";

    public static final String KEY_IS_ACTIVITY_RESTORE = "key_is_activity_restore";

    /**
     * Authorities of Android's external-storage and downloads document providers, as they appear
     * in document URIs.
     */
    public static final String STORAGE_ROOT_AUTHORITY = "com.android.externalstorage.documents";

    public static final String STORAGE_DOWNLOAD_AUTHORITY = "com.android.providers.downloads.documents";

    /**
     * Document ID prefixes: "primary:" marks the primary shared volume in external-storage IDs,
     * and "raw:" marks downloads IDs that carry a file path.
     */
    public static final String STORAGE_ROOT_ID = "primary:";

    public static final String STORAGE_DOWNLOAD_PREFIX = "raw:";

    public static final int REQUEST_EXPORT_PDF = 10001;

    /**
     * Enter-type codes run from 0 to 5 with no gaps, so each value is distinct.
     */
    public static final int ENTER_TYPE_DIRECT_ENTER = 0;

    public static final int ENTER_TYPE_DOC_SIMPLY = 1;

    public static final int ENTER_TYPE_DOC_CONFIRM = 2;

    public static final int ENTER_TYPE_DOC_IMPORT = 3;

    public static final int ENTER_TYPE_CARD_SIMPLY = 4;

    public static final int ENTER_TYPE_CARD_PREVIEW = 5;

    public static final String RETAKE_URI_KEY = "retake_uri";

    public static final String ORIGINAL_CARD_IMAGE_SUFFIX = "_card_original.jpg";

    public static final String UPDATE_RECTIFY_IMAGE_DATA = "update_rectify_image_data";

    public static final String METHOD_SAVE_DOCUMENT_SCANNING = "save_document_scanning";

    public static final String TEMP_FILE_SUFFIX = ".jpg";

    /**
     * Filter codes run from -2 to 3 with no gaps; ORIGINAL and UNKNOWN hold the two negative
     * values, and the other filters hold 0 to 3.
     */
    public static final int FILTER_TYPE_ORIGINAL = -1;

    public static final int FILTER_TYPE_COLOR_ENHANCEMENT = 0;

    public static final int FILTER_TYPE_BLACK_WHITE = 1;

    public static final int FILTER_TYPE_GRAYSCALE = 2;

    public static final int FILTER_TYPE_CLEAR_MOIRE = 3;

    public static final int FILTER_TYPE_UNKNOWN = -2;

    public static final int EXPORT_DELAY_SHOW_LOADING_TIME = 100;

    public static final int ONLY_ONE = 1;

    public static final int NUMBER_TWO = 2;

    public static final int NUMBER_THREE = 3;

    public static final int DOCSCAN_MAX_COUNT = 100;
    public static final String RECTIFY_ACTION = "com.hihonor.docscan.action.RECTIFY";
    public static final String DETECT_ACTION = "com.hihonor.docscan.action.DETECT";

    public static final int EDIT_MEDIA_IMAGES = 10000;

    /**
     * 2 * 1000 = 2000; DirectShowInfo.setBitmap compares both the width and the height against
     * this limit.
     */
    public static final int BITMAP_MAX_SIZE = 2*1000;

    /**
     * 1024 * 64 * 1024 = 67,108,864.
     */
    public static final int DOCSCAN_BITMAP_MAX_PIXEL = 1024 * 64 * 1024;

    /**
     * 1024 * 8 = 8192.
     */
    public static final int DOCSCAN_BITMAP_MAX_SIZE = 1024 * 8;

    /**
     * Computed once during class initialization, so later changes to display density are not
     * picked up.
     */
    public static final int TOOL_BAR_HEIGHT_PORT = AppUtil.dpToPixel(60);

    public static final String COLLECTION_CENTER_AUTHORITY =
            "com.hihonor.collectcenter.collectionProvider";
    public static final String COLLECTION_CLIP_DATA_BUNDLE_KEY = "clip_data";

    public static final String BUNDLE_KEY_CARD_TYPE = "bundle_key_card_type";

    public static final String BUNDLE_KEY_URI_LIST = "bundle_key_uri_list";
    /**
     * Private so the holder cannot be instantiated.
     */
    private ConstantValue() {
    }
}

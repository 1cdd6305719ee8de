package com.hihonor.mcs.intelligence.visionkit.data.multimodalunderstand;

import android.net.Uri;

/**
 * Stand-in for the vision kit's gallery-database constants (on-device vision engine SDK, not
 * served by any registry): where the gallery app keeps what it already recognised in a photo, and
 * the columns read from there. On a machine without the gallery app the queries find nothing.
 */
public final class MMUnderstandConstant {
    private static final String AUTHORITY = "content://com.hihonor.photos.provider/";

    public static final Uri GALLERY_MEDIA_URI = Uri.parse(AUTHORITY + "gallery_media");

    public static final String[] MEDIA_PROJECTION = {
        "hash", "width", "height", "detect_version", "multi_detect_version"
    };

    public static final Uri FACE_URI = Uri.parse(AUTHORITY + "face");

    public static final String[] FACE_PROJECTION = {
        "face_id", "scale_x", "scale_y", "scale_width", "scale_height", "yaw", "pitch", "roll", "gender",
        "eyes_state"
    };

    public static final Uri T_OCR_RESULT_URI = Uri.parse(AUTHORITY + "t_ocr_result");

    public static final String[] OCR_PROJECTION = {"magic_text"};

    private MMUnderstandConstant() {
    }
}

/*
 * Names the ocr_result table, its columns and its content URI. DbUtils builds its query, selection
 * and ContentValues from these names.
 */
package com.hihonor.magictext.db.data;

import android.net.Uri;

public class OcrResult {
    public static final String TABLE = "ocr_result";

    /**
     * Resolves to the provider base URI with "ocr_result" appended as a path segment.
     */
    public static final Uri URI = ProviderConstant.MMS_BASE_URI.buildUpon()
            .appendPath(TABLE).build();

    private OcrResult() {
    }

    public interface ColumnName {
        String HASH = "hash";

        String MEDIA_ID = "media_id";

        String OCR_TEXT = "ocr_text";

        String MAGIC_TEXT = "magic_text";

        String MAGIC_TEXT_DESC = "magic_text_desc";

        String PROB = "prob";
    }
}

/*
 * Reads and writes rows of the ocr_result table through the ContentResolver at OcrResult.URI. A
 * read selects the description and text columns for one hash, parses the description as JSON and
 * always returns a MagicTextContent. That object is empty when the query finds nothing, returns
 * null or fails. A write tries an update first and inserts only when no row changed. A
 * SecurityException from the provider is logged, not rethrown.
 */
package com.hihonor.magictext.db.common;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.hihonor.magictext.data.MagicTextContent;
import com.hihonor.magictext.db.data.OcrDataOutput;
import com.hihonor.magictext.db.data.OcrResult;

import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

public class DbUtils {
    private static final String TAG = LogTagBuilder.buildTag("VisionKit_MagicText_", "DbUtils");

    /**
     * Only the first matching row is read. If its description does not parse as JSON, the
     * description is left unset, but the text is still stored.
     */
    public static MagicTextContent queryMagicTextContent(Context context, String hash) {
        MagicTextContent magicTextContent = new MagicTextContent();
        Cursor cursor = null;
        try {
            Optional<Cursor> cursorOptional = queryMagicTextData(context, hash);
            if (!cursorOptional.isPresent()) {
                return magicTextContent;
            }
            cursor = cursorOptional.get();
            if (cursor.moveToNext()) {
                String magicTextDesc = cursor.getString(cursor.getColumnIndexOrThrow(OcrResult.ColumnName.MAGIC_TEXT_DESC));
                String magicText = cursor.getString(cursor.getColumnIndexOrThrow(OcrResult.ColumnName.MAGIC_TEXT));
                try {
                    if (!TextUtils.isEmpty(magicTextDesc)) {
                        magicTextContent.setMagicTextDesc(new JSONObject(magicTextDesc));
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "queryMagicTextFromDb JSONException");
                }
                magicTextContent.setMagicTextData(magicText);
            }
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "queryMagicTextFromDb IllegalArgumentException");
        } finally {
            // The cursor is closed on every path, including the early return when the Optional is
            // empty.
            if (cursor != null) {
                cursor.close();
            }
        }
        return magicTextContent;
    }

    private static Optional<Cursor> queryMagicTextData(Context context, String hash) {
        if (context == null || TextUtils.isEmpty(hash)) {
            return Optional.empty();
        }
        // The whole SELECT statement is passed as the selection argument, with a null projection.
        // sqlEscapeString wraps the hash in single quotes and doubles any quote inside it, so ab'c
        // becomes 'ab''c'.
        String selectSql = "select " + OcrResult.ColumnName.MAGIC_TEXT_DESC + "," +
                OcrResult.ColumnName.MAGIC_TEXT +
                " from " + OcrResult.TABLE +
                " where " + OcrResult.ColumnName.HASH + " = " + DatabaseUtils.sqlEscapeString(hash);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(OcrResult.URI, null, selectSql,
                    null, null);
        } catch (SecurityException e) {
            Logger2.error(TAG, e.getMessage());
        }
        // The Optional is empty both when the resolver returns null and when the query throws a
        // SecurityException.
        return Optional.ofNullable(cursor);
    }

    public static void updateOrInsertMagicText(Context context, String hash, OcrDataOutput output) {
        if (context == null || output == null || TextUtils.isEmpty(hash)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(OcrResult.ColumnName.OCR_TEXT, output.getOcrText());
        values.put(OcrResult.ColumnName.MAGIC_TEXT, output.getMagicText());
        values.put(OcrResult.ColumnName.MAGIC_TEXT_DESC, output.getMagicTextDesc());
        // The probability is stored as a Float value.
        values.put(OcrResult.ColumnName.PROB, output.getOcrTextProb());
        String whereClause = OcrResult.ColumnName.HASH + " = ?";
        String[] whereArgs = new String[]{hash};
        try {
            // update returns the number of rows it changed. A result below 1 means no row has this
            // hash, so the hash column is added to the values and a new row is inserted. The hash
            // only needs to be set on insert, because an update already matches on it.
            if (context.getContentResolver().update(OcrResult.URI, values, whereClause, whereArgs) < 1) {
                values.put(OcrResult.ColumnName.HASH, hash);
                context.getContentResolver().insert(OcrResult.URI, values);
            }
        } catch (SecurityException e) {
            Logger2.error(TAG, e.getMessage());
        }
    }

    private DbUtils() {
    }
}

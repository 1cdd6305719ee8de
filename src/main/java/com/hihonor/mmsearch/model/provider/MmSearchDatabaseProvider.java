/*
 * Exposes a SQLite database, opened through DataManager's open helper, as an Android
 * ContentProvider. onCreate calls initDatabase, which stores the writable database in a field that
 * query, insert, update, delete and bulkInsert all use. A shared static UriMatcher sorts URIs into
 * two groups. Codes 1–9 name tables through getTableName, and codes 101–110 name build-index
 * operations whose SQL comes from ModePageWrapper through getBuildIndexSql. Code 107 instead
 * triggers deleteAllMeta. OCR inserts, and OCR queries from the photos package, also send
 * analytics events through EventReporter.
 */
package com.hihonor.mmsearch.model.provider;

import buildindex.ModePageWrapper;

import access.AccessPolicy;

import entity.AutoRotator;

import report.EventReporter;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.hihonor.mmsearch.model.manager.DataManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Optional;

import logging.Logger2;

public class MmSearchDatabaseProvider extends ContentProvider {

    public static String AUTHORITY = "com.hihonor.mmsearch.databaseProvider";

    /**
     * One matcher serves every entry point. URIs that match nothing yield NO_MATCH, which falls
     * into each switch's default branch.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String MULTI_MEDIA = "multi_media";

    private static final String IMAGE_COLLECTION = "image_collection";

    private static final String OCR_RESULT = "ocr_result";

    private static final String SEARCH_INDEX = "search_index";
    private static final String CV_STATUS = "cv_status";

    private static final String FACE = "face";

    private static final String AUTHORIZE = "authorize";
    private static final String TAG_INFO = "tag_info";
    private static final String GEO_KNOWLEDGE = "geo_knowledge";
    /**
     * Name of the query parameter that deleteAllMeta reads. It shares its text with the authorize
     * table path but is used as a parameter, not a path.
     */
    private static final String PARAM_AUTHORIZE = "authorize";

    /**
     * Stays null until initDatabase runs from onCreate, and every CRUD method dereferences it.
     */
    public SupportSQLiteDatabase database;

    static {
        // The codes are not registered in numeric order (cv_status is 9 but added before face at
        // 5). getTableName maps by code, so the order of these addURI calls does not change any
        // result.
        uriMatcher.addURI(AUTHORITY, MULTI_MEDIA, 1);
        uriMatcher.addURI(AUTHORITY, IMAGE_COLLECTION, 2);
        uriMatcher.addURI(AUTHORITY, OCR_RESULT, 3);
        uriMatcher.addURI(AUTHORITY, SEARCH_INDEX, 4);
        uriMatcher.addURI(AUTHORITY, CV_STATUS, 9);
        uriMatcher.addURI(AUTHORITY, FACE, 5);
        uriMatcher.addURI(AUTHORITY, AUTHORIZE, 6);
        uriMatcher.addURI(AUTHORITY, TAG_INFO, 7);
        uriMatcher.addURI(AUTHORITY, GEO_KNOWLEDGE, 8);
        // Registers the build-index paths on the same matcher, so a single match call classifies
        // both table URIs and build-index URIs.
        addBuildIndexUris(uriMatcher);
    }

    public SupportSQLiteOpenHelper openHelper;

    /**
     * The boolean from File.delete is ignored, so a file that cannot be deleted is skipped without
     * any error.
     */
    public static void deleteFiles(@NonNull File[] files) {
        Arrays.stream(files).forEach(file -> MmSearchDatabaseProvider.deleteFile(file));
    }

    public static void deleteFile(@NonNull File file) {
        file.delete();
    }

    public static void addBuildIndexUris(@NonNull UriMatcher matcher) {
        matcher.addURI(AUTHORITY, "build_index/media/no_build", 101);
        matcher.addURI(AUTHORITY, "build_index/media/unique", 102);
        matcher.addURI(AUTHORITY, "build_index/geo/unique_parsed", 103);
        matcher.addURI(AUTHORITY, "build_index/ocr/unique", 104);
        matcher.addURI(AUTHORITY, "build_index/analysis/unique", 105);
        matcher.addURI(AUTHORITY, "build_index/authorize/unique", 106);
        matcher.addURI(AUTHORITY, "build_index/media/delete_all", 107);
        matcher.addURI(AUTHORITY, "build_index/media/no_build_count", 108);
        matcher.addURI(AUTHORITY, "build_index_v2/media/no_build", 109);
        matcher.addURI(AUTHORITY, "build_index_v2/media/unique", 110);
    }

    /**
     * 获取建索引相关查询的SQL语句
     *
     * @param uri Uri
     * @return SQL语句，不匹配时为空字符串
     */
    @NonNull
    public final String getBuildIndexSql(@NonNull Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 101:
                return ModePageWrapper.getMediaNoBuildSql(uri);
            case 102:
                return ModePageWrapper.getMediaUniqueSql(uri);
            case 103:
                return ModePageWrapper.getGeoUniqueParsedSql(uri);
            case 104:
                return ModePageWrapper.getOcrUniqueSql(uri);
            case 105:
                return ModePageWrapper.getAnalysisUniqueSql(uri);
            case 106:
                return ModePageWrapper.getAuthorizeUniqueSql(uri);
            case 108:
                return ModePageWrapper.getMediaNoBuildCountSql(uri);
            case 109:
                return ModePageWrapper.getMediaNoBuildV2Sql(uri);
            case 110:
                return ModePageWrapper.getMediaUniqueV2Sql(uri);
            default:
                return "";
        }
    }

    /**
     * Only the name is tested and the file argument is ignored; the signature matches what the
     * FilenameFilter lambda passes.
     */
    public static boolean startsWithPrefix(@NonNull String prefix, @NonNull File file,
            @NonNull String name) {
        return name.startsWith(prefix);
    }

    /**
     * 删除所有元相关的文件和表
     *
     * @param uri 删除全部元数据的uri
     * @return 删除的行数
     */
    public final int deleteAllMeta(@NonNull Uri uri) {
        // The authorize parameter may be absent. If no package name can be resolved from it,
        // nothing is deleted and 0 is returned.
        String authorize = uri.getQueryParameter(PARAM_AUTHORIZE);
        Optional<String> packageNameOptional =
                AccessPolicy.getInstance().findPackageName(getContext(), authorize);
        String packageName = packageNameOptional.orElse(null);
        if (TextUtils.isEmpty(packageName)) {
            return 0;
        }
        File file = new File(getContext().getFilesDir(), "transmitdir");
        int ret = 0;
        try {
            // If the database is locked, the method returns 0 at once and the files in transmitdir
            // are left in place.
            ret = DataManager.getInstance(getContext()).getMultiMediaDao().deleteByAuthorize(authorize);
        } catch (SQLiteDatabaseLockedException e) {
            Logger2.logError("MmSearchDatabaseProvider", "deleteAllMeta deletaTable error");
            return ret;
        }
        // listFiles returns null when transmitdir is missing, and Optional then skips deletion. A
        // package name of com.example.app would remove a file such as com.example.app_1.dat.
        Optional.ofNullable(file.listFiles((File dir, String name) -> startsWithPrefix(packageName,
                dir, name))).ifPresent(MmSearchDatabaseProvider::deleteFiles);
        return ret;
    }

    public final long insertOcrResult(ContentValues contentValues) {
        // Without a hash the method returns -1 and writes nothing, so insert answers null.
        String hash = contentValues.getAsString("hash");
        if (hash == null) {
            return -1;
        }
        AutoRotator ocrResult = new AutoRotator();
        ocrResult.hash = hash;
        ocrResult.ocrText = contentValues.getAsString("ocr_text");
        ocrResult.mediaId = contentValues.getAsInteger("media_id");
        ocrResult.prob = contentValues.getAsFloat("prob");
        ocrResult.magicText = contentValues.getAsString("magic_text");
        ocrResult.magicTextDesc = contentValues.getAsString("magic_text_desc");
        // OCR算法分析结果上报
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The event is reported as success before the DAO insert is attempted.
        params.put("analysisScene", "foreground");
        params.put("analysisType", "ocr");
        params.put("status", "success");
        params.put("timestamp", new Date().getTime());
        EventReporter.report(getContext(),
                991713005, params);
        return DataManager.getInstance(getContext()).getOcrResultDao().insert(ocrResult);
    }

    @Override
    public boolean onCreate() {
        Logger2.logDebug("MmSearchDatabaseProvider",
                "mmsearch content provider is building, time is %s", System.currentTimeMillis());
        initDatabase();
        // Returning true marks the provider as loaded; the database is already open at this point.
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        String buildIndexSql;
        // Build-index URIs take precedence. Their SQL comes from the URI, limit arguments from
        // ModePageWrapper are bound to it, and the caller's selection is not used.
        if (!TextUtils.isEmpty(buildIndexSql = getBuildIndexSql(uri))) {
            return database.query(buildIndexSql, ModePageWrapper.getLimitArgs(uri));
        }
        String tableName = getTableName(uri);
        if (tableName != null) {
            // selection 为完整的SQL语句
            Cursor cursor = database.query(selection, selectionArgs);
            // Only ocr_result queries made by the photos package are reported. reportQueryResult
            // calls getCount, which makes the cursor run the query.
            if (OCR_RESULT.equals(tableName)
                    && "com.hihonor.photos".equals(getCallingPackage())) {
                reportQueryResult(cursor);
            }
            return cursor;
        } else {
            Logger2.logInfo("MmSearchDatabaseProvider",
                    "query with tableName = null --> " + uri);
            Logger2.logInfo("MmSearchDatabaseProvider", "abnormal");
            return null;
        }
    }

    public final void initDatabase() {
        // Must run before any CRUD method, because they all use database without a null check.
        openHelper = DataManager.getInstance(getContext()).getOpenHelper();
        database = openHelper.getWritableDatabase();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            long row;
            // OCR rows go through the DAO, which keeps only selected keys; every other table gets
            // the ContentValues written as given.
            if (tableName.equals(OCR_RESULT)) {
                row = insertOcrResult(contentValues);
            } else {
                row = database.insert(tableName, SQLiteDatabase.CONFLICT_NONE, contentValues);
            }
            // A row id of 0 still counts as success. Row 42 on .../multi_media, for example,
            // yields .../multi_media/42, and observers of that URI are notified.
            if (row >= 0) {
                uri = ContentUris.withAppendedId(uri, row);
                getContext().getContentResolver().notifyChange(uri, null);
                return uri;
            } else {
                return null;
            }
        } else {
            Logger2.logInfo("MmSearchDatabaseProvider", "insert with tableName = null");
            return null;
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // delete_all is checked first because 107 is not a table code and getTableName would
        // return null for it.
        if (uriMatcher.match(uri) == 107) {
            return deleteAllMeta(uri);
        }
        String tableName = getTableName(uri);
        if (tableName != null) {
            return database.delete(tableName, selection, selectionArgs);
        } else {
            Logger2.logInfo("MmSearchDatabaseProvider", "delete with tableName = null");
            return 0;
        }
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        if (tableName != null) {
            // Returns the number of rows changed. The selection is a WHERE clause here, unlike
            // query, where it is a full statement.
            return database.update(tableName, SQLiteDatabase.CONFLICT_NONE, contentValues, selection, selectionArgs);
        } else {
            Logger2.logInfo("MmSearchDatabaseProvider", "update with tableName = null");
            return 0;
        }
    }

    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(
            @NonNull ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // The base implementation runs each operation through this provider's insert, update or
        // delete one at a time, with no shared transaction.
        return super.applyBatch(operations);
    }

    @Override
    public int bulkInsert(@NonNull Uri uri, ContentValues[] values) {
        String tableName = getTableName(uri);
        // An unknown URI returns -1, not 0, so callers can tell it apart from an empty insert.
        if (tableName == null) {
            Logger2.logInfo("MmSearchDatabaseProvider", "bulk insert with tableName = null");
            return -1;
        }
        try {
            // All values are written in one transaction. An early return skips
            // setTransactionSuccessful, so endTransaction in finally rolls everything back. If the
            // second of three values fails, for example, none are stored and -1 is returned.
            database.beginTransaction();
            for (int i = 0, size = values.length; i < size; i++) {
                ContentValues value = values[i];
                long result = database.insert(tableName, SQLiteDatabase.CONFLICT_NONE, value);
                if (result < 0) {
                    Logger2.logError("MmSearchDatabaseProvider",
                            "bulk insert with error rollback this transaction");
                    return -1;
                }
            }
            database.setTransactionSuccessful();
            // On success returns the input count, e.g. 5 for five values.
            return values.length;
        } finally {
            database.endTransaction();
        }
    }

    public final void reportQueryResult(Cursor cursor) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("timestamp", String.valueOf(new Date().getTime()));
        // hasContent is false for a null or empty cursor. Here the timestamp is sent as a String,
        // whereas insertOcrResult sends a long.
        params.put("hasContent", cursor != null && cursor.getCount() > 0);
        EventReporter.report(getContext(), 991713003, params);
    }

    @Nullable
    public final String getTableName(@NonNull Uri uri) {
        // Only codes 1–9 map to tables. Build-index codes 101–110 and NO_MATCH return null, and
        // callers log that and fail.
        switch (uriMatcher.match(uri)) {
            case 1:
                return MULTI_MEDIA;
            case 2:
                return IMAGE_COLLECTION;
            case 3:
                return OCR_RESULT;
            case 4:
                return SEARCH_INDEX;
            case 5:
                return FACE;
            case 6:
                return AUTHORIZE;
            case 7:
                return TAG_INFO;
            case 8:
                return GEO_KNOWLEDGE;
            case 9:
                return CV_STATUS;
            default:
                return null;
        }
    }
}

/*
 * Exposes this app's search database tables, shared preferences and files to a phone-to-phone
 * clone service through a content provider. The clone service drives it with call(). On the old
 * phone, backup_query with arg "backup" builds itemCache and returns the URI lists and extra_data
 * to copy. query and openFile in read mode then serve the rows and files, and backup_complete
 * drops the cache and the clone_pack directory. On the new phone, backup_query with any other arg
 * sets newDevice, backup_recover_start rebuilds itemCache from extra_data, insert, openFile in
 * write mode and update store the incoming data, and backup_recover_complete notifies, clears and
 * pings the search service.
 */
package com.hihonor.lens.clone;

import geometry.WordChars;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import entity.AuthorizeEntity;
import app.cvstatus.CvEntities.CvStatus;
import entity.SearchIndexEntity;

import app.geo.GeoKnowledge;
import app.media.MultiMediaEntity;

import notification.NotifyClient;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.lens.clone.data.DbItemBean;
import com.hihonor.lens.clone.data.FileItemBean;
import com.hihonor.lens.clone.data.KvItemBean;
import com.hihonor.lens.clone.util.CloneItemCache;
import com.hihonor.lens.clone.util.CloneUtil;
import com.hihonor.lens.clone.util.EnvUtil;
import com.hihonor.lens.clone.util.LensProvider;
import com.hihonor.lens.clone.util.ZipUtil;
import com.hihonor.mmsearch.model.manager.DataManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

/**
 * clone content provider
 */
public class CloneProvider extends LensProvider {
    public static final String TAG = LogTagBuilder.buildTag("ExampleApp_Clone_", "CloneProvider");

    /**
     * Registry of clone items shared by every callback. It is created in queryBackup or
     * restoreStart and set back to null by clearCache. Reads, file opens, updates and
     * shared-preference inserts return null, -1 or nothing while it is null, so the call() steps
     * must run before them.
     */
    public CloneItemCache itemCache;

    /**
     * True once backup_query has been called with an arg other than "backup". insert then also
     * forwards mmsearch rows to the search service.
     */
    public boolean newDevice = false;

    /**
     * Builds the flags by OR-ing one flag per character it recognises. "w" gives MODE_WRITE_ONLY,
     * and "rw" ORs the read and write bits. "+" adds MODE_APPEND, and any other character is
     * ignored. openFile only calls this for "w".
     */
    public final int openModeFlags(String openMode) {
        int modes = 0;
        if (openMode.contains("w")) {
            modes |= ParcelFileDescriptor.MODE_WRITE_ONLY;
        }
        if (openMode.contains("r")) {
            modes |= ParcelFileDescriptor.MODE_READ_ONLY;
        }
        if (openMode.contains("+")) {
            modes |= ParcelFileDescriptor.MODE_APPEND;
        }
        return modes;
    }

    /**
     * Answers backup_query. With "backup" it acts as the sending phone and lists what to copy.
     * With any other arg it only marks this provider as the receiving device.
     */
    public final Bundle queryBackup(String method) {
        if (!checkCloneSupport(method)) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("version", 0);
        if ("backup".equals(method)) {
            newDevice = false;
            // The cache is kept if it already exists, so a repeated query reuses the same item
            // configuration.
            if (itemCache == null) {
                itemCache = new CloneItemCache();
                itemCache.configCloneItems();
            }
            // The same structured list is published both as the URIs to read and as the URIs whose
            // rows need counting.
            ArrayList<String> uriListToBackup = itemCache.getStructuredList();
            if (!uriListToBackup.isEmpty()) {
                Logger2.info(TAG, "need backup structuredList size:" + uriListToBackup.size());
                bundle.putStringArrayList("uri_list", uriListToBackup);
                bundle.putStringArrayList("uri_list_need_count", uriListToBackup);
            }
            ArrayList<String> fileListToBackup = itemCache.getFileList();
            if (!fileListToBackup.isEmpty()) {
                Logger2.info(TAG, "need backup fileList size:" + fileListToBackup.size());
                bundle.putStringArrayList("openfile_uri_list", fileListToBackup);
            }
            // This string is what restoreStart later reads under the same key and passes to
            // restoreFromExtraData.
            bundle.putString("extra_data", itemCache.backupExtraData(getContext()));
        } else {
            newDevice = true;
            Logger2.info(TAG, "new device :" + method);
        }
        return bundle;
    }

    /**
     * Writes one incoming shared-preferences row. The path must have exactly two segments, as in
     * "shared_prefs/settings", and the file must be a registered shared_prefs item. Its value-type
     * map tells CloneUtil.insertSp how to store each value.
     */
    public final void insertSharedPrefs(String path, ContentValues values) {
        String[] split = path.split("/");
        if (split == null || split.length != 2) {
            return;
        }
        if (itemCache == null) {
            return;
        }
        String fileName = split[1];
        KvItemBean item = (KvItemBean) itemCache.getItemInfo(fileName, "shared_prefs");
        if (item == null) {
            return;
        }
        Map<String, KvItemBean.KvType> types = item.getValueTypeMap();
        CloneUtil.insertSp(getContext(), fileName, values, types);
    }

    /**
     * Runs at the end of both backup and restore. It drops the item cache and then removes
     * files/clone_pack under the app's files directory. The file step is skipped when there is no
     * context.
     */
    public final void clearCache() {
        if (itemCache != null) {
            itemCache.clear();
            itemCache = null;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        String cloneDir = context.getFilesDir().getAbsolutePath() + File.separator + "clone_pack";
        WordChars.deleteFile(new File(cloneDir));
    }

    /**
     * Serves one shared-preferences file as a single-row cursor. segments must be exactly two, as
     * in [shared_prefs, settings]. It returns null when the cache is missing or the file has no
     * registered keys.
     */
    @Nullable
    public final Cursor querySharedPrefs(List<String> list) {
        if (list.size() != 2) {
            return null;
        }
        if (itemCache == null) {
            Logger2.warn(TAG, "dataCache is null when queryKv");
            return null;
        }
        String tableName = list.get(1);
        Map<String, KvItemBean.KvType> valueTypeMap = Optional.ofNullable(
                (KvItemBean) itemCache.getItemInfo(tableName, "shared_prefs"))
                .map(KvItemBean::getValueTypeMap).orElse(Collections.emptyMap());
        if (valueTypeMap.isEmpty()) {
            Logger2.warn(TAG, "no extra data for " + tableName);
            return null;
        }
        // The columns come from keySet and the values come from entrySet of the same unchanged
        // map. Both iterate in one order, so each value lands under its own key.
        String[] columns = valueTypeMap.keySet().toArray(new String[0]);
        int columnCount = columns.length;
        MatrixCursor cursor = new MatrixCursor(columns, columnCount);
        List<Object> paramList = new ArrayList<>(columnCount);
        for (Map.Entry<String, KvItemBean.KvType> entry : valueTypeMap.entrySet()) {
            // Each value is read by key with the type recorded for it, so a key typed as int is
            // read back as an int.
            paramList.add(CloneUtil.querySp(getContext(), tableName,
                    entry.getKey(),
                    entry.getValue().getType()));
        }
        cursor.addRow(paramList);
        return cursor;
    }

    /**
     * Restore is permitted only when the sender passed at least one of the two URI lists. A null
     * or empty bundle counts as no data.
     */
    public final boolean hasCloneData(Bundle bundle) {
        return bundle != null && !bundle.isEmpty() && (bundle.containsKey("uri_list") || bundle
                .containsKey("openfile_uri_list"));
    }

    /**
     * Serves a table's rows for backup. The table name is the second path segment, as in
     * mmsearch/search_index. At most the final 5000 rows of the query's output are returned.
     */
    @Nullable
    public final Cursor queryDb(String uri, List<String> list) {
        if (list.size() != 2) {
            return null;
        }
        if (itemCache == null) {
            Logger2.warn(TAG, "dataCache is null when queryDb");
            return null;
        }
        // The joiner yields "select * from " followed by the space-separated parts added below.
        StringJoiner joiner = new StringJoiner(" ", "select * from ", "");
        String tableName = list.get(1);
        // the table name comes from the uri, so it is quoted as an identifier
        String quotedTableName = "\"" + tableName.replace("\"", "\"\"") + "\"";
        joiner.add(quotedTableName);
        DbItemBean item = (DbItemBean) itemCache.getItemInfo(uri, "databases");
        // When the item has a condition, the filtered select becomes a CTE. Counting through the
        // CTE makes the offset relative to the matching rows, not to the whole table. Example:
        // 8000 matching rows give offset 3000 and return 5000 rows. The item's selection args are
        // bound to the placeholders in its selections.
        if (item != null && item.isHasCondition()) {
            joiner.add("where");
            joiner.add(item.getSelections());
            // The offset uses the row count of the rows matching the where clause.
            String filtered = "with matched as (" + joiner.toString() + ") select * from matched"
                    + " limit 5000 offset (select count(*) from matched)-5000";
            return DataManager.getInstance(getContext()).query(filtered, item.getSelectionArgs());
        }
        // Example: a table of 12000 rows gives offset 7000, so the last 5000 rows come back. With
        // 3000 rows the offset is -2000, which SQLite treats as zero, so all rows come back.
        joiner.add("limit 5000 offset (select count(*) from " + quotedTableName + ")-5000");
        return DataManager.getInstance(getContext()).query(joiner.toString(), null);
    }

    public static boolean isNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Drops the first character whatever it is. getPathFromUri calls it only after filtering out
     * empty strings.
     */
    public static String stripLeadingSlash(String value) {
        return value.substring(1);
    }

    public static void onNotifyResult(String result) {
        Logger2.info(TAG, "result of  start notify: " + result);
    }

    /**
     * Asks NotifyClient to start a notification for this app's authority. The result string is
     * only logged, by onNotifyResult.
     */
    public final void notifyCloneStart() {
        NotifyClient notifyClient = new NotifyClient(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("type", 0);
        map.put("auth", "com.hihonor.mmsearch");
        notifyClient.startNotify(map, CloneProvider::onNotifyResult);
    }

    /**
     * Turns a URI path such as /mmsearch/multi_media into mmsearch/multi_media. A null or empty
     * path yields "".
     */
    public final String getPathFromUri(Uri uri) {
        return Optional.ofNullable(uri.getPath())
                .filter(CloneProvider::isNotEmpty)
                .map(CloneProvider::stripLeadingSlash)
                .orElse("");
    }

    public final Bundle completeBackup() {
        clearCache();
        return new Bundle();
    }

    /**
     * Applies one restored row to the local search database. Rows for a few tables replace an
     * existing local row that has the same natural key, and the rest are inserted as they are.
     * Rows missing their key, or addressed to an unknown table, are dropped.
     */
    public final void updateSearchData(String uri, ContentValues contentValues) {
        String tableName = getTableName(uri);
        if (TextUtils.isEmpty(tableName)) {
            return;
        }
        // Media rows are matched by hash. The row is updated only when item_id and authorize also
        // match; otherwise it is inserted.
        if ("multi_media".equals(tableName)) {
            if (!contentValues.containsKey("hash") || contentValues.getAsString("hash") == null) {
                return;
            }
            String hash = contentValues.getAsString("hash"); // 取到hash
            MultiMediaEntity multiMediaEntity = DataManager.getInstance(
                    getContext()).getMultiMediaDao().findByHash(hash);
            if (multiMediaEntity != null
                    && multiMediaEntity.itemId.equals(
                    contentValues.getAsString("item_id"))
                    && multiMediaEntity.authorize.equals(
                    contentValues.getAsString("authorize"))) {
                MultiMediaEntity newMultiMediaEntity = MultiMediaEntity.fromContentValues(
                        contentValues);
                newMultiMediaEntity.id = multiMediaEntity.id;
                // cloneTag 1 marks the row as one written by a clone restore.
                newMultiMediaEntity.cloneTag = 1;
                // The row keeps its id, so it is rewritten in place; an insert would collide.
                DataManager.getInstance(getContext()).getMultiMediaDao().update(
                        newMultiMediaEntity);
            } else {
                DataManager.getInstance(getContext()).insertTable(uri, contentValues);
            }
        } else if ("cv_status".equals(tableName)) {
            // The existing status with the same hash is deleted first, so the insert leaves one
            // row for that hash.
            if (!contentValues.containsKey("hash") || contentValues.getAsString("hash") == null) {
                return;
            }
            String hash = contentValues.getAsString("hash"); // 取到hash
            CvStatus cvStatus = DataManager.getInstance(getContext()).getCvStatusDao().findByHash(
                    hash);
            if (cvStatus != null) {
                DataManager.getInstance(getContext()).getCvStatusDao().deleteStatus(cvStatus);
            }
            DataManager.getInstance(getContext()).insertTable(uri, contentValues);
        } else if ("search_index".equals(tableName)) {
            // Index rows are keyed by index_id, and any local row with that id is deleted before
            // the insert.
            if (!contentValues.containsKey("index_id")
                    || contentValues.getAsString("index_id") == null) {
                return;
            }
            String indexId = contentValues.getAsString("index_id"); // 取到indexId
            SearchIndexEntity searchIndex = DataManager.getInstance(
                    getContext()).getSearchIndexDao().findByIndexId(indexId);
            if (searchIndex != null) {
                DataManager.getInstance(getContext()).getSearchIndexDao().delete(searchIndex);
            }
            DataManager.getInstance(getContext()).insertTable(uri, contentValues);
        } else if ("geo_knowledge".equals(tableName)) {
            // Geo rows are keyed by their coordinates and need both values present.
            if (!contentValues.containsKey("latitude")
                    || contentValues.getAsString("latitude") == null
                    || !contentValues.containsKey("longitude")
                    || contentValues.getAsString("longitude") == null) {
                return;
            }
            Float latitude = contentValues.getAsFloat("latitude");
            Float longitude = contentValues.getAsFloat("longitude");
            // getAsFloat returns null when a value cannot be converted, such as a non-numeric
            // string, so such rows are skipped.
            if (latitude == null || longitude == null) {
                return;
            }
            GeoKnowledge geoKnowledge = DataManager.getInstance(
                    getContext()).getGeoKnowledgeDao().findByLocation(latitude, longitude);
            if (geoKnowledge != null) {
                DataManager.getInstance(getContext()).getGeoKnowledgeDao().delete(geoKnowledge);
            }
            DataManager.getInstance(getContext()).insertTable(uri, contentValues);
        } else if ("authorize".equals(tableName)) {
            // Authorization rows are keyed by auth, and any local row with that auth is replaced.
            if (!contentValues.containsKey("auth") || contentValues.getAsString("auth") == null) {
                return;
            }
            String auth = contentValues.getAsString("auth");
            AuthorizeEntity authorize = DataManager.getInstance(getContext()).getAuthorizeDao()
                    .findByAuth(auth);
            if (authorize != null) {
                DataManager.getInstance(getContext()).getAuthorizeDao().delete(authorize);
            }
            DataManager.getInstance(getContext()).insertTable(uri, contentValues);
        } else {
            DataManager.getInstance(getContext()).insertTable(uri, contentValues);
        }
    }

    /**
     * Answers backup_start. The old phone hands back the new phone's ability bundle unchanged, or
     * an empty bundle when none was sent. The new phone returns an empty ability_info bundle.
     */
    public final Bundle startBackup(String method, Bundle extras) {
        if ("backup".equals(method)) {
            // 旧端进来备份
            Logger2.info(TAG, "old phone backup start");
            Bundle newPhoneAbilityInfo = extras == null ? null : extras.getBundle("new_phone_ability_info");
            if (newPhoneAbilityInfo == null) {
                Logger2.warn(TAG, "new_phone_ability_info is null");
                return new Bundle();
            }
            return newPhoneAbilityInfo;
        } else if ("restore".equals(method)) {
            // 新端进来恢复
            Logger2.info(TAG, "new phone backup start");
            Bundle bundle = new Bundle();
            Bundle abilityInfo = new Bundle();
            bundle.putBundle("ability_info", abilityInfo);
            return bundle;
        }
        return new Bundle();
    }

    /**
     * Answers backup_recover_start on the receiving phone. It refuses with permit false when the
     * sender listed nothing. Otherwise it rebuilds the cache from extra_data and returns the URI
     * lists to receive, using the same keys as queryBackup.
     */
    public final Bundle restoreStart(Bundle extras) {
        Bundle bundle = new Bundle();
        if (!hasCloneData(extras)) {
            bundle.putBoolean("permit", false);
            return bundle;
        }
        // extras is non-null here because hasCloneData rejected null. An existing cache is kept
        // and not rebuilt.
        if (itemCache == null) {
            itemCache = new CloneItemCache();
            String extraData = extras.getString("extra_data");
            if (!TextUtils.isEmpty(extraData)) {
                itemCache.restoreFromExtraData(getContext(), extraData);
            }
        }
        bundle.putBoolean("permit", true);
        ArrayList<String> restoreStructuredList = itemCache.getStructuredList();
        if (!restoreStructuredList.isEmpty()) {
            bundle.putStringArrayList("uri_list", restoreStructuredList);
            bundle.putStringArrayList("uri_list_need_count", restoreStructuredList);
        }
        ArrayList<String> restoreFileList = itemCache.getFileList();
        if (!restoreFileList.isEmpty()) {
            bundle.putStringArrayList("openfile_uri_list", restoreFileList);
        }
        return bundle;
    }

    /**
     * Ends a restore. Notifies first, then drops the cache and clone_pack, then wakes the search
     * service's clone provider.
     */
    public final Bundle recoverComplete() {
        notifyCloneStart();
        clearCache();
        pingSearchProvider();
        return new Bundle();
    }

    /**
     * Inserts into another provider through the application's resolver. SQLite, permission and
     * argument failures are logged and not rethrown, so one bad row does not abort the restore.
     */
    public final void insertToResolver(Uri uri, ContentValues values) {
        try {
            if (getContext() != null) {
                getContext().getApplicationContext().getContentResolver().insert(
                        uri, values);
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "fail to insert by SQLiteException");
        } catch (SecurityException e) {
            Logger2.error(TAG, "fail to insert by SecurityException");
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "illegal argument for insert");
        }
    }

    /**
     * Issues an empty query to the search service's clone provider and closes the cursor at once.
     * Only the call matters, not the result.
     */
    public final void pingSearchProvider() {
        try {
            Uri queryUri = Uri.parse(
                    "content://com.hihonor.searchservice.server.clone.SearchCloneProvider/")
                    .buildUpon().build();
            if (getContext() != null) {
                Cursor cursor = getContext().getApplicationContext().getContentResolver().query(
                        queryUri, new String[]{}, "", new String[]{}, "index");
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SQLiteException e) {
            Logger2.error(TAG, "fail to insert by SQLiteException");
        } catch (SecurityException e) {
            Logger2.error(TAG, "fail to insert by SecurityException");
        } catch (IllegalArgumentException e) {
            Logger2.error(TAG, "illegal argument for insert");
        }
    }

    /**
     * Copies some restored rows to the search service. mmsearch/cv_status becomes
     * content_analysis/cv_status and is appended to the search service's clone URI.
     */
    public final void insertToSearchService(String path, ContentValues contentValues) {
        Logger2.info(TAG, "insert to searchServe");
        // data insert to searchService
        String searchPath = path.replace("mmsearch", "content_analysis");
        String[] split = searchPath.split("/");
        if (split == null || split.length != 2) {
            return;
        }
        String fileName = split[1];
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        // Only these four tables are forwarded; rows for any other table stop here.
        switch (fileName) {
            case "multi_media":
            case "cv_status":
            case "ocr_result":
            case "image_collection":
                insertToResolver(Uri.parse(
                        "content://com.hihonor.searchservice.server.clone.SearchCloneProvider/")
                        .buildUpon().appendEncodedPath(searchPath).build(), contentValues);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for every argument; only the log line differs.
     */
    public final boolean checkCloneSupport(String arg) {
        if ("restore".equals(arg)) {
            Logger2.info(TAG, "new device support clone");
            return true;
        } else if ("backup".equals(arg)) {
            Logger2.info(TAG, "old device support clone");
            return true;
        } else {
            Logger2.info(TAG, "unknown arg:" + arg);
            return true;
        }
    }

    /**
     * Returns the second segment of a two-segment path such as mmsearch/authorize when CloneUtil
     * knows that table, otherwise "". Callers treat "" as a row to skip.
     */
    public final String getTableName(String uri) {
        String[] values = uri.split("/");
        if (values == null || values.length != 2) {
            return "";
        }

        String tableName = values[1];
        if (!CloneUtil.isTableExists(tableName)) {
            return "";
        }

        return tableName;
    }

    /**
     * Routes the clone service's method names to the backup and restore steps. Unknown or empty
     * methods get an empty bundle.
     */
    @Override
    public Bundle call(String method, @Nullable String arg, @Nullable Bundle bundle) {
        if (TextUtils.isEmpty(method)) {
            return new Bundle();
        }
        Logger2.info(TAG, "[call]start call,method:" + method);
        Bundle result;
        switch (method) {
            case "backup_query":
                result = queryBackup(arg);
                break;
            case "backup_start":
                result = startBackup(arg, bundle);
                break;
            case "backup_recover_start":
                result = restoreStart(bundle);
                break;
            case "backup_recover_complete":
                result = recoverComplete();
                break;
            case "backup_complete":
                result = completeBackup();
                break;
            default:
                Logger2.info(TAG, "not support call ");
                result = new Bundle();
        }
        return result;
    }

    /**
     * Deletion is not supported, and no rows are touched.
     */
    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    /**
     * Receives restored rows. The URI is returned in every case, including empty values and
     * unsupported paths, so the caller cannot tell success from a skipped row.
     */
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        if (uri == null || values == null || values.size() == 0) {
            return uri;
        }
        Logger2.info(TAG, "[insert] path:" + uri.getPath());
        String path = getPathFromUri(uri);
        if (path.startsWith("shared_prefs")) {
            insertSharedPrefs(path, values);
        } else if (path.startsWith("mmsearch")) {
            // data insert to search
            updateSearchData(path, values);
            // Rows are mirrored to the search service only on the receiving device.
            if (newDevice) {
                insertToSearchService(path, values);
            }
        } else {
            Logger2.warn(TAG, uri + " is not supported");
        }
        return uri;
    }

    @Override
    public boolean onCreate() {
        // The context is handed to EnvUtil before the base class runs its own onCreate.
        EnvUtil.getInstance().setContext(getContext());
        return super.onCreate();
    }

    /**
     * Streams registered files for backup or receives them on restore. The path is resolved under
     * the app's files directory, and only paths registered as "files" items in the cache are
     * opened. Modes other than exactly "r" or "w" return null.
     */
    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String openMode)
            throws FileNotFoundException {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        Logger2.info(TAG, "[openFile]start openFile,path:" + path);
        String resolvePath = getPathFromUri(uri);
        if (itemCache == null) {
            return null;
        }
        FileItemBean fileItem = (FileItemBean) itemCache.getItemInfo(resolvePath, "files");
        if (fileItem == null) {
            return null;
        }
        Context context = getContext();
        if (context == null) {
            return null;
        }
        String fullPath = context.getFilesDir() + File.separator + resolvePath;
        ParcelFileDescriptor fileDescriptor = null;

        // A zip path stands for a packed copy of the item's relative path.
        if (fullPath.endsWith(".zip")) {
            File srcFile = new File(fullPath);
            String dstPath = context.getFilesDir() + File.separator
                    + fileItem.getRelativePath();
            if ("r".equals(openMode)) {
                // The zip is opened only when ZipUtil.zip returns true. When it fails, the caller
                // gets null.
                boolean isSuccess = ZipUtil.zip(dstPath, fullPath);
                if (isSuccess) {
                    fileDescriptor = ParcelFileDescriptor.open(srcFile,
                            ParcelFileDescriptor.MODE_READ_ONLY);
                }
            } else if ("w".equals(openMode)) {
                // The archive file is created before it is opened for writing, and a failed create
                // returns null. The written zip is later unpacked by update.
                if (WordChars.createFile(srcFile)) {
                    fileDescriptor = ParcelFileDescriptor.open(srcFile,
                            openModeFlags(openMode));
                }
            }
        } else {
            File srcFile = new File(fullPath);
            if ("r".equals(openMode)) {
                fileDescriptor = ParcelFileDescriptor.open(srcFile,
                        ParcelFileDescriptor.MODE_READ_ONLY);
            } else if ("w".equals(openMode)) {
                WordChars.createFile(srcFile);
                fileDescriptor = ParcelFileDescriptor.open(srcFile,
                        openModeFlags(openMode));
            }
        }
        Logger2.info(TAG, "[openFile]end openFile");
        return fileDescriptor;
    }

    /**
     * Dispatches reads by the first path segment. mmsearch goes to queryDb with the full path, and
     * shared_prefs goes to querySharedPrefs with the segments. Anything else, or an empty path,
     * gives null.
     */
    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection,
            @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        Logger2.info(TAG, "[query]start query,path:" + path);
        List<String> segments = uri.getPathSegments();
        if (!TextUtils.isEmpty(path) && segments != null && !segments.isEmpty()) {
            String uriPath = path.substring(1);
            if (uriPath.startsWith("mmsearch")) {
                return queryDb(uriPath, segments);
            } else if (uriPath.startsWith("shared_prefs")) {
                return querySharedPrefs(segments);
            } else {
                Logger2.warn(TAG, "The uri is not supported");
            }
        }
        return null;
    }

    /**
     * Used after a zip has been written to unpack it. The archive at the registered path is
     * expanded into the item's relative path. It returns -1 when the cache, the item or the
     * context is missing, and 0 otherwise, including for non-zip paths, which are left alone.
     * contentValues and the selection are ignored.
     */
    @Override
    public int update(Uri uri, @Nullable ContentValues contentValues, @Nullable String selection,
            @Nullable String[] selectionArgs) {
        if (uri == null) {
            return 0;
        }
        Logger2.info(TAG, "[update] path:" + uri.getPath());
        String resolvePath = getPathFromUri(uri);
        if (itemCache == null) {
            return -1;
        }
        FileItemBean fileItem = (FileItemBean) itemCache.getItemInfo(resolvePath, "files");
        if (fileItem == null) {
            return -1;
        }
        Context context = getContext();
        if (context == null) {
            return -1;
        }
        String fullPath = context.getFilesDir() + File.separator + resolvePath;
        if (fullPath.endsWith(".zip")) {
            String dstPath = context.getFilesDir() + File.separator + fileItem.getRelativePath();
            ZipUtil.unZip(fullPath, dstPath);
        }
        return 0;
    }
}

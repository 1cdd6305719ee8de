/*
 * Wraps ContentResolver delete, insert, update and query calls against a media store, logging and
 * swallowing SQLite, security and illegal-argument failures so callers get 0 or null instead of an
 * exception. Queries go through getQueryBundle, which turns SQL-style pieces into a query Bundle,
 * and queryMediaStore, which maps each cursor row to a MediaItem and attaches ExpandInfo parsed
 * from the JSON in the description column. queryMediaStoreById reuses the same path with
 * DrStorage.PROJECTIONS and keeps only the first row.
 */
package com.hihonor.docscan.utils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hihonor.docscan.bean.ExpandInfo;
import com.hihonor.docscan.bean.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * GalleryDatabaseUtils主要用于封装对图库数据库表的增删改查
 */
public class GalleryDatabaseUtils {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "GalleryDatabaseUtils");

    /**
     * public int delete (Uri uri, String selection, String[] selectionArgs)
     * 删除符合筛选条件的记录指定目录下的 uri
     *
     * @param context       context
     * @param url           指定目录下的 uri
     * @param selection     筛选条件
     * @param selectionArgs 筛选条件
     * @return 删除的数量
     */
    public static int delete(Context context, @Nullable Uri url, @Nullable String selection, @Nullable String[] selectionArgs) {
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // A null url skips the call and returns 0, as does any of the three caught exceptions, so
        // a failure reads the same as a selection that matched nothing; other exception types
        // still propagate.
        if (contentResolver != null && url != null) {
            try {
                return contentResolver.delete(url, selection, selectionArgs);
            } catch (SQLiteException e) {
                Logger2.error(TAG, "fail to delete by SQLiteException");
            } catch (SecurityException e) {
                Logger2.error(TAG, "fail to delete by SecurityException");
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "illegal argument for delete");
            }
        }
        return 0;
    }

    public static Bundle getQueryBundle(String selection, String[] selectionArgs, String sortOrder, String having, int limit, int offs) {
        Bundle queryArgs = new Bundle();
        // Each key is added only when it carries a value, leaving the provider's default for the
        // rest.
        if (!TextUtils.isEmpty(selection)) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null && selectionArgs.length > 0) {
            queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        if (!TextUtils.isEmpty(sortOrder)) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        }
        if (!TextUtils.isEmpty(having)) {
            queryArgs.putString(ContentResolver.QUERY_ARG_SQL_HAVING, having);
        }
        // limit counts only when positive, but offset is kept from 0 upward; the overload below
        // passes limit -1 and offset 0, which gives a bundle with an offset of 0 and no limit.
        if (limit > 0) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        }
        if (offs > -1) {
            queryArgs.putInt(ContentResolver.QUERY_ARG_OFFSET, offs);
        }
        return queryArgs;

    }

    /**
     * public Uri insert (Uri url, ContentValues values)
     * 向image_table指定目录下插入值
     *
     * @param context context
     * @param uri     指定目录下的
     * @param values  数据
     * @return 返回该表插入里r的uri
     */
    @Nullable
    public static Uri insert(Context context, @Nullable Uri uri, @Nullable ContentValues values) {
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // Returns the new row's uri from the provider; null input or a caught exception yields
        // null, as does a null result from the provider itself.
        if (contentResolver != null && uri != null && values != null) {
            try {
                return contentResolver.insert(uri, values);
            } catch (SQLiteException e) {
                Logger2.error(TAG, "fail to insert by SQLiteException");
            } catch (SecurityException e) {
                Logger2.error(TAG, "fail to insert by SecurityException");
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "illegal argument for insert");
            }
        }
        return null;
    }

    /**
     * @param context       context
     * @param uri           媒体库uri
     * @param projection    查询字段
     * @param queryArgs 筛选、排序sql
     * @return 媒体库查询结果，MediaItem列表
     */
    public static List<MediaItem> queryMediaStore(Context context, Uri uri, String[] projection, Bundle queryArgs) {

        List<MediaItem> mediaList = new ArrayList<>();
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        // try-with-resources closes the cursor on every exit, including the early return; a null
        // cursor gives an empty list.
        try (Cursor cursor = contentResolver.query(uri, projection, queryArgs, null)) {
            if (cursor == null) {
                return mediaList;
            }
            while (cursor.moveToNext()) {
                // Every column read below must be in the projection, or getColumnIndexOrThrow
                // throws IllegalArgumentException, which is not caught here.
                long localMediaId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                long dateModifiedValue = cursor.getLong(cursor.getColumnIndexOrThrow("date_modified"));
                int width = cursor.getInt(cursor.getColumnIndexOrThrow("width"));
                int height = cursor.getInt(cursor.getColumnIndexOrThrow("height"));
                int rotation = cursor.getInt(cursor.getColumnIndexOrThrow("orientation"));
                String expandInfoJson = cursor.getString(cursor.getColumnIndexOrThrow("description"));

                MediaItem mediaItem = new MediaItem();
                mediaItem.setDateModifiedInSec(dateModifiedValue);
                mediaItem.setRotation(rotation);
                // The long id is narrowed to int, so ids above Integer.MAX_VALUE wrap.
                mediaItem.setLocalMediaId((int) localMediaId);
                mediaItem.setWidth(width);
                mediaItem.setHeight(height);
                // Current and origin uri both start as the same file uri built from the _data
                // path.
                Uri dataUri = Uri.fromFile(new File(data));
                mediaItem.setCurrentUri(dataUri);
                mediaItem.setOriginUri(dataUri);
                // Only a description that DrStorage.isJson accepts becomes ExpandInfo; otherwise
                // no expand info is attached and the filter type is not set here.
                if (DrStorage.isJson(expandInfoJson)) {
                    ExpandInfo expandInfo = new Gson().fromJson(expandInfoJson, ExpandInfo.class);
                    // Missing fields get defaults: corner points built from the row's width and
                    // height, and filter type -1, which is then also copied onto the MediaItem.
                    if (expandInfo.getCoordarray() == null) {
                        expandInfo.setCoordarray(Utils.makeDefaultPoints(width ,height));
                    }
                    if (expandInfo.getFilterType() == null) {
                        expandInfo.setFilterType(-1);
                    }
                    mediaItem.setExpandInfo(expandInfo);
                    mediaItem.setFilterType(expandInfo.getFilterType());
                }

                mediaList.add(mediaItem);
            }
        }
        return mediaList;
    }

    /**
     * @param context       context
     * @param uri           媒体库uri
     * @param projection    查询字段
     * @param selection     筛选条件
     * @param selectionArgs 筛选条件
     * @param sortOrder     排序字段
     * @return 媒体库查询结果，MediaItem列表
     */
    public static List<MediaItem> queryMediaStore(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle bundle = getQueryBundle(selection, selectionArgs, sortOrder, null, -1, 0);
        return queryMediaStore(context, uri, projection, bundle);
    }

    /**
     * @param context context
     * @param uri     带主键id的媒体库uri
     * @return 返回该id查询到的mediaItem
     */
    @Nullable
    public static MediaItem queryMediaStoreById(Context context, Uri uri) {
        // parseId reads the last path segment as a number and returns -1 when there is none.
        long id = ContentUris.parseId(uri);
        if (id == -1) {
            Logger2.error(TAG, "id is empty");
            return null;
        }
        // The id stays in the uri and no selection is added, so the provider's handling of an item
        // uri decides the match; only the first row is returned, and an empty result gives null.
        List<MediaItem> mediaList = queryMediaStore(context, uri, DrStorage.PROJECTIONS, null, null, null);
        return mediaList.isEmpty() ? null : mediaList.get(0);
    }

    /**
     * public int update (Uri url, ContentValues values, String where, String[] selectionArgs)
     * 更新符合筛选条件的记录
     *
     * @param contentResolver context
     * @param uri             指定目录下的 uri
     * @param values          更新的值
     * @param selection       筛选条件
     * @param selectionArgs   筛选条件
     * @return 更新的行数
     */

    public static int update(ContentResolver contentResolver, @Nullable Uri uri, @Nullable ContentValues values, String selection, String[] selectionArgs) {
        // Only resolver and values are checked before the call; failures are logged and return 0,
        // the same as no rows updated.
        if (contentResolver != null && values != null) {
            try {
                return contentResolver.update(uri, values, selection, selectionArgs);
            } catch (SQLiteException e) {
                Logger2.error(TAG, "fail to update by SQLiteException");
            } catch (SecurityException e) {
                Logger2.error(TAG, "fail to update by SecurityException");
            } catch (IllegalArgumentException e) {
                Logger2.error(TAG, "illegal argument for update");
            }
        }
        return 0;
    }
}

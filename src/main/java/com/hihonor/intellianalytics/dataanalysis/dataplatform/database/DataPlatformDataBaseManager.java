/*
 * Forwards database writes for a named business to a data platform content provider. Each request
 * is packed into a Bundle and sent through the provider's call method together with an operation
 * name. Every public operation builds its own keys (dbName, tbName, businessName, plus the rows or
 * a where clause) and passes them through sendToDataPlatform, which returns the provider's reply
 * or null. Bulk insert and list update first split large row lists into batches, send each one
 * separately and combine their boolean results. A null context or a failed call yields false
 * instead of an exception.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.database;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理业务数据收集入口
 *
 */
public class DataPlatformDataBaseManager implements IDataPlatformDataBaseManager {
    private static final String TAG = "DataPlatformDataBaseManager";

    /**
     * Batch size used when callers pass zero or a negative singleBatchNum.
     */
    private static final int DEFAULT_BATCH_NUM = 500;

    /**
     * May be null; then no request is sent and every operation returns false.
     */
    private final Context context;

    private DataPlatformDataBaseManager(Context context) {
        this.context = context;
    }

    /**
     * Sends one already-sliced batch of row updates. The caller's batch size is forwarded
     * alongside the rows.
     */
    private boolean execUpdateList(String dbName, String tbName, ArrayList<ContentValues> contentValuesList,
        String selection, String[] selectionArgs, int singleBatchNum, String businessName) {
        Bundle bundle = new Bundle();
        bundle.putString("dbName", dbName);
        bundle.putString("tbName", tbName);
        bundle.putParcelableArrayList("contentValuesList", contentValuesList);
        bundle.putString("whereClause", selection);
        bundle.putStringArray("whereArgs", selectionArgs);
        bundle.putInt("singleBatchNum", singleBatchNum);
        bundle.putString("businessName", businessName);

        Bundle resultBundle = sendToDataPlatform("updateList", bundle);
        if (resultBundle == null) {
            return false;
        }

        // A reply without a "result" key reads as false, since Bundle.getBoolean defaults to
        // false.
        return resultBundle.getBoolean("result");
    }

    private boolean execBulkInsert(String dbName, String tbName, ArrayList<ContentValues> contentValuesList,
        int singleBatchNum, String businessName) {
        Bundle bundle = new Bundle();
        bundle.putString("dbName", dbName);
        bundle.putString("tbName", tbName);
        bundle.putParcelableArrayList("contentValuesList", contentValuesList);
        bundle.putString("businessName", businessName);
        bundle.putInt("singleBatchNum", singleBatchNum);

        Bundle resultBundle = sendToDataPlatform("bulkInsert", bundle);
        if (resultBundle == null) {
            return false;
        }

        return resultBundle.getBoolean("result");
    }

    /**
     * 获取数据平台数据库管理实例.
     *
     * @param context 上下文
     * @return 数据平台数据库管理实例
     */
    public static IDataPlatformDataBaseManager getInstance(Context context) {
        // Builds a new manager on every call rather than caching one, so each instance holds the
        // context passed to it.
        return new DataPlatformDataBaseManager(context);
    }

    /**
     * Calls the provider with method "dataBaseDataCollect" and the operation name as the string
     * argument. Returns its reply Bundle, or null when the context is null or the call throws.
     */
    private Bundle sendToDataPlatform(String eventName, Bundle eventData) {
        // 如果传的context为null，则不向数据平台上报
        if (context == null) {
            return null;
        }

        try {
            Uri dataPlatformProviderUri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            return context.getContentResolver()
                .call(dataPlatformProviderUri, "dataBaseDataCollect", eventName, eventData);
        } catch (RuntimeException e) {
            // Runtime exceptions from the resolver, for example when no provider answers the
            // authority, are logged with their class name and turned into a null reply, which
            // callers map to false.
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }

        return null;
    }

    @Override
    public boolean bulkInsert(String dbName, String tbName, ArrayList<ContentValues> contentValuesList,
        int singleBatchNum, String businessName) {

        // Starts true so the batch loop can AND each batch result into it.
        boolean result = true;
        if (contentValuesList == null || contentValuesList.isEmpty()) {
            RunLog.i(TAG, "contentValuesList is empty when bulkInsert.");
            return false;
        }

        if (singleBatchNum <= 0) {
            singleBatchNum = DEFAULT_BATCH_NUM;
        }

        // Example with 1200 rows and batch 500: the loop sends rows 0-499 and 500-999 and stops
        // when step reaches 1500, then the tail block sends 1000-1199. With exactly 1000 rows the
        // loop sends only 0-499 and the tail sends 500-999.
        if (contentValuesList.size() > singleBatchNum) {
            int index = 0;
            int step = singleBatchNum;
            while (step < contentValuesList.size()) {
                // subList is only a view, so it is copied into a new ArrayList because
                // putParcelableArrayList takes an ArrayList.
                List<ContentValues> contentValues = contentValuesList.subList(index, step);
                // Because && short-circuits, once a batch returns false the remaining batches are
                // not sent and the method returns false.
                result =
                    result && execBulkInsert(dbName, tbName, new ArrayList<>(contentValues), singleBatchNum,
                        businessName);
                index += singleBatchNum;
                step += singleBatchNum;
            }

            if (index < contentValuesList.size()) {
                List<ContentValues> contentValues = contentValuesList.subList(index, contentValuesList.size());
                result =
                    result && execBulkInsert(dbName, tbName, new ArrayList<>(contentValues), singleBatchNum,
                        businessName);
            }
        } else {
            // Lists no longer than one batch are sent as given, without copying.
            result = execBulkInsert(dbName, tbName, contentValuesList, singleBatchNum, businessName);
        }

        return result;
    }

    /**
     * Deletes rows matching the where clause and its arguments in one provider request; no
     * batching applies.
     */
    @Override
    public boolean delete(String dbName, String tbName, String selection, String[] selectionArgs, String businessName) {
        Bundle bundle = new Bundle();
        bundle.putString("dbName", dbName);
        bundle.putString("tbName", tbName);
        bundle.putString("whereClause", selection);
        bundle.putStringArray("whereArgs", selectionArgs);
        bundle.putString("businessName", businessName);

        Bundle resultBundle = sendToDataPlatform("delete", bundle);
        if (resultBundle == null) {
            return false;
        }

        return resultBundle.getBoolean("result");
    }

    /**
     * Sends a single row in one request; a null or failed reply gives false.
     */
    @Override
    public boolean insert(String dbName, String tbName, ContentValues contentValues, String businessName) {
        Bundle bundle = new Bundle();
        bundle.putString("dbName", dbName);
        bundle.putString("tbName", tbName);
        bundle.putParcelable("contentValues", contentValues);
        bundle.putString("businessName", businessName);

        Bundle resultBundle = sendToDataPlatform("insert", bundle);
        if (resultBundle == null) {
            return false;
        }

        return resultBundle.getBoolean("result");
    }

    /**
     * Applies one set of values to every row matching the where clause in a single request.
     */
    @Override
    public boolean update(String dbName, String tbName, ContentValues contentValues, String selection,
        String[] selectionArgs, String businessName) {
        Bundle bundle = new Bundle();
        bundle.putString("dbName", dbName);
        bundle.putString("tbName", tbName);
        bundle.putParcelable("contentValues", contentValues);
        bundle.putString("whereClause", selection);
        bundle.putStringArray("whereArgs", selectionArgs);
        bundle.putString("businessName", businessName);

        Bundle resultBundle = sendToDataPlatform("update", bundle);
        if (resultBundle == null) {
            return false;
        }

        return resultBundle.getBoolean("result");
    }

    /**
     * Batches and short-circuits like bulkInsert, but also slices selectionArgs per batch when
     * they hold one entry per row.
     */
    @Override
    public boolean updateList(String dbName, String tbName, ArrayList<ContentValues> contentValuesList,
        String selection, String[] selectionArgs, int singleBatchNum, String businessName) {
        boolean result = true;
        if (contentValuesList == null || contentValuesList.isEmpty()) {
            RunLog.i(TAG, "contentValuesList is empty when updateList.");
            return false;
        }

        if (singleBatchNum <= 0) {
            singleBatchNum = DEFAULT_BATCH_NUM;
        }

        if (contentValuesList.size() > singleBatchNum) {
            int index = 0;
            int step = singleBatchNum;
            // selectionArgs is sliced in step with the rows when it holds one argument per row;
            // otherwise (null or fewer) each batch gets it whole, as a list of one batch does.
            boolean isArgPerRow = selectionArgs != null && selectionArgs.length >= contentValuesList.size();
            while (step < contentValuesList.size()) {
                List<ContentValues> contentValues = contentValuesList.subList(index, step);

                // Full batches take exactly singleBatchNum arguments starting at the batch's first
                // row index. The per-row check guarantees this copy stays within selectionArgs.
                String[] tmpSelections = isArgPerRow ? new String[singleBatchNum] : selectionArgs;
                if (isArgPerRow) {
                    System.arraycopy(selectionArgs, index, tmpSelections, 0, tmpSelections.length);
                }

                result =
                    result && execUpdateList(dbName, tbName, new ArrayList<>(contentValues), selection, tmpSelections,
                        singleBatchNum, businessName);

                index += singleBatchNum;
                step += singleBatchNum;
            }

            if (index < contentValuesList.size()) {
                List<ContentValues> contentValues = contentValuesList.subList(index, contentValuesList.size());

                // The last partial batch takes only as many arguments as it has rows, for example
                // 200 for rows 1000-1199.
                String[] tmpSelections = isArgPerRow ? new String[contentValuesList.size() - index] : selectionArgs;
                if (isArgPerRow) {
                    System.arraycopy(selectionArgs, index, tmpSelections, 0, tmpSelections.length);
                }
                result =
                    result && execUpdateList(dbName, tbName, new ArrayList<>(contentValues), selection, tmpSelections,
                        singleBatchNum, businessName);
            }
        } else {
            // A single batch passes selectionArgs unsliced, even when the array has more entries
            // than there are rows.
            result =
                execUpdateList(dbName, tbName, contentValuesList, selection, selectionArgs, singleBatchNum,
                    businessName);
        }

        return result;
    }
}

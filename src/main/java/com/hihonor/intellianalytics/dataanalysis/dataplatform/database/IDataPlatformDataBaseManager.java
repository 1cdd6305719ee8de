package com.hihonor.intellianalytics.dataanalysis.dataplatform.database;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Writes rows into the data platform's databases on behalf of a business; each call answers
 * whether the data platform accepted it.
 */
public interface IDataPlatformDataBaseManager {
    boolean bulkInsert(String dbName, String tbName, ArrayList<ContentValues> contentValuesList, int singleBatchNum,
            String businessName);

    boolean delete(String dbName, String tbName, String selection, String[] selectionArgs, String businessName);

    boolean insert(String dbName, String tbName, ContentValues contentValues, String businessName);

    boolean update(String dbName, String tbName, ContentValues contentValues, String selection,
            String[] selectionArgs, String businessName);

    boolean updateList(String dbName, String tbName, ArrayList<ContentValues> contentValuesList, String selection,
            String[] selectionArgs, int singleBatchNum, String businessName);
}

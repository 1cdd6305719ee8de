package com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter;

import app.router.db.ZenriLin;
import app.router.db.ZenriLinDao;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * Room database of the cloud routing rules (table cloud_router); CloudRouterDatabase_Impl is its
 * implementation.
 */
@Database(entities = {ZenriLin.class}, version = 1, exportSchema = false)
public abstract class CloudRouterDatabase extends RoomDatabase {
    public static final String DB_NAME = "cloud_router.db";

    public abstract ZenriLinDao zenriLinDao();
}

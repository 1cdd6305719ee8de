/*
 * Keeps one process-wide Room database in the file "lens_db.db", holding the agreement log entity,
 * and hands out its DAO. getInstance builds the database lazily, using double-checked locking on
 * the class. closeInstance closes and clears it under the same lock, so a later getInstance builds
 * a fresh one.
 */
package com.hihonor.lens.db;

import app.agreement2.AppAgreementLog;
import converter.ModePageWrapper;
import dao.AgreementLogDao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

@TypeConverters(ModePageWrapper.class)
@Database(entities = {AppAgreementLog.class}, version = 1)
public abstract class LenAppRoomDatabase extends RoomDatabase {
    public static volatile LenAppRoomDatabase INSTANCE;

    public static LenAppRoomDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LenAppRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Uses the application context so the singleton never keeps a caller's
                    // activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), LenAppRoomDatabase.class, "lens_db.db").build();
                }
            }
        }
        return INSTANCE;
    }

    public static void closeInstance() {
        if (INSTANCE != null) {
            synchronized (LenAppRoomDatabase.class) {
                if (INSTANCE != null) {
                    INSTANCE.close();;
                    INSTANCE = null;
                }
            }
        }
    }

    public abstract AgreementLogDao agreementLogDao();
}

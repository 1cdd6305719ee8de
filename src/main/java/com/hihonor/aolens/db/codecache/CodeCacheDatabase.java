package com.hihonor.aolens.db.codecache;

import dao.CodeCacheDao;

import androidx.room.RoomDatabase;

/**
 * Room database of the scanned-code cache (table code_cache); CodeCacheDatabase_Impl is its
 * implementation.
 */
public abstract class CodeCacheDatabase extends RoomDatabase {
    public abstract CodeCacheDao codeCacheDao();
}

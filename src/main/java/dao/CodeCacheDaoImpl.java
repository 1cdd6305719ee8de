package dao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CodeCacheDao, bound to its database.
 */
public final class CodeCacheDaoImpl implements CodeCacheDao {
    public final RoomDatabase database;

    public CodeCacheDaoImpl(final RoomDatabase database) {
        this.database = database;
    }

    /**
     * Type converters this DAO needs from the database; none.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

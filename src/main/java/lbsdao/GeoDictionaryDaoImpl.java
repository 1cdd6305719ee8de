package lbsdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.geo.GeoDictionary;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of GeoDictionaryDao over the geo_dictionary table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class GeoDictionaryDaoImpl implements GeoDictionaryDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<GeoDictionary> insertionAdapter;

    public GeoDictionaryDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<GeoDictionary>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `geo_dictionary` (`geo_code`,`language`,`geo_name`,`location_key`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final GeoDictionary entity) {
                if (entity.geoCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.geoCode);
                }
                if (entity.language == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.language);
                }
                if (entity.geoName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.geoName);
                }
                statement.bindLong(4, entity.locationKey);
            }
        };
    }

    @Override
    public void insert(final GeoDictionary entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

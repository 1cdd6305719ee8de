package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.CategoryInfoEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of CategoryInfoDao over the category_info table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class CategoryInfoDaoImpl implements CategoryInfoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<CategoryInfoEntity> insertionAdapter;

    public CategoryInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<CategoryInfoEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `category_info` (`category_id`,`category_name`,`create_time`,`photo_num`,`tag_num`,`local_path`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final CategoryInfoEntity entity) {
                if (entity.categoryId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.categoryId);
                }
                if (entity.categoryName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.categoryName);
                }
                statement.bindLong(3, entity.createTime);
                if (entity.photoNum == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.photoNum);
                }
                if (entity.tagNum == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.tagNum);
                }
                if (entity.localPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.localPath);
                }
            }
        };
    }

    @Override
    public void insert(final CategoryInfoEntity entity) {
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

package tagdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tag.TagInfoEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TagInfoDao over the tag_info table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class TagInfoDaoImpl implements TagInfoDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TagInfoEntity> insertionAdapter;

    public TagInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TagInfoEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `tag_info` (`tag_id`,`tag_name`,`create_time`,`category_id`,`version`,`face_file_id`,`file_num`,`local_path`,`ext1`,`merge_status`,`relationship`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TagInfoEntity entity) {
                if (entity.tagId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.tagId);
                }
                if (entity.tagName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.tagName);
                }
                if (entity.createTime == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.createTime);
                }
                if (entity.categoryId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.categoryId);
                }
                if (entity.version == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.version);
                }
                if (entity.faceFileId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.faceFileId);
                }
                statement.bindLong(7, entity.fileNum);
                if (entity.localPath == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.localPath);
                }
                if (entity.ext1 == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.ext1);
                }
                if (entity.mergeStatus == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.mergeStatus);
                }
                if (entity.relationship == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.relationship);
                }
            }
        };
    }

    @Override
    public void insert(final TagInfoEntity entity) {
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

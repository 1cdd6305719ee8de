package tagdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tag.ModePageWrapper;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MergeTagDao over the merge_tag table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class MergeTagDaoImpl implements MergeTagDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<ModePageWrapper> insertionAdapter;

    public MergeTagDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ModePageWrapper>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `merge_tag` (`id`,`unique_id`,`dirty`,`is_cloud`,`tag_id`,`group_tag`,`tag_name`,`relationship`,`user_operation`,`rename_operation`,`has_conflict_tag`,`project_id`,`is_hidden`,`album_type`,`local_tag`,`photo_count`,`album_cover`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final ModePageWrapper entity) {
                statement.bindLong(1, entity.id);
                if (entity.uniqueId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uniqueId);
                }
                statement.bindLong(3, entity.dirty);
                statement.bindLong(4, entity.isCloud);
                if (entity.tagId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.tagId);
                }
                if (entity.groupTag == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.groupTag);
                }
                if (entity.tagName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.tagName);
                }
                if (entity.relationship == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.relationship);
                }
                statement.bindLong(9, entity.userOperation);
                statement.bindLong(10, entity.renameOperation);
                statement.bindLong(11, entity.hasConflictTag);
                if (entity.projectId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.projectId);
                }
                statement.bindLong(13, entity.isHidden);
                statement.bindLong(14, entity.albumType);
                if (entity.localTag == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.localTag);
                }
                statement.bindLong(16, entity.photoCount);
                if (entity.albumCover == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.albumCover);
                }
            }
        };
    }

    @Override
    public void insert(final ModePageWrapper entity) {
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

package tagdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tag.TagEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TagDao over the tag table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class TagDaoImpl implements TagDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<TagEntity> insertionAdapter;

    public TagDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TagEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `tag` (`tag_id`,`tag_name`,`user_operation`,`group_tag`,`relationship`,`rename_operation`,`has_conflict_tag`,`project_id`,`center_features`,`center_features_version`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TagEntity entity) {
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
                if (entity.userOperation == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.userOperation);
                }
                if (entity.groupTag == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.groupTag);
                }
                if (entity.relationship == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.relationship);
                }
                if (entity.renameOperation == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, entity.renameOperation);
                }
                if (entity.hasConflictTag == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindLong(7, entity.hasConflictTag);
                }
                if (entity.projectId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.projectId);
                }
                if (entity.centerFeatures == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.centerFeatures);
                }
                if (entity.centerFeaturesVersion == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.centerFeaturesVersion);
                }
            }
        };
    }

    @Override
    public void insert(final TagEntity entity) {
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

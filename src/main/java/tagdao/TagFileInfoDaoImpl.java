/*
 * Writes one tag_file_info row per call. The constructor builds an insertion adapter whose query
 * lists twenty columns, bind copies each entity field into the matching placeholder, and insert
 * runs that adapter inside a transaction on the shared database. Binding follows the order of the
 * column list, so a column added to the query needs a bind call at the same position or every
 * later value shifts into the wrong column.
 */
package tagdao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import tag.TagFileInfoEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of TagFileInfoDao over the tag_file_info table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class TagFileInfoDaoImpl implements TagFileInfoDao {
    /**
     * Database that owns the transaction opened by insert; the adapter is built over this same
     * instance.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor and reused for every insert, so the statement text always
     * comes from createQuery.
     */
    public final EntityInsertionAdapter<TagFileInfoEntity> insertionAdapter;

    public TagFileInfoDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<TagFileInfoEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `tag_file_info` (`hash`,`file_id`,`create_time`,`album_list`,`tag_id`,`category_id`,`face_id`,`x`,`y`,`width`,`height`,`face_file_id`,`local_thumb_path`,`local_big_thumb_path`,`local_real_path`,`nlinks`,`thumb_url`,`sp_confidence`,`img_width`,`img_height`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are 1-based and follow the column list: hash is 1, x is 8 and
            // img_height is 20. A null text or number field is bound as SQL NULL, not as an empty
            // string or zero, so the stored row keeps the difference between missing and empty.
            @Override
            public void bind(final SupportSQLiteStatement statement, final TagFileInfoEntity entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.fileId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.fileId);
                }
                // createTime is the only column bound with no null check, so it is always written
                // as an integer.
                statement.bindLong(3, entity.createTime);
                if (entity.albumList == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.albumList);
                }
                if (entity.tagId == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.tagId);
                }
                if (entity.categoryId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.categoryId);
                }
                if (entity.faceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.faceId);
                }
                // The four face box values x, y, width and height go to positions 8 through 11 in
                // that order; swapping two of these binds would store the values in the wrong
                // columns without any error, since all four are integers.
                if (entity.x == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, entity.x);
                }
                if (entity.y == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindLong(9, entity.y);
                }
                if (entity.width == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, entity.width);
                }
                if (entity.height == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, entity.height);
                }
                if (entity.faceFileId == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.faceFileId);
                }
                if (entity.localThumbPath == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.localThumbPath);
                }
                if (entity.localBigThumbPath == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.localBigThumbPath);
                }
                if (entity.localRealPath == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.localRealPath);
                }
                if (entity.nlinks == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindLong(16, entity.nlinks);
                }
                if (entity.thumbUrl == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.thumbUrl);
                }
                if (entity.spConfidence == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.spConfidence);
                }
                if (entity.imgWidth == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindLong(19, entity.imgWidth);
                }
                if (entity.imgHeight == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindLong(20, entity.imgHeight);
                }
            }
        };
    }

    @Override
    public void insert(final TagFileInfoEntity entity) {
        // Room's check that this blocking call is not made from inside a suspending transaction;
        // it runs before any transaction opens, so a failed check leaves nothing to end.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Marks the transaction for commit; if the adapter throws first, this line is skipped
            // and endTransaction in the finally block rolls the row back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        // Empty because every bound field uses a built-in string or integer binding.
        return Collections.emptyList();
    }
}

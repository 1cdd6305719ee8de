package AGES;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.media.MultiMediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of MediaDao over the multi_media table. Each write runs in its own
 * transaction that commits only when the statement returns normally. Each read binds a pooled
 * query, walks the cursor, then closes the cursor and releases the query in a finally block.
 */
public final class MediaDao_Impl implements MediaDao {

    /**
     * Every adapter and shared statement below is bound to this database. Every method checks its
     * transaction state against it before touching SQL.
     */
    public final RoomDatabase database;

    /**
     * The bind order of this adapter fixes the column order of the INSERT. The column list and the
     * bind indexes must change together.
     */
    public final EntityInsertionAdapter<MultiMediaEntity> insertAdapter;

    /**
     * This adapter deletes by primary key only, and the shown methods never call it.
     */
    public final EntityDeletionOrUpdateAdapter<MultiMediaEntity> deleteAdapter;

    /**
     * This adapter rewrites every column of the row whose id matches the entity's id.
     */
    public final EntityDeletionOrUpdateAdapter<MultiMediaEntity> updateAdapter;

    /**
     * acquire hands out a cached compiled statement, and every acquire must be paired with
     * release. While the cached statement is held, other callers get a freshly compiled one
     * instead of sharing it.
     */
    public final SharedSQLiteStatement deleteByAuthorizeStatement;

    /**
     * This statement is reused the same way as the one above. It differs only in the extra
     * clone_tag = 1 filter.
     */
    public final SharedSQLiteStatement deleteByAuthorizeCloneStatement;

    /**
     * Only builds the adapters and statement holders; no SQL runs until a DAO method is called.
     */
    public MediaDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<MultiMediaEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL. For an INTEGER PRIMARY KEY column
                // SQLite then picks a new rowid, so a new entity should carry id 0. Any other id
                // is inserted as given, and a clash with an existing key aborts under OR ABORT, so
                // insert throws. The 62 columns and 62 placeholders are matched purely by position
                // with bind().
                return "INSERT OR ABORT INTO `multi_media` (`id`,`local_media_id`,`data`,`size`,`date_added`,`date_modified`,`mime_type`,`title`,`description`,`_display_name`,`orientation`,`latitude`,`longitude`,`datetaken`,`bucket_id`,`bucket_display_name`,`duration`,`resolution`,`mediaType`,`storage_id`,`width`,`height`,`is_hdr`,`is_hw_favorite`,`hw_image_refocus`,`is_hw_burst`,`hw_rectify_offset`,`contenturi`,`hash`,`special_file_list`,`special_file_type`,`special_file_offset`,`relative_bucket_id`,`album_id`,`file_type`,`file_id`,`video_thumb_id`,`thumb_id`,`lcd_thumb_id`,`thumb_type`,`local_thumb_path`,`local_big_thumb_path`,`last_update_time`,`geo_code`,`location_key`,`category_id`,`portrait_cluster_state`,`dirty`,`cam_perception`,`cam_exif_flag`,`day_mode`,`month_mode`,`first_update_time`,`detail_time`,`ocr_status`,`clone_tag`,`upgrade_sync_tag`,`authorize`,`item_id`,`index_id`,`file_path`,`media_info`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MultiMediaEntity entity) {
                // The n-th index here is the n-th column named in createQuery: 1 is `id`, 3 is
                // `data`, 62 is `media_info`. Moving one bind shifts every later column.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.localMediaId);
                // Reference-typed fields are checked first because bindString does not take null.
                // A null field is stored as SQL NULL.
                if (entity.data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.data);
                }
                // Primitive fields are always bound with bindLong, so this path never writes NULL
                // into these columns. An int field widens to long without loss.
                statement.bindLong(4, entity.size);
                statement.bindLong(5, entity.dateAdded);
                statement.bindLong(6, entity.dateModified);
                if (entity.mimeType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.mimeType);
                }
                if (entity.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.title);
                }
                if (entity.description == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.description);
                }
                if (entity.displayName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.displayName);
                }
                statement.bindLong(11, entity.orientation);
                // A missing coordinate is stored as NULL rather than 0, so "no location" stays
                // distinct from a real coordinate of 0.
                if (entity.latitude == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.latitude);
                }
                if (entity.longitude == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.longitude);
                }
                // dateTaken goes in and comes out through the long accessors, unlike most other
                // numeric columns here.
                statement.bindLong(14, entity.dateTaken);
                if (entity.bucketId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.bucketId);
                }
                if (entity.bucketDisplayName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.bucketDisplayName);
                }
                statement.bindLong(17, entity.duration);
                if (entity.resolution == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.resolution);
                }
                statement.bindLong(19, entity.mediaType);
                statement.bindLong(20, entity.storageId);
                statement.bindLong(21, entity.width);
                statement.bindLong(22, entity.height);
                statement.bindLong(23, entity.isHdr);
                statement.bindLong(24, entity.isHwFavorite);
                statement.bindLong(25, entity.hwImageRefocus);
                statement.bindLong(26, entity.isHwBurst);
                statement.bindLong(27, entity.hwRectifyOffset);
                if (entity.contentUri == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.contentUri);
                }
                if (entity.hash == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.hash);
                }
                statement.bindLong(30, entity.specialFileList);
                statement.bindLong(31, entity.specialFileType);
                statement.bindLong(32, entity.specialFileOffset);
                if (entity.relativeBucketId == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.relativeBucketId);
                }
                if (entity.albumId == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.albumId);
                }
                statement.bindLong(35, entity.fileType);
                if (entity.fileId == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.fileId);
                }
                if (entity.videoThumbId == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.videoThumbId);
                }
                if (entity.thumbId == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.thumbId);
                }
                if (entity.lcdThumbId == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.lcdThumbId);
                }
                statement.bindLong(40, entity.thumbType);
                if (entity.localThumbPath == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.localThumbPath);
                }
                if (entity.localBigThumbPath == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.localBigThumbPath);
                }
                statement.bindLong(43, entity.lastUpdateTime);
                if (entity.geoCode == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.geoCode);
                }
                statement.bindLong(45, entity.locationKey);
                statement.bindLong(46, entity.categoryId);
                if (entity.portraitClusterState == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.portraitClusterState);
                }
                statement.bindLong(48, entity.dirty);
                if (entity.camPerception == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.camPerception);
                }
                statement.bindLong(50, entity.camExifFlag);
                if (entity.dayMode == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, entity.dayMode);
                }
                if (entity.monthMode == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.monthMode);
                }
                statement.bindLong(53, entity.firstUpdateTime);
                if (entity.detailTime == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.detailTime);
                }
                statement.bindLong(55, entity.ocrStatus);
                statement.bindLong(56, entity.cloneTag);
                statement.bindLong(57, entity.upgradeSyncTag);
                if (entity.authorize == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.authorize);
                }
                if (entity.itemId == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, entity.itemId);
                }
                if (entity.indexId == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, entity.indexId);
                }
                if (entity.filePath == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.filePath);
                }
                if (entity.mediaInfo == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, entity.mediaInfo);
                }
            }
        };
        // Only the id is bound; every other field of the passed entity is ignored by the delete.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<MultiMediaEntity>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `multi_media` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MultiMediaEntity entity) {
                statement.bindLong(1, entity.id);
            }
        };
        // When no row has the entity's id, the update changes nothing and raises no error. OR
        // ABORT makes a constraint failure throw and undo just this statement.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MultiMediaEntity>(database) {
            @Override
            public String createQuery() {
                // There are 63 placeholders. The first 62 are the SET values in the same order as
                // the insert, and the 63rd is the id in the WHERE clause.
                return "UPDATE OR ABORT `multi_media` SET `id` = ?,`local_media_id` = ?,`data` = ?,`size` = ?,`date_added` = ?,`date_modified` = ?,`mime_type` = ?,`title` = ?,`description` = ?,`_display_name` = ?,`orientation` = ?,`latitude` = ?,`longitude` = ?,`datetaken` = ?,`bucket_id` = ?,`bucket_display_name` = ?,`duration` = ?,`resolution` = ?,`mediaType` = ?,`storage_id` = ?,`width` = ?,`height` = ?,`is_hdr` = ?,`is_hw_favorite` = ?,`hw_image_refocus` = ?,`is_hw_burst` = ?,`hw_rectify_offset` = ?,`contenturi` = ?,`hash` = ?,`special_file_list` = ?,`special_file_type` = ?,`special_file_offset` = ?,`relative_bucket_id` = ?,`album_id` = ?,`file_type` = ?,`file_id` = ?,`video_thumb_id` = ?,`thumb_id` = ?,`lcd_thumb_id` = ?,`thumb_type` = ?,`local_thumb_path` = ?,`local_big_thumb_path` = ?,`last_update_time` = ?,`geo_code` = ?,`location_key` = ?,`category_id` = ?,`portrait_cluster_state` = ?,`dirty` = ?,`cam_perception` = ?,`cam_exif_flag` = ?,`day_mode` = ?,`month_mode` = ?,`first_update_time` = ?,`detail_time` = ?,`ocr_status` = ?,`clone_tag` = ?,`upgrade_sync_tag` = ?,`authorize` = ?,`item_id` = ?,`index_id` = ?,`file_path` = ?,`media_info` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final MultiMediaEntity entity) {
                // The same id goes to index 1 and index 63, so SET `id` = ? rewrites the key with
                // its current value.
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.localMediaId);
                if (entity.data == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.data);
                }
                statement.bindLong(4, entity.size);
                statement.bindLong(5, entity.dateAdded);
                statement.bindLong(6, entity.dateModified);
                if (entity.mimeType == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.mimeType);
                }
                if (entity.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.title);
                }
                if (entity.description == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.description);
                }
                if (entity.displayName == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.displayName);
                }
                statement.bindLong(11, entity.orientation);
                if (entity.latitude == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindDouble(12, entity.latitude);
                }
                if (entity.longitude == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindDouble(13, entity.longitude);
                }
                statement.bindLong(14, entity.dateTaken);
                if (entity.bucketId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.bucketId);
                }
                if (entity.bucketDisplayName == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.bucketDisplayName);
                }
                statement.bindLong(17, entity.duration);
                if (entity.resolution == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.resolution);
                }
                statement.bindLong(19, entity.mediaType);
                statement.bindLong(20, entity.storageId);
                statement.bindLong(21, entity.width);
                statement.bindLong(22, entity.height);
                statement.bindLong(23, entity.isHdr);
                statement.bindLong(24, entity.isHwFavorite);
                statement.bindLong(25, entity.hwImageRefocus);
                statement.bindLong(26, entity.isHwBurst);
                statement.bindLong(27, entity.hwRectifyOffset);
                if (entity.contentUri == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.contentUri);
                }
                if (entity.hash == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, entity.hash);
                }
                statement.bindLong(30, entity.specialFileList);
                statement.bindLong(31, entity.specialFileType);
                statement.bindLong(32, entity.specialFileOffset);
                if (entity.relativeBucketId == null) {
                    statement.bindNull(33);
                } else {
                    statement.bindString(33, entity.relativeBucketId);
                }
                if (entity.albumId == null) {
                    statement.bindNull(34);
                } else {
                    statement.bindString(34, entity.albumId);
                }
                statement.bindLong(35, entity.fileType);
                if (entity.fileId == null) {
                    statement.bindNull(36);
                } else {
                    statement.bindString(36, entity.fileId);
                }
                if (entity.videoThumbId == null) {
                    statement.bindNull(37);
                } else {
                    statement.bindString(37, entity.videoThumbId);
                }
                if (entity.thumbId == null) {
                    statement.bindNull(38);
                } else {
                    statement.bindString(38, entity.thumbId);
                }
                if (entity.lcdThumbId == null) {
                    statement.bindNull(39);
                } else {
                    statement.bindString(39, entity.lcdThumbId);
                }
                statement.bindLong(40, entity.thumbType);
                if (entity.localThumbPath == null) {
                    statement.bindNull(41);
                } else {
                    statement.bindString(41, entity.localThumbPath);
                }
                if (entity.localBigThumbPath == null) {
                    statement.bindNull(42);
                } else {
                    statement.bindString(42, entity.localBigThumbPath);
                }
                statement.bindLong(43, entity.lastUpdateTime);
                if (entity.geoCode == null) {
                    statement.bindNull(44);
                } else {
                    statement.bindString(44, entity.geoCode);
                }
                statement.bindLong(45, entity.locationKey);
                statement.bindLong(46, entity.categoryId);
                if (entity.portraitClusterState == null) {
                    statement.bindNull(47);
                } else {
                    statement.bindString(47, entity.portraitClusterState);
                }
                statement.bindLong(48, entity.dirty);
                if (entity.camPerception == null) {
                    statement.bindNull(49);
                } else {
                    statement.bindString(49, entity.camPerception);
                }
                statement.bindLong(50, entity.camExifFlag);
                if (entity.dayMode == null) {
                    statement.bindNull(51);
                } else {
                    statement.bindString(51, entity.dayMode);
                }
                if (entity.monthMode == null) {
                    statement.bindNull(52);
                } else {
                    statement.bindString(52, entity.monthMode);
                }
                statement.bindLong(53, entity.firstUpdateTime);
                if (entity.detailTime == null) {
                    statement.bindNull(54);
                } else {
                    statement.bindString(54, entity.detailTime);
                }
                statement.bindLong(55, entity.ocrStatus);
                statement.bindLong(56, entity.cloneTag);
                statement.bindLong(57, entity.upgradeSyncTag);
                if (entity.authorize == null) {
                    statement.bindNull(58);
                } else {
                    statement.bindString(58, entity.authorize);
                }
                if (entity.itemId == null) {
                    statement.bindNull(59);
                } else {
                    statement.bindString(59, entity.itemId);
                }
                if (entity.indexId == null) {
                    statement.bindNull(60);
                } else {
                    statement.bindString(60, entity.indexId);
                }
                if (entity.filePath == null) {
                    statement.bindNull(61);
                } else {
                    statement.bindString(61, entity.filePath);
                }
                if (entity.mediaInfo == null) {
                    statement.bindNull(62);
                } else {
                    statement.bindString(62, entity.mediaInfo);
                }
                // This must stay equal to the value at index 1. A different value here would match
                // one row and re-key it to the id bound at index 1.
                statement.bindLong(63, entity.id);
            }
        };
        this.deleteByAuthorizeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // A NULL bound into authorize = ? never compares equal in SQL, so a null authorize
                // deletes nothing.
                final String _query = "DELETE FROM multi_media WHERE authorize = ?";
                return _query;
            }
        };
        this.deleteByAuthorizeCloneStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows whose clone_tag is anything other than exactly 1, including NULL, are kept.
                final String _query = "DELETE FROM multi_media WHERE authorize = ? AND clone_tag = 1";
                return _query;
            }
        };
    }

    /**
     * Inserts one row. The rowid SQLite assigns is not returned, and row.id keeps the value it
     * had.
     */
    @Override
    public void insert(final MultiMediaEntity row) {
        // Room throws here when the call is made inside a suspending (coroutine) transaction,
        // where this blocking call could deadlock.
        this.database.assertNotSuspendingTransaction();
        // setTransactionSuccessful is reached only when insert returns. endTransaction in the
        // finally block therefore commits on success and rolls back on any exception, and that
        // exception still reaches the caller.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(row);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Rewrites the stored row that has row.id. A missing row is not inserted.
     */
    @Override
    public void update(final MultiMediaEntity row) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here. A caller
            // cannot tell a matched id from an unknown one.
            this.updateAdapter.handle(row);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed. The result is 0 for an authorize that no row holds, and
     * also for null.
     */
    @Override
    public int deleteByAuthorize(final String authorize) {
        this.database.assertNotSuspendingTransaction();
        // The cached statement's index 1 is overwritten on every call, so a value bound on an
        // earlier call never carries over.
        final SupportSQLiteStatement _stmt = this.deleteByAuthorizeStatement.acquire();
        int _argIndex = 1;
        if (authorize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, authorize);
        }
        // Binding happens before the transaction begins. Only the execution is inside it, and the
        // delete is kept only when setTransactionSuccessful runs.
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
            // The release comes after endTransaction and inside finally. The statement goes back
            // to its cache even when the delete throws.
            this.deleteByAuthorizeStatement.release(_stmt);
        }
    }

    /**
     * Returns how many rows with this authorize and clone_tag = 1 were removed. A null authorize
     * removes none.
     */
    @Override
    public int deleteByAuthorizeClone(final String authorize) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteByAuthorizeCloneStatement.acquire();
        int _argIndex = 1;
        // A null argument is bound as NULL, which matches no row in authorize = ?.
        if (authorize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, authorize);
        }
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // The transaction is closed first, then the statement is returned to its cache, on
            // both the success and the failure path.
            this.database.endTransaction();
            this.deleteByAuthorizeCloneStatement.release(_stmt);
        }
    }

    /**
     * Returns the first row whose hash equals the argument, or null when none matches. With
     * several equal hashes and no ORDER BY, which row comes back is not defined. A null hash
     * always yields null.
     */
    @Override
    public MultiMediaEntity query(final String hash) {
        final String _sql = "SELECT * FROM multi_media WHERE hash = ? Limit 1";
        // This takes a pooled query object sized for one argument. It must not be used after the
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        // The check runs after binding and before the cursor is opened. A rejected call therefore
        // does no database work, though the pooled query is not released on that path.
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, so every read happens before
        // close. null means no cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // getColumnIndexOrThrow throws when SELECT * lacks a column. A dropped or renamed
            // column fails the read instead of silently filling defaults.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfIsHdr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hdr");
            final int _cursorIndexOfIsHwFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_favorite");
            final int _cursorIndexOfHwImageRefocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_image_refocus");
            final int _cursorIndexOfIsHwBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_burst");
            final int _cursorIndexOfHwRectifyOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_rectify_offset");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturi");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfSpecialFileList = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_list");
            final int _cursorIndexOfSpecialFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_type");
            final int _cursorIndexOfSpecialFileOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_offset");
            final int _cursorIndexOfRelativeBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_bucket_id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfVideoThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumb_id");
            final int _cursorIndexOfThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_id");
            final int _cursorIndexOfLcdThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "lcd_thumb_id");
            final int _cursorIndexOfThumbType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_type");
            final int _cursorIndexOfLocalThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumb_path");
            final int _cursorIndexOfLocalBigThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_big_thumb_path");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfGeoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_code");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPortraitClusterState = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_cluster_state");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            final int _cursorIndexOfCamPerception = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_perception");
            final int _cursorIndexOfCamExifFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_exif_flag");
            final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mode");
            final int _cursorIndexOfMonthMode = CursorUtil.getColumnIndexOrThrow(_cursor, "month_mode");
            final int _cursorIndexOfFirstUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_update_time");
            final int _cursorIndexOfDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_time");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfCloneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_tag");
            final int _cursorIndexOfUpgradeSyncTag = CursorUtil.getColumnIndexOrThrow(_cursor, "upgrade_sync_tag");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "index_id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfMediaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "media_info");
            final MultiMediaEntity _result;
            // Only the first row is read, and the LIMIT 1 above keeps SQLite from producing more.
            // An empty result yields null, not an empty entity.
            if (_cursor.moveToFirst()) {
                _result = new MultiMediaEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.localMediaId = _cursor.getInt(_cursorIndexOfLocalMediaId);
                _result.data = _cursor.getString(_cursorIndexOfData);
                _result.size = _cursor.getInt(_cursorIndexOfSize);
                _result.dateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
                _result.dateModified = _cursor.getInt(_cursorIndexOfDateModified);
                _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                // getFloat cannot report NULL and would read it as 0. Checking isNull first keeps
                // a missing coordinate as null.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.latitude = null;
                } else {
                    _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.longitude = null;
                } else {
                    _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
                // dateTaken is the one field in this block read with getLong, matching the
                // bindLong used on write.
                _result.dateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.bucketId = _cursor.getString(_cursorIndexOfBucketId);
                _result.bucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                _result.resolution = _cursor.getString(_cursorIndexOfResolution);
                _result.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _result.storageId = _cursor.getInt(_cursorIndexOfStorageId);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.isHdr = _cursor.getInt(_cursorIndexOfIsHdr);
                _result.isHwFavorite = _cursor.getInt(_cursorIndexOfIsHwFavorite);
                _result.hwImageRefocus = _cursor.getInt(_cursorIndexOfHwImageRefocus);
                _result.isHwBurst = _cursor.getInt(_cursorIndexOfIsHwBurst);
                _result.hwRectifyOffset = _cursor.getInt(_cursorIndexOfHwRectifyOffset);
                _result.contentUri = _cursor.getString(_cursorIndexOfContentUri);
                _result.hash = _cursor.getString(_cursorIndexOfHash);
                _result.specialFileList = _cursor.getInt(_cursorIndexOfSpecialFileList);
                _result.specialFileType = _cursor.getInt(_cursorIndexOfSpecialFileType);
                _result.specialFileOffset = _cursor.getInt(_cursorIndexOfSpecialFileOffset);
                _result.relativeBucketId = _cursor.getString(_cursorIndexOfRelativeBucketId);
                _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
                _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.fileId = _cursor.getString(_cursorIndexOfFileId);
                _result.videoThumbId = _cursor.getString(_cursorIndexOfVideoThumbId);
                _result.thumbId = _cursor.getString(_cursorIndexOfThumbId);
                _result.lcdThumbId = _cursor.getString(_cursorIndexOfLcdThumbId);
                _result.thumbType = _cursor.getInt(_cursorIndexOfThumbType);
                _result.localThumbPath = _cursor.getString(_cursorIndexOfLocalThumbPath);
                _result.localBigThumbPath = _cursor.getString(_cursorIndexOfLocalBigThumbPath);
                _result.lastUpdateTime = _cursor.getInt(_cursorIndexOfLastUpdateTime);
                _result.geoCode = _cursor.getString(_cursorIndexOfGeoCode);
                _result.locationKey = _cursor.getInt(_cursorIndexOfLocationKey);
                _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _result.portraitClusterState = _cursor.getString(_cursorIndexOfPortraitClusterState);
                _result.dirty = _cursor.getInt(_cursorIndexOfDirty);
                _result.camPerception = _cursor.getString(_cursorIndexOfCamPerception);
                _result.camExifFlag = _cursor.getInt(_cursorIndexOfCamExifFlag);
                _result.dayMode = _cursor.getString(_cursorIndexOfDayMode);
                _result.monthMode = _cursor.getString(_cursorIndexOfMonthMode);
                _result.firstUpdateTime = _cursor.getInt(_cursorIndexOfFirstUpdateTime);
                _result.detailTime = _cursor.getString(_cursorIndexOfDetailTime);
                _result.ocrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _result.cloneTag = _cursor.getInt(_cursorIndexOfCloneTag);
                _result.upgradeSyncTag = _cursor.getInt(_cursorIndexOfUpgradeSyncTag);
                _result.authorize = _cursor.getString(_cursorIndexOfAuthorize);
                _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                _result.indexId = _cursor.getString(_cursorIndexOfIndexId);
                _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.mediaInfo = _cursor.getString(_cursorIndexOfMediaInfo);
            } else {
                _result = null;
            }
            // The cursor is closed and the query released in the finally block even when a column
            // lookup throws.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row matching authorize and itemId whose file_path is one of filePaths. A null
     * authorize or itemId matches nothing and gives an empty list. Row order is whatever SQLite
     * scans, since there is no ORDER BY.
     */
    @Override
    public List<MultiMediaEntity> findByAuthorizeItemAndPaths(final String authorize,
            final String itemId, final List<String> filePaths) {
        // The SQL text depends on the list size, so it is built per call rather than held as a
        // constant.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM multi_media WHERE authorize = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND item_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND file_path in (");
        // filePaths must not be null, since its size is read before anything else. Its size
        // decides how many placeholders the IN list gets.
        final int _inputSize = filePaths.size();
        // For example, three paths produce "file_path in (?,?,?)". An empty list produces "in ()",
        // which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Two fixed arguments plus one per path, so three paths give 5. The total must stay within
        // SQLite's host-parameter limit, or the statement fails to compile; very long lists have
        // to be split by the caller.
        final int _argCount = 2 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        // itemId always takes index 2, directly after authorize.
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        // Paths start at index 3. With three paths they fill indexes 3, 4 and 5 in the list's
        // iteration order.
        _argIndex = 3;
        // Duplicate paths each take a slot but do not duplicate rows, because IN only tests
        // membership.
        for (String _item : filePaths) {
            // A null path is bound as NULL. It fills its slot but can never match through IN.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            // The index must advance for every element, null or not, or later paths would
            // overwrite earlier slots.
            _argIndex = _argIndex + 1;
        }
        // As in the other reads, the check comes after binding and before the cursor opens.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfIsHdr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hdr");
            final int _cursorIndexOfIsHwFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_favorite");
            final int _cursorIndexOfHwImageRefocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_image_refocus");
            final int _cursorIndexOfIsHwBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_burst");
            final int _cursorIndexOfHwRectifyOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_rectify_offset");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturi");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfSpecialFileList = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_list");
            final int _cursorIndexOfSpecialFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_type");
            final int _cursorIndexOfSpecialFileOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_offset");
            final int _cursorIndexOfRelativeBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_bucket_id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfVideoThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumb_id");
            final int _cursorIndexOfThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_id");
            final int _cursorIndexOfLcdThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "lcd_thumb_id");
            final int _cursorIndexOfThumbType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_type");
            final int _cursorIndexOfLocalThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumb_path");
            final int _cursorIndexOfLocalBigThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_big_thumb_path");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfGeoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_code");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPortraitClusterState = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_cluster_state");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            final int _cursorIndexOfCamPerception = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_perception");
            final int _cursorIndexOfCamExifFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_exif_flag");
            final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mode");
            final int _cursorIndexOfMonthMode = CursorUtil.getColumnIndexOrThrow(_cursor, "month_mode");
            final int _cursorIndexOfFirstUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_update_time");
            final int _cursorIndexOfDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_time");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfCloneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_tag");
            final int _cursorIndexOfUpgradeSyncTag = CursorUtil.getColumnIndexOrThrow(_cursor, "upgrade_sync_tag");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "index_id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfMediaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "media_info");
            // The list is presized to the cursor's row count. An empty result gives an empty list,
            // never null.
            final List<MultiMediaEntity> _result = new ArrayList<MultiMediaEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row exactly once.
            while (_cursor.moveToNext()) {
                final MultiMediaEntity _item_1;
                _item_1 = new MultiMediaEntity();
                _item_1.id = _cursor.getInt(_cursorIndexOfId);
                _item_1.localMediaId = _cursor.getInt(_cursorIndexOfLocalMediaId);
                _item_1.data = _cursor.getString(_cursorIndexOfData);
                _item_1.size = _cursor.getInt(_cursorIndexOfSize);
                _item_1.dateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
                _item_1.dateModified = _cursor.getInt(_cursorIndexOfDateModified);
                _item_1.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _item_1.title = _cursor.getString(_cursorIndexOfTitle);
                _item_1.description = _cursor.getString(_cursorIndexOfDescription);
                _item_1.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _item_1.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _item_1.latitude = null;
                } else {
                    _item_1.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _item_1.longitude = null;
                } else {
                    _item_1.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
                _item_1.dateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _item_1.bucketId = _cursor.getString(_cursorIndexOfBucketId);
                _item_1.bucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                _item_1.duration = _cursor.getInt(_cursorIndexOfDuration);
                _item_1.resolution = _cursor.getString(_cursorIndexOfResolution);
                _item_1.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _item_1.storageId = _cursor.getInt(_cursorIndexOfStorageId);
                _item_1.width = _cursor.getInt(_cursorIndexOfWidth);
                _item_1.height = _cursor.getInt(_cursorIndexOfHeight);
                _item_1.isHdr = _cursor.getInt(_cursorIndexOfIsHdr);
                _item_1.isHwFavorite = _cursor.getInt(_cursorIndexOfIsHwFavorite);
                _item_1.hwImageRefocus = _cursor.getInt(_cursorIndexOfHwImageRefocus);
                _item_1.isHwBurst = _cursor.getInt(_cursorIndexOfIsHwBurst);
                _item_1.hwRectifyOffset = _cursor.getInt(_cursorIndexOfHwRectifyOffset);
                _item_1.contentUri = _cursor.getString(_cursorIndexOfContentUri);
                _item_1.hash = _cursor.getString(_cursorIndexOfHash);
                _item_1.specialFileList = _cursor.getInt(_cursorIndexOfSpecialFileList);
                _item_1.specialFileType = _cursor.getInt(_cursorIndexOfSpecialFileType);
                _item_1.specialFileOffset = _cursor.getInt(_cursorIndexOfSpecialFileOffset);
                _item_1.relativeBucketId = _cursor.getString(_cursorIndexOfRelativeBucketId);
                _item_1.albumId = _cursor.getString(_cursorIndexOfAlbumId);
                _item_1.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _item_1.fileId = _cursor.getString(_cursorIndexOfFileId);
                _item_1.videoThumbId = _cursor.getString(_cursorIndexOfVideoThumbId);
                _item_1.thumbId = _cursor.getString(_cursorIndexOfThumbId);
                _item_1.lcdThumbId = _cursor.getString(_cursorIndexOfLcdThumbId);
                _item_1.thumbType = _cursor.getInt(_cursorIndexOfThumbType);
                _item_1.localThumbPath = _cursor.getString(_cursorIndexOfLocalThumbPath);
                _item_1.localBigThumbPath = _cursor.getString(_cursorIndexOfLocalBigThumbPath);
                _item_1.lastUpdateTime = _cursor.getInt(_cursorIndexOfLastUpdateTime);
                _item_1.geoCode = _cursor.getString(_cursorIndexOfGeoCode);
                _item_1.locationKey = _cursor.getInt(_cursorIndexOfLocationKey);
                _item_1.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item_1.portraitClusterState = _cursor.getString(_cursorIndexOfPortraitClusterState);
                _item_1.dirty = _cursor.getInt(_cursorIndexOfDirty);
                _item_1.camPerception = _cursor.getString(_cursorIndexOfCamPerception);
                _item_1.camExifFlag = _cursor.getInt(_cursorIndexOfCamExifFlag);
                _item_1.dayMode = _cursor.getString(_cursorIndexOfDayMode);
                _item_1.monthMode = _cursor.getString(_cursorIndexOfMonthMode);
                _item_1.firstUpdateTime = _cursor.getInt(_cursorIndexOfFirstUpdateTime);
                _item_1.detailTime = _cursor.getString(_cursorIndexOfDetailTime);
                _item_1.ocrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _item_1.cloneTag = _cursor.getInt(_cursorIndexOfCloneTag);
                _item_1.upgradeSyncTag = _cursor.getInt(_cursorIndexOfUpgradeSyncTag);
                _item_1.authorize = _cursor.getString(_cursorIndexOfAuthorize);
                _item_1.itemId = _cursor.getString(_cursorIndexOfItemId);
                _item_1.indexId = _cursor.getString(_cursorIndexOfIndexId);
                _item_1.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item_1.mediaInfo = _cursor.getString(_cursorIndexOfMediaInfo);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows whose hash equals the argument. A null hash counts as 0, because NULL never
     * compares equal.
     */
    @Override
    public int countByHash(final String hash) {
        final String _sql = "SELECT count(*) FROM multi_media WHERE hash = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row. The 0 fallback only covers an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns which of the given hashes already exist in the table. DISTINCT collapses repeats in
     * the table and in the argument, so each found hash appears once. The order is not tied to the
     * input order. Null entries never match, and an empty list returns an empty list.
     */
    @Override
    public List<String> findExistingHashes(final List<String> hashes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT DISTINCT hash FROM multi_media WHERE hash in (");
        // hashes must not be null. Its size decides the placeholder count, e.g. four hashes give
        // "in (?,?,?,?)".
        final int _inputSize = hashes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Every argument is a hash, so the count equals the list size and must stay within
        // SQLite's host-parameter limit.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Hashes are bound from index 1 in iteration order, one slot per element, including nulls
        // and duplicates.
        for (String _item : hashes) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item_1;
                // Column 0 is the single selected hash column.
                _item_1 = _cursor.getString(0);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows for this authorize whose clone_tag is exactly 1. A null authorize gives 0.
     */
    @Override
    public int countCloneByAuthorize(final String authorize) {
        final String _sql = "SELECT count(*) FROM multi_media WHERE authorize = ? AND clone_tag = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // count(*) always returns one row; 0 is only the fallback for an empty cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts rows for this authorize whose upgrade_sync_tag is exactly 0. Rows with NULL there are
     * not counted, and a null authorize gives 0.
     */
    @Override
    public int countNotUpgradeSyncedByAuthorize(final String authorize) {
        final String _sql = "SELECT count(*) FROM multi_media WHERE authorize = ? AND upgrade_sync_tag = 0";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // As in the other counts, the one aggregate row is read from column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns index_id for every row with this authorize, one entry per row. Repeated values stay
     * repeated, and a null authorize gives an empty list.
     */
    @Override
    public List<String> getIndexIdsByAuthorize(final String authorize) {
        final String _sql = "SELECT index_id FROM multi_media WHERE authorize = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // getString returns null for a NULL column, so the list can contain null entries.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getIndexIdsByAuthorize, restricted to rows whose clone_tag is exactly 1.
     */
    @Override
    public List<String> getIndexIdsByAuthorizeClone(final String authorize) {
        final String _sql = "SELECT index_id FROM multi_media WHERE authorize = ? AND clone_tag = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // index_id may be NULL, so entries may be null here too.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a row whose hash equals the argument, or null. Without LIMIT, SQLite may produce
     * several matches, but only the first is read. With duplicate hashes, which one is returned is
     * not defined.
     */
    @Override
    public MultiMediaEntity findByHash(final String hash) {
        final String _sql = "SELECT * FROM multi_media WHERE hash  = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfIsHdr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hdr");
            final int _cursorIndexOfIsHwFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_favorite");
            final int _cursorIndexOfHwImageRefocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_image_refocus");
            final int _cursorIndexOfIsHwBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_burst");
            final int _cursorIndexOfHwRectifyOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_rectify_offset");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturi");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfSpecialFileList = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_list");
            final int _cursorIndexOfSpecialFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_type");
            final int _cursorIndexOfSpecialFileOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_offset");
            final int _cursorIndexOfRelativeBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_bucket_id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfVideoThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumb_id");
            final int _cursorIndexOfThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_id");
            final int _cursorIndexOfLcdThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "lcd_thumb_id");
            final int _cursorIndexOfThumbType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_type");
            final int _cursorIndexOfLocalThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumb_path");
            final int _cursorIndexOfLocalBigThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_big_thumb_path");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfGeoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_code");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPortraitClusterState = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_cluster_state");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            final int _cursorIndexOfCamPerception = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_perception");
            final int _cursorIndexOfCamExifFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_exif_flag");
            final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mode");
            final int _cursorIndexOfMonthMode = CursorUtil.getColumnIndexOrThrow(_cursor, "month_mode");
            final int _cursorIndexOfFirstUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_update_time");
            final int _cursorIndexOfDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_time");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfCloneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_tag");
            final int _cursorIndexOfUpgradeSyncTag = CursorUtil.getColumnIndexOrThrow(_cursor, "upgrade_sync_tag");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "index_id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfMediaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "media_info");
            final MultiMediaEntity _result;
            // Rows after the first are never read, and closing the cursor discards them.
            if (_cursor.moveToFirst()) {
                _result = new MultiMediaEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.localMediaId = _cursor.getInt(_cursorIndexOfLocalMediaId);
                _result.data = _cursor.getString(_cursorIndexOfData);
                _result.size = _cursor.getInt(_cursorIndexOfSize);
                _result.dateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
                _result.dateModified = _cursor.getInt(_cursorIndexOfDateModified);
                _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                // The NULL check is needed for the same reason as in query(): getFloat would turn
                // NULL into 0.
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.latitude = null;
                } else {
                    _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.longitude = null;
                } else {
                    _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
                _result.dateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.bucketId = _cursor.getString(_cursorIndexOfBucketId);
                _result.bucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                _result.resolution = _cursor.getString(_cursorIndexOfResolution);
                _result.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _result.storageId = _cursor.getInt(_cursorIndexOfStorageId);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.isHdr = _cursor.getInt(_cursorIndexOfIsHdr);
                _result.isHwFavorite = _cursor.getInt(_cursorIndexOfIsHwFavorite);
                _result.hwImageRefocus = _cursor.getInt(_cursorIndexOfHwImageRefocus);
                _result.isHwBurst = _cursor.getInt(_cursorIndexOfIsHwBurst);
                _result.hwRectifyOffset = _cursor.getInt(_cursorIndexOfHwRectifyOffset);
                _result.contentUri = _cursor.getString(_cursorIndexOfContentUri);
                _result.hash = _cursor.getString(_cursorIndexOfHash);
                _result.specialFileList = _cursor.getInt(_cursorIndexOfSpecialFileList);
                _result.specialFileType = _cursor.getInt(_cursorIndexOfSpecialFileType);
                _result.specialFileOffset = _cursor.getInt(_cursorIndexOfSpecialFileOffset);
                _result.relativeBucketId = _cursor.getString(_cursorIndexOfRelativeBucketId);
                _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
                _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.fileId = _cursor.getString(_cursorIndexOfFileId);
                _result.videoThumbId = _cursor.getString(_cursorIndexOfVideoThumbId);
                _result.thumbId = _cursor.getString(_cursorIndexOfThumbId);
                _result.lcdThumbId = _cursor.getString(_cursorIndexOfLcdThumbId);
                _result.thumbType = _cursor.getInt(_cursorIndexOfThumbType);
                _result.localThumbPath = _cursor.getString(_cursorIndexOfLocalThumbPath);
                _result.localBigThumbPath = _cursor.getString(_cursorIndexOfLocalBigThumbPath);
                _result.lastUpdateTime = _cursor.getInt(_cursorIndexOfLastUpdateTime);
                _result.geoCode = _cursor.getString(_cursorIndexOfGeoCode);
                _result.locationKey = _cursor.getInt(_cursorIndexOfLocationKey);
                _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _result.portraitClusterState = _cursor.getString(_cursorIndexOfPortraitClusterState);
                _result.dirty = _cursor.getInt(_cursorIndexOfDirty);
                _result.camPerception = _cursor.getString(_cursorIndexOfCamPerception);
                _result.camExifFlag = _cursor.getInt(_cursorIndexOfCamExifFlag);
                _result.dayMode = _cursor.getString(_cursorIndexOfDayMode);
                _result.monthMode = _cursor.getString(_cursorIndexOfMonthMode);
                _result.firstUpdateTime = _cursor.getInt(_cursorIndexOfFirstUpdateTime);
                _result.detailTime = _cursor.getString(_cursorIndexOfDetailTime);
                _result.ocrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _result.cloneTag = _cursor.getInt(_cursorIndexOfCloneTag);
                _result.upgradeSyncTag = _cursor.getInt(_cursorIndexOfUpgradeSyncTag);
                _result.authorize = _cursor.getString(_cursorIndexOfAuthorize);
                _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                _result.indexId = _cursor.getString(_cursorIndexOfIndexId);
                _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.mediaInfo = _cursor.getString(_cursorIndexOfMediaInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns one row matching all three values exactly, or null. A null in any argument matches
     * nothing, because NULL never compares equal.
     */
    @Override
    public MultiMediaEntity findByAuthorizeItemAndPath(final String authorize, final String itemId,
            final String filePath) {
        // The three placeholders are bound in the order authorize, item_id, file_path, at indexes
        // 1 to 3.
        final String _sql = "SELECT * FROM multi_media WHERE authorize = ? AND item_id = ? AND file_path = ?  Limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (authorize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, authorize);
        }
        _argIndex = 2;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        _argIndex = 3;
        if (filePath == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, filePath);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLocalMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_media_id");
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfDateAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "date_added");
            final int _cursorIndexOfDateModified = CursorUtil.getColumnIndexOrThrow(_cursor, "date_modified");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "_display_name");
            final int _cursorIndexOfOrientation = CursorUtil.getColumnIndexOrThrow(_cursor, "orientation");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfDateTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "datetaken");
            final int _cursorIndexOfBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_id");
            final int _cursorIndexOfBucketDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "bucket_display_name");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfStorageId = CursorUtil.getColumnIndexOrThrow(_cursor, "storage_id");
            final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
            final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            final int _cursorIndexOfIsHdr = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hdr");
            final int _cursorIndexOfIsHwFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_favorite");
            final int _cursorIndexOfHwImageRefocus = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_image_refocus");
            final int _cursorIndexOfIsHwBurst = CursorUtil.getColumnIndexOrThrow(_cursor, "is_hw_burst");
            final int _cursorIndexOfHwRectifyOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "hw_rectify_offset");
            final int _cursorIndexOfContentUri = CursorUtil.getColumnIndexOrThrow(_cursor, "contenturi");
            final int _cursorIndexOfHash = CursorUtil.getColumnIndexOrThrow(_cursor, "hash");
            final int _cursorIndexOfSpecialFileList = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_list");
            final int _cursorIndexOfSpecialFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_type");
            final int _cursorIndexOfSpecialFileOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "special_file_offset");
            final int _cursorIndexOfRelativeBucketId = CursorUtil.getColumnIndexOrThrow(_cursor, "relative_bucket_id");
            final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "album_id");
            final int _cursorIndexOfFileType = CursorUtil.getColumnIndexOrThrow(_cursor, "file_type");
            final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "file_id");
            final int _cursorIndexOfVideoThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_thumb_id");
            final int _cursorIndexOfThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_id");
            final int _cursorIndexOfLcdThumbId = CursorUtil.getColumnIndexOrThrow(_cursor, "lcd_thumb_id");
            final int _cursorIndexOfThumbType = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_type");
            final int _cursorIndexOfLocalThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_thumb_path");
            final int _cursorIndexOfLocalBigThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_big_thumb_path");
            final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update_time");
            final int _cursorIndexOfGeoCode = CursorUtil.getColumnIndexOrThrow(_cursor, "geo_code");
            final int _cursorIndexOfLocationKey = CursorUtil.getColumnIndexOrThrow(_cursor, "location_key");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPortraitClusterState = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_cluster_state");
            final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
            final int _cursorIndexOfCamPerception = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_perception");
            final int _cursorIndexOfCamExifFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "cam_exif_flag");
            final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "day_mode");
            final int _cursorIndexOfMonthMode = CursorUtil.getColumnIndexOrThrow(_cursor, "month_mode");
            final int _cursorIndexOfFirstUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "first_update_time");
            final int _cursorIndexOfDetailTime = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_time");
            final int _cursorIndexOfOcrStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ocr_status");
            final int _cursorIndexOfCloneTag = CursorUtil.getColumnIndexOrThrow(_cursor, "clone_tag");
            final int _cursorIndexOfUpgradeSyncTag = CursorUtil.getColumnIndexOrThrow(_cursor, "upgrade_sync_tag");
            final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
            final int _cursorIndexOfItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "item_id");
            final int _cursorIndexOfIndexId = CursorUtil.getColumnIndexOrThrow(_cursor, "index_id");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfMediaInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "media_info");
            final MultiMediaEntity _result;
            // LIMIT 1 makes this the only row the cursor can hold.
            if (_cursor.moveToFirst()) {
                _result = new MultiMediaEntity();
                _result.id = _cursor.getInt(_cursorIndexOfId);
                _result.localMediaId = _cursor.getInt(_cursorIndexOfLocalMediaId);
                _result.data = _cursor.getString(_cursorIndexOfData);
                _result.size = _cursor.getInt(_cursorIndexOfSize);
                _result.dateAdded = _cursor.getInt(_cursorIndexOfDateAdded);
                _result.dateModified = _cursor.getInt(_cursorIndexOfDateModified);
                _result.mimeType = _cursor.getString(_cursorIndexOfMimeType);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.description = _cursor.getString(_cursorIndexOfDescription);
                _result.displayName = _cursor.getString(_cursorIndexOfDisplayName);
                _result.orientation = _cursor.getInt(_cursorIndexOfOrientation);
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                    _result.latitude = null;
                } else {
                    _result.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
                }
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                    _result.longitude = null;
                } else {
                    _result.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
                }
                _result.dateTaken = _cursor.getLong(_cursorIndexOfDateTaken);
                _result.bucketId = _cursor.getString(_cursorIndexOfBucketId);
                _result.bucketDisplayName = _cursor.getString(_cursorIndexOfBucketDisplayName);
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
                _result.resolution = _cursor.getString(_cursorIndexOfResolution);
                _result.mediaType = _cursor.getInt(_cursorIndexOfMediaType);
                _result.storageId = _cursor.getInt(_cursorIndexOfStorageId);
                _result.width = _cursor.getInt(_cursorIndexOfWidth);
                _result.height = _cursor.getInt(_cursorIndexOfHeight);
                _result.isHdr = _cursor.getInt(_cursorIndexOfIsHdr);
                _result.isHwFavorite = _cursor.getInt(_cursorIndexOfIsHwFavorite);
                _result.hwImageRefocus = _cursor.getInt(_cursorIndexOfHwImageRefocus);
                _result.isHwBurst = _cursor.getInt(_cursorIndexOfIsHwBurst);
                _result.hwRectifyOffset = _cursor.getInt(_cursorIndexOfHwRectifyOffset);
                _result.contentUri = _cursor.getString(_cursorIndexOfContentUri);
                _result.hash = _cursor.getString(_cursorIndexOfHash);
                _result.specialFileList = _cursor.getInt(_cursorIndexOfSpecialFileList);
                _result.specialFileType = _cursor.getInt(_cursorIndexOfSpecialFileType);
                _result.specialFileOffset = _cursor.getInt(_cursorIndexOfSpecialFileOffset);
                _result.relativeBucketId = _cursor.getString(_cursorIndexOfRelativeBucketId);
                _result.albumId = _cursor.getString(_cursorIndexOfAlbumId);
                _result.fileType = _cursor.getInt(_cursorIndexOfFileType);
                _result.fileId = _cursor.getString(_cursorIndexOfFileId);
                _result.videoThumbId = _cursor.getString(_cursorIndexOfVideoThumbId);
                _result.thumbId = _cursor.getString(_cursorIndexOfThumbId);
                _result.lcdThumbId = _cursor.getString(_cursorIndexOfLcdThumbId);
                _result.thumbType = _cursor.getInt(_cursorIndexOfThumbType);
                _result.localThumbPath = _cursor.getString(_cursorIndexOfLocalThumbPath);
                _result.localBigThumbPath = _cursor.getString(_cursorIndexOfLocalBigThumbPath);
                _result.lastUpdateTime = _cursor.getInt(_cursorIndexOfLastUpdateTime);
                _result.geoCode = _cursor.getString(_cursorIndexOfGeoCode);
                _result.locationKey = _cursor.getInt(_cursorIndexOfLocationKey);
                _result.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _result.portraitClusterState = _cursor.getString(_cursorIndexOfPortraitClusterState);
                _result.dirty = _cursor.getInt(_cursorIndexOfDirty);
                _result.camPerception = _cursor.getString(_cursorIndexOfCamPerception);
                _result.camExifFlag = _cursor.getInt(_cursorIndexOfCamExifFlag);
                _result.dayMode = _cursor.getString(_cursorIndexOfDayMode);
                _result.monthMode = _cursor.getString(_cursorIndexOfMonthMode);
                _result.firstUpdateTime = _cursor.getInt(_cursorIndexOfFirstUpdateTime);
                _result.detailTime = _cursor.getString(_cursorIndexOfDetailTime);
                _result.ocrStatus = _cursor.getInt(_cursorIndexOfOcrStatus);
                _result.cloneTag = _cursor.getInt(_cursorIndexOfCloneTag);
                _result.upgradeSyncTag = _cursor.getInt(_cursorIndexOfUpgradeSyncTag);
                _result.authorize = _cursor.getString(_cursorIndexOfAuthorize);
                _result.itemId = _cursor.getString(_cursorIndexOfItemId);
                _result.indexId = _cursor.getString(_cursorIndexOfIndexId);
                _result.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _result.mediaInfo = _cursor.getString(_cursorIndexOfMediaInfo);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Deletes the rows for authorize and itemId whose file_path is in filePaths, and returns how
     * many were removed. An empty list deletes nothing, and a null list throws before any SQL is
     * built.
     */
    @Override
    public int deleteByAuthorizeItemAndPaths(final String authorize, final String itemId,
            final List<String> filePaths) {
        // The transaction check runs before the SQL is built, unlike the reads, which check it
        // after binding.
        this.database.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM multi_media WHERE authorize = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND item_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND file_path in (");
        // The placeholder count follows the list size, e.g. two paths give "in (?,?)" and four
        // arguments in total. The total must stay within SQLite's host-parameter limit.
        final int _inputSize = filePaths.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A fresh statement is compiled on every call because the SQL text changes with the list
        // size. A single cached SharedSQLiteStatement could not serve every size.
        final SupportSQLiteStatement _stmt = this.database.compileStatement(_sql);
        int _argIndex = 1;
        if (authorize == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, authorize);
        }
        _argIndex = 2;
        if (itemId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, itemId);
        }
        // Paths start at index 3, after authorize and itemId, and a null path uses a slot without
        // matching any row.
        _argIndex = 3;
        for (String _item : filePaths) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex = _argIndex + 1;
        }
        // Only the execution is inside the transaction. It commits once setTransactionSuccessful
        // runs, and otherwise rolls back in the finally block.
        this.database.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }
}

/*
 * Writes face rows through one path. insert opens a transaction and hands the entity to the
 * insertion adapter. The adapter binds 23 entity fields to the placeholders of its INSERT OR
 * REPLACE statement, in the column order that createQuery lists. The adapter is built once in the
 * constructor over the same database that insert opens its transactions on, and each call reuses
 * it.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.FaceEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FaceDao over the face table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class FaceDaoImpl implements FaceDao {
    /**
     * The database that each insert transaction is opened on; it also backs the insertion adapter.
     */
    public final RoomDatabase database;

    /**
     * Compiles the statement from createQuery and calls bind before each execution, so one
     * instance serves every insert.
     */
    public final EntityInsertionAdapter<FaceEntity> insertionAdapter;

    public FaceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<FaceEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `face` (`hash`,`face_id`,`tag_id`,`scale_x`,`scale_y`,`scale_width`,`scale_height`,`landmarks`,`features`,`prob`,`user_operation`,`algo_version`,`yaw`,`pitch`,`roll`,`body_features`,`feat_poss`,`total_face`,`merge_target_group`,`beauty_bounder`,`beauty_score`,`face_data_status`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds by 1-based position, so each index must match the column's place in
            // createQuery's list: hash is 1 and timestamp is 23. Adding or moving a column means
            // changing the list and these indexes together.
            @Override
            public void bind(final SupportSQLiteStatement statement, final FaceEntity entity) {
                // Each string field gets bindNull when unset, because bindString does not accept
                // null.
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.faceId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.faceId);
                }
                if (entity.tagId == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.tagId);
                }
                // Numeric fields other than beautyScore have no null branch, so each must hold a
                // value when insert is called.
                statement.bindDouble(4, entity.scaleX);
                statement.bindDouble(5, entity.scaleY);
                statement.bindDouble(6, entity.scaleWidth);
                statement.bindDouble(7, entity.scaleHeight);
                if (entity.landmarks == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.landmarks);
                }
                if (entity.features == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.features);
                }
                statement.bindDouble(10, entity.prob);
                statement.bindLong(11, entity.userOperation);
                if (entity.algoVersion == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.algoVersion);
                }
                statement.bindDouble(13, entity.yaw);
                statement.bindDouble(14, entity.pitch);
                statement.bindDouble(15, entity.roll);
                if (entity.bodyFeatures == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.bodyFeatures);
                }
                statement.bindDouble(17, entity.featPoss);
                statement.bindLong(18, entity.totalFace);
                if (entity.mergeTargetGroup == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, entity.mergeTargetGroup);
                }
                if (entity.beautyBounder == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, entity.beautyBounder);
                }
                // beautyScore is the only numeric field with a null branch, so an absent score is
                // stored as NULL and stays distinct from a score of 0.
                if (entity.beautyScore == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindDouble(21, entity.beautyScore);
                }
                statement.bindLong(22, entity.faceDataStatus);
                statement.bindLong(23, entity.timestamp);
            }
        };
    }

    @Override
    public void insert(final FaceEntity entity) {
        // Refuses the call while a suspending Room transaction is in progress, since opening a
        // blocking transaction here could stall against it.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Commit is marked only after the insert returns. If the insert throws, this line is
            // skipped and endTransaction rolls the row back.
            this.database.setTransactionSuccessful();
        } finally {
            // Runs on every path, so the transaction always ends, either committing or rolling
            // back according to the flag above.
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list is immutable, so callers must read it and never add to it.
        return Collections.emptyList();
    }
}

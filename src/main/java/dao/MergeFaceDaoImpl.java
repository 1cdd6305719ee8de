/*
 * Writes merge_face rows. insert wraps one execution of the insertion adapter in a transaction.
 * The adapter binds 29 entity fields to the INSERT OR REPLACE placeholders, in the order that
 * createQuery lists them. Alongside the face measurements, a row holds id, unique_id, dirty,
 * is_cloud, is_cover and photo_type. The adapter is built once in the constructor over the
 * database that insert uses, and each call reuses it.
 */
package dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.MergeFaceEntity;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MergeFaceDao over the merge_face table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class MergeFaceDaoImpl implements MergeFaceDao {
    /**
     * The database that insert opens its transaction on; the adapter's statement also runs on it.
     */
    public final RoomDatabase database;

    /**
     * Holds the compiled statement for reuse; bind fills it anew before each execution.
     */
    public final EntityInsertionAdapter<MergeFaceEntity> insertionAdapter;

    /**
     * Both the field and the adapter take the same database, so the adapter's writes fall inside
     * the transactions that insert opens.
     */
    public MergeFaceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MergeFaceEntity>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `merge_face` (`id`,`unique_id`,`dirty`,`is_cloud`,`is_cover`,`hash`,`face_id`,`tag_id`,`scale_x`,`scale_y`,`scale_width`,`scale_height`,`landmarks`,`features`,`prob`,`user_operation`,`algo_version`,`yaw`,`patch`,`roll`,`body_features`,`feat_poss`,`total_face`,`merge_target_group`,`face_data_status`,`timestamp`,`photo_type`,`beauth_bounder`,`beauty_score`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and follow createQuery's column list: id is 1, patch is 19 and
            // beauty_score is 29. The list and these indexes must change together, or values land
            // in the wrong columns.
            @Override
            public void bind(final SupportSQLiteStatement statement, final MergeFaceEntity entity) {
                // id is bound as is, with no null branch, so the entity must carry the id of the
                // row to write.
                statement.bindLong(1, entity.id);
                // Each string field is bound as NULL when unset, because bindString does not
                // accept null.
                if (entity.uniqueId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.uniqueId);
                }
                // dirty, is_cloud and is_cover are written as integers straight from the entity,
                // with no null branch.
                statement.bindLong(3, entity.dirty);
                statement.bindLong(4, entity.isCloud);
                statement.bindLong(5, entity.isCover);
                if (entity.hash == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.hash);
                }
                if (entity.faceId == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.faceId);
                }
                if (entity.tagId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.tagId);
                }
                statement.bindDouble(9, entity.scaleX);
                statement.bindDouble(10, entity.scaleY);
                statement.bindDouble(11, entity.scaleWidth);
                statement.bindDouble(12, entity.scaleHeight);
                if (entity.landmarks == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.landmarks);
                }
                if (entity.features == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.features);
                }
                statement.bindDouble(15, entity.prob);
                statement.bindLong(16, entity.userOperation);
                if (entity.algoVersion == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.algoVersion);
                }
                statement.bindDouble(18, entity.yaw);
                // The entity field patch fills the column of the same name, which sits between yaw
                // and roll.
                statement.bindDouble(19, entity.patch);
                statement.bindDouble(20, entity.roll);
                if (entity.bodyFeatures == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, entity.bodyFeatures);
                }
                statement.bindDouble(22, entity.featPoss);
                statement.bindLong(23, entity.totalFace);
                if (entity.mergeTargetGroup == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, entity.mergeTargetGroup);
                }
                statement.bindLong(25, entity.faceDataStatus);
                statement.bindLong(26, entity.timestamp);
                // photo_type comes after timestamp here; the order matches the column list, not
                // the order of the face fields above.
                statement.bindLong(27, entity.photoType);
                if (entity.beauthBounder == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, entity.beauthBounder);
                }
                // Bound without a null branch, unlike the string columns before it, so the entity
                // must hold a score.
                statement.bindDouble(29, entity.beautyScore);
            }
        };
    }

    @Override
    public void insert(final MergeFaceEntity entity) {
        // Refuses the call while a suspending Room transaction is in progress on the database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            // Reached only when the insert does not throw; otherwise the transaction ends unmarked
            // and the row is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if it was marked successful.
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        // The list is immutable; callers only read it.
        return Collections.emptyList();
    }
}

package dao;

import entity.BucketEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "bucket" table; BucketDaoImpl is its generated implementation.
 */
@Dao
public interface BucketDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(BucketEntity entity);
}

package dao;

import entity.MergeFaceEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "merge_face" table; MergeFaceDaoImpl is its generated implementation.
 */
@Dao
public interface MergeFaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MergeFaceEntity entity);
}

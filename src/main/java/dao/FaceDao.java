package dao;

import entity.FaceEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "face" table; FaceDaoImpl is its generated implementation.
 */
@Dao
public interface FaceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FaceEntity entity);
}

package videodao;

import videostory.VideoTypeEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_type" table; VideoTypeDaoImpl is its generated implementation.
 */
@Dao
public interface VideoTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoTypeEntity entity);
}

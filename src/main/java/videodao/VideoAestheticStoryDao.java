package videodao;

import videostory.VideoAestheticStoryEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_aesthetic_story" table; VideoAestheticStoryDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAestheticStoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAestheticStoryEntity entity);
}

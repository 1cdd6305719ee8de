package videodao;

import videostory.VideoAiStoryEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story" table; VideoAiStoryDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStoryEntity entity);
}

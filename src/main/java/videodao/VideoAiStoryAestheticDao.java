package videodao;

import videostory.VideoAiStoryAestheticEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_aesthetic" table; VideoAiStoryAestheticDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryAestheticDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStoryAestheticEntity entity);
}

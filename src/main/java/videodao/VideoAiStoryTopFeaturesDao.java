package videodao;

import videostory.VideoAiStoryTopFeaturesEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_top_features" table; VideoAiStoryTopFeaturesDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryTopFeaturesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStoryTopFeaturesEntity entity);
}

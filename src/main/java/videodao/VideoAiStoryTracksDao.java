package videodao;

import videostory.VideoAiStoryTracksEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_tracks" table; VideoAiStoryTracksDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryTracksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStoryTracksEntity entity);
}

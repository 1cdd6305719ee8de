package videodao;

import videostory.VideoAiStoryHumanTracksEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_human_tracks" table; VideoAiStoryHumanTracksDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryHumanTracksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStoryHumanTracksEntity entity);
}

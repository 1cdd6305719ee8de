package videodao;

import videostory.WordChars;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_joined_tracks" table; VideoAiStoryJoinedTracksDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStoryJoinedTracksDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WordChars entity);
}

package videodao;

import videostory.VideoAiStorySummaryEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "video_ai_story_summary" table; VideoAiStorySummaryDaoImpl is its generated implementation.
 */
@Dao
public interface VideoAiStorySummaryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(VideoAiStorySummaryEntity entity);
}

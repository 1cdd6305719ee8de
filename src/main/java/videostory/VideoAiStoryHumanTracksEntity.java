package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_ai_story_human_tracks" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_ai_story_human_tracks")
public class VideoAiStoryHumanTracksEntity {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "video_human_time_tracks")
    public String videoHumanTimeTracks;

    @ColumnInfo(name = "video_faces")
    public String videoFaces;

    @ColumnInfo(name = "video_feature")
    public String videoFeature;

    @ColumnInfo(name = "video_frame_timestamps")
    public String videoFrameTimestamps;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoAiStoryHumanTracksEntity fromContentValues(ContentValues values) {
        VideoAiStoryHumanTracksEntity entity = new VideoAiStoryHumanTracksEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("group_id") != null) {
            entity.groupId = values.getAsString("group_id");
        }
        if (values.getAsString("video_human_time_tracks") != null) {
            entity.videoHumanTimeTracks = values.getAsString("video_human_time_tracks");
        }
        if (values.getAsString("video_faces") != null) {
            entity.videoFaces = values.getAsString("video_faces");
        }
        if (values.getAsString("video_feature") != null) {
            entity.videoFeature = values.getAsString("video_feature");
        }
        if (values.getAsString("video_frame_timestamps") != null) {
            entity.videoFrameTimestamps = values.getAsString("video_frame_timestamps");
        }
        return entity;
    }
}

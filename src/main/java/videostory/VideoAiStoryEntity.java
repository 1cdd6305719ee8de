package videostory;

import android.content.ContentValues;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_ai_story" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_ai_story")
public class VideoAiStoryEntity {
    @ColumnInfo(name = "id")
    @PrimaryKey
    public int id;

    @ColumnInfo(name = "hash")
    public String hash;

    @ColumnInfo(name = "group_id")
    public Integer groupId;

    @ColumnInfo(name = "duration")
    public Integer duration;

    @ColumnInfo(name = "joined_duration")
    public Integer joinedDuration;

    @ColumnInfo(name = "summary_duration")
    public Integer summaryDuration;

    @ColumnInfo(name = "cover_data")
    public String coverData;

    @ColumnInfo(name = "process_state")
    public Integer processState;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "tag_id")
    public String tagId;

    @ColumnInfo(name = "unique_tag_id")
    public String uniqueTagId;

    @ColumnInfo(name = "version")
    public Integer version;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoAiStoryEntity fromContentValues(ContentValues values) {
        VideoAiStoryEntity entity = new VideoAiStoryEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsInteger("id") != null) {
            entity.id = values.getAsInteger("id");
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsInteger("group_id") != null) {
            entity.groupId = values.getAsInteger("group_id");
        }
        if (values.getAsInteger("duration") != null) {
            entity.duration = values.getAsInteger("duration");
        }
        if (values.getAsInteger("joined_duration") != null) {
            entity.joinedDuration = values.getAsInteger("joined_duration");
        }
        if (values.getAsInteger("summary_duration") != null) {
            entity.summaryDuration = values.getAsInteger("summary_duration");
        }
        if (values.getAsString("cover_data") != null) {
            entity.coverData = values.getAsString("cover_data");
        }
        if (values.getAsInteger("process_state") != null) {
            entity.processState = values.getAsInteger("process_state");
        }
        if (values.getAsString("project_id") != null) {
            entity.projectId = values.getAsString("project_id");
        }
        if (values.getAsString("tag_id") != null) {
            entity.tagId = values.getAsString("tag_id");
        }
        if (values.getAsString("unique_tag_id") != null) {
            entity.uniqueTagId = values.getAsString("unique_tag_id");
        }
        if (values.getAsInteger("version") != null) {
            entity.version = values.getAsInteger("version");
        }
        return entity;
    }
}

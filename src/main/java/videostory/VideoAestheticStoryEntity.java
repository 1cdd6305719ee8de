package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_aesthetic_story" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_aesthetic_story")
public class VideoAestheticStoryEntity {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "cover_data")
    public String coverData;

    @ColumnInfo(name = "summary_duration")
    public String summaryDuration;

    @ColumnInfo(name = "summary")
    public String summary;

    @ColumnInfo(name = "project_id")
    public String projectId;

    @ColumnInfo(name = "version")
    public String version;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoAestheticStoryEntity fromContentValues(ContentValues values) {
        VideoAestheticStoryEntity entity = new VideoAestheticStoryEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("cover_data") != null) {
            entity.coverData = values.getAsString("cover_data");
        }
        if (values.getAsString("summary_duration") != null) {
            entity.summaryDuration = values.getAsString("summary_duration");
        }
        if (values.getAsString("summary") != null) {
            entity.summary = values.getAsString("summary");
        }
        if (values.getAsString("project_id") != null) {
            entity.projectId = values.getAsString("project_id");
        }
        if (values.getAsString("version") != null) {
            entity.version = values.getAsString("version");
        }
        return entity;
    }
}

package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_ai_story_aesthetic" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_ai_story_aesthetic")
public class VideoAiStoryAestheticEntity {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "aesthetic_score")
    public String aestheticScore;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static VideoAiStoryAestheticEntity fromContentValues(ContentValues values) {
        VideoAiStoryAestheticEntity entity = new VideoAiStoryAestheticEntity();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("aesthetic_score") != null) {
            entity.aestheticScore = values.getAsString("aesthetic_score");
        }
        return entity;
    }
}

package videostory;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "video_ai_story_joined_tracks" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "video_ai_story_joined_tracks")
public class WordChars {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "group_id")
    public String groupId;

    @ColumnInfo(name = "joined_tracks")
    public String joinedTracks;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static WordChars fromContentValues(ContentValues values) {
        WordChars entity = new WordChars();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("group_id") != null) {
            entity.groupId = values.getAsString("group_id");
        }
        if (values.getAsString("joined_tracks") != null) {
            entity.joinedTracks = values.getAsString("joined_tracks");
        }
        return entity;
    }
}

package videodao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import videostory.WordChars;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VideoAiStoryJoinedTracksDao over the video_ai_story_joined_tracks table.
 * Each write runs in its own transaction that commits only when the statement returns
 * normally; each read binds a pooled query, maps the cursor columns by name, then closes the
 * cursor and releases the query.
 */
public final class VideoAiStoryJoinedTracksDaoImpl implements VideoAiStoryJoinedTracksDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<WordChars> insertionAdapter;

    public VideoAiStoryJoinedTracksDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WordChars>(database) {
            @Override
            public String createQuery() {
                // REPLACE: a row with the same primary key is overwritten, so a restored row
                // takes the place of the local one.
                return "INSERT OR REPLACE INTO `video_ai_story_joined_tracks` (`hash`,`group_id`,`joined_tracks`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final WordChars entity) {
                if (entity.hash == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.hash);
                }
                if (entity.groupId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.groupId);
                }
                if (entity.joinedTracks == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.joinedTracks);
                }
            }
        };
    }

    @Override
    public void insert(final WordChars entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Type converters this DAO needs from the database; none beyond the built-in column types.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}

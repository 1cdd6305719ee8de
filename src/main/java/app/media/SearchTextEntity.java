/*
 * Room entity for the search_text table: an int id key plus four text columns for the text, image
 * paths, audio paths and authorize info. The factory copies each column from ContentValues and
 * replaces a missing or null value with 0 or an empty string.
 */
package app.media;

import android.content.ContentValues;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "search_text")
public class SearchTextEntity {
    /**
     * Primary key without autoGenerate, so the caller supplies the id; an absent or null id
     * becomes 0.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    public int recordId;

    @ColumnInfo(name = "text_info")
    public String textInfo;

    @ColumnInfo(name = "images")
    public String imagePaths;

    @ColumnInfo(name = "audios")
    public String audioPaths;

    @ColumnInfo(name = "authorize")
    public String authorizeInfo;

    public static SearchTextEntity fromContentValues(ContentValues contentValues) {
        // If contentValues is null, this entity is returned untouched: recordId 0 and all four
        // strings null, not empty.
        SearchTextEntity searchTextEntity = new SearchTextEntity();
        if (contentValues != null) {
            if (contentValues.containsKey("id") && contentValues.getAsInteger("id") != null) {
                searchTextEntity.recordId = contentValues.getAsInteger("id");
            } else {
                searchTextEntity.recordId = 0;
            }

            // A key that is present but maps to null also falls back to "", so with non-null input
            // no string field ends up null.
            if (contentValues.containsKey("text_info") && contentValues.getAsString("text_info") != null) {
                searchTextEntity.textInfo = contentValues.getAsString("text_info");
            } else {
                searchTextEntity.textInfo = "";
            }

            if (contentValues.containsKey("images") && contentValues.getAsString("images") != null) {
                searchTextEntity.imagePaths = contentValues.getAsString("images");
            } else {
                searchTextEntity.imagePaths = "";
            }

            if (contentValues.containsKey("audios") && contentValues.getAsString("audios") != null) {
                searchTextEntity.audioPaths = contentValues.getAsString("audios");
            } else {
                searchTextEntity.audioPaths = "";
            }

            if (contentValues.containsKey("authorize") && contentValues.getAsString("authorize") != null) {
                searchTextEntity.authorizeInfo = contentValues.getAsString("authorize");
            } else {
                searchTextEntity.authorizeInfo = "";
            }
        }

        return searchTextEntity;
    }
}

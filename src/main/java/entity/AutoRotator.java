package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "ocr_result" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "ocr_result")
public class AutoRotator {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "ocr_text")
    public String ocrText;

    @ColumnInfo(name = "media_id")
    public Integer mediaId;

    @ColumnInfo(name = "prob")
    public Float prob;

    @ColumnInfo(name = "magic_text")
    public String magicText;

    @ColumnInfo(name = "magic_text_desc")
    public String magicTextDesc;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static AutoRotator fromContentValues(ContentValues values) {
        AutoRotator entity = new AutoRotator();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsString("ocr_text") != null) {
            entity.ocrText = values.getAsString("ocr_text");
        }
        if (values.getAsInteger("media_id") != null) {
            entity.mediaId = values.getAsInteger("media_id");
        }
        if (values.getAsFloat("prob") != null) {
            entity.prob = values.getAsFloat("prob");
        }
        if (values.getAsString("magic_text") != null) {
            entity.magicText = values.getAsString("magic_text");
        }
        if (values.getAsString("magic_text_desc") != null) {
            entity.magicTextDesc = values.getAsString("magic_text_desc");
        }
        return entity;
    }
}

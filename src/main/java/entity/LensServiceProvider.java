package entity;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for the "image_collection" table of DataManager. Field order follows the table layout that
 * DataManager_Impl creates and validates; each column name is also the key that fromContentValues
 * reads, so a row restored or inserted through DataManager.insertTable maps one to one.
 */
@Entity(tableName = "image_collection")
public class LensServiceProvider {
    @ColumnInfo(name = "hash")
    @PrimaryKey
    @NonNull
    public String hash;

    @ColumnInfo(name = "category_id")
    public float categoryId;

    @ColumnInfo(name = "sub_label")
    public String subLabel;

    @ColumnInfo(name = "prob")
    public float prob;

    @ColumnInfo(name = "aesthetic_score")
    public float aestheticScore;

    @ColumnInfo(name = "confidence_prob")
    public float confidenceProb;

    /**
     * Builds an entity from one row of values. A key that is missing or null leaves the field at
     * its default (null for text and boxed columns, 0 or the column default otherwise).
     *
     * @param values column name to value
     * @return the entity, never null
     */
    public static LensServiceProvider fromContentValues(ContentValues values) {
        LensServiceProvider entity = new LensServiceProvider();
        if (values == null) {
            return entity;
        }
        if (values.getAsString("hash") != null) {
            entity.hash = values.getAsString("hash");
        }
        if (values.getAsFloat("category_id") != null) {
            entity.categoryId = values.getAsFloat("category_id");
        }
        if (values.getAsString("sub_label") != null) {
            entity.subLabel = values.getAsString("sub_label");
        }
        if (values.getAsFloat("prob") != null) {
            entity.prob = values.getAsFloat("prob");
        }
        if (values.getAsFloat("aesthetic_score") != null) {
            entity.aestheticScore = values.getAsFloat("aesthetic_score");
        }
        if (values.getAsFloat("confidence_prob") != null) {
            entity.confidenceProb = values.getAsFloat("confidence_prob");
        }
        return entity;
    }
}

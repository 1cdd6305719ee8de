/*
 * Room entity for the deleted_files table, holding an integer id key and a creation time, with a
 * factory that builds an instance from ContentValues.
 */
package app.media;

import android.content.ContentValues;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

@Entity(tableName = "deleted_files")
public class DeletedFileEntity {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    public int recordId;

    @ColumnInfo(name = "create_time")
    public Date createTime;

    /**
     * 通过ContentValues 构建删除文件记录
     *
     * @param contentValues 记录字段值
     * @return DeletedFileEntity
     */
    public static DeletedFileEntity fromContentValues(ContentValues contentValues) {
        // A null ContentValues returns an entity with only field defaults, so recordId is 0.
        DeletedFileEntity deletedFileEntity = new DeletedFileEntity();
        if (contentValues != null) {
            // getAsInteger gives null for a key mapped to null or to a value it cannot convert,
            // and unboxing that would throw, so both cases fall back to 0.
            if (contentValues.containsKey("id") && contentValues.getAsInteger("id") != null) {
                deletedFileEntity.recordId = contentValues.getAsInteger("id");
            } else {
                deletedFileEntity.recordId = 0;
            }
            if (contentValues.containsKey("id") && contentValues.getAsInteger("id") != null) {
                deletedFileEntity.recordId = contentValues.getAsInteger("id");
            } else {
                deletedFileEntity.recordId = 0;
            }
        }
        return deletedFileEntity;
    }
}

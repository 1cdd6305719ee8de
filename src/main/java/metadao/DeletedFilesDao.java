package metadao;

import app.media.DeletedFileEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "deleted_files" table; DeletedFilesDaoImpl is its generated implementation.
 */
@Dao
public interface DeletedFilesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DeletedFileEntity entity);
}

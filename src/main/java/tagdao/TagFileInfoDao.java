package tagdao;

import tag.TagFileInfoEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "tag_file_info" table; TagFileInfoDaoImpl is its generated implementation.
 */
@Dao
public interface TagFileInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagFileInfoEntity entity);
}

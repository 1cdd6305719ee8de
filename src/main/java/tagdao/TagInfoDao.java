package tagdao;

import tag.TagInfoEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "tag_info" table; TagInfoDaoImpl is its generated implementation.
 */
@Dao
public interface TagInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagInfoEntity entity);
}

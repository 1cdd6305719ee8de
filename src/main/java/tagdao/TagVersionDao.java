package tagdao;

import tag.TagVersionEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "tag_version" table; TagVersionDaoImpl is its generated implementation.
 */
@Dao
public interface TagVersionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagVersionEntity entity);
}

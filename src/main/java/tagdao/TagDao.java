package tagdao;

import tag.TagEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "tag" table; TagDaoImpl is its generated implementation.
 */
@Dao
public interface TagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TagEntity entity);
}

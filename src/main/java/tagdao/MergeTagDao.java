package tagdao;

import tag.ModePageWrapper;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "merge_tag" table; MergeTagDaoImpl is its generated implementation.
 */
@Dao
public interface MergeTagDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ModePageWrapper entity);
}

package metadao;

import app.media.SearchTextEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "search_text" table; SearchTextDaoImpl is its generated implementation.
 */
@Dao
public interface SearchTextDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchTextEntity entity);
}

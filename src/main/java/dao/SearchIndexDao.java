/*
 * Declares the writes, the lookup and the delete on search_index, all keyed by index_id.
 * findByIndexId yields at most one row, and delete removes the row whose index_id matches the
 * entity's.
 */
package dao;

import entity.SearchIndexEntity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Room DAO of the "search_index" table; SearchIndexDaoImpl is its generated implementation.
 */
@Dao
public interface SearchIndexDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SearchIndexEntity entity);

    @Query("SELECT * FROM search_index WHERE index_id = :indexId LIMIT 1")
    SearchIndexEntity findByIndexId(String indexId);

    @Delete
    int delete(SearchIndexEntity entity);
}

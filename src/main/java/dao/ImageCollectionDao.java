package dao;

import entity.LensServiceProvider;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "image_collection" table; ImageCollectionDaoImpl is its generated implementation.
 */
@Dao
public interface ImageCollectionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LensServiceProvider entity);
}

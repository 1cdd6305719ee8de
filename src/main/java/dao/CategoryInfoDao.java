package dao;

import entity.CategoryInfoEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "category_info" table; CategoryInfoDaoImpl is its generated implementation.
 */
@Dao
public interface CategoryInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(CategoryInfoEntity entity);
}

package dao;

import entity.ClassifyInputEntity;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "classify_input" table; ClassifyInputDaoImpl is its generated implementation.
 */
@Dao
public interface ClassifyInputDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ClassifyInputEntity entity);
}

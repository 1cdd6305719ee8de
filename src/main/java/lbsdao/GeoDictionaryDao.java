package lbsdao;

import app.geo.GeoDictionary;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

/**
 * Room DAO of the "geo_dictionary" table; GeoDictionaryDaoImpl is its generated implementation.
 */
@Dao
public interface GeoDictionaryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeoDictionary entity);
}

package dao;

import entity.AuthorizeEntity;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

/**
 * Room DAO of the "authorize" table; AuthorizeDaoImpl is its generated implementation.
 */
@Dao
public interface AuthorizeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AuthorizeEntity entity);

    @Query("SELECT * FROM authorize WHERE auth = :auth LIMIT 1")
    AuthorizeEntity findByAuth(String auth);

    @Delete
    int delete(AuthorizeEntity entity);
}

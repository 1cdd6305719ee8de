/*
 * Room DAO over the cloud_router table, keyed by matchStr: batch insert and batch delete of rules,
 * and lookups by key, by match type or by rule group.
 */
package app.router.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO of the cloud_router table; ZenriLinDaoImpl is its generated implementation.
 */
@Dao
public interface ZenriLinDao {
    /**
     * REPLACE means an incoming rule whose matchStr is already stored overwrites that row instead
     * of failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(ArrayList<ZenriLin> value);

    @Delete
    void deleteAll(ArrayList<ZenriLin> value);

    /**
     * matchStr is the primary key, so at most one row matches; Room returns null when none does.
     */
    @Query("SELECT * FROM cloud_router WHERE matchStr = :str")
    ZenriLin findByMatchStr(String str);

    @Query("SELECT * FROM cloud_router WHERE matchType = :matchType")
    List<ZenriLin> findByMatchType(int matchType);

    @Query("SELECT * FROM cloud_router WHERE groupId = :groupId")
    List<ZenriLin> findByGroupId(String groupId);
}

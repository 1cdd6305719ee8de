/*
 * Declares the inserts, updates, lookups, counts and deletes on multi_media rows. Rows are matched
 * by hash, by authorize, or by authorize with item_id and file_path, and the clone_tag and
 * upgrade_sync_tag flags narrow an authorize's rows.
 */
package AGES;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import app.media.MultiMediaEntity;

import java.util.List;

/**
 * Room DAO of the multi_media table, the rows that transmit clients and phone clone put into the
 * search database. MediaDao_Impl is its generated implementation.
 */
@Dao
public interface MediaDao {
    @Insert
    void insert(MultiMediaEntity row);

    @Update
    void update(MultiMediaEntity row);

    /**
     * Returns the number of rows removed, or 0 when no row has this authorize.
     */
    @Query("DELETE FROM multi_media WHERE authorize = :authorize")
    int deleteByAuthorize(String authorize);

    /**
     * Removes only this authorize's rows with clone_tag = 1 and keeps its other rows.
     */
    @Query("DELETE FROM multi_media WHERE authorize = :authorize AND clone_tag = 1")
    int deleteByAuthorizeClone(String authorize);

    /**
     * When several rows share the hash, LIMIT 1 returns just one of them. The result is null when
     * no row matches.
     */
    @Query("SELECT * FROM multi_media WHERE hash = :hash Limit 1")
    MultiMediaEntity query(String hash);

    @Query("SELECT * FROM multi_media WHERE authorize = :authorize AND item_id = :itemId AND file_path in (:filePaths)")
    List<MultiMediaEntity> findByAuthorizeItemAndPaths(String authorize, String itemId, List<String> filePaths);

    @Query("SELECT count(*) FROM multi_media WHERE hash = :hash")
    int countByHash(String hash);

    /**
     * DISTINCT gives each stored hash of the input once, even if several rows hold it. Hashes
     * missing from the table are left out.
     */
    @Query("SELECT DISTINCT hash FROM multi_media WHERE hash in (:hashes)")
    List<String> findExistingHashes(List<String> hashes);

    @Query("SELECT count(*) FROM multi_media WHERE authorize = :authorize AND clone_tag = 1")
    int countCloneByAuthorize(String authorize);

    @Query("SELECT count(*) FROM multi_media WHERE authorize = :authorize AND upgrade_sync_tag = 0")
    int countNotUpgradeSyncedByAuthorize(String authorize);

    @Query("SELECT index_id FROM multi_media WHERE authorize = :authorize")
    List<String> getIndexIdsByAuthorize(String authorize);

    @Query("SELECT index_id FROM multi_media WHERE authorize = :authorize AND clone_tag = 1")
    List<String> getIndexIdsByAuthorizeClone(String authorize);

    /**
     * Matches the same rows as query, but without LIMIT 1.
     */
    @Query("SELECT * FROM multi_media WHERE hash  = :hash")
    MultiMediaEntity findByHash(String hash);

    @Query("SELECT * FROM multi_media WHERE authorize = :authorize AND item_id = :itemId AND file_path = :filePath  Limit 1")
    MultiMediaEntity findByAuthorizeItemAndPath(String authorize, String itemId, String filePath);

    /**
     * Deletes the same rows that findByAuthorizeItemAndPaths returns, and gives their count.
     */
    @Query("DELETE FROM multi_media WHERE authorize = :authorize AND item_id = :itemId AND file_path in (:filePaths)")
    int deleteByAuthorizeItemAndPaths(String authorize, String itemId, List<String> filePaths);
}

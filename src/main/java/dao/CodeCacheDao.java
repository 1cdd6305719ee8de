package dao;

import androidx.room.Dao;

/**
 * Room DAO of the code_cache table (scanned-code url hash to payment route). The app reads and
 * writes no code cache rows through it; CodeCacheDatabase only hands it out.
 */
@Dao
public interface CodeCacheDao {
}

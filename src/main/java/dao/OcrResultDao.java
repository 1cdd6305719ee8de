package dao;

import entity.AutoRotator;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Room DAO of the "ocr_result" table; OcrResultDaoImpl is its generated implementation.
 */
@Dao
public interface OcrResultDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(AutoRotator entity);

    @Query("DELETE FROM ocr_result WHERE hash IN (:hashes)")
    int removeOcrResults(List<String> hashes);
}

package dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.cvstatus.CvEntities.CvStatus;
import app.cvstatus.MediaEntities.MediaItem2;

import java.util.List;

/**
 * Room DAO of the cv_status table: one analysis status row per media hash. CvStatusDaoImpl is its
 * generated implementation.
 */
@Dao
public interface CvStatusDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(CvStatus status);

    @Query("update cv_status set ocr_status = :imageRotation where hash = :mediaHash")
    int updateOcrStatus(int imageRotation, String mediaHash);

    @Query("SELECT * FROM cv_status WHERE hash  = :hash")
    CvStatus findByHash(String hash);

    @Delete
    int deleteStatus(CvStatus status);

    @Query("SELECT c.hash,c.ocr_status,c.label_status,m.data,m.orientation,m.mime_type,m.width,m.height,"
            + "m.authorize,m.datetaken FROM cv_status c INNER JOIN multi_media m ON c.hash = m.hash "
            + "WHERE c.ocr_status = :imaRotationStatus or c.label_status = :imaRotationStatus "
            + "order by m.datetaken limit :numberLimit")
    List<MediaItem2> getMediaByStatus(int imaRotationStatus, int numberLimit);

    @Query("update cv_status set label_status = :status where hash = :mediaHash")
    int updateLabelStatus(int status, String mediaHash);

    @Query("update cv_status set faceFeatures_status = :status where hash = :mediaHash")
    int updateFaceFeaturesStatus(int status, String mediaHash);

    @Query("SELECT c.hash,c.ocr_status,c.label_status,m.data,m.orientation,m.mime_type,m.width,m.height,"
            + "m.datetaken,m.authorize FROM cv_status c INNER JOIN multi_media m ON c.hash = m.hash "
            + "WHERE c.ocr_status = 1 and c.label_status = 1")
    List<MediaItem2> getFullyProcessedMedia();
}

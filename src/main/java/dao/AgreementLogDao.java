package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import app.agreement2.AppAgreementLog;

import java.util.List;

/**
 * Room DAO of the agreement log (len_app_agreement_log_info): every consent or withdrawal the
 * user gave, with the agreement version. AgreementLogDao_Impl is its generated implementation.
 */
@Dao
public interface AgreementLogDao {
    /**
     * @return the row id given to the record
     */
    @Insert
    long insert(AppAgreementLog log);

    @Query("SELECT * FROM len_app_agreement_log_info ORDER BY id")
    List<AppAgreementLog> getAll();
}

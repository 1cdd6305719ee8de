/*
 * Room entity for one row in len_app_agreement_log_info, recording whether the user agreed to the
 * app agreement, which agreement version, when the record was created, and whether consent was
 * express.
 */
package app.agreement2;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * 功能描述:app协议同意记录
 *
 */
@Entity(tableName = "len_app_agreement_log_info")
public class AppAgreementLog {

    /**
     * Starting at 0 lets Room assign a fresh id on insert, because an autoGenerate key treats zero
     * as not set.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long recordId = 0;

    /**
     * 是否同意了协议
     */
    @ColumnInfo(name = "is_agree")
    public Boolean agree;

    /**
     * Defaults to the moment the object is constructed, not when the row is written.
     */
    @ColumnInfo(name = "time")
    public Date recordTime = new Date();

    /**
     * 同意协议的版本号
     */
    @ColumnInfo(name = "version")
    public String version;

    /**
     * 表示协议是否为显示同意，默认需求中均为使用及同意的：意思是为显示
     */
    @ColumnInfo(name = "express_consent")
    public Boolean expressConsent = true;

    public void setAgree(Boolean agree) {
        this.agree = agree;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public Boolean getAgree() {
        return agree;
    }

    public long getRecordId() {
        return recordId;
    }

    public String getVersion() {
        return version;
    }

    public Boolean getExpressConsent() {
        return expressConsent;
    }
}

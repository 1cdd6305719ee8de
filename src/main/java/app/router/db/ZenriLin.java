package app.router.db;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter.IntentInfoConverter;
import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;

import java.util.List;

/**
 * One cloud routing rule of the cloud_router table: a scanned code matching matchStr (by the
 * matchType rule) opens one of the intents, for the app type jumpToAppType. groupId names the
 * rule set the rule was delivered with and version its revision.
 */
@Entity(tableName = "cloud_router")
@TypeConverters({IntentInfoConverter.class})
public class ZenriLin {
    @PrimaryKey
    @NonNull
    private final String matchStr;

    private final List<IntentInfo> intentInfo;

    private final int matchType;

    private final int jumpToAppType;

    private final String groupId;

    private final int version;

    public ZenriLin(@NonNull String matchStr, List<IntentInfo> intentInfo, int matchType,
            int jumpToAppType, String groupId, int version) {
        this.matchStr = matchStr;
        this.intentInfo = intentInfo;
        this.matchType = matchType;
        this.jumpToAppType = jumpToAppType;
        this.groupId = groupId;
        this.version = version;
    }

    @NonNull
    public String getMatchStr() {
        return matchStr;
    }

    public List<IntentInfo> getIntentInfo() {
        return intentInfo;
    }

    public int getMatchType() {
        return matchType;
    }

    public int getJumpToAppType() {
        return jumpToAppType;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getVersion() {
        return version;
    }
}

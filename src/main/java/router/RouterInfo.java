package router;

import app.router.db.ZenriLin;

import androidx.annotation.NonNull;

import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;

import java.util.List;
import java.util.Objects;

/**
 * A cloud routing rule as the rule helpers read it: a row of the cloud_router table (ZenriLin).
 * The key (url or prefix) is the row's matchStr, the rule's value the app type it jumps to.
 */
public class RouterInfo extends ZenriLin {
    /**
     * @param matchStr url or prefix the rule matches
     * @param intentInfo intents the rule may open
     * @param matchType 0 url rule, 1 prefix rule
     * @param jumpToAppType app type the rule jumps to
     * @param groupId rule group the rule came with
     * @param priority priority of that group
     */
    public RouterInfo(@NonNull String matchStr, List<IntentInfo> intentInfo, int matchType, int jumpToAppType,
            String groupId, int priority) {
        super(matchStr, intentInfo, matchType, jumpToAppType, groupId, priority);
    }

    /**
     * @param row stored row
     * @return the rule of that row
     */
    public static RouterInfo of(ZenriLin row) {
        return new RouterInfo(row.getMatchStr(), row.getIntentInfo(), row.getMatchType(), row.getJumpToAppType(),
                row.getGroupId(), row.getVersion());
    }

    public int getRuleValue() {
        return getJumpToAppType();
    }

    public String getPrefix() {
        return getMatchStr();
    }

    public List<IntentInfo> getIntentInfos() {
        List<IntentInfo> infos = getIntentInfo();
        return infos == null ? java.util.Collections.emptyList() : infos;
    }

    /**
     * Two rules are the same rule when they match the same string in the same way.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouterInfo)) {
            return false;
        }
        RouterInfo info = (RouterInfo) other;
        return getMatchType() == info.getMatchType() && getMatchStr().equals(info.getMatchStr());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getMatchStr(), getMatchType());
    }
}

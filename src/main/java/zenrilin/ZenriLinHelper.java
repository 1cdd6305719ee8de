package zenrilin;

import router.RouterInfo;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.lens.codescan.qrcode.cloud.db.cloudrouter.CloudRouterDb;
import com.hihonor.lens.codescan.qrcode.json.CloudRule;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 云侧中转URL规则表
 *
 */
public class ZenriLinHelper {
    public static String logTag = LogTagBuilder.build("Lens_DralaRo_", "ZenriLinHelper");

    /**
     * Guards the lazy creation branch in getInstance.
     */
    public static final Object LOCK = new Object();

    /**
     * Created eagerly at class load, so the locked branch in getInstance runs only if this public
     * field is set to null.
     */
    public static volatile ZenriLinHelper instance = new ZenriLinHelper();

    /**
     * 单例双重校验锁
     * @return ZenriLinHelper实例
     */
    public static ZenriLinHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ZenriLinHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 保存Deeplink规则
     */
    public void saveCloudRules(Context context,String version, int matchType, ArrayList<CloudRule> cloudRules) {
        // Returns before touching the database, so the stored rules stay as they were.
        if (cloudRules == null || cloudRules.isEmpty()) {
            Logger2.logError(logTag, "saveCloudRules cloudRules is null or empty");
            return;
        }
        ArrayList<RouterInfo> zenriLinInfos = new ArrayList<RouterInfo>();
        for (CloudRule rule : cloudRules) {
            Optional<RouterInfo> optionalRule = Optional.empty();
            int ruleMatchType = rule.getMatchType();
            // Each rule's own match type picks how the key is built; the matchType parameter is
            // only stored on every RouterInfo.
            switch (ruleMatchType) {
                case 0:
                    optionalRule = fromUrlRule(rule, version,matchType);
                    break;
                case 1:
                    optionalRule = fromMatchedStrRule(rule, version, matchType);
                    break;
                default:
                    break;
            }
            optionalRule.ifPresent(zenriLinInfos::add);
        }
        // When no rule converts, nothing is deleted or inserted.
        if(zenriLinInfos.isEmpty()){
            Logger2.logError(logTag, "saveCloudRules zenriLinInfos is empty");
            return;
        }

        // 删除版本号以外的规则
        insertNewRouterInfos(context,version, zenriLinInfos);
        // Runs after the deletion pass, so removal of obsolete rows happens before the new list is
        // written.
        CloudRouterDb.insertRouterInfos(context,zenriLinInfos);
    }

    /**
     * 读取所有云侧规则
     * @param context 上下文
     * @return 所有规则
     */
    public List<RouterInfo> loadZenriLinInfos(Context context) {
        return CloudRouterDb.getAllRouterInfos(context);
    }

    /**
     * 根据url查询RouterInfo
     * @param context 上下文
     * @param url url
     * @return 指定url对应的RouterInfo
     */
    public Optional<RouterInfo> queryRouterInfo(Context context,String url){
        RouterInfo routerInfo = CloudRouterDb.queryRouterInfo(context,url);
        return Optional.ofNullable(routerInfo);
    }

    public final void insertNewRouterInfos(Context context,String version, ArrayList<RouterInfo> newRouterInfos){
        // Rules returned for this version are checked against the new list with contains, so
        // RouterInfo equality decides what is deleted. The unmatched ones go to a single delete
        // call, and nothing is deleted when all of them are found.
        List<RouterInfo> staleRouterInfos = CloudRouterDb.queryRouterInfos(context,version);
        if(staleRouterInfos == null || staleRouterInfos.isEmpty()){
            return;
        }
        List<RouterInfo> obsoleteRouterInfos = null;
        for (RouterInfo routerInfo : staleRouterInfos) {
            if (!newRouterInfos.contains(routerInfo)) {
                if (obsoleteRouterInfos == null) {
                    obsoleteRouterInfos = new ArrayList<RouterInfo>();
                }
                obsoleteRouterInfos.add(routerInfo);
            }
        }
        if (obsoleteRouterInfos != null && !obsoleteRouterInfos.isEmpty()) {
            CloudRouterDb.deleteRouterInfos(context,obsoleteRouterInfos);
        }
    }

    public final Optional<RouterInfo> fromMatchedStrRule(CloudRule cloudRule, String version, int matchType){
        if (cloudRule == null) {
            return Optional.empty();
        }
        // 匹配的字符串
        if(cloudRule.getMatchedStr().isEmpty()){
            return Optional.empty();
        }
        String url = cloudRule.getMatchedStr();
        RouterInfo routerInfo = new RouterInfo(url,
                cloudRule.getIntentInfo(),
                cloudRule.getMatchType(),
                cloudRule.getJumpToAppType(),
                version,matchType);
        return Optional.of(routerInfo);
    }

    public final Optional<RouterInfo> fromUrlRule(CloudRule cloudRule, String version, int matchType) {
        if (cloudRule == null) {
            return Optional.empty();
        }
        // All four parts empty gives "" and therefore no rule.
        String url = buildUrl(cloudRule);
        if (TextUtils.isEmpty(url)) {
            return Optional.empty();
        }
        RouterInfo routerInfo = new RouterInfo(url,
                cloudRule.getIntentInfo(),
                cloudRule.getMatchType(),
                cloudRule.getJumpToAppType(),
                version,matchType);
        return Optional.of(routerInfo);
    }

    @NonNull
    public final String buildUrl(CloudRule cloudRule) {
        String schema = cloudRule.getSchema();
        String host = cloudRule.getHost();
        String port = cloudRule.getPort();
        String path = cloudRule.getPath();
        // All four getters are dereferenced here, so none may return null.
        if (schema.isEmpty() && host.isEmpty() && port.isEmpty() && path.isEmpty()) {
            return "";
        }
        String url = schema + "://" + host + (TextUtils.isEmpty(port) ? "": ":"+port) + path;
        if(TextUtils.equals(Character.toString(url.charAt(url.length() - 1)), "/")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }
}

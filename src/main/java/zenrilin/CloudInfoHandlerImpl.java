/*
 * Resolves a scanned code string to a routing rule and an optional launch Intent. startByRuleTable
 * sends http and https strings through deep-link parsing, which looks up the longest matching path
 * prefix and then the scheme, host and port as keys. Every other string is scanned against each
 * rule's prefix. For a matched rule, its intent entries are ordered by app type, an installed app
 * is preferred, and an explicit Intent is built whose data is the scanned string. On Android 13
 * and above the matched prefix is swapped for the target scheme and host. transferredUrl and
 * matchedUrl carry state from matching to intent building.
 */
package zenrilin;

import router.RouterInfo;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import executor.BackgroundExecutor;

import util.StringUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.lens.codescan.qrcode.entities.DeepLinkInfo;
import com.hihonor.lens.codescan.qrcode.entities.IntentInfo;
import com.hihonor.lens.comp.codescan.QrCodeZenriLinComp;
import com.hihonor.lens.comp.codescan.beans.CloudRuleResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * CloudInfoHandler 接口实现
 *
 */
public class CloudInfoHandlerImpl implements QrCodeZenriLinComp.CloudInfoHandler {
    public static final String TAG = LogTagBuilder.build("Lens_DralaRo_", "CloudInfoHandlerImpl");

    /**
     * Raw string from the latest startByRuleTable call. createIntent and buildUri read it instead
     * of taking a parameter, so they are correct only after startByRuleTable has run for the same
     * string. Calls on one instance for different strings must not interleave.
     */
    public String transferredUrl;

    /**
     * Cleared on each startByRuleTable call and set when a path-prefix lookup matches; buildUri
     * swaps this prefix of transferredUrl for the target scheme and host.
     */
    public String matchedUrl;

    /**
     * 构造函数
     * @param context 上下文
     * @param needPreConnect 是否需要预连接
     */
    public CloudInfoHandlerImpl(Context context, boolean needPreConnect) {
        Logger2.logDebug(TAG, "CloudInfoHandlerImpl pre connect to dataBase");
        // The lookup runs on the background executor with a dummy key and its result is dropped,
        // so only the helper's side effects of querying matter. Construction does not wait for it.
        if(needPreConnect) {
            BackgroundExecutor.getExecutor().execute(()-> preConnect(context));
        }
    }

    @Override
    @Nullable
    public CloudRuleResult startByRuleTable(Context context, String url) {
        RouterInfo matchedInfo = null;
        transferredUrl = url;
        // Resetting here keeps a path-prefix match from an earlier call from leaking into
        // buildUri.
        matchedUrl = null;
        Optional<RouterInfo> routerInfo;
        if (isNotHttpUrl(url)) {
            // 前缀匹配
            Logger2.logDebug(TAG, "is prefix match");
            routerInfo = matchByPrefix(context, url);
        } else {
            // Deeplink匹配
            Logger2.logDebug(TAG,"is deeplink match");
            routerInfo = matchByDeepLink(context, url);
        }
        if (routerInfo.isPresent()) {
            matchedInfo = routerInfo.get();
            Optional<Intent> intental = resolveIntent(context, matchedInfo);
            Intent intent = null;
            if (intental.isPresent()) {
                intent = intental.get();
            }
            // A matched rule always yields a result, with a null Intent when no usable intent
            // entry exists. Null is returned only when no rule matched.
            return new CloudRuleResult(matchedInfo.getRuleValue(), intent);
        }
        return null;
    }

    /**
     * 解析启动Intent
     * @param routerInfo 匹配到的路由信息
     */
    public Optional<Intent> resolveIntent(Context context,RouterInfo routerInfo) {
        List<IntentInfo> intentInfos = routerInfo.getIntentInfos();
        // An empty entry list gives no Intent. The entries are copied into a fresh ArrayList
        // before selection.
        if(intentInfos.size() > 0) {
            Optional<IntentInfo> matchedIntentInfo = selectIntentInfo(context,Optional.of(new ArrayList<>(intentInfos)));
            if (matchedIntentInfo.isPresent()) {
                return buildIntent(context,matchedIntentInfo.get());
            }
        }
        return Optional.empty();
    }

    @Nullable
    public final Optional<Intent> createIntent(Context context, IntentInfo intentInfo) {
        Intent intent = new Intent();
        String url = transferredUrl;
        // urlValueType 1 puts the entry's own url into the extra; any other value uses the scanned
        // string. The Intent data set below always comes from buildUri, whatever this choice is.
        if(intentInfo.getUrlValueType() == 1) {
            url = intentInfo.getUrl();
        }
        // The extra is added only for a non-empty key.
        if(intentInfo.getExtraValueKey() != null && !"".equals(intentInfo.getExtraValueKey())) {
            intent.putExtra(intentInfo.getExtraValueKey(), url);
            Logger2.logDebug(TAG,"key: " + intentInfo.getExtraValueKey());
        }
        // Without a Context no Intent is returned, even though the extra above was already set.
        if(context != null) {
            ComponentName component = new ComponentName(intentInfo.getPackageName(), intentInfo.getActivity());
            intent.setAction(intentInfo.getAction());
            intent.setComponent(component);

            Uri uri;
            try {
                uri = buildUri(intentInfo);
            } catch (UnsupportedEncodingException exception) {
                Logger2.logError(TAG, "decode URL error");
                return Optional.empty();
            }
            intent.setData(uri);
            return Optional.of(intent);
        }
        return Optional.empty();
    }

    public final Uri buildUri(IntentInfo intentInfo) throws UnsupportedEncodingException {
        Uri uri;
        String url = transferredUrl;
        if(isAndroidT()) {
            Logger2.logDebug(TAG, "AppUtil is T Version()");
            try {
                String targetSchemaAndHost =
                    intentInfo.getTargetScheme() + "://" + intentInfo.getTargetHost();
                if(!TextUtils.isEmpty(matchedUrl) && transferredUrl.contains(matchedUrl) &&
                    targetSchemaAndHost.length() > 3) { // 中转规则
                    url = url.replaceFirst(Pattern.quote(matchedUrl),
                        Matcher.quoteReplacement(targetSchemaAndHost)); // 中转替换
                }
            } catch(NullPointerException nullException) {
                Logger2.logError(TAG, "transferredUrl.replace exception="
                    + nullException.getMessage());
            }
            uri = Uri.parse(url);
        } else {
            Logger2.logDebug(TAG, "AppUtil is not T Version()");
            uri = Uri.parse(url);
        }
        return uri;
    }

    public final Optional<Intent> buildIntent(Context context,IntentInfo intentInfo) {
        if (intentInfo == null) {
            Logger2.logDebug(TAG, "intentInfo is null");
            return Optional.empty();
        }
        return buildIntentIfValid(context,intentInfo);
    }

    public final Optional<Intent> buildIntentIfValid(Context context,IntentInfo intentInfo) {
        // An entry without a package name yields no Intent, since the ComponentName is built from
        // it.
        if (intentInfo != null && !TextUtils.isEmpty(intentInfo.getPackageName())) {
            return createIntent(context,intentInfo);
        }
        return Optional.empty();
    }

    public final Optional<IntentInfo> selectIntentInfo(Context context,Optional<ArrayList<IntentInfo>> intentInfos) {
        if (!intentInfos.isPresent() || intentInfos.get().size() == 0) {
            Logger2.logDebug(TAG, "intentInfo is null");
            return Optional.empty();
        }
        // Entries are sorted ascending by app type with nulls dropped. The first wins when its
        // package is installed or when it is the only entry; otherwise fallbackIntentInfo searches
        // the rest. E.g. app types 2, 0, 1 sort to 0, 1, 2, so the type-0 entry is tried first.
        List<IntentInfo> intentList = sortIntentInfos(intentInfos);
        IntentInfo intentInfo = intentList.get(0);
        if(!isAppAvailable(context,intentInfo.getPackageName()) && intentList.size() > 1) {
            Logger2.logDebug(TAG, "app not available");
            return fallbackIntentInfo(context,intentList);
        }
        return Optional.of(intentInfo);
    }

    public final List<IntentInfo> sortIntentInfos(Optional<ArrayList<IntentInfo>> intentInfos) {
        int size = intentInfos.get().size();
        // Sorting works on a copy, so the caller's list keeps its order.
        ArrayList<IntentInfo> newIntentInfos = new ArrayList<>(size);
        newIntentInfos.addAll(intentInfos.get());
        List<IntentInfo> intentList = newIntentInfos.stream()
                .filter(e -> isValidIntentInfo(e))
                .sorted((a1, a2) -> compareAppType(a1, a2)).collect(Collectors.toList());
        intentList.forEach(e ->logAppType(e));
        return intentList;
    }

    public final Optional<IntentInfo> fallbackIntentInfo(Context context,List<IntentInfo> sortedIntentInfos) {
        IntentInfo intentInfo = sortedIntentInfos.get(1);
        // Scanning starts at index 1 because index 0 already failed and returns the first
        // installed entry. If none is installed, the last entry is returned anyway, so a list of
        // two or more never yields empty here.
        for(int index = 1; index < sortedIntentInfos.size(); index++) {
            intentInfo = sortedIntentInfos.get(index);
            if(isAppAvailable(context,intentInfo.getPackageName())) {
                Logger2.logDebug(TAG, "available packageName:" + intentInfo.getPackageName());
                return Optional.of(intentInfo);
            }
        }
        return Optional.of(intentInfo);
    }

    public final boolean isAppAvailable(Context context,String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return false;
        }
        try {
            // getApplicationInfo throws NameNotFoundException for a package that is not installed,
            // which is read as unavailable.
            pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.logError(TAG,"isAppAvailable error," + e.getMessage());
            return false;
        }
        return true;
    }
    /**
     * Ascending order by app type, so lower values are preferred.
     */
    public static int compareAppType(IntentInfo a1, IntentInfo a2) {
        return a1.getAppType().intValue() - a2.getAppType().intValue();
    }

    public static boolean isValidIntentInfo(IntentInfo intentInfo) {
        // Only null entries are dropped; every non-null entry counts as valid.
        return intentInfo != null;
    }

    public static void logAppType(IntentInfo intentInfo) {
        Logger2.logDebug(TAG, "intentInfo appType is: " + intentInfo.getAppType());
    }

    public final boolean isNotHttpUrl(String url) {
        if (url == null) {
            return false;
        }
        return !url.toLowerCase(Locale.ROOT).startsWith("http://") && !url.toLowerCase(Locale.ROOT)
            .startsWith("https://");
    }

    public final Optional<RouterInfo> matchByDeepLink(Context context, String url) {
        Optional<DeepLinkInfo> deepLinkInfo = DeepLinkParser.parseDeepLink(url);
        if (!deepLinkInfo.isPresent()) {
            return Optional.empty();
        }
        String path = deepLinkInfo.get().getPath();
        // A path of "" or "/" skips the prefix lookup and goes straight to the domain key.
        if (!TextUtils.isEmpty(path) && !"/".equals(path)) {
            Optional<RouterInfo> routerInfo = matchByPathPrefix(context, deepLinkInfo);
            if (routerInfo != null && routerInfo.isPresent()) {
                return routerInfo;
            }
        }
        String queryDomain = deepLinkInfo.get().getSchema() + "://" + deepLinkInfo.get().getHost()
            + deepLinkInfo.get().getPort();

        Optional<RouterInfo> routerInfo = queryRule(context,queryDomain);  // 按域名匹配
        if (routerInfo != null && routerInfo.isPresent()) {
            return routerInfo;
        }
        return Optional.empty();
    }

    @Nullable
    public final Optional<RouterInfo> matchByPathPrefix(Context context, Optional<DeepLinkInfo> deepLinkInfo) {
        String path = deepLinkInfo.get().getPath();
        String trimSlash = StringUtils.trimChars(path, "/");
        String[] pathItems = trimSlash.split("/");
        // Prefixes are tried from longest to shortest: path "/a/b/c" queries ".../a/b/c", then
        // ".../a/b", then ".../a". The first hit is stored in matchedUrl for buildUri.
        for (int i = pathItems.length; i > 0; i--) {
            String subPath = "";
            for (int j = 0; j < i; j++) {
                subPath += "/" + pathItems[j];
            }
            String queryDomain = deepLinkInfo.get().getSchema() + "://" + deepLinkInfo.get().getHost()
                    + deepLinkInfo.get().getPort() + subPath;
            Optional<RouterInfo> routerInfo = queryRule(context,queryDomain);
            if (routerInfo != null && routerInfo.isPresent()) {
                Logger2.logDebug(TAG,"path is match");
                matchedUrl = queryDomain;
                return routerInfo;
            }
        }
        return Optional.empty();
    }

    @Nullable
    public final Optional<RouterInfo> queryRule(Context context, String queryDomain) {
        return ZenriLinHelper.getInstance().queryRouterInfo(context,queryDomain);
    }

    public final void preConnect(Context context) {
        queryRule(context,"preConnect");
    }

    public final Optional<RouterInfo> matchByPrefix(Context context,String url) {
        // A null or empty string, or an empty or missing rule list, gives empty.
        if (TextUtils.isEmpty(url)) {
            return Optional.empty();
        }
        List<RouterInfo> rules = ZenriLinHelper.getInstance().loadZenriLinInfos(context);
        if(rules == null || rules.isEmpty()) {
            return Optional.empty();
        }
        // Rules are tried in the order loadZenriLinInfos returns them, and the first whose prefix
        // starts the string wins. An earlier, shorter prefix therefore shadows a later, longer
        // one.
        for (RouterInfo item : rules) {
            if (url.startsWith(item.getPrefix())) {
                return Optional.of(item);
            }
        }
        return Optional.empty();
    }

    public static boolean isAndroidT() {
        // TIRAMISU is API level 33, Android 13.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}

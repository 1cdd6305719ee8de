/*
 * Checks whether a newer version of the host app exists and drives the update prompt. checkUpdate
 * runs checkUpdateFromAppMarketInner on a background executor. That method asks the app-market
 * content provider first and falls back to AppInfoFetcher, stores what it finds in cachedAppInfo,
 * and reports an api.UpdateResult to the listener. handleUpdateWithAppMarket passes that result
 * and the cached info to checkUpdateInner, which throttles repeated calls and validates the
 * context and versions. It then either ends the interaction with a numeric code or shows the
 * update dialog on the UI thread, sometimes after asking a second provider for the current
 * download status. Static fields hold the loading, status, version, timing and dialog state that
 * these threads share.
 */
package updater;

import api.UpdateCallback;

import utils.AppInfoUtils;
import utils.AppMarketUtils;
import utils.ToastUtils;
import utils.ThreadUtils;
import utils.JsonUtils;
import utils.ExecutorUtils;
import logging.Logger2;
import utils.UpdateDialogFactory;
import utils.NetworkUtils;
import SYLELIA.VersionUtils;

import bean.AppInfoResponse;

import request.AppInfoFetcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorbebex.updater.upsdk.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UpdateSdkImpl {
    /**
     * Set true when checkUpdateInner accepts a check and cleared by onInteractionEnd; while it is
     * true, another check made within 5 seconds of the last one is rejected.
     */
    public static volatile boolean loading = false;

    /**
     * Last update state passed in through setUpdateStatus, -1 until then; checkUpdateInner
     * compares it against the codes in isUpdatingStatus.
     */
    public static volatile int updateStatus = -1;

    /**
     * Result of the last background check, or null when that check found nothing or failed;
     * handleUpdateWithAppMarket reads it, so a checkUpdate has to have finished first.
     */
    public static bean.AppInfo cachedAppInfo;

    /**
     * Version code, as text, of the update currently in progress; set through setUpdatingVersion
     * and compared by isUpdatingVersion.
     */
    public static volatile String updatingVersion;

    /**
     * Time of the last accepted check from SystemClock.elapsedRealtime(), in milliseconds; it
     * starts at 0, so the first check is only throttled if it comes within the first second after
     * boot.
     */
    public static volatile long lastCheckTime;

    /**
     * Held weakly so that a remembered dialog does not keep its window or activity alive; it is
     * only used to dismiss the old dialog before a new one is shown.
     */
    public static WeakReference<Dialog> lastDialog;

    /**
     * Replaces any dialog still showing with a new remind dialog; it is reached through
     * showUpdateDialogAsync, which posts it to the UI thread that dialogs need. A failed dismiss
     * is only logged, so the new dialog is still attempted. If building the new dialog fails, the
     * fetch-failure message is shown and the interaction ends with 3017.
     */
    public static void showUpdateDialog(bean.AppInfo updateAppInfo, int downloadType, Context context, boolean isUserCheck, UpdateCallback updateCallback, api.UpdateDialogCallback callback) {
        try {
            if (lastDialog != null && lastDialog.get() != null && lastDialog.get().isShowing()) {
                Logger2.i("UpdateSDKImpl", "dismiss last dialog");
                lastDialog.get().dismiss();
            }
        } catch (Throwable e) {
            Logger2.w("UpdateSDKImpl", "dismiss dialog catch error," + e);
        }
        try {
            // The download type is written onto the info before the factory reads it: 0 when
            // status cannot be queried, otherwise the provider's value or the info's own type.
            updateAppInfo.setDownloadType(downloadType);
            Dialog dialog = UpdateDialogFactory.showRemindDialog(context, updateAppInfo, isUserCheck, updateCallback, callback);
            lastDialog = new WeakReference<>(dialog);
        } catch (Throwable th) {
            Logger2.error("UpdateSDKImpl", "showRemind error", th);
            showToast(context.getApplicationContext(), context.getApplicationContext().getString(R.string.update_get_info_fail), isUserCheck, updateCallback);
            onInteractionEnd(updateCallback, 3017);
        }
    }

    public static void setLoading(boolean flag) {
        loading = flag;
    }

    public static void setUpdateStatus(int status) {
        updateStatus = status;
    }

    /**
     * True only when updatingVersion is non-empty and equals the argument exactly as text, so
     * "105" and "0105" do not match.
     */
    public static boolean isUpdatingVersion(String checkingUpdateVersion) {
        Logger2.i("UpdateSDKImpl", "updating version=" + updatingVersion + " newVersion=" + checkingUpdateVersion);
        return !TextUtils.isEmpty(updatingVersion) && updatingVersion.equals(checkingUpdateVersion);
    }

    public static boolean isUpdatingStatus(int status) {
        Logger2.i("UpdateSDKImpl", "current status=" + status);
        // These four codes count as an update in progress; any other value, including the initial
        // -1, does not.
        return 2009 == status || 2003 == status || 2004 == status || 2011 == status;
    }


    /**
     * Notifies the callback first and then clears loading, so afterwards a new check is held back
     * only by the 1-second window.
     */
    public static void onInteractionEnd(UpdateCallback updateCallback, int code) {
        Logger2.i("UpdateSDKImpl", "onInteractionEnd code=" + code);
        if (updateCallback != null) {
            updateCallback.onInteractionEnd(code);
        }
        setLoading(false);
    }

    /**
     * Turns a failed or rejected fetch into a result for the listener: code 1 for a null response
     * or an ordinary failure, and code 17 for a timeout.
     */
    public static void handleErrorResponse(AppInfoResponse responseInfo, api.UpdateResultListener listener, String from) {
        if (responseInfo == null) {
            Logger2.w("UpdateSDKImpl", from + ",respondInfo is null");
            if (listener != null) {
                listener.onResult(new api.UpdateResult(1, ""));
            }
            return;
        }
        String message = from + ", respondCode:" + responseInfo.getResponseCode() + ", msg:" + responseInfo.getMessage();
        int code = 1;
        // A timeout is recognised from the text. Response code "-1" together with
        // "InterruptedIOException: timeout" anywhere in the built message gives 17, while code
        // "500" with the same text stays 1. checkUpdateInner later maps 17 to 3019.
        if (String.valueOf(-1).equals(responseInfo.getResponseCode()) && message.contains("InterruptedIOException: timeout")) {
            code = 17;
        }
        Logger2.i("UpdateSDKImpl", from + ", resultCode=" + code + " " + message);
        if (listener != null) {
            listener.onResult(new api.UpdateResult(code, message));
        }
    }

    /**
     * Runs on the executor thread started by checkUpdate, so the listener is called on that thread
     * too. The checks run in this order: market installed (else result 10), network available
     * (else 4), provider query, then server fetch.
     */
    public static void checkUpdateFromAppMarketInner(Context context, api.UpdateResultListener listener) {
        Context applicationContext = context.getApplicationContext();
        if (!AppMarketUtils.isAppMarketInstalled(applicationContext)) {
            Logger2.w("UpdateSDKImpl", "app market is not installed");
            if (listener != null) {
                listener.onResult(new api.UpdateResult(10));
            }
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(applicationContext)) {
            Logger2.w("UpdateSDKImpl", "network is not available");
            if (listener != null) {
                listener.onResult(new api.UpdateResult(4));
            }
            return;
        }
        // The provider is asked only when it supports the query. A null bundle or result code 6
        // falls through to the server fetch below; any other code ends the check here.
        if (AppMarketUtils.isQueryUpdateSupported(applicationContext)) {
            Logger2.i("UpdateSDKImpl", "queryUpdateFromAppMarket");
            Bundle bundle = queryUpdateFromAppMarket(applicationContext);
            if (bundle != null) {
                int resultCode = bundle.getInt("resultCode", -1);
                String resultMessage = bundle.getString("resultMessage");
                String resultData = bundle.getString("resultData");
                Logger2.i("UpdateSDKImpl", "queryUpdateFromAppMarket, result code=" + resultCode + " message=" + resultMessage);
                // Result code 6 falls back to querying the update server below.
                if (resultCode != 6) {
                    // Code 0 means resultData holds the new version as JSON. Any other code is
                    // passed to the listener unchanged with the provider's message, and the cache
                    // is cleared so that later dialogs cannot use old info.
                    if (resultCode == 0) {
                        cachedAppInfo = parseAppInfo(resultData);
                        notifyNewVersion(cachedAppInfo, listener, "queryUpdateFromAppMarket");
                    } else {
                        cachedAppInfo = null;
                        if (listener != null) {
                            listener.onResult(new api.UpdateResult(resultCode, resultMessage));
                        }
                    }
                    return;
                }
            } else {
                Logger2.w("UpdateSDKImpl", "query update from app market, bundle is null");
            }
        }
        // The installed version code is parsed to a long so it can be compared numerically with
        // the server's version.
        long localVersion = VersionUtils.parseVersionCode(VersionUtils.getVersionCode(VersionUtils.getPackageInfo(context, context.getPackageName())));
        Logger2.i("UpdateSDKImpl", "checkUpdateFromAppMarket, " + localVersion);
        AppInfoResponse responseInfo = AppInfoFetcher.fetchAppInfo(applicationContext, applicationContext.getPackageName());
        // Only the first data entry is checked. For example, with local version 105, a first entry
        // of 106 passes, while 105 or an empty version code fails and the cache is cleared.
        if (isAppInfoInvalid(responseInfo, localVersion)) {
            cachedAppInfo = null;
            handleErrorResponse(responseInfo, listener, "checkUpdateFromAppMarket");
            return;
        }
        cachedAppInfo = (bean.AppInfo) responseInfo.getData().get(0);
        notifyNewVersion(cachedAppInfo, listener, "checkUpdateFromAppMarket");
    }

    public static void checkUpdateInner(Context context, boolean isUserCheck, api.UpdateResult upgradeInfo, bean.AppInfo appInfo, UpdateCallback updateCallback, api.UpdateDialogCallback callback) {
        // With the last check at 10,000 ms and now at 12,500 ms, the interval is 2,500. That is
        // rejected if loading is still true (under 5,000), but accepted if loading is false (not
        // under 1,000).
        long intervalTime = SystemClock.elapsedRealtime() - lastCheckTime;
        boolean loading = isLoading();
        Logger2.i("UpdateSDKImpl", "interval=" + intervalTime + ", loading=" + loading);
        // Ignore repeated checks that come too soon or while a previous check is still loading.
        if (intervalTime < 1000 || (loading && intervalTime < 5000)) {
            // The rejection answers 3018 without going through onInteractionEnd, so loading keeps
            // its value and no toast is shown.
            Logger2.i("UpdateSDKImpl", "onInteractionEnd code=" + 3018);
            if (updateCallback != null) {
                updateCallback.onInteractionEnd(3018);
                return;
            }return;
        }
        // The timestamp and the flag are set before any validation, so even a check that fails
        // below counts toward throttling until onInteractionEnd clears the flag.
        lastCheckTime = SystemClock.elapsedRealtime();
        setLoading(true);
        if (context != null && context.getApplicationContext() != null) {
            Context applicationContext = context.getApplicationContext();
            // An Activity context only has to be alive (finishing gives 3001); any other context
            // needs overlay permission from Settings.canDrawOverlays, or the check ends with 3016.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    Logger2.e("UpdateSDKImpl", "activity is null or finishing");
                    showToast(applicationContext, applicationContext.getString(R.string.update_get_info_fail), isUserCheck, updateCallback);
                    onInteractionEnd(updateCallback, 3001);
                    return;
                }
            } else if (!Settings.canDrawOverlays(context)) {
                Logger2.e("UpdateSDKImpl", "no permission draw overlays");
                showToast(applicationContext, applicationContext.getString(R.string.update_get_info_fail), isUserCheck, updateCallback);
                onInteractionEnd(updateCallback, 3016);
                return;
            }
            if (upgradeInfo != null) {
                int resultCode = upgradeInfo.getResultCode();
                if (resultCode != 0) {
                    int code;
                    String msg;
                    // Non-zero results map as follows: 4 gives the no-network message and 3003, 17
                    // gives the fetch-failure message and 3019, and any other code gives "no new
                    // version" and 3004.
                    if (resultCode != 4) {
                        if (resultCode != 17) {
                            msg = applicationContext.getString(R.string.update_no_new_version);
                            code = 3004;
                        } else {
                            Logger2.w("UpdateSDKImpl", "check update time out");
                            msg = applicationContext.getString(R.string.update_get_info_fail);
                            code = 3019;
                        }
                    } else {
                        Logger2.w("UpdateSDKImpl", "network is not available");
                        msg = applicationContext.getString(R.string.app_list_net_not_connect_des);
                        code = 3003;
                    }
                    showToast(applicationContext, msg, isUserCheck, updateCallback);
                    onInteractionEnd(updateCallback, code);
                    return;
                } else if (appInfo == null || TextUtils.isEmpty(appInfo.getPkgName())) {
                    Logger2.w("UpdateSDKImpl", "appInfo is invalid");
                    showToast(applicationContext, applicationContext.getString(R.string.update_no_new_version), isUserCheck, updateCallback);
                    onInteractionEnd(updateCallback, 3005);
                    return;
                } else {
                    long currentVersionCode = VersionUtils.parseVersionCode(VersionUtils.getVersionCode(VersionUtils.getPackageInfo(applicationContext, applicationContext.getPackageName())));
                    long cacheVersionCode = VersionUtils.parseVersionCode(appInfo.getVersionCode());
                    // Installed 106 against cached 106 ends with 3006; cached 107 goes on to the
                    // prompt.
                    if (currentVersionCode >= cacheVersionCode) {
                        Logger2.w("UpdateSDKImpl", "currentVerCode=" + currentVersionCode + " cacheVerCode=" + cacheVersionCode);
                        showToast(applicationContext, applicationContext.getString(R.string.update_no_new_version), isUserCheck, updateCallback);
                        onInteractionEnd(updateCallback, 3006);
                        return;
                    }
                    // Every step from here on works on the object returned by clone(), not on the
                    // appInfo argument.
                    final bean.AppInfo updateAppInfo = appInfo.clone();
                    // The branches are tried in order. A finished download shows the dialog at
                    // once with the info's own download type. An in-progress update of the same
                    // version ends with 3014. A provider without status support shows the dialog
                    // with type 0. Otherwise the status query runs on the executor, because it
                    // calls a content provider.
                    if (updateAppInfo.isDownloadComplete()) {
                        showUpdateDialogAsync(context, updateAppInfo, isUserCheck, updateAppInfo.getDownloadType(), updateCallback, callback);
                    } else if (isUpdatingStatus(updateStatus) && isUpdatingVersion(updateAppInfo.getVersionCode())) {
                        showToast(applicationContext, applicationContext.getString(R.string.update_message_updating), isUserCheck, updateCallback);
                        onInteractionEnd(updateCallback, 3014);
                    } else if (!AppMarketUtils.isQueryStatusSupported(applicationContext)) {
                        Logger2.i("UpdateSDKImpl", "query app status not support");
                        showUpdateDialogWithoutStatus(context, updateAppInfo, isUserCheck, updateCallback, callback);
                    } else {
                        final Context finalContext = context;
                        final boolean finalIsUserCheck = isUserCheck;
                        final Context finalAppContext = applicationContext;
                        final UpdateCallback finalUpdateCallback = updateCallback;
                        final api.UpdateDialogCallback updateDialogCallback = callback;
                        ExecutorUtils.submit(new Runnable() {
                            public void run() {
                                UpdateSdkImpl.checkAppUpdateStatus(updateAppInfo, finalAppContext, finalIsUserCheck, finalUpdateCallback, finalContext, updateDialogCallback);
                            }
                        });
                    }
                    return;
                }
            }
            // Reached only when upgradeInfo is null.
            Logger2.w("UpdateSDKImpl", "responseInfo is invalid");
            showToast(applicationContext, applicationContext.getString(R.string.update_get_info_fail), isUserCheck, updateCallback);
            onInteractionEnd(updateCallback, 3002);
            return;
        }
        // Reached when the context or its application context is null; no toast is attempted
        // because no context is available to show it.
        Logger2.e("UpdateSDKImpl", "context is invalid");
        onInteractionEnd(updateCallback, 3015);
    }

    /**
     * Posts the message to the UI thread. updateCallback is dereferenced there, so callers must
     * pass a non-null callback, as showToast ensures.
     */
    public static void dispatchMessage(final UpdateCallback updateCallback, final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                updateCallback.onMessage(msg);
            }
        });
    }

    /**
     * Null info gives code 1. Otherwise the result carries code 0, the version, the download size,
     * the description and the forced flag, which is true only for exactly "Y"; "y" or "N" give
     * false.
     */
    public static void notifyNewVersion(bean.AppInfo cacheAppInfo, api.UpdateResultListener listener, String from) {
        if (cacheAppInfo == null) {
            Logger2.e("UpdateSDKImpl", from + ", appInfo is null");
            if (listener != null) {
                listener.onResult(new api.UpdateResult(1, ""));
                return;
            }
            return;
        }
        Logger2.i("UpdateSDKImpl", from + ", find new version, " + cacheAppInfo.getVersionCode());
        api.UpdateResult updateResult = new api.UpdateResult(0, "", cacheAppInfo.getVersionCode(), cacheAppInfo.getVersionName(), AppInfoUtils.getDownloadSize(cacheAppInfo), cacheAppInfo.getDesc(), "Y".equals(cacheAppInfo.getForced()));
        if (listener != null) {
            listener.onResult(updateResult);
        }
    }

    /**
     * Moves to the UI thread so that it can be called from the executor thread used by
     * checkAppUpdateStatus.
     */
    public static void showUpdateDialogAsync(final Context context, final bean.AppInfo updateAppInfo, final boolean isUserCheck, final int downloadType, final UpdateCallback updateCallback, final api.UpdateDialogCallback callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                UpdateSdkImpl.showUpdateDialog(updateAppInfo, downloadType, context, isUserCheck, updateCallback, callback);
            }
        });
    }

    /**
     * Builds the info from the provider's JSON and marks it as coming from the app market and not
     * silent. A parse failure is only logged, and the bean is returned holding whatever fields
     * were set before the failure.
     */
    public static bean.AppInfo parseAppInfo(String appInfo) {
        bean.AppInfo appInfoBean = new bean.AppInfo();
        try {
            JSONObject responseJson = new JSONObject(appInfo);
            appInfoBean.setAppName(JsonUtils.getString(responseJson, "appName"));
            appInfoBean.setPkgName(JsonUtils.getString(responseJson, "pkgName"));
            appInfoBean.setVersionCode(JsonUtils.getString(responseJson, "versionCode"));
            appInfoBean.setVersionName(JsonUtils.getString(responseJson, "versionName"));
            appInfoBean.setIconAddr(JsonUtils.getString(responseJson, "iconAddr"));
            appInfoBean.setDesc(JsonUtils.getString(responseJson, "desc"));
            appInfoBean.setApkSize(JsonUtils.getLong(responseJson, "apkSize"));
            appInfoBean.setForced(JsonUtils.getString(responseJson, "forced"));
            appInfoBean.setPkgChannel(JsonUtils.getString(responseJson, "pkgChannel"));
            appInfoBean.setSubChannel(JsonUtils.getString(responseJson, "subChannel"));
            appInfoBean.setSilentDownload(false);
            appInfoBean.setFromAppMarket(true);
            JSONObject patchInfo = JsonUtils.getJSONObject(responseJson, "patchInfo");
            // When patchInfo is present, the download type switches to 1 and the patch size is
            // recorded; without it the type is left untouched.
            if (patchInfo != null) {
                bean.PatchInfo patchInfoBean = new bean.PatchInfo();
                appInfoBean.setPatchInfo(patchInfoBean);
                appInfoBean.setDownloadType(1);
                patchInfoBean.setPatchSize(JsonUtils.getLong(patchInfo, "patchSize"));
            }
        } catch (Throwable th) {
            Logger2.e("UpdateSDKImpl", "parseAppInfo error " + th);
        }
        return appInfoBean;
    }

    /**
     * Returns false only when a first entry exists whose non-empty version code parses to more
     * than localVersion; every other case logs its reason and returns true.
     */
    public static boolean isAppInfoInvalid(AppInfoResponse responseInfo, long localVersion) {
        String msg;
        if (responseInfo == null) {
            msg = "appInfoData is null";
        } else if (responseInfo.getData() == null) {
            msg = "appInfoData data is null";
        } else if (responseInfo.getData().isEmpty()) {
            msg = "appInfoData data is empty";
        } else {
            String newVersionName = ((bean.AppInfo) responseInfo.getData().get(0)).getVersionCode();
            if (TextUtils.isEmpty(newVersionName)) {
                msg = "appInfoData verCode is empty";
            } else {
                long newVersion = VersionUtils.parseVersionCode(newVersionName);
                if (localVersion < newVersion) {
                    return false;
                }
                msg = "newVerCode=" + newVersion + " localVersion=" + localVersion;
            }
        }
        Logger2.i("UpdateSDKImpl", msg);
        return true;
    }

    /**
     * Checks the context on the calling thread and answers 2 there if it is unusable; otherwise
     * the lookup and the listener call happen on the executor thread.
     */
    @SuppressLint("MissingPermission")
    public static void checkUpdate(final Context context, final api.UpdateResultListener listener) {
        Logger2.i("UpdateSDKImpl", "checkUpdateFromAppMarket " + SdkVersion.VERSION_CODE + ", inner");
        if (context == null || context.getApplicationContext() == null) {
            Logger2.w("UpdateSDKImpl", "context is invalid");
            if (listener != null) {
                listener.onResult(new api.UpdateResult(2));
            }
            return;
        }
        ExecutorUtils.execute(new Runnable() {
            public void run() {
                UpdateSdkImpl.checkUpdateFromAppMarketInner(context, listener);
            }
        });
    }

    public static boolean isLoading() {
        return loading;
    }

    /**
     * The callback gets the message whenever it is present, while a visible toast appears only for
     * a check the user started, so background checks stay silent.
     */
    public static void showToast(Context context, String content, boolean isUserCheck, UpdateCallback updateCallback) {
        if (updateCallback != null) {
            dispatchMessage(updateCallback, content);
        }
        if (isUserCheck) {
            ToastUtils.showToast(context, content);
        }
    }

    /**
     * Uses cachedAppInfo from the last checkUpdate; if that is null, a successful upgradeInfo ends
     * with 3005. No dialog callback is passed.
     */
    public static void handleUpdateWithAppMarket(Context context, boolean isUserCheck, api.UpdateResult upgradeInfo, UpdateCallback updateCallback) {
        Logger2.i("UpdateSDKImpl", "handleUpdateWithAppMarket");
        checkUpdateInner(context, isUserCheck, upgradeInfo, cachedAppInfo, updateCallback, null);
    }

    /**
     * Calls queryAppUpdateInfo on the market provider with the package name, the SDK version and
     * type "inner". It returns null when the provider is not found or the call throws, and the
     * client is closed in finally in every case. The unstable client keeps this process from being
     * killed if the provider's process dies.
     */
    public static Bundle queryUpdateFromAppMarket(Context context) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(context.getString(R.string.app_market_provider_uri_string));
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(SdkVersion.VERSION_CODE));
                params.putString("sdkType", "inner");
                bundle = providerClient.call("queryAppUpdateInfo", "", params);
            }
        } catch (Throwable th) {
            Logger2.e("UpdateSDKImpl", "queryUpdateFromAppMarket error  " + th.toString());
        } finally {
            AppMarketUtils.closeQuietly(providerClient);
        }
        return bundle;
    }

    /**
     * Runs on the executor thread. If the status provider reports that the SDK itself started an
     * update of this same version, the updating dialog is shown instead of the remind dialog.
     */
    public static void checkAppUpdateStatus(bean.AppInfo updateAppInfo, Context applicationContext, boolean isUserCheck, UpdateCallback updateCallback, Context context, api.UpdateDialogCallback callback) {
        int downloadType = updateAppInfo.getDownloadType();
        Bundle bundle = queryAppUpdateStatus(applicationContext);
        if (bundle != null) {
            Logger2.i("UpdateSDKImpl", "queryAppUpdateStatus result=" + bundle.getInt("resultCode", -1));
            boolean isSdkUpdate = bundle.getBoolean("SDK_INITIATED_UPDATE", false);
            int updateStatus = bundle.getInt("APP_UPDATE_STATUS", -1);
            long updateVersion = bundle.getLong("APP_UPDATE_VERSION", -1);
            // Status 2012 keeps the caller's download type; any other status takes the provider's
            // type, falling back to the caller's when that key is missing.
            int newDownloadType = updateStatus == 2012 ? downloadType : bundle.getInt("APP_UPDATE_DOWNLOAD_TYPE", downloadType);
            boolean supportMobileNet = bundle.getBoolean("supportMobileNet", false);
            Logger2.i("UpdateSDKImpl", "sdkInitiatedUpdate=" + isSdkUpdate + " state=" + updateStatus + " updateVersion=" + updateVersion + " downloadType=" + newDownloadType + " supportMobileNet=" + supportMobileNet);
            // The provider's long version is compared with the info's string version as text, so
            // 160 matches "160" but not "0160".
            if (isSdkUpdate && isUpdatingStatus(updateStatus) && String.valueOf(updateVersion).equals(updateAppInfo.getVersionCode())) {
                showToast(applicationContext, applicationContext.getString(R.string.update_message_updating), isUserCheck, updateCallback);
                onInteractionEnd(updateCallback, 3014);
                UpdateDialogFactory.showUpdatingDialog(context, false, updateAppInfo, supportMobileNet, updateCallback, callback);
                return;
            }
            // The provider's download type is carried into the dialog; with no bundle, the info's
            // own type is kept.
            downloadType = newDownloadType;
        } else {
            Logger2.w("UpdateSDKImpl", "bundle is null");
        }
        showUpdateDialogAsync(context, updateAppInfo, isUserCheck, downloadType, updateCallback, callback);
    }

    public static void setUpdatingVersion(String version) {
        updatingVersion = version;
    }

    /**
     * Works like queryUpdateFromAppMarket but calls queryAppUpdateStatus on the updater provider
     * and sends no sdkType.
     */
    public static Bundle queryAppUpdateStatus(Context context) {
        ContentProviderClient providerClient = null;
        Bundle bundle = null;
        try {
            Uri uri = Uri.parse(context.getString(R.string.sys_updater_provider_uri_string));
            providerClient = context.getContentResolver().acquireUnstableContentProviderClient(uri);
            if (providerClient != null) {
                Bundle params = new Bundle();
                params.putString("packageName", context.getPackageName());
                params.putString("sdkVersion", String.valueOf(SdkVersion.VERSION_CODE));
                bundle = providerClient.call("queryAppUpdateStatus", "", params);
            }
        } catch (Throwable th) {
            Logger2.e("UpdateSDKImpl", "queryAppUpdateStatus error " + th);
        } finally {
            AppMarketUtils.closeQuietly(providerClient);
        }
        return bundle;
    }

    /**
     * Used when the status query is unsupported, and always passes download type 0.
     */
    public static void showUpdateDialogWithoutStatus(Context context, bean.AppInfo updateAppInfo, boolean isUserCheck, UpdateCallback updateCallback, api.UpdateDialogCallback callback) {
        showUpdateDialogAsync(context, updateAppInfo, isUserCheck, 0, updateCallback, callback);
    }
}

/*
 * Launches other apps from recognised entities: dialing a number, writing an email, looking up a
 * parcel in SERVICE_CENTER_PACKAGE, and opening a map for an address. Each path first checks
 * whether the target package is installed, mostly through getAppName returning a non-empty label.
 * Installed apps are reached through a deep link built here, which jumpAppByDeepLinkOrPackageName
 * and startActivityWithSystemAnimation resolve and start. Missing apps lead to a download dialog
 * that opens the app market, or, for email, a recovery dialog. A CapsuleDataReportInfo.Builder,
 * when given, records the target package and whether the user chose to download.
 */
package com.hihonor.magictextpre.utils;

import executor.BackgroundExecutor;

import SYLELIA.AppMarketUtils;
import common.DeviceUtils;

import logging.Logger2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.magictext.utils.ToastUtil;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.data.CapsuleDataReportInfo;
import com.hihonor.magictextpre.dialog.ChooseMapDialogBuilder;
import com.hihonor.magictextpre.dialog.DownloadDialogBuilder;
import com.hihonor.magictextpre.dialog.RecoverDialogBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * 实体识别悬浮窗工具类
 */
public class EntityPopUtils {
    private static final String GAODE_MAP_PACKAGE = "com.autonavi.minimap";

    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private static final String GOOGLE_MAP_PACKAGE = "com.google.android.apps.maps";

    private static final String SERVICE_CENTER_PACKAGE = "com.hihonor.servicecenter";

    private static final String APP_STORE_URI = "market://details?id=";

    private static final String TAG = "EntityPopUtils";

    /**
     * Bound to the main looper; runInMainThread posts to it so that dialogs requested from other
     * threads are built on the UI thread.
     */
    private static final Handler MAINUIHANDLER = new Handler(Looper.getMainLooper());

    /**
     * Passed as the type to getGaodeDeeplink, where it selects a keyword search; any other value,
     * including TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING, builds a route-planning link.
     */
    public static final int TYPE_OPEN_MAP_STYLE_SHOW_LOCATION = 2;

    public static final int TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING = 3;

    private static final int DEFAULT_IMMERSIVE_FLAGS = 5634;

    /**
     * Window in milliseconds within which isDoubleClick treats a second tap on the same view as a
     * double click.
     */
    private static final int DOUBLE_CLICK_TIME = 500;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private EntityPopUtils() {
    }

    /**
     * 拨打电话
     *
     * @param context 上下文
     * @param phoneNumber 电话号码
     */
    public static void dial(Context context, String phoneNumber) {
        // A null context or an empty number returns without launching anything.
        if (isArgsInvalid(context, phoneNumber)) {
            return;
        }
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 查询快递
     *
     * @param activity   上下文
     * @param trackingNo 快递单号
     * @param deeplink   deeplink
     * @param builder    数据上报对象
     */
    public static void doInquiryOfDeliver(Activity activity, String trackingNo, String deeplink,
                                          CapsuleDataReportInfo.Builder builder) {
        // The builder receives SERVICE_CENTER_PACKAGE before the install check, so the download
        // path reports the same jump package as the launch path.
        String packageName = SERVICE_CENTER_PACKAGE;
        String deepLinkStr;
        if (Objects.nonNull(builder)) {
            // 设置实际跳转到的应用
            builder.setJumpAppPackageName(packageName);
        }
        // 获取衍生的deepLinkType
        final String deepLinkType = getMetaData(activity);
        // getMetaData returns an empty string when the package is missing or declares no string
        // value under the key, so both cases offer a download instead of a jump.
        if (TextUtils.isEmpty(deepLinkType)) {
            Logger2.info(TAG, "jump to mark");
            Object[] formatArgs = new Object[]{activity.getString(R.string.txt_magic_pre_quick_service_center)};
            final String title = activity.getString(R.string.app_download_title);
            final String content = activity.getString(R.string.magictext_app_download_tips, formatArgs);
            // Built through runInMainThread because the dialog must be created on the UI thread;
            // its buttons later set isDownLoadApp on the builder.
            runInMainThread(() -> showJumpAppStoreDialog(activity, SERVICE_CENTER_PACKAGE, title, content, builder));
            return;
        }
        if (TextUtils.isEmpty(trackingNo)) {
            deepLinkStr = "express://" + packageName + ":/noCheckLoginDetail?trackingNo=";
            Logger2.debug(TAG, "doInquiry trackingNo is null");
        } else {
            deepLinkStr = "express://" + packageName + ":/noCheckLoginDetail?trackingNo=" + trackingNo;
        }
        // The deepLink parameter is always appended, even when empty, so the receiver always sees
        // the key.
        deepLinkStr += "&deepLink=";
        if (!TextUtils.isEmpty(deeplink)) {
            deepLinkStr += deeplink;
        } else {
            Logger2.debug(TAG, "expressDeeplink is null");
        }
        jumpAppByDeepLinkOrPackageName(activity, packageName, deepLinkStr);
        // Set after the jump attempt whether or not an activity was actually started.
        if (Objects.nonNull(builder)) {
            builder.setIsDownLoadApp(false);
        }
    }

    /**
     * 获取对应的应用名称
     *
     * @param context 上下文
     * @param pckName 包名
     * @return 应用名称
     */
    public static String getAppName(Context context, String pckName) {
        // Callers treat the empty string as "not installed", so a null context or an empty package
        // name reads as missing.
        if (context == null || TextUtils.isEmpty(pckName)) {
            Logger2.debug(TAG, "context is null or pckName is empty");
            return "";
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        String appName = "";
        try {
            // Concatenating the label onto an empty string turns the CharSequence from
            // getApplicationLabel into a String; NameNotFoundException leaves appName empty.
            applicationInfo = packageManager.getApplicationInfo(pckName, PackageManager.GET_META_DATA);
            appName = appName + packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(TAG, "Can not find app by pckName");
        }
        return appName;
    }

    /**
     * 定义高德深度链接
     *
     * @param addressData 地址
     * @param locs        位置
     * @param type        类型
     * @return deeplink
     */
    private static String getGaodeDeeplink(String addressData, String[] locs, int type) {
        String deeplink;
        // addressData is expected to be already encoded; jumpGaodeMap passes
        // Uri.encode(addressData).
        if (type == TYPE_OPEN_MAP_STYLE_SHOW_LOCATION) {
            deeplink = "amapuri://search/general?keyword=" + addressData
                    + "&sourceApplication=mfr_tri_free_text_amap_honor";
        } else {
            // Without a second entry in locs, dlat and dlon are left empty and only the
            // destination name is sent; jumpOpenMap and navigateToSpecialMap always pass null
            // locs, so they always get this form.
            if (locs == null || locs.length < 2 || locs[1] == null) {
                Logger2.error(TAG, "locs is null");
                deeplink = "amapuri://route/plan"
                        + "?dlat=&dlon=&dname=" + addressData
                        +
                        "&dev=0&t=0&sourceApplication=mfr_tri_free_text_carroute_honor";
                return deeplink;
            }
            Logger2.debug(TAG, "locs: " + locs[0] + "," + locs[1]);
            // locs[1] must hold two comma-separated parts: "30.5,114.3" gives dlat=30.5 and
            // dlon=114.3, while locs[0] is only logged.
            String[] loc = locs[1].split(",");
            deeplink = "amapuri://route/plan"
                    + "?dlat=" + loc[0] + "&dlon=" + loc[1] + "&dname=" + addressData
                    + "&dev=0&t=0&sourceApplication=mfr_tri_free_text_carroute_honor";
        }
        return deeplink;
    }

    /**
     * 根据包名及METADATA标识，获取deeplinkType
     *
     * @param context 上下文
     * @return String 包含跳转信息的字符串
     */
    private static String getMetaData(Context context) {
        // Meta-data key read from the SERVICE_CENTER_PACKAGE manifest; its value becomes the
        // deep-link type that doInquiryOfDeliver checks for emptiness.
        String name = "com.hihonor.express.deeplink.type";
        ApplicationInfo info;
        String deepLinkType = "";
        try {
            info = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(SERVICE_CENTER_PACKAGE, PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (null == info || null == info.metaData) {
                Logger2.info(TAG, "getMetaData error,info is null or info.metaData is null");
                return deepLinkType;
            }
            Object object = info.metaData.get(name);
            // A value of any other type, such as an integer, is logged and leaves the result
            // empty.
            if (object instanceof String) {
                deepLinkType = (String) object;
            } else {
                Logger2.error(TAG, "getMetaData error,object is null or ! object instanceof String");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "getMetaData error," + e.getMessage());
        }
        return deepLinkType;
    }

    /**
     * Returns true for a null context or empty content; dial and sendEmail return early on true.
     */
    private static boolean isArgsInvalid(Context context, CharSequence content) {
        if (context == null) {
            Logger2.info(TAG, "context is null");
            return true;
        }
        if (TextUtils.isEmpty(content)) {
            Logger2.info(TAG, "content is null");
            return true;
        }
        return false;
    }

    /**
     * 判断是否连续双击
     */
    private static boolean isDoubleClick(View view) {
        // The last tap time is stored as a tag on the view itself, so each icon keeps its own
        // timestamp.
        Object preClickTime = view.getTag(R.id.magic_text_pre_tag_key_map_icon);
        long currentTime = System.currentTimeMillis();
        // Taps at 1000 ms and 1300 ms differ by 300, under 500, so the second returns true; a true
        // result does not refresh the tag, so a third tap is measured against the 1000 ms tap.
        if (preClickTime instanceof Long && currentTime - (long) preClickTime < DOUBLE_CLICK_TIME) {
            return true;
        }
        view.setTag(R.id.magic_text_pre_tag_key_map_icon, currentTime);
        return false;
    }

    /**
     * A package counts as installed when getAppName finds a non-empty label for it.
     */
    private static boolean isInstallSpecialApk(Context context, String pckName) {
        if (context == null || TextUtils.isEmpty(pckName)) {
            return false;
        }
        String appName = getAppName(context, pckName);
        return !TextUtils.isEmpty(appName);
    }

    private static void jumpAppByDeepLinkOrPackageName(Context context, String pckName, String deeplink) {
        if (TextUtils.isEmpty(pckName)) {
            Logger2.error(TAG, "pckName is null");
            return;
        }
        Intent intent = new Intent();
        // With an empty deeplink the intent gets no action or data and goes straight to the
        // launch-intent check below.
        if (!TextUtils.isEmpty(deeplink)) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PackageManager packageManager = context.getPackageManager();
        // When nothing handles the deep link, the package's launcher activity is started instead,
        // so the app still opens even though the target page is lost.
        if (intent.resolveActivity(packageManager) == null) {
            Logger2.info(TAG, "DeepLink is error");
            intent = packageManager.getLaunchIntentForPackage(pckName);
            if (intent == null) {
                Logger2.error(TAG, "intent is null");
                return;
            }
            // setFlags replaces any flags the launch intent already carried.
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_FROM_BACKGROUND);
            // A launch intent that still does not resolve ends the jump without any toast.
            if (intent.resolveActivity(packageManager) == null) {
                Logger2.error(TAG, "Can't match any application");
                return;
            }
        }
        // For SERVICE_CENTER_PACKAGE, all earlier flags are overwritten with NEW_TASK and
        // CLEAR_TASK, so it starts in a cleared task.
        if (SERVICE_CENTER_PACKAGE.equals(pckName)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivityWithSystemAnimation(context, intent);
    }

    /**
     * 跳转应用商城
     *
     * @param context 上下文
     * @param appPackage 应用包名
     */
    public static void jumpAppStore(Context context, String appPackage) {
        Logger2.debug(TAG, "jumpAppStore");
        // A null context or empty package returns without showing anything.
        if (context == null || TextUtils.isEmpty(appPackage)) {
            Logger2.debug(TAG, "jumpAppStore param is error");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(APP_STORE_URI + appPackage));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Limits the intent to the market package that AppMarketUtils reports for this device.
        intent.setPackage(AppMarketUtils.findMarketPackage(context));
        // When no market activity resolves, nothing is started and the user gets no feedback.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 启动百度地图
     *
     * @param activity 页面
     * @param destinationAddress 目的地址
     * @param builder 数据上报对象
     */
    public static void jumpBaiduMap(Activity activity, String destinationAddress,
                                    CapsuleDataReportInfo.Builder builder) {
        // A null activity or an empty destination returns before the builder is updated.
        if (activity == null || TextUtils.isEmpty(destinationAddress)) {
            Logger2.error(TAG, "context or destinationAddress null");
            return;
        }
        String pckName = BAIDU_MAP_PACKAGE;
        String appName = getAppName(activity, pckName);
        // The origin is left empty and the destination is URI-encoded, so the caller passes raw
        // text.
        String deeplinkStr = "baidumap://map/direction?origin=&destination=" + Uri.encode(destinationAddress)
                + "&src=HONOR.magictext.photo.full.route&coord_type=gcj02";
        if (Objects.nonNull(builder)) {
            builder.setJumpAppPackageName(pckName);
        }
        // An empty label means not installed, so a download dialog names the map through
        // R.string.magic_text_baidumap.
        if (TextUtils.isEmpty(appName)) {
            Object[] formatArgs = new Object[]{activity.getString(R.string.magic_text_baidumap)};
            final String title = activity.getString(R.string.app_download_title);
            final String content = activity.getString(R.string.magictext_app_download_tips, formatArgs);
            runInMainThread(() -> showJumpAppStoreDialog(activity, pckName, title, content, builder));
        } else {
            jumpAppByDeepLinkOrPackageName(activity, pckName, deeplinkStr);
        }
    }

    /**
     * 启动高德地图
     *
     * @param activity   页面
     * @param addressData 客户端传来的string字符串
     * @param locs       位置详情
     * @param type       跳转类型
     * @param builder    数据上报对象
     */
    public static void jumpGaodeMap(Activity activity, String addressData, String[] locs, int type,
                                    CapsuleDataReportInfo.Builder builder) {
        String pckName = GAODE_MAP_PACKAGE;
        String appName = getAppName(activity, pckName);
        // The address is encoded here because getGaodeDeeplink concatenates it into the URI
        // unchanged.
        String deeplink = getGaodeDeeplink(Uri.encode(addressData), locs, type);
        if (Objects.nonNull(builder)) {
            builder.setJumpAppPackageName(pckName);
        }
        // Mirrors jumpBaiduMap: a missing label shows a download dialog for GAODE_MAP_PACKAGE,
        // otherwise the deep link is launched.
        if (TextUtils.isEmpty(appName)) {
            Object[] formatArgs = new Object[]{activity.getString(R.string.magic_text_gaodemap)};
            final String title = activity.getString(R.string.app_download_title);
            final String content = activity.getString(R.string.magictext_app_download_tips, formatArgs);
            runInMainThread(() -> showJumpAppStoreDialog(activity, pckName, title, content, builder));
        } else {
            jumpAppByDeepLinkOrPackageName(activity, pckName, deeplink);
        }
    }

    /**
     * 启动三方地图
     *
     * @param activity 页面
     * @param addressData 客户端传来的string字符串
     * @param builder 数据上报对象
     */
    public static void jumpOpenMap(Activity activity, String addressData, CapsuleDataReportInfo.Builder builder) {
        // A null activity or empty address returns before any map is checked.
        if (activity == null || TextUtils.isEmpty(addressData)) {
            Logger2.error(TAG, "param context is null");
            return;
        }
        // Both install states are computed once and then select one of the branches below.
        boolean isInstallBaiduMap = isInstallSpecialApk(activity, BAIDU_MAP_PACKAGE);
        boolean isInstallGaodeMap = isInstallSpecialApk(activity, GAODE_MAP_PACKAGE);
        boolean isInstallGoogleMap = activity.getPackageManager().getLaunchIntentForPackage(GOOGLE_MAP_PACKAGE) == null;
        // When DeviceUtils reports a region outside China, only the GOOGLE_MAP_PACKAGE path is
        // taken, whatever the state of the other two maps.
        if (DeviceUtils.isNotChinaRegion()) {
            if (!isInstallGoogleMap) {
                // geo:0,0?q= is the standard geo URI form for searching an address; here the
                // intent is started directly, without the custom animation.
                Uri navigationUri = Uri.parse("geo:0,0?q=" + Uri.encode(addressData));
                Intent mapActivityIntent = new Intent(Intent.ACTION_VIEW, navigationUri);
                mapActivityIntent.setPackage(GOOGLE_MAP_PACKAGE);
                if (mapActivityIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(mapActivityIntent);
                }
            } else {
                Logger2.info(TAG, "Google Map is Suspended");
            }
        } else if (isInstallBaiduMap && isInstallGaodeMap) {
            Optional<String> mapApp = MagicTextPreUtil.getUserPreferenceMapApp(activity);
            if (mapApp.isPresent()) {
                if (BAIDU_MAP_PACKAGE.equalsIgnoreCase(mapApp.get())) {
                    jumpBaiduMap(activity, addressData, builder);
                } else {
                    jumpGaodeMap(activity, addressData, null, TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING, builder);
                }
            } else {
                showChooseMapDialog(activity, addressData, builder);
            }
        } else if (!isInstallBaiduMap && !isInstallGaodeMap) {
            Optional<String> mapApp = MagicTextPreUtil.getUserPreferenceMapApp(activity);
            if (mapApp.isPresent()) {
                if (BAIDU_MAP_PACKAGE.equalsIgnoreCase(mapApp.get())) {
                    jumpBaiduMap(activity, addressData, builder);
                } else {
                    jumpGaodeMap(activity, addressData, null, TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING, builder);
                }
            } else {
                showChooseMapDownLoadDialog(activity, builder);
            }
        } else if (isInstallBaiduMap) {
            jumpBaiduMap(activity, addressData, builder);
        } else if (isInstallGaodeMap) {
            jumpGaodeMap(activity, addressData, null, TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING, builder);
        }
    }

    /**
     * Index 0 opens BAIDU_MAP_PACKAGE and any other index opens GAODE_MAP_PACKAGE; the returned
     * package lets the caller store the choice.
     */
    private static String navigateToSpecialMap(Activity activity, String addressData,
                                               CapsuleDataReportInfo.Builder builder, int index) {
        if (index == 0) {
            jumpBaiduMap(activity, addressData, builder);
            return BAIDU_MAP_PACKAGE;
        } else {
            jumpGaodeMap(activity, addressData, null, TYPE_OPEN_MAP_STYLE_ROUTE_PLANNING, builder);
            return GAODE_MAP_PACKAGE;
        }
    }

    /**
     * 主线程运行runnable
     */
    public static void runInMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // On the main thread the runnable runs at once, keeping call order; from other threads it
        // is queued on MAINUIHANDLER.
        if (Looper.getMainLooper().isCurrentThread()) {
            runnable.run();
        } else {
            MAINUIHANDLER.post(runnable);
        }
    }

    /**
     * 发送邮件
     *
     * @param context      上下文
     * @param emailAddress 邮件地址
     */
    public static void sendEmail(Context context, String emailAddress, CapsuleDataReportInfo.Builder builder) {
        // A null context or empty address returns before the builder is updated.
        if (isArgsInvalid(context, emailAddress)) {
            return;
        }
        String pckName = "com.hihonor.email";
        String appName = getAppName(context, pckName);
        if (Objects.nonNull(builder)) {
            builder.setJumpAppPackageName(pckName);
        }
        // When the email app is not installed, the scan-install list is searched for an APK whose
        // package name matches, so it can be reinstalled; if none matches, the method returns
        // without any message.
        if (TextUtils.isEmpty(appName)) {
            List<String> scanInstallList = PackageManagerEx.getScanInstallList();
            if (scanInstallList == null || scanInstallList.size() == 0) {
                Logger2.warn(TAG, "scanInstallList is null");
                return;
            }
            String resultFile = "";
            for (String tempFile : scanInstallList) {
                // Parses the APK file at that path; null means the file could not be read as a
                // package and it is skipped.
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageArchiveInfo(tempFile, PackageManager.GET_ACTIVITIES);
                if (packageInfo == null) {
                    continue;
                }
                if (TextUtils.equals(pckName, packageInfo.packageName)) {
                    resultFile = tempFile;
                    break;
                }
            }
            if (!TextUtils.isEmpty(resultFile)) {
                // The first match ends the search, and the recovery dialog calls sendEmail again
                // once the install succeeds.
                showEmailRecoverDialog(context, resultFile, emailAddress, builder);
            }
            return;
        }
        // ACTION_SENDTO with a mailto: URI targets apps that compose email to that address.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + emailAddress));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithSystemAnimation(context, intent);
    }

    private static void showChooseMapDialog(Activity activity, String addressData,
                                            CapsuleDataReportInfo.Builder builder) {
        // The right button opens the chosen map and also saves it as the preference; the left
        // button opens it once without saving.
        ChooseMapDialogBuilder chooseMapDialogBuilder = new ChooseMapDialogBuilder(activity);
        chooseMapDialogBuilder.setRightButtonClickListener((dialogBuilder, index) ->
                MagicTextPreUtil.setUserPreferenceMapApp(activity, navigateToSpecialMap(activity, addressData,
                builder, index)));
        chooseMapDialogBuilder.setLeftButtonClickListener((dialogBuilder, index) ->
                navigateToSpecialMap(activity, addressData, builder, index));
        // Double-tapping an icon closes the dialog and opens that map directly, without saving a
        // preference.
        chooseMapDialogBuilder.setOnBaiduImgListener(view -> {
            if (isDoubleClick(view)) {
                chooseMapDialogBuilder.dismissDialog();
                navigateToSpecialMap(activity, addressData, builder, 0);
            }
        });
        chooseMapDialogBuilder.setOnGaoDeImgListener(view -> {
            if (isDoubleClick(view)) {
                chooseMapDialogBuilder.dismissDialog();
                navigateToSpecialMap(activity, addressData, builder, 1);
            }
        });
        chooseMapDialogBuilder.showDialog();
    }

    /**
     * Same chooser dialog, set up as a download prompt: the right button opens the market page for
     * the selected map and the left button records that nothing was downloaded.
     */
    private static void showChooseMapDownLoadDialog(Activity activity, CapsuleDataReportInfo.Builder builder) {
        ChooseMapDialogBuilder chooseMapDownLoadDialogBuilder = new ChooseMapDialogBuilder(activity);
        chooseMapDownLoadDialogBuilder.setDialogTitle(activity.getString(R.string.app_download_title));
        Object[] formatArgs = new Object[]{activity.getString(R.string.magic_text_baidumap),
                activity.getString(R.string.magic_text_gaodemap)};
        chooseMapDownLoadDialogBuilder.setContent(activity.getString(R.string.magictext_apps_download_tips, formatArgs));
        chooseMapDownLoadDialogBuilder.setLeftButtonText(activity.getString(R.string.cancel));
        chooseMapDownLoadDialogBuilder.setRightButtonText(activity.getString(R.string.go_now));
        chooseMapDownLoadDialogBuilder.setRightButtonClickListener((builder1, index) -> {
            // Index 0 selects BAIDU_MAP_PACKAGE and any other index GAODE_MAP_PACKAGE, matching
            // navigateToSpecialMap.
            jumpAppStore(activity, index == 0 ? BAIDU_MAP_PACKAGE : GAODE_MAP_PACKAGE);
            if (Objects.nonNull(builder)) {
                builder.setIsDownLoadApp(true);
            }
        });
        chooseMapDownLoadDialogBuilder.setLeftButtonClickListener((builder12, index) -> {
            if (Objects.nonNull(builder)) {
                builder.setIsDownLoadApp(false);
            }
        });
        // A double tap on an icon skips the buttons and goes straight to that map's market page.
        chooseMapDownLoadDialogBuilder.setOnBaiduImgListener(view -> {
            if (isDoubleClick(view)) {
                chooseMapDownLoadDialogBuilder.dismissDialog();
                jumpAppStore(activity, BAIDU_MAP_PACKAGE);
                if (Objects.nonNull(builder)) {
                    builder.setIsDownLoadApp(true);
                }
            }
        });
        chooseMapDownLoadDialogBuilder.setOnGaoDeImgListener(view -> {
            if (isDoubleClick(view)) {
                chooseMapDownLoadDialogBuilder.dismissDialog();
                jumpAppStore(activity, GAODE_MAP_PACKAGE);
                if (Objects.nonNull(builder)) {
                    builder.setIsDownLoadApp(true);
                }
            }
        });
        chooseMapDownLoadDialogBuilder.showDialog();
    }

    /**
     * 显示email恢复dialog
     *
     * @param filePath     恢复文件路径
     * @param emailAddress 邮件地址
     * @param builder 数据上报对象
     */
    public static void showEmailRecoverDialog(Context context, String filePath, String emailAddress,
                                              CapsuleDataReportInfo.Builder builder) {
        // Offers to reinstall the email app from the APK at filePath and then continue to the mail
        // compose screen.
        RecoverDialogBuilder recoverDialog = new RecoverDialogBuilder(context);
        String title = context.getString(R.string.magic_text_app_recover_title);
        String content = context.getString(R.string.magic_text_email_recover_desc);
        recoverDialog.setDialogTitle(title);
        recoverDialog.setContent(content);
        recoverDialog.setConfirmText(R.string.magic_text_recover_and_open);
        recoverDialog.setSafeTips("");
        recoverDialog.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Objects.nonNull(builder)) {
                    builder.setIsDownLoadApp(false);
                }
            }
        });
        recoverDialog.setConfirmListener(view -> {
            // Switches the dialog to a waiting state so it shows progress while the install runs.
            recoverDialog.setWaitingEnable(true, context.getString(R.string.magic_text_recovering));
            Logger2.debug(TAG, String.format(Locale.ROOT, "start recover"));
            // The install runs on BackgroundExecutor; its result is passed back through
            // runInMainThread so that dismissing the dialog and showing the toast happen on the UI
            // thread.
            BackgroundExecutor.getInstance().execute(() -> {
                boolean result = PackageManagerEx.scanInstallApk(filePath);
                runInMainThread(() -> {
                    recoverDialog.dismissDialog();
                    if (result) {
                        // On success sendEmail runs again; the label check now finds the app, and
                        // the compose intent is started.
                        sendEmail(context, emailAddress, builder);
                    } else {
                        ToastUtil.showToast(context, context.getString(R.string.magic_text_recover_fail));
                    }
                });
            });
        });
        recoverDialog.showDialog();
    }

    /**
     * 跳转应用市场Dialog
     */
    public static void showJumpAppStoreDialog(Activity activity, String appPackage,
                                              String title, String content, CapsuleDataReportInfo.Builder build) {
        // The confirm button opens the market page and records a download; the cancel button
        // records that nothing was downloaded.
        Logger2.info(TAG, "showAppJumpDialog : " + appPackage);
        DownloadDialogBuilder downloadDialogBuilder = new DownloadDialogBuilder(activity);
        downloadDialogBuilder.setDialogTitle(title);
        downloadDialogBuilder.setContent(content);
        downloadDialogBuilder.setConfirmText(R.string.go_now);
        downloadDialogBuilder.setSafeTips("");
        downloadDialogBuilder.setConfirmListener(view -> {
            jumpAppStore(activity, appPackage);
            if (Objects.nonNull(build)) {
                build.setIsDownLoadApp(true);
            }
        });
        downloadDialogBuilder.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Objects.nonNull(build)) {
                    build.setIsDownLoadApp(false);
                }
            }
        });
        downloadDialogBuilder.showDialog();
    }

    /**
     * 跳转系统动画
     *
     * @param context 上下文
     * @param intent  意图
     */
    public static void startActivityWithSystemAnimation(Context context, Intent intent) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return;
        }
        if (intent == null) {
            Logger2.error(TAG, "intent is null");
            return;
        }
        // When no activity resolves, a toast tells the user that no app can handle the request,
        // and nothing is started.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtil.showToast(context, R.string.magic_text_not_application_hint);
            Logger2.warn(TAG, "resolveActivity is null");
        } else {
            try {
                // Open and exit animations are looked up by name in the "androidhnext" package;
                // getIdentifier returns 0 when a name is not found.
                ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeCustomAnimation(context,
                        context.getResources().getIdentifier("activity_open_enter",
                                "anim", "androidhnext"),
                        context.getResources().getIdentifier("activity_open_exit",
                                "anim", "androidhnext")).toBundle());
            } catch (ActivityNotFoundException e) {
                // Also covers the case where the activity resolved but could not be started,
                // showing the same toast.
                ToastUtil.showToast(context, R.string.magic_text_not_application_hint);
                Logger2.error(TAG, "startActivityWithSystemAnimation activity not found");
            }
        }
    }
}

/*
 * Resolves who is calling the service and sends single event records. getCallingName maps a UID to
 * a package name through UidCache, and falls back to a process-name lookup by PID when the UID
 * resolves to the shared system name. reportCommon and reportImageSegment each build an ordered
 * key-value record, serialise it with Gson and pass it to HiView with the caller's event ID.
 * valueListToString supplies the "|"-joined format that ReportAllUtil uses for cached batches.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.android.app.HiView;
import com.hihonor.mcs.intelligence.vision.utils.uid.UidCache;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

public class ReportUtils {
    private static final String TAG = "ReportUtils";
    /**
     * This is the name for the shared system UID. Many system processes run under it, so it does
     * not identify one caller and triggers the PID lookup.
     */
    private static final String SYSTEM_DEFAULT_NAME = "android.uid.system:1000";

    private ReportUtils() {
    }

    /**
     * 获取调用者名字，即APP包名
     *
     * @param context 上下文参数
     * @param uid     调用者uid
     * @param pid     调用者pid
     * @return 调用者名字
     */
    public static Optional<String> getCallingName(Context context, int uid, int pid) {
        if (context == null) {
            return Optional.empty();
        }
        String packageName = UidCache.getPackageNameByUserId(context, uid);
        // Only this exact name triggers the fallback. If the PID lookup fails, the Optional holds
        // an empty string rather than being empty.
        if (TextUtils.equals(packageName, SYSTEM_DEFAULT_NAME)) {
            packageName = getProcessName(context, pid);
        }
        // The Optional is empty only when context is null.
        return Optional.ofNullable(packageName);
    }

    private static String getProcessName(Context context, int pid) {
        if (context == null) {
            return "";
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return "";
        }
        try {
            // Scans the running processes for the PID. A null list, no match or a RuntimeException
            // from the service all give "".
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes == null) {
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        } catch (RuntimeException e) {
            RunLog.e(TAG, String.format(Locale.ROOT,
                "Failed to get name of process %s, error: %s", pid, e.getMessage()));
        }
        return "";
    }

    /**
     * 通用数据上报
     *
     * @param context   应用上下文
     * @param eventId   数据云上报对应的id值
     * @param business  调用来源
     * @param appName   调用应用
     * @param sessionId 会话ID
     * @param cost      接口调用耗时
     * @param result    封装接口调用的结果
     * @param apiName   接口名称
     */
    public static void reportCommon(Context context, int eventId, String business,
                                    String appName, String sessionId, long cost,
                                    String result, String apiName) {
        // LinkedHashMap keeps insertion order, so the JSON fields come out in the order they are
        // put below.
        Map<String, Object> imageInfo = new LinkedHashMap<>();

        // 用户类型
        imageInfo.put("userType", DataPlatformUtil.getUserType());

        // 城市代码
        imageInfo.put("cityCode", DataPlatformUtil.getCityCode(context, business));

        // 调用来源
        imageInfo.put("business", business);

        // 调用方包名
        imageInfo.put("appPackageName", appName);

        // 会话ID
        imageInfo.put("sessionId", sessionId);

        // 服务名称
        imageInfo.put("serviceName", "vision-processing-service");

        // 模块名称
        imageInfo.put("moduleName", "ImageSegment");

        // 接口调用名称
        imageInfo.put("apiName", apiName);

        // 接口调用结果
        imageInfo.put("result", result);

        // 接口调用耗时
        imageInfo.put("costTime", cost);

        // 调用次数
        imageInfo.put("counts", 1);

        // 获取上报json
        Gson gson = new Gson();
        // Module name and count are fixed at "ImageSegment" and 1 whatever the caller passes.
        // costTime is serialised as a JSON number; for example, cost 35 gives "costTime":35.
        String imageInfoStr = gson.toJson(imageInfo);
        try {
            // Checks that the reporting class exists at run time. If it is absent, the
            // ClassNotFoundException is caught, the event is skipped and only the debug log below
            // still runs.
            Class.forName("com.hihonor.android.app.HiView");
            HiView.report(HiView.byJson(eventId, imageInfoStr).putAppInfo(context));
        } catch (ClassNotFoundException e) {
            RunLog.e(TAG, "ClassNotFoundException = " + e.getMessage());
        }
        // The full JSON is written to the debug log whether or not the upload happened.
        RunLog.d(TAG, "report eventId = " + eventId + " content = " + imageInfoStr);
    }

    /**
     * 上报图像分割数据
     *
     * @param context   应用上下文
     * @param eventId   数据云上报对应的id值
     * @param business  调用来源
     * @param appName   调用应用
     * @param sessionId 会话ID
     * @param type      图像分割类型
     * @param apiName   接口名称
     */
    public static void reportImageSegment(Context context, int eventId, String business,
                                          String appName, String sessionId, String type,
                                          String apiName) {
        // Builds the same record as reportCommon, except that type replaces result and costTime.
        Map<String, Object> imageInfo = new LinkedHashMap<>();

        // 用户类型
        imageInfo.put("userType", DataPlatformUtil.getUserType());

        // 城市代码
        imageInfo.put("cityCode", DataPlatformUtil.getCityCode(context, business));

        // 调用来源
        imageInfo.put("business", business);

        // 调用方包名
        imageInfo.put("appPackageName", appName);

        // 会话ID
        imageInfo.put("sessionId", sessionId);

        // 服务名称
        imageInfo.put("serviceName", "vision-processing-service");

        // 模块名称
        imageInfo.put("moduleName", "ImageSegment");

        // 接口调用名称
        imageInfo.put("apiName", apiName);

        // 图像分割类型
        imageInfo.put("type", type);

        // 调用次数
        imageInfo.put("counts", 1);

        // 获取上报json
        Gson gson = new Gson();
        String imageInfoStr = gson.toJson(imageInfo);
        try {
            Class.forName("com.hihonor.android.app.HiView");
            HiView.report(HiView.byJson(eventId, imageInfoStr).putAppInfo(context));
        } catch (ClassNotFoundException e) {
            RunLog.e(TAG, "ClassNotFoundException = " + e.getMessage());
        }
        RunLog.d(TAG, "report eventId = " + eventId + " content = " + imageInfoStr);
    }
    public static String valueListToString(List<String> values) {
        // Joins the values with "|"; for example, ["a","bc"] gives "a|bc" and an empty list gives
        // "". String.join throws NullPointerException for a null list.
        return String.join("|", values);
    }
}

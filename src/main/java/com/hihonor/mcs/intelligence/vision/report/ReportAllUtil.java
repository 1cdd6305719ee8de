/*
 * Collects per-call telemetry for the vision features and passes it to report objects for upload.
 * Every feature method except visionProcessForImageSegmentReport first rejects a missing value
 * list through reportListIsNull. It then fills a report with session, API, version and caller
 * fields and batches the caller's ReportInfoList. When apiName is "process", the list is flushed
 * to a ProcessReportUtils helper once it reaches its batch size, and then reset. When apiName is
 * "close", whatever is left is flushed. Feature-extraction records take a separate path: they are
 * held in two static maps keyed by API name and package under one write lock, and are sent once 50
 * values pile up or when reportCacheData drains them.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;
import android.os.Binder;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.mcs.intelligence.vision.utils.uid.UidCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The class has only static members, and the private constructor blocks instances. The cache maps
 * below are static, so every caller in the process shares them.
 */
public class ReportAllUtil {
    public static final String TAG = "ReportAllUtil";

    public static final String BUSINESS = "visionPlatform";

    /**
     * This value is read once when the class is initialised, so a later change in
     * DataPlatformUtil's answer is not seen through this constant.
     */
    public static final String USER_TYPE = DataPlatformUtil.getUserType();

    /**
     * APP包名
     */
    public static String APP_PACKAGE_NAME;

    /**
     * 会话ID
     */
    public static String SESSION_ID = "";

    /**
     * 城市代码
     */
    public static String CITY_CODE;
 
    /**
     * Byte ceiling for a joined value list. At or under 1024 bytes the whole batch goes to the
     * matching ...SetAll helper; above it the list goes to ProcessReportUtils.randReport instead.
     */
    public static final int MAXSIZE = 1024;
 
    /**
     * Holds pending feature-extraction values per key "apiName|appPackageName", in arrival order.
     * The inner ArrayList is not thread-safe by itself, so every read and write of it in this
     * class happens while LOCK's write lock is held.
     */
    private static final Map<String, List<String>> BAT_CATCH_DATA = new ConcurrentHashMap<String, List<String>>();
 
    /**
     * Holds the latest FeatureExtractReport per key; its fields other than value form the envelope
     * when the batch is sent. It is a plain HashMap and is only touched while LOCK's write lock is
     * held.
     */
    private static final Map<String, FeatureExtractReport> BAT_CATCH_DATA_TEMPLATE = new HashMap<String, FeatureExtractReport>();
 
    /**
     * Only the write lock is ever taken, so this acts as a plain mutual-exclusion lock over both
     * cache maps.
     */
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
 
    private ReportAllUtil() {

    }
    /**
     * getCityCode
     *
     * @param context 上下文
     * @param defaultCity 调用来源
     * @return 城市代码
     */
    public static String getCityCode(Context context, String defaultCity) {
        return DataPlatformUtil.getCityCode(context, defaultCity);
    }

    /**
     * 拼接耗时与结果，格式为"耗时;结果"
     *
     * @param time 耗时
     * @param result 结果
     * @return 拼接后的字符串
     */
    public static String getFormattedValueOfCost(long time, String result) {
        // Example: time 35 and result "success" give "35;success". A null result is appended as
        // the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(time);
        builder.append(";");
        builder.append(result);
        return builder.toString();
    }

    /**
     * image text reporting message
     */
    public static void imageTextReport(Context context, String apiName,
            String sessionId, ReportInfoList reportInfoList, String value,
            String pluginVersion, String kitVersion, String appPackageName) {
        // Returns at once, after an error log, when the list or its value list is null. This lets
        // the code below call getValueList() without its own null check.
        Boolean reportCheck = reportListIsNull("imageTextReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        FirstReport baseReport = new ImageTextReport(context);
        baseReport.setSessionId(sessionId);
        baseReport.setApiName(apiName);
        baseReport.setValue(value);
        baseReport.setCounts(1);
        baseReport.setPluginVersion(pluginVersion);
        baseReport.setKitVersion(kitVersion);
        baseReport.setAppPackageName(appPackageName);
        // Only "process" and "close" touch the batch; any other apiName leaves the list as it is.
        if (TextUtils.equals(apiName, "process")) {
            // Flushes only when exactly 10 values are queued; with 9 nothing happens. The list is
            // replaced right after the flush, so the count starts again from 0.
            if (reportInfoList.getValueList().size() == 10) {
                // Size is measured as the joined string's bytes in the platform default charset.
                // Ten values that join to 1024 bytes take the full path; 1025 bytes take
                // randReport.
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    RunLog.i(TAG, "all simple");
                    ProcessReportUtils.imageTextSetAll(context, reportInfoList, sessionId,
                            pluginVersion, kitVersion, reportInfoList.getValueList().size(), appPackageName);
                } else {
                    RunLog.i(TAG, "randon sample");
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageText", pluginVersion, kitVersion, "", appPackageName);
                }
                // A fresh list is set rather than the old one being cleared, so the old list
                // object is not emptied.
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            // On close, leftover values below the batch size are flushed with their real count. An
            // empty list sends nothing, and the list is not reset on this path.
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageTextSetAll(context, reportInfoList, sessionId,
                            pluginVersion, kitVersion, reportInfoList.getValueList().size(), appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageText", pluginVersion, kitVersion, "", appPackageName);
                }
            }
        }
    }

    /**
     * vision AnalysisReport
     */
    public static void visionAnalysisReport(Context context, String value,
            String apiName, String moduleName, ReportInfoList reportInfoList,
            String sessionId, String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("visionAnalysisReport", reportInfoList);
        if (reportCheck) {
            return;
        }
       // This report object is uploaded by reportToCloud with the fixed code 991717000 on every
       // path except "process".
       VisionAnalysisReport visionAnalysisReport = new VisionAnalysisReport(context);
       visionAnalysisReport.setSessionId(sessionId);
       visionAnalysisReport.setModuleName(moduleName);
       visionAnalysisReport.setApiName(apiName);
       visionAnalysisReport.setCounts(1);
       visionAnalysisReport.setPluginVersion(pluginVersion);
       visionAnalysisReport.setKitVersion(kitVersion);
       visionAnalysisReport.setValue(value);
       visionAnalysisReport.setAppPackageName(appPackageName);
        // On "process" only the batch is flushed and this report is not sent. On "close" any
        // leftover batch goes first and the report follows. Any other apiName sends only the
        // report.
        if (TextUtils.equals(apiName, "process")) {
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.visionAnalysisSetAll(context, reportInfoList, sessionId,
                            pluginVersion, kitVersion, reportInfoList.getValueList().size()
                                    , moduleName, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionAnalysis", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.visionAnalysisSetAll(context, reportInfoList, sessionId,
                            pluginVersion, kitVersion, reportInfoList.getValueList().size(), moduleName, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionAnalysis", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                visionAnalysisReport.reportToCloud(context,991717000);
            } else {
                visionAnalysisReport.reportToCloud(context,991717000);
            }
        } else {
            visionAnalysisReport.reportToCloud(context,991717000);
        }
   }
    /**
     * vision process Report
     */
    public static void visionProcessForImageSegmentReport(Context context, String sessionId, String apiName,
                                                          String moduleName, String value,
                                                          String pluginVersion, String kitVersion, String appPackageName) {
        // Sends one report straight away, with no batching and no list check. Every call uploads
        // with code 991717001, the same code visionProcessReport uses.
        VisionProcessReport visionProcessReport = new VisionProcessReport(context);
        visionProcessReport.setModuleName(moduleName);
        visionProcessReport.setSessionId(sessionId);
        visionProcessReport.setApiName(apiName);
        visionProcessReport.setCounts(1);
        visionProcessReport.setValue(value);
        visionProcessReport.setPluginVersion(pluginVersion);
        visionProcessReport.setKitVersion(kitVersion);
        visionProcessReport.setAppPackageName(appPackageName);
        visionProcessReport.reportToCloud(context,991717001);
    }
    /**
     * vision process Report
     */
    public static void visionProcessReport(Context context,String sessionId ,String apiName,
                                           String moduleName, ReportInfoList reportInfoList,
                                           String value,
                                           String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("visionProcessReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        VisionProcessReport visionProcessReport = new VisionProcessReport(context);
        visionProcessReport.setModuleName(moduleName);
        visionProcessReport.setSessionId(sessionId);
        visionProcessReport.setApiName(apiName);
        visionProcessReport.setCounts(1);
        visionProcessReport.setValue(value);
        visionProcessReport.setPluginVersion(pluginVersion);
        visionProcessReport.setKitVersion(kitVersion);
        visionProcessReport.setAppPackageName(appPackageName);
        // Uses the same rules as visionAnalysisReport. Exactly 10 queued values flush on "process"
        // without sending this report; "close" flushes any leftovers and then uploads the report
        // with 991717001.
        if (TextUtils.equals(apiName, "process")) {
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    // The argument order differs from some other helpers: module name and count
                    // come before the session ID.
                    ProcessReportUtils.visionProcessSetAll(context, reportInfoList, moduleName,
                            reportInfoList.getValueList().size(), sessionId,
                            pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionProcess",
                            pluginVersion, kitVersion, moduleName, appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.visionProcessSetAll(context, reportInfoList, moduleName,
                            reportInfoList.getValueList().size(), sessionId,
                            pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionProcess", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                visionProcessReport.reportToCloud(context,991717001);
            } else {
                visionProcessReport.reportToCloud(context,991717001);
            }
        } else {
            visionProcessReport.reportToCloud(context,991717001);
        }
    }

    /**
     * vision GenerateReport
     */
    public static void visionGenerateReport(Context context, String apiName, String moduleName
            , String sessionId, ReportInfoList reportInfoList, String value, String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("visionGenerateReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        VisionGenerateReport visionGenerateReport = new VisionGenerateReport(context);
        visionGenerateReport.setSessionId(sessionId);
        visionGenerateReport.setModuleName(moduleName);
        visionGenerateReport.setApiName(apiName);
        visionGenerateReport.setCounts(1);
        visionGenerateReport.setValue(value);
        visionGenerateReport.setPluginVersion(pluginVersion);
        visionGenerateReport.setKitVersion(kitVersion);
        visionGenerateReport.setAppPackageName(appPackageName);
        // Follows the same process/close pattern with code 991717002. On "close" the report is
        // uploaded whether or not leftovers existed, and any apiName other than "process" also
        // uploads it.
        if (TextUtils.equals(apiName, "process")) {
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.visionGenerateSetAll(context, reportInfoList, moduleName,
                            reportInfoList.getValueList().size(), sessionId, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionGenerate",
                            pluginVersion, kitVersion, moduleName, appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.visionGenerateSetAll(context, reportInfoList,
                            moduleName, reportInfoList.getValueList().size(), sessionId, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionGenerate", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                visionGenerateReport.reportToCloud(context,991717002);
            } else {
                visionGenerateReport.reportToCloud(context,991717002);
            }
        }else {
            visionGenerateReport.reportToCloud(context,991717002);
        }
    }

    /**
     * vision SmartReport
     */
    public static void visionSmartPickerReport(Context context, String apiName, String moduleName,
             String value, ReportInfoList reportInfoList, String sessionId,
             String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("visionSmartPickerReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        VisionSmartReport visionSmartReport = new VisionSmartReport(context);
        visionSmartReport.setSessionId(sessionId);
        visionSmartReport.setModuleName(moduleName);
        visionSmartReport.setApiName(apiName);
        visionSmartReport.setCounts(1);
        visionSmartReport.setValue(value);
        visionSmartReport.setKitVersion(kitVersion);
        visionSmartReport.setPluginVersion(pluginVersion);
        visionSmartReport.setAppPackageName(appPackageName);
        // Follows the same pattern again with code 991717003; the report is uploaded on "close"
        // and on any apiName other than "process".
        if (TextUtils.equals(apiName, "process")) {
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.vsionSmartSetAll(context, reportInfoList, moduleName,
                            sessionId, pluginVersion, kitVersion,
                            reportInfoList.getValueList().size(), appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionSmart", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.vsionSmartSetAll(context, reportInfoList,
                            moduleName, sessionId, pluginVersion, kitVersion, reportInfoList.getValueList().size(), appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "visionSmart", pluginVersion, kitVersion, moduleName, appPackageName);
                }
                visionSmartReport.reportToCloud(context,991717003);
            }else {
                visionSmartReport.reportToCloud(context,991717003);
            }
        } else {
            visionSmartReport.reportToCloud(context,991717003);
        }
    }
    /**
     * imageEraser Report
     */
    public static void imageEraserReport(Context context, String apiName, String value,
                                         String sessionId, ReportInfoList reportInfoList,
                                         String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("imageEraserReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        FirstReport baseReport = new ImageEraserReport(context);
        baseReport.setApiName(apiName);
        baseReport.setValue(value);
        baseReport.setSessionId(sessionId);
        baseReport.setPluginVersion(pluginVersion);
        baseReport.setKitVersion(kitVersion);
        baseReport.setCounts(1);
        baseReport.setAppPackageName(appPackageName);
        if (TextUtils.equals(apiName, "process")) {
            // The full-batch call passes the literal 10 as the count, which matches the list size
            // because this branch requires size == 10. The close path passes the real size.
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageEraserSetAll(context, reportInfoList, sessionId,
                            10, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageEraser", pluginVersion, kitVersion, "", appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageEraserSetAll(context, reportInfoList, sessionId,
                            reportInfoList.getValueList().size(), pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageEraser", pluginVersion, kitVersion, "", appPackageName);
                }
            }
        }
    }
    /**
     * imageComposer Report
     */
    public static void imageComposerReport(Context context, String apiName,
                                           String value,String sessionId,
                                           ReportInfoList reportInfoList,
                                           String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("imageComposerReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        FirstReport baseReport = new ImageComposerReport(context);
        baseReport.setApiName(apiName);
        baseReport.setValue(value);
        baseReport.setSessionId(sessionId);
        baseReport.setPluginVersion(pluginVersion);
        baseReport.setKitVersion(kitVersion);
        baseReport.setCounts(1);
        baseReport.setAppPackageName(appPackageName);
        if (TextUtils.equals(apiName, "process")) {
            // Uses the same batch of 10 and literal count as imageEraserReport, with
            // "imageComposer" as the randReport type.
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageComposerSetAll(context, reportInfoList, sessionId,
                            10, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageComposer", pluginVersion, kitVersion, "", appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageComposerSetAll(context, reportInfoList, sessionId,
                            reportInfoList.getValueList().size(), pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageComposer", pluginVersion, kitVersion, "", appPackageName);
                }
            }
        }
    }
    /**
     * imageSegment Report
     *
     * @param context 上下文
     * @param apiName 接口名称
     * @param value 上报值
     * @param sessionId 会话ID
     * @param reportInfoList 待上报数据列表
     * @param pluginVersion 插件版本
     * @param kitVersion kit版本
     * @param appPackageName 调用方包名
     */
    public static void imageSegmentReport(Context context, String apiName,String value,String sessionId,
                                          ReportInfoList reportInfoList,String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("imageSegmentReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        FirstReport baseReport = new ImageSegmentReport(context);
        baseReport.setSessionId(sessionId);
        baseReport.setApiName(apiName);
        baseReport.setValue(value);
        baseReport.setCounts(1);
        baseReport.setPluginVersion(pluginVersion);
        baseReport.setKitVersion(kitVersion);
        baseReport.setAppPackageName(appPackageName);
        if (TextUtils.equals(apiName, "process")) {
            // Batch size here is 1, so each "process" call that finds one queued value flushes it
            // at once and resets the list. A list holding 2 or more values does not match this
            // branch and is flushed on "close".
            if (reportInfoList.getValueList().size() == 1) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageSegmentSetAll(context, reportInfoList, sessionId,
                            1, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageSegment", pluginVersion, kitVersion, "", appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.imageSegmentSetAll(context, reportInfoList, sessionId,
                            reportInfoList.getValueList().size(), pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "imageSegment", pluginVersion, kitVersion, "", appPackageName);
                }
            }
        }
    }
    /**
     * smartTitle Report
     *
     * @param context 上下文
     * @param apiName 接口名称
     * @param value 上报值
     * @param sessionId 会话ID
     * @param reportInfoList 待上报数据列表
     * @param pluginVersion 插件版本
     * @param kitVersion kit版本
     * @param appPackageName 调用方包名
     */
    public static void smartTitleReport(Context context, String apiName, String value, String sessionId,
                                        ReportInfoList reportInfoList, String pluginVersion, String kitVersion, String appPackageName) {
        Boolean reportCheck = reportListIsNull("smartTitleReport", reportInfoList);
        if (reportCheck) {
            return;
        }
        FirstReport baseReport = new SmartTitleReport(context);
        baseReport.setApiName(apiName);
        baseReport.setValue(value);
        baseReport.setSessionId(sessionId);
        baseReport.setPluginVersion(pluginVersion);
        baseReport.setKitVersion(kitVersion);
        baseReport.setCounts(1);
        // 添加包名字段
        baseReport.setAppPackageName(appPackageName);
        if (TextUtils.equals(apiName, "process")) {
            // Uses a batch of 10 as in imageEraserReport, again passing the literal 10 as the
            // count.
            if (reportInfoList.getValueList().size() == 10) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.smartTitleSetAll(context, reportInfoList, sessionId,
                            10, pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "smartTitle", pluginVersion, kitVersion, "", appPackageName);
                }
                reportInfoList.setValueList(new ArrayList<String>());
            }
        } else if (TextUtils.equals(apiName, "close")) {
            if (reportInfoList.getValueList().size() != 0) {
                if (reportInfoList.valueListToString(reportInfoList.getValueList())
                        .getBytes().length <= MAXSIZE) {
                    ProcessReportUtils.smartTitleSetAll(context, reportInfoList, sessionId,
                            reportInfoList.getValueList().size(), pluginVersion, kitVersion, appPackageName);
                } else {
                    ProcessReportUtils.randReport(reportInfoList, context, sessionId,
                            "smartTitle", pluginVersion, kitVersion, "", appPackageName);
                }
            }
        }
    }
    /**
     * 上报特征提取数据
     *
     * @param context 上下文
     * @param report 特征提取上报数据
     * @param toCache 是否先缓存后上报
     */
    public static void reportFeatureExtract(Context context, FeatureExtractReport report, boolean toCache) {
        // A null report is logged and dropped, so neither the cache nor the upload path sees it.
        if (report == null) {
            RunLog.w(TAG, "report feature data is null");
            return;
        }
        // When toCache is false, the report is uploaded at once with 991717010 and the cache is
        // not touched.
        if (toCache) {
            LOCK.writeLock().lock();
            try {
                // The key joins the API name and caller package with "|"; for example, "detect"
                // and "pkgA" give "detect|pkgA". A null part becomes the text "null".
                String key = report.getApiName() + "|" + report.getAppPackageName();
                // Adding, reading and the threshold check all run within one lock hold, so two
                // threads cannot both see size 50 and send the same batch twice.
                addCacheData(key, report);
                List<String> datas = getCacheData(key);
                // Worked case: calls 1 to 49 only queue. The 50th call makes the size 50, so the
                // values are joined as "v1|v2|…|v50", set as this report's value and sent with
                // 991717010, and then the key is dropped.
                if (datas != null && datas.size() >= 50) {
                    String value = ReportUtils.valueListToString(datas);
                    report.setValue(value);
                    report.reportToCloud(context, 991717010);
                    // Both the values and the template are removed, so the next call for this key
                    // starts a new list.
                    clearCacheData(key);
                }
            } finally {
                LOCK.writeLock().unlock();
            }
        } else {
            report.reportToCloud(context, 991717010);
        }
    }
    private static void addCacheData(String key, FeatureExtractReport report) {
        // The first value for a key creates its list, and later values append to it. The template
        // is overwritten on every call, so the most recent report supplies the fields other than
        // value.
        List<String> data = ReportAllUtil.BAT_CATCH_DATA.get(key);
        if (data == null) {
            List<String> datas = new ArrayList<>();
            datas.add(report.getValue());
            ReportAllUtil.BAT_CATCH_DATA.put(key, datas);
        } else {
            data.add(report.getValue());
        }
        ReportAllUtil.BAT_CATCH_DATA_TEMPLATE.put(key, report);
    }
    private static List<String> getCacheData(String key) {
        return ReportAllUtil.BAT_CATCH_DATA.get(key);
    }
    private static void clearCacheData(String key) {
        ReportAllUtil.BAT_CATCH_DATA.remove(key);
        ReportAllUtil.BAT_CATCH_DATA_TEMPLATE.remove(key);
    }
    /**
     * 上报缓存的数据
     */
    public static void reportCacheData(Context context) {
        // Drains every cached key, which sends batches that never reached 50. Holding the write
        // lock stops reportFeatureExtract from adding to a list while it is joined and sent.
        LOCK.writeLock().lock();
        try {
            // Removing entries through clearCacheData while this iterator is live does not throw,
            // because BAT_CATCH_DATA is a ConcurrentHashMap and its iterators do not raise
            // ConcurrentModificationException.
            Iterator<Map.Entry<String, List<String>>> iterator
                = ReportAllUtil.BAT_CATCH_DATA.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<String>> entry = iterator.next();
                String key = entry.getKey();
                String value = ReportUtils.valueListToString(entry.getValue());
                FeatureExtractReport report = ReportAllUtil.BAT_CATCH_DATA_TEMPLATE.get(key);
                // A key without a template is skipped and its values stay cached. In this class
                // addCacheData and clearCacheData always change both maps together.
                if (report != null) {
                    // The template's value field is overwritten with the joined batch before
                    // upload.
                    report.setValue(value);
                    report.reportToCloud(context, 991717010);
                    clearCacheData(key);
                }
            }
        } finally {
            LOCK.writeLock().unlock();
        }
    }
    public static boolean reportListIsNull(String reportType,ReportInfoList list) {
        // Returns true, after an error log naming reportType, when the list or its value list is
        // null. An empty value list counts as present and returns false.
        if (list == null || list.getValueList() == null) {
            RunLog.e(TAG, reportType + " reportInfoList or valueList is null.");
            return true;
        } else {
            return false;
        }
    }
    /**
     * 获取app包名
     *
     * @param context 上下文
     * @return packageName包名
     */
    public static String getAppPackageName(Context context) {
        // Returns "unknown" instead of null for a null context or an unresolved name, so callers
        // can put the result straight into a report.
        if (null == context) {
            RunLog.e(TAG, "context is null.");
            return "unknown";
        }
        String packageName;
        // Binder.getCallingUid gives the UID of the process making the current binder call, or
        // this process's own UID when no call is in progress. The answer therefore depends on the
        // thread that calls this method.
        int callingUid = Binder.getCallingUid();
        packageName = UidCache.getPackageNameByUserId(context, callingUid);
        if (TextUtils.isEmpty(packageName)) {
            RunLog.e(TAG, "app package name is empty");
            return "unknown";
        }
        return packageName;
    }
}

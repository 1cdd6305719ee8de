/*
 * Turns a batch of result strings into a single event. Each public entry point picks one report
 * class and its event constant, fills the shared fields through send, and reports once. The
 * *SetAll methods send the whole list joined into one string. randReport instead shuffles a copy
 * of the list and keeps only values whose joined form stays within ReportAllUtil.MAXSIZE bytes,
 * while the count still covers every value. The order in which parameters appear differs between
 * these methods, so match arguments carefully at call sites.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 批量上报：一批结果值合并为一条打点；合并后过长时随机抽样到上限以内
 */
public class ProcessReportUtils {
    /**
     * Each event constant belongs to exactly one report class. send and randReport always pass
     * them as a matching pair, so a new report type needs a new constant, a *SetAll method and a
     * randReport case.
     */
    private static final int EVENT_VISION_ANALYSIS = 991717000;

    private static final int EVENT_VISION_PROCESS = 991717001;

    private static final int EVENT_VISION_GENERATE = 991717002;

    private static final int EVENT_VISION_SMART = 991717003;

    private static final int EVENT_IMAGE_TEXT = 991717004;

    private static final int EVENT_IMAGE_SEGMENT = 991717005;

    private static final int EVENT_IMAGE_ERASER = 991717006;

    private static final int EVENT_IMAGE_COMPOSER = 991717007;

    private static final int EVENT_SMART_TITLE = 991717008;

    private ProcessReportUtils() {
    }

    /**
     * Sends the full list joined, with no size limit, and an empty module name. A null list fails
     * on getValueList, and an empty list is still reported, with count as given.
     */
    public static void imageTextSetAll(Context context, ReportInfoList list, String sessionId, String pluginVersion,
            String kitVersion, int counts, String appPackageName) {
        send(context, new ImageTextReport(context), EVENT_IMAGE_TEXT, joined(list), counts, sessionId,
            pluginVersion, kitVersion, "", appPackageName);
    }

    /**
     * The module name here is passed through, unlike the image* and smartTitle methods, which send
     * an empty one.
     */
    public static void visionAnalysisSetAll(Context context, ReportInfoList list, String sessionId,
            String pluginVersion, String kitVersion, int counts, String moduleName, String appPackageName) {
        send(context, new VisionAnalysisReport(context), EVENT_VISION_ANALYSIS, joined(list), counts, sessionId,
            pluginVersion, kitVersion, moduleName, appPackageName);
    }

    public static void visionProcessSetAll(Context context, ReportInfoList list, String moduleName, int counts,
            String sessionId, String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new VisionProcessReport(context), EVENT_VISION_PROCESS, joined(list), counts, sessionId,
            pluginVersion, kitVersion, moduleName, appPackageName);
    }

    public static void visionGenerateSetAll(Context context, ReportInfoList list, String moduleName, int counts,
            String sessionId, String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new VisionGenerateReport(context), EVENT_VISION_GENERATE, joined(list), counts, sessionId,
            pluginVersion, kitVersion, moduleName, appPackageName);
    }

    /**
     * Same flow as the other vision methods, but sessionId comes before the versions and counts
     * comes after them.
     */
    public static void vsionSmartSetAll(Context context, ReportInfoList list, String moduleName, String sessionId,
            String pluginVersion, String kitVersion, int counts, String appPackageName) {
        send(context, new VisionSmartReport(context), EVENT_VISION_SMART, joined(list), counts, sessionId,
            pluginVersion, kitVersion, moduleName, appPackageName);
    }

    /**
     * The four image* methods and smartTitleSetAll share one parameter order and all send an empty
     * module name.
     */
    public static void imageSegmentSetAll(Context context, ReportInfoList list, String sessionId, int counts,
            String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new ImageSegmentReport(context), EVENT_IMAGE_SEGMENT, joined(list), counts, sessionId,
            pluginVersion, kitVersion, "", appPackageName);
    }

    public static void imageEraserSetAll(Context context, ReportInfoList list, String sessionId, int counts,
            String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new ImageEraserReport(context), EVENT_IMAGE_ERASER, joined(list), counts, sessionId,
            pluginVersion, kitVersion, "", appPackageName);
    }

    public static void imageComposerSetAll(Context context, ReportInfoList list, String sessionId, int counts,
            String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new ImageComposerReport(context), EVENT_IMAGE_COMPOSER, joined(list), counts, sessionId,
            pluginVersion, kitVersion, "", appPackageName);
    }

    public static void smartTitleSetAll(Context context, ReportInfoList list, String sessionId, int counts,
            String pluginVersion, String kitVersion, String appPackageName) {
        send(context, new SmartTitleReport(context), EVENT_SMART_TITLE, joined(list), counts, sessionId,
            pluginVersion, kitVersion, "", appPackageName);
    }

    /**
     * 结果值合并后超过上限时，随机抽取其中一部分，使合并后不超过ReportAllUtil.MAXSIZE字节；条数仍记为全部
     *
     * @param list 结果值
     * @param context 上下文
     * @param sessionId 会话ID
     * @param type 打点类型，如 "imageText"、"visionProcess"
     * @param pluginVersion 引擎版本
     * @param kitVersion 端能力版本
     * @param moduleName 模块名称
     * @param appPackageName 调用方包名
     */
    public static void randReport(ReportInfoList list, Context context, String sessionId, String type,
            String pluginVersion, String kitVersion, String moduleName, String appPackageName) {
        // Copying first keeps the caller's list order untouched by the shuffle.
        List<String> shuffled = new ArrayList<>(list.getValueList());
        // The shuffle makes the kept subset random rather than always the earliest values.
        Collections.shuffle(shuffled);
        List<String> sample = new ArrayList<>();
        // Greedy fill: each value is tried in turn and dropped again if the joined sample no
        // longer fits, so later, shorter values can still be added. Example with a limit of 10
        // bytes: if the sample joins to 6 bytes after the first value and 12 after the second, the
        // second is removed, and if the third then brings it to 9 it stays, leaving values one and
        // three.
        for (String value : shuffled) {
            sample.add(value);
            // The length is in bytes in the platform default charset, so multi-byte characters
            // count for more than one.
            if (ReportUtils.valueListToString(sample).getBytes().length > ReportAllUtil.MAXSIZE) {
                sample.remove(sample.size() - 1);
            }
        }
        // If no single value fits, the sample is empty and an empty join is sent.
        String value = ReportUtils.valueListToString(sample);
        // Counts the whole list, not the sample, so the event records how many values there were
        // even when some were left out.
        int counts = list.getValueList().size();
        // The type string must match one of these service names exactly. Any other string,
        // "imageText" included, falls through to the image-text report. Unlike the *SetAll
        // methods, every branch passes moduleName on.
        switch (type) {
            case "visionAnalysis":
                send(context, new VisionAnalysisReport(context), EVENT_VISION_ANALYSIS, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "visionProcess":
                send(context, new VisionProcessReport(context), EVENT_VISION_PROCESS, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "visionGenerate":
                send(context, new VisionGenerateReport(context), EVENT_VISION_GENERATE, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "visionSmart":
                send(context, new VisionSmartReport(context), EVENT_VISION_SMART, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "imageSegment":
                send(context, new ImageSegmentReport(context), EVENT_IMAGE_SEGMENT, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "imageEraser":
                send(context, new ImageEraserReport(context), EVENT_IMAGE_ERASER, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "imageComposer":
                send(context, new ImageComposerReport(context), EVENT_IMAGE_COMPOSER, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            case "smartTitle":
                send(context, new SmartTitleReport(context), EVENT_SMART_TITLE, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
            default:
                send(context, new ImageTextReport(context), EVENT_IMAGE_TEXT, value, counts, sessionId,
                    pluginVersion, kitVersion, moduleName, appPackageName);
                break;
        }
    }

    /**
     * Joins every value. This is the path without a size limit that the *SetAll methods use.
     */
    private static String joined(ReportInfoList list) {
        return ReportUtils.valueListToString(list.getValueList());
    }

    /**
     * The two bounds are needed because the setters come from FirstReport and reportToCloud from
     * BaseReport. The fields are all set before reportToCloud, since the message is built from
     * them at that moment.
     */
    private static <T extends FirstReport & BaseReport> void send(Context context, T report, int eventId,
            String value, int counts, String sessionId, String pluginVersion, String kitVersion, String moduleName,
            String appPackageName) {
        report.setValue(value);
        report.setCounts(counts);
        report.setSessionId(sessionId);
        report.setPluginVersion(pluginVersion);
        report.setKitVersion(kitVersion);
        report.setModuleName(moduleName);
        report.setAppPackageName(appPackageName);
        report.reportToCloud(context, eventId);
    }
}

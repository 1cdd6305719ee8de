package app.lens.tracking;

import analytics.BusinessType2;
import analytics.EventBuilder;

import SYLELIA.IntentParams;

import appinit.ApplicationInitializer;

import android.app.Activity;
import android.graphics.Bitmap;

import operation.OperationType;

import report.EventReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Reports of the image extract pages (segment, drag, adjust area, save/share) and of the scan
 * duration. The events shared with the other pages go through ReportUtils and AutoRotator.
 */
public final class AnalyticsReporter {
    private AnalyticsReporter() {
    }

    /**
     * Reports how long a scan page was open and whether it found a code.
     *
     * @param eventId   event id of the scan page
     * @param hasResult 1 when a code was shown, else 0
     * @param time      open time in milliseconds
     */
    public static void report(int eventId, int hasResult, long time) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("hasResult", hasResult);
        params.put("costTime", time);
        EventReporter.report(ApplicationInitializer.getContext(), eventId, params);
    }

    /**
     * Reports how the adjust-area page was left: cancel, reset or confirm, and whether the area
     * was changed.
     */
    public static void report(Activity activity, boolean areaChanged, OperationType operationType) {
        AutoRotator.reportChangeImageAreaOperation(activity, areaChanged, operationType);
    }

    /**
     * Reports a click on a capsule (e.g. "adjust_extraction_area") of the preview page.
     */
    public static void reportClick(Activity activity, boolean isMoreMenu, int selectIndex,
            ArrayList<String> capsules, String operation) {
        ReportUtils.reportCapsuleClick(activity, isMoreMenu, selectIndex, capsules, operation);
    }

    /**
     * Reports leaving the preview page under the business, with the close reason.
     */
    public static void reportExit(Activity activity, String business, OperationType operationType) {
        ReportUtils.reportExitVisionLens(activity, business, operationType);
    }

    /**
     * Reports the end of a drag of the selected segments: type of the first and their count.
     */
    public static void reportDragEnd(Activity activity, int type, int size) {
        newEvent(activity, "dragImageExtractSegment")
                .put("segmentType", type)
                .put("segmentCount", size)
                .report(activity);
    }

    /**
     * Reports the size of the image the preview page segments.
     */
    public static void reportImageInfo(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        newEvent(activity, "imageShowOfImageExtract")
                .put("reqImgW", bitmap.getWidth())
                .put("reqImgH", bitmap.getHeight())
                .report(activity);
    }

    /**
     * Reports saving or sharing the selected segments.
     */
    public static void reportSegmentOperation(Activity activity, OperationType operationType, int type, int size) {
        newEvent(activity, "imageExtractSegmentOperation")
                .putOperation("operation", operationType)
                .put("segmentType", type)
                .put("segmentCount", size)
                .report(activity);
    }

    /**
     * Reports a run of the segment algorithm: its time, the image size, "success" or the error,
     * and the number of edge points found.
     */
    public static void reportSegment(Activity activity, long costTime, int reqImgW, int reqImgH,
            String resultType, int pointCount) {
        newEvent(activity, "imageSegmentAlgorithmResult")
                .put("costTime", costTime)
                .put("reqImgW", reqImgW)
                .put("reqImgH", reqImgH)
                .put("resultType", resultType)
                .put("pointCount", pointCount)
                .report(activity);
    }

    private static EventBuilder newEvent(Activity activity, String eventName) {
        IntentParams intentParams = new IntentParams(activity.getIntent());
        return new EventBuilder(eventName)
                .withIntentParams(intentParams)
                .putBusiness("business", BusinessType2.IMAGE_EXTRACT)
                .put("pageName", intentParams.getString("pageName"));
    }
}

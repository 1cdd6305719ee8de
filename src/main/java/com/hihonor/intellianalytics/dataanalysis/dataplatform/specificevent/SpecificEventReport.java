/*
 * Serves as the public entry point for reporting specific events. Each append method checks its
 * input, logs and returns if something required is missing, and otherwise hands the event to
 * SpecificEventToDataPlatform, which re-checks the collection rules inside a handler task before
 * sending. Media events go through SpecificMediaEventReportUtil inside a similar task. Query
 * methods forward straight to SpecificEventConfigManager. No method reports success, so a rejected
 * event shows only in the log.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.List;
import java.util.Map;

/**
 * SpecificEventReport
 *
 */
public class SpecificEventReport {
    private static final String TAG = "SpecificEventReport";

    /**
     * Holder idiom: the JVM initialises this nested class on first use, so the single instance is
     * built lazily and only once, without explicit locking.
     */
    public static class SpecificSampleReportHolder {
        private static SpecificEventReport instance = new SpecificEventReport();

        private SpecificSampleReportHolder() {
        }
    }

    public static SpecificEventReport getInstance() {
        return SpecificSampleReportHolder.instance;
    }

    /**
     * reportSingle
     *
     * @param context context
     * @param sampleEventAttributes sampleEventAttributes
     * @param sampleEventContent sampleEventContent
     */
    public void appendEvent(Context context,
                            SpecificEventAttributes sampleEventAttributes,
                            SpecificEventContent sampleEventContent) {
        // The attributes must be non-null, because they are dereferenced before any other check. A
        // null content is rejected here, but an accepted event can still be dropped later by the
        // collection rules in the forwarded task.
        if (sampleEventAttributes.missingRequiredParam() || sampleEventContent == null) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }
        SpecificEventToDataPlatform.getInstance().sendSpecificEventToDataPlatform(context,
                sampleEventAttributes, sampleEventContent);
    }

    /**
     * appendEventList
     *
     * @param context context
     * @param sampleEventAttributes sampleEventAttributes
     * @param sampleEventContentList sampleEventContentList
     */
    public void appendEventList(Context context,
                            SpecificEventAttributes sampleEventAttributes,
                            List<SpecificEventContent> sampleEventContentList) {
        // A null or empty list is rejected here, so the batch size later passed to the collection
        // check is at least 1.
        if (sampleEventAttributes.missingRequiredParam()
                || sampleEventContentList == null
                || sampleEventContentList.isEmpty()) {
            RunLog.w(TAG, "appendEventList missingRequiredParam");
            return;
        }
        SpecificEventToDataPlatform.getInstance().sendSpecificEventListToDataPlatform(context,
                sampleEventAttributes, sampleEventContentList);
    }

    /**
     * reportSingleByMap
     *
     * @param context context
     * @param sampleEventAttributes  sampleEventAttributes
     * @param sampleHashMap  sampleHashMap
     */
    public void appendEvent(Context context, SpecificEventAttributes sampleEventAttributes,
        Map<String, String> sampleHashMap) {
        // Only the attributes are checked on this path; the map goes to the forwarding method as
        // given.
        if (sampleEventAttributes.missingRequiredParam()) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }
        SpecificEventToDataPlatform.getInstance().sendSpecificEventToDataPlatform(context,
                sampleEventAttributes, sampleHashMap);
    }

    /**
     * isAllowedToAppendEvent
     *
     * @param context context
     * @param itemTypeId itemTypeId
     */
    public SpecificEventReceiveType isAllowedToAppendEvent(Context context, int itemTypeId) {
        // Passes false for the flag that the send path's check passes as true, and passes no
        // count. The receive type is returned as is, not reduced to allowed or not.
        return SpecificEventConfigManager.getInstance().couldBeCollected(context, itemTypeId, false);
    }

    /**
     * queryMaxCountOfDaily
     *
     * @param context context
     * @param itemTypeId itemTypeId
     */
    public int queryMaxCountOfDaily(Context context, int itemTypeId) {
        return SpecificEventConfigManager.getInstance().queryMaxCountBy(context, itemTypeId);
    }

    /**
     * queryRemainingCountOfDaily
     *
     * @param context context
     * @param itemTypeId itemTypeId
     */
    public int queryRemainingCountOfDaily(Context context, int itemTypeId) {
        return SpecificEventConfigManager.getInstance().queryRemainingCountBy(context, itemTypeId);
    }

    /**
     * reportMediaEvent
     *
     * @param context context
     * @param eventAttributes eventAttributes
     * @param eventContent eventContent
     * @param data data
     */
    public void reportMediaEvent(Context context, SpecificEventAttributes eventAttributes,
        SpecificEventContent eventContent, byte[] data) {
        // Unlike appendEvent, content is not required here, because the media util wraps it in
        // Optional and writes "{}" for its maps when it is null; data must be non-null.
        if (eventAttributes.missingRequiredParam() || data == null) {
            RunLog.w(TAG, "reportMediaEvent missingRequiredParam");
            return;
        }
        // The collection check and the upload both run inside this task. A new util per event is
        // fine, since the util keeps no instance state.
        SpecificEventHandlerUtil.getInstance().sendMsg(() -> {
            RunLog.d(TAG, "reportMediaEvent: " + eventAttributes.getItemTypeId() + " v: "
                + eventAttributes.getItemVersion());
            new SpecificMediaEventReportUtil().report(context, eventAttributes, eventContent, data);
        });
    }


    private SpecificEventReport() {
    }
}

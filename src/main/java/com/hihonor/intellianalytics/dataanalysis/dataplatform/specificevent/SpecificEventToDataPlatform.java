/*
 * Forwards specific events to a data platform content provider once the collection rules allow
 * them. Each public send method hands a task to SpecificEventHandlerUtil's sendMsg, so the log,
 * the check and the provider call run inside that task rather than directly in the caller. The
 * task asks SpecificEventConfigManager whether the item type may be collected. If the answer is
 * ALLOWED, the data is wrapped in a Parcelable and passed to ContentResolver.call in a Bundle
 * under the key "event". One shared instance comes from getInstance.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEvent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEventList;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SpecificEventToDataPlatform {
    private static final String TAG = "SP_E";

    public static class SpecificEventToDataPlatformHolder {
        /**
         * Created once, by JVM class initialization, the first time getInstance reaches the
         * holder.
         */
        private static SpecificEventToDataPlatform instance = new SpecificEventToDataPlatform();

        private SpecificEventToDataPlatformHolder() {
        }
    }

    public static SpecificEventToDataPlatform getInstance() {
        return SpecificEventToDataPlatformHolder.instance;
    }

    private SpecificEventToDataPlatform() {
    }

    /**
     * The method string picks the report kind ("specificEventReport" or
     * "specificEventListReport"). The Bundle returned by the provider is ignored. A
     * RuntimeException from parsing or the provider call is logged and swallowed, so a failed
     * report never reaches the posted task.
     */
    private void callDataPlatformProvider(Context context, String method, Parcelable parcelable) {
        try {
            Uri uri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle bundle = new Bundle();
            bundle.putParcelable("event", parcelable);
            context.getContentResolver().call(uri, method, null, bundle);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * Passes the item type id, the flag true and the event count to the config manager. Only
     * ALLOWED passes; any other receive type drops the event without a provider call.
     */
    private boolean isValidEvent(Context context, SpecificEventAttributes attributes, int intervalCount) {
        SpecificEventReceiveType result = SpecificEventConfigManager.getInstance().couldBeCollected(context,
                attributes.getItemTypeId(), true, intervalCount);
        return result == SpecificEventReceiveType.ALLOWED;
    }

    /**
     * Builds one SpecificEventItem per content, in the same order, from its specific map; an empty
     * list yields an empty list.
     */
    private List<SpecificEventItem> transformBy(List<SpecificEventContent> contentList) {
        // 1. 创建新的 List 用于存储结果
        List<SpecificEventItem> result = new ArrayList<>();

        // 2. 遍历原始 List 的每个元素
        for (SpecificEventContent element : contentList) {
            // 3. 对每个元素执行操作并将结果添加到新的 List 中
            result.add(new SpecificEventItem(element.getSpecificMap()));
        }

        // 4. 返回最终结果
        return result;
    }

    /**
     * sendReportDataToDataPlatform
     *
     * @param context context
     * @param sampleEventAttributes sampleEventAttributes
     * @param sampleContentList sampleContentList
     */
    public void sendSpecificEventListToDataPlatform(Context context,
                                                    SpecificEventAttributes sampleEventAttributes,
                                                    List<SpecificEventContent> sampleContentList) {
        SpecificEventHandlerUtil.getInstance().sendMsg(() -> {
            RunLog.d(TAG, "appendEventList: " + sampleEventAttributes.getItemTypeId()
                + ", v: " + sampleEventAttributes.getItemVersion());
            // The list size is the count checked against the config and is read inside the task,
            // not at call time. For example, five contents are checked with intervalCount 5, and
            // an empty list with 0.
            if (!isValidEvent(context, sampleEventAttributes, sampleContentList.size())) {
                return;
            }
            // Every content becomes an item in a single list event, so the whole batch goes
            // through one provider call.
            StandardSpecificEventList eventList = new StandardSpecificEventList(
                    sampleEventAttributes.getItemTypeId(),
                    sampleEventAttributes.getItemVersion(),
                    transformBy(sampleContentList));
            // Uses the list report method, unlike the single-event overloads.
            callDataPlatformProvider(context, "specificEventListReport", eventList);
        });
    }

    /**
     * sendReportDataToDataPlatform
     *
     * @param context context
     * @param sampleEventAttributes sampleEventAttributes
     * @param sampleContent sampleContent
     */
    public void sendSpecificEventToDataPlatform(Context context,
        SpecificEventAttributes sampleEventAttributes, SpecificEventContent sampleContent) {
        SpecificEventHandlerUtil.getInstance().sendMsg(() -> {
            RunLog.d(TAG, "append: " + sampleEventAttributes.getItemTypeId()
                + " v: " + sampleEventAttributes.getItemVersion());
            // A single event is always checked with a count of 1.
            if (!isValidEvent(context, sampleEventAttributes, 1)) {
                return;
            }
            StandardSpecificEvent event = new StandardSpecificEvent(
                    sampleEventAttributes.getItemTypeId(),
                    sampleEventAttributes.getItemVersion(), sampleContent);
            // Reported under the single-event method name with the content object as given.
            callDataPlatformProvider(context, "specificEventReport", event);
        });
    }

    /**
     * sendReportDataToDataPlatformByMap
     *
     * @param context context
     * @param sampleEventAttributes  sampleEventAttributes
     * @param sampleHashMap  sampleHashMap
     */
    public void sendSpecificEventToDataPlatform(Context context,
        SpecificEventAttributes sampleEventAttributes, Map<String, String> sampleHashMap) {
        SpecificEventHandlerUtil.getInstance().sendMsg(() -> {
            RunLog.d(TAG, "append: " + sampleEventAttributes.getItemTypeId()
                + " v: " + sampleEventAttributes.getItemVersion());
            if (!isValidEvent(context, sampleEventAttributes, 1)) {
                return;
            }
            // Builds the event straight from the caller's map, with no SpecificEventContent in
            // between; the map is read inside the task.
            StandardSpecificEvent event = new StandardSpecificEvent(
                    sampleEventAttributes.getItemTypeId(),
                    sampleEventAttributes.getItemVersion(), sampleHashMap);
            // Uses the same single-event method name as the content overload, so the provider
            // receives both forms under "specificEventReport".
            callDataPlatformProvider(context, "specificEventReport", event);
        });
    }
}

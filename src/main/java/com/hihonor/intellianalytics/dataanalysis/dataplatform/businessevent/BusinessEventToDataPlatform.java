/*
 * Packs validated business events into parcelable event objects and delivers them to the data
 * platform's content provider through ContentResolver.call. Both public send methods post a task
 * through AnalyzableDataHandlerUtil.sendMsg. Inside that task, the attributes' type id, version
 * and upload flag are combined with the content (after transformBy for lists) and passed to
 * sendToDataPlatform. sendToDataPlatform wraps the object in a Bundle under the key "event". The
 * instance is a holder-idiom singleton and keeps no state between calls.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBusinessEvent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBusinessEventList;
import com.hihonor.intellianalytics.dataanalysis.handler.AnalyzableDataHandlerUtil;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理上报事件到数据平台
 *
 */
public class BusinessEventToDataPlatform {

    private static final String TAG = "BusinessEventToDataPlatform";

    private BusinessEventToDataPlatform() {
    }

    /**
     * 获取单例实例
     *
     * @return BusinessEventToDataPlatform
     */
    public static BusinessEventToDataPlatform getInstance() {
        return BusinessEventToDataPlatformHolder.instance;
    }

    /**
     * BusinessEventToDataPlatform的单例持有者，利用了classloader的机制来保证初始化instance时只有一个线程
     */
    public static class BusinessEventToDataPlatformHolder {
        private static BusinessEventToDataPlatform instance = new BusinessEventToDataPlatform();

        private BusinessEventToDataPlatformHolder() {
        }
    }

    /**
     * The method name becomes the provider call's method, with a null arg and the payload in the
     * extras bundle. Any RuntimeException from the call is logged and swallowed, and the returned
     * Bundle is ignored, so callers never learn whether delivery succeeded.
     */
    private void sendToDataPlatform(Context context, String methodName, Parcelable eventData) {
        try {
            Uri dataPlatformProviderUri = Uri.parse("content://com.hihonor.awareness.dataplatform.dataPlatformProvider");
            Bundle bundle = new Bundle();
            bundle.putParcelable("event", eventData);
            context.getContentResolver().call(dataPlatformProviderUri, methodName, null, bundle);
        } catch (RuntimeException e) {
            RunLog.e(TAG, "call dataPlatformProvider exception: " + e.getClass().getSimpleName(), e);
        }
    }

    /**
     * Copies each content's common map and business map into a BusinessEventItem, keeping list
     * order; three contents yield three items in the same positions.
     */
    private List<BusinessEventItem> transformBy(List<BusinessContent> contentList) {
        List<BusinessEventItem> businessEventVOList = new ArrayList<>();
        for (BusinessContent businessContent : contentList) {
            BusinessEventItem businessEventVO = new BusinessEventItem(businessContent.getCommonMap(),
                businessContent.getBusinessMap());
            businessEventVOList.add(businessEventVO);
        }

        return businessEventVOList;
    }

    /**
     * 发送事件给数据平台
     *
     * @param context            context
     * @param businessAttributes 事件属性
     * @param businessContents   事件内容
     */
    public void sendBusinessEventListToDataPlatform(Context context, BusinessEventAttributes businessAttributes,
        List<BusinessContent> businessContents) {
        // Both the list conversion and the send run inside the posted task, so the contents list
        // is read when the task runs, not when this method is called. Any changes the caller makes
        // to the list before then are included.
        AnalyzableDataHandlerUtil.getInstance().sendMsg(() -> {
        RunLog.d(TAG, "appendEventList: " + businessAttributes.getItemTypeId() + ", v: " + businessAttributes.getItemVersion());

        StandardBusinessEventList standardBusinessEventList = new StandardBusinessEventList(
            businessAttributes.getItemTypeId(), businessAttributes.getItemVersion(),
            businessAttributes.isAllowedUpload(), transformBy(businessContents));

        sendToDataPlatform(context, "businessEventListReport", standardBusinessEventList);
        });
    }

    /**
     * 发送事件给数据平台
     *
     * @param context            context
     * @param businessAttributes 事件属性
     * @param businessContent    事件内容
     */
    public void sendBusinessEventToDataPlatform(Context context, BusinessEventAttributes businessAttributes,
        BusinessContent businessContent) {
        AnalyzableDataHandlerUtil.getInstance().sendMsg(() -> {
        RunLog.d(TAG, "appendEvent: " + businessAttributes.getItemTypeId() + ", v: " + businessAttributes.getItemVersion());

        // The single-event form wraps the BusinessContent itself rather than converting it to a
        // BusinessEventItem, and uses the provider method businessEventReport instead of
        // businessEventListReport.
        StandardBusinessEvent standardBusinessEvent = new StandardBusinessEvent(businessAttributes.getItemTypeId(),
            businessAttributes.getItemVersion(), businessAttributes.isAllowedUpload(), businessContent);

        sendToDataPlatform(context, "businessEventReport", standardBusinessEvent);
        });
    }
}

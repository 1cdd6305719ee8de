/*
 * Validates business event reports and forwards them to BusinessEventToDataPlatform, either as one
 * content item or as a list. A lazily created singleton is reached through getInstance. Each
 * append method first checks that the attributes carry their required parameters and that content
 * is present. If either check fails, it logs a warning and returns without sending anything.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.businessevent;

import android.content.Context;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.BusinessEventAttributes;
import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.List;

/**
 * 处理上报事件
 *
 */
public class BusinessEventReport {

    private static final String TAG = "BusinessEventReport";

    private BusinessEventReport() {
    }

    /**
     * 获取单例实例
     *
     * @return BusinessEventReport
     */
    public static BusinessEventReport getInstance() {
        // The holder class is loaded on first access, so the class loader creates the instance
        // once, without explicit locking.
        return BusinessEventReportHolder.instance;
    }

    /**
     * BusinessEventReport的单例持有者，利用了classloader的机制来保证初始化instance时只有一个线程
     */
    public static class BusinessEventReportHolder {
        private static BusinessEventReport instance = new BusinessEventReport();

        private BusinessEventReportHolder() {
        }
    }

    /**
     * 单条上报业务事件
     *
     * @param context            context
     * @param businessAttributes 业务自定义属性，不允许为null，缺少必需属性时数据会被丢弃，不会上报
     * @param businessContent    businessContent 事件内容，不允许为null
     */
    public void appendEvent(Context context, BusinessEventAttributes businessAttributes,
        BusinessContent businessContent) {
        // businessAttributes is used here before any other check, so callers must pass a non-null
        // value; an event missing required parameters is dropped, leaving only the warning log.
        if (businessAttributes.missingRequiredParam()) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }

        if (businessContent == null) {
            RunLog.w(TAG, "content is null");
            return;
        }

        // Hands off to the data-platform sender, which queues the actual provider call, so this
        // method returns before the event is delivered.
        BusinessEventToDataPlatform.getInstance().sendBusinessEventToDataPlatform(context, businessAttributes,
            businessContent);
    }

    /**
     * 多条上报业务事件
     *
     * @param context            context
     * @param businessAttributes 业务自定义属性，不允许为null，缺少必需属性时数据会被丢弃，不会上报
     * @param contentList        contentList 事件内容列表，不允许null或empty
     */
    public void appendEventList(Context context, BusinessEventAttributes businessAttributes,
        List<BusinessContent> contentList) {
        if (businessAttributes.missingRequiredParam()) {
            RunLog.w(TAG, "appendEvent missingRequiredParam");
            return;
        }

        // An empty list is treated like null, so no report with zero items is ever queued.
        if (contentList == null || contentList.isEmpty()) {
            RunLog.w(TAG, "contents is null or empty");
            return;
        }

        BusinessEventToDataPlatform.getInstance().sendBusinessEventListToDataPlatform(context, businessAttributes,
            contentList);
    }
}

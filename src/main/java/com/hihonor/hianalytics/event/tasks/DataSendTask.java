/*
 * Sends one batch of analytics events for a tag and type. run builds a SendRequest from the
 * events, scans the built events for their earliest and latest times, and then hands the request
 * to sendData. sendData serializes the request to JSON, encodes the bytes and passes them to the
 * processor along with the tag's upload URL. If reporting is disabled, the header is null or the
 * send does not succeed, the built events go to a ReportCacheTask on the TaskExecutor. Outcomes
 * are reported to the DataSendManager singleton, and minTime and maxTime are instance state that
 * run fills before sendData logs them.
 */
package com.hihonor.hianalytics.event.tasks;

import app.device.AnalyticsTask;
import app.device.AppConfig;
import app.device.BaseEvent;
import app.device.CharsetConstants;
import app.device.Event;
import com.hihonor.aipluginengine.personaltts.utils.LogUtil;
import app.device.ReportSwitch;
import app.device.RequestIds;
import com.hihonor.hianalytics.event.tasks.SendRequest;
import app.device.SendStatistics;
import app.device.TagConfig;
import executor.TaskExecutor;

import app.util.LogMasker;
import app.util.NumberUtils;
import app.util.PayloadEncoder;
import app.util.PreferenceUtils;
import app.util.TimeUtils;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DataSendTask implements AnalyticsTask {

    public Context context;

    public List<Event> events;

    public String type;

    public DataProcessor processor;

    public String tag;

    public String channel;

    public String requestId = "";

    public Map<String, String> extras;

    public boolean isNewMode = false;

    /**
     * Starts at Long.MAX_VALUE so the first non-negative event time replaces it; if no event has a
     * usable time, the log shows this value formatted.
     */
    public long minTime = Long.MAX_VALUE;

    /**
     * Starts at 0, so an unparseable time (-1) can never raise it.
     */
    public long maxTime = 0L;

    public DataSendTask(Context context, List<Event> events, String type, String tag, String channel, String requestId, Map<String, String> extras, boolean isNewMode) {
        this.context = context;
        this.events = events;
        this.type = type;
        // The processor is fetched once at construction, so every send by this task uses the same
        // instance.
        this.processor = SenderProvider.getProcessor();
        this.tag = tag;
        this.channel = channel;
        this.requestId = requestId;
        this.extras = extras;
        this.isNewMode = isNewMode;
    }

    @Override
    public void run() {
        int eventSize = events == null ? 0 : events.size();
        LogUtil.debug("DataSendTask", "begin to send event data type=" + type + ",tag=" + tag + ",eventSize=" + eventSize + ",reqID=" + requestId);
        int length;
        // Only "preins" batches with reporting enabled take this branch; an empty upload URL list
        // starts a UrlUploader before the request is built.
        if ("preins".equals(type) && ReportSwitch.isEnabled()) {
            String[] pathArray = AppConfig.getUploadUrls();
            DataSendManager.getInstance().markStatus(false, true, false, false);
            length = pathArray.length;
            if (0 == length) {
                // nothing configured yet, fetch it before sending
                LogUtil.warn("DataSendTask", "upload url now : " + type + " ,reqID:" + requestId);
                UrlUploader urlUploader = new UrlUploader(context);
                urlUploader.upload();
            }
        }
        SendRequest sendRequest = SendRequestBuilder.build(events, type, tag, channel, requestId, context, extras);
        Event[] dataArray = sendRequest.getEvents();
        // An empty built array returns after marking status, without queuing a ReportCacheTask, so
        // these events are not cached here.
        if (dataArray == null || 0 == dataArray.length) {
            LogUtil.error("DataSendTask", "data send result=failByData outOfDate,reqID=" + requestId + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventSize + ",isNewMode=" + isNewMode + ",appID=" + LogMasker.mask(TagConfig.getAppId(tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()));
            DataSendManager.getInstance().markStatus(true, false, false, false);
            return;
        }
        length = dataArray.length;
        int count = 0;
        // Each pass either records one event's time or, once count reaches length, makes the send
        // decision; e.g. times "100", "abc", "50" parse to 100, -1 and 50, giving maxTime 100 and
        // minTime 50.
        while (true) {
            if (count >= length) {
                // The reporting switch is checked only after the time scan, and the full built
                // array goes to the cache task.
                if (!ReportSwitch.isEnabled()) {
                    LogUtil.info("DataSendTask", "data send result=failByForbidReport null,reqID=" + requestId + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventSize + ",isNewMode=" + isNewMode + ",appID=" + LogMasker.mask(TagConfig.getAppId(tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()));
                    TaskExecutor.execute(new ReportCacheTask(context, dataArray, tag, type, requestId, extras, isNewMode));
                    return;
                }
                if (sendRequest.getHeader() != null) {
                    // Only a true result from sendData records success and returns; every other
                    // outcome falls through to the cache task below.
                    if (sendData(sendRequest, dataArray.length)) {
                        DataSendManager.getInstance().onEventsSent(tag, type, dataArray.length);
                        SendStatistics.getInstance().onSendSuccess(tag, type, requestId);
                        DataSendManager.getInstance().setLastSendSuccess(true);
                        return;
                    }
                } else {
                    LogUtil.info("DataSendTask", "data send result=failByHeadData null,reqID=" + requestId + ",dataLen=" + dataArray.length + ",tag=" + tag + ",type=" + type + ",eventSize=" + eventSize + ",isNewMode=" + isNewMode + ",appID=" + LogMasker.mask(TagConfig.getAppId(tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()));
                }
                // sending did not succeed, keep the events for a later attempt
                TaskExecutor.execute(new ReportCacheTask(context, dataArray, tag, type, requestId, extras, isNewMode));
                return;
            }
            // track the time range covered by the events being sent
            BaseEvent event = dataArray[count];
            long time = -1L;
            if (event != null) {
                // An unparseable time falls back to -1, and so does a null event.
                time = NumberUtils.parseLong(event.getTime(), -1L);
            }
            if (time > maxTime) {
                maxTime = time;
            }
            // The non-negative check keeps the -1 fallback out of minTime; maxTime needs no guard
            // because -1 never exceeds its start of 0.
            if (time >= 0 && time < minTime) {
                minTime = time;
            }
            ++count;
        }
    }

    /**
     * Returns true only when the processor's result pair has true as its first element; dataLen is
     * used only in log messages.
     */
    public final boolean sendData(SendRequest sendRequest, int dataLen) {
        int eventSize = this.events == null ? 0 : this.events.size();
        JSONObject dataObject = sendRequest.toJson();
        if (dataObject == null) {
            LogUtil.info("DataSendTask", "data send result=failByJson,reqID=" + this.requestId + ",dataLen=" + dataLen + ",tag=" + this.tag + ",type=" + this.type + ",eventSize=" + eventSize + ",isNewMode=" + isNewMode + ",appID=" + LogMasker.mask(TagConfig.getAppId(this.tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()));
            return false;
        }
        String message = dataObject.toString();
        String reqUrl = TagConfig.getUploadUrl(this.tag, this.type);
        String desc = null;
        // desc is logged as "null" when the stats collector has no element for this tag and type.
        StatsCollector.TagTypeElement element = DataSendManager.getInstance().stats.collector.getElement(this.tag, this.type);
        if (element != null) {
            desc = element.toDebugString();
        }
        int messageSize = 0;
        try {
            byte[] messageBytes = message.getBytes(CharsetConstants.DEFAULT_CHARSET);
            byte[] data = PayloadEncoder.encode(messageBytes);
            messageSize = data.length;
            // The composed request ID is stored before processData runs, so it is written even
            // when the send then fails.
            PreferenceUtils.put("global_v2", "request_id", RequestIds.compose(this.tag, this.type, this.requestId));
            Pair sendResult = this.processor.processData(data, reqUrl, this.tag, this.type);
            LogUtil.info("DataSendTask", "data send result=" + sendResult.first + ",resultCode=" + sendResult.second + ",reqID=" + this.requestId + ",dataLen=" + dataLen + ",tag=" + this.tag + ",type=" + this.type + ",eventSize=" + eventSize + ",minTime=" + TimeUtils.format(minTime) + ",maxTime=" + TimeUtils.format(maxTime) + ",isNewMode=" + isNewMode + ",bodySize=" + messageSize + ",url=" + reqUrl +
                    ",appID=" + LogMasker.mask(TagConfig.getAppId(this.tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()) + ",desc=" + desc);
            // The raw Pair's first value is cast and unboxed; a non-Boolean value or a null
            // throws, and the catch below turns that into a false result.
            return (Boolean) sendResult.first;
        } catch (Throwable ex) {
            LogUtil.info("DataSendTask", "data send result=failByException(" + ex.getClass().getName() + "),reqID=" + this.requestId + ",dataLen=" + dataLen + ",tag=" + this.tag + ",type=" + this.type + ",eventSize=" + eventSize + ",minTime=" + TimeUtils.format(minTime) + ",maxTime=" + TimeUtils.format(maxTime) + ",isNewMode=" + isNewMode + ",bodySize=" + messageSize + ",url=" + reqUrl +
                    ",appID=" + LogMasker.mask(TagConfig.getAppId(this.tag)) + ",globalAppID=" + LogMasker.mask(AppConfig.getGlobalAppId()) + ",desc=" + desc);
            // Only the exception path sets the fourth status flag; a JSON failure or a false
            // result leaves the status unchanged.
            DataSendManager.getInstance().markStatus(false, false, false, true);
        }

        return false;
    }
}

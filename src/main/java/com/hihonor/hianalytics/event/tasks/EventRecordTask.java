/*
 * Records one analytics event into local storage and decides whether that record should start an
 * upload. A constructor fixes the tag, id, content, time and type, and fetches a sign only for
 * "oper" events that ConfigChecker enables. run then calls recordEvent, which prepares the event
 * store and checks whether the "stat_v2_1" cache is full. It encrypts and saves the event when
 * allowed, then follows one of four outcomes: cache full, report-all, single-tag report or normal
 * record. Each outcome writes one log line built from the same set of measurements.
 */
package com.hihonor.hianalytics.event.tasks;

import analytics.config.ReportTrigger;

import app.device.AnalyticsTask;
import app.device.AppConfig;
import app.device.ConfigChecker;
import app.device.EncryptUtil;
import app.device.EventRecord;
import logging.Logger2;
import app.device.KeyManager;
import app.device.ReportConfig;
import app.device.SignManager;
import app.device.SignResult;

import common.LegacyEventStore;
import common.ModePageWrapper;
import common.NewModeEventStore;
import common.TimeUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import java.util.LinkedHashMap;

public class EventRecordTask implements AnalyticsTask {
    public Context context;
    public String eventId;
    /**
     * Left null unless a constructor finds the "oper" type enabled for the tag; recordEvent passes
     * it to the saved record as is.
     */
    public String eventSign;
    /**
     * Boxed so it can stay null, in which case recordEvent stores null instead of the text "true"
     * or "false".
     */
    public Boolean isEncrypted;
    public String eventTag = null;
    public String eventContent = null;
    /**
     * No constructor sets appId or isNewMode. A caller must assign these public fields before run,
     * or the record is saved with a null app id into the legacy store.
     */
    public String appId = null;
    public long eventTime = 0;
    public String eventType = "oper";
    public boolean isNewMode = false;

    public EventRecordTask(Context context, String tag, String id, String content, long time) {
        this.context = context;
        this.eventTag = tag;
        this.eventId = id;
        this.eventContent = content;
        this.eventType = "oper";
        this.eventTime = time;
        // Only when this check passes are eventSign and isEncrypted filled; otherwise both stay
        // null.
        if (ConfigChecker.isEnabled(tag, "oper")) {
            SignResult signResult = SignManager.getInstance().getSignResult(tag, time);
            this.eventSign = signResult.getSign();
            this.isEncrypted = signResult.isEncrypted();
        }
    }

    public EventRecordTask(Context context, String tag, int type, String id, String content, long time) {
        this.context = context;
        this.eventTag = tag;
        this.eventId = id;
        this.eventContent = content;
        // type 1 maps to "maint", 2 to "preins" and 3 to "diffprivacy". Every other value, such as
        // 0 or 7, falls back to "oper", which is the only case that may fetch a sign.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    this.eventType = "oper";
                    if (ConfigChecker.isEnabled(tag, "oper")) {
                        SignResult signResult = SignManager.getInstance().getSignResult(tag, time);
                        this.eventSign = signResult.getSign();
                        this.isEncrypted = signResult.isEncrypted();
                    }
                } else {
                    this.eventType = "diffprivacy";
                }
            } else {
                this.eventType = "preins";
            }
        } else {
            this.eventType = "maint";
        }
        this.eventTime = time;
    }

    /**
     * Counts UTF-16 chars of the plain content, not bytes, and gives 0 for null; it is used only
     * in log lines.
     */
    public final int getContentSize() {
        String content = this.eventContent;
        if (content == null) {
            return 0;
        }
        return content.length();
    }

    @SuppressLint("ApplySharedPref")
    public final void recordEvent() {
        long startTime = TimeUtil.currentTimeMillis();
        // In new mode the global mode flag is set and both stores are prepared; the legacy store
        // is prepared in every case.
        if (this.isNewMode) {
            AppConfig.setNewMode(true);
            NewModeEventStore.prepare("stat_v2_1");
        }
        LegacyEventStore.prepare("stat_v2_1");
        // These limits are read for the threshold test and the log lines. cacheLimitSize is only
        // logged here, because the cache test reads the limit again inside getCacheStat.
        int reportLimitSize = ReportConfig.getReportLimitSize(this.eventTag, this.eventType);
        int reportLimitNum = AppConfig.getReportLimitNum();
        int cacheLimitSize = AppConfig.getCacheLimitSize();
        // first tells whether the cache is full; second is a length reported by the store and is
        // only logged, as actLen.
        Pair<Boolean, Long> cacheStat = getCacheStat();
        boolean isCacheFull = cacheStat.first.booleanValue();
        long actualLength = cacheStat.second.longValue();
        boolean isSdkTag = "hianalytics_sdk_tag".equals(this.eventTag);
        // These stay 0 when the event is not saved, so a cache-full log for a non-SDK tag shows
        // zero lengths and count.
        long eventLength = 0;
        long encryptTime = 0;
        int eventNum = 0;
        int encryptLength = 0;
        // The SDK's own events are still stored when the cache is full
        if (!isCacheFull || isSdkTag) {
            EventRecord eventRecord = new EventRecord();
            eventRecord.setEventId(this.eventId);
            long encryptStart = TimeUtil.currentTimeMillis();
            // A failed encryption is counted but does not stop the save; the record keeps whatever
            // text the result carries in second.
            Pair<Boolean, String> encryptResult = EncryptUtil.encrypt(this.eventContent, KeyManager.getInstance().getKey());
            encryptTime = TimeUtil.currentTimeMillis() - encryptStart;
            if (!encryptResult.first.booleanValue()) {
                EventStatRecorder.getInstance().recordEncryptFail(this.eventTag, this.eventType, this.eventId);
            }
            eventRecord.setContent(encryptResult.second);
            eventRecord.setTag(this.eventTag);
            eventRecord.setType(this.eventType);
            eventRecord.setEventTime(String.valueOf(this.eventTime));
            eventRecord.setSign(this.eventSign);
            eventRecord.setEncrypted(this.isEncrypted == null ? null : this.isEncrypted + "");
            eventRecord.setAppId(this.appId);
            // save returns the stored length and the event count, which the threshold test below
            // compares with the limits.
            Pair<Long, Integer> saveResult = eventRecord.save(this.isNewMode);
            eventLength = saveResult.first.longValue();
            eventNum = saveResult.second.intValue();
            // encryptLength is the char length of the stored content and is used for the log only.
            if (eventRecord.getContent() != null) {
                encryptLength = eventRecord.getContent().length();
            }
        }
        if (isCacheFull) {
            // For an SDK-tag event, or when ModePageWrapper is off, a full cache only logs.
            // Otherwise an inner event naming the target tag, type and id is reported, the
            // cache-full stat is kept, and a report of all tags is triggered with empty tag and
            // type.
            if (!isSdkTag && ModePageWrapper.isEnabled()) {
                LinkedHashMap<String, String> baseParams = InnerEventReporter.getInstance().getBaseParams();
                baseParams.put("targetEventTag", this.eventTag);
                baseParams.put("targetEventType", this.eventType);
                baseParams.put("targetEventId", this.eventId);
                InnerEventReporter.getInstance().report("883501010002", baseParams);
                EventStatRecorder.getInstance().recordCacheFull(this.eventTag, this.eventType);
                ReportTrigger.trigger("", "", this.isNewMode, true, "record");
            }
            StringBuilder sb = new StringBuilder();
            sb.append("recordEvent haReachMaxLimitedSize eventId=");
            sb.append(this.eventId);
            sb.append(",type=");
            sb.append(this.eventType);
            sb.append(",eventTime=");
            sb.append(TimeUtil.format(this.eventTime));
            sb.append(",tag=");
            sb.append(this.eventTag);
            sb.append(",isNewMode=");
            sb.append(this.isNewMode);
            sb.append(",contentSize=");
            sb.append(getContentSize());
            sb.append(",eventLength=");
            sb.append(eventLength);
            sb.append(",encryptLen=");
            sb.append(encryptLength);
            sb.append(",actLen=");
            sb.append(actualLength);
            sb.append(",eventNum=");
            sb.append(eventNum);
            sb.append(",reportLimitSize=");
            sb.append(reportLimitSize);
            sb.append(",cacheLimitSize=");
            sb.append(cacheLimitSize);
            sb.append(",reportLimitNum=");
            sb.append(reportLimitNum);
            sb.append(",encTime=");
            sb.append(encryptTime);
            sb.append(",taskTime=");
            sb.append(TimeUtil.currentTimeMillis() - startTime);
            Logger2.info("EventRecordTask", sb.toString());
            // Returning here skips the report-all and threshold checks entirely, even for an
            // SDK-tag event that was saved.
            return;
        }
        // When reportAllIfNeeded returns true, the per-tag thresholds are not checked and only the
        // report-all log line follows.
        if (!HaInnerStateMonitor.reportAllIfNeeded(this.isNewMode, false, false)) {
            // reportLimitSize is in units of 1024 bytes and is multiplied as a long, so the
            // product cannot overflow int. With a limit of 100, an eventLength of 102401 triggers
            // and 102400 does not. With reportLimitNum 200, the count test fires from the 200th
            // event on.
            if (eventLength > reportLimitSize * 1024L || eventNum >= reportLimitNum) {
                StringBuilder sb = new StringBuilder();
                sb.append("recordEvent haExecuteSingleTagReport eventId=");
                sb.append(this.eventId);
                sb.append(",type=");
                sb.append(this.eventType);
                sb.append(",eventTime=");
                sb.append(TimeUtil.format(this.eventTime));
                sb.append(",tag=");
                sb.append(this.eventTag);
                sb.append(",isNewMode=");
                sb.append(this.isNewMode);
                sb.append(",contentSize=");
                sb.append(getContentSize());
                sb.append(",eventLength=");
                sb.append(eventLength);
                sb.append(",encryptLen=");
                sb.append(encryptLength);
                sb.append(",actLen=");
                sb.append(actualLength);
                sb.append(",eventNum=");
                sb.append(eventNum);
                sb.append(",reportLimitSize=");
                sb.append(reportLimitSize);
                sb.append(",cacheLimitSize=");
                sb.append(cacheLimitSize);
                sb.append(",reportLimitNum=");
                sb.append(reportLimitNum);
                sb.append(",encTime=");
                sb.append(encryptTime);
                sb.append(",taskTime=");
                sb.append(TimeUtil.currentTimeMillis() - startTime);
                Logger2.info("EventRecordTask", sb.toString());
                // Unlike the cache-full path, this upload is limited to this event's tag and type.
                ReportTrigger.trigger(this.eventTag, this.eventType, this.isNewMode, true, "recordTag");
                return;
            }
            // Neither limit is reached, so the event stays cached and only a log line is written.
            StringBuilder sb = new StringBuilder();
            sb.append("recordEvent haNormalRecord eventId=");
            sb.append(this.eventId);
            sb.append(",type=");
            sb.append(this.eventType);
            sb.append(",eventTime=");
            sb.append(TimeUtil.format(this.eventTime));
            sb.append(",tag=");
            sb.append(this.eventTag);
            sb.append(",isNewMode=");
            sb.append(this.isNewMode);
            sb.append(",contentSize=");
            sb.append(getContentSize());
            sb.append(",eventLength=");
            sb.append(eventLength);
            sb.append(",encryptLen=");
            sb.append(encryptLength);
            sb.append(",actLen=");
            sb.append(actualLength);
            sb.append(",eventNum=");
            sb.append(eventNum);
            sb.append(",reportLimitSize=");
            sb.append(reportLimitSize);
            sb.append(",cacheLimitSize=");
            sb.append(cacheLimitSize);
            sb.append(",reportLimitNum=");
            sb.append(reportLimitNum);
            sb.append(",encTime=");
            sb.append(encryptTime);
            sb.append(",taskTime=");
            sb.append(TimeUtil.currentTimeMillis() - startTime);
            Logger2.info("EventRecordTask", sb.toString());
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("recordEvent haExecuteTimeReportAll eventId=");
        sb.append(this.eventId);
        sb.append(",type=");
        sb.append(this.eventType);
        sb.append(",eventTime=");
        sb.append(TimeUtil.format(this.eventTime));
        sb.append(",tag=");
        sb.append(this.eventTag);
        sb.append(",isNewMode=");
        sb.append(this.isNewMode);
        sb.append(",contentSize=");
        sb.append(getContentSize());
        sb.append(",eventLength=");
        sb.append(eventLength);
        sb.append(",encryptLen=");
        sb.append(encryptLength);
        sb.append(",actLen=");
        sb.append(actualLength);
        sb.append(",eventNum=");
        sb.append(eventNum);
        sb.append(",reportLimitSize=");
        sb.append(reportLimitSize);
        sb.append(",cacheLimitSize=");
        sb.append(cacheLimitSize);
        sb.append(",reportLimitNum=");
        sb.append(reportLimitNum);
        sb.append(",encTime=");
        sb.append(encryptTime);
        sb.append(",taskTime=");
        sb.append(TimeUtil.currentTimeMillis() - startTime);
        Logger2.info("EventRecordTask", sb.toString());
    }

    public final Pair<Boolean, Long> getCacheStat() {
        // The configured cache limit is in units of 1048576 bytes; for example, 5 gives 5242880
        // bytes.
        int cacheLimitBytes = AppConfig.getCacheLimitSize() * 1048576;
        // The store checked here must be the one recordEvent saves into, so both choose it by the
        // same isNewMode flag.
        if (this.isNewMode) {
            return NewModeEventStore.checkCacheFull(this.context, "stat_v2_1", cacheLimitBytes);
        }
        return LegacyEventStore.checkCacheFull(this.context, "stat_v2_1", cacheLimitBytes);
    }

    @Override
    public void run() {
        // All storage, encryption and trigger work happens on whichever thread executes this task;
        // the constructors only gather values and the sign.
        recordEvent();
    }
}

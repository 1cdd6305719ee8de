/*
 * Keeps in-memory counters for an analytics event pipeline, grouped into stat sets for events, log
 * reports, backups, network sends, miscellaneous failures, per-event references and per tag/type
 * sends. Each set extends BaseStat, which turns its counters into a JSON object with short keys
 * and back again. BaseStat also wraps both directions in string helpers that log failures and
 * swallow them. Counters are raised through synchronized methods on the owning object, so each set
 * acts as its own lock. Two sets hold maps whose entries are created on first lookup by a derived
 * key and then shared with callers, and needsFlush lets some sets adjust their counters when
 * called with reason 2.
 */
package com.hihonor.hianalytics.event.tasks;

import com.hihonor.aipluginengine.personaltts.utils.LogUtil;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one instance of each stat set. The references are final, so a caller can keep them, but
 * the counters inside keep changing.
 */
public class StatsCollector {
    public final EventStat eventStat = new EventStat();
    public final ReportStat reportStat = new ReportStat();
    public final BackupStat backupStat = new BackupStat();
    public final NetSendStat netSendStat = new NetSendStat();
    public final OtherStat otherStat = new OtherStat();
    public final EventSortStat eventSortStat = new EventSortStat();
    public final TagTypeStat tagTypeStat = new TagTypeStat();

    /**
     * The send statistics of one tag and type, created on first use.
     */
    public TagTypeElement getElement(String tag, String type) {
        // Delegates to tagTypeStat, so repeated calls with the same tag and type return the same
        // shared element, whose counters callers then raise in place.
        return tagTypeStat.getTagTypeElement(tag, type);
    }

    /**
     * 事件统计
     */
    public static class EventStat extends BaseStat {
        /**
         * Raised by incTotalCount and also by addUploadLogCount, so it includes upload-log events.
         */
        public long eventTotalCount = 0;
        public long eventUploadLogCount = 0;
        public long eventPicCount = 0;
        public long eventOtherCount = 0;
        public long eventMsgCount = 0;
        public long eventExcCount = 0;
        public long eventExcInnerCount = 0;
        public long eventStorageCount = 0;
        public long eventStorageErrCount = 0;
        public long eventStorageInterCount = 0;
        public long eventCacheCount = 0;
        public long eventErrCount = 0;
        public long eventSyncAsyncCount = 0;
        public long eventIv2ReadCount = 0;
        public long eventFileReadCount = 0;
        public long eventAutoUpdateCount = 0;
        public long eventDbCount = 0;
        public long eventSaveCount = 0;
        public long eventSaveFailCount = 0;
        public long eventSendErrCount = 0;

        public synchronized void incEventIv2ReadCount() {
            eventIv2ReadCount++;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            // Every counter is written, even when zero, so the object always carries all twenty
            // keys.
            JSONObject json = new JSONObject();
            json.put("etc", eventTotalCount);
            json.put("ulc", eventUploadLogCount);
            json.put("epic", eventPicCount);
            json.put("eoc", eventOtherCount);
            json.put("emc", eventMsgCount);
            json.put("eexc", eventExcCount);
            json.put("eexic", eventExcInnerCount);
            json.put("estc", eventStorageCount);
            json.put("estec", eventStorageErrCount);
            json.put("estic", eventStorageInterCount);
            json.put("ecc", eventCacheCount);
            json.put("esac", eventSyncAsyncCount);
            json.put("efrc", eventFileReadCount);
            json.put("eauc", eventAutoUpdateCount);
            json.put("eiv2rc", eventIv2ReadCount);
            json.put("edc", eventDbCount);
            json.put("esc", eventSaveCount);
            json.put("esfc", eventSaveFailCount);
            json.put("eec", eventErrCount);
            json.put("esec", eventSendErrCount);
            return json;
        }

        @Override
        public String getStatTag() {
            return "EventStat";
        }

        public synchronized void incTotalCount() {
            eventTotalCount++;
        }

        public synchronized void incErrCount() {
            eventErrCount++;
        }

        @Override
        public void fromJson(JSONObject json) {
            // A null object leaves the counters untouched. Otherwise every field is overwritten,
            // and a key that is missing or holds no number resets its counter to 0 instead of
            // keeping the old value.
            if (json == null) {
                return;
            }
            eventTotalCount = json.optLong("etc", 0L);
            eventUploadLogCount = json.optLong("ulc", 0L);
            eventPicCount = json.optLong("epic", 0L);
            eventOtherCount = json.optLong("eoc", 0L);
            eventMsgCount = json.optLong("emc", 0L);
            eventExcCount = json.optLong("eexc", 0L);
            eventExcInnerCount = json.optLong("eexic", 0L);
            eventStorageCount = json.optLong("estc", 0L);
            eventStorageErrCount = json.optLong("estec", 0L);
            eventStorageInterCount = json.optLong("estic", 0L);
            eventCacheCount = json.optLong("ecc", 0L);
            eventSyncAsyncCount = json.optLong("esac", 0L);
            eventFileReadCount = json.optLong("efrc", 0L);
            eventAutoUpdateCount = json.optLong("eauc", 0L);
            eventIv2ReadCount = json.optLong("eiv2rc", 0L);
            eventDbCount = json.optLong("edc", 0L);
            eventSaveCount = json.optLong("esc", 0L);
            eventSaveFailCount = json.optLong("esfc", 0L);
            eventErrCount = json.optLong("eec", 0L);
            eventSendErrCount = json.optLong("esec", 0L);
        }

        /**
         * Adds the same count to both the upload-log counter and the total counter. For example,
         * count 3 with both at 10 leaves both at 13, and a negative count lowers both.
         */
        public synchronized void addUploadLogCount(int count) {
            eventUploadLogCount += count;
            eventTotalCount += count;
        }

        /**
         * Exactly one of the two counters moves on each call.
         */
        public synchronized void countSave(boolean isSuccess) {
            if (isSuccess) {
                eventSaveCount++;
            } else {
                eventSaveFailCount++;
            }
        }

        /**
         * Adds a whole batch size at once rather than one per call.
         */
        public synchronized void addSendErrCount(int count) {
            eventSendErrCount += count;
        }

        public synchronized void incDbCount() {
            eventDbCount++;
        }

        @Override
        public boolean needsFlush(int length, int reason) {
            // Takes the same monitor as the synchronized inc methods, so the compare and the clamp
            // cannot interleave with a concurrent increment.
            synchronized (this) {
                // save count is capped at the total count
                if (reason == 2 && eventSaveCount > eventTotalCount) {
                    // For example, save 12 with total 10 sets save to 10 and returns true. Save 8
                    // with total 10, or any reason other than 2, returns false with no change, and
                    // length plays no part.
                    eventSaveCount = eventTotalCount;
                    return true;
                }
                return false;
            }
        }
    }
    /**
     * 日志上传统计
     */
    public static class ReportStat extends BaseStat {
        public long reportTotalCount = 0;
        public long reportLogCount = 0;
        public long reportSyncCount = 0;
        public long reportPicCount = 0;
        public long reportNoFileCount = 0;
        public long reportTimeCount = 0;
        public long reportNoMsgCount = 0;
        public long reportAsyncCount = 0;
        public long reportTimeoutNotDoneCount = 0;
        public long reportTimeoutCount = 0;
        public long reportTimeSumCount = 0;

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("rtc", reportTotalCount);
            json.put("rlc", reportLogCount);
            json.put("rsc", reportSyncCount);
            json.put("rpic", reportPicCount);
            json.put("rnfc", reportNoFileCount);
            json.put("rtmc", reportTimeCount);
            json.put("rnmc", reportNoMsgCount);
            json.put("rasc", reportAsyncCount);
            json.put("rtfndc", reportTimeoutNotDoneCount);
            json.put("rtfc", reportTimeoutCount);
            json.put("rtsc", reportTimeSumCount);
            return json;
        }

        @Override
        public String getStatTag() {
            return "ReportStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // As in the other sets, a key absent from the object resets its counter to 0 rather
            // than keeping it.
            reportTotalCount = json.optLong("rtc", 0L);
            reportLogCount = json.optLong("rlc", 0L);
            reportSyncCount = json.optLong("rsc", 0L);
            reportPicCount = json.optLong("rpic", 0L);
            reportNoFileCount = json.optLong("rnfc", 0L);
            reportTimeCount = json.optLong("rtmc", 0L);
            reportNoMsgCount = json.optLong("rnmc", 0L);
            reportAsyncCount = json.optLong("rasc", 0L);
            reportTimeoutNotDoneCount = json.optLong("rtfndc", 0L);
            reportTimeoutCount = json.optLong("rtfc", 0L);
            reportTimeSumCount = json.optLong("rtsc", 0L);
        }

        public synchronized void incTimeCount() {
            reportTimeCount++;
        }

        public synchronized void incNoMsgCount() {
            reportNoMsgCount++;
        }

        /**
         * Adds count to both the log counter and the total counter, so the total includes logs.
         * For example, adding 5 to a log count of 2 and a total of 7 gives 7 and 12.
         */
        public synchronized void addLogCount(int count) {
            reportLogCount += count;
            reportTotalCount += count;
        }
    }
    /**
     * 备份统计
     */
    public static class BackupStat extends BaseStat {
        public long backupTotalCount = 0;
        public long backupFileSendCount = 0;
        public long backupOpCount = 0;
        public long backupSuccessRetryCount = 0;
        public long backupFileCrcCount = 0;
        public long backupAsyncFailCount = 0;
        public long backupOnceCount = 0;
        public long backupJsonErrCount = 0;
        public long backupOtherCount = 0;

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("btc", backupTotalCount);
            json.put("bfsc", backupFileSendCount);
            json.put("boc", backupOpCount);
            json.put("bssrc", backupSuccessRetryCount);
            json.put("bfscrc", backupFileCrcCount);
            json.put("basfc", backupAsyncFailCount);
            json.put("basonc", backupOnceCount);
            json.put("basjec", backupJsonErrCount);
            json.put("basoc", backupOtherCount);
            return json;
        }

        @Override
        public String getStatTag() {
            return "BackupStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // Overwrites all nine counters, with 0 for any key the object lacks.
            backupTotalCount = json.optLong("btc", 0L);
            backupFileSendCount = json.optLong("bfsc", 0L);
            backupOpCount = json.optLong("boc", 0L);
            backupSuccessRetryCount = json.optLong("bssrc", 0L);
            backupFileCrcCount = json.optLong("bfscrc", 0L);
            backupAsyncFailCount = json.optLong("basfc", 0L);
            backupOnceCount = json.optLong("basonc", 0L);
            backupJsonErrCount = json.optLong("basjec", 0L);
            backupOtherCount = json.optLong("basoc", 0L);
        }

        public synchronized void incBackupTotalCount() {
            backupTotalCount++;
        }

        public synchronized void incFileSendCount() {
            backupFileSendCount++;
        }

        public synchronized void incBackupOpCount() {
            backupOpCount++;
        }

        public synchronized void incSuccessRetryCount() {
            backupSuccessRetryCount++;
        }

        public synchronized void incFileCrcCount() {
            backupFileCrcCount++;
        }

        public synchronized void incAsyncFailCount() {
            backupAsyncFailCount++;
        }

        public synchronized void incOnceCount() {
            backupOnceCount++;
        }

        public synchronized void incJsonErrCount() {
            backupJsonErrCount++;
        }

        public synchronized void incOtherCount() {
            backupOtherCount++;
        }
    }
    /**
     * 网络上传统计
     */
    public static class NetSendStat extends BaseStat {
        public long netTotalCount = 0L;
        public long netNoDataSendCount = 0L;
        public long netPicCount = 0L;
        public long netNoUploadCount = 0L;
        public long netErrorCount = 0L;
        public long net200Count = 0L;
        public long net2xxCount = 0L;
        public long net3xxCount = 0L;
        public long net4xxCount = 0L;
        public long net5xxCount = 0L;
        public long netOtherCodeCount = 0L;

        public synchronized void incNoDataSendCount() {
            netNoDataSendCount++;
        }

        public synchronized void incPicCount() {
            netPicCount++;
        }

        public synchronized void incNoUploadCount() {
            netNoUploadCount++;
        }

        public synchronized void incErrorCount() {
            netErrorCount++;
        }

        public synchronized void incTotalCount() {
            netTotalCount++;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("ntc", netTotalCount);
            json.put("nndsc", netNoDataSendCount);
            json.put("npic", netPicCount);
            json.put("nnuc", netNoUploadCount);
            json.put("nefc", netErrorCount);
            // net200Count is stored under its own key, separate from the 2xx bucket.
            json.put("nsc", net200Count);
            json.put("nfi2c", net2xxCount);
            json.put("nfi3c", net3xxCount);
            json.put("nfi4c", net4xxCount);
            json.put("nfi5c", net5xxCount);
            json.put("nfioc", netOtherCodeCount);
            return json;
        }

        @Override
        public String getStatTag() {
            return "NetSendStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            netTotalCount = json.optLong("ntc", 0L);
            netNoDataSendCount = json.optLong("nndsc", 0L);
            netPicCount = json.optLong("npic", 0L);
            netNoUploadCount = json.optLong("nnuc", 0L);
            netErrorCount = json.optLong("nefc", 0L);
            net200Count = json.optLong("nsc", 0L);
            net2xxCount = json.optLong("nfi2c", 0L);
            net3xxCount = json.optLong("nfi3c", 0L);
            net4xxCount = json.optLong("nfi4c", 0L);
            net5xxCount = json.optLong("nfi5c", 0L);
            netOtherCodeCount = json.optLong("nfioc", 0L);
        }

        public synchronized void recordStatusCode(int code) {
            // Because 200 has its own bucket, the 2xx bucket covers only 201 to 299. For example,
            // 204 goes to net2xxCount, 302 to net3xxCount, 404 to net4xxCount and 503 to
            // net5xxCount, while 0, 100, 600 and negative codes fall to netOtherCodeCount.
            if (code == 200) {
                net200Count++;
            } else if ((200 < code) && (code < 300)) {
                net2xxCount++;
            } else if ((300 <= code) && (code < 400)) {
                net3xxCount++;
            } else if ((400 <= code) && (code < 500)) {
                net4xxCount++;
            } else if ((500 <= code) && (code < 600)) {
                net5xxCount++;
            } else {
                netOtherCodeCount++;
            }
        }

        @Override
        public boolean needsFlush(int length, int reason) {
            synchronized (this) {
                // With reason 2, the six bucket counters are summed into netTotalCount and true is
                // returned. The buckets are not cleared, so a second call adds them again: total
                // 10 with a 200-count of 3 and a 4xx-count of 1 gives 14, then 18 on the next
                // call.
                if (reason == 2) {
                    netTotalCount += (
                            net200Count + net2xxCount + net3xxCount + net4xxCount +
                                    net5xxCount + netOtherCodeCount);
                    return true;
                }
                return false;
            }
        }
    }
    /**
     * 其它统计
     */
    public static class OtherStat extends BaseStat {
        public long otherAsyncSendCount = 0L;
        public long otherEventFailCount = 0L;
        public long otherEventAsyncFailCount = 0L;
        public long otherEventKeyCount = 0L;
        public long otherDropCount = 0L;
        public long otherDataRefCount = 0L;
        public long otherDataKeyCount = 0L;
        public long otherDataUpdateCount = 0L;
        public long otherDataInvalidCount = 0L;

        public synchronized void incAsyncSendCount() {
            otherAsyncSendCount++;
        }
        public synchronized void incEventFailCount() {
            otherEventFailCount++;
        }

        public synchronized void incEventKeyCount() {
            otherEventKeyCount++;
        }

        public synchronized void incDropCount() {
            otherDropCount++;
        }

        public synchronized void incDataKeyCount() {
            otherDataKeyCount++;
        }

        public synchronized void incDataInvalidCount() {
            otherDataInvalidCount++;
        }

        @Override
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("oasc", otherAsyncSendCount);
            json.put("oefc", otherEventFailCount);
            json.put("oeatsfc", otherEventAsyncFailCount);
            json.put("oekfc", otherEventKeyCount);
            json.put("odfc", otherDropCount);
            json.put("odatrfc", otherDataRefCount);
            json.put("odkfc", otherDataKeyCount);
            json.put("odudfc", otherDataUpdateCount);
            json.put("odivcfc", otherDataInvalidCount);
            return json;
        }

        @Override
        public String getStatTag() {
            return "OtherStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            otherAsyncSendCount = json.optLong("oasc", 0L);
            otherEventFailCount = json.optLong("oefc", 0L);
            otherEventAsyncFailCount = json.optLong("oeatsfc", 0L);
            otherEventKeyCount = json.optLong("oekfc", 0L);
            otherDropCount = json.optLong("odfc", 0L);
            otherDataRefCount = json.optLong("odatrfc", 0L);
            otherDataKeyCount = json.optLong("odkfc", 0L);
            otherDataUpdateCount = json.optLong("odudfc", 0L);
            otherDataInvalidCount = json.optLong("odivcfc", 0L);
        }

        @Override
        public boolean needsFlush(int length, int reason) {
            synchronized (this) {
                // Reason 2 resets only the event-fail and drop counters to 0 and returns true, and
                // the other seven keep their values. Any other reason leaves all counters alone
                // and returns false.
                if (reason == 2) {
                    otherEventFailCount = 0L;
                    otherDropCount = 0L;
                    return true;
                }
                return false;
            }
        }
    }

    /**
     * Per-event reference counters. Unlike the other sets it does not extend BaseStat, so it has
     * no string helpers and is serialized only as a nested object inside EventSortStat.
     */
    public static class EventRefStat {
        public long eventRefCount = 0L;
        public long eventRefDeleteCount = 0L;
        public long dataRefCount = 0L;
        public long dataRefTimeCount = 0L;
        public long dataInsertCount = 0L;

        public synchronized void incEventRefCount() {
            eventRefCount++;
        }

        public synchronized void incEventRefDeleteCount() {
            eventRefDeleteCount++;
        }

        public synchronized void incDataRefCount() {
            dataRefCount++;
        }

        public synchronized void incDataRefTimeCount() {
            dataRefTimeCount++;
        }

        public synchronized void incDataInsertCount() {
            dataInsertCount++;
        }

        /**
         * Returns this so a new instance can be filled and stored in one expression, as
         * EventSortStat.fromJson does. A null object returns the instance unchanged, and any key
         * missing from a non-null object resets its counter to 0.
         */
        public EventRefStat fromJson(JSONObject json) {
            if (json == null) {
                return this;
            }
            eventRefCount = json.optLong("erefc", 0L);
            eventRefDeleteCount = json.optLong("erdefc", 0L);
            dataRefCount = json.optLong("drefc", 0L);
            dataRefTimeCount = json.optLong("drtefc", 0L);
            dataInsertCount = json.optLong("diefc", 0L);

            return this;
        }

        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("erefc", eventRefCount);
            json.put("erdefc", eventRefDeleteCount);
            json.put("drefc", dataRefCount);
            json.put("drtefc", dataRefTimeCount);
            json.put("diefc", dataInsertCount);
            return json;
        }
    }
    /**
     * Map from a key built out of tag, type and event id to that event's EventRefStat, serialized
     * as one nested JSON object per key.
     */
    public static class EventSortStat extends BaseStat {
        /**
         * Entries are added by getEventElement and fromJson and are never removed in this class.
         */
        public final Map<String, EventRefStat> elements = new HashMap<>();

        @Override
        public synchronized JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            for (String eventID : elements.keySet()) {
                EventRefStat elementStat = elements.get(eventID);
                // A null value is skipped rather than written out as null.
                if (elementStat == null) {
                    continue;
                }
                json.put(eventID, elementStat.toJson());
            }
            return json;
        }

        @Override
        public String getStatTag() {
            return "EventSortStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // Existing entries are kept. Each key whose value is a JSON object replaces the entry
            // under that key, and keys whose value is not an object are skipped.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String eventID = keys.next();
                JSONObject elementJson = json.optJSONObject(eventID);
                if (elementJson == null) {
                    continue;
                }
                EventRefStat elementStat = new EventRefStat().fromJson(elementJson);
                elements.put(eventID, elementStat);
            }
        }

        public synchronized EventRefStat getEventElement(String tag, String type, String eventID) {
            // fromJson stores keys exactly as they appear in the JSON, so a restored entry is
            // found here only if its saved key matches what TaskUtils.Keys.eventKey builds.
            String key = TaskUtils.Keys.eventKey(tag, type, eventID);
            EventRefStat result = elements.get(key);
            if (result != null) {
                return result;
            }
            // The first lookup for a key creates and stores an empty element and logs the new map
            // size. Later calls return that same instance, which callers update in place.
            result = new EventRefStat();
            elements.put(key, result);
            LogUtil.info("EventSortStat",
                    "getElement tag=" + tag + ",type=" + type + ",eventID=" + eventID + ",size=" + elements.size());
            return result;
        }
    }
    /**
     * Send counters for one tag and type pair, shared by every caller that looks up that pair.
     */
    public static class TagTypeElement {
        /**
         * 事件累计数
         */
        public long eventCount = 0;
        /**
         * 数据数
         */
        public long dataCount = 0;

        /**
         * 发送成功
         */
        public long sendCount = 0;
        /**
         * 发送失败
         */
        public long sendFailCount = 0;

        /**
         * 丢弃数据
         */
        public long sendDropCount = 0;

        /**
         * 最后一次丢弃数据的时间
         */
        public long lastDropTime = 0;

        public long otherSendCount = 0;

        public synchronized void incEventCount() {
            eventCount++;
        }

        /**
         * Adds the number of dropped items to the running total and replaces the last drop time.
         * For example, drops of 5 then 3 give 8, and the second time is kept.
         */
        public synchronized void recordDropAndTime(int length, long timeValue) {
            sendDropCount += length;
            lastDropTime = timeValue;
        }

        public synchronized void incDataCount() {
            dataCount++;
        }

        /**
         * Each call moves exactly one of the success or failure counters.
         */
        public synchronized void countSend(boolean isSuccess) {
            if (isSuccess) {
                sendCount++;
            } else {
                sendFailCount++;
            }
        }

        /**
         * Replaces the value rather than adding to it, and returns this to allow chaining.
         */
        public synchronized TagTypeElement setOtherSendCount(long otherSendCount) {
            this.otherSendCount = otherSendCount;
            return this;
        }

        /**
         * Returns this so that creating and filling an element chain together, as
         * TagTypeStat.fromJson does. A key absent from a non-null object resets its counter to 0.
         */
        public TagTypeElement fromJson(JSONObject json) {
            if (json == null) {
                return this;
            }
            eventCount = json.optLong("ttec", 0L);
            dataCount = json.optLong("ttdc", 0L);
            sendCount = json.optLong("ttsc", 0L);
            sendFailCount = json.optLong("ttsfc", 0L);
            sendDropCount = json.optLong("ttsdc", 0L);
            lastDropTime = json.optLong("ttsct", 0L);
            return this;
        }
        public JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("ttec", eventCount);
            json.put("ttdc", dataCount);
            json.put("ttsc", sendCount);
            json.put("ttsfc", sendFailCount);
            json.put("ttsdc", sendDropCount);
            json.put("ttsct", lastDropTime);
            json.put("ttosc", otherSendCount);
            return json;
        }

        /**
         * Any Throwable while building the JSON is logged and turned into an empty string, so
         * callers never see an exception.
         */
        public String toJsonStr() {
            try {
                JSONObject json = toJson();
                return json.toString();
            } catch (Throwable e) {
                LogUtil.warn("TagTypeElement", "safeToJsonStr fail=" + TaskUtils.Errors.describe(e));
                return "";
            }
        }

        public String toDebugString() {
            // Compact log form in which fixed markers wrap two underscore-separated groups. The
            // first group is the event, data, send and send-fail counts, and the second is the
            // drop count, last drop time and other-send count. For example, counts 5, 4, 3 and 1
            // give (5_4_3_1) in the first group. 80 is only the starting buffer capacity.
            return new StringBuilder(80).append("bauettcx(").append(eventCount)
                    .append('_').append(dataCount)
                    .append('_').append(sendCount)
                    .append('_').append(sendFailCount)
                    .append(")abkjlh(").append(sendDropCount)
                    .append('_').append(lastDropTime)
                    .append('_').append(otherSendCount)
                    .append(")deqabcd")
                    .toString();
        }
    }

    /**
     * Map from a tag/type key to its TagTypeElement, serialized as one nested object per key. It
     * works like EventSortStat but logs the entries it skips.
     */
    public static class TagTypeStat extends BaseStat {
        /**
         * keyed by tag and type
         */
        public final Map<String, TagTypeElement> elements = new HashMap<>();

        @Override
        public synchronized JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            // Runs under the same lock as getTagTypeElement, so no key is added mid-iteration.
            // Null entries are logged and left out of the result.
            for (String tagType : elements.keySet()) {
                TagTypeElement element = elements.get(tagType);
                if (element == null) {
                    LogUtil.warn("TagTypeStat", "toJson tagTye=" + tagType + " element null");
                    continue;
                }
                json.put(tagType, element.toJson());
            }
            return json;
        }


        @Override
        public String getStatTag() {
            return "TagTypeStat";
        }

        @Override
        public void fromJson(JSONObject json) {
            if (json == null) {
                return;
            }
            // Merges into the existing map. Each nested object replaces the element under its key,
            // other keys stay, and non-object values are logged and skipped.
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String tagType = keys.next();
                JSONObject elementJson = json.optJSONObject(tagType);
                if (elementJson == null) {
                    LogUtil.warn("TagTypeStat", "fromJson tagTye=" + tagType + " jsonObj null");
                    continue;
                }
                TagTypeElement elementStat = new TagTypeElement().fromJson(elementJson);
                elements.put(tagType, elementStat);
            }
        }


        public synchronized TagTypeElement getTagTypeElement(String tag, String type) {
            // Keys restored by fromJson are taken verbatim from the JSON, so they are found here
            // only when they match what TaskUtils.Keys.tagTypeKey builds from tag and type.
            String tagType = TaskUtils.Keys.tagTypeKey(tag, type);
            TagTypeElement result = elements.get(tagType);
            if (result != null) {
                return result;
            }
            // Each element is created once per key and then shared, and the log line records the
            // new map size each time one is added.
            result = new TagTypeElement();
            elements.put(tagType, result);
            LogUtil.info("TagTypeStat", "getTagTypeElement tag=" + tag
                    + ",type=" + type + ",size=" + elements.size());
            return result;
        }

    }
    /**
     * Common shape of a stat set. Subclasses supply toJson, fromJson and a tag used in log lines,
     * and they inherit the string wrappers and a default needsFlush.
     */
    public static abstract class BaseStat {
        /**
         * The default ignores both arguments and returns false. EventStat, NetSendStat and
         * OtherStat override it to act on reason 2.
         */
        public boolean needsFlush(int length, int reason) {
            synchronized (this) {
                return false;
            }
        }

        /**
         * Logs any Throwable under the subclass tag and returns an empty string instead of
         * throwing.
         */
        public String toJsonStr() {
            try {
                JSONObject json = toJson();
                return json.toString();
            } catch (Throwable e) {
                LogUtil.warn(getStatTag(), "safeToJsonStr fail=" + TaskUtils.Errors.describe(e));
                return "";
            }
        }

        public abstract JSONObject toJson() throws JSONException;

        public abstract String getStatTag();

        public abstract void fromJson(JSONObject json);

        public void fromJsonStr(String jsonStr) {
            try {
                // A null or empty string is ignored. Parsing happens before fromJson is called, so
                // malformed text leaves every counter unchanged and the failure is only logged.
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject json = new JSONObject(jsonStr);
                    fromJson(json);
                }
            } catch (Throwable e) {
                LogUtil.warn(getStatTag(), "safeFromJson fail=" + TaskUtils.Errors.describe(e));
            }
        }
    }
}

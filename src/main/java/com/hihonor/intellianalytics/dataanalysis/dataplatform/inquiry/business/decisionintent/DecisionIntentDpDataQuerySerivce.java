/*
 * Pages through recent taxi events from the data platform inquiry provider under the
 * DECISION_INTENT business name. queryLastMinuteTaxiEventBy asks for batches of up to 50 JSON
 * strings from a moving startTime and appends each batch to one list. It stops on an empty batch,
 * a short batch, a timestamp that reads as 0, or once 1000 events are gathered. Like the other
 * query services, it holds a context and caller set by getInstance and returns empty when invoking
 * info is missing.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.decisionintent;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.AbstractDataPlatformQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.BusinessEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class DecisionIntentDpDataQuerySerivce extends AbstractDataPlatformQueryService {
    private final Context context;
    private final CallerInfo callerInfo;

    private DecisionIntentDpDataQuerySerivce(Context context, CallerInfo callerInfo) {
        this.context = context;
        this.callerInfo = callerInfo;
    }

    public static DecisionIntentDpDataQuerySerivce getInstance(Context context,
        CallerInfo callerInfo) {
        return new DecisionIntentDpDataQuerySerivce(context, callerInfo);
    }

    /**
     * 查询最近{lastMinutes}时长内的打车事件流水
     */
    public Optional<List<String>> queryLastMinuteTaxiEventBy(int lastMinutes) {
        // Windows outside 0 to 120 minutes are rejected, which also keeps lastMinutes * 60 * 1000
        // within int range: 120 gives 7,200,000 ms.
        if (missingBasicInvokingInfo(context, callerInfo) || lastMinutes < 0 || lastMinutes > 120) {
            return Optional.empty();
        }
        int batchNum = 50;
        int maxTaxiEventCount = 1000;
        List<String> dataList = new ArrayList<>();
        // Example: lastMinutes of 30 starts the first page 1,800,000 ms before now.
        long lastTime = System.currentTimeMillis() - lastMinutes * 60 * 1000;
        while (true) {
            Bundle params = new Bundle();
            params.putLong("startTime", lastTime);
            params.putInt("batchNum", batchNum);
            params.putParcelable("callerInfo",
                new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
            // A null reply or a reply without "result" becomes an empty list, which ends the loop
            // just below.
            List<String> batchList = (List<String>) java.util.Optional.ofNullable(
                    callDpInquiryProvider(context, BusinessEnum.DECISION_INTENT.getName(),
                        "queryLastMinuteTaxiEventBy", params))
                .map(bundle -> bundle.getStringArrayList("result")).orElse(new ArrayList<>());
            if (batchList.isEmpty()) {
                break;
            }
            dataList.addAll(batchList);
            // With batches of 50, twenty full batches bring the list to exactly 1000. If it ever
            // goes past that, subList returns a view of the first 1000 entries backed by dataList.
            if (dataList.size() >= maxTaxiEventCount) {
                return java.util.Optional.of(dataList.subList(0, maxTaxiEventCount));
            }
            if (batchList.size() == batchNum) {
                // A full batch may have more behind it: page on from just after the last event's timestamp
                lastTime = Optional.ofNullable(dataList.get(dataList.size() - 1)).map(
                        eventData -> GsonUtils.parseStrToObject(eventData, JsonObject.class))
                    .map(Optional::get).map(
                        json -> json.get("eventTimestamp"))
                    .map(JsonElement::getAsLong).orElse(0L);
                // A timestamp that came back as 0 (null entry or no eventTimestamp) is left at 0,
                // skips the continue and falls through to the break, keeping what was already
                // collected.
                lastTime = lastTime > 0 ? ++lastTime : lastTime;
                if (lastTime > 0) {
                    continue;
                }
            }
            // Reached after a short batch, or a full one whose last timestamp read as 0.
            break;
        }
        // Returns empty when nothing was gathered, so callers never receive a present but empty
        // list.
        return dataList.isEmpty() ? Optional.empty() : java.util.Optional.of(dataList);
    }
}

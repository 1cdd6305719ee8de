/*
 * Answers app-recommendation queries by forwarding them to the data platform inquiry provider
 * under the APP_RECOMMEND business name. Every public method follows one pattern. It returns empty
 * when missingBasicInvokingInfo flags the held context or caller, packs its arguments and a new
 * CallerInfo into a Bundle, and calls callDpInquiryProvider with its own method name as the method
 * string. It then reads the reply's "result" key, and a null reply Bundle becomes
 * Optional.empty(). The instance holds only the context and caller given to getInstance, which
 * builds a new object on each call.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.apprecommend;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.AbstractDataPlatformQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.BusinessEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class AppRecommendDpDataQueryService extends AbstractDataPlatformQueryService {
    /**
     * Context passed to every provider call; this class sets it only in the constructor.
     */
    private Context context;
    /**
     * Caller whose business name and type are copied into each request; each method checks it
     * through missingBasicInvokingInfo before calling its getters.
     */
    private CallerInfo callerInfo;

    private AppRecommendDpDataQueryService(Context context, CallerInfo callerInfo) {
        this.context = context;
        this.callerInfo = callerInfo;
    }

    /**
     * Creates a new instance on every call rather than caching one, so each caller gets its own
     * context and caller pair.
     */
    public static AppRecommendDpDataQueryService getInstance(Context context, CallerInfo callerInfo) {
        return new AppRecommendDpDataQueryService(context, callerInfo);
    }

    /**
     * Sends startTime to the provider method isNextDayBizDataExist. Bundle.getBoolean returns
     * false when "result" is absent, and the boxed value is never null. A present Optional of
     * false can therefore mean the provider said false or that the key was missing; empty only
     * means no reply or missing invoking info.
     */
    public Optional<Boolean> isNextDayBizDataExist(long startTime) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putLong("startTime", startTime);
        // A new CallerInfo is built from just the business name and type instead of putting the
        // held object into the Bundle.
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "isNextDayBizDataExist", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getBoolean("result"));
        }
        return Optional.empty();
    }

    /**
     * Same flow as isNextDayBizDataExist, routed to isNextDaySubjectDataExist; a reply without
     * "result" likewise reads as Optional of false.
     */
    public Optional<Boolean> isNextDaySubjectDataExist(long startTime) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putLong("startTime", startTime);
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "isNextDaySubjectDataExist", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getBoolean("result"));
        }
        return Optional.empty();
    }

    /**
     * Sends both time bounds as longs. getStringArrayList returns null when "result" is absent,
     * and ofNullable turns that into empty, so here empty also covers a reply without a list.
     */
    public Optional<List<String>> queryAppClickInfoInPeriod(long startTime, long endTime) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putLong("startTime", startTime);
        params.putLong("endTime", endTime);
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "queryAppClickInfoInPeriod", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getStringArrayList("result"));
        }
        return Optional.empty();
    }

    /**
     * Passes the two package lists under "callingPkgs" and "startFrom" and reads "result" as a
     * long. An absent key reads as 0L, so a present 0 can come from a reply without a value.
     */
    public Optional<Long> queryEarliestSubjectEventTimeBy(ArrayList<String> callingPkgs, ArrayList<String> startFrom) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }
        Bundle params = new Bundle();
        params.putStringArrayList("callingPkgs", callingPkgs);
        params.putStringArrayList("startFrom", startFrom);
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "queryEarliestSubjectEventTimeBy", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getLong("result"));
        }
        return Optional.empty();
    }

    /**
     * Sends only startTime; the list reply is handled as in queryAppClickInfoInPeriod, with a
     * missing list giving empty.
     */
    public Optional<List<String>> queryLatestAppInfoInForceGround(long startTime) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }
        Bundle params = new Bundle();
        params.putLong("startTime", startTime);
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));


        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "queryLatestAppInfoInForceGround", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getStringArrayList("result"));
        }
        return Optional.empty();
    }

    /**
     * Combines the time window and both list filters in one request, using the same Bundle keys as
     * the narrower queries above.
     */
    public Optional<List<String>> querySubjectEventsInPeriodBy(long startTime, long endTime,
        ArrayList<String> callingPkgs, ArrayList<String> startFrom) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putLong("startTime", startTime);
        params.putLong("endTime", endTime);
        params.putStringArrayList("callingPkgs", callingPkgs);
        params.putStringArrayList("startFrom", startFrom);
        params.putParcelable("callerInfo",
            new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));

        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.APP_RECOMMEND.getName(),
            "querySubjectEventsInPeriodBy", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getStringArrayList("result"));
        }
        return Optional.empty();
    }
}

/*
 * Forwards attendance punch queries to the data platform inquiry provider under the ATTENDANCE
 * business name. Each method checks invoking info through the base class, then builds a Bundle
 * with its arguments plus a CallerInfo carrying the business name and type. It calls the provider
 * with its own method name and reads "result", and a null reply gives Optional.empty(). The final
 * fields are set once through getInstance, which creates a new object on every call.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.business.attendance;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.AbstractDataPlatformQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.BusinessEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;

import java.util.Optional;

public class AttendanceDpDataQueryService extends AbstractDataPlatformQueryService {
    private final Context context;
    private final CallerInfo callerInfo;

    private AttendanceDpDataQueryService(Context context, CallerInfo callerInfo) {
        this.context = context;
        this.callerInfo = callerInfo;
    }

    public static AttendanceDpDataQueryService getInstance(Context context, CallerInfo callerInfo) {
        return new AttendanceDpDataQueryService(context, callerInfo);
    }

    /**
     * Sends only caller info. getInt returns 0 when "result" is absent, so a present Optional of 0
     * can come from a reply that lacks the key.
     */
    public Optional<Integer> getPunchCellCount() {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putParcelable("callerInfo",
                new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.ATTENDANCE.getName(), "getPunchCellCount", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getInt("result"));
        }
        return Optional.empty();
    }

    /**
     * The request keys differ from the parameter names: areaCode goes under "lac" and roadType
     * under "opt", so the provider has to read those keys.
     */
    public Optional<Boolean> isInPunchCell(String cellId, String areaCode, int roadType) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putString("cellId", cellId);
        params.putString("lac", areaCode);
        params.putInt("opt", roadType);
        params.putParcelable("callerInfo",
                new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.ATTENDANCE.getName(), "isInPunchCell", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getBoolean("result"));
        }
        return Optional.empty();
    }

    /**
     * Sends the SSID as given; a reply without "result" yields Optional of false, not empty.
     */
    public Optional<Boolean> isPunchWithWifi(String wifiSsid) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }

        Bundle params = new Bundle();
        params.putString("wifiSsid", wifiSsid);
        params.putParcelable("callerInfo",
                new CallerInfo(callerInfo.getBusinessName(), callerInfo.getBusinessType()));
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.ATTENDANCE.getName(), "isPunchWithWifi", params);
        if (bundle != null) {
            return java.util.Optional.ofNullable(bundle.getBoolean("result"));
        }
        return Optional.empty();
    }

}

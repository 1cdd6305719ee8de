package com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.BusinessEnum;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.util.Optional;

/**
 * Stand-in for the intelligent-analytics SDK's operational queries: the city code of where the
 * device is, as the data platform knows it; empty when it does not answer.
 */
public final class DataPlatformOperationalQueryService extends AbstractDataPlatformQueryService {
    private static final DataPlatformOperationalQueryService INSTANCE = new DataPlatformOperationalQueryService();

    private DataPlatformOperationalQueryService() {
    }

    public static DataPlatformOperationalQueryService getInstance() {
        return INSTANCE;
    }

    public Optional<CityCodeResponse> queryCityCode(Context context, CallerInfo callerInfo) {
        if (missingBasicInvokingInfo(context, callerInfo)) {
            return Optional.empty();
        }
        Bundle params = new Bundle();
        params.putParcelable("callerInfo", callerInfo);
        Bundle bundle = callDpInquiryProvider(context, BusinessEnum.COMMON.getName(), "queryCityCode", params);
        String cityCode = bundle == null ? null : bundle.getString("result");
        return TextUtils.isEmpty(cityCode) ? Optional.empty() : Optional.of(new CityCodeResponse(cityCode));
    }
}

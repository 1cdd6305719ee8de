package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.DataPlatformOperationalQueryService;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.CallerInfo;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.inquiry.data.citycode.CityCodeResponse;

import java.util.Optional;

/**
 * utils for data platform
 *
 */

public class DataPlatformUtil {
    private static final String TAG = "DataPlatformUtil";

    private static final String STR_UNKNOWN = "unknown";

    /**
     * Codes written to reports: property value 1 is returned as TYPE_PRODUCE, 3 as TYPE_BETA, and
     * vendor "demo" as TYPE_DEMO.
     */
    private static final String TYPE_DEMO = "2";

    private static final String TYPE_BETA = "0";

    private static final String TYPE_PRODUCE = "1";

    private DataPlatformUtil() {
        // private constructor
    }

    /**
     * get city code by caller id and context
     *
     * @param context  android context
     * @param callerId custom caller id
     * @return city code
     */
    public static String getCityCode(Context context, String callerId) {
        // Outside region CN no query is made, and unknown is returned at once.
        boolean result = isDomesticVersion();
        if (!result) {
            RunLog.i(TAG, "system version is oversea");
            return STR_UNKNOWN;
        }
        String code = STR_UNKNOWN;
        CallerInfo info = new CallerInfo(callerId);
        // An absent response keeps unknown. A present response's code is returned as given.
        Optional<CityCodeResponse> optional = DataPlatformOperationalQueryService.getInstance().queryCityCode(context,
            info);
        if (optional.isPresent()) {
            code = optional.get().getCityCode();
            RunLog.i(TAG, "city code:" + code);
        }
        return code;
    }

    /**
     * get package name of current process
     *
     * @param context android context
     * @return package name
     */
    public static String getPackageName(Context context) {
        if (context == null) {
            RunLog.e(TAG, "context is null!");
            return STR_UNKNOWN;
        }
        String packageName = context.getPackageName();
        return packageName;
    }

    /**
     * get user type by system properties
     *
     * @return user type
     */
    public static String getUserType() {
        // Usertype values 1 and 3 take priority. Only other values fall through to the vendor
        // check, and anything unmatched gives unknown.
        String userType = SystemPropertiesEx.get("ro.logsystem.usertype", STR_UNKNOWN);
        RunLog.i(TAG, "get userType = " + userType);
        if (TextUtils.equals(userType, "1")) {
            return TYPE_PRODUCE;
        } else if (TextUtils.equals(userType, "3")) {
            return TYPE_BETA;
        }

        // Read only when the usertype property matched neither 1 nor 3.
        String vendor = SystemPropertiesEx.get("msc.sys.vendor", STR_UNKNOWN);
        if (TextUtils.equals(vendor, "demo")) {
            return TYPE_DEMO;
        }

        return STR_UNKNOWN;
    }

    /**
     * whether current version is domestic version
     *
     * @return true is domestic version
     */
    public static boolean isDomesticVersion() {
        // A missing region property defaults to CN, so devices without it count as domestic.
        String version = SystemPropertiesEx.get("ro.product.locale.region", "CN");
        boolean flag = TextUtils.equals(version, "CN");
        return flag;
    }
}

/*
 * Keeps usage statistics in the SharedPreferences file named by prefsName and reports them about
 * once a day. Each call to report first makes sure a window start date is stored. If at least one
 * whole day has passed since that date, it sends the stored totals through BoardReportHelper,
 * clears them and starts a new window. The call is then recorded by writeSharedPreferences, which
 * merges the current user type, city code and caller name into comma-joined lists without
 * duplicates, overwrites the solution and ability fields and raises the count by one. Because
 * report is synchronized on the class, these read-modify-write steps do not interleave between
 * callers.
 */
package com.hihonor.mcs.intelligence.vision.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * brief 统计上报Util
 *
 */
public class BoardReporter {
    private static final String TAG = "BoardReport";

    /**
     * Returns the stored count plus one without writing it back; writeSharedPreferences commits
     * the result. A stored 4 becomes 5, and after a clear 0 becomes 1.
     */
    private static int addCount(Context context, String prefsName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getInt("count", 0) + 1;
    }

    private static void clearSharedPreferences(Context context, String prefsName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Each key is committed separately, so one failure can leave some keys cleared and others
        // not. The combined check only logs. statisticalDate is emptied here and is rewritten by
        // the following write when isNewWindow is true.
        boolean userType = preferences.edit().putString("userType", "").commit();
        boolean cityCode = preferences.edit().putString("cityCode", "").commit();
        boolean solutionId = preferences.edit().putString("solutionId", "").commit();
        boolean solutionName = preferences.edit().putString("solutionName", "").commit();
        boolean abilityName = preferences.edit().putString("abilityName", "").commit();
        boolean statisticalDate = preferences.edit().putString("statisticalDate", "").commit();
        boolean appPackageName = preferences.edit().putString("appPackageName", "").commit();
        boolean cpNum = preferences.edit().putInt("cpNum", 0).commit();
        boolean count = preferences.edit().putInt("count", 0).commit();
        if (!(userType && cityCode && solutionId && abilityName && statisticalDate && appPackageName && cpNum
            && count && solutionName)) {
            RunLog.e(TAG, "clearSharedPreferences failed");
        }
    }

    /**
     * Adds the name the package manager gives for the Binder calling uid to the stored list unless
     * it is already there. A stored "a,b" with caller "b" stays "a,b", and with caller "c" becomes
     * "a,b,c". The merged string is returned, not stored.
     */
    private static String getAppPackageName(Context context, String prefsName) {
        // 获取调用方包名，使用","拼接，当前的event如果存在调用方包名下次需要去重消除
        PackageManager pm = context.getPackageManager();
        String callingUid = pm.getNameForUid(Binder.getCallingUid());
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String packageNameString = preferences.getString("appPackageName", "");
        List<String> packageNameList = new ArrayList<>();
        if (!TextUtils.isEmpty(packageNameString)) {
            packageNameList = new ArrayList<>(Arrays.asList(packageNameString.split(",")));
            if (!packageNameList.contains(callingUid)) {
                packageNameList.add(callingUid);
            }
        } else {
            packageNameList.add(callingUid);
        }
        String result = String.join(",", packageNameList);
        return result;
    }

    /**
     * Uses the same merge as getAppPackageName for the city code. Outside the CN region the code
     * is "unknown", so that value also enters the list once.
     */
    private static String getCityCode(Context context, String prefsName) {
        // 获取城市代码，使用","拼接，当前的event如果存在城市代码下次需要去重消除
        String eventCityCode = DataPlatformUtil.getCityCode(context, "visionPlatform");
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String cityCodeString = preferences.getString("cityCode", "");
        List<String> cityCodeList = new ArrayList<>();
        if (!TextUtils.isEmpty(cityCodeString)) {
            cityCodeList = new ArrayList<>(Arrays.asList(cityCodeString.split(",")));
            if (!cityCodeList.contains(eventCityCode)) {
                cityCodeList.add(eventCityCode);
            }
        } else {
            cityCodeList.add(eventCityCode);
        }
        String result = String.join(",", cityCodeList);
        return result;
    }

    /**
     * Counts whole days between the stored window start and now by integer division of the
     * millisecond gap. A gap of 90,000,000 ms gives 1, and a gap of 86,399,999 ms gives 0. Both
     * dates pass through the same second-precision format, so milliseconds are dropped before
     * subtracting. If the stored date cannot be parsed, such as an empty string, the
     * ParseException is logged and 0 is returned, so no report is made.
     */
    private static long getDay(Context context, String prefsName) {
        long day = 0;
        try {
            SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String statisticalDateString = preferences.getString("statisticalDate", "");
            String nowDateString = stampToDate(Long.toString(System.currentTimeMillis()));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date statisticalDate = simpleDateFormat.parse(statisticalDateString);
            Date nowDate = simpleDateFormat.parse(nowDateString);
            long difference = nowDate.getTime() - statisticalDate.getTime();
            day = difference / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            RunLog.e(TAG, "getDay exception:" + e.getMessage());
        }
        return day;
    }

    private static String getStatisticalDate() {
        return stampToDate(Long.toString(System.currentTimeMillis()));
    }

    /**
     * Merges the current user type into the stored list the same way. The values are the codes
     * from DataPlatformUtil.getUserType or "unknown".
     */
    private static String getUserType(Context context, String prefsName) {
        // 获取用户型别，使用","拼接，当前的event如果存在用户型别下次需要去重消除
        String eventUserType = DataPlatformUtil.getUserType();
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String userTypeString = preferences.getString("userType", "");
        List<String> userTypeList = new ArrayList<>();
        if (!TextUtils.isEmpty(userTypeString)) {
            userTypeList = new ArrayList<>(Arrays.asList(userTypeString.split(",")));
            if (!userTypeList.contains(eventUserType)) {
                userTypeList.add(eventUserType);
            }
        } else {
            userTypeList.add(eventUserType);
        }
        String result = String.join(",", userTypeList);
        return result;
    }

    /**
     * 统计接口调用
     *
     * @param context
     * @param prefsName
     * @param reportId
     * @param solutionId
     * @param solutionName
     * @param abilityName
     */
    public static synchronized void report(Context context, String prefsName, int reportId, String solutionId,
        String solutionName, String abilityName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String statisticalDate = prefs.getString("statisticalDate", "");
        // Seeds the window start on the first call for this file, so getDay measures from here and
        // the first report comes at least a day later.
        if (TextUtils.isEmpty(statisticalDate)) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("statisticalDate",
                getStatisticalDate()).commit();
        }
        // Once a full day has passed, the stored totals are reported and cleared before this call
        // is counted. isNewWindow then tells the write to start a new window, so this call becomes count
        // 1 of the next day.
        boolean isNewWindow = false;
        // 每天的数据统计上报
        if (getDay(context, prefsName) >= 1) {
            // Reads the totals before clearSharedPreferences erases them, so the report covers the
            // window that just ended and does not include this call.
            reportToHiview(context, reportId, prefsName);
            // 上报之后清空shared preference中存储的数据，统计日期在写入时重新设置
            clearSharedPreferences(context, prefsName);
            isNewWindow = true;
        }
        writeSharedPreferences(context, solutionId, solutionName, abilityName, prefsName, isNewWindow);
    }

    /**
     * 数据上报处理：
     *
     * @param context  context
     * @param reportId reportId
     */
    private static void reportToHiview(Context context, int reportId, String prefsName) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // 获取保存的用户型别结果
        String userType = preferences.getString("userType", "");

        // 获取保存的城市编码
        String cityCode = preferences.getString("cityCode", "");

        // 获取保存的方案ID
        String solutionId = preferences.getString("solutionId", "");

        // 获取保存的方案名称
        String solutionName = preferences.getString("solutionName", "");

        // 获取保存的能力名称
        String abilityName = preferences.getString("abilityName", "");

        // 获取保存的统计日期
        String statisticalDate = preferences.getString("statisticalDate", "");

        // 获取保存的包名字符串
        String appPackageName = preferences.getString("appPackageName", "");

        // 计算关联业务数：关联包名的个数
        int businessNum = 0;
        // Counts the comma-separated caller names, so "a,b,c" gives 3. The emptiness check makes
        // an empty string give 0 rather than the 1 that split would return.
        if (!TextUtils.isEmpty(appPackageName)) {
            businessNum = appPackageName.split(",").length;
        }

        // 关联CP数固定为0
        int cpNum = 0;

        // 获取保存的能力使用频次
        int count = preferences.getInt("count", 0);

        // 构造埋点上报对象
        BoardReportHelper wrapper = new BoardReportHelper(userType, cityCode, solutionId, solutionName, abilityName,
            statisticalDate, businessNum, cpNum, count);
        // 上报
        wrapper.reportToCloud(context, reportId);
    }

    /**
     * Formats an epoch-millisecond string with the default time zone; a non-numeric string makes
     * the Long constructor throw NumberFormatException. Callers pass the current time.
     */
    private static String stampToDate(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long millis = new Long(timeStamp);
        Date date = new Date(millis);
        return simpleDateFormat.format(date);
    }

    private static void writeSharedPreferences(Context context, String solutionId, String solutionName,
        String abilityName, String prefsName, boolean isNewWindow) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Each merge helper reads the old stored value before this put overwrites it, because the
        // argument is evaluated before the edit is committed.
        boolean userType
            = preferences.edit().putString("userType", getUserType(context, prefsName)).commit();
        boolean cityCode
            = preferences.edit().putString("cityCode", getCityCode(context, prefsName)).commit();
        // The solution and ability fields keep only the latest caller's values, unlike the merged
        // lists above.
        boolean sdId = preferences.edit().putString("solutionId", solutionId).commit();
        boolean sdN = preferences.edit().putString("solutionName", solutionName).commit();
        boolean abN = preferences.edit().putString("abilityName", abilityName).commit();
        // The window start is rewritten only after a report; otherwise the date seeded in report
        // stays.
        if (isNewWindow) {
            preferences.edit().putString("statisticalDate", getStatisticalDate()).commit();
        }
        boolean apN = preferences.edit().putString("appPackageName",
            getAppPackageName(context, prefsName)).commit();
        // cpNum is always stored as 0, matching the fixed 0 that reportToHiview sends.
        boolean countNum = preferences.edit().putInt("cpNum", 0).commit();
        boolean countTotal = preferences.edit().putInt("count", addCount(context, prefsName)).commit();
        if (!(userType && cityCode && sdId && abN && apN && countNum && countTotal && sdN)) {
            RunLog.e(TAG, "wirteSharedPreferences failed");
        }
    }
}

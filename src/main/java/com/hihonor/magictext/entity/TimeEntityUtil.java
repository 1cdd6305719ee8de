/*
 * Asks an NLU client to extract time expressions from a RegularTextInfo's text and records whether
 * any of them is a calendar-style date still in the future. detectTimeEntity checks a system
 * setting, sends a JSON request and passes the returned time array to parseTimeEntity, and it
 * stores that method's boolean on the RegularTextInfo. parseTimeEntity filters entries by the date
 * patterns in Config and compares their start timestamps with the current clock.
 */
package com.hihonor.magictext.entity;

import nlu.NluClient;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.provider.Settings;

import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.views.menu.MagicTextMenu;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查找时间数据接口
 */
public class TimeEntityUtil {
    /**
     * 正则配置类
     */
    public interface Config {
        /**
         * 中文 ‘2020年5月21号’ 阿拉伯数字组成格式
         * 英文时间 英文至“may 4 ,2021”
         */
        String CH_DATE_REGEX = String.format("[\\u4e00-\\u9fa50-9]{4}%s[\\u4e00-\\u9fa50-9]{1,3}"
                        + "%s[\\u4e00-\\u9fa50-9]{1,3}%s|", "[年./-]", "[月./-]",
                "[日号]?");
        /**
         * CH_DATE_REGEX ends with '|', so joining it with this pattern gives one alternation. This
         * part matches a month name or abbreviation case-insensitively, then 1 or 2 digits, an
         * optional ASCII or full-width comma and a 4-digit year, as in "May4,2021". Its optional
         * whitespace rarely matters because parseTimeEntity strips spaces first.
         */
        String ENGLISH_DATE_REGEX = String.format(Locale.ENGLISH, "%s\\s?\\d{1,2}[,，]?\\s?\\d{4}",
                "(?i)(january|february|march|april|may|june|july|august|september|october|november|december|jan|feb|mar|apr|may|jun|jul|aug|sept|sep|oct|nov|dec)");
        /**
         * These are the JSON keys of the NLU exchange: the request sends text with dstType time,
         * and response entries under data.time carry oriText and normalTime.start.timestamp.
         */
        String ORIGIN_TEXT = "oriText";
        String NORMAL_TIME = "normalTime";
        String TIME_STAMP = "timestamp";
        String TEXT = "text";
        String DATA = "data";
        String DST_TYPE = "dstType";
        String TIME = "time";
        String START = "start";
        String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "TimeEntityUtil");
    }

    /**
     * 查找时间实体方法。
     *
     * @param context       上下文
     * @param mNluImpl      查找时间实体方法
     * @param regularResult 查找时间实体结果
     */
    public static void detectTimeEntity(Context context, NluClient mNluImpl, RegularTextInfo regularResult) {
        // A missing setting reads as 0, so detection is off unless smartScanEnable is nonzero, and
        // in that case the result's flag is left as it was.
        int value = Settings.System.getInt(context.getContentResolver(), "smartScanEnable", 0);
        if (value == 0) {
            Logger2.log(MagicTextMenu.TAG, "calendar disable");
            return;
        }

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(Config.TEXT, regularResult.getValue());
            requestJson.put(Config.DST_TYPE, Config.TIME);
            // A null reply leaves the flag unchanged, and so does a reply whose data object has no
            // time array. A reply without a data object throws JSONException, which is caught
            // below.
            String nluResult = mNluImpl.extractInformation(requestJson.toString());
            if (nluResult != null) {
                JSONObject nluJson = new JSONObject(nluResult);
                if (nluJson.getJSONObject(Config.DATA).has(Config.TIME)) {
                    JSONArray timeArr = nluJson.getJSONObject(Config.DATA).getJSONArray(Config.TIME);
                    regularResult.setContainNluTime(parseTimeEntity(timeArr));
                }
            }
        } catch (NoSuchMethodError ne) {
            // An NLU library that lacks extractInformation raises NoSuchMethodError at the call,
            // which is only logged, and the flag stays unchanged.
            Logger2.log(MagicTextMenu.TAG, "nlu sdk no method");
        } catch (JSONException e) {
            Logger2.log(MagicTextMenu.TAG, "extractInformation JSONException ");
        }
    }

    /**
     * 判断时间合法性方法。
     * 判断文本中是否存在没过期的时间，存在返回true,不存在返回false。
     *
     * @param timeArr 时间数组
     */
    public static boolean parseTimeEntity(JSONArray timeArr) {
        // Returns true at the first entry whose space-stripped oriText contains a matching date
        // and whose start timestamp is later than System.currentTimeMillis(). Entries without a
        // match are skipped, so an oriText of "tomorrow" is ignored even if its timestamp is
        // later. An empty array gives false, and any JSONException ends the scan with false even
        // if later entries would qualify. For example, "2030年1月1日" with a future timestamp returns
        // true.
        try {
            for (int i = 0; i < timeArr.length(); i++) {
                JSONObject timesObject = timeArr.getJSONObject(i);
                String oriTimeText = timesObject.getString(Config.ORIGIN_TEXT).replace(" ", "");
                Pattern pattern = Pattern.compile(Config.CH_DATE_REGEX + Config.ENGLISH_DATE_REGEX);
                Matcher matcher = pattern.matcher(oriTimeText);
                Logger2.log(MagicTextMenu.TAG, "parseTimeEntity, oriText:" + oriTimeText);
                if (matcher.find()) {
                    JSONObject normalTime = timesObject.getJSONObject(Config.NORMAL_TIME);
                    JSONObject startTime = normalTime.getJSONObject(Config.START);
                    long ms = startTime.getLong(Config.TIME_STAMP);
                    if (ms > System.currentTimeMillis()) {
                        Logger2.log(MagicTextMenu.TAG, "exist valid time");
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.log(MagicTextMenu.TAG, "TimeEntityUtil JSONException");
        }
        return false;
    }
}

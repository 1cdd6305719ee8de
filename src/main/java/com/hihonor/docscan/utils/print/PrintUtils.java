/*
 * Builds names for print jobs and files from scanned text. getJobName joins a title, or the
 * fallback "Scan", with the current date; getNameByRule shortens a recognised text line after
 * getLanTypeFromContent classifies it as CJK-like (empty and all-digit input included) or other.
 * CJK-like text is cut by characters, other text by space-separated words through getNameEnglish.
 */
package com.hihonor.docscan.utils.print;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintUtils {
    private static final String TAG = LogTagBuilder.build("VisionKit_DocScan_","PrintUtils");

    private static final String DEFAULT_NAME = "Scan";
    private static final String MIDDLE_NAME = "_";
    private static final int LAN_TYPE_CJK = 1;
    private static final int LAN_TYPE_OTHER = 2;
    private static final int MAX_LENGTH_ENGLISH = 14;
    private static final int DEFAULT_LENGTH_ENGLISH = 5;
    private static final String REGEX_LIKE_CHINESE_CHAR = "[\\u2E80-\\u2FDF\\u3000-\\u30FF\\u3130-\\u318F\\u31C0"
            + "-\\u9FBF\\uAC00-\\uD7AF\\uF900-\\uFAFF\\uFF00-\\uFFEF]";
    private static final int MAX_LENGTH_CHINESE = 22;
    private static final int DEFAULT_LENGTH_CHINESE = 8;
    private static final String REGEX_NUMBER = "\\d+";

    private static final Pattern LAN_CJK_PATTERN = Pattern.compile(REGEX_LIKE_CHINESE_CHAR);

    /**
     * Null or empty titles fall back to DEFAULT_NAME, so the result is always title, underscore,
     * eight-digit date.
     */
    public static String getJobName(String headTitle) {
        if (TextUtils.isEmpty(headTitle)) {
            headTitle = DEFAULT_NAME;
        }
        return new StringBuffer()
                .append(headTitle)
                .append(MIDDLE_NAME)
                .append(getDateNow()).toString();
    }

    public static String getDateNow() {
        // A new formatter per call, using the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String time = formatter.format(new Date());
        return time;
    }

    /**
     * textLine must not be null. CJK-like text over 22 characters is cut to its first 8, shorter
     * text is kept. Other text is split on single spaces into at most 15 pieces: 14 or fewer are
     * rejoined whole, while 15 means more than 14 words and keeps only the first 5. Example: a
     * 20-word line splits into 14 words plus the remainder, so the name becomes its first five
     * words.
     */
    public static String getNameByRule(String textLine) {
        if (textLine.isEmpty()) {
            Logger2.d(TAG, "textLine.isEmpty");
            return textLine;
        }

        String nameResult = textLine;
        String[] arrayWords = null;
        // 1 - chinese-like char, number or empty ; 2 - other (english)
        int languageType = getLanTypeFromContent(textLine);
        Logger2.i(TAG, "languageType is " + languageType);
        int wordsCount = 0;

        if (languageType != LAN_TYPE_OTHER) {
            Logger2.d(TAG, "chinese textLine.length() = " + textLine.length());
            if (textLine.length() > MAX_LENGTH_CHINESE) {
                //substring saved the before char
                nameResult = textLine.substring(0, DEFAULT_LENGTH_CHINESE);
            }
        } else {
            // Runs of spaces yield empty pieces, which count as words and come back as extra
            // spaces when rejoined.
            arrayWords = textLine.split(" ", MAX_LENGTH_ENGLISH + 1);
            wordsCount = arrayWords.length;
            Logger2.d(TAG, "english arrayWords.length = " + arrayWords.length);
            wordsCount = wordsCount <= MAX_LENGTH_ENGLISH ? wordsCount : DEFAULT_LENGTH_ENGLISH;
            nameResult = getNameEnglish(arrayWords, wordsCount);
            Logger2.d(TAG, "wordsCount = " + wordsCount);
            Logger2.d(TAG, "nameResult = " + nameResult);
        }

        return nameResult;
    }

    /**
     * Joins the first words entries with single spaces; words must not exceed arrays.length.
     */
    private static String getNameEnglish(String[] arrays, int words) {
        if (arrays == null || arrays.length < 1) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < words; i++) {
            builder.append(arrays[i]);
            if (i < words - 1) {
                builder.append(" ");
            }
        }

        return builder.toString();
    }

    /**
     * A single character from the CJK-like ranges anywhere marks the whole line as CJK, even in
     * mostly Latin text; whole-string digits also count as CJK so numeric lines get the
     * character-length rule.
     */
    private static int getLanTypeFromContent(String textLine) {
        if (TextUtils.isEmpty(textLine)) {
            Logger2.i(TAG,"getLanTypeFromContent empty");
            return LAN_TYPE_CJK;
        }
        if (textLine.matches(REGEX_NUMBER)) {
            Logger2.i(TAG,"getLanTypeFromContent number");
            return LAN_TYPE_CJK;
        } else {
            Matcher matcher = LAN_CJK_PATTERN.matcher(textLine);
            if (matcher.find()) {
                Logger2.i(TAG,"getLanTypeFromContent like chinese char");
                return LAN_TYPE_CJK;
            } else {
                Logger2.i(TAG,"getLanTypeFromContent like english char");
                return LAN_TYPE_OTHER;
            }
        }
    }
}

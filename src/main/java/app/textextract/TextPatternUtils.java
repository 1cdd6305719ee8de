package app.textextract;

import android.os.LocaleList;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Pattern;

import LensLogger.LogTagBuilder;
import logging.Logger2;

public class TextPatternUtils {
    public static final String TAG = LogTagBuilder.build("ImageKit_Common_",
            TextPatternUtils.class.getSimpleName());

    public static boolean containsPattern(String pattern, String text) {
        return Pattern.compile(pattern).matcher(text).find();
    }

    public static boolean isDigitsOnly(String text) {
        String digitsRegex = "^\\d+$";
        return matchesRegex(digitsRegex, text);
    }

    public static boolean isAlphanumericMix(String text) {
        String letterAndNumberRegularPattern = "^(?=.*[0-9])(?=.*[a-zA-Z])([a-zA-Z0-9]{6,20})$";
        return matchesRegex(letterAndNumberRegularPattern, text);
    }

    public static boolean isEmail(String text) {
        String emailPattern = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        return matchesRegex(emailPattern, text);
    }

    /**
     * 特殊字符
     * @param text text
     * @return boolean
     */
    public static boolean isSpecialText(String text) {
        if (text.contains(" ") || text.contains("\n")) {
            Logger2.info(TAG, "text contans space or Line feed");
            return false;
        }
        String reg = "^[\\u0000-\\u00ff\\u3002\\uff1f\\uff01\\uff0c\\u3001\\uff1b"
            + "\\uff1a\\u201d\\u201c\\u2019\\u2018\\uff08\\uff09\\u007B\\u007D\\u3010\\u3011\\u2026\\u2026"
            + "\\u2014\\u2014\\u300a\\u300b]+$";
        String mail = "[a-zA-Z0-9-+！#￥%……&*)(=/|\\?<>]+@[a-zA-Z0-9-+！#￥%……&*)(=/|\\?<>]+";
        return matchesRegex(reg, text) && containsPattern(mail, text);
    }

    /**
     * isSpecialSignal 特殊字符
     * @param text text
     * @return boolean
     */
    public static boolean isSpecialSignal(String text) {
        String specialSignal = "^[\\u0000-\\u00ff\\u3002\\uff1f\\uff01\\uff0c\\u3001\\uff1b"
            + "\\uff1a\\u201d\\u201c\\u2019\\u2018\\uff08\\uff09\\u007B\\u007D\\u3010\\u3011\\u2026\\u2026"
            + "\\u2014\\u2014\\u300a\\u300b]+$";
        String letterPattern = "[A-Za-z]+";
        return matchesRegex(specialSignal, text) && !containsPattern(letterPattern, text);
    }

    /**
     * maps the language of the current system locale to a fixed language tag
     * @return Tag
     */
    public static String getSystemLanguageTag() {
        LocaleList locales = LocaleList.getDefault();
        if (locales == null || locales.isEmpty()) {
            return "";
        }
        String languageTag = Optional.ofNullable(locales.get(0)).map(Locale::getLanguage).orElse("");
        switch (languageTag) {
            case "en":
                return "en-GB";
            case "ko":
                return "ko-KR";
            case "zh":
                return "zh-CN";
            case "ja":
                return "ja-JP";
            case "de":
                return "de-DE";
            case "es":
                return "es-ES";
            case "ru":
                return "ru-RU";
            case "it":
                return "it-IT";
            case "fr":
                return "fr-FR";
            case "pt":
                return "pt-PT";
            default:
                return languageTag;
        }
    }
    public static boolean matchesRegex(String reg, String text) {
        return Pattern.matches(reg, text);
    }
}

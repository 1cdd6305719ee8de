/*
 * Detects a text's language on the device by counting its letters per Unicode script and reporting
 * the language tied to the most frequent script. A lazily created singleton holds no state between
 * calls. detect answers through the listener directly on the calling thread, with either a success
 * result or error 4.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.DetectResult;

/**
 * On-device language detection, shared by the text translation wrappers: the language of the
 * script most letters of the text are written in (Latin letters count as English), "unknown" for
 * text without letters.
 */
public final class AiTextTranslationWrapper {
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * object.
     */
    private static volatile AiTextTranslationWrapper instance;

    private AiTextTranslationWrapper() {
    }

    public static AiTextTranslationWrapper getInstance(Context context) {
        if (instance == null) {
            synchronized (AiTextTranslationWrapper.class) {
                if (instance == null) {
                    instance = new AiTextTranslationWrapper();
                }
            }
        }
        return instance;
    }

    public void detect(String text, EventListener<DetectResult> listener) {
        // A null text is reported to the listener as error 4 rather than thrown; an empty text
        // passes and is detected as "unknown".
        if (text == null) {
            listener.onError(4, "text is null");
            return;
        }
        DetectResult result = new DetectResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setLanguage(languageOf(text));
        listener.onEvent(result);
    }

    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    public void destroy() {
    }

    private static String languageOf(String text) {
        int[] counts = new int[Script.values().length];
        // Steps by code point, not by char, so a supplementary letter such as a rare Han ideograph
        // counts once and is classified by its full value.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            // Digits, spaces and punctuation are skipped, so "123 abc" counts three Latin letters
            // and yields "en".
            if (Character.isLetter(codePoint)) {
                counts[Script.of(Character.UnicodeScript.of(codePoint)).ordinal()]++;
            }
        }
        Script best = null;
        for (Script script : Script.values()) {
            // Strict greater-than keeps the earlier script on a tie, in enum order: two Han
            // letters and two Latin letters give "zh-CN". Three kanji with two kana also give
            // "zh-CN", since kanji count as HAN.
            if (counts[script.ordinal()] > 0 && (best == null || counts[script.ordinal()] > counts[best.ordinal()])) {
                best = script;
            }
        }
        return best == null ? "unknown" : best.language;
    }

    private enum Script {
        HAN("zh-CN"), KANA("ja"), HANGUL("ko"), CYRILLIC("ru"), ARABIC("ar"), THAI("th"), GREEK("el"),
        HEBREW("he"), DEVANAGARI("hi"), OTHER("en");

        private final String language;

        Script(String language) {
            this.language = language;
        }

        static Script of(Character.UnicodeScript script) {
            switch (script) {
                case HAN:
                    return HAN;
                // Hiragana and katakana share one counter, so mixed kana add up together against
                // Han.
                case HIRAGANA:
                case KATAKANA:
                    return KANA;
                case HANGUL:
                    return HANGUL;
                case CYRILLIC:
                    return CYRILLIC;
                case ARABIC:
                    return ARABIC;
                case THAI:
                    return THAI;
                case GREEK:
                    return GREEK;
                case HEBREW:
                    return HEBREW;
                case DEVANAGARI:
                    return DEVANAGARI;
                default:
                    return OTHER;
            }
        }
    }
}

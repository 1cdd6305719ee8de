package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

import java.util.Arrays;
import java.util.Map;

/**
 * Stand-in for the voice/intelligence cloud kit's text translation client and the translation
 * cloud behind it (no machine here has it). It answers in-process from the request: detection
 * names the language of the text's dominant script; translation returns each given line marked
 * with the target language ("[en] " + line); the supported languages are those detection names.
 */
public class TextTranslationImpl {
    private static final String[] LANGUAGES = {"zh-CN", "en", "ja", "ko", "ru", "ar", "th", "el", "he", "hi"};

    /**
     * The parameters (endpoint, token headers) the cloud call would carry; the stand-in needs none.
     */
    public TextTranslationImpl(RequestParams requestParams) {
    }

    public void detect(DetectRequest request, EventListener<DetectResult> listener) {
        if (request == null || request.getText() == null) {
            listener.onError(4, "text is null");
            return;
        }
        DetectResult result = new DetectResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setLanguage(languageOf(request.getText()));
        listener.onEvent(result);
    }

    public void getSupportLanguage(String type, EventListener<SupportLanguageResult> listener) {
        SupportLanguageResult result = new SupportLanguageResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setLanguages(Arrays.asList(LANGUAGES));
        listener.onEvent(result);
    }

    public void translate(TextTranslateRequest request, Map<String, String> options,
            EventListener<TextTranslateResult> listener) {
        if (request == null || request.getText() == null || request.getDstLanguage() == null) {
            listener.onError(4, "text or target language is null");
            return;
        }
        StringBuilder translated = new StringBuilder();
        for (String line : request.getText().split("\n", -1)) {
            if (translated.length() > 0) {
                translated.append('\n');
            }
            translated.append(line.isEmpty() ? line : mark(request.getDstLanguage(), line));
        }
        TextTranslateResult result = new TextTranslateResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setResult(translated.toString());
        listener.onEvent(result);
    }

    /**
     * A line as the stand-in translates it: marked with the target language.
     */
    static String mark(String dstLanguage, String line) {
        return "[" + dstLanguage + "] " + line;
    }

    /**
     * The language of the script most letters of the text are written in; Latin letters count as
     * English. "unknown" when the text has no letters.
     */
    static String languageOf(String text) {
        int[] counts = new int[LANGUAGES.length + 1];
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            i += Character.charCount(codePoint);
            if (!Character.isLetter(codePoint)) {
                continue;
            }
            counts[indexOf(Character.UnicodeScript.of(codePoint))]++;
        }
        int best = -1;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] > 0 && (best < 0 || counts[i] > counts[best])) {
                best = i;
            }
        }
        if (best < 0) {
            return "unknown";
        }
        return best == LANGUAGES.length ? "en" : LANGUAGES[best];
    }

    private static int indexOf(Character.UnicodeScript script) {
        switch (script) {
            case HAN:
                return 0;
            case HIRAGANA:
            case KATAKANA:
                return 2;
            case HANGUL:
                return 3;
            case CYRILLIC:
                return 4;
            case ARABIC:
                return 5;
            case THAI:
                return 6;
            case GREEK:
                return 7;
            case HEBREW:
                return 8;
            case DEVANAGARI:
                return 9;
            default:
                return LANGUAGES.length;
        }
    }
}

package com.hihonor.intelligent.translate.impl;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the voice/intelligence cloud kit's text translation client and the translation
 * cloud behind it (no machine here has it). It answers in-process from the request: detection
 * names the language of the text's dominant script; translation hands the text on to Debian's
 * apertium, with the language pairs installed under {@link #MODES} ("spa-eng" ...); the supported
 * languages are those of the installed pairs, and a pair that is not installed is answered with
 * {@link #UNSUPPORTED_LANGUAGE}. An "auto" source is the installed language whose analyser knows
 * most words of the text (Latin script), else the language of the text's script.
 */
public class TextTranslationImpl {
    /**
     * Error code of a language pair the translation does not support.
     */
    public static final int UNSUPPORTED_LANGUAGE = 5;

    private static final String[] LANGUAGES = {"zh-CN", "en", "ja", "ko", "ru", "ar", "th", "el", "he", "hi"};

    /**
     * Where Debian's apertium keeps one "src-dst.mode" file per installed pair.
     */
    private static final File MODES = new File("/usr/share/apertium/modes");

    private static final int APERTIUM_TIMEOUT_SECONDS = 30;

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
        List<String> languages = new ArrayList<>();
        for (String pair : pairs()) {
            for (String iso3 : pair.split("-")) {
                String language = iso1(iso3);
                if (!languages.contains(language)) {
                    languages.add(language);
                }
            }
        }
        result.setLanguages(languages);
        listener.onEvent(result);
    }

    public void translate(TextTranslateRequest request, Map<String, String> options,
            EventListener<TextTranslateResult> listener) {
        if (request == null || request.getText() == null || request.getDstLanguage() == null) {
            listener.onError(4, "text or target language is null");
            return;
        }
        String translated;
        try {
            translated = translate(request.getText(), request.getSrcLanguage(), request.getDstLanguage());
        } catch (IOException e) {
            listener.onError(2, "translation failed: " + e.getMessage());
            return;
        }
        if (translated == null) {
            listener.onError(UNSUPPORTED_LANGUAGE, "unsupported language: " + request.getSrcLanguage()
                    + " to " + request.getDstLanguage());
            return;
        }
        TextTranslateResult result = new TextTranslateResult();
        result.setCode("0");
        result.setMessage("Success");
        result.setResult(translated);
        listener.onEvent(result);
    }

    /**
     * The text translated line by line from the source language ("auto" or none: detected) into
     * the target, or null when no installed pair joins them. Text already in the target, or
     * without letters, stays.
     */
    static String translate(String text, String srcLanguage, String dstLanguage) throws IOException {
        String dst = iso3(dstLanguage);
        String src = srcLanguage == null || srcLanguage.isEmpty() || "auto".equals(srcLanguage)
                ? sourceOf(text) : iso3(srcLanguage);
        if (src == null || src.equals(dst)) {
            return text;
        }
        String pair = src + "-" + dst;
        if (!pairs().contains(pair)) {
            return null;
        }
        return apertium(pair, text, true);
    }

    /**
     * The text's language as an ISO 639-3 code: of its script, or for Latin letters the installed
     * language whose pair leaves fewest words unknown; null for text without letters.
     */
    private static String sourceOf(String text) throws IOException {
        String byScript = languageOf(text);
        if ("unknown".equals(byScript)) {
            return null;
        }
        if (!"en".equals(byScript)) {
            return iso3(byScript);
        }
        String best = "eng";
        int fewest = Integer.MAX_VALUE;
        List<String> tried = new ArrayList<>();
        for (String pair : pairs()) {
            String src = pair.substring(0, pair.indexOf('-'));
            if (tried.contains(src)) {
                continue;
            }
            tried.add(src);
            int unknown = 0;
            for (String word : apertium(pair, text, false).split("\\s+")) {
                if (word.startsWith("*")) {
                    unknown++;
                }
            }
            if (unknown < fewest) {
                fewest = unknown;
                best = src;
            }
        }
        return best;
    }

    /**
     * The installed pairs ("spa-eng" ...), variants such as "spa-eng_US" left out.
     */
    static List<String> pairs() {
        List<String> pairs = new ArrayList<>();
        String[] modes = MODES.list();
        if (modes != null) {
            for (String mode : modes) {
                if (mode.matches("[a-z]{3}-[a-z]{3}\\.mode")) {
                    pairs.add(mode.substring(0, mode.length() - ".mode".length()));
                }
            }
        }
        return pairs;
    }

    /**
     * Runs apertium on the text with the pair; unknown words are marked with '*' unless dropped.
     */
    private static String apertium(String pair, String text, boolean unmarked) throws IOException {
        ProcessBuilder builder = unmarked ? new ProcessBuilder("apertium", "-u", pair)
                : new ProcessBuilder("apertium", pair);
        Process process = builder.redirectError(ProcessBuilder.Redirect.DISCARD).start();
        try (OutputStream in = process.getOutputStream()) {
            in.write(text.getBytes(StandardCharsets.UTF_8));
        }
        String out;
        try (InputStream output = process.getInputStream()) {
            out = new String(output.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            if (!process.waitFor(APERTIUM_TIMEOUT_SECONDS, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroy();
                throw new IOException("apertium " + pair + " failed");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("apertium " + pair + " interrupted");
        }
        // apertium ends its output with the input's last line break, or adds none
        return text.endsWith("\n") || !out.endsWith("\n") ? out : out.substring(0, out.length() - 1);
    }

    /**
     * The ISO 639-3 code of a language tag ("es-ES" gives "spa"), or the tag's language itself.
     */
    private static String iso3(String tag) {
        Locale locale = Locale.forLanguageTag(tag == null ? "" : tag);
        try {
            return locale.getISO3Language();
        } catch (MissingResourceException e) {
            return locale.getLanguage();
        }
    }

    /**
     * The two-letter code of an ISO 639-3 code, or the code itself when it has none.
     */
    private static String iso1(String iso3) {
        for (String language : Locale.getISOLanguages()) {
            if (iso3.equals(iso3(language))) {
                return language;
            }
        }
        return iso3;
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

package app.textextract;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Language tags the picture translation takes as source language (other than Chinese, which is
 * decided line by line).
 */
public final class SupportedLanguages {
    /**
     * The supported tags, the same ones {@link TextPatternUtils#getSystemLanguageTag()} maps to.
     */
    public static final List<String> LANGUAGES = Collections.unmodifiableList(Arrays.asList(
        "zh-CN", "en-GB", "fr-FR", "de-DE", "es-ES", "it-IT", "ja-JP", "ko-KR", "pt-PT", "ru-RU"));

    private SupportedLanguages() {
    }
}

/*
 * Offers language detection, the list of supported languages and text translation, each answering
 * asynchronously through an EventListener typed to its own result, plus destroy to end the
 * instance.
 */
package com.hihonor.intelligent.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

/**
 * Text translation and language detection.
 */
public interface TextTranslation {
    void detect(DetectRequest request, Bundle bundle, EventListener<DetectResult> listener);

    /**
     * Needs neither a request nor a bundle, only the listener that receives the languages.
     */
    void getSupportLanguage(EventListener<SupportLanguageResult> listener);

    void translate(TextTranslateRequest request, Bundle bundle, EventListener<TextTranslateResult> listener);

    /**
     * Takes no listener, so nothing reports when it is done.
     */
    void destroy();
}

/*
 * Decides whether recognized text should be offered for translation. shouldTranslate screens the
 * whole text with pattern checks, asks the translate component to detect its language and records
 * that language on the container. Chinese text is then judged line by line through
 * hasTranslatableLine, which applies isTranslatable to each line; other languages go to
 * isSourceLanguageSupported. Each rejection is logged and answered with false.
 */
package app.textextract;

import logging.Logger2;
import views.TextBlock2.NluEntityContainer;
import app.text.TextModel.OcrLine;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.comp.translate.data.DetectInfo;

import java.util.List;
import java.util.Optional;

public class TextExtractCommonUtil {

    private static final String TAG = "TextExtractCommonUtil";

    /**
     * Rejects empty text and anything of five characters or fewer before the pattern checks; e.g.
     * "12345" fails on length, while "Hello world" (11 characters, not only digits, with letters
     * and a space) passes every check and returns true.
     */
    public static boolean isTranslatable(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        if (text.length() <= 5) {
            return false;
        }

        if (TextPatternUtils.isDigitsOnly(text)) {
            return false;
        }

        if (TextPatternUtils.isSpecialSignal(text)) {
            return false;
        }

        if (TextPatternUtils.isSpecialText(text)) {
            return false;
        }

        return !TextPatternUtils.isEmail(text);
    }

    /**
     * shouldTranslate
     *
     * @param context      context
     * @param itranslateComp itranslateComp
     * @param nluParts   nluParts
     * @return boolean
     */
    public static boolean shouldTranslate(Context context, ItranslateComp itranslateComp,
        NluEntityContainer nluParts) {
        String allText = nluParts.getAllText();
        if (TextUtils.isEmpty(allText)) {
            Logger2.info(TAG, "allText is empty, do not translation.");
            return false;
        }
        if (TextPatternUtils.isAlphanumericMix(allText)) {
            Logger2.info(TAG, "text is number and letter, do not translation.");
            return false;
        }
        if (TextPatternUtils.isSpecialSignal(allText)) {
            Logger2.info(TAG, "text is special signal, do not translation.");
            return false;
        }
        if (TextPatternUtils.isSpecialText(allText)) {
            Logger2.info(TAG, "text is special text, do not translation.");
            return false;
        }
        if (TextPatternUtils.isEmail(allText)) {
            Logger2.info(TAG, "text is email, do not translation.");
            return false;
        }
        // The pattern checks run before this null check, so text they reject returns false even
        // when no component is given.
        if (itranslateComp == null) {
            Logger2.info(TAG, "comp is null, do not translation.");
            return false;
        }
        Optional<DetectInfo> detectInfoOptional = itranslateComp.detectLanguage(context, allText);
        if (detectInfoOptional.isPresent()) {
            DetectInfo detectInfo = detectInfoOptional.get();
            // Only a detection code of "0" is accepted; any other code, or an empty Optional,
            // falls through to false. The language is stored on the container before the decision,
            // so it is kept whichever branch follows.
            if ("0".equals(detectInfo.getCode())) {
                String language = detectInfo.getLanguage();
                nluParts.setDetectLanguage(language);
                Logger2.info(TAG, "detect language is " + language);
                // For zh-CN the answer comes from the individual lines rather than from the
                // supported-language list.
                if ("zh-CN".equals(language)) {
                    return hasTranslatableLine(nluParts.getLines());
                }
                return isSourceLanguageSupported(language);
            } else {
                Logger2.info(TAG, "detect fail code " + detectInfo.getCode());
            }
        }
        return false;
    }

    public static boolean isSourceLanguageSupported(String language) {
        if (!SupportedLanguages.LANGUAGES.contains(language)) {
            Logger2.info(TAG, "srcLanguage is not support,do not trans.");
            return false;
        }
        // The source is rejected when it equals the system locale's mapped tag, e.g. a detected
        // "en-GB" on a system whose language is "en".
        String localLanguage = TextPatternUtils.getSystemLanguageTag();
        if (localLanguage.equals(language)) {
            Logger2.info(TAG, "srcLanguage equals LocalLanguage,do not trans.");
            return false;
        }
        return true;
    }

    public static boolean hasTranslatableLine(List<OcrLine> lineInfos) {
        if (lineInfos == null) {
            Logger2.info(TAG, "lineInfos is empty, do not translation。");
            return false;
        }
        // Lines with language type 1 are skipped; the first other line whose content passes
        // isTranslatable makes the result true.
        for (OcrLine OcrLine : lineInfos) {
            if (OcrLine.getLanguageType() == 1) {
                continue;
            }
            if (isTranslatable(OcrLine.getContent())) {
                Logger2.info(TAG, "current line language type is " + OcrLine.getLanguageType()
                        + " , content is " + OcrLine.getContent());
                return true;
            }
        }
        // When no line qualifies, including an empty list, the result rests only on the system
        // locale: false on a Chinese system, true on any other.
        String detectedLanguage = TextPatternUtils.getSystemLanguageTag();
        if ("zh-CN".equals(detectedLanguage)) {
            Logger2.info(TAG, "Line language equal detected language, do not translation.");
            return false;
        }
        Logger2.info(TAG, "Line language is not equal detected language, , do trans.");
        return true;
    }
}

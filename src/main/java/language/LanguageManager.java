package language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.hihonor.lens.translate.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Source and target language of photo translation. The pair is kept in the app's preferences, so
 * the camera page, the preview page and the result pages all start from the last choice. Languages
 * are tags such as "en-GB"; "auto" lets the translation detect the source language.
 */
public class LanguageManager {
    /**
     * Source language that leaves detection to the translation.
     */
    public static final String AUTO = "auto";

    private static final String PREFS_NAME = "translate_language";

    private static final String KEY_SRC = "src_language";

    private static final String KEY_DST = "dst_language";

    private static final String DEFAULT_DST = "en-GB";

    /**
     * Tags the translation offers, in display order, with their label.
     */
    private static final Map<String, Integer> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put(AUTO, R.string.language_value_auto);
        LABELS.put("zh-CN", R.string.language_value_zh_cn);
        LABELS.put("en-GB", R.string.language_value_en_gb);
        LABELS.put("fr-FR", R.string.language_value_fr_fr);
        LABELS.put("de-DE", R.string.language_value_de_de);
        LABELS.put("es-ES", R.string.language_value_es_es);
        LABELS.put("it-IT", R.string.language_value_it_it);
        LABELS.put("ja-JP", R.string.language_value_ja_jp);
        LABELS.put("ko-KR", R.string.language_value_ko_kr);
        LABELS.put("pt-PT", R.string.language_value_pt_pt);
        LABELS.put("ru-RU", R.string.language_value_ru_ru);
    }

    private final SharedPreferences preferences;

    private String srcLanguage;

    private String dstLanguage;

    /**
     * Reads the saved pair. Without one the source is "auto" and the target is the device
     * language when it is offered, else "en-GB".
     *
     * @param context context
     */
    public LanguageManager(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        srcLanguage = preferences.getString(KEY_SRC, AUTO);
        Locale locale = Locale.getDefault();
        String localLanguage = locale.getLanguage() + "-" + locale.getCountry();
        dstLanguage = preferences.getString(KEY_DST,
            LABELS.containsKey(localLanguage) && !AUTO.equals(localLanguage) ? localLanguage : DEFAULT_DST);
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public String getSourceLanguage() {
        return getSrcLanguage();
    }

    public String getTargetLanguage() {
        return getDstLanguage();
    }

    /**
     * Returns the offered tags without "auto"; the language bar puts "auto" first itself.
     *
     * @return language tags
     */
    public List<String> getLanguageList() {
        List<String> languages = new ArrayList<>(LABELS.keySet());
        languages.remove(AUTO);
        return languages;
    }

    /**
     * Stores a new pair. An empty tag keeps the current one, and "auto" is never a target.
     *
     * @param src source language
     * @param dst target language
     */
    public void updateLanguages(String src, String dst) {
        if (!TextUtils.isEmpty(src)) {
            srcLanguage = src;
        }
        if (!TextUtils.isEmpty(dst) && !AUTO.equals(dst)) {
            dstLanguage = dst;
        }
        preferences.edit().putString(KEY_SRC, srcLanguage).putString(KEY_DST, dstLanguage).apply();
    }

    public void saveLanguagePair(String src, String dst) {
        updateLanguages(src, dst);
    }

    public void notifyLanguage(String src, String dst) {
        updateLanguages(src, dst);
    }

    /**
     * Maps each offered tag of the list to its label and its position among the offered tags, in
     * list order. Tags that are not offered are left out, so the positions run from 0 without gaps.
     *
     * @param languages language tags
     * @return tag to (label resource, position)
     */
    public Map<String, Pair<Integer, Integer>> info(List<String> languages) {
        Map<String, Pair<Integer, Integer>> result = new LinkedHashMap<>();
        if (languages == null) {
            return result;
        }
        for (String language : languages) {
            Integer label = LABELS.get(language);
            if (label != null && !result.containsKey(language)) {
                result.put(language, new Pair<>(label, result.size()));
            }
        }
        return result;
    }
}

package utils;

import android.content.Context;

import java.util.Locale;

/**
 * The user's language.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * The language tag ("zh-CN", "en-US") of the context's first locale, or of the default locale
     * without a context.
     */
    public static String getLocalLanguage(Context context) {
        Locale locale = context == null ? Locale.getDefault()
                : context.getResources().getConfiguration().getLocales().get(0);
        return locale.toLanguageTag();
    }
}

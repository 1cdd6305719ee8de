package app.text;

import android.text.TextUtils;

/**
 * Tells words of scripts written with spaces between words (Latin, Cyrillic, digits...) from
 * characters of scripts written without (Han, Kana, Hangul), so that joined lines get spaces only
 * where the text had them.
 */
public final class WordTypeChecker {
    private WordTypeChecker() {
    }

    /**
     * @param text a word
     * @return true when the word's last character is not Han, Kana or Hangul; false for empty text
     */
    public static boolean isSpaceDelimited(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return !isCjk(text.codePointBefore(text.length()));
    }

    /**
     * @param text a word
     * @return true when the word ends with a hyphen that joins it to the next line's word
     */
    public static boolean endsWithJoiner(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        char last = text.charAt(text.length() - 1);
        return last == '-' || last == '\u2010' || last == '\u00AD';
    }

    /**
     * @param type word type of TextModel.OcrItem
     * @return true for a character of a script written without spaces, which is selected with its
     *     neighbours
     */
    public static boolean isSpecialType(int type) {
        return type == TextModel.OcrItem.TYPE_CJK;
    }

    private static boolean isCjk(int codePoint) {
        Character.UnicodeScript script = Character.UnicodeScript.of(codePoint);
        return script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA
            || script == Character.UnicodeScript.KATAKANA || script == Character.UnicodeScript.HANGUL;
    }
}

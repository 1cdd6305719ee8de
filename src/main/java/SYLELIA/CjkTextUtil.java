/*
 * Character-range checks on text: whether any char lies in the 0x4E00–0x9F9F block, whether the
 * last char lies in the wide ranges, and whether the text ends with '-'.
 */
package SYLELIA;

import android.text.TextUtils;

public class CjkTextUtil {

    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        char[] chars = text.toCharArray();
        for (char ch : chars) {
            if (isChinese(ch)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for non-empty text whose last char is not wide: "abc" gives true, "文字" gives
     * false, and null or "" gives false.
     */
    public static boolean isLineBreakable(String text) {
        boolean result = !TextUtils.isEmpty(text);
        if (result) {
            char[] chars = text.toCharArray();
            result = !isWideChar(chars[chars.length - 1]);
        }
        return result;
    }

    public static boolean isChinese(char ch) {
        // Chinese Unicode range: 4E00 - 9F9F
        return (ch >= 0x4E00 && ch <= 0x9F9F);
    }

    /**
     * Taken together the ranges cover 0x0E00–0x0E7F, 0x1780–0x17FF and 0x301C–0xD7A3; for example
     * 'A' (0x41) is not wide and 'ก' (0x0E01) is.
     */
    public static boolean isWideChar(char ch) {
        // 判断字符是否能被断行
        return isChinese(ch) || (ch >= 0x301C && ch <= 0x9F62) || // CJK统一汉字
                (ch >= 0x301C && ch <= 0xD7A3) || // 韩文
                (ch >= 0x0E00 && ch <= 0x0E7F) || // 泰文
                (ch >= 0x1780 && ch <= 0x17FF); // 高棉文
    }

    public static boolean endsWithHyphen(String text) {
        if (!TextUtils.isEmpty(text)) {
            return text.charAt(text.length() - 1) == '-';
        }
        return false;
    }
}

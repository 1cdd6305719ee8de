package com.hihonor.intelligent.translate.impl;

/**
 * Stand-in for the voice/intelligence cloud kit's local Chinese check: text is "zh_CN" when most
 * of its letters are Han characters, else "unknown".
 */
public class LocalZhDetecter {
    public String detect(String text) {
        if (text == null) {
            return "unknown";
        }
        int han = 0;
        int letters = 0;
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (Character.isLetter(codePoint)) {
                letters++;
                if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                    han++;
                }
            }
            i += Character.charCount(codePoint);
        }
        return letters > 0 && han * 2 > letters ? "zh_CN" : "unknown";
    }
}

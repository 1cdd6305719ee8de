package com.hihonor.android.tmr.util;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Stand-in for the maker's phone number matcher (com.hihonor.android.tmr.util.TMRManagerProxy):
 * finds phone numbers in a text with the platform's phone number pattern, keeping matches of at
 * least 5 digits.
 */
public class TMRManagerProxy {
    private static final int MIN_DIGITS = 5;

    private TMRManagerProxy() {
    }

    /**
     * Finds the phone numbers in a text.
     *
     * @param text the text
     * @param country the country code; the platform pattern is the same for all countries
     * @return the count at [0], then the start and (exclusive) end of each number
     */
    public static int[] getMatchedPhoneNumber(String text, String country) {
        if (text == null) {
            return new int[] {0};
        }
        List<int[]> found = new ArrayList<>();
        Matcher matcher = Patterns.PHONE.matcher(text);
        while (matcher.find()) {
            int digits = 0;
            for (int i = matcher.start(); i < matcher.end(); i++) {
                if (Character.isDigit(text.charAt(i))) {
                    digits++;
                }
            }
            if (digits >= MIN_DIGITS) {
                found.add(new int[] {matcher.start(), matcher.end()});
            }
        }
        int[] result = new int[1 + found.size() * 2];
        result[0] = found.size();
        for (int i = 0; i < found.size(); i++) {
            result[1 + i * 2] = found.get(i)[0];
            result[2 + i * 2] = found.get(i)[1];
        }
        return result;
    }
}

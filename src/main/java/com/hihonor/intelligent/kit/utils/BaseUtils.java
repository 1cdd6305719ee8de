package com.hihonor.intelligent.kit.utils;

/**
 * @Description: base util
 */
public class BaseUtils {

    /**
     * isEmpty.
     *
     * @param input input
     * @return true or false
     */
    public static final boolean isEmpty(String input) {
        // Only null or zero length counts as empty; a string of spaces does not.
        return input == null || input.length() == 0;
    }
}

package com.hihonor.brain.util;

import android.os.SystemProperties;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the brain service client's light-weight check (the client library's util package
 * is not served by any registry): on a low-RAM ("light-weight") device the brain service is not
 * bound, except for the packages on the white list. The check reads the platform's standard
 * low-RAM property; no package is white-listed here.
 */
public final class LightWeightUtil {
    private LightWeightUtil() {
    }

    public static boolean isBindBrainEnable() {
        return !SystemProperties.getBoolean("ro.config.low_ram", false);
    }

    public static Set<String> getLightWeightWhiteList() {
        return Collections.emptySet();
    }
}

/*
 * Declares one callback that handles a byte payload with url, tag and type.
 */
package com.hihonor.hianalytics.event.tasks;

import android.util.Pair;

public interface DataProcessor {
    Pair<Boolean, Integer> processData(byte[] data, String url, String tag, String type);
}

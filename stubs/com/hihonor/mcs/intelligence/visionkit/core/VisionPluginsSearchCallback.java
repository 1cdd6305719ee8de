package com.hihonor.mcs.intelligence.visionkit.core;

import android.os.Bundle;

import java.util.Map;

/**
 * Stand-in for the vision kit's plugin-update search callback (on-device vision engine SDK, not
 * served by any registry).
 */
public interface VisionPluginsSearchCallback {
    /**
     * @param taskId search task id
     * @param isUpdateAble whether any plugin has an update
     * @param updateVersions plugins that have an update, with the version offered
     * @param extra "status", "message" and "totalBytes" of the search
     */
    void onSearchCallback(int taskId, boolean isUpdateAble, Map<VisionPlugin, Long> updateVersions, Bundle extra);
}

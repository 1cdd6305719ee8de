package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the vision kit's client base class (on-device vision engine SDK, not served by any
 * registry). The real class binds to the engine service; this one plays an engine that is
 * installed on this machine with every plugin current: open succeeds, a search finds no update,
 * an update finishes at once.
 */
public class VisionBinderClient {
    private static final AtomicInteger TASK_IDS = new AtomicInteger(0);

    private volatile boolean opened;

    /**
     * The keep-alive time, caller key and options tell an engine who calls and for how long to keep
     * the connection; the stand-in engine needs none of them.
     */
    protected VisionBinderClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
    }

    protected boolean isOpened() {
        return opened;
    }

    /**
     * Connects to the engine.
     *
     * @return 0 on success
     */
    public int open() {
        opened = true;
        return 0;
    }

    /**
     * Disconnects from the engine.
     */
    public void close() {
        opened = false;
    }

    /**
     * Asks which of the plugins have an update. All plugins here are current, so the answer is "no
     * update" (status 0) with an empty map.
     *
     * @param plugins plugins to ask about
     * @param callback receives the answer
     * @return task id
     */
    public int searchVisionPluginsUpdateAble(List<VisionPlugin> plugins, VisionPluginsSearchCallback callback) {
        int taskId = TASK_IDS.incrementAndGet();
        Bundle extra = new Bundle();
        extra.putInt("status", 0);
        extra.putString("message", "all " + (plugins == null ? 0 : plugins.size()) + " plugins up to date");
        extra.putLong("totalBytes", 0L);
        if (callback != null) {
            callback.onSearchCallback(taskId, false, new HashMap<>(), extra);
        }
        return taskId;
    }

    /**
     * Updates the plugins. Nothing needs downloading, so the callback hears full progress and the
     * final status at once.
     *
     * @param plugins plugins to update
     * @param callback progress and status receiver
     * @param isWifiOnly whether to wait for Wi-Fi
     * @return task id
     */
    public int updateVisionPlugins(List<VisionPlugin> plugins, IVisionPluginUpdateCallback callback,
            boolean isWifiOnly) {
        int taskId = TASK_IDS.incrementAndGet();
        if (callback != null) {
            try {
                callback.onProgress(taskId, 100);
                callback.onStatus(taskId, 0, "updated " + (plugins == null ? 0 : plugins.size()) + " plugins");
            } catch (RemoteException e) {
                return -1;
            }
        }
        return taskId;
    }

    /**
     * Cancels an update task; the stand-in's tasks end at once, so there is nothing left to stop.
     *
     * @param taskId task id
     */
    public void cancelUpdateVisionPlugins(int taskId) {
    }
}

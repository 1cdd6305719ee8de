package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;

import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the vision kit's client base class (on-device vision engine SDK, not served by any
 * registry). The real class binds to the engine service; this one plays an engine that is
 * installed on this machine: open succeeds; its plugins stand at the versions kept in the
 * preferences {@link #INSTALLED_PLUGINS} (version {@link #FIRST_VERSION} until updated); the
 * plugin store's catalogue is the file {@link #CATALOGUE_FILE} in the files directory, lines
 * "plugin name=version". A search offers each plugin whose catalogue version is higher than the
 * installed one; an update installs those versions at once.
 */
public class VisionBinderClient {
    /**
     * The plugin catalogue's file name in the files directory.
     */
    public static final String CATALOGUE_FILE = "visionkit_plugin_catalogue.properties";

    /**
     * The preferences holding the installed plugin versions.
     */
    public static final String INSTALLED_PLUGINS = "visionkit_installed_plugins";

    /**
     * The version of a plugin that was never updated.
     */
    public static final long FIRST_VERSION = 1L;

    private static final AtomicInteger TASK_IDS = new AtomicInteger(0);

    private final Context context;

    private volatile boolean opened;

    /**
     * The keep-alive time, caller key and options tell an engine who calls and for how long to keep
     * the connection; the stand-in engine needs none of them.
     */
    protected VisionBinderClient(Context context, int keepAliveTime, String callerKey, Map<?, ?> options) {
        this.context = context == null || context.getApplicationContext() == null ? context
            : context.getApplicationContext();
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
     * Asks which of the plugins have an update: status 0 with the plugins whose catalogue version
     * is higher than the installed one, and that version.
     *
     * @param plugins plugins to ask about
     * @param callback receives the answer
     * @return task id
     */
    public int searchVisionPluginsUpdateAble(List<VisionPlugin> plugins, VisionPluginsSearchCallback callback) {
        int taskId = TASK_IDS.incrementAndGet();
        Map<VisionPlugin, Long> updates = updates(plugins);
        Bundle extra = new Bundle();
        extra.putInt("status", 0);
        extra.putString("message", updates.size() + " of " + (plugins == null ? 0 : plugins.size())
            + " plugins have an update");
        extra.putLong("totalBytes", 0L);
        if (callback != null) {
            callback.onSearchCallback(taskId, !updates.isEmpty(), updates, extra);
        }
        return taskId;
    }

    private Map<VisionPlugin, Long> updates(List<VisionPlugin> plugins) {
        Properties catalogue = new Properties();
        try (InputStream in = new FileInputStream(new File(context.getFilesDir(), CATALOGUE_FILE))) {
            catalogue.load(in);
        } catch (IOException e) {
            catalogue.clear();
        }
        SharedPreferences installed = context.getSharedPreferences(INSTALLED_PLUGINS, Context.MODE_PRIVATE);
        Map<VisionPlugin, Long> updates = new HashMap<>();
        for (VisionPlugin plugin : plugins == null ? List.<VisionPlugin>of() : plugins) {
            long offered;
            try {
                offered = Long.parseLong(catalogue.getProperty(plugin.getPluginName(), "0").trim());
            } catch (NumberFormatException e) {
                offered = 0L;
            }
            if (offered > installed.getLong(plugin.getPluginName(), FIRST_VERSION)) {
                updates.put(plugin, offered);
            }
        }
        return updates;
    }

    /**
     * Updates the plugins: installs the catalogue version of each one that has an update; the
     * callback hears full progress and the final status at once.
     *
     * @param plugins plugins to update
     * @param callback progress and status receiver
     * @param isWifiOnly whether to wait for Wi-Fi
     * @return task id
     */
    public int updateVisionPlugins(List<VisionPlugin> plugins, IVisionPluginUpdateCallback callback,
            boolean isWifiOnly) {
        int taskId = TASK_IDS.incrementAndGet();
        SharedPreferences.Editor installed = context.getSharedPreferences(INSTALLED_PLUGINS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<VisionPlugin, Long> update : updates(plugins).entrySet()) {
            installed.putLong(update.getKey().getPluginName(), update.getValue());
        }
        installed.apply();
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

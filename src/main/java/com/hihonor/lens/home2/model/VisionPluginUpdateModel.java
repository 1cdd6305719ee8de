/*
 * Wraps a VisionBinderClient, obtained through SceneClassifier, to check for vision plugin
 * updates, start them and cancel them. initClient must run first, or the query reports -1, the
 * update returns -1 and cancel does nothing. The query turns the client's asynchronous search
 * result into a PluginUpdateInfo of lists that follow the order of the requested plugins, marking
 * a plugin for forced update when its feature is UN_SUPPORT on the device.
 */
package com.hihonor.lens.home2.model;

import app.channel.CallerKeyUtils;

import logging.Logger2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.hihonor.mcs.intelligence.visionkit.IVisionPluginUpdateCallback;
import com.hihonor.mcs.intelligence.visionkit.api.SceneClassifier;
import com.hihonor.mcs.intelligence.visionkit.api.imagesegment.ImageInstanceSegmenter;
import com.hihonor.mcs.intelligence.visionkit.core.FeatureAbility;
import com.hihonor.mcs.intelligence.visionkit.core.VisionBinderClient;
import com.hihonor.mcs.intelligence.visionkit.core.VisionPlugin;
import com.hihonor.mcs.intelligence.visionkit.core.VisionPluginsSearchCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisionPluginUpdateModel {
    /**
     * Placeholder for plugins missing from the search map or with a null version. NORMAL_UPDATE
     * and FORCE_UPDATE fill the force-update list.
     */
    public static String DEFAULT_VALUE = "-1";

    public static String NORMAL_UPDATE = "0";

    public static String FORCE_UPDATE = "1";
    private final static String TAG = "VisionPluginUpdateModel";
    private static String MESSAGE_KEY = "message";
    private String STATUS_KEY = "status";
    private String BYTES_KEY = "totalBytes";
    private VisionBinderClient client;

    /**
     * Only scene classification and image instance segmentation are checked. Any other plugin
     * counts as SUPPORT and so is never marked as a forced update.
     */
    private FeatureAbility getAbilityByVisionPlugin(Context context, VisionPlugin visionPlugin) {
        switch (visionPlugin) {
            case SCENE_CLASSIFY:
                return SceneClassifier.getAvailability(context);
            case IMAGE_INSTANCE_SEGMENT:
                return ImageInstanceSegmenter.getAvailability(context);
            default:
                return FeatureAbility.SUPPORT;
        }
    }

    @SuppressLint("RestrictedApi")
    public void cancelUpdateVisionPlugins(int taskId) {
        if (this.client != null) {
            this.client.cancelUpdateVisionPlugins(taskId);
        }
    }

    public void initClient(Context context) {
        // A second call replaces any earlier client. The 60 and the empty map are passed as given.
        this.client = SceneClassifier.getClient(context, 60, CallerKeyUtils.buildChannelKey(context), new HashMap<>());
    }

    @SuppressLint("RestrictedApi")
    public void queryUpdateVisionPluginInfos(final Context context, List<VisionPlugin> visionPlugins, QueryPluginUpdateCallBack callBack) {
        // Captured for the cost logged when the search callback fires.
        final long startTime = System.currentTimeMillis();
        if (this.client == null || visionPlugins == null || visionPlugins.isEmpty()) {
            // Reported at once on the calling thread, with status -1 and no info.
            callBack.onResult(-1, null);
        } else {
            this.client.searchVisionPluginsUpdateAble(visionPlugins, new VisionPluginsSearchCallback() {
                @Override
                public void onSearchCallback(int taskId, boolean isUpdateAble, Map<VisionPlugin, Long> map, Bundle bundle) {
                    Logger2.info(TAG, String.format("search plugins cost: %s, message:%s", (System.currentTimeMillis() - startTime), bundle != null ? bundle.getString(VisionPluginUpdateModel.MESSAGE_KEY) : null));

                    // When nothing is updatable or the data is missing, the bundle's status (or -1
                    // if there is no bundle) is reported with null info.
                    if (!isUpdateAble || map == null || bundle == null) {
                        callBack.onResult(bundle != null ? bundle.getInt(VisionPluginUpdateModel.this.STATUS_KEY) : -1, null);
                        return;
                    }

                    QueryPluginUpdateCallBack.PluginUpdateInfo pluginUpdateInfo = new QueryPluginUpdateCallBack.PluginUpdateInfo();
                    List<String> versionCode = new ArrayList<>();
                    List<String> pluginName = new ArrayList<>();
                    List<String> isForceUpdate = new ArrayList<>();

                    // The three lists stay aligned by index. For plugins [A, B] and map {A: 12},
                    // names are [A, B], versions are ["12", "-1"], and flags are [A's "1" or "0",
                    // "-1"].
                    for (VisionPlugin visionPlugin : visionPlugins) {
                        pluginName.add(visionPlugin.getPluginName());
                        if (!map.containsKey(visionPlugin)) {
                            versionCode.add(DEFAULT_VALUE);
                            isForceUpdate.add(DEFAULT_VALUE);
                        } else {
                            isForceUpdate.add(getAbilityByVisionPlugin(context, visionPlugin) == FeatureAbility.UN_SUPPORT ?
                                    FORCE_UPDATE : NORMAL_UPDATE);
                            versionCode.add(map.get(visionPlugin) == null ? DEFAULT_VALUE : String.valueOf(map.get(visionPlugin)));
                        }
                    }
                    pluginUpdateInfo.setVersionCode(versionCode);
                    pluginUpdateInfo.setIsForceUpdate(isForceUpdate);
                    // Total byte count as a string, "0" when the key is absent.
                    pluginUpdateInfo.setApkSize(String.valueOf(bundle.getLong(VisionPluginUpdateModel.this.BYTES_KEY, 0)));
                    pluginUpdateInfo.setPluginName(pluginName);
                    // getInt yields 0 if the bundle has no status key.
                    callBack.onResult(bundle.getInt(VisionPluginUpdateModel.this.STATUS_KEY), pluginUpdateInfo);
                }
            });
        }
    }

    @SuppressLint("RestrictedApi")
    public int updateVisionPlugins(Context context, final List<VisionPlugin> visionPlugins, IVisionPluginUpdateCallback callback) {
        // An empty or null list returns -1 without calling the client.
        if (visionPlugins == null || visionPlugins.isEmpty()) {
            return -1;
        }

        // Returns the client's int, or -1 with no client. The false flag is passed as given.
        return this.client != null ? this.client.updateVisionPlugins(visionPlugins, callback, false) : -1;
    }
}

/*
 * Describes one engine read from a metadata Bundle. The Bundle entry under the engine's name is a
 * pipe-separated string of key:value records such as versionName, resourcePath and dependency. The
 * constructor splits that string, picks the version and the path, and then builds an EngineInfo
 * for every engine named in the dependency record, recursing through the same Bundle. Instances
 * whose entry is missing keep a null engine name, which getDependency uses to drop them. A
 * separate static check, checkEngineAvailable, decides from plugin metadata whether both a service
 * and a plugin provider are listed.
 */
package com.hihonor.aipluginengine.vision.common;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.hihonor.aipluginengine.pdk.utils.log.RunLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * engine info.
 */
public class EngineInfo {

    private static final String TAG = "EngineInfo";

    private String resourcePath;

    private String versionName;

    private String engineName;

    private HashMap<String, EngineInfo> dependency;

    /**
     * constructor.
     *
     * @param metaData metaData
     * @param engineName engineName
     */
    public EngineInfo(Bundle metaData, String engineName) {
        // On null input or a non-string entry, every field stays null, including dependency.
        if ((metaData == null) || (engineName == null)) {
            RunLog.e(TAG, "bundle or engineName is null");
            return;
        }
        Object engineInfo = metaData.get(engineName);
        if (!(engineInfo instanceof String)) {
            RunLog.i(TAG, "get " + engineName + " from bundle failed.");
            return;
        }
        this.engineName = engineName;
        String[] engineInfoSet = engineInfo.toString().split("\\|");
        // Only strings made solely of separators, such as "||", give zero items. Parsing still
        // goes on and yields a null version and path and an empty dependency map.
        if (engineInfoSet.length == 0) {
            RunLog.e(TAG, engineName + " info is not set correctly");
        }
        this.versionName = getVersion(engineInfoSet);
        this.resourcePath = getModelPath(engineInfoSet);
        this.dependency = getDependency(metaData, getDependedEngines(engineInfoSet));
    }

    /**
     * check engine is available or not.
     *
     * @param context application context.
     * @param pluginProviderName pluginProviderName.
     * @param serviceName serviceName.
     * @return available or not.
     */
    public static boolean checkEngineAvailable(Context context, String pluginProviderName, String serviceName) {
        if (pluginProviderName == null || serviceName == null) {
            RunLog.e(TAG, "pluginName or engineName is null.");
            return false;
        }
        String[] pluginNames = PluginMetaDataUtil.getAllPluginNames(context);
        if (pluginNames == null || pluginNames.length == 0) {
            RunLog.e(TAG, "plugin names list is null or empty");
            return false;
        }
        BaseBundle data = PluginMetaDataUtil.getMetaData(context);
        if (data == null) {
            RunLog.e(TAG, "meta data is null.");
            return false;
        }
        // The ids are pipe-separated; a missing key yields the "" default and fails the check.
        String idList = data.getString("configBinders", "");
        if (Objects.equals(idList, "")) {
            RunLog.e(TAG, "xml meta not contains configBinders");
            return false;
        }
        String[] ids = idList.split("\\|");
        // Both the service id and the provider name must be reported present; either one missing
        // gives false.
        if (PluginMetaDataUtil.isContains(ids, serviceName)
                && PluginMetaDataUtil.isContains(pluginNames, pluginProviderName)) {
            RunLog.i(TAG, "plugin: " + pluginProviderName + ", engine: "
                    + serviceName + " is available.");
            return true;
        } else {
            RunLog.i(TAG, "plugin: " + pluginProviderName + ", engine: "
                    + serviceName + " is not available.");
            return false;
        }
    }

    /**
     * get depended engine name list.
     *
     * @param engineInfoSet enginer info.
     * @return string list.
     */
    private static List<String> getDependedEngines(String[] engineInfoSet) {
        List<String> dependedEngines = new ArrayList<>();
        for (String recordItem : engineInfoSet) {
            // Example: "dependency:A>B>C#D>E" splits at ":" into the list, then at "#" into
            // "A>B>C" and "D>E". Each chain contributes all names after its first, giving B, C, E.
            if (!recordItem.contains("dependency")) {
                continue;
            }
            String[] infoItem = recordItem.split(":");
            // Records without a colon have no list and are skipped.
            if (infoItem.length < 2) {
                continue;
            }
            String[] engineItems = infoItem[1].split("#");
            for (String item : engineItems) {
                String[] names = item.split(">");
                if (names.length > 1) {
                    dependedEngines.addAll(Arrays.asList(names).subList(1, names.length));
                }
            }
        }
        return dependedEngines;
    }

    /**
     * get engine resourcePath.
     *
     * @param engineInfoSet engin info set.
     * @return resourcePath.
     */
    private static String getModelPath(String[] engineInfoSet) {
        for (String recordItem : engineInfoSet) {
            // contains matches the key anywhere in the record. The first record that splits into
            // exactly two parts wins, so a value holding another ":" is passed over; null is
            // returned when none qualifies.
            if (!recordItem.contains("resourcePath")) {
                continue;
            }
            String[] infoItem = recordItem.split(":");
            if (infoItem.length == 2) {
                return infoItem[1];
            }
        }
        return null;
    }

    /**
     * get engine version.
     *
     * @param engineInfoSet engine info set.
     * @return engine version.
     */
    private static String getVersion(String[] engineInfoSet) {
        for (String recordItem : engineInfoSet) {
            // Same rule as getModelPath: the first record that contains the key and splits into
            // exactly two parts at ":" supplies the value.
            if (!recordItem.contains("versionName")) {
                continue;
            }
            String[] infoItem = recordItem.split(":");
            if (infoItem.length == 2) {
                return infoItem[1];
            }
        }
        return null;
    }

    public HashMap<String, EngineInfo> getDependency() {
        return dependency;
    }

    public String getEngineName() {
        return engineName;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * Each name is built as a full EngineInfo from the same Bundle, so dependencies of
     * dependencies are resolved as well. A name listed twice overwrites its earlier entry under
     * the same key.
     */
    private static HashMap<String, EngineInfo> getDependency(Bundle metaData, List<String> dependedEngines) {
        HashMap<String, EngineInfo> engines = new HashMap<>();
        for (String item : dependedEngines) {
            EngineInfo engine = new EngineInfo(metaData, item);
            // Names absent from the Bundle, or not mapped to a string, are left out.
            if (engine.getEngineName() == null) {
                continue;
            }
            engines.put(item, engine);
        }
        return engines;
    }
}

/*
 * Callback contract for the plugin-update query. onResult gets a status code and, on success, a
 * PluginUpdateInfo whose lists run in parallel with one entry per queried plugin. Lombok generates
 * the getters and setters.
 */
package com.hihonor.lens.home2.model;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public interface QueryPluginUpdateCallBack {
    /**
     * onResult
     *
     * @param errCode int
     * @param pluginUpdateInfo PluginUpdateInfo
     */
    void onResult(int errCode, PluginUpdateInfo pluginUpdateInfo);

    /**
     * PluginUpdateInfo
     */
    @Getter
    @Setter
    class PluginUpdateInfo {
        private List<String> versionCode;
        private List<String> oldVersionCode;
        private String apkSize;
        /**
         * Filled with "1" for a forced update, "0" for a normal one, and "-1" when the plugin had
         * no search result.
         */
        private List<String> isForceUpdate;
        private List<String> pluginName;
    }
}

/*
 * Loads a code-scan rule JSON file chosen by the platform config policy and saves it as the cached
 * cloud rules when its version is newer than the cached one. startUpdate hands the work to a
 * background executor, which calls updateCfgFile on the shared singleton. updateCfgFile asks
 * getConfigFileFromOcean for a {path, version} pair, turns both that version and the cached one
 * into numbers with parseVersionCode, and compares them. Only when the new version is strictly
 * greater does it read the file, save the rules and then record the new version.
 */
package com.hihonor.lens.codescan.manager;

import common.RegionUtils;

import executor.BackgroundExecutor;

import files.FileUtils;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.cust.HwCfgFilePolicy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 云端规则配置文件更新管理类
 */
public class CfgFileConfigManager {
    public static final String logTag =
        LogTagBuilder.build("HonorLens_CodeScan_", "CfgFileConfig");

    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    public static volatile CfgFileConfigManager instance;

    public static final Object lock = new Object();

    public CfgFileConfigManager() {}

    public static CfgFileConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CfgFileConfigManager();
                }
            }
        }
        return instance;
    }

    public static void updateCfgFileInBackground(Context context) {
        CfgFileConfigManager manager = CfgFileConfigManager.getInstance();
        // The application context is passed so the background task holds no Activity context.
        manager.updateCfgFile(context.getApplicationContext());
    }
    public void startUpdate(Context context) {
        BackgroundExecutor.getInstance().execute(() ->
            CfgFileConfigManager.updateCfgFileInBackground(context));
    }

    public static String getRulePath() {
        String pre = "/system/magic/";
        return pre + (RegionUtils.isNotChinaRegion() ? "china/" : "oversea/") + "codescan/lens_qrcode_cloud_rule.json";
    }

    @Nullable
    public final String[] getConfigFileFromOcean() {
        try {
            // 返回 {文件路径, 版本号}
            String[] fileVersion = HwCfgFilePolicy
                .getDownloadCfgFile("codescan", "codescan/lens_qrcode_cloud_rule.json");
            if (fileVersion == null || fileVersion.length != 2 || TextUtils.isEmpty(fileVersion[0])) {
                // When the policy gives no usable pair, the built-in rule path comes back with
                // version "0". That version parses to 0, which is never greater than the cached
                // code, so this fallback never triggers an update.
                return new String[]{getRulePath(), "0"};
            } else {
                return fileVersion;
            }

        } catch (Throwable e) {
            LensLogger.warn(logTag, "getConfigFileFromOcean is error");
            // Null tells updateCfgFile to stop without updating anything.
            return null;
        }
    }

    public final long parseVersionCode(String versionName) {
        try {
            String[] parts = versionName.split("\\.");
            if (parts.length != 4) {
                return 0L;
            }
            StringBuilder versionBuilder = new StringBuilder();
            for (String part : parts) {
                int number = Integer.parseInt(part);
                versionBuilder.append(String.format(Locale.getDefault(), "%03d", number));
            }

            return Long.parseLong(versionBuilder.toString());
        } catch (NumberFormatException e) {
            LensLogger.debug(logTag, "updateCfgFileConfig getVersionCode error");
            return 0L;
        }
    }

    public final void updateCfgFile(Context context) {
        // 获取best版本和本地文件的全路径
        String[] bestVersionConfigFilePath = getConfigFileFromOcean();
        if (bestVersionConfigFilePath == null || bestVersionConfigFilePath.length != 2) {
            LensLogger.debug(logTag, "updateCfgFileConfig file is null");
            return;
        }
        String newVersionName = bestVersionConfigFilePath[1];
        // 获取cache里面的版本号
        String cacheVersionName = prefs.VersionPrefs.getCachedVersion(
            context,CloudRulesManager.getVersion());
        long newVersionCode = parseVersionCode(newVersionName);
        long cacheVersionCode = parseVersionCode(cacheVersionName);
        LensLogger.debug(logTag, "updateCfgFileConfig newVersionCode:" + newVersionCode
            + " cacheVersionCode:" + cacheVersionCode);
        // 如果新版本不大于缓存版本,则不需要更新
        if (newVersionCode <= cacheVersionCode) {
            LensLogger.debug(logTag, "updateCfgFileConfig cache version is newer, no need update");
            return;
        }

        String filePath = bestVersionConfigFilePath[0];
        // 如果文件路径为空, 则不需要更新
        if (TextUtils.isEmpty(filePath)) {
            LensLogger.debug(logTag, "updateCfgFileConfig file path is null");
            return;
        }

        String rulesJson = FileUtils.readToString(new File(filePath), StandardCharsets.UTF_8);
        // 如果文件内容为空, 则不需要更新
        if (TextUtils.isEmpty(rulesJson)) {
            LensLogger.debug(logTag, "updateCfgFileConfig spString is null");
            return;
        }
        // 保存规则信息
        CloudRulesManager.getInstance().saveRules(context, rulesJson);
        LensLogger.debug(logTag, "updateCfgFileConfig result length is "
            + rulesJson.length());
        // 保存最新的版本号
        prefs.VersionPrefs.saveCachedVersion(context, newVersionName);
    }
}

/*
 * Owns the rule-version strings and forwards cloud rule JSON to ZenriLinHelper for storage.
 * saveRules always uses group "ruleGroup1" with priority 1. saveRuleGroup parses the JSON into a
 * GroupInfo and passes that group's rule list on, along with the group id and priority. getVersion
 * returns one of two region-specific version strings, which CfgFileConfigManager uses when reading
 * the cached version.
 */
package com.hihonor.lens.codescan.manager;

import common.RegionUtils;

import logging.LensLogger;

import zenrilin.ZenriLinHelper;

import json.JsonUtils;

import android.content.Context;

import com.hihonor.lens.codescan.qrcode.json.CloudRule;
import com.hihonor.lens.codescan.qrcode.json.GroupInfo;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 云端规则管理类
 */
public class CloudRulesManager {
    public static volatile CloudRulesManager instance = null;

    public static String overseaVersion = "1.10.24.100";

    public static String chinaVersion = "1.10.24.100";

    public static final Object lock = new Object();

    public CloudRulesManager() {
    }

    public static CloudRulesManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CloudRulesManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取云端规则版本号
     *
     * @return 返回云端规则版本号
     */
    public static String getVersion() {
        if (RegionUtils.isNotChinaRegion()) {
            return chinaVersion;
        }
        return overseaVersion;
    }


    public void saveRules(Context context, String json) {
        saveRuleGroup(context, "ruleGroup1", 1, json);
    }

    /**
     * 保存规则组信息
     *
     * @param context 上下文
     * @param groupId 规则组id
     * @param priority 优先级
     * @param json 规则组信息
     */
    public void saveRuleGroup(Context context, String groupId, int priority, String json) {
        // A null group id stops the save before any parsing. An empty string is not rejected.
        if (groupId == null) {
            LensLogger.warn("CloudRulesManager",
                "saveCloudRules groupId = null");
            return;
        }
        LensLogger.warn("CloudRulesManager", "saveCloudRules json=" + json);
        Optional<GroupInfo> groupInfoOpt = JsonUtils
            .fromJson(json, GroupInfo.class);
        // If the JSON cannot be parsed into a GroupInfo, the Optional is empty and nothing is
        // stored, with no further log.
        if (groupInfoOpt.isPresent()) {
            GroupInfo groupInfo = groupInfoOpt.get();
            ArrayList<CloudRule> cloudRules = groupInfo.getRuleList();
            ZenriLinHelper.getInstance().saveCloudRules(
                context,
                groupId,
                priority,
                cloudRules
            );
        }
    }
}

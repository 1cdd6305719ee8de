/*
 * Maps package names to their expected signatures. The mapping is loaded once from the
 * sign_info.json asset when the shared instance is first created. getSignature looks up the
 * package's SignInfo and picks the China or overseas signature based on RegionUtils. Missing input
 * or an unknown package gives an empty string.
 */
package com.hihonor.lens.codescan.manager;

import SYLELIA.JsonSerializer;
import common.RegionUtils;

import logging.LensLogger;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用签名信息管理类。
 */
public class SignInfoManager {
    public static final String logTag =
        LogTagBuilder.build("HonorLens_DocScan_", "SignInfoManager");
    public static volatile SignInfoManager instance;
    public Map<String, SignInfo> signInfoMap = new HashMap<>();

    public SignInfoManager(Context context) {
        loadSignInfo(context);
    }

    /**
     * Double-checked lazy creation; the asset is read with the first context passed, and later
     * contexts are ignored.
     */
    public static SignInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SignInfoManager.class) {
                if (instance == null) {
                    instance = new SignInfoManager(context);
                }
            }
        }
        return instance;
    }

    public final void loadSignInfo(Context context) {
        LensLogger.info(logTag, "begin init");
        String contents = geometry.WordChars.readAsset(context, "sign_info.json", "UTF-8");
        // With empty or missing asset text, the map stays the empty HashMap from its initializer,
        // so every later lookup returns "".
        if (TextUtils.isEmpty(contents)) {
            LensLogger.warn(logTag, "contents from assets are empty");
            return;
        }

        Type type = new TypeToken<Map<String, SignInfo>>() {}.getType();
        // Replaces the map with the parsed JSON object, keyed by package name, with each value
        // deserialized as a SignInfo.
        signInfoMap = JsonSerializer.getGson().fromJson(contents, type);
    }

    public final SignInfo getSignInfo(String packageName) {
        return signInfoMap.get(packageName);
    }

    /**
     * 获取包名对应的签名
     *
     * @param packageName 包名
     * @return signature
     */
    public String getSignature(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            LensLogger.warn(logTag, "empty packageName");
            return "";
        }

        SignInfo signInfo = getSignInfo(packageName);
        if (signInfo == null) {
            LensLogger.warn(logTag, "invalid signInfo");
            return "";
        }

        // May return null if the matching key was absent from that package's JSON entry, because
        // Gson leaves missing fields null.
        if (!RegionUtils.isNotChinaRegion()) {
            return signInfo.getChinaSign();
        } else {
            return signInfo.getOverseaSign();
        }
    }
}

/*
 * Keeps update state in the "store_update_info" preferences through ShellRoot as JSON, under two
 * keys: a record of the dismissed version and the last server version info. saveUpdateSwitch
 * writes the dismissal record, and isUpdateSuppressed reads it back. saveVersionInfo reads the
 * previous info through loadVersionInfo before overwriting it. It stamps the new info with the
 * installed version code from getVersionCode.
 */
package com.hihonor.lens.update;

import SYLELIA.JsonSerializer;

import model.ModePageWrapper;

import api.UpdateResult;

import logging.LensLogger;

import storage.ShellRoot;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.hihonor.lens.comp.update.model.LensVersionInfo;

import java.util.Objects;

public class Business {
    public final String TAG = "UpdateBusiness";
    public final String SP_NAME = "store_update_info";
    public final String SP_DATA_KEY = "info";
    public final String SP_SWITCH_KEY = "update_switch";
    // 30天的毫秒数，按int计算溢出后为-1702967296
    public final int EXPIRE_TIME = 1000 * 60 * 60 * 24 * 30;

    // 保存点击取消按钮的时间戳与版本
    public void saveUpdateSwitch(Context context, long timestamp, @NonNull String version) {
        // A missing key yields the "" default, which selects the branch that builds a fresh record
        // from the arguments.
        String spData = ShellRoot.getInstance().getString(context, SP_NAME, SP_SWITCH_KEY, "");
        ModePageWrapper dataModel;
        if (spData.isEmpty()) {
            dataModel = new ModePageWrapper(timestamp, version, 1);
        } else {
            dataModel = JsonSerializer.fromJson(spData, ModePageWrapper.class);
            // A different version restarts the record at state 1, but stamps it with the current
            // clock rather than the timestamp argument. The same version keeps its stored fields
            // and only calls getStatus before being written back.
            if (!Objects.equals(dataModel.version, version)) {
                dataModel.version = version;
                dataModel.state = 1;
                dataModel.timestamp = System.currentTimeMillis();
            } else {
                dataModel.getStatus();
            }
        }
        ShellRoot.getInstance().putString(context, SP_NAME, SP_SWITCH_KEY, JsonSerializer.toJson(dataModel));
    }

    public String getVersionCode(Context context) {
        String packageName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageInfo p = null;
        try {
            // A missing package is logged and leaves p null, so the method returns an empty string
            // instead of throwing.
            p = pm.getPackageInfo(packageName, 16384);
        } catch (PackageManager.NameNotFoundException e) {
            LensLogger.error(TAG, "getCurrentVersionCode error");
        }
        return p != null ? String.valueOf(p.getLongVersionCode()) : "";
    }

    public LensVersionInfo<UpdateResult> loadVersionInfo(Context context) {
        String json = ShellRoot.getInstance().getString(context, SP_NAME, SP_DATA_KEY, "");
        // When nothing is stored, the caller gets an empty LensVersionInfo, never null.
        if (Objects.equals(json, "")) {
            return new LensVersionInfo<>();
        }
        // The TypeToken keeps the UpdateResult type argument, so Gson builds response as an
        // UpdateResult instead of a generic map.
        return JsonSerializer.getGson().fromJson(json, new TypeToken<LensVersionInfo<UpdateResult>>() {
        }.getType());
    }

    public void saveVersionInfo(LensVersionInfo<UpdateResult> response, Context context) {
        if (response == null) {
            return;
        }
        LensVersionInfo<UpdateResult> oldResponse = loadVersionInfo(context);
        // lastUpdated is refreshed only when nothing could be loaded or when the previously stored
        // installed version equals the new server version. This check must run before
        // currentVersion is overwritten just below.
        if (oldResponse == null || Objects.equals(oldResponse.currentVersion, response.response.getVersion())) {
            response.lastUpdated = System.currentTimeMillis();
        }
        response.currentVersion = getVersionCode(context);
        ShellRoot.getInstance().putString(context, SP_NAME, SP_DATA_KEY, JsonSerializer.toJson(response));
        LensLogger.info(TAG, "sp save success");
    }

    public boolean isUpdateSuppressed(Context context, String version) {
        String spData = ShellRoot.getInstance().getString(context, SP_NAME, SP_SWITCH_KEY, "");
        // The method returns true when no dismissal was ever recorded.
        if (spData.isEmpty()) {
            return true;
        }
        ModePageWrapper dataModel = JsonSerializer.fromJson(spData, ModePageWrapper.class);
        // It also returns true when the recorded version differs from the one asked about.
        if (!Objects.equals(version, dataModel.version)) {
            return true;
        }
        // With a matching version, the result is true only if state is below 2 and the stored
        // timestamp plus EXPIRE_TIME is not earlier than now. A true result is what makes
        // UpdateBusiness show the dialog.
        return dataModel.state < 2 && dataModel.timestamp + EXPIRE_TIME >= System.currentTimeMillis();
    }
}

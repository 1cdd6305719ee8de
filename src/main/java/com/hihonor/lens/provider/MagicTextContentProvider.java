/*
 * Answers cross-process call() requests about the magic text feature by method name, reading or
 * writing switch states through MagicTextSettings and returning them as booleans in a Bundle.
 * Reading the global switch can also initialise a stored state of -1 to 1. Writing the experience
 * switch also notifies MagicTextStateNotifier. The query, insert, update, delete and getType hooks
 * are stubs that return null or 0, so call() is the only entry point that carries data.
 */
package com.hihonor.lens.provider;

import prefs.MagicTextSettings;

import SYLELIA.AppMarketUtils;
import utils.DeviceUtils;

import app.lens.tracking.MagicTextStateNotifier;

import report.ResultReporter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MagicTextContentProvider extends ContentProvider {
    /**
     * Log tag built from a fixed prefix and the class name, shared by every log line in this
     * provider.
     */
    public static final String TAG = LogTagBuilder.buildTag("HonorLens_CodeScan_", "MagicTextContentProvider");

    @Override
    @Nullable
    public Bundle call(
        @NonNull String method,
        @Nullable String arg,
        @Nullable Bundle extras) {
        Logger2.info(TAG, "call method: " + method + ", arg: " + arg);

        // An empty method name is reported through ResultReporter with the caller's extras and
        // answered with an empty Bundle rather than null.
        if (TextUtils.isEmpty(method)) {
            Logger2.error(TAG, "call empty method name");
            ResultReporter.report(extras);
            return new Bundle();
        }

        // Unknown methods and the update method return this Bundle empty, so every path in call()
        // returns a non-null Bundle.
        Bundle result = new Bundle();
        // 查询魔法文字的全局使能开关
        if (TextUtils.equals(method, "inquireMagicTextEnableSwitchState")) {
            result = getGlobalAbilityState(getContext());
        } else if (TextUtils.equals(method, "inquireExperienceEnableSwitchState")) {
            // 查询lens主开关状态
            result = getExperienceAbilityState(getContext());
        } else if (TextUtils.equals(method, "updateExperienceEnableSwitchState")) {
            // 更新lens主开关状态
            setExperienceAbilityState(getContext(), extras);
        } else {
            Logger2.warn(TAG, "method: call method: " + method);
        }

        return result;
    }

    /**
     * Returns the global switch under magic_text_global_ability_enabled, true only when the state
     * ends as 1. A stored value of -1 means the switch has not been initialised yet.
     */
    public final Bundle getGlobalAbilityState(Context context) {
        Bundle bundle = new Bundle();

        // 读取魔法文字的使能开关状态
        int switchState = MagicTextSettings.getGlobalSwitchState(context);
        Logger2.info(TAG, "switchState=" + switchState);

        // 未做过开关状态初始化判断,则设置开关状态
        if (switchState == -1) {
            // An unsupported feature changes -1 to 0 only in this local variable and writes
            // nothing, so the next read sees -1 again unless the branch below stores 1.
            if (!DeviceUtils.isFeatureSupported()) {
                switchState = 0;
            }

            // 商店版本设置默认开关状态
            if (AppMarketUtils.isMarketVersion(context) || DeviceUtils.isDefaultEnabled()) {
                MagicTextSettings.setGlobalSwitchState(context, 1);
                switchState = 1;
            }
        }

        // 上报支持、未支持的响应结果
        boolean switchStateFin = (switchState == 1);
        bundle.putBoolean("magic_text_global_ability_enabled", switchStateFin);

        return bundle;
    }

    /**
     * A null context or bundle returns without writing or notifying. A missing key reads as false,
     * so the stored state becomes 0.
     */
    public final void setExperienceAbilityState(Context context, Bundle bundle) {
        if (context == null || bundle == null) {
            return;
        }

        // 更新魔法文字识别实验室的开关使能状态
        boolean isEnabled = bundle.getBoolean("magic_text_experience_ability_enabled");
        int switchState =
            isEnabled ? 1 : 0;
        Logger2.info(TAG, "set.Experience switchState=" + (switchState != 0));

        // The state is stored before the notification is sent, and the notifier receives the same
        // value as a boolean.
        MagicTextSettings.setExperienceSwitchState(context, switchState);
        MagicTextStateNotifier.notifyStateChanged(context, switchState != 0);
    }

    /**
     * Reads the experience switch without initialising it. A stored -1 reports false, and
     * otherwise only a stored 1 reports true.
     */
    public final Bundle getExperienceAbilityState(Context context) {
        Bundle bundle = new Bundle();

        int switchState = MagicTextSettings.getExperienceSwitchState(context);
        Logger2.info(TAG, "Experience switchState=" + switchState);

        if (switchState == -1) {
            bundle.putBoolean("magic_text_experience_ability_enabled", false);
        } else {
            // 上报支持、未支持的响应结果
            boolean switchStateFin = (switchState == 1);
            bundle.putBoolean("magic_text_experience_ability_enabled", switchStateFin);
        }

        return bundle;
    }

    @Override
    public boolean onCreate() {
        // Nothing is prepared here; each call() reads settings through getContext().
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Table access is not served; these stubs return null or 0.
        return null;
    }


    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}

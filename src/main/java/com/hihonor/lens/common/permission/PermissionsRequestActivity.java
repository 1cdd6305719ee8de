/*
 * Runs a runtime permission request for a calling screen and hands the outcome back as an activity
 * result. `onCreate` registers a multiple-permission launcher. If the screen is locked, it also
 * asks for an unlock and finishes cancelled when unlocking fails. Each `onResume` runs a keyguard
 * check. Its continue path reads the permission array from the intent extra "request_permission"
 * and launches the request, and its cancel path finishes cancelled. The launcher's callback sorts
 * the answers into denied and rationale lists, and `finishWithResult` packs them into a result
 * bundle and finishes.
 */
package com.hihonor.lens.common.permission;

import secure.SecureRequester;

import utils.ActivityUtils;

import logging.Logger2;

import keyguard.KeyguardUtils;
import keyguard.ModePageWrapper;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.hihonor.lens.common.activity.BaseActionbarActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The type Permissions request activity.
 *
 */
public class PermissionsRequestActivity extends BaseActionbarActivity {
    public final String TAG = PermissionsRequestActivity.class.getSimpleName();

    public ActivityResultLauncher<String[]> permissionLauncher;

    public SecureRequester lockScreenHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(this);
        // Registration has to happen here: `registerForActivityResult` throws
        // `IllegalStateException` once the activity is started, and `requestPermissions` relies on
        // this launcher existing.
        registerPermissionLauncher();
        initSecureConfig();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `lockScreenHelper` is only created when the screen was locked at creation, so it may be
        // null here.
        if (lockScreenHelper != null) {
            lockScreenHelper.release(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Under a monkey test run, no request is made and the activity stays open without a
        // result.
        if (ActivityManager.isUserAMonkey()) {
            return;
        }
        KeyguardUtils.checkKeyguard(this, new ModePageWrapper() {
            @Override
            public void onContinue() {
                PermissionsRequestActivity.this.requestPermissions();
            }

            @Override
            public void onCancel() {
                PermissionsRequestActivity.this.setResult(RESULT_CANCELED);
                PermissionsRequestActivity.this.finish();
            }
        });
    }

    private void initSecureConfig() {
        if (KeyguardUtils.isScreenLocked(this)) {
            KeyguardUtils.showWhenLocked(this);
            Logger2.info(TAG, "screen locked display");

            lockScreenHelper = new SecureRequester();
            // Only a failed unlock acts; on success the callback does nothing and the request
            // proceeds through the keyguard check in `onResume`.
            lockScreenHelper.requestUnlock(this,
                    unlockSucceed -> {
                        if (!unlockSucceed) {
                            setResult(RESULT_CANCELED);
                            moveTaskToBack(true);
                            finish();
                        }
                    });
        }
    }

    public final void onPermissionResult(Map<String, Boolean> result) {
        // An empty map sets no result and leaves the activity open.
        if (result.isEmpty()) {
            return;
        }
        List<String> denied = new ArrayList<>();
        List<String> shouldShowRationaleList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            // The rationale check runs for every answered permission independently of its grant
            // value, so a permission can land in both lists.
            if (shouldShowRequestPermissionRationale(entry.getKey())) {
                shouldShowRationaleList.add(entry.getKey());
            }
            if (!entry.getValue()) {
                denied.add(entry.getKey());
            }
        }
        // Example: {CAMERA=true, STORAGE=false} gives denied=[STORAGE], so `denied_list_is_empty`
        // is false.
        finishWithResult(denied.isEmpty(), denied.toArray(new String[0]),
                shouldShowRationaleList.toArray(new String[0]));
    }

    public final void registerPermissionLauncher() {
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult);
    }

    public final void finishWithResult(boolean deniedListIsEmpty, String[] deniedList, String[] shouldShowRationaleList) {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("denied_list_is_empty", deniedListIsEmpty);
        bundle.putStringArray("denied_list", deniedList);
        // Callers must read this exact key spelling; the other two keys likewise.
        bundle.putStringArray("should_show_ration_list", shouldShowRationaleList);
        result.putExtras(bundle);
        // `RESULT_OK` is set even when permissions were denied; callers tell grants apart only
        // through the bundle.
        setResult(RESULT_OK, result);
        finish();
    }

    public final void requestPermissions() {
        final String[] permissions = getIntent().getStringArrayExtra("request_permission");
        // Without the extra, no request is made and no result is set; the activity stays open.
        if (permissions == null) {
            return;
        }
        try {
            if (permissionLauncher != null) {
                permissionLauncher.launch(permissions);
            }
        } catch (IllegalStateException e) {
            // If launching throws, every requested permission is reported both as denied and as
            // needing a rationale.
            finishWithResult(false, permissions, permissions);
            Logger2.error(TAG, "acquire permissions failed");
        }
    }
}

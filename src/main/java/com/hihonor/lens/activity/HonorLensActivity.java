/*
 * Runs the camera code-scanning screen and holds all setup back until the user has accepted an
 * agreement. onCreate adapts the screen to the orientation, sets secure mode, and creates the
 * agreement manager. Only after acceptance does it run doCreate, which builds the config,
 * presenter, layout and preview controller, then processes the launch intent. Before acceptance,
 * onResume asks for the agreement: accepting recreates the activity so doCreate runs, and
 * cancelling finishes it. The camera permission is requested with code 1001, and the same code
 * with an OK activity result starts the preview.
 */
package com.hihonor.lens.activity;

import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;

import analytics.BusinessType;
import operation.OperationType;

import app.channel.CommonIntentParams;

import scan.PreviewController;
import scan.ScanPresenter;

import SYLELIA.IntentParams;

import app.lens.tracking.ScanCodeTracker;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import screen.AppContextHolder;
import screen.ScreenAdapter2;

import secure.KeyguardUtils;

import privacy.PermissionManager;

import permission.PermissionChecker;

import provider.LensConfigProvider;

import config.ConfigSource;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hihonor.lens.codescan.CodeScanBaseActivity;
import com.hihonor.lens.codescan.R;

/**
 * <br>Class description: code scan entry activity; end: description.
 */
public class HonorLensActivity extends CodeScanBaseActivity {
    public static final String LOG_TAG = LogTagBuilder.build(
            "AcmeLens_CodeScan_", "HonorLensActivity");

    /**
     * Main-looper handler used only to delay the dispatch of permission results; onDestroy drops
     * whatever is still pending.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until doCreate runs, so callbacks null-check it, and onNewIntent reads null as
     * "setup not done yet".
     */
    public PreviewController previewController;

    public LensConfigProvider configHolder;

    public ScanPresenter scanPresenter;

    public AgreementManager launcher;

    /**
     * Sent with the page-exit event in onDestroy; nothing in this class changes it from the
     * default.
     */
    public OperationType screenBehaviour = OperationType.SYSTEM_BEHAVIOUR;

    /**
     * Must run before initScanController, which hands the preview controller to scanPresenter.
     */
    private void initPresenters() {
        // create config
        configHolder = new LensConfigProvider(new ConfigSource());

        // create scan presenter
        scanPresenter = new ScanPresenter(this);
        scanPresenter.attach(this);
    }

    private void initScanController() {
        // create preview controller
        previewController = new PreviewController(this);

        // The controller is handed over before initialize so the presenter has it when
        // initializing.
        scanPresenter.setPreviewController(previewController);
        scanPresenter.initialize();
    }

    private void doCreate() {
        Logger2.info(LOG_TAG, "onCreate start");

        PermissionManager.getInstance().register(this);

        // init components
        initPresenters();

        // The layout is set after the presenters exist and before the preview controller is built.
        setContentView(R.layout.main_layout);

        // Drops the window's default background so only the layout draws the screen.
        getWindow().setBackgroundDrawable(null);

        initScanController();

        // 处理scan intent
        handleIntent(getIntent());

        Logger2.info(LOG_TAG, "onCreate end");
    }

    private void initLauncher() {
        launcher = new AgreementManager(this);
    }

    /**
     * Secure mode is on only while the keyguard is locked and the agreement is accepted, and off
     * in every other case. It is rechecked on each new intent so it follows the current lock
     * state.
     */
    private void initSecureConfig() {
        if (KeyguardUtils.isKeyguardLocked(this) &&
                AgreementManager.isAgreementAccepted(this)) {
            KeyguardUtils.enableSecureMode(this);
        } else {
            KeyguardUtils.disableSecureMode(this);
        }
    }

    /**
     * Passed to checkAgreement from onResume. Recreating after acceptance lets onCreate pass the
     * agreement check and run doCreate; cancelling closes the screen.
     */
    public final AgreementCallback agreementListener = new AgreementCallback() {
        @Override
        public void onAgreementOK() {

        }

        @Override
        public void onAgreementResultOK() {
            recreate();
        }

        @Override
        public void onAgreementResultCanceled() {
            finish();
        }
    };

    public int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Note the argument order differs from postPermissionResult's.
     */
    public final void dispatchPermissionResult(int[] grantResults, String[] permissions, int requestCode) {
        PermissionChecker.handleResult(grantResults, permissions, this, requestCode);
    }

    /**
     * Runs before super.onCreate so the screen is adapted before the activity is built.
     */
    public void adjustForOrientation() {
        int orientation = getOrientation();
        Logger2.info(LOG_TAG + "pad_", "landscape? " + (orientation
                == Configuration.ORIENTATION_LANDSCAPE));
        ScreenAdapter2.setOrientation(orientation);

        ScreenAdapter2.adaptScreen(this);
    }

    public ScanPresenter getScanPresenter() {
        return scanPresenter;
    }

    /**
     * Used only for denied results: PermissionChecker handles them 100 ms later on the main
     * thread.
     */
    public final void postPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        mainHandler.postDelayed(() ->
                dispatchPermissionResult(grantResults, permissions, requestCode), 100L);
    }

    /**
     * Does nothing if launcher is unset; onCreate sets it before any onResume.
     */
    public void checkAgreement(AgreementCallback listener) {
        if (launcher != null) {
            launcher.checkAgreement(this, listener);
        }
    }

    /**
     * When start_lens_action is non-empty it is copied into channel (for example "x" gives channel
     * "x"); when it is empty or missing, channel is left as it was. Common parameters are then
     * filled and page entry is tracked.
     */
    public final void handleIntent(Intent intent) {
        IntentParams intentParam = new IntentParams(intent);
        String startLensAction = intentParam.getString("start_lens_action");

        if (!TextUtils.isEmpty(startLensAction)) {
            intentParam.putString("channel", startLensAction);
        }
        CommonIntentParams.fillCommonParams(this, intentParam, "HonorLensActivity", "lens");
        ScanCodeTracker.trackEnterLiteLensPage(this, BusinessType.CODE_SCAN, "HonorLensActivity");
    }

    /**
     * configHolder is set only in doCreate, so call this only after setup.
     */
    public ConfigSource getLensConfig() {
        return configHolder.getConfig();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK with request code 1001 restarts the preview; 1001 is also the camera
        // permission request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (previewController != null && requestCode == 1001) {
            previewController.startPreview();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onBackPressed() {
        // When the presenter reports it cannot go back, the whole task is closed instead of the
        // default back handling.
        if (scanPresenter != null && !scanPresenter.canGoBack()) {
            finishAndRemoveTask();
            return;

        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Preview rotation is reset only while previewing and only on devices that are not pads.
        if (previewController != null && previewController.isPreviewing() && !AppContextHolder.isPadDevice()) {
            Logger2.info(LOG_TAG, "reset preview rotation");
            previewController.resetPreviewRotation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        adjustForOrientation();
        super.onCreate(savedInstanceState);

        // init secure config
        initSecureConfig();

        // init launcher of check agreements
        initLauncher();

        // first use the lens to make agreement
        if (!AgreementManager.isAgreementAccepted(this)) {
            // Leaves the presenter and preview controller null; onResume will then ask for the
            // agreement.
            return;
        }

        doCreate();
    }

    @Override
    public void onDestroy() {
        Logger2.info(LOG_TAG, "onDestroy()");

        // The preview is released before super.onDestroy, and the presenter after it.
        if (previewController != null) {
            previewController.release();
        }

        super.onDestroy();

        if (scanPresenter != null) {
            scanPresenter.release();
        }

        PermissionManager.getInstance().unregister(this);

        if (mainHandler != null) {
            // Drops any delayed permission dispatch still queued so it cannot run after destroy.
            mainHandler.removeCallbacksAndMessages(null);
        }

        ScanCodeTracker.trackExitLiteLensPage(this, BusinessType.CODE_SCAN, "HonorLensActivity", screenBehaviour);
    }

    @Override
    public void onNewIntent(Intent intent) {
        initSecureConfig();

        // first use the lens to make agreement
        if (!AgreementManager.isAgreementAccepted(this)) {
            return;
        }

        // The request is asynchronous, and setup below continues whether or not the permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //申请动态权限
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
        }

        // doCreate handles getIntent(), the intent this instance started with, while the else
        // branch handles the new intent.
        boolean isFirstCreate = previewController == null;
        Logger2.info(LOG_TAG, "isDoCreate = " + isFirstCreate);
        if (isFirstCreate) {
            doCreate();
        } else {
            handleIntent(intent);
        }
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        Logger2.info(LOG_TAG, "onPause()");
        super.onPause();

        // first use the lens to make agreement
        if (!AgreementManager.isAgreementAccepted(this)) {
            // Without acceptance the presenter is not paused here.
            return;
        }

        if (scanPresenter != null) {
            scanPresenter.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code 1001 with at least one result is handled. A grant starts
        // the preview immediately; a denial is deferred 100 ms to PermissionChecker.
        if (!(requestCode == 1001)) {
            return;
        }
        if (!(grantResults.length > 0)) {
            return;
        }
        if (!(grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            postPermissionResult(requestCode, permissions, grantResults);
            return;
        }
        previewController.startPreview();
    }

    @Override
    public void onResume() {
        Logger2.info(LOG_TAG, "onResume()");
        super.onResume();

        // first use the lens to make agreement
        if (!AgreementManager.isAgreementAccepted(this)) {
            // check agreement
            checkAgreement(agreementListener);
            return;
        }

        // Resumes scanning only with camera permission; otherwise the permission or
        // activity-result path starts the preview.
        if (scanPresenter != null &&
                PermissionChecker.hasPermissions(new String[]{Manifest.permission.CAMERA}, this)) {
            scanPresenter.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stop is not gated on the agreement; the null check covers the case where setup never
        // ran.
        if (scanPresenter != null) {
            scanPresenter.stop();
        }
    }
}

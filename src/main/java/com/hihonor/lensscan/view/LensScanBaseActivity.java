/*
 * Base scanning activity that builds a ScanController and a CameraScanController and drives both
 * from the activity lifecycle. onCreate reads the photo-mode extra, creates the controller in
 * initPreferences, then sets the layout and starts the camera preview in initShorts. That order is
 * needed because initPreview hands the camera controller to the existing scan controller. Later
 * callbacks pause, resume, stop and release the controllers. Permission results either re-enter
 * the camera or open a gallery picker, and the image that comes back is decoded on a new thread.
 */
package com.hihonor.lensscan.view;

import scan.camera.CameraScanController;
import camera.ScanController;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.hihonor.lensscan.R;
import com.hihonor.lensscan.ScanWindowUtil;

import device.AppContextHolder;
import lifecycle.ActivityRegistry;

import java.io.IOException;

public class LensScanBaseActivity extends AppCompatActivity {
    public static final String logTag = LogTagBuilder.build("HonorLens_CodeScan_", "LensScanBaseActivity");
    public Activity activity;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy clears everything
     * still queued.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Passed to the CameraScanController constructor, so it must be set before initPreview runs.
     */
    public boolean photoMode;

    public CameraScanController preview;
    public ScanController scanController;

    /**
     * Needs scanController to exist already; initPreferences must run first, or the
     * setCameraController call has nothing to act on.
     */
    public final void initPreview() {
        this.preview = new CameraScanController(this, this.photoMode);
        this.scanController.setCameraController(this.preview);
        this.scanController.start();
    }

    public ScanController getScanController() {
        return this.scanController;
    }

    public final void initShorts() {
        setContentView(R.layout.activity_lens_scan_base);
        initPreview();
        AppContextHolder.init(this);
    }

    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Called from a worker thread in onActivityResult, so the decode work stays off the UI thread.
     */
    public final void scanBitmap(Bitmap bitmap) {
        this.scanController.decodeBitmap(bitmap, true);
    }

    public final void initPreferences() {
        this.scanController = new ScanController();
        this.scanController.attach(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 4371 is the request code of the gallery picker started in onRequestPermissionsResult.
        if (resultCode == Activity.RESULT_OK && requestCode == 4371) {
            if (intent == null) {
                return;
            }
            try {
                // getBitmap loads the picked image here, and only the scanning of that bitmap
                // moves to the new thread.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), intent.getData());
                new Thread(() -> scanBitmap(bitmap)).start();
            } catch (IOException e) {
                Logger2.error(logTag, "MediaStore.Images.Media.getBitmap exception=" + e.getMessage());
            }
        }
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onBackPressed() {
        ScanController controller = this.scanController;
        // super.onBackPressed runs only when a controller exists and reports that it did not
        // handle the back press itself.
        if (controller != null && !controller.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // On a TV the activity is finished and the method returns before the camera is rebound.
        if (AppContextHolder.isTv()) {
            Logger2.error(logTag, "startLensScan fail for device is tv");
            finish();
            return;
        }
        Logger2.info(logTag, "onConfigurationChanged()");
        CameraScanController cameraScanController = this.preview;
        if (cameraScanController != null) {
            // Rebinds the camera after the configuration changes, for example after a rotation.
            cameraScanController.bindCamera();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        if (AppContextHolder.isTv()) {
            Logger2.error(logTag, "startLensScan fail for device is tv");
            finish();
        }
        super.onCreate(bundle);
        Logger2.info(logTag, "onCreate start");
        ScanWindowUtil.hideOverlayWindows(this);
        this.activity = this;
        // Defaults to false when the extra is absent.
        if (getIntent() != null) {
            this.photoMode = getIntent().getBooleanExtra("key_is_photo_mode", false);
        }
        ActivityRegistry.getInstance().add(this);
        // Creates the scan controller, which initShorts then uses through initPreview.
        initPreferences();
        initShorts();
        Logger2.info(logTag, "onCreate end");
    }

    @Override
    public void onDestroy() {
        Logger2.info(logTag, "onDestroy()");
        // The camera helper is stopped before super.onDestroy, and the scan controller is released
        // after it.
        CameraScanController cameraScanController = this.preview;
        if (cameraScanController != null) {
            cameraScanController.stopAssistant();
        }
        super.onDestroy();
        ScanController controller = this.scanController;
        if (controller != null) {
            controller.release();
        }
        ActivityRegistry.getInstance().remove(this);
        if (this.handler != null) {
            // Passing null removes every pending callback and message, so nothing posted runs
            // after destruction.
            this.handler.removeCallbacksAndMessages(null);
        }
        if (this.activity != null) {
            this.activity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.info(logTag, "onPause()");
        this.scanController.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request produced no answer, so both branches are
        // skipped.
        if (grantResults.length > 0) {
            // Request 1001 hands control back to the camera controller; request 1002 opens the
            // image picker.
            if (requestCode == 1001) {
                this.preview.onCameraPermissionResult();
            } else if (requestCode == 1002) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The picker result comes back to onActivityResult under request code 4371.
                this.activity.startActivityForResult(intent, 4371);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.info(logTag, "onResume()");
        // Without camera permission the controller is not resumed.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            this.scanController.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here pairs with the resume call in onResume and the pause call in onPause.
        this.scanController.stop();
    }
}

package com.hihonor.docscan.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.bean.BusMessage;
import com.hihonor.docscan.controller.PdfPreviewController;

import events.EventSubscribe;

/**
 * Export page of the scanned pages (PDF, pictures, text): the preview page starts it and then
 * posts its page list, which PdfPreviewController shows for selection and export.
 */
public class PdfPreviewActivity extends BaseBarActivity {
    private PdfPreviewController mPdfPreviewController;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPdfPreviewController = new PdfPreviewController(this);
        mPdfPreviewController.onCreate();
    }

    /**
     * Receives the page list posted by the preview page.
     *
     * @param message page list message
     */
    @EventSubscribe
    public void onEventMainThread(BusMessage message) {
        mPdfPreviewController.onEventMainThread(message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPdfPreviewController.onResume();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPdfPreviewController.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPdfPreviewController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!mPdfPreviewController.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        mPdfPreviewController.finish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        mPdfPreviewController.onDestroy();
        super.onDestroy();
    }
}

package com.hihonor.lens.translate.activity;

import geometry.BitmapUtils2;

import logging.Logger2;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.fragment.ImageTransFragment;

/**
 * 拍照翻译结果页. Started by the camera translation mode with the photo in the extras
 * (BitmapBundleUtils, plus imgSourceType and lensTab); it shows {@link ImageTransFragment}, which
 * translates the photo and lays the translation over it. Without a photo it closes at once.
 */
public class ImageTransActivity extends FragmentActivity {
    private static final String TAG = "ImageTransActivity";

    private static final String FRAGMENT_TAG = "ImageTransFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate_activity_container);
        // After recreation the fragment manager restores the fragment with its saved picture.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getIntent().getExtras();
        if (extras == null || BitmapUtils2.isInvalid(BitmapBundleUtils.getBitmapBundle(extras))) {
            Logger2.warn(TAG, "no picture to translate, finish.");
            finish();
            return;
        }
        getSupportFragmentManager().beginTransaction()
            .add(R.id.trans_result_container, ImageTransFragment.newInstance(extras), FRAGMENT_TAG)
            .commitNow();
    }
}

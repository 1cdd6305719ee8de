package com.hihonor.lens.translate.activity;

import geometry.BitmapUtils2;

import logging.Logger2;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.fragment.ImageTransFragment;

import java.util.Collections;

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
        Bitmap picture = BitmapBundleUtils.getBitmapBundle(extras);
        if (BitmapUtils2.isInvalid(picture)) {
            Logger2.warn(TAG, "no picture to translate, finish.");
            finish();
            return;
        }
        // The binder hands its picture out once; the fragment gets it in a new one.
        BitmapBundleUtils.setBitmapBundle(extras, "BitmapBinder", Collections.singletonList(picture));
        getSupportFragmentManager().beginTransaction()
            .add(R.id.trans_result_container, ImageTransFragment.newInstance(extras), FRAGMENT_TAG)
            .commitNow();
    }
}

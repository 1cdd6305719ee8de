package com.hihonor.lens.translate.activity;

import callback.TranslateCallback;

import geometry.BitmapUtils2;

import logging.Logger2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.fragment.TouchImageTransFragment;

/**
 * 智慧识屏全屏翻译页. Started by the screen recognition page with the screenshot in the extras
 * (BitmapBundleUtils) and "intent_key_showScrollTranslate", or by the multi-screenshot app with
 * {@link #ACTION_SCROLL_TRANSLATE} and the long screenshot (extras, data or EXTRA_STREAM). It shows
 * {@link TouchImageTransFragment}, which translates the picture. The result is RESULT_OK when the
 * user went on to scroll translation, so the calling page closes too. Without a picture it closes
 * at once.
 */
public class HiTouchTranslateActivity extends FragmentActivity {
    /**
     * Action of the multi-screenshot app for translating a scrolling screenshot.
     */
    public static final String ACTION_SCROLL_TRANSLATE = "com.hihonor.HnMultiScreenShot.action.START_OUTTER_PREVIEW";

    /**
     * Whether the page offers the scroll translation button (offered when the extra is absent).
     */
    public static final String EXTRA_SHOW_SCROLL_TRANSLATE = "intent_key_showScrollTranslate";

    private static final String TAG = "HiTouchTranslateActivity";

    private static final String FRAGMENT_TAG = "TouchImageTransFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translate_activity_container);
        Intent intent = getIntent();
        // After recreation the fragment manager restores the fragment with its saved picture; the
        // caller's scroll translation choice, which the fragment does not save, is set again.
        if (savedInstanceState != null) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            if (restored instanceof TouchImageTransFragment) {
                setScrollTranslateChoice((TouchImageTransFragment) restored, intent);
            }
            return;
        }
        Bitmap bitmap = readBitmap(intent);
        if (BitmapUtils2.isInvalid(bitmap)) {
            Logger2.warn(TAG, "no picture to translate, finish.");
            finish();
            return;
        }
        boolean isScroll = TextUtils.equals(intent.getAction(), ACTION_SCROLL_TRANSLATE);
        TouchImageTransFragment fragment = TouchImageTransFragment.newInstance();
        fragment.setSourceBitmap(bitmap, !isScroll);
        setScrollTranslateChoice(fragment, intent);
        getSupportFragmentManager().beginTransaction()
            .add(R.id.trans_result_container, fragment, FRAGMENT_TAG)
            .commitNow();
    }

    private static void setScrollTranslateChoice(TouchImageTransFragment fragment, Intent intent) {
        // Without the extra the page keeps its default and offers scroll translation.
        if (intent.hasExtra(EXTRA_SHOW_SCROLL_TRANSLATE)) {
            fragment.setScrollTranslateEnabled(intent.getBooleanExtra(EXTRA_SHOW_SCROLL_TRANSLATE, true));
        }
    }

    private Bitmap readBitmap(Intent intent) {
        Bundle extras = intent.getExtras();
        Bitmap bitmap = extras == null ? null : BitmapBundleUtils.getBitmapBundle(extras);
        if (!BitmapUtils2.isInvalid(bitmap)) {
            return bitmap;
        }
        Uri uri = intent.getData();
        if (uri == null && extras != null) {
            uri = intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        }
        return BitmapUtils2.decodeBitmap(this, uri);
    }

    /**
     * Sets the result the calling page receives when this page finishes.
     *
     * @param resultCode result code, such as RESULT_OK
     */
    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // The page closes an open language list first; only then does back leave.
        if (fragment instanceof TranslateCallback && ((TranslateCallback) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

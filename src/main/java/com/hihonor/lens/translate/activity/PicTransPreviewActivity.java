/*
 * Shows one picture, gets it translated by a translate component and lets the user switch between
 * the original and translated image and copy the recognized or translated text. onCreate reads the
 * bitmap from the intent (parseIntent), builds the layout (init then initView), and
 * loadIntentImage either decodes a gallery URI on a background thread or uses the extras bitmap
 * directly; both paths end in initImageView, which calls startTranslate. startTranslate stops with
 * a network dialog when offline, answers from translateCache when this language pair was already
 * translated, or calls requestTranslation on a background thread, whose result returns to the UI
 * thread through onTranslateDone and handleTranslateResult. Rotation events and configuration
 * changes re-place the copy capsule and the language bar padding.
 */
package com.hihonor.lens.translate.activity;

import operation.OperationType;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import util.OrientationHelper;
import SYLELIA.FloatUtils;
import SYLELIA.GalleryUtils;
import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import common.NetworkUtils;
import SYLELIA.ViewInsetsHelper;

import app.lens.tracking.TranslateTracker;

import LensLogger.LogTagBuilder;

import logging.LensLogger;

import dialog.NetworkSettingHelper;

import geometry.BitmapUtils2;

import secure.SecureRequester;

import orientation.RotationListener;

import language.LanguageManager;
import language.LanguageManagerProvider;

import toast.ToastHelper;

import capture.WordChars;

import keyguard.KeyguardUtils;

import executor.BackgroundExecutor;

import config.RotationConfig;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.archmvp.view.MvpView;
import com.hihonor.lens.common.dialog.NoticeRotateDialogFragment;
import com.hihonor.lens.common.view.CapsuleButton;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.comp.translate.ItranslateComp;
import com.hihonor.lens.comp.translate.data.PicTranslateData;
import com.hihonor.lens.comp.translate.data.req.TranslatePicRequestData;
import com.hihonor.lens.comp.translate.data.resp.TranslatePicResponseData;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.widget.GestureImageView;
import com.hihonor.lens.translate.widget.TranslateLangChoiceLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

/**
 * 图片翻译预览界面
 *
 */
public class PicTransPreviewActivity extends BaseActivity implements MvpView {
    /**
     * Log tag shared by every LensLogger call in this activity.
     */
    public static final String LOG_TAG = LogTagBuilder.build("ImageTool_Common_Translate_", PicTransPreviewActivity.class.getSimpleName());

    /**
     * Set by initTranslateComp when a translate component is registered; requestTranslation does
     * nothing while it is null, and onDestroy clears it.
     */
    public ItranslateComp translateComp;
    public GestureImageView photoView;
    public FrameLayout photoContainer;
    /**
     * The original picture, shown in photoView and sent for translation; filled from intent extras
     * in parseIntent or from a gallery URI on a background thread in loadGalleryImage, and written
     * to saved state in onSaveInstanceState.
     */
    public Bitmap previewBitmap;
    /**
     * Id of the latest request; requestTranslation overwrites it before each call and ignores a
     * response whose id no longer matches.
     */
    public String requestId;
    public FrameLayout loadingLayout;
    public ToastHelper toastHelper;
    public TranslateLangChoiceLayout langChoiceLayout;
    public LanguageManager languageSettings;
    public CapsuleButton copyButton;
    public HwTextView viewOriginalText;
    /**
     * True while photoView shows previewBitmap; it picks which text list onCopyClick copies and
     * which way togglePreview switches.
     */
    public boolean showingOriginal = true;
    /**
     * Text lists of the last successful (code 0) result; they keep their old values after a failed
     * result.
     */
    public List<String> originalTexts;
    public List<String> translatedTexts;
    /**
     * Translated picture of the last result; handleTranslateResult sets it back to null for any
     * non-success result, so togglePreview can then only show the original.
     */
    public Bitmap transBitmap;
    /**
     * Non-null while the no-network dialog exists, so startTranslate shows only one; cleared when
     * the user returns from network settings.
     */
    public DialogFragment networkErrorDialog;
    /**
     * Current timeout or error dialog; at most one is kept, and onNoticeDismissed clears the
     * reference when it closes.
     */
    public NoticeRotateDialogFragment noticeDialog;
    /**
     * Language drop-down lists; back press, tapping the picture and touching the root layout all
     * hide them.
     */
    public View dstList;
    public View srcList;
    public ActivityResultLauncher<Intent> networkSettingsLauncher;
    /**
     * Results keyed by buildCacheKey; synchronized because cacheResult writes it from the
     * background thread while startTranslate reads it on the UI thread.
     */
    public Map<String, PicTranslateData> translateCache = Collections.synchronizedMap(new HashMap<>());
    public SecureRequester secureConfigHelper;

    /**
     * Exit reason reported in onDestroy; the toolbar navigation button sets CLK_CLOSE_BTN, back
     * press sets SYSTEM_BEHAVIOUR.
     */
    public OperationType exitType = OperationType.SYSTEM_BEHAVIOUR;

    public RotationListener orientationListener;

    /**
     * Main-thread handler used for the delayed finish; onDestroy removes everything still queued
     * on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before parseIntent so that a bitmap kept across recreation is already back in the
        // intent extras when parseIntent reads them.
        restoreBitmapFromBundle(savedInstanceState);
        OrientationHelper.getInstance(getApplicationContext()).enable();
        // Each rotation reported by the sensor moves the copy capsule now and re-pads the language
        // bar once the main thread is idle.
        orientationListener = new RotationListener(getApplicationContext()) {
            @Override
            public void onRotationChanged(int rotation) {
                dispatchOrientation(PicTransPreviewActivity.this, rotation);
                dispatchIdleCapsules(PicTransPreviewActivity.this, rotation);
            }
        };
        orientationListener.enable();

        // Registered in onCreate because result launchers have to exist before the activity is
        // started; the launcher goes to the network dialog and its result is handled by
        // onNetworkSettingsResult.
        networkSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onNetworkSettingsResult
        );
        toastHelper = new ToastHelper(this);
        // parseIntent has to come before init, since init ends in loadIntentImage, which needs
        // previewBitmap.
        parseIntent();
        init();
        // Initial capsule placement uses the default rotation; later changes come from the
        // rotation listener and onConfigurationChanged.
        adjustCapsuleOrientation(RotationConfig.DEFAULT_ROTATION);
        scheduleCapsuleAdjust(RotationConfig.DEFAULT_ROTATION);
        initSecureConfig();
        // languageSettings is read here, so this tracking call depends on init having run initView
        // first.
        TranslateTracker.trackEnterTranslateResultFromActivity(PicTransPreviewActivity.this,
                languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), false);
        ViewInsetsHelper.applyInsets(findViewById(android.R.id.content));
    }

    /**
     * Copies the bitmap saved by onSaveInstanceState back into the intent extras under the same
     * "BitmapBinder" key, so parseIntent reads it as on a first launch. It does nothing when there
     * is no saved state, the saved bitmap is invalid, or the intent has no extras.
     */
    private void restoreBitmapFromBundle(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        Bitmap savedBitmap = BitmapBundleUtils.getBitmapBundle(savedInstanceState);
        if (BitmapUtils2.isInvalid(savedBitmap)
                || getIntent().getExtras() == null) {
            return;
        }

        Bundle intentExtras = getIntent().getExtras();
        BitmapBundleUtils.setBitmapBundle(intentExtras, "BitmapBinder",
                Collections.singletonList(savedBitmap));
        // Intent.getExtras returns a copy, so the changed bundle has to be written back into the
        // intent.
        getIntent().putExtras(intentExtras);
    }

    /**
     * Static bridge used by the anonymous rotation listener to reach the instance method.
     */
    public static void dispatchOrientation(PicTransPreviewActivity activity, int rotation) {
        activity.adjustCapsuleOrientation(rotation);
    }

    public static void dispatchIdleCapsules(PicTransPreviewActivity activity, int rotation) {
        activity.scheduleCapsuleAdjust(rotation);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key that restoreBitmapFromBundle and parseIntent read back.
        BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder",
                Collections.singletonList(previewBitmap));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OrientationHelper.getInstance(getApplicationContext()).disable();
        translateComp = null;
        translateCache.clear();
        // Stops the rotation listener that was enabled in onCreate.
        orientationListener.disable();
        if (secureConfigHelper != null) {
            secureConfigHelper.release(this);
        }
        if (previewBitmap != null) {
            previewBitmap = null;
        }
        if (mainHandler != null) {
            // Drops a finish still pending from finishDelayed together with any other queued
            // callbacks.
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Reports the exit together with the language pair and the exitType set by back press or
        // the close button.
        TranslateTracker.trackExitTranslateResultFromActivity(PicTransPreviewActivity.this,
                languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), false, exitType);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.iv_suggest) {
            // The feedback flow is started through KeyguardUtils.runAfterUnlock instead of being
            // called directly.
            KeyguardUtils.runAfterUnlock(this, this::onSuggestClick);
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onSuggestClick() {
        fetchBitmap();
    }

    /**
     * WordChars captures a bitmap asynchronously; the callback passes it on to the UI thread
     * before the feedback screen is opened.
     */
    private void fetchBitmap() {
        WordChars.getInstance().capture(this, bitmap -> {
            postShowBitmap(bitmap);
        });
    }

    private void postShowBitmap(Bitmap bitmap) {
        runOnUiThread(() -> feedbackWithBitmap(bitmap));
    }

    private void feedbackWithBitmap(Bitmap bitmap) {
        // Does nothing when no third-party component is registered.
        CompManager.getFirstComp(IThirdComp.class).ifPresent(comp -> startFeedback(bitmap, comp));
    }

    private void startFeedback(Bitmap bitmap, IThirdComp comp) {
        // The feedback intent gets both the captured bitmap and previewBitmap, plus a title built
        // from two string resources.
        ActivityStarter.startActivity(this, comp.getFeedBackActivityIntent(this, getString(R.string.content_inaccurate,
                getString(R.string.take_photo_translate)), Arrays.asList(bitmap, previewBitmap)));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The activity handles its own configuration changes here: it closes any notice dialog and
        // rebuilds the whole layout with init, which reloads the picture and runs startTranslate
        // again, usually answered from translateCache.
        super.onConfigurationChanged(newConfig);
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        init();

        // 屏幕旋转进行对齐
        adjustCapsuleOrientation(OrientationHelper.getInstance(getApplicationContext()).getRotation());
        scheduleCapsuleAdjust(OrientationHelper.getInstance(getApplicationContext()).getRotation());

    }

    @Override
    public void onBackPressed() {
        // When the language lists are bound, the first back press only closes an open list; the
        // activity ends on the next press.
        if (srcList != null && dstList != null) {
            if (srcList.getVisibility() == View.VISIBLE
                    || dstList.getVisibility() == View.VISIBLE) {
                srcList.setVisibility(View.GONE);
                dstList.setVisibility(View.GONE);
                return;
            }
            exitType = OperationType.SYSTEM_BEHAVIOUR;
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void initSecureConfig() {
        // On an unlocked device the window flags are reset and nothing else is done; on a locked
        // device a SecureRequester is kept and the activity finishes if its request reports false.
        boolean secureEnabled = KeyguardUtils.isKeyguardLocked(this);
        if (!secureEnabled) {
            KeyguardUtils.resetWindowFlags(this);
            return;
        }

        secureConfigHelper = new SecureRequester();
        secureConfigHelper.request(this, result -> {
            if (!result && secureEnabled) {
                finish();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        srcList = findViewById(R.id.src_list);
        dstList = findViewById(R.id.dst_list);
        langChoiceLayout = findViewById(R.id.language_choice_layout);
        copyButton = findViewById(R.id.translate_copy);
        viewOriginalText = findViewById(R.id.tv_view_original);
        photoView = findViewById(R.id.magic_text_pre_photo_img_view);
        photoContainer = findViewById(R.id.magic_text_pre_zone_container);
        loadingLayout = findViewById(R.id.translate_loading_background);

        // The language manager is set up lazily the first time any screen needs it.
        if (!LanguageManagerProvider.getInstance().isInitialized()) {
            LanguageManagerProvider.getInstance().init(getApplicationContext());
        }

        languageSettings = LanguageManagerProvider.getInstance().getLanguageManager();
        langChoiceLayout.setLanguageResource(languageSettings.getLanguageList(),
                languageSettings.getSourceLanguage(),
                languageSettings.getTargetLanguage());

        // Any change of source or target language leads to onLanguageChanged, which translates
        // again.
        langChoiceLayout.setLanguageChangeListener((view, previousSrc, src, previousDst,
                                                    dst) -> onLanguageChanged(view, previousSrc, src, previousDst, dst));
        setLayoutMargins(langChoiceLayout);

        copyButton.setOnClickListener(v -> onCopyClick(v));
        // Any touch on the root layout hides the language lists; onPreviewTouch returns false, so
        // the touch is not consumed.
        findViewById(R.id.magic_text_pre_root_layout).setOnTouchListener(
                (v, event) -> onPreviewTouch(v, event));

        // Starts the image and translation pipeline; since initView runs on every init, each
        // rebuild repeats it.
        loadIntentImage();
        initToolbar();
    }

    private void initToolbar() {
        HwToolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // The navigation button counts as an explicit close for exit tracking.
        toolbar.setNavigationOnClickListener(v -> onNavigationClick(v));
    }

    public final void onNavigationClick(View v) {
        exitType = OperationType.CLK_CLOSE_BTN;
        finish();
    }

    public final void onLanguageChanged(View view, String previousSrc, String src, String previousDst, String dst) {
        // The pair is stored first because both startTranslate's cache key and the request read it
        // from languageSettings.
        languageSettings.updateLanguages(src, dst);
        startTranslate();
    }

    private void parseIntent() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, "PicTransPreviewActivity",
                "non_lens_page");
        // May stay null when the extras carry no bitmap, for example when the picture comes only
        // from an image_uri.
        previewBitmap = BitmapBundleUtils.getBitmapBundle(params.getExtras());
    }

    public final void loadIntentImage() {
        // A gallery URI takes priority over an extras bitmap; with neither, no picture is shown
        // and no translation starts.
        Uri uri = getIntent().getParcelableExtra("image_uri");
        if (uri != null) {
            // Decoding and scaling are kept off the UI thread.
            BackgroundExecutor.getInstance().execute(() -> loadGalleryImage(uri));
        } else if (previewBitmap != null) {
            initImageView();
            LensLogger.info(LOG_TAG, "originBitmap size "
                    + (previewBitmap.getByteCount() / 1024) + "kb originBitmap wight="
                    + previewBitmap.getWidth() + ",height=" + previewBitmap.getHeight());
        }
    }

    /**
     * Runs on a background thread: decode, reject bad sizes, scale down, limit the longer side,
     * apply the stored rotation, then hand over to the UI thread. For example 1500x4000 is scaled
     * by 0.6 to 900x2400; 2048/2400 is about 0.853, rounded down to 0.85, giving 765x2040.
     */
    public final void loadGalleryImage(Uri uri) {
        Bitmap originBitmap = GalleryUtils.decodeBitmap(this, uri);
        if (BitmapUtils2.isInvalid(originBitmap)) {
            return;
        }

        // checkImageSize returns true when it has already shown a message and scheduled finishing,
        // so nothing more is done here.
        if (checkImageSize(originBitmap, originBitmap.getWidth(), originBitmap.getHeight())) {
            return;
        }

        // Only the width decides: a width above 2000 gets 0.3 (3000 becomes 900), any other width
        // 0.6.
        float ratio = originBitmap.getWidth() > 2000 ? 0.3f : 0.6f;
        originBitmap = BitmapUtils2.scale(originBitmap, ratio, true);

        if (!BitmapUtils2.isInvalid(originBitmap)
                && Math.max(originBitmap.getHeight(), originBitmap.getWidth()) > 2048) {
            // The factor is cut to two decimals rounding down, so with a longer side of 2400 it is
            // 0.85, not 0.86.
            float scale = FloatUtils.roundFloat(2048f
                    / Math.max(originBitmap.getHeight(), originBitmap.getWidth()), 2, RoundingMode.DOWN);
            originBitmap = BitmapUtils2.scale(originBitmap, scale, true);
            LensLogger.info(LOG_TAG, "resize bitmap because exceed maximum limit in gallery. scale is : " + scale);
        }
        // Rotation read from the image metadata for this URI; 0 means the decoded bitmap is used
        // as it is.
        int rotateDegrees = GalleryUtils.getRotationDegree(getApplicationContext(), uri);
        if (rotateDegrees != 0) {
            originBitmap = BitmapUtils2.rotate(originBitmap, rotateDegrees);
        }
        previewBitmap = originBitmap;
        LensLogger.info(LOG_TAG, "gallery picture size is : " + previewBitmap.getWidth() + "-" + previewBitmap.getHeight());
        // initImageView touches views, so it is posted to the UI thread.
        runOnUiThread(this::initImageView);
    }

    /**
     * Returns true when loading must stop. Codes 1, 2 and 3 each show the picture, toast the
     * matching message and finish after a delay; any other code returns false. It also returns
     * true, without a message, when toastHelper is null.
     */
    public final boolean checkImageSize(Bitmap previewBitmap, int imageWidth, int imageHeight) {
        if (toastHelper == null) {
            LensLogger.error(LOG_TAG, "mToast is null..");
            return true;
        }
        // 1、2、3 分别对应图片过大、过小和无法获取
        int code = GalleryUtils.getImageSizeState(imageWidth, imageHeight);
        if (code == 1) {
            showPreviewBitmap(previewBitmap);
            showToast(R.string.gallery_fetch_big);
            finishDelayed();
            return true;
        } else if (code == 2) {
            showPreviewBitmap(previewBitmap);
            showToast(R.string.gallery_fetch_small);
            finishDelayed();
            return true;
        } else if (code == 3) {
            showPreviewBitmap(previewBitmap);
            showToast(R.string.gallery_fetch_error);
            finishDelayed();
            return true;
        } else {
            return false;
        }
    }

    public final void showPreviewBitmap(Bitmap previewBitmap) {
        if (previewBitmap == null) {
            return;
        }
        // Can be called from the background thread because the view update is posted to the UI
        // thread.
        runOnUiThread(() -> setPreviewImage(previewBitmap));
    }

    private void showToast(int resId) {
        // Posted to the UI thread so background callers such as checkImageSize can use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toastHelper != null) {
                    toastHelper.show(getString(resId));
                }
            }
        });
    }

    public final void finishDelayed() {
        if (mainHandler != null) {
            // Leaves 2.5 seconds for the user to read the toast before the activity closes.
            mainHandler.postDelayed(this::finish, 2500L);
        }
    }

    public final void setPreviewImage(Bitmap bitmap) {
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setImageBitmap(bitmap);
    }

    public final void setLoading(boolean loading) {
        // Logs and returns when the loading view has not been bound yet.
        if (loadingLayout == null) {
            LensLogger.info(LOG_TAG, "mTranslateLoadingLayout is invalid");
            return;
        }
        if (loading) {
            LensLogger.info(LOG_TAG, "showLoading");
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            LensLogger.info(LOG_TAG, "hideLoading");
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initImageView() {
        if (previewBitmap == null) {
            LensLogger.error(LOG_TAG, "preview bitMap is null");
            return;
        }
        if (photoView == null) {
            LensLogger.error(LOG_TAG, "photo view isn't init");
            return;
        }

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photoView.setImageBitmap(previewBitmap);
        photoView.setOnClickListener(v -> togglePreview(v));
        // Runs on every call, so the component's init is repeated after each layout rebuild.
        CompManager.getFirstComp(ItranslateComp.class).ifPresent(this::initTranslateComp);

        startTranslate();
    }

    public final void initTranslateComp(ItranslateComp comp) {
        translateComp = comp;
        translateComp.init(getApplicationContext());
    }

    public final void startTranslate() {
        // Language changes are blocked while a translation runs; each of the three paths below
        // enables them again.
        langChoiceLayout.setChangeEnable(false);
        // Offline path: the copy button stays off and the failure is reported with zero duration
        // and the "net_error" type.
        if (!NetworkUtil.isNetworkConnected(getApplicationContext())) {
            // The network dialog is created once. onNetworkSettingsResult clears the reference so
            // it can be shown again after returning from settings.
            if (networkErrorDialog == null) {
                networkErrorDialog = NetworkSettingHelper
                        .showNetworkDialog(PicTransPreviewActivity.this, "translate",
                                false, networkSettingsLauncher);
            }
            setCopyEnabled(false);
            langChoiceLayout.setChangeEnable(true);
            if (!BitmapUtils2.isInvalid(previewBitmap)) {
                TranslateTracker.reportCloudTranslateResult(PicTransPreviewActivity.this,
                        0L, previewBitmap.getWidth(), previewBitmap.getHeight(), "bmp",
                        NetworkUtils.getNetworkType(), 0, 1,
                        languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), "net_error");
            }
            return;
        }
        // A result already held for this language pair is shown right away, without the loading
        // view or a request.
        PicTranslateData cachedData = translateCache.get(buildCacheKey());
        if (cachedData != null) {
            LensLogger.info(LOG_TAG, "don't need to translate again , deal from memory cache");
            handleTranslateResult(cachedData);
            langChoiceLayout.setChangeEnable(true);
            return;
        }
        setCopyEnabled(false);
        setLoading(true);
        // The request blocks, so it runs on the background executor.
        BackgroundExecutor.getInstance().execute(PicTransPreviewActivity.this::requestTranslation);
    }

    public final String buildCacheKey() {
        // For source "en" and target "zh" the key is "en_zh"; only the language pair is part of
        // the key.
        return languageSettings.getSourceLanguage() + "_" + languageSettings.getTargetLanguage();
    }

    /**
     * Only results with code 0 are stored, so a failed pair is requested again next time.
     */
    public final void cacheResult(Optional<PicTranslateData> dataOptional, PicTranslateData data) {
        if (data.getCode() == 0) {
            translateCache.put(buildCacheKey(), dataOptional.get());
        }
    }

    public final void requestTranslation() {
        // Copied into a local so an onDestroy that nulls the field during the request does not
        // affect this call.
        ItranslateComp comp = translateComp;
        if (comp != null) {
            long startRequestTime = System.currentTimeMillis();
            // A fresh id per request; a request started later replaces it, so an earlier response
            // no longer matches when it comes back.
            requestId = UUID.randomUUID().toString();
            TranslatePicRequestData reqData = new TranslatePicRequestData(requestId,
                    previewBitmap,
                    languageSettings.getSourceLanguage(),
                    languageSettings.getTargetLanguage(), false);
            TranslatePicResponseData responseData = comp.requestTranslatePic(PicTransPreviewActivity.this,
                    reqData);
            long timeSpend = System.currentTimeMillis() - startRequestTime;
            Optional<PicTranslateData> dataOptional = responseData.getOptionalPicTranslateData();
            // Caching happens before the id check, so even a response that is not shown fills the
            // cache.
            dataOptional.ifPresent(data -> cacheResult(dataOptional, data));
            if (TextUtils.equals(requestId, responseData.getRequestId())) {
                runOnUiThread(() -> onTranslateDone(dataOptional, timeSpend));
            } else {
                LensLogger.info(LOG_TAG, "not current trans task response");
            }
        }
    }

    /**
     * Runs on the UI thread. It ends the loading state, then reports "success",
     * "data_error_<code>" (code -3 gives "data_error_-3") or, when no data came back, "img_error"
     * after an error toast.
     */
    public final void onTranslateDone(Optional<PicTranslateData> dataOptional, long timeSpend) {
        setLoading(false);
        setCopyEnabled(true);
        langChoiceLayout.setChangeEnable(true);
        final String errorType;
        if (dataOptional.isPresent()) {
            errorType = dataOptional.get().getCode() != 0
                    ? "data_error_" + dataOptional.get().getCode() : "success";
            handleTranslateResult(dataOptional.get());
            if (!BitmapUtils2.isInvalid(previewBitmap)) {
                TranslateTracker.reportCloudTranslateResult(PicTransPreviewActivity.this,
                        timeSpend, previewBitmap.getWidth(), previewBitmap.getHeight(), "bmp",
                        NetworkUtils.getNetworkType(), 0, 1,
                        languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), errorType);
            }
        } else {
            showToast(R.string.gallery_fetch_error);
            setCopyEnabled(false);
            if (!BitmapUtils2.isInvalid(previewBitmap)) {
                TranslateTracker.reportCloudTranslateResult(PicTransPreviewActivity.this,
                        timeSpend, previewBitmap.getWidth(), previewBitmap.getHeight(), "bmp",
                        NetworkUtils.getNetworkType(), 0, 1,
                        languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), "img_error");
            }
        }
    }

    /**
     * Codes: 0 stores the picture and texts, -2 toasts that there is no text, -3 shows a timeout
     * dialog, anything else an error dialog; each new dialog replaces the previous one, and every
     * non-success code turns the copy button off.
     */
    public final void handleTranslateResult(PicTranslateData translatePicResponseData) {
        LensLogger.info(LOG_TAG, "dealTranslateResult code : " + translatePicResponseData.getCode());
        if (translatePicResponseData.getCode() == 0) {
            transBitmap = translatePicResponseData.getTransPic();
            originalTexts = translatePicResponseData.getContents();
            translatedTexts = translatePicResponseData.getTranContents();
        } else if (translatePicResponseData.getCode() == -2) {
            showToast(R.string.tip_no_word_to_translate);
            setCopyEnabled(false);
        } else if (translatePicResponseData.getCode() == -3) {
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            noticeDialog = NetworkSettingHelper.showTimeoutDialog(PicTransPreviewActivity.this,
                    "translate", false, true);
            setCopyEnabled(false);
        } else {
            if (noticeDialog != null) {
                noticeDialog.dismiss();
                noticeDialog = null;
            }
            noticeDialog = NetworkSettingHelper.showErrorDialog(PicTransPreviewActivity.this,
                    "translate", false, true);
            setCopyEnabled(false);
        }
        if (noticeDialog != null) {
            // Attached to whichever dialog is now current, so its closing clears noticeDialog.
            noticeDialog.setOnDismissListener(dialog -> onNoticeDismissed(dialog));
        }
        // Switches to the translated view only when the current result is code 0 with a translated
        // bitmap; otherwise the original is shown.
        if (translatePicResponseData.getCode() == 0 && transBitmap != null) {
            showingOriginal = false;
            viewOriginalText.setVisibility(View.VISIBLE);
            photoView.setImageBitmap(transBitmap);
            copyButton.setText(R.string.copy_translation);
            viewOriginalText.setText(getResources().getText(R.string.translate_click_to_view_original_text_tip));
            setCopyEnabled(true);
        } else {
            // Clearing the translated bitmap keeps togglePreview from switching to a picture from
            // an earlier result.
            transBitmap = null;
            showingOriginal = true;
            photoView.setImageBitmap(previewBitmap);
            viewOriginalText.setText(getResources().getText(R.string.translate_click_to_view_translate_text_tip));
            copyButton.setText(R.string.translate_accessibility_copy);
        }
    }

    /**
     * Copies the text of the side being shown and reports which side it was, copy_origin_text or
     * copy_trans_text.
     */
    public final void onCopyClick(View v) {
        if (showingOriginal) {
            copyTexts(originalTexts);
        } else {
            copyTexts(translatedTexts);
        }

        String actionName;
        if (showingOriginal) {
            actionName = "copy_origin_text";
        } else {
            actionName = "copy_trans_text";
        }
        ArrayList<String> copyNameList = new ArrayList<>();
        copyNameList.add(actionName);
        TranslateTracker.trackCapsuleButtonClick(PicTransPreviewActivity.this, false,
                0, copyNameList, actionName);
    }

    /**
     * Joins the non-empty entries, each followed by the line separator: ["Hi", "", "Bye"] becomes
     * "Hi\nBye\n". Null, empty or all-blank lists copy nothing. The clip is cleared, then set, and
     * the success toast shows only when the clipboard service exists.
     */
    public final void copyTexts(List<String> textList) {
        if (textList == null || textList.isEmpty()) {
            LensLogger.warn(LOG_TAG, "copy text contents is empty");
            return;
        }
        StringBuilder content = new StringBuilder();
        textList.stream().filter(PicTransPreviewActivity::isNonEmpty).forEach(
                text -> appendLine(content, text));

        if (TextUtils.isEmpty(content)) {
            LensLogger.warn(LOG_TAG, "copy text is empty");
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(
                CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        if (clipboard != null) {
            clipboard.clearPrimaryClip();
            clipboard.setPrimaryClip(clip);
            showToast(R.string.translate_copy_success);
        }
    }

    public final void setCopyEnabled(boolean enabled) {
        copyButton.setEnabled(enabled);
    }

    public final void togglePreview(View v) {
        // If a language list is open, the tap only closes it.
        if (srcList.getVisibility() == View.VISIBLE || dstList.getVisibility() == View.VISIBLE) {
            srcList.setVisibility(View.GONE);
            dstList.setVisibility(View.GONE);
            return;
        }
        OperationType tempType;
        // Switches to the translation only when one exists; otherwise every tap shows the original
        // again and is reported as TRANSLATED_TO_ORIGINAL.
        if (showingOriginal && transBitmap != null) {
            showingOriginal = false;
            photoView.setImageBitmap(transBitmap);
            viewOriginalText.setText(getResources().getText(R.string.translate_click_to_view_original_text_tip));
            copyButton.setText(R.string.copy_translation);
            tempType = OperationType.ORIGINAL_TO_TRANSLATED;
        } else {
            showingOriginal = true;
            photoView.setImageBitmap(previewBitmap);
            viewOriginalText.setText(getResources().getText(R.string.translate_click_to_view_translate_text_tip));
            copyButton.setText(R.string.translate_accessibility_copy);
            tempType = OperationType.TRANSLATED_TO_ORIGINAL;
        }

        TranslateTracker.trackImageTranslateSwitchFromActivity(PicTransPreviewActivity.this,
                languageSettings.getSourceLanguage(), languageSettings.getTargetLanguage(), false, tempType);
    }

    /**
     * Called on return from network settings, whatever the result; it shows loading and rebuilds
     * the screen with init, which tries the translation again.
     */
    public final void onNetworkSettingsResult(ActivityResult result) {
        setLoading(true);
        networkErrorDialog = null;
        init();
    }

    /**
     * Picks the layout with fold screen first, then tablet, then phone, and rebinds every view
     * through initView; called from onCreate, onConfigurationChanged and onNetworkSettingsResult.
     */
    private void init() {
        if (DeviceUtil2.isFoldScreen()) {
            setContentView(R.layout.translate_activity_magic_text_fold);
        } else if (DeviceUtil2.isTablet()) {
            setContentView(R.layout.translate_activity_magic_text_pad);
        } else {
            setContentView(R.layout.translate_activity_magic_text);
        }

        initView();
    }

    /**
     * Resolves the theme's actionBarSize to pixels; returns 0 when the context is null or the
     * attribute cannot be resolved.
     */
    public final float getActionBarHeight(Context context) {
        if (context == null) {
            return 0;
        }

        int actionBarHeight = 0;

        TypedValue tv = new TypedValue();
        Resources.Theme theme = context.getTheme();

        if (theme.resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,
                    context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * 设置左右边距应该与标题栏高度一致
     */
    public final void setLayoutMargins(LinearLayout linearLayout) {
        // Only LinearLayout.LayoutParams are changed; other parameter types leave the view as it
        // is.
        if (linearLayout == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParamsSource = linearLayout.getLayoutParams();
        if (layoutParamsSource == null || !(layoutParamsSource instanceof LinearLayout.LayoutParams)) {
            return;
        }

        int actionBarHeight = (int) getActionBarHeight(PicTransPreviewActivity.this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutParamsSource;
        layoutParams.setMarginStart(actionBarHeight);
        layoutParams.setMarginEnd(actionBarHeight);
        linearLayout.setLayoutParams(layoutParamsSource);
    }

    /**
     * 屏幕旋转后，避免文本或背景被遮挡，进行位置修正.
     */
    public final void adjustCapsuleOrientation(int orientation) {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE || ScreenUtil
                .getNavBarVisibilityFlag(getApplicationContext()) != 0) {
            return;
        }

        View view = this.findViewById(R.id.fl_copy);
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            LensLogger.debug(LOG_TAG, "adjust capsules orientation is " + orientation);
            ConstraintLayout.LayoutParams capsuleParam = (ConstraintLayout.LayoutParams) layoutParams;
            if (DeviceUtil2.isTablet()) {
                makeNavigationTransparent();
            } else if (DeviceUtil2.isFoldScreen()) {
                capsuleParam.topMargin = getResources().getDimensionPixelSize(R.dimen.ui_12_dp);
            } else {
                int topMargin = getResources().getDimensionPixelSize(R.dimen.ui_4_dp);
                if (orientation == 90) {
                    int navigationBarHeight = ScreenUtil
                            .getNavigationBarHeight2(getApplicationContext());
                    int statusBarHeight = ScreenUtil.getStatusBarHeightValue(getApplicationContext());
                    capsuleParam.setMarginEnd(navigationBarHeight + statusBarHeight + topMargin);
                } else if (orientation == 270) {
                    int navigationHeight = ScreenUtil
                            .getNavigationBarHeight2(getApplicationContext());
                    capsuleParam.setMarginEnd(navigationHeight + topMargin);
                }
            }
            view.setLayoutParams(capsuleParam);
        }
    }

    /**
     * 在主线程空闲时调整语言栏的底部内边距，平板不做调整.
     */
    public final void scheduleCapsuleAdjust(int orientation) {
        if (DeviceUtil2.isTablet()) {
            return;
        }

        // 在MessageQueue的消息队列为空时，做界面的兼容适配
        Looper.getMainLooper().getQueue().addIdleHandler(() -> adjustLangPadding(orientation));
    }

    /**
     * Phone mode at rotation 0 gets bottom padding of available height minus width*4/3 minus 86dp,
     * for example 2200 - 1440 - 258 = 502 px for a 1080-wide screen at density 3; all other cases
     * get no padding. Returning false removes the idle handler after this one run.
     */
    public final boolean adjustLangPadding(int orientation) {
        if (!DeviceUtil2.isPhoneMode() || orientation != 0) {
            langChoiceLayout.setPadding(0, 0, 0, 0);
        } else {
            // 4:3的预览窗，底部按钮偏移量ui_86_dp
            langChoiceLayout.setPadding(0, 0, 0, ScreenUtil.getAvailableScreenHeight(getApplicationContext())
                    - ScreenUtil.getScreenWidth(getApplicationContext()) * 4 / 3
                    - ScreenUtil.dpToPx(getApplicationContext(), 86.0F));
        }

        return false;
    }

    /**
     * 将导航栏设为透明.
     */
    public final void makeNavigationTransparent() {
        // Drops translucent navigation, lets the content lay out under the navigation bar and has
        // the window draw the bar background as transparent.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public final boolean onPreviewTouch(View v, MotionEvent event) {
        // Any touch on the root hides both language lists before other views handle it.
        srcList.setVisibility(View.GONE);
        dstList.setVisibility(View.GONE);
        return false;
    }

    /**
     * Filter for copyTexts that drops null and empty entries.
     */
    public static boolean isNonEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * Clears the reference so handleTranslateResult does not dismiss a dialog that is already
     * closed.
     */
    public final void onNoticeDismissed(DialogInterface dialog) {
        noticeDialog = null;
    }

    /**
     * Each copied entry is followed by the platform line separator, the last one included.
     */
    public static void appendLine(StringBuilder builder, String text) {
        builder.append(text).append(System.lineSeparator());
    }
}

/*
 * Shows scanned card images in a pager, lets the user add a tilted text watermark, and exports the
 * cards. On creation, the URI list from the intent becomes MediaItems, and each one is rectified
 * and rotated on a single-thread executor before the pager is refreshed. Export paths compose one
 * bitmap per page on a private HandlerThread. They write gallery images, or temporary files shared
 * with the notepad app through FileProvider. When the notepad app itself launched this screen,
 * they write into URIs it grants and return the result through setResult. mImageUriList is the
 * shared state that both adapters, every composer and the discard and result handlers read or
 * change.
 */
package com.hihonor.docscan.activity;

import operation.OperationType;

import app.channel.CommonIntentParams;

import SYLELIA.IntentParams;
import SYLELIA.MediaNameUtil;
import SYLELIA.ViewInsetsHelper;
import SYLELIA.ListUtils;

import app.lens.tracking.AutoRotator;

import LensLogger.LogTagBuilder;

import logging.Logger2;

import dialog.ConfirmDialog;
import dialog.InstallProgressDialog;
import dialog.DownloadProgressDialog;

import detection.DetectRequest2;
import detect.DetectResult2;

import screen.ScreenStateManager;

import secure.SecureConfigHelper;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.content.FileProvider;

import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.docscan.R;
import com.hihonor.docscan.adapter.ScanCardAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.databinding.ActivityPreviewCardBinding;
import com.hihonor.docscan.notepadmodule.CardConfigUtil;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.view.PreviewCardPager;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.comp.magictext.IocrDetector;
import com.hihonor.magictext.DetectMode;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.data.OCRRequestData;
import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * class for card preview
 *
 */
public class PreviewCardActivity extends BaseBarActivity implements PreviewCardPager.OnClickCardListener {
    /**
     * These are OCR line direction codes returned by getDirection. getImageRotation maps codes 1,
     * 2 and 3 to clockwise rotations of 270, 180 and 90 degrees, and any other code to no
     * rotation.
     */
    private static final int OCR_DIRECTION_90 = 1;

    private static final int OCR_DIRECTION_180 = 2;

    private static final int OCR_DIRECTION_270 = 3;

    private static final String TAG = LogTagBuilder.build("Example_DocScan_", "PreviewCardActivity");

    private static final String TAG_PAGE_NAME = "PreviewCardActivity";

    /**
     * Watermark text colour in ARGB form with a low alpha, so the marks stay faint over the card.
     */
    private static final String WATERMARK_COLOR = "#1A000000";

    /**
     * Text size and row spacing are defined for a 936-pixel-wide image. drawWatermark scales them
     * by the target width over WATERMARK_IMAGE_WIDTH or over the reference width it is given.
     */
    private static final float WATERMARK_TEXT_SIZE = 36f;

    private static final String COLOR_WHITE = "#ffffff";

    private static final String BLANK_STRING = " ";

    /**
     * Number of spaces placed after each watermark repeat; the per-row indent in drawWatermark is
     * also a fraction of this count.
     */
    private static final int BLANK_STRING_MUN = 8;

    private static final float WATERMARK_TEXT_LINE_SPACE = 188f;

    private static final int WATERMARK_IMAGE_WIDTH = 936;

    /**
     * Degrees the canvas is turned counter-clockwise for each watermark row.
     */
    private static final float TILT_ANGLE_WATERMARK = 40f;

    /**
     * Maximum watermark length allowed by the dialog's input filter. It also keeps 60 / length in
     * drawWatermark at 2 or more.
     */
    private static final int INPUT_MAX_LENGTH = 30;

    private static final int OCR_DIRECTION_0 = 0;

    /**
     * Delay in milliseconds before the soft keyboard is toggled, so the watermark dialog is
     * already showing when it opens.
     */
    private static final int TOGGLE_SOFT_INPUT_TIME = 200;

    /**
     * Float divisor for the three-row indent cycle of the watermark; being a float keeps the
     * fraction before truncation.
     */
    private static final float THREES = 3;

    /**
     * File paths of temporary files last shared with the notepad app. They are deleted when a
     * newer batch is shared or when the scan is discarded.
     */
    private final List<String> savedNotepadUris = new ArrayList<>();

    /**
     * Card items in display order. The same list instance is handed to both pager adapters, so
     * removals and URI updates here appear after refreshCardPager.
     */
    private final List<MediaItem> mImageUriList = new ArrayList<>();

    /**
     * URIs granted by the notepad app, two per page, at even and odd slots. It is set by
     * saveToRemoteNotes and read by the save click handler and saveCardResult.
     */
    private List<Uri> remoteUriList = null;

    /**
     * Set from key_export_data; it flips the reading order in initData and selects the discard
     * message.
     */
    private boolean isImportData = false;

    /**
     * Handler on mHandlerThread for bitmap composition, saving, notepad install and file deletion,
     * keeping that work off the main thread. It is created in initAction.
     */
    private Handler mHandlerDrawBitmap;

    private HandlerThread mHandlerThread;

    /**
     * Card type read from the intent, default 1. It is passed to CardConfigUtil for every size,
     * layout and rotation lookup; type 6 also skips OCR-based rotation.
     */
    private int cardType = 1;

    private InstallProgressDialog mLoadingDialog = new InstallProgressDialog();

    private DownloadProgressDialog mProgressLoadingDialog = new DownloadProgressDialog();

    private ActivityPreviewCardBinding mScanCardBinding;

    private CardConfigUtil mCardConfigUtil = new CardConfigUtil();

    /**
     * Exit reason reported in onDestroy; each path that finishes the activity sets it first.
     */
    private OperationType mBackOperation = OperationType.SYSTEM_BEHAVIOUR;

    private ScreenStateManager mScreenStateManager;

    private ConfirmDialog mSaveDialog;

    private ConfirmDialog mSelectDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. The intent is parsed before views so isImportData and cardType are
        // known. The binding is inflated before initData because docScanIfNeeded hides the pager.
        // initAction creates the handler thread that save actions and onDestroy use.
        super.onCreate(savedInstanceState);
        setTitle(R.string.enter_card_scan_confirm_page_desc);
        parseIntent();
        setTheme(R.style.PreviewCardTheme);
        UIUtils.hideStatusBar(this);
        mScanCardBinding = ActivityPreviewCardBinding.inflate(getLayoutInflater());
        setContentView(mScanCardBinding.getRoot());
        ViewInsetsHelper.setupWindowInsets(mScanCardBinding.getRoot());
        initData();
        initView();
        initAction();
        initSecureConfig();
        AutoRotator.reportEnterDocPreview(
            this, mImageUriList == null ? 0 : mImageUriList.size());
        Logger2.logInfo(TAG, "onCreate mCallingPackage "
                + CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed before super.onDestroy. Then pending bitmap tasks are removed from
        // the queue and the worker thread is told to quit.
        mLoadingDialog.dismiss();
        mProgressLoadingDialog.dismiss();
        super.onDestroy();
        mHandlerDrawBitmap.removeCallbacksAndMessages(null);
        mHandlerThread.quitSafely();
        if (mScreenStateManager != null) {
            mScreenStateManager.release(this);
        }
        if (mBackOperation != null) {
            AutoRotator.reportExitDocPreview(
                this, mBackOperation);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the discard confirmation instead of closing at once, and
        // reports SYSTEM_BEHAVIOUR if confirmed.
        isDiscardCurrentScannedCard(OperationType.SYSTEM_BEHAVIOUR);
    }

    /**
     * 单击查看大图片，跳转到预览页进行编辑
     *
     * @param position 卡片图片的位置
     */
    @Override
    public void onCardClick(int position) {
        // Positions outside the list are ignored, so a stale click after items were pruned does
        // nothing.
        if (position < 0 || position >= mImageUriList.size()) {
            return;
        }
        toPreviewActivity(position);
    }

    public static void exStartActivityForResult(Activity activity, Bundle bundle, int requestCode) {
        // Starts this screen with the caller's bundle plus the common caller parameters. The
        // request code and the caller intent's cardType extra (default 1) are added as extras.
        // parseIntent reads the type from key_card_type, which falls back to 1 when the bundle
        // lacks it.
        Intent intent = new Intent(activity, PreviewCardActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        CommonIntentParams.copyActivityParams(activity, intent);
        intent.putExtra("RequestCode", requestCode);
        intent.putExtra("cardType",
                activity.getIntent().getIntExtra("cardType", 1));
        activity.startActivityForResult(intent, requestCode);
    }

    private void parseIntent() {
        IntentParams params = new IntentParams(getIntent());
        CommonIntentParams.fillCommonParams(this, params, TAG_PAGE_NAME,
                "non_lens_page");
        // key_export_data sets isImportData, which changes the list order in initData and the
        // discard message.
        isImportData =
                params.getBoolean("key_export_data", false);
        cardType =
                params.getInt("key_card_type", 1);
    }

    private void initData() {
        // Builds mImageUriList from key_scan_uri_list, skipping URIs whose file is missing, and
        // then starts rectification. An empty input finishes with ERROR_EXIT, and so does a list
        // left empty after skipping.
        IntentParams params = new IntentParams(getIntent());
        List<Uri> uriList =
                params.getParcelableList("key_scan_uri_list");
        if (ListUtils.isEmpty(uriList)) {
            mBackOperation = OperationType.ERROR_EXIT;
            finish();
            return;
        }
        int uriListSize = uriList.size();
        // Example with three URIs: i runs 2, 1, 0, giving card index 0, 1, 2 in turn. Imported
        // data takes URIs 0, 1, 2 (original order), while captured data takes 2, 1, 0 (reversed).
        // A skipped missing file leaves a gap in card indices because the index comes from i, not
        // from the list size.
        for (int i = uriListSize - 1; i >= 0; i--) {
            // 图片导入时，按正序取索引为uriListSize - i - 1的图片
            int index = isImportData ? uriListSize - i - 1 : i;
            Uri uri = uriList.get(index);
            if (!ExCommonUtil.isFileExists(this, uri)) {
                continue;
            }
            MediaItem mediaItem = new MediaItem();
            // Origin and current URI start equal. docScanIfNeeded later replaces the current URI
            // with the rectified copy, while the origin is kept so discard and pruning can delete
            // it.
            mediaItem.setOriginUri(uri);
            mediaItem.setCurrentUri(uri);
            mediaItem.setDateModifiedInSec(ExCommonUtil.getLastModifiedByUri(uri));
            // 图片卡片索引为uriListSize - i - 1
            mediaItem.setCardIndex(uriListSize - i - 1);
            mImageUriList.add(mediaItem);
        }
        // docScanIfNeeded only starts background work, so the size check below reflects only the
        // files skipped above.
        docScanIfNeeded();
        if (mImageUriList.size() == 0) {
            mBackOperation = OperationType.ERROR_EXIT;
            finish();
        }
    }

    private void initView() {
        initToolBar();
        // Both adapters share the same list and config; they differ only in the double flag. The
        // last initCardPager argument tells the pager whether the notepad app launched this
        // screen.
        ScanCardAdapter singleCardAdapter = new ScanCardAdapter(mImageUriList,
                cardType, false, mCardConfigUtil);
        singleCardAdapter.setClickCardListener(this);
        ScanCardAdapter doubleCardAdapter = new ScanCardAdapter(mImageUriList,
                cardType, true, mCardConfigUtil);
        doubleCardAdapter.setClickCardListener(this);
        mScanCardBinding.cardPager.initCardPager(
            mScanCardBinding.cardSubTab, singleCardAdapter,
            doubleCardAdapter, TextUtils.equals(
            CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()), "com.hihonor.notepad"));
        mScanCardBinding.actionBar.headSave.setVisibility(View.VISIBLE);
        refreshAddWmBg();
    }

    private void initAction() {
        // The worker thread must exist before any save click, since every save path posts to
        // mHandlerDrawBitmap.
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        mHandlerDrawBitmap = new Handler(mHandlerThread.getLooper());
        Toolbar toolbar = mScanCardBinding.actionBar.toolbar;
        // Closing from the toolbar also asks before discarding, but reports CLK_CLOSE_BTN as the
        // exit reason.
        toolbar.setNavigationOnClickListener(v -> isDiscardCurrentScannedCard(OperationType.CLK_CLOSE_BTN));
        mScanCardBinding.actionBar.headSave.setOnClickListener(v -> {
            // When the notepad app launched this screen, pages are written into URIs it grants and
            // the result is returned to it. Other callers get the save-option dialog, shown only
            // after the secure check passes.
            if (TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()),
                "com.hihonor.notepad")) {
                mLoadingDialog.show(this, R.string.scan_result_saving);
                mHandlerDrawBitmap.post(() -> {
                    // The pager's entry 0 watermark goes into the result extra and the report. The
                    // composites written here are drawn without watermark.
                    String waterMarkStr = mScanCardBinding.cardPager.getWatermarkString(0);
                    saveToRemoteNotes(waterMarkStr);
                    // saveToRemoteNotes already finishes the activity when the grant count differs
                    // from two per page. This check stops the result from being sent in that case.
                    if (remoteUriList.size() != getImageCount() * 2) {
                        return;
                    }
                    saveCardResult(waterMarkStr);
                    AutoRotator.reportDocSaveSuccess(
                        this, OperationType.EXPORT_NOTE, "notepad",
                        mScanCardBinding.cardPager.getCurrentItem(), !TextUtils.isEmpty(waterMarkStr));
                });
                return;
            }
            SecureConfigHelper.runIfSecure(this, this::showSelectDialog);
        });
        mScanCardBinding.editPic.setOnClickListener(v -> onCardClick(0));
        // 处理添加和删除水印
        mScanCardBinding.addWmBg.setOnClickListener(v -> {
            // The same button adds or clears. An empty watermark on the current page opens the
            // dialog; a non-empty one is cleared and the label refreshed.
            String watermarkString = mScanCardBinding.cardPager.getCurrWatermarkString();
            if (TextUtils.isEmpty(watermarkString)) {
                addWatermarkDialog(watermarkString);
                AutoRotator.reportWaterMarkOperation(
                this, OperationType.ADD_WATERMARK, mScanCardBinding.cardPager.getCurrentItem(), false);
            } else {
                mScanCardBinding.cardPager.setWatermarkString("");
                refreshAddWmBg();
                AutoRotator.reportWaterMarkOperation(
                    this, OperationType.CLEAR_WATERMARK, mScanCardBinding.cardPager.getCurrentItem(), false);
            }
        });
        mScanCardBinding.cardPager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Only page selection matters: the watermark button label follows the watermark of the newly
     * selected page.
     */
    private HwViewPager.OnPageChangeListener onPageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            refreshAddWmBg();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // 弹出可编辑的添加水印对话框
    private void addWatermarkDialog(String saveStr) {
        // An empty saveStr pre-fills the default prompt text, and select-all on focus lets typing
        // replace it. The length filter caps input at INPUT_MAX_LENGTH characters.
        View layout = View.inflate(getApplicationContext(), R.layout.hwedittext_help_text_layout_linear, null);
        HwEditText input = layout.findViewById(R.id.hwedittext_edit);
        input.setBackgroundResource(R.drawable.hwedittext_linear_dark);
        input.setTextColor(getColor(R.color.hwedittext_selector_text_color_dark));
        HwTextView inputTip = layout.findViewById(R.id.hwedittext_text_assist);
        inputTip.setVisibility(View.GONE);
        if ("".equals(saveStr)) {
            input.setText(R.string.cardscan_watermark_dialog_content);
        } else {
            input.setText(saveStr);
        }
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_MAX_LENGTH)});
        input.setSelectAllOnFocus(true);
        input.setHighlightColor(getColor(R.color.magic_selector_text_color_highlight));

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.cardscan_watermark_dialog_title);
        builder.setView(layout);
        builder.setNegativeButton(R.string.cancel,
                (dialog, which) -> { });
        // Saving stores the entered text in the pager, even an empty one. It then refreshes the
        // button label, which switches to remove only when text was entered.
        builder.setPositiveButton(R.string.save, (dialog, which) -> {
            mScanCardBinding.cardPager.setWatermarkString(input.getText().toString());
            refreshAddWmBg();
            AutoRotator.reportWaterMarkOperation(
                this, OperationType.SAVE_WATERMARK, mScanCardBinding.cardPager.getCurrentItem(), true);
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Button colours are set after show, because AlertDialog returns its buttons only once the
        // dialog has been created.
        int color = getColor(R.color.common_dialog_normal_color);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(color);
        alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(color);

        // 弹出软键盘
        HandlerThreadUtil.getMainHandler().postDelayed(() -> {
            Context appContext = getApplicationContext();
            InputMethodManager inputManager = null;
            Object inputMethodService = appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodService instanceof InputMethodManager) {
                inputManager = (InputMethodManager) inputMethodService;
            }
            if (inputManager == null) {
                Logger2.logError(TAG, "input method manager is null because type is error");
                return;
            }
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            input.requestFocus();
        }, TOGGLE_SOFT_INPUT_TIME);
    }

    /**
     * @param compRel 1:屏幕显示  2:打印
     * @return 合成后的图片
     */
    private Bitmap compositeBitmap(int compRel, int index, boolean addWatermark) {
        // Canvas size comes from CardConfigUtil for the card type and the layout kind, display or
        // print.
        int imageWidth = (int) mCardConfigUtil.getImageWidth(cardType, compRel);
        int imageHeight = (int) mCardConfigUtil.getImageHeight(cardType, compRel);

        Bitmap compositeBitmap = drawBlankPaper(imageWidth, imageHeight); // add background of the compositeBitmap
        Canvas cachedCanvas = new Canvas(compositeBitmap);

        // Double-compose types lay two images on each page: page n uses images 2n and 2n+1.
        // Example with 5 images: page 2 takes image 4 as top, and index 5 is past the end, so
        // image 4 is centred alone.
        if (mCardConfigUtil.isDoubleCompose(cardType)) {
            int topImgIdx = index * 2; // index of the top image in the compositeBitmap
            int bottomImgIdx = index * 2 + 1; // index of the bottom image in the compositeBitmap
            if (bottomImgIdx >= mImageUriList.size()) { // 只有正面
                Bitmap topBitmap = getComposeOriginBitmap(compRel, topImgIdx);
                drawBitmapWithStrokeControl(cachedCanvas,
                        topBitmap,
                        mCardConfigUtil.getCenterRect(cardType, compRel, topBitmap.getWidth(), topBitmap.getHeight()),
                        compRel);
            } else {
                // draw the top side
                Bitmap topBitmap = getComposeOriginBitmap(compRel, topImgIdx);
                drawBitmapWithStrokeControl(cachedCanvas,
                        topBitmap,
                        mCardConfigUtil.getTopSideRect(cardType, compRel, topBitmap.getWidth(),
                        topBitmap.getHeight()),
                        compRel);

                // draw the bottom side
                Bitmap bottomBitmap = getComposeOriginBitmap(compRel, bottomImgIdx);

                drawBitmapWithStrokeControl(cachedCanvas,
                        bottomBitmap,
                        mCardConfigUtil.getBottomSideRect(cardType, compRel, bottomBitmap.getWidth(),
                        bottomBitmap.getHeight()),
                        compRel);
            }
        } else { // 单面
            // draw the center side
            Bitmap centerBitmap = getComposeOriginBitmap(compRel, index);
            drawBitmapWithStrokeControl(cachedCanvas,
                    centerBitmap,
                    mCardConfigUtil.getCenterRect(cardType, compRel, centerBitmap.getWidth(),
                    centerBitmap.getHeight()),
                    compRel);
        }
        // The watermark comes from the pager's entry 0 and is scaled against the 936-pixel
        // reference width. drawWatermark itself skips it when the notepad app is the caller.
        if (addWatermark) {
            drawWatermark(cachedCanvas, mScanCardBinding.cardPager.getWatermarkString(0), imageWidth, imageHeight,
                    WATERMARK_IMAGE_WIDTH);
        }
        // Returns the bitmap the canvas drew into; callers recycle it after writing.
        cachedCanvas.save();
        return compositeBitmap;
    }

    private Bitmap getComposeOriginBitmap(int compRel, int index) {
        Bitmap compositeBitmap = getBitmapFromUri(this, mImageUriList.get(index));
        // Only the print layout rotates the source by 90°, and only when the display layout is
        // horizontal but print is vertical.
        if (compRel == CardConfigUtil.TYPE_PRINT
                && !mCardConfigUtil.isDisplayVertical(cardType)
                && mCardConfigUtil.isPrintVertical(cardType)) {
            return ExCommonUtil.rotateBitmap(compositeBitmap, 90, false);
        }
        return compositeBitmap;
    }

    private void drawBitmapWithStrokeControl(Canvas cachedCanvas, Bitmap centerBitmap, RectF rect, int compositeRel) {
        // Draws the image scaled into rect, then a white rounded frame around it. The frame's
        // center line sits half a stroke outside rect and the stroke is twice that wide, so its
        // inner edge meets the image edge without covering it. Example: half stroke 4 gives an
        // 8-pixel stroke centred 4 pixels out, spanning 0 to 8 pixels beyond rect. The corner
        // radius grows by the same 4 to stay concentric.
        cachedCanvas.drawBitmap(centerBitmap, null, rect, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float borderWidth = mCardConfigUtil.getHalfStroke(cardType, compositeRel);
        float radius = mCardConfigUtil.getInRadius(cardType, compositeRel) + borderWidth;
        paint.setColor(Color.WHITE);
        RectF borderRectF = new RectF(rect.left - borderWidth, rect.top - borderWidth, rect.right + borderWidth,
                rect.bottom + borderWidth);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 2);
        cachedCanvas.drawRoundRect(borderRectF, radius, radius, paint);
    }

    private void docScanIfNeeded() {
        // Rectifies each item on the single-thread executor and points it at a new temporary copy.
        // The pager stays hidden until the main thread refreshes it at the end. Up to two items
        // show a plain loading dialog; more show a progress dialog updated per item.
        if (ListUtils.isEmpty(mImageUriList)) {
            return;
        }
        mScanCardBinding.cardPager.setVisibility(View.GONE);

        int count = mImageUriList.size();
        if (count <= 2) {
            mLoadingDialog.show(this, R.string.scan_result_loading);
        } else {
            mProgressLoadingDialog.show(this, this.getString(R.string.scan_result_processing),
                count, false, null);
            mProgressLoadingDialog.updateProgress(0, "0/" + count);
        }
        HandlerThreadUtil.SINGLE_THREAD_EXECUTOR.execute(() -> {
            int progress = 0;
            long startTime = System.currentTimeMillis();
            for (MediaItem mediaItem : mImageUriList) {
                Uri currentUri = mediaItem.getCurrentUri();
                // 获取图片的矫正偏移
                int offset = DrStorage.getRectifyOffset(this, currentUri);
                Uri saveUri = DrStorage.createTempUri(this, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                // Card type 6 keeps the item's stored rotation; every other type takes the
                // rotation from OCR on the rectified bitmap.
                int rotateByOcr = cardType == 6 ? 0 : 1;
                Bitmap currentUriBitmap;
                if (offset == 0) {
                    Logger2.logInfo(TAG, "docScanIfNeeded currentUri " + ExCommonUtil.getFileNameFromUri(currentUri));
                    currentUriBitmap = ExCommonUtil.getBitmapByUri(this, currentUri);
                    // 四个角点的坐标
                    float[] scanBeforeCropArr = new float[8];
                    Bitmap mScanBitmap = DrStorage.scanAndWapBitmap(this,
                        currentUriBitmap, null, scanBeforeCropArr, -1);
                    int rotation = rotateByOcr != 0 ?
                            getImageRotation(mScanBitmap) : mediaItem.getRotation(this);
                    Logger2.logInfo(TAG, "docScanIfNeeded normal image rotation " + rotation);
                    DrStorage.saveToGallery(this, saveUri,
                            mScanBitmap, currentUriBitmap, scanBeforeCropArr, -1, rotation,
                            null);
                    mediaItem.setCurrentUri(saveUri);
                } else {
                    DrStorage.prepare(this, mediaItem, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                    currentUriBitmap = DrStorage.getOriginWarpBitmap(this, mediaItem,
                        CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                    int rotation = rotateByOcr != 0 ?
                            getImageRotation(currentUriBitmap) : mediaItem.getRotation(this);
                    Logger2.logInfo(TAG, "docScanIfNeeded recify image rotation "
                            + rotation + " -getRotation " + mediaItem.getRotation(this));
                    // 复制文件
                    DrStorage.copyFile(this, mediaItem.getWarpFileUri(), saveUri);
                    mediaItem.setCurrentUri(saveUri);
                    // The item already carries a rotation, so only the difference is applied.
                    // Example: OCR gives 90 and the item has 0, so it rotates by 90; if both are
                    // 90, it rotates by 0.
                    mediaItem.rotate(this, rotation - mediaItem.getRotation(this));
                    DrStorage.saveMediaItemFile(this, mediaItem,
                        CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                }

                // Stops early when the screen is closing; the main-thread step below is still
                // posted.
                if (isFinishing() || isDestroyed()) {
                    Logger2.logError(TAG, "docScanIfNeeded activity finished or destroyed break!");
                    break;
                }
                progress++;
                if (count > 2) {
                    updateProgressLoading(progress, count);
                }
            }
            // Runs on the main thread because it touches views and dialogs. The dialog dismissed
            // matches the one chosen by count above.
            HandlerThreadUtil.runOnMainThread(() -> {
                long endTime = System.currentTimeMillis();
                Logger2.logInfo(TAG, "docScanIfNeeded cost time " + (endTime - startTime));
                mScanCardBinding.cardPager.refreshCardPager();
                mScanCardBinding.cardPager.setVisibility(View.VISIBLE);
                if (count <= 2) {
                    mLoadingDialog.dismiss();
                } else {
                    mProgressLoadingDialog.dismiss();
                }
            });
        });
    }

    @WorkerThread
    private int getImageRotation(Bitmap currentUriBitmap) {
        if (currentUriBitmap == null) {
            Logger2.logInfo(TAG, "getImageRotation bitmap is null");
            return 0;
        }
        IocrDetector<OCRRequestData, MagicTextData.OcrData> detector = CompManager.getFirstComp(IocrDetector.class).orElse(null);
        if (detector == null) {
            return 0;
        }
        OCRRequestData requestData = new OCRRequestData();
        requestData.setDetectMode(DetectMode.ALL_LINE_WITH_DIRECTION.getValue());
        requestData.setMinorLanguage(true);
        // Any null step in the chain (no result, no OCR data, no text) yields an empty Text, which
        // the emptiness check below turns into 0.
        Text text =
                Optional.ofNullable(detector.detect(this,
                        new DetectRequest2<>(currentUriBitmap, requestData)))
                        .map(DetectResult2::getOcrData)
                        .map(MagicTextData.OcrData::getText)
                        .orElse(new Text());
        if (TextUtils.isEmpty(text.getValue())) {
            Logger2.logInfo(TAG, "getImageRotation ocr is empty");
            return 0;
        }
        int direction = getDirection(text);
        int scanRotation = 0;
        if (direction == OCR_DIRECTION_90) {
            scanRotation = 270;
        } else if (direction == OCR_DIRECTION_180) {
            scanRotation = 180;
        } else if (direction == OCR_DIRECTION_270) {
            scanRotation = 90;
        }
        // For 90 or 270 degrees the upright width and height swap. Example: a 1000x600 bitmap with
        // direction 1 gets 270 and is passed as 600x1000. The returned sum is not reduced modulo
        // 360 here.
        int rotateWidth;
        int rotateHeight;
        if (scanRotation % 180 == 0) {
            rotateWidth = currentUriBitmap.getWidth();
            rotateHeight = currentUriBitmap.getHeight();
        } else {
            rotateWidth = currentUriBitmap.getHeight();
            rotateHeight = currentUriBitmap.getWidth();
        }
        int displayRotation = mCardConfigUtil.getDisplayRotation(
                cardType, rotateWidth, rotateHeight);
        Logger2.logInfo(TAG, "getImageRotation direction " + direction
                + " displayRotation " + displayRotation);
        return scanRotation + displayRotation;
    }

    private int getDirection(Text text) {
        // Flattens blocks to paragraphs to lines, skipping nulls and empty lists, then returns the
        // direction code with the most lines. Returns 0 when there are no blocks or no lines.
        int direction = 0;
        if (text == null || ListUtils.isEmpty(text.getBlocks())) {
            return direction;
        }
        List<Paragraph> allParagraphList = new ArrayList<>();
        for (TextBlock block : text.getBlocks()) {
            if (block == null || ListUtils.isEmpty(block.getParagraphs())) {
                continue;
            }
            allParagraphList.addAll(block.getParagraphs());
        }
        List<TextLine> totalTextLines = new ArrayList<>();
        for (Paragraph paragraph : allParagraphList) {
            if (paragraph == null || ListUtils.isEmpty(paragraph.getTextLines())) {
                continue;
            }
            totalTextLines.addAll(paragraph.getTextLines());
        }

        Map<Integer, List<TextLine>> directionMap = new HashMap<>();
        for (TextLine line : totalTextLines) {
            if (line == null) {
                continue;
            }
            List<TextLine> lines = directionMap.get(line.getDirection());
            if (lines == null) {
                lines = new ArrayList<>();
                directionMap.put(line.getDirection(), lines);
            }
            lines.add(line);
        }
        int maxLineCount = -1;
        // On a tie the direction met first in HashMap iteration order is kept, and the tie is only
        // logged. Example: 5 lines at code 0 and 2 at code 2 gives 0.
        for (Map.Entry<Integer, List<TextLine>> entry : directionMap.entrySet()) {
            if (maxLineCount == -1 || maxLineCount < entry.getValue().size()) {
                direction = entry.getKey();
                maxLineCount = entry.getValue().size();
            } else if (maxLineCount == entry.getValue().size()) {
                Logger2.logInfo(TAG, "getDirection equal weight direction "
                        + direction + " and " + entry.getKey() + " lines count " + maxLineCount);
            }
        }
        Logger2.logInfo(TAG, "getDirection direction " + direction
                + ",lines count " + maxLineCount + ",total count " + totalTextLines.size());
        return direction;
    }

    private void toPreviewActivity(int position) {
        // Opens the single-image preview on the current URIs; items with a null current URI are
        // left out. The inner bundle maps each file name to its card index. The result comes back
        // through onActivityResult, which prunes deleted items.
        if (ListUtils.isEmpty(mImageUriList)) {
            return;
        }

        Bundle bundle = new Bundle();
        ArrayList<Uri> cardFlatUrisList = new ArrayList<>();
        mImageUriList.forEach(mediaItem -> {
            Uri imageUri = mediaItem.getCurrentUri();
            if (imageUri != null) {
                cardFlatUrisList.add(imageUri);
                bundle.putInt(ExCommonUtil.getFileNameFromUri(imageUri), mediaItem.getCardIndex());
            }
        });

        Bundle b = new Bundle();
        b.putBundle("key_card_index_bundle", bundle);
        b.putParcelableArrayList("key_scan_uri_list", cardFlatUrisList);
        b.putInt("KEY_PREVIEW_ENTER_TYPE", 5);
        b.putInt("choosePicture", position);
        b.putInt("key_card_type", cardType);
        b.putInt("cardType", cardType);
        b.putString("lensTab", new IntentParams(getIntent()).getString("lensTab"));
        b.putString("imgSourceType", "card_preview");
        PreviewActivity.exStartThirdPreviewActivityForResult(this, b, 3002);
    }

    private void isDiscardCurrentScannedCard(OperationType backOperation) {
        // Asks before discarding. Confirming deletes the current and origin files of every item
        // and any files shared with the notepad app, records the exit reason, then finishes.
        // Cancel keeps everything.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        dialog.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        dialog.setPositiveClickListener((dialogInterface, which) -> {
            // 确认丢弃时删除所有图片
            mImageUriList.forEach(e -> {
                ExCommonUtil.deleteFile(e.getCurrentUri());
                ExCommonUtil.deleteFile(e.getOriginUri());
            });
            deleteSavedNotepadUris();
            mBackOperation = backOperation;
            finish();
        });
        dialog.show(this, isImportData ? R.string.discard_export_content
                : R.string.cardscan_confirm_discard);
    }

    private Bitmap drawBlankPaper(int width, int height) {
        // White ARGB_8888 page that every composed card is drawn onto.
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cachedCanvas = new Canvas(b);
        cachedCanvas.drawColor(Color.parseColor(COLOR_WHITE));
        cachedCanvas.save();
        return b;
    }

    private void drawWatermark(Canvas canvas, String watermarkString,
                               int width, int height, int initSize) {
        // Fills the canvas with tilted rows of the repeated watermark. Nothing is drawn for empty
        // text or when the notepad app is the caller; in that flow the text is passed in the
        // result extras instead.
        if (!TextUtils.isEmpty(watermarkString)
                && !TextUtils.equals(CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()),
                "com.hihonor.notepad")) {
            // 绘制的水印，行与行之间的间隔值。
            int shift = (int) ((float) width * WATERMARK_TEXT_LINE_SPACE / (float) initSize);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor(WATERMARK_COLOR));
            // Text size scales the same way: 36 at width 936, 72 at 1872.
            paint.setTextSize(WATERMARK_TEXT_SIZE * (float) width / (float) WATERMARK_IMAGE_WIDTH);
            StringBuilder waterMarkFull = new StringBuilder();
            String blanks = String.join("", Collections.nCopies(BLANK_STRING_MUN, BLANK_STRING));
            // Repeats the text 60 / length times, each repeat followed by eight spaces. Example: a
            // 3-character text repeats 20 times, and the 30-character limit still gives at least
            // 2.
            for (int i = 0; i < 60 / watermarkString.length(); i++) {
                waterMarkFull.append(watermarkString).append(blanks);
            }
            String watermarkLong = waterMarkFull.toString();
            int maxStep = width + height;
            // Rows start down the left edge until i * shift reaches width + height, so once tilted
            // they still reach the far corner. The indent cycles over three rows: 0, 2 and 5
            // spaces for i = 0, 1, 2 (i % 3 / 3 * 8, truncated).
            for (int i = 0; i * shift < maxStep; i++) {
                String blankString = String.join("", Collections.nCopies(
                        (int) (i % THREES / THREES * BLANK_STRING_MUN),
                        BLANK_STRING));
                waterMarkFull = new StringBuilder(blankString).append(watermarkLong);
                drawTextAtAngle(canvas, waterMarkFull.toString(), 0, i * shift, paint);
            }
        }
    }

    private void drawTextAtAngle(Canvas canvas, String text, float x, float y, Paint paint) {
        // Rotates around the row start, draws, then rotates back so the next row starts from an
        // unrotated canvas.
        canvas.rotate(-TILT_ANGLE_WATERMARK, x, y);
        canvas.drawText(text, x, y, paint);
        canvas.rotate(TILT_ANGLE_WATERMARK, x, y);
    }

    private Bitmap getBitmapFromUri(Context context, MediaItem mediaItem) {
        // Decodes the current URI and applies the rotation read for that same URI before
        // composition.
        return Util.rotate(ExCommonUtil.getBitmapByUri(context, mediaItem.getCurrentUri()),
                ExCommonUtil.getRotationByUri(context, mediaItem.getCurrentUri()));
    }

    @Nullable
    private Uri getSavedGalleryCompositeUri(int compRel) {
        // Saves one composite per page to the pictures collection and returns the first URI. One
        // page uses the base name; more pages add a suffix, so 3 pages produce name_1, name_2 and
        // name_3.
        int fileCount = getImageCount();
        // 根据卡片类型确定文件名
        String galleryImageFileName = MediaNameUtil.formatUniqueName(
                mCardConfigUtil.getCardName(this, cardType),
                System.currentTimeMillis());
        Uri currentUri = null;
        for (int i = 0; i < fileCount; i++) {
            Bitmap compositeBitmap = compositeBitmap(compRel, i, true);
            Uri saveUri = fileCount == 1 ? DrStorage.insertNewUriInPic(this, galleryImageFileName) :
                    DrStorage.insertNewUriInPic(this, galleryImageFileName + '_' + (i + 1));
            DrStorage.saveToGallery(this, saveUri, compositeBitmap);
            compositeBitmap.recycle();
            if (i == 0) {
                currentUri = saveUri;
            }
        }
        return currentUri;
    }

    private void showSelectDialog() {
        // Item 0 opens the A4 choice dialog. Item 1 saves each image alone at its card ratio,
        // where the compRel argument is not used.
        mSelectDialog = new ConfirmDialog();
        mSelectDialog.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        mSelectDialog.setOnClickListener((dialog, which) -> {
            switch (which) {
                case 0:
                    showSaveDialog();
                    break;
                case 1:
                    saveToGallery(1, true);
                    break;
                default:
                    break;
            }
        });

        List<String> itemParams = new ArrayList<>();
        itemParams.add(getString(R.string.card_scan_save_a4));
        itemParams.add(getString(R.string.card_scan_save_only_card));
        mSelectDialog.showItems(this, itemParams.toArray(new String[0]));
    }

    private void showSaveDialog() {
        // Item 0 saves print-layout composites to the gallery. Item 1 shares with the notepad app
        // when the code-scan component allows access, otherwise it offers to reinstall the app.
        // Without that component, item 1 does nothing.
        mSaveDialog = new ConfirmDialog();
        mSaveDialog.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        mSaveDialog.setOnClickListener((dialog, which) -> {
            switch (which) {
                case 0:
                    saveToGallery(CardConfigUtil.TYPE_PRINT, false); // 保存为图片
                    break;
                case 1:
                    CompManager.getFirstComp(IcodeScanComp.class).ifPresent(icode -> {
                        // 判断notepad能否调用权限
                        if (icode.isAccessAllow(this, "com.hihonor.notepad")) {
                            saveToNotepad();
                        } else {
                            // 提示恢复notepad
                            showNotepadRecoverDialog();
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        List<String> itemParams = new ArrayList<>();
        itemParams.add(getString(R.string.save_as_image));
        itemParams.add(getString(R.string.save_to_notepad));
        mSaveDialog.showItems(this, itemParams.toArray(new String[0]));
    }

    private void showNotepadRecoverDialog() {
        // The APK path is read when the dialog opens. Installation runs on the worker handler and
        // the outcome is handled on the main thread: success shares to notepad, failure shows a
        // toast and reports the failed save.
        final String notepadPkg = "com.hihonor.notepad";
        final String notepadPath = AppUtil.getPackageApkPath(this, notepadPkg);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setPositiveButton(R.string.scan_confirm_recovery_notepad,
                R.color.common_dialog_normal_color);
        dialog.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        dialog.setPositiveClickListener((dialogInterface, which) -> {
            // 安装Notepad，失败则提示
            mHandlerDrawBitmap.post(() -> {
                final boolean isInstalled = PackageManagerEx.scanInstallApk(notepadPath);
                HandlerThreadUtil.getMainHandler().post(() -> {
                    if (isInstalled) {
                        saveToNotepad();
                    } else {
                        ExHnToast.newInstance(getApplicationContext())
                                .showTipWithFixedColor(getApplicationContext().getString(
                                        R.string.scan_recovery_notepad_failtip));
                        String waterMarkStr = mScanCardBinding.cardPager.getCurrWatermarkString();
                        AutoRotator.reportDocSave(
                            this, OperationType.EXPORT_NOTE, "gallery",
                            mScanCardBinding.cardPager.getCurrentItem(),
                            !TextUtils.isEmpty(waterMarkStr),"notepad_install_fail");
                    }
                });
            });
        });
        dialog.show(this, R.string.scan_export_recovery_notepad);
    }

    private void saveToGallery(int compRel, boolean saveOriginImg) {
        // Builds the images on the worker handler, then opens the first one in the gallery app on
        // the main thread. If no activity matches, the error is only logged.
        mLoadingDialog.show(this, R.string.scan_result_saving);
        mHandlerDrawBitmap.post(() -> {
            Uri compositeUri;
            if (saveOriginImg) {
                compositeUri = getSavedGalleryOriginalUri();
            } else {
                compositeUri = getSavedGalleryCompositeUri(compRel);
            }
            if (compositeUri == null) {
                return;
            }
            Uri finalCompositeUri = compositeUri;
            HandlerThreadUtil.getMainHandler().post(() -> {
                mLoadingDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.hihonor.photos");
                intent.setData(finalCompositeUri);
                try {
                    startActivity(intent);
                    String waterMarkStr = mScanCardBinding.cardPager.getCurrWatermarkString();
                    AutoRotator.reportDocSaveSuccess(
                        this, OperationType.EXPORT_IMAGE, "gallery",
                        mScanCardBinding.cardPager.getCurrentItem(), !TextUtils.isEmpty(waterMarkStr));
                } catch (ActivityNotFoundException e) {
                    Logger2.logError(TAG, "saveToGallery not found activity");
                }
            });
        });
    }

    @Nullable
    private Uri getSavedGalleryOriginalUri() {
        String galleryImageFileName =
                MediaNameUtil.formatUniqueName(
                mCardConfigUtil.getCardName(this, cardType),
                System.currentTimeMillis());
        Uri currentUri = null;
        int fileCount = mImageUriList.size();
        for (int i = 0; i < fileCount; i++) {
            Bitmap currentBitmap = getBitmapFromUri(this, mImageUriList.get(i));
            Bitmap compositeBitmap = mCardConfigUtil.createNormalRatioBitmap(
                    cardType, currentBitmap.getWidth(),
                    currentBitmap.getHeight());
            Canvas cachedCanvas = new Canvas(compositeBitmap);
            cachedCanvas.drawBitmap(currentBitmap, null,
                    new RectF(0, 0,
                            compositeBitmap.getWidth(),
                            compositeBitmap.getHeight()), null);
            int drawWatermarkWidth = mCardConfigUtil.getOptimizedWidth(
                cardType, WATERMARK_IMAGE_WIDTH, currentBitmap.getWidth(), currentBitmap.getHeight());
            drawWatermark(cachedCanvas, mScanCardBinding.cardPager.getWatermarkString(1),
                    compositeBitmap.getWidth(), compositeBitmap.getHeight(), drawWatermarkWidth);
            cachedCanvas.save();
            String fileName =
                    fileCount == 1 ? galleryImageFileName : galleryImageFileName + '_' + (i + 1);
            Uri saveUri = DrStorage.insertNewUriInPic(this, fileName);
            DrStorage.saveToGallery(this, saveUri, compositeBitmap);
            compositeBitmap.recycle();
            if (i == 0) {
                currentUri = saveUri;
            }
        }
        return currentUri;
    }

    private void saveToNotepad() {
        // Writes display and print composites to temporary files, grants read access, and sends
        // them to the notepad app through a chooser. If no URIs were produced, nothing is sent.
        mLoadingDialog.show(this, R.string.scan_result_saving);
        mHandlerDrawBitmap.post(() -> {
            ArrayList<String> grantedFilePathList = new ArrayList<>();
            ArrayList<Uri> grantedUriList = getSavedNotepadUris(grantedFilePathList);
            if (ListUtils.isEmpty(grantedUriList)) {
                return;
            }
            HandlerThreadUtil.getMainHandler().post(() -> {
                mLoadingDialog.dismiss();
                String docTitle = MediaNameUtil.formatUniqueName(
                        mCardConfigUtil.getCardName(this, cardType),
                        System.currentTimeMillis());
                Intent shareIntent = new Intent();
                shareIntent.setPackage("com.hihonor.notepad");
                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, grantedUriList);
                shareIntent.setType("image/*");
                shareIntent.putExtra("doc_title", docTitle);
                shareIntent.putExtra("calling_package",
                    CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                shareIntent.putExtra("share_source", "CardCollectScan");
                shareIntent.putExtra("isCard", true);
                shareIntent.putExtra("waterMarkContent",
                        mScanCardBinding.cardPager.getWatermarkString(0));
                shareIntent.putExtra("key_card_type", cardType);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(Intent.createChooser(shareIntent, "share image"));
                    String waterMarkStr = mScanCardBinding.cardPager.getCurrWatermarkString();
                    AutoRotator.reportDocSaveSuccess(
                        this, OperationType.EXPORT_NOTE, "notepad",
                        mScanCardBinding.cardPager.getCurrentItem(), !TextUtils.isEmpty(waterMarkStr));
                } catch (ActivityNotFoundException e) {
                    Logger2.logError(TAG, "saveToNotepad not found activity");
                }
                // Runs after the share is launched, so the previous batch is deleted only once the
                // new one has been handed over; only the latest paths remain recorded.
                deleteSavedNotepadUris();
                savedNotepadUris.addAll(grantedFilePathList);
            });
        });
    }

    private void deleteSavedNotepadUris() {
        // Copies the list before clearing because deletion runs later on the worker handler.
        // Clearing first would leave the posted task with nothing to delete.
        List<String> pathsToBeDeleted = new ArrayList<>(savedNotepadUris);
        mHandlerDrawBitmap.post(() -> pathsToBeDeleted.forEach(path -> {
            if (!TextUtils.isEmpty(path)) {
                DrStorage.deleteFile(path);
            }
        }));
        savedNotepadUris.clear();
    }

    private ArrayList<Uri> getSavedNotepadUris(ArrayList<String> outFilePathList) {
        // For each page, adds two URIs in order, display then print, and both file paths to
        // outFilePathList. The print path replaces .jpg with _card_original.jpg, so a.jpg becomes
        // a_card_original.jpg.
        ArrayList<Uri> uriList = new ArrayList<>();
        int fileCount = getImageCount();
        for (int i = 0; i < fileCount; i++) {
            String tempOutFile = DrStorage.creatTempFile(this,
                CommonIntentParams.getOuterCallingPkgFromIntent(getIntent())).getPath();
            //卡片类型先生成手机版
            outFilePathList.add(tempOutFile);
            Uri phone = getGrantNotepadUri(CardConfigUtil.TYPE_DISPLAY, i, tempOutFile);
            uriList.add(phone);
            //再生成打印版
            String printFile = tempOutFile.replace(".jpg",
                    "_card_original.jpg");
            outFilePathList.add(printFile);
            Uri print = getGrantNotepadUri(CardConfigUtil.TYPE_PRINT, i, printFile);
            uriList.add(print);
        }
        return uriList;
    }

    private int getImageCount() {
        // Pages to export: one per image for single-sided types, pairs rounded up for
        // double-compose types. Example: 5 images give 3 pages, 4 give 2, and 0 give 0.
        int count = mImageUriList.size();
        if (mCardConfigUtil.isDoubleCompose(cardType)) {
            count = (count % 2 != 0) ? count / 2 + 1 : count / 2;
        }
        return count;
    }

    private Uri getGrantNotepadUri(int compRel, int index, String oldPath) {
        // Writes the composite without watermark to the file, recycles it, and returns a
        // FileProvider URI under packageName.provider with read access granted to the notepad app.
        Bitmap compositeBitmap = compositeBitmap(compRel, index, false);
        File file = new File(oldPath);
        DrStorage.writeToUri(this, Uri.fromFile(file), compositeBitmap);
        compositeBitmap.recycle();
        Uri contentUri = FileProvider.getUriForFile(this,
                getPackageName() + ".provider", file);
        grantUriPermission("com.hihonor.notepad", contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return contentUri;
    }

    private void saveToRemoteNotes(String waterMarkStr) {
        // Asks the notepad app for two granted URIs per page; a different count finishes with
        // SAVE_EXIT. Each page's display and print composites are written to temporary URIs,
        // copied into the granted slots, and the temporaries deleted.
        int printCount = getImageCount();
        remoteUriList = ExCommonUtil.getGrantedUriFromNotepad(
                this, printCount, true);
        if (remoteUriList.size() != printCount * 2) {
            mBackOperation = OperationType.SAVE_EXIT;
            finish();
            return;
        }
        Logger2.logInfo(TAG, "init remoteurilist size " + remoteUriList.size());
        int count = getImageCount();
        for (int i = 0; i < count; i++) {
            Bitmap printBitmap = compositeBitmap(CardConfigUtil.TYPE_PRINT, i, false);
            Bitmap screenBitmap = compositeBitmap(CardConfigUtil.TYPE_DISPLAY, i, false);
            // Even slots receive the display version and odd slots the print version; for example,
            // page 1 uses slots 2 and 3.
            Uri phoneNoteUri = remoteUriList.get(i * 2);
            Uri printNoteUri = remoteUriList.get(i * 2 + 1);
            Uri tmpPhone = DrStorage.createTempUri(this, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
            int phoneSize = DrStorage.writeToUri(this, tmpPhone, screenBitmap);
            Logger2.logInfo(TAG, "saveToRemoteNotes display size " + phoneSize);
            DrStorage.copyFile(this, tmpPhone, phoneNoteUri);
            ExCommonUtil.deleteFile(tmpPhone);
            screenBitmap.recycle();
            if (remoteUriList.size() > 1) {
                Uri tmpPrint = DrStorage.createTempUri(this, CommonIntentParams.getOuterCallingPkgFromIntent(getIntent()));
                int printSize = DrStorage.writeToUri(this, tmpPrint, printBitmap);
                Logger2.logInfo(TAG, "saveToRemoteNotes print size " + printSize);
                DrStorage.copyFile(this, tmpPrint, printNoteUri);
                ExCommonUtil.deleteFile(tmpPrint);
                printBitmap.recycle();
            }
        }
    }

    private void saveCardResult(String waterMarkStr) {
        // Returns the watermark text, card type and a copy of the granted URIs with result code
        // 2001. Finishing is posted to the main thread because this runs on the worker handler.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("waterMarkContent", waterMarkStr);
        resultIntent.putExtra("key_card_type", cardType);
        resultIntent.putParcelableArrayListExtra("key_remote_uri_list",
                new ArrayList<>(remoteUriList));
        setResult(2001, resultIntent);
        HandlerThreadUtil.getMainHandler().post(() -> {
            mLoadingDialog.dismiss();
            mBackOperation = OperationType.SAVE_EXIT;
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                               @Nullable Intent data) {
        // Every returned result, whatever its request code, triggers a prune of images deleted in
        // the preview.
        super.onActivityResult(requestCode, resultCode, data);
        updateRecyclerViewOnActivityResult();
    }

    private void updateProgressLoading(int progress, int total) {
        // Posted to the main thread because the scan loop calling it runs on the executor.
        HandlerThreadUtil.runOnMainThread(() -> {
            mProgressLoadingDialog.updateProgress(progress, progress + "/" + total);
        });
    }

    /**
     * 单页修改完成,或者删除完成后,同步更新卡片数据显示
     */
    private void updateRecyclerViewOnActivityResult() {
        // Drops items whose current file no longer exists, deleting their origin file too. An
        // emptied list finishes with ERROR_EXIT; otherwise the pager redraws.
        Iterator<MediaItem> iterator = mImageUriList.iterator();
        while (iterator.hasNext()) {
            MediaItem temp = iterator.next();
            if (!ExCommonUtil.isFileExists(this, temp.getCurrentUri())) {
                ExCommonUtil.deleteFile(temp.getOriginUri());
                iterator.remove();
            }
        }
        if (ListUtils.isEmpty(mImageUriList)) {
            mBackOperation = OperationType.ERROR_EXIT;
            finish();
        } else {
            mScanCardBinding.cardPager.refreshCardPager();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the hidden status bar after each configuration change.
        UIUtils.hideStatusBar(this);
    }

    private void initToolBar() {
        mScanCardBinding.actionBar.toolbar.setTitle(getString(R.string.preview));
        setActionBar(mScanCardBinding.actionBar.toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private void initSecureConfig() {
        // Without the secure configuration the user is prompted. With it, a screen-state observer
        // finishes the activity with ERROR_EXIT when the reported state is not open.
        boolean secureConfig = SecureConfigHelper.isSecureConfigEnabled(this);
        if (!secureConfig) {
            SecureConfigHelper.promptSecureConfig(this);
        } else {
            mScreenStateManager = new ScreenStateManager();
            mScreenStateManager.observe(this, isOpen -> {
                if (!isOpen && secureConfig) {
                    mBackOperation = OperationType.ERROR_EXIT;
                    finish();
                }
            });
        }
    }

    // 刷新添加水印入口
    private void refreshAddWmBg() {
        // Label and icon show add when the current page has no watermark, and remove otherwise.
        if (TextUtils.isEmpty(mScanCardBinding.cardPager.getCurrWatermarkString())) {
            mScanCardBinding.addWmBg.setText(R.string.cardscan_add_wartermark);
            mScanCardBinding.addWmBg.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawable(R.drawable.add_watermark_icon_dark), null, null);
        } else {
            mScanCardBinding.addWmBg.setText(R.string.card_scan_preview_remove_wartermark);
            mScanCardBinding.addWmBg.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawable(R.drawable.remove_watermark_icon_dark), null, null);
        }
    }
}

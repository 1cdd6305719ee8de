/*
 * Runs a full-screen page that previews scanned pages in a bottom sheet and lets the user pick
 * pages. It exports them as PDF, text, gallery images, a notepad share or a collection entry, or
 * copies them to a location the caller supplies. The activity forwards its lifecycle calls here. A
 * bus message of type 1 supplies the pages and builds the views, and onResume finishes the
 * activity while no pages are held. Text-based exports go through a shared text extractor:
 * mExtractMode records which page the controller waits on, and extractedItem or findNeededItem
 * hand control back to the main thread once that page is done. A loading dialog shown after a
 * short delay covers long work, and its cancel action rolls back the export in progress.
 */
package com.hihonor.docscan.controller;

import operation.OperationType;

import app.channel.ChannelType;
import app.channel.CommonIntentParams;

import SYLELIA.AppMarketUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.ListUtils;
import SYLELIA.ScreenUtil;

import app.lens.tracking.AutoRotator;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import dialog.ConfirmDialog;
import dialog.InstallProgressDialog;

import executor.BackgroundExecutor;

import geometry.BitmapUtils2;

import mode.ModeHelper;

import events.EventDispatcher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.app.PackageManagerEx;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.adapter.PdfPreviewAdapter;
import com.hihonor.docscan.bean.BusMessage;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.databinding.ActivityPdfPreviewBinding;
import com.hihonor.docscan.extract.ExtractSource;
import com.hihonor.docscan.extract.ExtractorUnit;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.extract.TextExtractor;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.ui.screen.ScreenAdapter;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.GalleryDatabaseUtils;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.PdfExportHelper;
import com.hihonor.docscan.utils.PreferenceUtil;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.print.ImageListDecoration;
import com.hihonor.docscan.utils.print.PrintUtils;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Controller for the pdf preview page
 *
 */
public class PdfPreviewController implements ExtractSource {

    private static final String TAG = LogTagBuilder.build("VisionKit_DocScan_", "PdfPreviewController");

    private static final String CLIP_DATA_LABEL = "this is Uris";

    /**
     * Request code for the create-document screen opened by showTxtPrint; onActivityResult treats
     * its result as the target file of a text export, while PDF pickers use 10001.
     */
    private static final int ACTIVITY_REQUEST_CREATE_FILE = 10000;


    /**
     * Export modes kept in mExportMode. EXPORT_TXT also serves the word option, and any mode other
     * than EXPORT_PDF and EXPORT_TXT is routed to the notepad share by the callbacks.
     */
    private static final int EXPORT_PDF = 0;

    private static final int EXPORT_TXT = 1;

    private static final int EXPORT_TO_NOTE = 2;
    /**
     * Host activity; release sets it to null in onDestroy, which is why later callbacks check it
     * before use.
     */
    private BaseBarActivity mActivity;

    /**
     * Pages received from the bus. Selection state lives in the adapter, and this list's size is
     * the denominator of the selected count.
     */
    private List<MediaItem> mListMediaItems;

    /**
     * True while an extraction or a remote copy runs; the save view and the select-all checkbox
     * ignore input while it is set.
     */
    private boolean mIsInLoading = false;

    private ActivityPdfPreviewBinding mBinding;

    /**
     * When false, the next select-all change came from refreshSelectedNum syncing the box, so the
     * listener skips it once and sets this back to true.
     */
    private boolean mIsNeedRefresh = true;

    private PdfPreviewAdapter mPdfPreviewAdapter;

    /**
     * Prefix read from the intent, used by parseRemoteUris to build destination URIs for office
     * callers.
     */
    private String uriPrefix;

    /**
     * Destinations appended by parseRemoteUris and read by index in saveToRemote.
     */
    private List<Uri> mRemoteUris = new ArrayList<>();

    private boolean isFromOffice;

    private boolean isFromPaperErase;

    /**
     * 1 means no wait; 2 waits for the first selected page's text before a picker or share opens;
     * 3 waits for the last selected page before the text file is written. It returns to 1 once the
     * wait is served or cancelled.
     */
    private int mExtractMode = 1;

    /**
     * Created once by initRecyclerView; a non-null value marks that spacing was already added to
     * the list.
     */
    private ImageListDecoration imageListDecoration;

    private ConfirmDialog mActionDeleteAndConfirm;

    private InstallProgressDialog loadingDialog;

    /**
     * URI picked in the last create-document or PDF picker result; the text write and the loading
     * dialog's cancel action both use it.
     */
    private Uri exportUri;

    private PdfExportHelper pdfExportHelper = new PdfExportHelper();

    private boolean isFromMainHome;
    /**
     * Pending runnable from delayShowLoading, kept so cancelLoading can remove it before it shows
     * the dialog.
     */
    private Runnable delayShowLoadingRunnable;
    /**
     * Export kind chosen from the menu, read later by main-thread callbacks and by the loading
     * dialog's cancel action.
     */
    private int mExportMode;
    /**
     * Either the header save view or the next button, picked by channel in initListener; its
     * enabled state follows the selection count.
     */
    private View mSave;

    /**
     * Handed to the PDF exporter, which calls showLoading, then loadingFinish or cancelLoading as
     * the export proceeds.
     */
    private PdfExportHelper.PdfLoadingCallback loadingCallback = new PdfExportHelper.PdfLoadingCallback() {

        @Override
        public void loadingFinish(Uri uri) {
            // On a cross-device pad the PDF URI goes back to the caller with result code 1001 and
            // the page closes, instead of showing the success tip.
            if (mActivity != null && ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
                Intent intent
                        = ModeHelper.buildResultIntent(mActivity, "DocScanModePage", uri.toString());
                mActivity.setResult(1001, intent);
                mActivity.finish();
            } else {
                PdfExportHelper.exportSuccessTip(mActivity, exportUri, isShowExport());
            }
        }

        @Override
        public void cancelLoading() {
            PdfPreviewController.this.cancelLoading();
        }

        @Override
        public void showLoading() {
            // The dialog appears only after the 100 ms delay, so an export that finishes sooner
            // never shows it.
            delayShowLoading(() -> PdfPreviewController.this.showLoading(getExportingTips()));
        }
    };

    /**
     * Themed wrapper of the activity; dialogs, the collection provider call and its URI grants all
     * go through it.
     */
    private Context dialogContext;


    /**
     * constructor method
     *
     * @param activity BaseBarActivity
     */
    public PdfPreviewController(BaseBarActivity activity) {
        mActivity = activity;
        // Dialogs are built on this themed wrapper rather than on the activity itself.
        dialogContext = ScreenUtil.getThemedContext(activity, "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
    }

    /**
     * Called by the text extractor on a worker thread when a page's text is ready. It clears the
     * busy flag and, while a wait is active, compares the finished page with the page waited on:
     * index 0 in mode 2, the last index in mode 3. With 4 selected pages in mode 3 it matches only
     * when the page at index 3 finishes.
     */
    @Override
    @WorkerThread
    public void extractedItem(MediaItem mediaItem) {
        mIsInLoading = false;
        if (mPdfPreviewAdapter == null) {
            Logger2.e(TAG, "extractedItem adapter null");
            return;
        }
        List<MediaItem> items = mPdfPreviewAdapter.getSelectedData();
        if (items == null) {
            return;
        }
        Logger2.i(TAG, "extractedItem mExtractMode " + mExtractMode);
        if ((mExtractMode == 2) || mExtractMode == 3) {
            boolean isNotepadMode = (mExtractMode == 2);
            int firstOrLastItemIndex = isNotepadMode ? 0 : items.size() - 1;
            TextExtractionResultHelper.getInstance()
                    .getMediaItem(items, firstOrLastItemIndex)
                    .ifPresent(firstItem -> {
                        if (!TextExtractionResultHelper.getInstance().isSameItem(firstItem, mediaItem)) {
                            return;
                        }
                        // Mode drops to 1 before posting, so a later call for the same page finds
                        // no active wait and posts nothing.
                        mExtractMode = 1;
                        callbackOnMainThread(mediaItem, isNotepadMode);
                    });
        }
    }

    /**
     * Asked by the extractor, on a worker thread, which page to extract next. Only modes 2 and 3
     * get an answer; any other mode returns empty. When the extractor unit finds nothing left and
     * the controller still waits in that same mode, the target page is checked for cached text
     * and, if it has some, the wait ends as in extractedItem.
     */
    @Override
    @WorkerThread
    public Optional<MediaItem> findNeededItem(ExtractorUnit extractorUnit, int extractMode, boolean isContainEnglish) {
        if (mPdfPreviewAdapter == null) {
            Logger2.e(TAG, "findNeededItem adapter null");
            return Optional.empty();
        }
        List<MediaItem> items = mPdfPreviewAdapter.getSelectedData();
        ExtractorUnit.FindData findData = new ExtractorUnit.FindData(items, mExtractMode, extractMode, isContainEnglish);
        if ((extractMode != 2) && (extractMode != 3)) {
            return Optional.empty();
        }

        Optional<MediaItem> mediaItem = extractorUnit.findExportItem(findData);
        // Covers a wait whose target page already had its text cached, so no new extraction will
        // report it.
        if (!mediaItem.isPresent() && items != null && mExtractMode == extractMode) {
            boolean isNotepadMode = (mExtractMode == 2);
            int firstOrLastItemIndex = isNotepadMode ? 0 : items.size() - 1;
            TextExtractionResultHelper.getInstance()
                    .getMediaItem(items, firstOrLastItemIndex)
                    .ifPresent(firstItem -> {
                        // The wait ends only if the target page's text is already cached for the
                        // calling package.
                        if (!TextExtractionResultHelper.getInstance().isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), firstItem)) {
                            return;
                        }
                        mExtractMode = 1;
                        callbackOnMainThread(firstItem, isNotepadMode);
                    });
        }
        return mediaItem;
    }

    /**
     * Finishes a text wait on the main thread. In notepad mode, the wait on the first page, the
     * output name comes from that page's text when OCR is supported. It then opens the PDF picker,
     * the text create-document screen or the notepad share according to mExportMode. In the other
     * mode it writes the text to the file picked earlier.
     */
    private void callbackOnMainThread(MediaItem mediaItem, boolean isNotepadMode) {
        if (mediaItem == null) {
            return;
        }
        HandlerThreadUtil.runOnMainThread(() -> {
            if (mBinding == null) {
                return;
            }
            if (!isShowLoading()) {
                // loading dialog has been dismissed ,no need to report error
                return;
            }
            cancelLoading();
            if (mPdfPreviewAdapter == null) {
                // adapter has be release, no need to report error
                return;
            }
            if (isNotepadMode) {
                boolean supportOcr = AppUtil.isSupportOcr(mActivity.getApplicationContext());
                String name = null;
                if (supportOcr) {
                    name = TextExtractionResultHelper.getInstance()
                    .getExportFileName(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), mediaItem);
                }
                if (mExportMode == EXPORT_PDF) {
                    pdfExportHelper.openFilePickerWithFirstLine(mActivity, name,
                            10001);
                } else if (mExportMode == EXPORT_TXT && supportOcr) {
                    showTxtPrint(name);
                } else {
                    share2Notepad(name);
                    reportDocImgSaveDialogOperation(OperationType.EXPORT_NOTE,
                            "image", "notepad");
                }
            } else {
                // Mode 3 path: the text of every selected page goes into exportUri, and a positive
                // return from writeToFile counts as success and shows the tip.
                if (DrStorage.writeToFile(mActivity, CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), exportUri,
                        mPdfPreviewAdapter.getSelectedData()) > 0) {
                    PdfExportHelper.exportSuccessTip(mActivity, exportUri, isShowExport());
                }
            }
        });
    }

    /**
     * Ends loading from either stage: it removes a show that is still pending and dismisses a
     * visible dialog. Both steps check for null, so it may be called when nothing is shown.
     */
    private void cancelLoading() {
        if (delayShowLoadingRunnable != null) {
            HandlerThreadUtil.getMainHandler().removeCallbacks(delayShowLoadingRunnable);
            delayShowLoadingRunnable = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Schedules the dialog 100 ms later on the main handler. Only the latest runnable is kept, so
     * cancelLoading removes just that one.
     */
    private void delayShowLoading(Runnable runnable) {
        this.delayShowLoadingRunnable = runnable;
        HandlerThreadUtil.getMainHandler().postDelayed(this.delayShowLoadingRunnable, 100);
    }

    /**
     * finish
     */
    public void finish() {
    }

    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (mPdfPreviewAdapter == null) {
            Logger2.e(TAG, "onActivityResult adapter null");
            return;
        }
        // Only a successful result carrying data is handled; a cancelled picker leaves exportUri
        // and the extract mode as they were.
        if ((resultCode == Activity.RESULT_OK) && data != null) {
            List<MediaItem> selectedData = mPdfPreviewAdapter.getSelectedData();
            if (requestCode == ACTIVITY_REQUEST_CREATE_FILE) {
                // The chosen URI string is stored under this preference key before the export
                // starts.
                PreferenceUtil.writeString(mActivity, "key_export_file_uri",
                        data.getDataString());
                exportUri = data.getData();
                // If every selected page already has text, the file is written at once. Otherwise
                // loading is scheduled, the wait switches to mode 3 (last page) and extraction
                // starts, and callbackOnMainThread writes the file when that page is done.
                if (TextExtractionResultHelper.getInstance()
                        .isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), selectedData)) {
                    if (DrStorage.writeToFile(mActivity, CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), exportUri,
                            selectedData) > 0) {
                        PdfExportHelper.exportSuccessTip(mActivity, exportUri, isShowExport());
                    }
                    reportDocImgSaveDialogOperation(OperationType.EXPORT_TXT,
                            "txt", "fileManager");
                } else {
                    delayShowLoading(() -> showLoading(getExportingTips()));
                    mExtractMode = 3;
                    TextExtractor.getInstance().extract(mActivity);
                }
            } else if (requestCode == 10001) {
                PreferenceUtil.writeString(mActivity, "key_export_file_uri", data.getDataString());
                exportUri = data.getData();
                if (exportUri != null) {
                    pdfExportHelper.exportPdf(mActivity.getApplicationContext(), selectedData, exportUri, loadingCallback);
                }
                reportDocImgSaveDialogOperation(OperationType.EXPORT_PDF,
                        "pdf", "fileManager");
            }
        }
    }

    /**
     * onBackPressed
     */
    public boolean onBackPressed() {
        // Back is consumed whenever the sheet exists: it is collapsed by force, and the sheet
        // listener from initListener finishes the activity when the sheet reports COLLAPSED or
        // HIDDEN.
        if (mBinding != null && mBinding.bottomsheetAlbumPicker != null) {
            mBinding.bottomsheetAlbumPicker.collapseByForce();
            return true;
        }
        return false;
    }

    /**
     * onConfigurationChanged
     *
     * @param configuration configuration
     */
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        // Re-runs the full-screen setup and the layout from refreshView for the new orientation,
        // then recomputes the sheet's height gap.
        Window window = mActivity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        UIUtils.hideStatusBar(mActivity);
        // refreshView takes true for landscape and false otherwise.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            refreshView(true);
        } else {
            refreshView(false);
        }
        if (mBinding != null) {
            mBinding.bottomsheetAlbumPicker.notifyConfigurationChanged(configuration);
            boolean isChaseScreen = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            int heightGap = ScreenAdapter.calculateHeightGapByScreenOrientationAndPhoneMode(mActivity, isChaseScreen);
            mBinding.bottomsheetAlbumPicker.setHeightGap(heightGap);
            mBinding.bottomsheetAlbumPicker.requestLayout();
        }

        if (mPdfPreviewAdapter != null) {
            // Index labels and checkboxes are redrawn to match the new layout.
            mPdfPreviewAdapter.refreshIndexAndCheckbox();
        }
    }

    /**
     * onCreate
     */
    public void onCreate() {
        // Registers for the bus that delivers pages and for extraction callbacks keyed by the
        // outer calling package; onDestroy removes both under the same key.
        if (mActivity != null) {
            ScreenAdapter.setFullScreen(mActivity);
            EventDispatcher.getInstance().register(mActivity);
            TextExtractor.getInstance().addExtractCallback(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), this);
            // The intent flags must be read here, before the export menu or any export route
            // consults them.
            parseIntent();
        }
    }

    /**
     * onDestroy
     */
    public void onDestroy() {
        // Undoes onCreate: drops the pages, unregisters both callbacks, dismisses loading, then
        // clears references. Several callbacks check for these nulls and return.
        mIsInLoading = false;
        mListMediaItems = null;
        if (mActivity != null) {
            TextExtractor.getInstance().removeExtractCallback(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), this);
            EventDispatcher.getInstance().unregister(mActivity);
        }
        cancelLoading();
        // release comes last because the unregister calls above still need mActivity's intent.
        release();
    }

    /**
     * onEventMainThread
     *
     * @param mediaItems mediaItems
     */
    public void onEventMainThread(BusMessage mediaItems) {
        // Type 1 carries the page list for the calling package. A non-empty list is copied into a
        // new list and the whole view is built. An empty or null list changes nothing.
        if (mediaItems.getType() == 1) {
            List<MediaItem> items = mediaItems.getListMediaItem(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()));
            if (items != null && !items.isEmpty()) {
                mListMediaItems = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    mListMediaItems.add(items.get(i));
                }
                Logger2.i(TAG, "onEventMainThread mediaItems" + ".size = " + items.size());
                initView();
            }
        }
    }

    /**
     * onResume
     */
    public void onResume() {
        // Reapplies the cutout mode and navigation-bar spacing on each resume, and closes the page
        // while no pages have been received.
        if (mActivity != null) {
            ScreenAdapter.setCutout(mActivity);
            initNavigationBar(mActivity);
            if (ListUtils.isEmpty(mListMediaItems)) {
                mActivity.finish();
            }
        }
    }


    private static final String TEXT_SPACE = " ";

    /**
     * 打开txt文件保存页面
     *
     * @param name 名字
     */
    public void showTxtPrint(String name) {
        // Opens the system create-document screen for a plain-text file named from the job name
        // plus .txt. The picked URI comes back in onActivityResult under
        // ACTIVITY_REQUEST_CREATE_FILE, and a missing handler is only logged.
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TITLE, PrintUtils.getJobName(name) + ".txt");
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, mActivity.getPackageName());
        DrStorage.appendOpenUriIfNeeded(mActivity, intent);
        try {
            mActivity.startActivityForResult(intent, ACTIVITY_REQUEST_CREATE_FILE);
        } catch (ActivityNotFoundException e) {
            Logger2.i(TAG, "showTxtPrint not found activity");
        }
    }

    /**
     * Clears the activity, binding, adapter, decoration and export helper; code that runs after
     * onDestroy finds them null.
     */
    private void release() {
        mActivity = null;
        mBinding = null;
        mPdfPreviewAdapter = null;
        imageListDecoration = null;
        pdfExportHelper = null;
        loadingCallback = null;
    }

    /**
     * Order matters: the binding is inflated first, the adapter needs its recycler view, and the
     * listeners need both the adapter and the save views.
     */
    private void initView() {
        initPreviewView();
        initAdapter();
        initListener();
    }

    private void initAdapter() {
        mPdfPreviewAdapter = new PdfPreviewAdapter(mListMediaItems);
        // Each item tap recomputes the count label, the select-all box and the save view's state.
        mPdfPreviewAdapter.setListener((view, position) -> refreshSelectedNum());
        mBinding.recyclerView.setAdapter(mPdfPreviewAdapter);
    }

    private void initListener() {
        // Any collapse or hide of the sheet ends the page; tablets also drop the exit animation.
        mBinding.bottomsheetAlbumPicker.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(View view, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(View view, HwBottomSheet.SheetState oldState, HwBottomSheet.SheetState newState) {
                if (newState == HwBottomSheet.SheetState.COLLAPSED || newState == HwBottomSheet.SheetState.HIDDEN) {
                    mActivity.finish();
                    if (DeviceUtil2.isTablet()) {
                        mActivity.overridePendingTransition(0, 0);
                    }
                }
            }
        });

        // Cross-device channels save through the header view and others through the next button;
        // mSave points at whichever one is shown.
        if (ChannelType.isCrossDevice(ChannelType.getChannel(mActivity))) {
            mBinding.headSave.setVisibility(View.VISIBLE);
            mBinding.btNext.setVisibility(View.GONE);
            mSave = mBinding.headSave;
        } else {
            mBinding.headSave.setVisibility(View.GONE);
            mBinding.btNext.setVisibility(View.VISIBLE);
            mSave = mBinding.btNext;
        }

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks during an extraction or a remote copy are ignored.
                if (mIsInLoading) {
                    return;
                }
                // On a cross-device pad, the export dialog is skipped and a PDF is written
                // directly to the path supplied by ModeHelper.
                if (mActivity != null && ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
                    List<MediaItem> data = mPdfPreviewAdapter.getSelectedData();
                    String filePath = ModeHelper.getModePath(mActivity, "DocScanModePage", "PDF");
                    if (filePath != null) {
                        pdfExportHelper.exportPdf(mActivity.getApplicationContext(), data, Uri.parse(filePath), loadingCallback);
                    }
                    reportDocImgSaveDialogOperation(OperationType.EXPORT_PDF,
                            "pdf", null);
                } else {
                    showSelectDialog();
                }
            }
        });
        // One listener serves both user taps and programmatic changes; mIsNeedRefresh tells them
        // apart.
        mBinding.cbSelectAll.setOnCheckedChangeListener((button, isChecked) -> {
            if (mIsInLoading) {
                return;
            }
            if (!mIsNeedRefresh) {
                mIsNeedRefresh = true;
                return;
            }
            mPdfPreviewAdapter.selectAll(mActivity, isChecked);
            refreshSelectedNum();
        });
        // Set after the listener is attached. A listener runs only on a state change, so if the
        // box starts unchecked this selects every page on first show.
        mBinding.cbSelectAll.setChecked(true);
    }

    private void initPreviewView() {
        if (mActivity != null) {
            // Inflates and installs the layout, then lays it out for the current orientation;
            // mBinding stays null until this runs, and most view methods return early until then.
            mBinding = ActivityPdfPreviewBinding.inflate(mActivity.getLayoutInflater());
            mActivity.setContentView(mBinding.getRoot());
            // The value holds the landscape state and is passed on as refreshView's flag.
            boolean isPortrait = ScreenAdapter.isLandscape(mActivity);
            Logger2.i(TAG, "initPreviewView isLand = " + isPortrait);
            refreshView(isPortrait);
        }
    }

    /**
     * Rebuilds the orientation-dependent layout; it runs on first show and again on each
     * configuration change.
     */
    private void refreshView(boolean isPortrait) {
        initRecyclerView(isPortrait);
        initBottomSheet(isPortrait);
        initLayoutSize();
        listenLayoutChangeForUpdateTextTipsSize();
        initNavigationBar(mActivity);
    }

    /**
     * On tablets the sheet spans six grid columns plus the five gutters between them, as a
     * fraction of screen width. For 100 px columns, 24 px gutters and a 1600 px screen: (600 +
     * 120) / 1600 = 0.45.
     */
    private void initLayoutSize() {
        if (DeviceUtil2.isTablet()) {
            if (mBinding != null && mBinding.bottomsheetAlbumPicker != null) {
                HwColumnSystem mColumn = new HwColumnSystem(mActivity);
                mColumn.setColumnType(0);
                int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
                int screenHeight = mActivity.getWindowManager().getDefaultDisplay().getHeight();
                float density = mActivity.getResources().getDisplayMetrics().density;
                mColumn.updateConfigation(mActivity, screenWidth, screenHeight, density);
                float singleColumnWidth = mColumn.getSingleColumnWidth();
                int gutterWidth = mColumn.getGutter();
                if (mBinding.bottomsheetAlbumPicker.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    mBinding.bottomsheetAlbumPicker.setSheetWidthPercent(
                            (singleColumnWidth * 6 + gutterWidth * 5) / screenWidth);
                }
            }
        }
    }

    /**
     * A spacer view stands in for the navigation bar. In phone landscape it is hidden and the list
     * gets no bottom margin. Otherwise, when the bar exists and a height is reported, the spacer
     * and the list's bottom margin take that height; in all other cases the spacer is hidden and
     * the margin is zero.
     */
    private void initNavigationBar(Context context) {
        Logger2.i(TAG, "ScreenAdapter.IS_LAND_PHONE = " + ScreenAdapter.LAND_PHONE);
        if (mBinding == null) {
            return;
        }
        if (DeviceUtil2.isPhoneMode() && DeviceUtil2.isLandscape(context)) {
            mBinding.fgNatigation1.setVisibility(View.GONE);
            setMarginBottom(mBinding.recyclerView, 0);
            return;
        }
        Boolean isShowNavigationbar = ScreenAdapter.isNavigationBarExist(mActivity);
        Pair<Boolean, Integer> getNavigationBarHeight = ExCommonUtil.getNavigationBarHeight(context);
        Logger2.d(TAG, "initNavigationBar isShowNavigationbar " + isShowNavigationbar
                + " - " + getNavigationBarHeight);
        if (isShowNavigationbar && getNavigationBarHeight.first) {
            mBinding.fgNatigation1.setVisibility(View.VISIBLE);
            setViewHeight(mBinding.fgNatigation1, getNavigationBarHeight.second);
            setMarginBottom(mBinding.recyclerView, getNavigationBarHeight.second);
        } else {
            mBinding.fgNatigation1.setVisibility(View.GONE);
            setMarginBottom(mBinding.recyclerView, 0);
        }
    }

    /**
     * Changes the height only when the view sits in a ConstraintLayout; other parameter types are
     * left untouched.
     */
    private void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.height = height;
        }
    }

    /**
     * Adds a listener to the last child of the tips row that removes itself once that child has
     * non-zero width and height. A row with no children only logs and returns.
     */
    private void listenLayoutChangeForUpdateTextTipsSize() {
        if (mBinding != null && mBinding.constraintSelectAllTips != null) {
            int childCount = mBinding.constraintSelectAllTips.getChildCount();
            if (childCount <= 0) {
                Logger2.e(TAG, "listen layout change terminate a");
                return;
            }
            View viewLastChild = mBinding.constraintSelectAllTips.getChildAt(childCount - 1);
            viewLastChild.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (viewLastChild.getWidth() <= 0) {
                        return;
                    }

                    if (viewLastChild.getHeight() <= 0) {
                        return;
                    }
                    viewLastChild.removeOnLayoutChangeListener(this);
                }
            });
        }
    }

    /**
     * Like setViewHeight, this applies only to ConstraintLayout parameters.
     */
    private void setMarginBottom(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) params;
            constraintLayoutParams.bottomMargin = height;
        }
    }

    /**
     * Sizes the sheet for the orientation and the page count, then sets its colour and turns off
     * safe-area and keyboard handling. mListMediaItems must be set before this runs.
     */
    private void initBottomSheet(boolean isPortrait) {
        if (mBinding == null) {
            return;
        }
        if (mBinding.bottomsheetAlbumPicker != null) {
            if (isPortrait) {
                ScreenAdapter.adaptBottomSheetIsLandscape(mActivity, mBinding.bottomsheetAlbumPicker,
                        mListMediaItems.size());
            } else {
                ScreenAdapter.adaptBottomSheetIsNotLandscape(mActivity,
                        mBinding.bottomsheetAlbumPicker, mListMediaItems.size());
            }
            int titleBgColor = mActivity.getResources().getColor(R.color.magic_card_bg_dark);
            mBinding.bottomsheetAlbumPicker.setDragViewBackgroundColor(titleBgColor);
            mBinding.bottomsheetAlbumPicker.setEnableSafeBottom(false);
            mBinding.bottomsheetAlbumPicker.setEnableSafeHorizontal(false);
            mBinding.bottomsheetAlbumPicker.setEnableKeyboardListen(false);
            mBinding.bottomsheetAlbumPicker.registerRecycleView(mBinding.recyclerView);
        }

    }

    /**
     * The layout manager is replaced on every call. The decoration and padding are added only
     * once, guarded by imageListDecoration, so repeated refreshes do not stack spacing.
     */
    private void initRecyclerView(boolean isPortrait) {
        if (mBinding == null || mBinding.recyclerView == null) {
            return;
        }
        LinearLayoutManager gridLayoutManager = ScreenAdapter.getAdapterGrid(mActivity, isPortrait);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.recyclerView.setLayoutManager(gridLayoutManager);
        if (null == imageListDecoration) {
            // 8 dp serves both as decoration spacing and as left and bottom padding.
            int padding = (int) Util.dp2px(mActivity, 8f);
            imageListDecoration = new ImageListDecoration(padding, padding);
            mBinding.recyclerView.addItemDecoration(imageListDecoration);
            mBinding.recyclerView.setPadding(padding, 0, 0, padding);
        }
        mBinding.recyclerView.enableOverScroll(false);
        mBinding.recyclerView.enablePhysicalFling(false);
        String selectAll = mActivity.getString(R.string.select_all);
        mBinding.cbSelectAll.setText("  " + selectAll);
        Drawable buttonDrawable = mBinding.cbSelectAll.getButtonDrawable();
        // Tints the circle and tick layers when the checkbox graphic is a layer list with those
        // ids; any other graphic keeps its own colours.
        if (buttonDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) buttonDrawable;
            int color = ContextCompat.getColor(mActivity, R.color.bg_button_export);
            Drawable circleBg = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            if (circleBg != null) {
                circleBg.setTint(color);
            }
            Drawable tickInner = layerDrawable.findDrawableByLayerId(R.id.tick_inner);
            if (tickInner != null) {
                tickInner.setTint(ContextCompat.getColor(mActivity, R.color.black));
            }
        }
    }

    /**
     * Writes the count label, for example " (3/5)" for 3 of 5 pages, plus a spoken description. It
     * then syncs select-all: checked once the selection reaches the adapter's maximum, unchecked
     * below it. Last, it enables or dims the save view.
     */
    private void refreshSelectedNum() {
        if (null != mPdfPreviewAdapter) {
            String selectText = String.format(Locale.ENGLISH, " (%d/%d)", mPdfPreviewAdapter.getSelectedNum(),
                    mListMediaItems.size());
            mBinding.tvSelected.setText(mActivity.getString(R.string.chosen) + selectText);
            mBinding.tvSelected.setContentDescription(mActivity.getString(R.string.pdf_page_selected_desc,
                    mPdfPreviewAdapter.getSelectedNum(), mListMediaItems.size()));
            int maxPageSize = mPdfPreviewAdapter.getMaxSize();
            if (!mListMediaItems.isEmpty() && (mPdfPreviewAdapter.getSelectedNum() >= maxPageSize)
                    && !mBinding.cbSelectAll.isChecked()) {
                Logger2.i(TAG, "all selected");
                // Cleared before setChecked so the listener skips this programmatic change instead
                // of reselecting or clearing pages.
                mIsNeedRefresh = false;
                mBinding.cbSelectAll.setChecked(true);
            }
            if (!mListMediaItems.isEmpty() && (mPdfPreviewAdapter.getSelectedNum() < maxPageSize)
                    && mBinding.cbSelectAll.isChecked()) {
                Logger2.i(TAG, "not all selected");
                mIsNeedRefresh = false;
                mBinding.cbSelectAll.setChecked(false);
            }
            updateTvExportStatusBySelectedNumber(mPdfPreviewAdapter.getSelectedNum());
        }
    }

    /**
     * Reads where the page was opened from: the remote prefix, whether the outer caller is one of
     * two office packages, the main-home flag and the paper-erase flag. These choose the menu in
     * getItemIds and the route in startExtractor.
     */
    private void parseIntent() {
        Intent intent = mActivity.getIntent();
        uriPrefix = intent.getStringExtra("remote_uri_prefix");
        isFromOffice = (TextUtils.equals((CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent())), "com.hihonor.hnoffice")
                || TextUtils.equals((CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent())), "com.hihonor.hnofficelauncher"));
        isFromMainHome = intent.getBooleanExtra("key_is_from_main_home", false);
        isFromPaperErase = intent.getBooleanExtra("key_is_paper_erase", false);
    }

    /**
     * Builds one destination per page by appending the index and .jpg to uriPrefix: prefix P with
     * jobCount 2 gives P0.jpg and P1.jpg. The builder is emptied each pass so every URI carries a
     * single index.
     */
    private void parseRemoteUris(int jobCount) {
        StringBuilder filePath = new StringBuilder();
        for (int i = 0; i < jobCount; i++) {
            filePath.append(uriPrefix).append(i).append(".jpg");
            mRemoteUris.add(Uri.parse(filePath.toString()));
            filePath.setLength(0);
        }
    }

    /**
     * Office route. It shows loading, copies each selected page to its remote URI on a pool thread
     * and moves the page's OCR entry from the local URI to the remote one. It then returns result
     * 1133 with the export type and page count, and closes the page.
     */
    private void saveToRemote(int mode) {
        if (mActivity == null) {
            return;
        }
        showLoading(mActivity.getString(R.string.scan_result_loading));
        mIsInLoading = true;
        List<Uri> mLocalUris = new ArrayList<>();
        for (MediaItem mediaItem : mPdfPreviewAdapter.getSelectedData()) {
            mLocalUris.add(mediaItem.getCurrentUri());
        }
        // saveNum fixes the count, so the worker reads mRemoteUris and mLocalUris at matching
        // indices.
        final int saveNum = mLocalUris.size();
        parseRemoteUris(saveNum);
        ThreadPoolExecutorUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < saveNum; i++) {
                    Uri uriRemote = mRemoteUris.get(i);
                    Uri uriLocal = mLocalUris.get(i);
                    DrStorage.copyFile(mActivity, uriLocal, uriRemote);
                    TextExtractionResultHelper.getInstance()
                            .changeOcrFileName(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), uriLocal, uriRemote);
                }
                // Local files of all received pages are deleted after the copy, whether or not
                // they were selected.
                mListMediaItems.stream().forEach(mediaItem -> ExCommonUtil.deleteFile(mediaItem.getCurrentUri()));
                HandlerThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelLoading();
                        Intent intent = new Intent();
                        // PDF mode reports the PDF type; every other mode, the word option
                        // included, reports the word type.
                        intent.putExtra("save_file_type",
                                mode == EXPORT_PDF ? ExportType.valueOf(ExportType.IMG_TO_PDF)
                                : ExportType.valueOf(ExportType.IMG_TO_WORD));
                        intent.putExtra("save_file_num", saveNum);
                        mActivity.setResult(1133, intent);
                        mActivity.finish();
                    }
                });
            }
        });
    }

    /**
     * Shares local pages with the notepad package as a multi-image send through a chooser. Each
     * file goes out under this app's FileProvider authority, with read access granted to that
     * package, and null or remote URIs are skipped.
     */
    private void share2Notepad(String name) {
        if (mActivity == null || mPdfPreviewAdapter == null) {
            return;
        }

        ArrayList<Uri> iUris = new ArrayList<>();
        List<MediaItem> selectedData = mPdfPreviewAdapter.getSelectedData();
        for (MediaItem mediaItem : selectedData) {
            Uri currentUri = mediaItem.getCurrentUri();
            if (currentUri != null && !ExCommonUtil.isRemoteUri(currentUri)) {
                int rotation = mediaItem.getRotation(mActivity);
                File image;
                // Rotation 90 or 450 produces a rotated copy, while 0 or 360 shares the file
                // directly.
                if (rotation % 360 == 0) {
                    image = new File(currentUri.getPath());
                } else {
                    image = getRotationImageFromUri(currentUri, rotation);
                }
                Uri shareUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".provider", image);
                mActivity.grantUriPermission("com.hihonor.notepad", shareUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                iUris.add(shareUri);
            }
        }

        // Nothing selected means no share is sent.
        if (!(selectedData.size() > 0)) {
            return;
        }

        Intent intent = new Intent();
        // 临时文件读取授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 指定目标应用包名
        intent.setPackage("com.hihonor.notepad");
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, iUris);
        intent.setType("image/*");
        // Extras carry the title, the outer caller and a source tag for the receiving app.
        intent.putExtra("doc_title", PrintUtils.getJobName(name));
        intent.putExtra("calling_package", CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()));
        intent.putExtra("share_source", "DocScan");
        mActivity.startActivity(Intent.createChooser(intent, "share image"));
    }

    /**
     * Reports whether the dialog is on screen; a show still waiting on its delay counts as not
     * showing.
     */
    private boolean isShowLoading() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    /**
     * One dialog instance is reused. Its cancel action undoes the export in progress. For TXT it
     * sets the extract mode back to 1, so a late extraction result is not written, and when a
     * picked file waits for extraction it deletes that file and clears exportUri. For PDF it
     * cancels the export helper.
     */
    private void showLoading(String showTip) {
        if (dialogContext == null) {
            return;
        }
        // Created on first use and shown again for each later loading phase.
        if (loadingDialog == null) {
            loadingDialog = new InstallProgressDialog();
        }
        loadingDialog.show(dialogContext, showTip, () -> {
            Logger2.d(TAG, "mExportMode " + mExportMode);
            if (mExportMode == EXPORT_TXT) {
                if (mExtractMode == 3) {
                    DrStorage.deleteUri(dialogContext, exportUri);
                    exportUri = null;
                }
                mExtractMode = 1;
            } else if (mExportMode == EXPORT_PDF) {
                pdfExportHelper.cancelExport(dialogContext, exportUri);
            }
            // Clearing the busy flag re-enables the save view and select-all after a cancel.
            mIsInLoading = false;
            cancelLoading();
        });
    }

    /**
     * Sends the selected local pages to the collection provider. On a background thread the first
     * URI creates one ClipData and later ones are added to it, each granted read access for the
     * collection package. The provider method is then called with the clip in a bundle, and
     * loading is dismissed on the main thread.
     */
    private void exportToCollection() {
        if (dialogContext == null) {
            return;
        }
        showLoading(mActivity.getString(R.string.scan_result_saving));
        long startTime = System.currentTimeMillis();
        BackgroundExecutor.getInstance().execute(() -> {
            ClipData clipData = null;
            for (int i = 0; i < mPdfPreviewAdapter.getSelectedData().size(); i++) {
                MediaItem mediaItem = mPdfPreviewAdapter.getSelectedData().get(i);
                Uri currentUri = mediaItem.getCurrentUri();
                if (currentUri != null && !ExCommonUtil.isRemoteUri(currentUri)) {
                    File image = new File(currentUri.getPath());
                    Uri imageUri = FileProvider.getUriForFile(dialogContext, dialogContext.getPackageName() + ".provider",
                            image);
                    dialogContext.grantUriPermission("com.hihonor.collectcenter", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (clipData == null) {
                        clipData = ClipData.newUri(dialogContext.getContentResolver(), CLIP_DATA_LABEL, imageUri);
                    } else {
                        clipData.addItem(new ClipData.Item(imageUri));
                    }
                }
            }
            // No clip means no local page was selected, so the provider is not called.
            if (clipData != null) {
                try {
                    Bundle extra = new Bundle();
                    extra.putParcelable("clip_data", clipData);
                    dialogContext.getContentResolver().call("com.hihonor.collectcenter.collectionProvider",
                            "save_document_scanning", null, extra);
                    reportDocImgSaveDialogOperation(OperationType.EXPORT_FAVORITE,
                            "image", "collectCenter");
                } catch (IllegalStateException e) {
                    Logger2.e(TAG, "exportToCollection IllegalStateException " + e.getMessage());
                }
            }
            Logger2.d(TAG, "export_to_collection cost time " + (System.currentTimeMillis() - startTime));
            HandlerThreadUtil.runOnMainThread(() -> cancelLoading());
        });
    }

    /**
     * Zero selected pages disables the save view and dims it to the system disabled alpha; any
     * selection restores full opacity.
     */
    private void updateTvExportStatusBySelectedNumber(int selectedNum) {
        if (selectedNum > 0) {
            mSave.setEnabled(true);
            mSave.setAlpha(1);
        } else {
            mSave.setEnabled(false);
            mSave.setAlpha(UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha));
        }
    }

    /**
     * Two lines: the exporting message, then a note about leaving the page. It is empty once the
     * activity is released.
     */
    private String getExportingTips() {
        if (mActivity == null) {
            return "";
        }
        return mActivity.getString(R.string.scan_result_exporting) + System.lineSeparator()
                + mActivity.getString(R.string.scan_result_exit_page);
    }

    /**
     * Decodes the page, rotates it by the given degrees and writes it to a new temp file created
     * for the notepad share under the calling package.
     */
    private File getRotationImageFromUri(Uri uri, int degree) {
        Bitmap bitmap = BitmapUtils2.decodeBitmap(mActivity, uri);
        Bitmap rotatedBitmap = BitmapUtils2.rotateBitmap(bitmap, degree);
        String callingPkg = CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent());
        Uri imageUri = DrStorage.createTempFileForNotePad(mActivity, callingPkg);
        File image = new File(imageUri.getPath());
        DrStorage.writeBitmapToFile(image, rotatedBitmap);
        return image;
    }

    /**
     * Offered when the notepad package is not accessible. It asks the user to confirm, reinstalls
     * from the package's APK path on a pool thread, then on the main thread either retries the
     * notepad export or shows a failure toast.
     */
    private void showNotepadRecoverDialog() {
        if (dialogContext == null) {
            return;
        }
        String notepadApkPath = AppUtil.getPackageApkPath(dialogContext, "com.hihonor.notepad");
        ConfirmDialog notepadRecoverDialog = new ConfirmDialog();
        int confirmColor = com.hihonor.docscan.R.color.common_dialog_normal_color;
        notepadRecoverDialog.setMessage(com.hihonor.docscan.R.string.scan_confirm_recovery_notepad, confirmColor);
        notepadRecoverDialog.setNegativeButton(com.hihonor.docscan.R.string.cancel, confirmColor);
        notepadRecoverDialog.setPositiveClickListener((dialog, which) -> {
            ThreadPoolExecutorUtil.getInstance().execute(() -> {
                boolean install = PackageManagerEx.scanInstallApk(notepadApkPath);
                HandlerThreadUtil.getMainHandler().post(() -> {
                    if (install) {
                        startExtractor(EXPORT_TO_NOTE);
                    } else {
                        ExHnToast.newInstance(mActivity.getApplicationContext()).showTipWithFixedColor(mActivity.getApplicationContext()
                                .getString(com.hihonor.docscan.R.string.scan_recovery_notepad_failtip));
                    }
                });
            });
        });
        notepadRecoverDialog.show(dialogContext, com.hihonor.docscan.R.string.scan_export_recovery_notepad);
    }

    /**
     * Builds the export menu as string ids in display order. Office callers get PDF, plus word
     * with OCR. Main-home callers get image and PDF, plus text with OCR; unless the caller is the
     * notepad package or the page is paper erase, notepad follows, and then collection if that
     * package is installed. Other callers get the export-file variants, gated only by OCR and the
     * caller check. Main home with OCR, no paper erase, another caller and collection installed
     * gives five entries.
     */
    private List<Integer> getItemIds() {
        List<Integer> itemIds = new ArrayList<>();
        if (isFromOffice) {
            itemIds.add(com.hihonor.docscan.R.string.save_as_pdf);
            if (AppUtil.isSupportOcr(mActivity.getApplicationContext())) {
                itemIds.add(com.hihonor.docscan.R.string.save_as_word);
            }
        } else if (isFromMainHome) {
            itemIds.add(com.hihonor.docscan.R.string.save_as_image);
            itemIds.add(com.hihonor.docscan.R.string.save_as_pdf);
            if (AppUtil.isSupportOcr(mActivity.getApplicationContext()) && !isFromPaperErase) {
                itemIds.add(R.string.save_as_txt);
            }
            if (!TextUtils.equals((CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent())), "com.hihonor.notepad") && !isFromPaperErase) {
                itemIds.add(com.hihonor.docscan.R.string.save_to_notepad);
                if (AppMarketUtils.isPackageInstalled(dialogContext, "com.hihonor.collectcenter")) {
                    itemIds.add(com.hihonor.docscan.R.string.save_to_collection);
                }
            }
        } else {
            itemIds.add(com.hihonor.docscan.R.string.export_pdf_file);
            if (AppUtil.isSupportOcr(mActivity.getApplicationContext())) {
                itemIds.add(com.hihonor.docscan.R.string.export_txt_file);
            }
            if (!TextUtils.equals((CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent())), "com.hihonor.notepad")) {
                itemIds.add(com.hihonor.docscan.R.string.export_to_notepad);
                if (AppMarketUtils.isPackageInstalled(dialogContext, "com.hihonor.collectcenter")) {
                    itemIds.add(com.hihonor.docscan.R.string.export_to_collection);
                }
            }
        }
        return itemIds;
    }

    /**
     * Shows the menu from getItemIds; the tapped index selects an id, and each id routes to
     * exactly one action.
     */
    private void showSelectDialog() {
        if (dialogContext == null) {
            return;
        }
        List<Integer> itemIds = getItemIds();

        List<String> itemStr = itemIds.stream().map(id -> dialogContext.getString(id)).collect(Collectors.toList());

        mActionDeleteAndConfirm = new ConfirmDialog();
        mActionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_normal_color);
        mActionDeleteAndConfirm.setOnClickListener((dialog, which) -> {
            Integer item = itemIds.get(which);
            if (item == R.string.save_to_notepad || item == R.string.export_to_notepad) {
                // Notepad export goes ahead only when a code-scan component exists and reports
                // access to the notepad package; otherwise the reinstall dialog is offered. With
                // no such component, the tap does nothing.
                CompManager.getFirstComp(IcodeScanComp.class).ifPresent(iCodeScanComp -> {
                    if (iCodeScanComp.isAccessAllow(dialogContext, "com.hihonor.notepad")) {
                        startExtractor(EXPORT_TO_NOTE);
                    } else {
                        showNotepadRecoverDialog();
                    }
                });
            } else if (item == R.string.save_to_collection || item == R.string.export_to_collection) {
                exportToCollection();
            } else if (item == R.string.save_as_pdf || item == R.string.export_pdf_file) {
                startExtractor(EXPORT_PDF);
            } else if (item == R.string.save_as_txt || item == R.string.export_txt_file
                    || item == R.string.save_as_word) {
                startExtractor(EXPORT_TXT);
            } else if (item == R.string.save_as_image) {
                saveToImage();
            }
        });
        mActionDeleteAndConfirm.showItems(dialogContext, itemStr.toArray(new String[0]));
    }

    /**
     * Entry point for PDF, text and notepad exports; an empty selection returns at once. Office
     * callers copy to the remote location without setting mExportMode, and paper-erase pages go
     * straight to the PDF picker under the paper-erase name. With OCR support and no cached text
     * for the first page, extraction starts in mode 2 and callbackOnMainThread continues later.
     */
    private void startExtractor(int mode) {
        List<MediaItem> items = mPdfPreviewAdapter.getSelectedData();
        if (mActivity == null || items == null || items.size() < 1) {
            return;
        }
        if (isFromOffice) {
            saveToRemote(mode);
            return;
        }
        // Set only on the non-office routes; the main-thread callbacks and the cancel action read
        // it.
        mExportMode = mode;
        if (isFromPaperErase) {
            String paperName = mActivity.getString(R.string.paper_erase);
            pdfExportHelper.openFilePickerWithFirstLine(mActivity, paperName, 10001);
            return;
        }
        // Holds OCR support; it gates both waiting for text and naming the output from that text.
        boolean isContainEnglish = AppUtil.isSupportOcr(mActivity.getApplicationContext());
        if (isContainEnglish && !TextExtractionResultHelper.getInstance().isExtractResult(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), items.get(0))) {
            mIsInLoading = true;
            showLoading(mActivity.getString(R.string.scan_result_loading));
            mExtractMode = 2;
            TextExtractor.getInstance().extract(mActivity);
        } else {
            // The output name comes from cached text read on a pool thread, and the choice between
            // picker, text screen and share runs back on the main thread.
            ThreadPoolExecutorUtil.getInstance().execute(() -> {
                String name = null;
                if (isContainEnglish) {
                    name = TextExtractionResultHelper.getInstance()
                    .getExportFileName(CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()), items.get(0));
                }
                String finalName = name;
                HandlerThreadUtil.getMainHandler().post(() -> {
                    if (mode == EXPORT_PDF) {
                        pdfExportHelper.openFilePickerWithFirstLine(mActivity, finalName, 10001);
                    } else if (mode == EXPORT_TXT && isContainEnglish) {
                        showTxtPrint(finalName);
                    } else {
                        share2Notepad(finalName);
                        reportDocImgSaveDialogOperation(OperationType.EXPORT_NOTE,
                                "image", "notepad");
                    }
                });
            });
        }
    }

    /**
     * Saves each selected page as a new media item, publishes all of them in one batch, scans
     * their paths and opens the first one in the photos package.
     */
    private void saveToImage() {
        if (null == mPdfPreviewAdapter || mActivity == null) {
            return;
        }
        List<MediaItem> selectedData = mPdfPreviewAdapter.getSelectedData();
        if (ListUtils.isEmpty(selectedData)) {
            return;
        }
        showLoading(mActivity.getString(R.string.scan_result_saving));
        long startSaving = System.currentTimeMillis();
        BackgroundExecutor.getInstance().execute(() -> {
            ArrayList<String> pathList = new ArrayList<>();
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            ContentValues values = new ContentValues();
            // Every new item gets IS_PENDING set to 0 by the batch, which makes it visible in the
            // media store once the batch runs.
            values.put(MediaStore.Files.FileColumns.IS_PENDING, 0);
            for (MediaItem mediaItem : selectedData) {
                // Paper-erase pages are saved from their prepared warped image under the
                // paper-erase name, then extra metadata is cleared and the temp warp file deleted;
                // other pages copy their current image.
                if (isFromPaperErase) {
                    Uri uri = DrStorage.insertNewUri(mActivity, mActivity.getString(R.string.paper_erase));
                    pathList.add(ImageUtils.getPath(mActivity, uri));
                    operations.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
                    DrStorage.prepare(mActivity, mediaItem, CommonIntentParams.getOuterCallingPkgFromIntent(mActivity.getIntent()));
                    DrStorage.copyFile(mActivity, mediaItem.getWarpFileUri(), uri);
                    DrStorage.clearExpandInfo(mActivity, uri);
                    DrStorage.deleteTempWarpFile(mediaItem);
                } else {
                    Uri uri = DrStorage.insertNewUri(mActivity);
                    pathList.add(ImageUtils.getPath(mActivity, uri));
                    operations.add(ContentProviderOperation.newUpdate(uri).withValues(values).build());
                    Uri uriLocal = mediaItem.getCurrentUri();
                    DrStorage.copyFile(mActivity, uriLocal, uri);
                }
            }
            if (ListUtils.isEmpty(operations)) {
                Logger2.e(TAG, "saveToImage operations empty");
                return;
            }
            boolean isApplied = false;
            try {
                if (mActivity != null) {
                    // The whole batch is applied under the authority of the first operation's URI.
                    String authority = operations.get(0).getUri().getAuthority();
                    mActivity.getContentResolver().applyBatch(authority, operations);
                    isApplied = true;
                }
            } catch (OperationApplicationException | RemoteException e) {
                Logger2.d(TAG, "saveToImage applyBatch exception " + e.getMessage());
            }
            // batch not applied: update the items one by one
            if (!isApplied) {
                ContentResolver resolver = Objects.requireNonNull(this.mActivity).getContentResolver();
                for (ContentProviderOperation operation : operations) {
                    Uri uri = operation.getUri();
                    GalleryDatabaseUtils.update(resolver, uri, values, null, null);
                }
            }
            if (mActivity != null) {
                MediaScannerConnection.scanFile(mActivity.getApplicationContext(), pathList.toArray(new String[0]), null,
                        null);
            }
            HandlerThreadUtil.runOnMainThread(() -> {
                Logger2.d(TAG, "saveToImage cost time " + (System.currentTimeMillis() - startSaving));
                cancelLoading();
                if (mActivity != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setPackage("com.hihonor.photos");
                    // The gallery opens on the first saved page; a missing viewer is only logged.
                    intent.setData(operations.get(0).getUri());
                    try {
                        mActivity.startActivity(intent);
                        reportDocImgSaveDialogOperation(OperationType.EXPORT_IMAGE,
                                "image", "gallery");
                    } catch (ActivityNotFoundException e) {
                        Logger2.e(TAG, "saveToImage not found activity");
                    }
                }
            });
        });
    }

    /**
     * Reports an export to AutoRotator with its file type and destination. When no destination is
     * given it is taken from the channel: "hnOffice" for the office channel, "notepad" for the
     * notepad add-button channel, and null otherwise.
     */
    private void reportDocImgSaveDialogOperation(OperationType operationType, String fileType, @Nullable String saveTo) {
        if (mActivity == null) {
            return;
        }
        if (saveTo == null) {
            String channel = ChannelType.getChannel(mActivity);
            if (TextUtils.equals(ChannelType.HN_OFFICE.getName(), channel)) {
                saveTo = "hnOffice";
            } else if (TextUtils.equals(ChannelType.NOTEPAD_ADD_BTN.getName(), channel)) {
                saveTo = "notepad";
            }
        }
        AutoRotator.reportDocSaveDialog(mActivity, operationType, saveTo, fileType);
    }

    /**
     * True only for camera-style channels; after release it returns false.
     */
    private boolean isShowExport() {
        if (mActivity != null) {
            return ChannelType.isCameraStyleChannel(ChannelType.getChannel(mActivity));
        }
        return false;
    }
}

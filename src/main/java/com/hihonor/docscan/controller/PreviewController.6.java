package com.hihonor.docscan.controller;

import uiconfig.ConfigHolder;
import uiconfig.DeviceType;

import permission.PermissionManager;

import operation.OperationType;

import app.lens.tracking.DocScanReport;

import logging.LensLog;
import logging.LogTagBuilder;

import erase.EraseBean;

import dialog.DownloadProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.core.view.WindowInsetsCompat;
import app.channel.ChannelType;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.GalleryDatabaseUtils;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.view.ItemDragCallBack;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");
    private static int SCAN_MODE_NORMAL = 1;
    private ItemDragCallBack itemDragCallBack;
    private ConfigHolder mUiInfo;
    private PreviewActivity mActivity;
    private PreviewViewHolder mPreviewViewHolder;
    protected HwViewPager mViewPager;
    protected PhotoBrowsePaperAdapter mAdapter;
    protected int mCurrentIndex = 0;
    private int mSourceType;
    private SinglePhotoBrowseFacade mSelectedFacade;
    private List<MediaItem> mModel = new ArrayList<>();
    private String mCallingPackage;
    private int mScanMode;
    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();
    private boolean mIsLoading;
    private boolean somePaperManuallyErased;
    private int mShowViewStatus = 0;
    private int mLayoutMode = 1;
    private PermissionManager mPermissionManager;
    private boolean isDataFromGallery;
    private String mFilePathFromeGallery;

    private boolean mIsFinishedToDoFilter = true;
    private boolean isFromOffice = false;
    private int enterType;
    private int mOrientation;
    private boolean isDirectEnter;
    private ImagictextComp mMagicTextEngine;
    private TextExtractionFragment mExtractionFragment;
    private MediaItem mCurrentPhoto;

    private boolean isShowRefreshPaper() {
        // Only paper items whose current page exists can show the refresh-paper control.
        if (mCurrentPhoto == null || !mCurrentPhoto.isPaper()) {
            return false;
        }
        SinglePhotoBrowseFacade singlePhotoBrowseFacade = mAdapter.get(mCurrentIndex);
        if (singlePhotoBrowseFacade == null) {
            return false;
        }
        return singlePhotoBrowseFacade.isShowRefreshPaper();
    }

    private boolean isThumbDragging() {
        return itemDragCallBack != null && itemDragCallBack.isDragging();
    }

    // Layout mode 2 is the landscape layout
    private boolean isUseLandLayout() {
        return mLayoutMode == 2;
    }


    /**
     * When several panels are shown, rectify wins over erase, and erase over filter. Filter taps
     * are ignored until the filter work has finished.
     */
    private void ivBottomCloseClicked() {
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            showSaveConfirmAfterRectify();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            showSaveConfirmAfterPaperErase();
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            if (!mIsFinishedToDoFilter) {
                return;
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            showCancelConfirmDialogOfFilter();
            if (mSelectedFacade != null) {
                mSelectedFacade.putExtraInfo(true);
            }
            mAdapter.setIsNeedMagicText(true);
            updateLayoutApplyAllLayoutParams();
        } else {
            LensLog.info(TAG, "other shown");
        }
    }

    private void ivBottomConfirmClicked() {
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            rectifyImg();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            conformPaperEraseImg();
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            if (!mIsFinishedToDoFilter) {
                return;
            }
            if (mSelectedFacade != null) {
                mSelectedFacade.putExtraInfo(true);
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            saveFilterEffect();
        } else {
            LensLog.info(TAG, "need not to deal with it");
        }
    }

    /**
     * Padding goes only on the right and bottom. For example, system-bar and cutout insets of
     * right 40 and bottom 100 give padding (0, 0, 40, 100). Returning CONSUMED stops child views
     * from receiving the insets again.
     */
    private static WindowInsetsCompat applyEdgeToEdgeInsets(View view, WindowInsetsCompat insets) {
        Insets inset = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout())
                .toPlatformInsets();
        view.setPadding(0, 0, inset.right, inset.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * If permission is first denied, it is requested again. The callback always runs with the
     * final answer, and a final refusal then finishes the activity.
     */
    private void onAllPermissionsResult(Function function, boolean granted, String[] permission,
                                        String[] rationale) {
        if (granted) {
            function.apply(true);
        } else {
            mPermissionManager.requestPermissions(mActivity, lastGranted -> {
                function.apply(lastGranted);
                if (!lastGranted) {
                    mActivity.saveAndFinish(OperationType.REFUSE_PERMISSION_EXIT);
                }
            }, permission);
        }
    }


    /**
     * Scan mode returns to normal before the dialog is dismissed and the failure toast appears.
     */
    private void showExportLoadingFailed() {
        mScanMode = SCAN_MODE_NORMAL;
        progressLoadingDialog.dismiss();
        ExHnToast.newInstance(mActivity.getApplicationContext()).showTipWithFixedColor(mActivity.getResources().getString(R.string.paper_loading_failed));
    }

    private void doRectifyDefault() {
        doRectify(0);
    }

    /**
     * Only items with erase strokes are redrawn. Each is decoded at no more than 2000 x 2000,
     * saved as a new file, and has its OCR result dropped.
     */
    private void applyPaperEraseToAll(SinglePhotoBrowseFacade facade) {
        for (int j = 0; j < mModel.size(); j++) {
            MediaItem mediaItem = mModel.get(j);
            EraseBean eraseBean = mediaItem.getEraseBean();
            if (eraseBean == null || eraseBean.getStrokes().empty()) {
                continue;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap sourceBitmap = DrStorage.loadUriBitmap(mActivity, mediaItem.getCurrentUri(), 2000,
                    2000, options);
            DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
            Bitmap editBitmap = mPreviewViewHolder.ivEraseImg.applyErase(sourceBitmap, eraseBean, mediaItem.getRotation(mActivity));
            DrStorage.saveNewRectifyFile(mActivity, editBitmap, sourceBitmap, mediaItem,
                    mCallingPackage, isDataFromGallery);
            removeOcrResult(mediaItem);
            somePaperManuallyErased = true;
            // The loop index is copied to an effectively final local so the posted lambda can
            // capture it.
            int i = j;
            HandlerThreadUtil.runOnMainThread(() -> updateView(i, mediaItem, editBitmap));
            if (facade != null) {
                facade.restartMagicText(mediaItem);
            }
            // The erase bean is cleared after applying, so a second run skips this item.
            mediaItem.setEraseBean(null);
        }
        // Temp cleanup and dismissing the loading view happen once, after every item is done. UI
        // work is posted to the main thread.
        deleteTempWarpFile();
        HandlerThreadUtil.runOnMainThread(() -> {
            cancelLoading();
            showMainView();
        });
    }

    private void deleteTempWarpFilesFromGallery() {
        if (isDataFromGallery) {
            mModel.forEach(DrStorage::deleteTempWarpFile);
        }
    }

    private void runUpdateProgressLoading() {
        updateProgressLoading();
    }


    /**
     * Uses the cloud result when there is one and falls back to the local warp. Width and height
     * stay 0 when warp is null, so the report then carries 0 x 0.
     */
    private void runPaperDetection(Bitmap warp, Context context, long start, MediaItem item,
            File file, Bitmap origin, float[] points, int index) {
        Bitmap paperBitmap;
        Bitmap result;
        long end;
        int width = 0;
        int height = 0;
        if (warp != null) {
            width = warp.getWidth();
            height = warp.getHeight();
        }
        paperBitmap = DrStorage.paperToCloud(context, start, width, height, item.getRotation(context),
                file);
        LensLog.debug(TAG, "detectPaperItem paper isNull " + (paperBitmap
                == null) + " wap isNull " + (warp == null) + " origin isNull " + (origin
                == null));
        if (paperBitmap != null) {
            result = paperBitmap;
        } else {
            result = warp;
        }
        end = System.currentTimeMillis();
        // The file is saved and the URI swapped only when there is both a result and an origin.
        // Otherwise the item keeps its current URI, but the flags below are still updated.
        if (result != null && origin != null) {
            Uri uri = DrStorage.createTempUri(mActivity, mCallingPackage);
            DrStorage.saveToGallery(mActivity, uri, result, origin, points, -1,
                    item.getRotation(context), null);
            item.setCurrentUri(uri);
            item.setExpandInfo(null);
            DocScanReport.reportCloudPaperRestorationResult(mActivity, end - start,
                    width, height, "bmp", item.getRotation(context),
                    "bmp", "success");
        }
        // Success means the cloud call returned a bitmap. A fallback to the warp still counts as a
        // failure here.
        item.setPaperSuccess(paperBitmap != null);
        item.setPaperEdited(true);
        // Handling is cleared before checkExportLoading so that this item no longer counts as
        // pending when export progress is checked.
        item.setHandling(false);
        checkExportLoading(item);
        updateOnDetectFinish(result, item, index);
        LensLog.debug(TAG, "Paper erase single time(Only valid when single): " + (
                System.currentTimeMillis() - start));
    }

    private void resetAndShowExtraction() {
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        // The index is set to -1 before the extraction fragment is shown.
        setCurrentIndex(-1);
        showExtractionFragment(true);
    }

    /**
     * The gallery item is looked up by its file path, and the first match becomes current. The
     * permission check runs even when no match is found.
     */
    private void loadItemFromGallery() {
        mModel = GalleryDatabaseUtils.queryMediaStore(mActivity, DrStorage.getSystemUri(),
                DrStorage.PROJECTIONS, "_data = ?", new String[]{mFilePathFromeGallery},
                null);
        if (!mModel.isEmpty()) {
            mModel.get(0).setCurrentItem(true);
            HandlerThreadUtil.runOnMainThread(() -> initView());
        }
        // The view is only initialised when at least one item was found.
        checkPermissionFromGallery();
    }

    /**
     * Remote URIs are only granted on direct entry. While extraction is visible, the target list
     * is the items to save; when only text is kept, nothing is granted.
     */
    private void grantRemoteUrisFromNotepad() {
        if (!mActivity.isDirectEnter()) {
            return;
        }
        List<MediaItem> itemList = new ArrayList<>();
        if (mExtractionFragment == null || !mExtractionFragment.isVisible()) {
            itemList = mModel.stream().filter(item -> item.getNewRemoteUri() == null).collect(
                    Collectors.toList());
        } else if (TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage)) {
            return;
        } else {
            itemList = mModel.stream().filter(item -> isSaveItem(item)).collect(Collectors.toList());
        }
        int extraCount = itemList.size();
        if (extraCount <= 0) {
            return;
        }
        List<Uri> uris = ExCommonUtil.getGrantedUriFromNotepad(mActivity, extraCount);
        // If the number of granted URIs differs from the number requested, none are assigned. This
        // keeps items and URIs from pairing by position with the wrong partner.
        if (uris.size() != extraCount) {
            return;
        }
        Uri uri;
        for (int i = 0; i < extraCount; i++) {
            uri = uris.get(i);
            itemList.get(i).setNewRemoteUri(uri);
        }
    }

    /**
     * A cross-device pad channel always gets the PDF preview. On non-direct entry, the listed
     * calling packages and the office source rules save the file instead of previewing it.
     */
    private void exportOrPreview() {
        if (ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
            showPdfPreview();
            return;
        }
        if (!mActivity.isDirectEnter()) {
            if ("com.hihonor.notepad".equals(mCallingPackage)
                    || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)) {
                saveOnlyFileNotepad();
                return;
            }
            if (isFromOffice) {
                // With enterType 3, every source type except 1001 saves the file. Source types
                // 1002 and 1003 save it whatever the enterType.
                if ((enterType == 3 && mSourceType
                        != 1001)) {
                    saveOnlyFileNotepad();
                    return;
                }
                if (mSourceType == 1003
                        || mSourceType == 1002) {
                    saveOnlyFileNotepad();
                    return;
                }
            }
        }
        showPdfPreview();
    }

    /**
     * A paper item that cannot be exported also loses its edited flag.
     */
    private boolean filterUnexportableItem(MediaItem item) {
        boolean ret = cannotExportFilter(item);
        if (ret) {
            if (item.isPaper()) {
                item.setPaperEdited(false);
            }
        }
        return ret;
    }

    private void resetScanModeOnDismiss(DialogInterface dialog) {
        mScanMode = SCAN_MODE_NORMAL;
    }


    private void onFilterItemClick(View view, int position) {
        handFilterItemClick();
    }


    private void onLauncherResult(ActivityResult result) {
        DocScanReport.reportReplacePreviewImg(mActivity, OperationType.REPLACE);
    }


    private void onHeadExportClick(View v) {
        headExportClicked();
    }

    private void onHeadExportAltClick(View v) {
        headExportClicked();
    }


    private void onPointChange(Point[] points) {
        LensLog.info(TAG, "onPointChange=" + points);
        addPointChangeData(points);
        setBottomCenterButtonStatus(true);
    }

    private void onResetClick(View v) {
        reset();
    }

    private void onEraseUndoClick(View v) {
        mPreviewViewHolder.ivEraseImg.undo();
    }

    private void onErasePreviewClick(View v) {
        mPreviewViewHolder.ivEraseImg.preview();
    }


    private void onBottomConfirmClick(View view) {
        ivBottomConfirmClicked();
    }


    private void onBottomCloseClick(View view) {
        ivBottomCloseClicked();
    }


    private void onHeadDeleteClick(View v) {
        headDeleteClicked(v);
    }


    private void onAddButtonClick(View v) {
        clickEventForAddButton();
    }


    /**
     * Taps are ignored while loading. If the discard dialog is shown, it handles the close
     * instead.
     */
    private void onCloseClick(View v) {
        if (mIsLoading) {
            return;
        }
        OperationType operationType = OperationType.CLK_CLOSE_BTN;
        if (showDiscardDialog(operationType)) {
            return;
        }
        if (isChange()) {
            saveChanges(operationType);
        } else {
            mActivity.saveAndFinish(operationType);
        }
    }

    /**
     * Only the first ImagictextComp found is used, and it is initialised once. The adapter and the
     * selected page are handed the engine only after init has run.
     */
    private void initMagicTextEngineIfNeeded() {
        if (mMagicTextEngine == null) {
            CompManager.getFirstComp(ImagictextComp.class).ifPresent(textComp -> {
                textComp.init(mActivity, "");
                mMagicTextEngine = textComp;
                if (mAdapter != null) {
                    mAdapter.setMagicTextEngine(textComp);
                }

                if (mSelectedFacade != null) {
                    mSelectedFacade.sendMagicTextMsg(null);
                }
            });
        }
    }


    private static void logInitUri(Uri uri) {
        LensLog.debug(TAG, "initWhenFromNotepad_uriList:" + uri);
    }


    private boolean isUriFileExists(Uri uri) {
        return ExCommonUtil.isFileExists(mActivity, uri);
    }


    /**
     * The card index is looked up by the URI's file name. Bundle.getInt returns 0 when that name
     * is absent.
     */
    private MediaItem toMediaItemWithCardIndex(Bundle cardIndexBundle, Bundle bundles, Uri uri) {
        MediaItem mediaItem = beanUriShellMapToMediaItemWhenInitWhenFromNotepad(uri,
                cardIndexBundle);
        String uriName = ExCommonUtil.getFileNameFromFilePath(uri.toString());
        if (bundles != null) {
            mediaItem.setCardIndex(bundles.getInt(uriName));
        }
        return mediaItem;
    }


    private void onResizeRequested() {
        resizeView();
    }

    /**
     * The device type is captured before ConfigHolder is rebuilt so the two can be compared.
     * Despite its name, oldLayoutMode holds the mode for the new orientation.
     */
    private void applyConfigurationChange(Configuration newConfig) {
        int oldLayoutMode;
        DeviceType oldType1 = mUiInfo.deviceType;
        mUiInfo = new ConfigHolder(mActivity);
        oldLayoutMode = getUseLayoutMode(newConfig.orientation, mUiInfo);
        mOrientation = newConfig.orientation;
        // A layout mode change takes precedence and rebuilds the whole view. Only in layout mode 1
        // does a device type change re-show extraction or redraw status 3.
        if (mLayoutMode != oldLayoutMode) {
            mLayoutMode = oldLayoutMode;
            refreshView();
        } else if (oldType1 != mUiInfo.deviceType && mLayoutMode == 1) {
            if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
                if (mViewPager != null) {
                    LensLog.info(TAG, "onConfigurationChanged: force set current index:"
                            + mCurrentIndex);
                    setCurrentItem(mCurrentIndex);
                }
                cancelExtractionFragment(null);
                showExtractionFragment(false);
            } else if (mShowViewStatus == 3) {
                updatePaperEraseView();
            }
        } else if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            handleConfigurationChangedWhenExtractionFragmentShow();
        } else {
            LensLog.info(TAG, "onConfigurationChanged else refresh view");
        }
        initTVApplyAllWidth();
        updatePaperEraseViewOnConfigChanged();
        // The current page gets the new configuration first, and then every page is refreshed.
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            mAdapter.get(mCurrentIndex).onConfigurationChanged(newConfig);
            mAdapter.refreshConfigurationAll();
        }
        updateThumbRecyclerViewStatus();
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(mCurrentIndex);
        showFirstPressScrollTips();
    }

    private void updateRetakeResult(Bitmap bitmap) {
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        // Milliseconds are converted to whole seconds, so 12,345 ms becomes 12 s.
        mCurrentPhoto.setDateModifiedInSec(System.currentTimeMillis() / 1000L);
        updateView(mCurrentIndex, mCurrentPhoto, bitmap);
    }

    /**
     * The entry is keyed by the origin URI string and is skipped when either URI is null. A later
     * item with the same origin overwrites the earlier one.
     */
    private static void putOriginCurrentUri(Bundle uriMap, MediaItem mediaItem) {
        Uri originUri = mediaItem.getOriginUri();
        Uri currentUri = mediaItem.getCurrentUri();
        if (originUri != null && currentUri != null) {
            uriMap.putString(originUri.toString(), currentUri.toString());
        }
    }

    private void docScanCurrentItem() {
        docScanItem(mActivity, mCurrentIndex);
    }
}

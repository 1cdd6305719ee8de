package com.hihonor.docscan.controller;

import permission.PermissionManager;

import channel.IntentChecker;

import app.lens.tracking.DocScanReport;

import LensLogger.LogTagBuilder;

import erase.EraseBean;

import dialog.DownloadProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import app.channel.ChannelType;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.media.GalleryMedia;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.ThreadPoolExecutorUtil;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;

import keyguard.KeyguardUtils;
import operation.OperationType;
import toast.ToastBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PreviewController
        implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG =
            LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");

    protected PhotoBrowsePaperAdapter mAdapter;

    protected int mCurrentIndex = 0;
    private final PreviewClickRunnable mChangeFilterRecycleDataRunnable;
    private boolean isDataFromGallery;
    private String mCallingPackage;
    private List<MediaItem> mModel = new ArrayList<>();
    private Bitmap mCurrentWapBitmap;
    private int mShowViewStatus = 0;
    private ResizeViewController resizeViewController;
    private Handler mChildHandler;
    private boolean isDirectEnter;
    private boolean mIsFromGallery;
    private boolean mIsLoading;
    private String mGalleryPath;
    private int maxScanCount;
    private TextExtractionFragment mExtractionFragment;
    private PermissionManager mPermissionManager;
    private boolean isFromIdCard = false;
    private boolean isFromOffice = false;
    private int mCardType;
    private boolean isPaperEraseMode = false;
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap =
            new ConcurrentHashMap<>();
    private int clickRectifyId;
    private int enterType;
    private int filterType;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    private SinglePhotoBrowseFacade mSelectedFacade;
    private ThumbnailAdapter thumbnailAdapter;
    private PreviewViewHolder mPreviewViewHolder;
    private PreviewClickRunnable mCurrentClickRunnable;
    private DownloadProgressDialog progressLoadingDialog =
            new DownloadProgressDialog();
    private MediaItem mCurrentPhoto;
    private PreviewActivity mActivity;
    private final long RETAKE_CODE;

    private void activityFinish(Intent returnValue) {
        if (isFromOffice) {
            // Office callers additionally receive the chosen export type.
            returnValue.putExtra("save_file_type", ExportType.valueOf(getOfficeExportType()));
        }
        mIsLoading = false;
        // Result code 1144 is set before finishing so the caller receives the returned intent.
        mActivity.setResult(1144, returnValue);
        // Office callers finish directly; other callers go through saveAndFinish.
        if (isFromOffice) {
            mActivity.finish();
        } else {
            mActivity.saveAndFinish(OperationType.
                    MISTAKE_PARAMS_EXIT);
        }
    }

    private void addPointChangeData(Point[] point) {
        RectifyBean rectifyBean = new RectifyBean();
        rectifyBean.setPosition(mCurrentIndex);
        MediaItem item = mCurrentPhoto;
        rectifyBean.setMediaItem(item);
        rectifyBean.setPoints(point);
        rectifyBean.setFilterType(item.getFilterType(mActivity));
        // Keyed by the current URI, so a newer edit of the same image replaces the older one.
        mPointChangesMap.put(item.getCurrentUri(), rectifyBean);
    }

    public static void adjustLayoutEdgeToEdge(View rootView) {
        ViewCompat.setOnApplyWindowInsetsListener(rootView,
                (v, windowInsets) -> applyEdgeToEdgeInsets(v, windowInsets));
    }

    private boolean agreeAllPermissions(@NonNull Function<Boolean, Boolean> agreeCallBack) {
        // With no callback the current permission state is only checked; nothing is requested.
        if (agreeCallBack == null) {
            return PermissionManager.hasPermissions(mActivity, PermissionManager.getRequiredPermissions());
        }
        // The request answers asynchronously through the callback, so this path always returns
        // false.
        mPermissionManager.requestPermissions(mActivity, (result, s, m) -> {
            onAgreeAllPermissions(agreeCallBack, result, s, m);
        }, PermissionManager.getRequiredPermissions());
        return false;
    }

    private MediaItem beanUriShellMapToMediaItemWhenInitWhenFromNotepad(Uri uri,
                                                                        Bundle callExtras) {
        MediaItem mediaItem = new MediaItem();
        if (isPaperEraseMode()) {
            mediaItem.setPaper(true);
        }
        mediaItem.setOriginUri(uri);
        mediaItem.setCurrentUri(getCurrentUri(uri, callExtras));
        // Rotation -1 marks a rotation that has not been determined yet.
        mediaItem.setRotation(-1);
        mediaItem.setDateModifiedInSec(ExCommonUtil.getLastModifiedByUri(uri));
        return mediaItem;
    }

    private Bundle callGalleryProviderUpdate(int offset, int width, int height,
                                             int rotation, long dateModified) {
        LensLogger.Logger2.info(TAG, "callGalleryProviderUpdate() mGalleryPath = " + mGalleryPath
                + " offset = " + offset
                + " width = " + width
                + " height = " + height);
        Bundle extra = new Bundle();
        extra.putString("galleryPath", mGalleryPath);
        extra.putInt("offset", offset);
        extra.putInt("width", width);
        extra.putInt("height", height);
        extra.putInt("rotation", rotation);
        extra.putLong("dateModified", dateModified);
        // Returns the gallery provider's reply to the rectify update call.
        return mActivity.getContentResolver().call(GalleryMedia.GALLERY_URI,
                "update_rectify_image_data", null, extra);
    }

    private void cancelExtractionFragment(OperationType operationType) {
        if (mExtractionFragment != null) {
            if (resizeViewController != null) {
                // The layout listener is removed before the fragment, which is then removed
                // synchronously with commitNow.
                resizeViewController.removeLayoutListener();
            }
            try {
                mExtractionFragment.setBackOperation(operationType);
                mActivity.getSupportFragmentManager()
                        .beginTransaction()
                        .remove(mExtractionFragment)
                        .commitNow();
            } catch (Exception e) {
                LensLogger.Logger2.info(TAG, "cancelExtractionFragment:" + e);
            }
            // The reference is cleared even when the removal threw, so later calls see no
            // fragment.
            mExtractionFragment = null;
        }
        // The edit root is shown again even when no fragment was open.
        mPreviewViewHolder.previewEditRoot.setVisibility(View.VISIBLE);
    }

    private boolean cannotExportFilter(final MediaItem mediaItem) {
        if (mediaItem.isPaper()) {
            // A paper item can be exported only after it was edited and succeeded; either
            // condition missing blocks it.
            return !mediaItem.isPaperEdited() || !mediaItem.isPaperSuccess();
        } else {
            // A non-paper item is blocked unless it is neither a normal image nor remote; only
            // that case returns false.
            if (!DrStorage.isNormalImage(mActivity, mediaItem)
                    && !ExCommonUtil.isRemoteUri(mediaItem.getCurrentUri())) {
                return false;
            }
        }
        return true;
    }

    private void changeUndoRedoButtonState(MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }
        EraseBean eraseBean = mediaItem.getEraseBean();
        // A missing erase bean counts as empty history, so both buttons are disabled and dimmed to
        // the system disabled alpha.
        boolean isRedoEmpty = eraseBean == null || eraseBean.getRedoStack().empty();
        boolean isUndoEmpty = eraseBean == null || eraseBean.getUndoStack().empty();
        float defaultAlpha = UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha);
        float redoAlpha = isRedoEmpty ? defaultAlpha : 1.0f;
        float undoAlpha = isUndoEmpty ? defaultAlpha : 1.0f;
        mPreviewViewHolder.ivBottomUndo.setEnabled(!isUndoEmpty);
        mPreviewViewHolder.ivBottomUndo.setAlpha(undoAlpha);
        mPreviewViewHolder.ivBottomRedo.setEnabled(!isRedoEmpty);
        mPreviewViewHolder.ivBottomRedo.setAlpha(redoAlpha);
    }

    private void checkExportLoading(final MediaItem mediaItem) {
        // Only reacts while the export dialog is showing and the paper result has not succeeded.
        if (progressLoadingDialog.isShowing()) {
            if (!mediaItem.isPaperSuccess()) {
                HandlerThreadUtil.runOnMainThread(() -> {
                    onCheckExportLoading();
                });
            }
        }
    }

    private void checkPermissionFromGallery() {
        if (!mIsFromGallery) {
            return;
        }
        // Without a current photo the first page is checked; an empty model leaves nothing to
        // check.
        if (mModel.isEmpty()) {
            return;
        }
        if (mCurrentPhoto == null) {
            this.mCurrentPhoto = mModel.get(0);
        }
        Uri uri = DrStorage.getContentUri(this.mCurrentPhoto);
        if (uri == null) {
            return;
        }
        int checkUriPermission = mActivity.checkUriPermission(uri, android.os.Process.myPid(),
                android.os.Process.myUid(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        boolean isDeny = checkUriPermission == PackageManager.PERMISSION_DENIED;
        LensLogger.Logger2.info(TAG, "checkPermissionFromGallery isDeny " + isDeny);
        // Denied read/write access triggers a write request; the old-document handling runs only
        // once access is granted.
        if (isDeny) {
            List<Uri> list = new ArrayList<>();
            list.add(uri);
            DrStorage.createWriteRequest(mActivity, list);
        } else if (DrStorage.isOldDoc(mActivity, this.mCurrentPhoto)) {
            HandlerThreadUtil.runOnMainThread(() -> {
                onCheckPermissionFromGallery();
            });
        }
    }

    private void clearErasePath() {
        if (mModel != null && !mModel.isEmpty()) {
            for (MediaItem mediaItem : mModel) {
                EraseBean eraseBean = mediaItem.getEraseBean();
                if (eraseBean != null) {
                    // Dropping the erase bean discards the undo and redo history of every page.
                    mediaItem.setEraseBean(null);
                }
            }
        }
    }

    private void clearOcrResult() {
        // OCR results are cleared only for direct entry, keyed by the calling package.
        if (isDirectEnter) {
            TextExtractionResultHelper.getInstance().clearOcrResult(mCallingPackage);
        }
    }

    private void clearThumbnailAdapterListen() {
        if (thumbnailAdapter != null) {
            thumbnailAdapter.setListener(null);
        }
    }

    private void clickEventForAddButton() {
        if (isDataFromGallery) {
            LensLogger.Logger2.error(TAG, "add fail when from notepad but flag not uri");
            return;
        }
        DocScanReport.reportPageOperation(mActivity, mCurrentIndex, mAdapter
                .getCount(), OperationType.ADD);
        // For example, a limit of 20 with 20 pages gives 0 and shows the limit toast instead of
        // opening the scanner.
        int remainingScanCount = maxScanCount - mModel.size();
        if (remainingScanCount <= 0) {
            new ToastBuilder(mActivity)
                    .show(R.string.count_of_scan_exceed_limit);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("key_count_of_scanable", remainingScanCount);
        List<String> supportModeList = new ArrayList<>();
        if (isPaperEraseMode) {
            supportModeList.add("PaperEraseModePage");
        } else if (isFromIdCard) {
            supportModeList.add("CardScanModePage");
            bundle.putInt("cardType", mCardType);
        } else {
            supportModeList.add("DocScanModePage");
        }
        // The cast holds because the list was created as an ArrayList above.
        bundle.putStringArrayList("supportModeList", (ArrayList<String>) (supportModeList));
        bundle.putBoolean("is_add_new", true);
        bundle.putBoolean("key_is_direct_enter", false);
        //保留展示返回按钮
        bundle.putBoolean("intent_key_show_back", true);
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.DETECT");
        intent.setPackage("com.hihonor.lens");
        intent.putExtras(bundle);
        IntentChecker.checkIntent(mActivity, intent);
        // Request code 2022 identifies the add-page result in the activity's result handling.
        mActivity.startActivityForResult(intent, 2022);
    }

    private void clickItemSelect(int position) {
        // Out-of-range positions are ignored; the current photo is updated before the pager and
        // thumbnails move.
        if (position < 0 || position >= mModel.size()) {
            return;
        }
        LensLogger.Logger2.info(TAG, "clickItemSelect position is " + position);
        mCurrentPhoto = mModel.get(position);
        setCurrentItem(position);
        thumbnailAdapter.checked(position);
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(position);
    }

    private void conformPaperEraseImg() {
        DocScanReport.reportEraseOperation(mActivity, mPreviewViewHolder.ivEraseImg
                .getPathCount(), OperationType.CONFIRM);
        mPreviewViewHolder.ivEraseImg.endEdit();
        // endEdit runs first so the erase paths are final before the redo stacks are checked; with
        // nothing to apply, the view just returns to the main page.
        if (redoPathEmpty()) {
            LensLogger.Logger2.debug(TAG, "no rectify image, directly return");
            showMainView();
            deleteTempWarpFile();
            return;
        }
        SinglePhotoBrowseFacade mDisplay = null;
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            mDisplay = mAdapter.get(mCurrentIndex);
            if (mDisplay != null) {
                // The session is destroyed on this thread before the save work is posted to the
                // child handler.
                mDisplay.doDestroySession();
            }
        }
        showLoading(mActivity.getString(R.string.scan_result_saving), null, false);
        SinglePhotoBrowseFacade finalMDisplay = mDisplay;
        mChildHandler.post(() -> {
            onConformPaperEraseImg(finalMDisplay);
        });
    }

    private Point[] copyPoints(Point[] point) {
        // Each Point is newly created, so later edits to either array do not affect the other.
        Point[] points = new Point[point.length];
        for (int i = 0; i < point.length; i++) {
            points[i] = new Point(point[i].x, point[i].y);
        }
        return points;
    }

    private void deleteTempWarpFile(Handler childHandler) {
        LensLogger.Logger2.info(TAG, "deleteTempFile");
        childHandler.post(() -> {
            onDeleteTempWarpFile();
        });
    }

    private void detectDocItem(Context context, MediaItem mediaItem, int position) {
        Bitmap bitmap;
        if (DrStorage.isNormalImage(context, mediaItem)) {
            Bitmap originBitmap = ExCommonUtil
                    .getBitmapByUri(mActivity, mediaItem.getCurrentUri());
            if (originBitmap == null) {
                return;
            }
            LensLogger.Logger2.debug(TAG, "detectDocItem position " + position);
            updatePreViewWithFilterChanged(position, mediaItem, null);
            bitmap = DrStorage.scanMediaItem(context, mediaItem,
                    originBitmap, mCallingPackage, filterType);
        } else {
            // 远程uri需要复制为临时文件夹的路径
            boolean isNeed;
            isNeed = ExCommonUtil.isRemoteUri(mediaItem.getCurrentUri())
                    && (enterType == 3 || mediaItem.isAdd());
            if (isNeed) {
                Uri uri = DrStorage.createTempUri(mActivity, mCallingPackage);
                DrStorage.copyFile(mActivity, mediaItem.getCurrentUri(), uri);
                mediaItem.setCurrentUri(uri);
                mediaItem.setExpandInfo(null);
            }
            // Only the current page is rendered while the loading bar shows; other non-normal
            // items stop here, and a copied item still notifies the main thread.
            if (position == mCurrentIndex && isLoadingProgressBar()) {
                bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);
            } else {
                if (isNeed) {
                    HandlerThreadUtil.runOnMainThread(() -> {
                        onDetectDocItem();
                    });
                }
                return;
            }
        }
        updateOnDetectFinish(bitmap, mediaItem, position);
        // Import-edit is marked only after the detection result has been applied.
        mediaItem.setImportEdit(true);
    }

    private void detectPaperItem(Context context, MediaItem mediaItem, int position) {
        long start = System.currentTimeMillis();
        // The handling flag is set before any work so a second call for the same item returns here
        // instead of processing it twice.
        if (mediaItem.isPaperEdited() || mediaItem.isHandling()) {
            return;
        }
        mediaItem.setHandling(true);
        updatePreViewWithFilterChanged(position, mediaItem, null);
        float[] coordinatesArray = mediaItem.getExpandInfo(mActivity).getCoordarray();
        Bitmap currentBitmap;
        Bitmap originBitmap;
        if (DrStorage.isNormalImage(context, mediaItem)) {
            originBitmap = ExCommonUtil
                    .getBitmapByUri(mActivity, mediaItem.getCurrentUri());
            currentBitmap = DrStorage.scanAndWapBitmap(mActivity, originBitmap,
                    null, coordinatesArray, -1);
        } else {
            DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
            originBitmap = ImageUtils.readLocalImageFile(context, mediaItem.getOriginFileUri());
            currentBitmap = ImageUtils.readLocalImageFile(context, mediaItem.getWarpFileUri());
            // The temp warp file is deleted only after both bitmaps have been read from it.
            DrStorage.deleteTempWarpFile(mediaItem);
        }
        mediaItem.setImportEdit(true);
        File file = DrStorage.getPaperToCloudFile(context, currentBitmap);
        // The start time is taken before the early checks and passed on, so the background step
        // can measure from the first call.
        ThreadPoolExecutorUtil.getInstance().executorCacheService().execute(() -> {
            onDetectPaperItem(currentBitmap, context, start, mediaItem, file, originBitmap,
                    coordinatesArray, position);
        });
    }

    private void doEffect() {
        // Status 2 marks the filter view, which also disables thumbnail dragging.
        mShowViewStatus = 2;
        if (DrStorage.isNormalImage(mActivity, mCurrentPhoto)) {
            LensLogger.Logger2.debug(TAG, "doEffect is normal image");
            mPreviewViewHolder.rlFilter.setVisibility(View.INVISIBLE);
            setBottomCenterButtonStatus(true);
            // 图片滤镜切换逻辑
            mCurrentClickRunnable = mChangeFilterRecycleDataRunnable;
            // Removing before posting keeps at most one pending filter-change task when the button
            // is tapped repeatedly.
            mChildHandler.removeCallbacks(mChangeFilterRecycleDataRunnable);
            mChildHandler.post(mChangeFilterRecycleDataRunnable);
        } else {
            mCurrentWapBitmap = null;
            updateFilterView(mCurrentPhoto, mCurrentIndex);
        }
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
            mSelectedFacade.putExtraInfo(false);
        }
        mAdapter.setIsNeedMagicText(false);
    }

    private void doRectify(int id) {
        clickRectifyId = id;
        // Point edits from an earlier rectify session are dropped so only this session's changes
        // are kept.
        mPointChangesMap.clear();
        setBottomCenterButtonStatus(false);
        if (mSelectedFacade != null) {
            mSelectedFacade.clearMask();
        }
        // The thumbnail listener is cleared so thumbnail clicks do not switch pages during
        // rectify.
        clearThumbnailAdapterListen();
        handleRectify();
    }

    private void doRephotograph() {
        if (mCurrentPhoto == null) {
            LensLogger.Logger2.error(TAG, "doRephotograph mCurrentPhoto is null");
            return;
        }
        Uri uri;
        // Gallery data is retaken against its origin URI; other data uses the current URI, with
        // remote ones replaced by a new temp URI.
        if (!isDataFromGallery) {
            uri = mCurrentPhoto.getCurrentUri();
            boolean remoteUri = ExCommonUtil.isRemoteUri(uri);
            if (remoteUri) {
                uri = DrStorage.createTempUri(mActivity, mCallingPackage);
            }
        } else {
            uri = mCurrentPhoto.getOriginUri();
        }
        LensLogger.Logger2.info(TAG, "doRephotograph : uri = " + uri);
        if (uri == null) {
            LensLogger.Logger2.error(TAG, "exception with uri is null");
            return;
        }
        List<String> supportModeList = new ArrayList<>();
        if (isPaperEraseMode) {
            supportModeList.add("PaperEraseModePage");
        } else if (isFromIdCard) {
            supportModeList.add("CardScanModePage");
        } else {
            supportModeList.add("DocScanModePage");
        }
        Intent intent = new Intent();
        intent.setAction("com.hihonor.docscan.action.DETECT");
        intent.setPackage("com.hihonor.lens");
        intent.putExtra("isRetake", true);
        intent.putExtra("retake_uri", uri.toString());
        intent.putExtra("key_is_direct_enter", false);
        intent.putExtra("key_retake_code", RETAKE_CODE);
        intent.putStringArrayListExtra("supportModeList", (ArrayList<String>) supportModeList);
        boolean isCameraStyleChannel = ChannelType
                .isCameraStyleChannel(ChannelType.getChannel(mActivity));
        // The back button is hidden only on camera-style channels.
        intent.putExtra("intent_key_show_back", !isCameraStyleChannel);
        if (isFromIdCard) {
            intent.putExtra("key_card_type", mCardType);
            // The card type is sent under both keys used by the scanner page.
            intent.putExtra("cardType", mCardType);
            intent.putExtra("choosePicture", getCardIndex());
        }
        IntentChecker.checkIntent(mActivity, intent);
        mActivityResultLauncher.launch(intent);
    }

    private void doTextExtraction() {
        KeyguardUtils.executeAfterUnlock(mActivity,() -> {
            onDoTextExtraction();
        });
    }

    /**
     * Dragging thumbnails is allowed only on the main view (status 0) and when enter type is -1.
     */
    private boolean enableThumbDrag() {
        return mShowViewStatus == 0 && enterType == -1;
    }

    private boolean erasePathEmpty() {
        // An absent or empty model counts as having no erase paths.
        if (mModel == null || mModel.isEmpty()) {
            return true;
        }
        for (MediaItem mediaItem : mModel) {
            EraseBean eraseBean = mediaItem.getEraseBean();
            // Any item with undo or redo history counts as a non-empty erase path.
            if (eraseBean != null
                    && (!eraseBean.getUndoStack().empty() || !eraseBean.getRedoStack().empty())) {
                return false;
            }
        }
        return true;
    }

    private void exitRectifyOperatePage() {
        showMainView();
        deleteTempWarpFile();
    }
}

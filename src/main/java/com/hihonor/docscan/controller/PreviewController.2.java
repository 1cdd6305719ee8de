package com.hihonor.docscan.controller;
import config.ConfigHolder;

import channel.CallingPackageUtil;

import controllers.ControllerRegistry;

import app.lens.tracking.DocScanReport;

import logger.LogTagBuilder;
import logger.Logger2;

import erase.EraseBean;
import erase.EraseStep;

import SYLELIA.DeviceUtil2;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import com.hihonor.docscan.Detector;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.ExpandInfo;
import com.hihonor.docscan.bean.FilterBean;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.databinding.ActivityPreviewBinding;
import com.hihonor.docscan.databinding.ActivityPreviewLandBinding;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.PdfExportHelper;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.common.view.PaperEraseView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class PreviewController
        implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_",
            PreviewController.class.getSimpleName());
    private final long RETAKE_CODE;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener =
            this::onGlobalLayoutChanged;

    private PreviewActivity mActivity;
    protected int mCurrentIndex = 0;
    private List<MediaItem> mModel = new ArrayList<>();
    private PreviewViewHolder mPreviewViewHolder;
    private HandlerThread mPreviewThread;
    private ResizeViewController resizeViewController;

    private int[] mFilterTypes;
    protected PhotoBrowsePaperAdapter mAdapter;
    private Handler mChildHandler;
    private Map<Integer, MediaItem> mFilterChangeData = new HashMap<>();
    private MediaItem mCurrentPhoto;
    private Bitmap mCurrentWapBitmap;
    private FilterAdapter mFilterAdapter;
    private Map<Integer, List<FilterBean>> mFilterBeansMap = new HashMap<>();
    private int mShowViewStatus = 0;
    private ConfigHolder mUiInfo;
    private int mOrientation;
    private int mLayoutMode = 1;
    private boolean mIsFilterAll = false;
    private boolean mIsFinishedToDoFilter = true;
    private boolean isDataFromGallery;
    private HandlerThread mDocScanThread;
    private Handler mDocScanHandler;
    private int mScanMode;
    private int filterType;

    private final PaperEraseView.OnPathUpdateListener mOnDrawListener =
            new PaperEraseView.OnPathUpdateListener() {
        @Override
        public void onUpdatePath(Stack<EraseStep> undoStack,
                Stack<EraseStep> redoStack) {
            // The undo and redo stacks are kept on the photo itself, so erase history stays with
            // that page when the user switches pages.
            mCurrentPhoto.setEraseBean(new EraseBean(undoStack, redoStack));
            changeUndoRedoButtonState(mCurrentPhoto);
        }
    };

    private NotchScreenManager.LandScapeChangeListener mLandScapeChangeListener =
            new NotchScreenManager.LandScapeChangeListener() {
                @Override
                public void onLandScapeChange(int angle) {
                    // Only on non-foldable devices, and only for angle 3, is the right side padded
                    // by the head height; every other case clears the padding.
                    if (!DeviceUtil2.isFoldScreen() && angle == 3) {
                        int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                        mPreviewViewHolder.rootView.setPadding(0, 0, (headHeight), 0);
                    } else {
                        mPreviewViewHolder.rootView.setPadding(0, 0, 0, 0);
                    }
                }
            };

    private boolean isDirectEnter;

    private String mCallingPackage;
    private int mCardType = 1;

    private PdfExportHelper pdfExportHelper = new PdfExportHelper();

    public PreviewController(PreviewActivity activity, Bundle savedInstanceState) {
        mActivity = activity;
        // The start time of this controller is used as its retake code, so each instance has its
        // own.
        RETAKE_CODE = System.currentTimeMillis();
        mCallingPackage = CallingPackageUtil.getOuterCallingPkgFromIntent(mActivity.getIntent());
        isDirectEnter = mActivity.isDirectEnter();
        // Old OCR results are cleared before any page is loaded.
        clearOcrResult();
        mOrientation = activity.getResources().getConfiguration().orientation;
        mUiInfo = new ConfigHolder(mActivity);

        // Layout mode 1 uses the ActivityPreviewBinding layout, and only that layout calls
        // resetViewPosition. Any other mode uses the land layout.
        mLayoutMode = getUseLayoutMode(mOrientation, mUiInfo);
        if (mLayoutMode == 1) {
            ActivityPreviewBinding binding = ActivityPreviewBinding.inflate(activity.getLayoutInflater());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            mActivity.setContentView(binding.getRoot());
            resetViewPosition();
        } else {
            ActivityPreviewLandBinding binding = ActivityPreviewLandBinding.inflate(activity.getLayoutInflater());
            Display display = mActivity.getDisplay();
            if (display != null) {
                int displayRotation = display.getRotation();
                // At 270 degrees the root view is padded on the right by the head height. At 90
                // degrees the photo area is padded on the left instead.
                if (displayRotation == Surface.ROTATION_270) {
                    int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                    binding.getRoot().setPadding(0, 0, headHeight, 0);
                } else if (displayRotation == Surface.ROTATION_90) {
                    int headHeight = UIUtils.getHeadAttachHeight(mActivity);
                    binding.photoBrowseRootLayout.setPadding(headHeight, 0, 0, 0);
                }
            }
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            mActivity.setContentView(binding.getRoot());
        }
        adjustLayoutEdgeToEdge(mActivity.findViewById(android.R.id.content));
        // These init steps run after setContentView because they rely on the view holder built
        // above.
        initFilters();
        initTVApplyAllWidth();
        // Both worker threads are started before init(), so their handlers exist before any
        // runnable is posted.
        mPreviewThread = new HandlerThread(TAG);
        mPreviewThread.start();
        mChildHandler = new Handler(mPreviewThread.getLooper());
        mDocScanThread = new HandlerThread("PreviewDocScan");
        mDocScanThread.start();
        mDocScanHandler = new Handler(mDocScanThread.getLooper());
        resizeViewController = new ResizeViewController(mActivity);
        initLauncher();

        ControllerRegistry.getInstance().register(this);
        initMagicTextEngine(mActivity);
        init(savedInstanceState);
        initExtractFragment();
        NotchScreenManager.getInstance().addListener(mLandScapeChangeListener);
    }

    private final Runnable filterAllRunnable = new Runnable() {
        @Override
        public void run() {
            // Every page gets the new filter, so per-page filter thumbnails and single-page change
            // records are stale and are dropped.
            mFilterChangeData.clear();
            mFilterBeansMap.clear();
            int selectedPosition = mFilterAdapter.getSelectedPosition();
            int filterType = mFilterTypes[selectedPosition];
            DocScanReport.reportSwitchFilter(mActivity, mModel.size(),
                    Arrays.asList(filterType));
            for (int i = 0; i < mModel.size(); i++) {
                MediaItem mediaItem = mModel.get(i);
                // Pages already on the chosen filter are left untouched. A page with no original
                // warp bitmap is skipped and keeps its old filter.
                if (mediaItem.getFilterType(mActivity) != filterType) {
                    Bitmap originBitmap = DrStorage.getOriginWarpBitmap(mActivity, mediaItem,
                            mCallingPackage);
                    if (originBitmap == null) {
                        continue;
                    }
                    Bitmap bitmap = Detector.getInstance()
                            .docFilter(mActivity, originBitmap, filterType);
                    ExpandInfo expandInfo = mediaItem.getExpandInfo(mActivity);
                    mediaItem.setFilterType(filterType);
                    expandInfo.setFilterType(filterType);
                    DrStorage.deleteTempFilePath(mediaItem);
                    DrStorage.saveNewRectifyFile(mActivity, bitmap, originBitmap, mediaItem,
                            mCallingPackage, isDataFromGallery);
                    updateGalleryDatabase(mediaItem);

                    // The loop variable changes on each pass, so it is copied into a local before
                    // the lambda uses it.
                    int index = i;
                    HandlerThreadUtil.runOnMainThread(() -> {
                        updateView(index, mediaItem, bitmap);
                    });
                }
            }
            // mIsFilterAll is cleared only here. Until this main-thread step runs, single-filter
            // clicks are ignored.
            HandlerThreadUtil.runOnMainThread(() -> {
                thumbnailAdapter.notifyItemRangeChanged(0, mModel.size());
                showMainView();
                mIsFilterAll = false;
            });
        }
    };

    private final Runnable filterAdapterItemClickRunnable = new Runnable() {
        @Override
        public void run() {
            // 加滤镜期间，不响应新的滤镜点击
            if (mIsFilterAll) {
                return;
            }
            // This blocks a second click while a single-page filter is still being computed; the
            // flag is set back to true only when the whole step ends.
            if (!mIsFinishedToDoFilter) {
                return;
            }
            int selectedPosition = mFilterAdapter.getSelectedPosition();
            mPreviewViewHolder.rlFilter.smoothScrollToPosition(selectedPosition);
            List<FilterBean> filterBeanList = mFilterBeansMap.get(mCurrentIndex);
            if (filterBeanList != null && filterBeanList.size() > selectedPosition) {
                FilterBean filterBean = filterBeanList.get(selectedPosition);
                int filterType = mFilterTypes[selectedPosition];
                // Picking the filter the page already has is a no-op, and the pager stays
                // scrollable.
                if (mCurrentPhoto.getExpandInfo(mActivity).getFilterType() == filterType) {
                    Logger2.debug(TAG, "mCurrentPhoto.FilterType() == select filterType");
                    return;
                }
                // Page swipes are disabled while mCurrentPhoto and mCurrentIndex are being used,
                // so both keep referring to the same page.
                setPagerScrollable(false);
                mFilterChangeData.put(mCurrentIndex, mCurrentPhoto);

                ExpandInfo expandInfo = mCurrentPhoto.getExpandInfo(mActivity);
                expandInfo.setFilterType(filterType);
                Bitmap bitmap = filterBean.getFilterImg();
                // The filtered preview is built once per filter and page, then cached in the
                // FilterBean. The view is updated with null first, before the work, and again with
                // the result.
                if (bitmap == null) {
                    updateFilterViewOnClick(mCurrentPhoto, mCurrentIndex, null, selectedPosition);
                    mIsFinishedToDoFilter = false;
                    // The original warp bitmap is loaded at most once and reused for later filter
                    // picks on this page.
                    if (mCurrentWapBitmap == null) {
                        mCurrentWapBitmap = DrStorage.getOriginWarpBitmap(mActivity, mCurrentPhoto,
                                mCallingPackage);
                    }
                    if (mCurrentWapBitmap != null) {
                        bitmap = Detector.getInstance()
                                .docFilter(mActivity, mCurrentWapBitmap, filterType);
                        filterBean.setFilterImg(bitmap);
                    }
                }
                updateFilterViewOnClick(mCurrentPhoto, mCurrentIndex, bitmap, selectedPosition);
                // 获取之前的OCR文件名前缀
                String oldOcrFilePrefix = TextExtractionResultHelper.getFileNameFromItem(mCurrentPhoto);
                // 重新保存滤镜文件
                DrStorage.saveTempEffectFile(mActivity, bitmap, mCurrentWapBitmap, expandInfo,
                        mCurrentPhoto, mCallingPackage);
                // 获取修改后的OCR文件名前缀
                String newOcrFilePrefix = TextExtractionResultHelper.getFileNameFromItem(mCurrentPhoto);
                // 文件名前缀不相同，则移除oldOcrFilePrefix的OCR
                if (!oldOcrFilePrefix.equals(newOcrFilePrefix)) {
                    TextExtractionResultHelper.getInstance()
                            .removeOcrResult(mCallingPackage, oldOcrFilePrefix);
                }
                setPagerScrollable(true);
                mIsFinishedToDoFilter = true;

            } else {
                Logger2.info(TAG, "filterBeanList is null or IndexOutOfBoundsException ");
            }
        }
    };

    private ThumbnailAdapter thumbnailAdapter;

    private boolean isScroll = true;

    private ThumbnailAdapter.OnItemClickListener mThumbnailItemlistener =
            new ThumbnailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // isScroll is cleared before the position changes, so this jump can be told
                    // apart from a swipe.
                    isScroll = false;
                    setThumbnailPosition(position);
                    setCurrentItem(position);
                }
            };

    private final PreviewClickRunnable mChangeFilterRecycleDataRunnable =
            new PreviewClickRunnable(R.id.action_effect) {
                @Override
                public void runClick() {
                    Logger2.debug(TAG, "mChangeFilterRecycleDataRunnable");
                    // The index and item are captured before the background work. The preview for
                    // that page is always refreshed, but the filter bar and bottom buttons change
                    // only if the user is still on the same page.
                    final int currentIndex = mCurrentIndex;
                    final MediaItem item = mCurrentPhoto;
                    if (item == null) {
                        Logger2.warn(TAG, "mCurrentPhoto ==null");
                        return;
                    }
                    // Only normal images are rescanned. For anything else resultBitmap stays null
                    // and the preview is not replaced.
                    Bitmap resultBitmap = DrStorage.isNormalImage(mActivity, item) ?
                            DrStorage.scanMediaItem(
                            mActivity, item, null, mCallingPackage, filterType) :
                            null;
                    HandlerThreadUtil.runOnMainThread(() -> {
                        if (resultBitmap != null) {
                            updatePreViewWithFilterChanged(currentIndex, item, resultBitmap);
                        }
                        if (currentIndex == mCurrentIndex) {
                            updateFilterView(item, currentIndex);
                            setBottomViewEnabled(item);
                        }
                    });
                }
            };

    private final PreviewClickRunnable mPrepareOriginImageRunnable =
            new PreviewClickRunnable(R.id.action_rectify) {
                @Override
                public void runClick() {
                    if (mModel.isEmpty()) {
                        return;
                    }
                    final int currentIndex = mCurrentIndex;
                    final MediaItem item = mModel.get(mCurrentIndex);
                    // docScanItem can take a while, so if the page changed meanwhile the rectify
                    // view is not opened for a page the user has left.
                    if (DrStorage.isNormalImage(mActivity, item)) {
                        docScanItem(mActivity, mCurrentIndex);
                    }
                    if (currentIndex != mCurrentIndex) {
                        return;
                    }
                    float[] points = item.getExpandInfo(mActivity).getCoordarray();
                    // Corner points are detected only when none are stored. If detection fails
                    // (res[0] < 0), gives an error result, or still gives no points, the corners
                    // fall back to default points from the bitmap's width and height.
                    if (isEmptyPoints(points)) {
                        Bitmap originBitmap = DrStorage.getOriginBitmap(mActivity, item,
                                mCallingPackage);
                        if (originBitmap == null) {
                            Logger2.warn(TAG, "originBitmap == null");
                            removeCurrentItem();
                            return;
                        }
                        int[] res = new int[1];
                        Detector.getInstance()
                                .docScan(mActivity, originBitmap, 0, -1, points, res);
                        if (isErrorDetections(points) || res[0] < 0 || isEmptyPoints(points)) {
                            points = Utils.makeDefaultPoints(originBitmap.getWidth(),
                                    originBitmap.getHeight());
                        }
                    }
                    // The view gets its own copy of the points, so edits in it do not write
                    // straight into the stored array.
                    updateRecifyView(item, points.clone(), false);
                }
            };

    private PreviewClickRunnable mRotateImageRunnable =
            new PreviewClickRunnable(R.id.action_rotate) {
                @Override
                public void runClick() {
                    if (mModel.isEmpty()) {
                        return;
                    }
                    final int currentIndex = mCurrentIndex;
                    final MediaItem mediaItem = mModel.get(currentIndex);

                    Logger2.debug(TAG, "handleRotate = " + mediaItem.getCurrentUri());
                    DrStorage.prepare(mActivity, mediaItem, mCallingPackage);

                    Logger2.debug(TAG,
                            "handleRotate : mediaItem.rectifyOffset = " + mediaItem.getRectifyOffset());
                    // A rectify offset of 0 after prepare means the page cannot be used, and it is
                    // removed.
                    if (mediaItem.getRectifyOffset() == 0) {
                        removeCurrentItem();
                        return;
                    }
                    // The item is flagged as busy, and the bottom buttons stay disabled, until the
                    // rotated bitmap is ready.
                    mediaItem.setHandling(true);
                    HandlerThreadUtil.runOnMainThread(() -> {
                        updatePreViewWithFilterChanged(currentIndex, mediaItem, null);
                        setBottomViewEnabled(false);
                    });

                    Logger2.debug(TAG, "handleRotate : mediaItem.isEdit = " + mediaItem.isEdited());
                    // An unedited page gets a new temp file, so the warp output is copied there
                    // instead of over its current file. An edited page already has its own file,
                    // which is overwritten.
                    if (!mediaItem.isEdited()) {
                        File tempFile = DrStorage.creatTempFile(mActivity, mCallingPackage);
                        DrStorage.copyFile(mActivity, mediaItem.getWarpFileUri(),
                                Uri.fromFile(tempFile));
                        mediaItem.setCurrentUri(Uri.fromFile(tempFile));
                    } else {
                        DrStorage.copyFile(mActivity, mediaItem.getWarpFileUri(),
                                mediaItem.getCurrentUri());
                    }
                    // The warp file is deleted after its content is copied, so the rotation is
                    // applied to the copy.
                    ExCommonUtil.deleteFile(mediaItem.getWarpFileUri());
                    Logger2.debug(TAG, "handleRotate = " + mediaItem.getCurrentUri());
                    int rotationBefore = mediaItem.getRotation(mActivity);
                    // Each rotate click turns the page by -90 degrees.
                    mediaItem.rotate(mActivity, -90);
                    DocScanReport.reportRotateDocPreview(mActivity, mCurrentIndex, mAdapter.getCount(),
                            rotationBefore, mediaItem.getRotation(mActivity));
                    DrStorage.updateMediaItemFile(mActivity, mediaItem, mCallingPackage,
                            isDataFromGallery);
                    mediaItem.setDateModifiedInSec(System.currentTimeMillis());
                    DrStorage.resetFilePathAfterSaveNewFile(mediaItem);
                    // The stored OCR result belongs to the old orientation, so it is discarded.
                    removeOcrResult(getModels().get(currentIndex));

                    Bitmap currentBitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);
                    mediaItem.setHandling(false);

                    HandlerThreadUtil.runOnMainThread(() -> {
                        updatePreViewWithFilterChanged(currentIndex, mediaItem, currentBitmap);
                        updateThumbnailView(currentIndex);
                        setBottomViewEnabled(true);

                        // Text recognition on the page view is restarted so it matches the rotated
                        // image.
                        if (mAdapter != null) {
                            SinglePhotoBrowseFacade mPaperFacade = mAdapter.get(currentIndex);
                            if (mPaperFacade != null) {
                                mPaperFacade.restartMagicText(mediaItem);
                            }
                        }
                    });
                }
            };

    private Runnable docScanRunnable = new Runnable() {
        @Override
        public void run() {
            int mCurIndex = mCurrentIndex;
            int mCurScanMode = mScanMode;
            int mCurModelCount = mModel.size();
            Logger2.info(TAG, "docScanRunnable start currentIndex " + mCurIndex + " scanMode "
                    + mCurScanMode);
            int count = getRectifyScanCount(mCurScanMode, mCurIndex);
            // 以当前页为中心向两侧交替扫描：0, 1, -1, 2, -2 ...
            int itemIndex = 0;
            // Starting at offset 0, each pass scans page mCurIndex + itemIndex and then moves the
            // offset, so the order is 0, -1, 1, -2, 2 and so on. With count 3 the pages scanned
            // are 0, -1, 1, -2, 2, and the loop stops at -3. The loop also ends as soon as another
            // view is shown (mShowViewStatus != 0), the activity is closing, or the thumbnails are
            // being dragged.
            while (Math.abs(itemIndex) < count && mShowViewStatus == 0
                    && !mActivity.isDestroyed() && !mActivity.isFinishing() && !isThumbDragging()) {
                docScanItem(mActivity, mCurIndex + itemIndex);
                // If the user changed page or the list grew or shrank during the scan, the offset
                // goes back to 0 so scanning restarts around the new current page.
                if (mCurIndex != mCurrentIndex || mCurModelCount != mModel.size()) {
                    Logger2.warn(TAG, "docScanRunnable currentIndex change "
                            + mCurIndex + " to " + mCurrentIndex);
                    itemIndex = 0;
                    mCurModelCount = mModel.size();
                    mCurIndex = mCurrentIndex;
                } else {
                    // Only a non-negative offset grows before the sign flips. This is how the
                    // offset alternates between sides: 1 becomes -1, then -1 becomes 1, then 1
                    // becomes 2 and flips to -2.
                    if (itemIndex >= 0) {
                        itemIndex++;
                    }
                    itemIndex = -itemIndex;
                }
                // A scan mode change only recomputes the limit; the offset keeps going from where
                // it was.
                if (mCurScanMode != mScanMode) {
                    Logger2.warn(TAG, "docScanRunnable scanMode change "
                            + mCurScanMode + " to " + mScanMode);
                    mCurScanMode = mScanMode;
                    count = getRectifyScanCount(mCurScanMode, mCurIndex);
                }
            }
            Logger2.info(TAG, "docScanRunnable end currentIndex " + mCurIndex + " scanMode "
                    + mCurScanMode + " - " + mModel.size());
        }
    };
}

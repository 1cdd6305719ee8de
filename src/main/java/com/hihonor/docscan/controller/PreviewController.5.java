package com.hihonor.docscan.controller;
import permission.PermissionManager;

import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;
import SYLELIA.ListUtils;

import app.lens.tracking.DocScanReport;

import logging.LensLogger;
import logging.LogTagBuilder;

import executor.BackgroundExecutor;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.Toolbar;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.PreviewBottomIconData;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.magictext.MagicTextEnableFunction;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.MediaItemUtils;
import com.hihonor.docscan.utils.PhotoViewLoader;
import com.hihonor.docscan.view.ItemDragCallBack;
import com.hihonor.docscan.view.PreviewThumbDecoration;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

// PreviewView的控制层
public class PreviewController implements View.OnClickListener,
    TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");

    private static final int PAGE_MARGIN = AppUtil.dpToPixel(6);

    private boolean isShowAddImage;

    // 最大可选的照片数
    private int maxScanCount;

    private int mSourceType;

    // 底部按钮的弹框
    private HnBubblePop hnBubblePop;

    protected int mCurrentIndex = 0;

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private PreviewViewHolder mPreviewViewHolder;

    private List<MediaItem> mModel = new ArrayList<MediaItem>();

    private PhotoBrowsePageChangeListener mPhotoBrowsePageChangeListener;

    // 记录点击事件的runnable
    private PreviewClickRunnable mCurrentClickRunnable;

    // 调用方包名
    private String mCallingPackage;

    private PreviewActivity mActivity;

    // 底部按钮数据
    private List<PreviewBottomIconData> mIconDatas = new ArrayList<PreviewBottomIconData>();

    // 当前显示的元素
    private MediaItem mCurrentPhoto;

    // 视图是否已初始化
    private boolean mIsViewInited = false;

    // 滤镜变化集合
    private Map<Integer, MediaItem> mFilterChangeData = new HashMap<>();

    // 当前显示界面的状态
    private int mShowViewStatus = 0;

    // 当前预览界面展示的样式 1竖屏
    private int mLayoutMode = 1;

    // 是否来自证件照页面
    private boolean isFromIdCard = false;

    protected HwViewPager mViewPager;

    protected PhotoBrowsePaperAdapter mAdapter;

    private PermissionManager mPermissionManager;

    // 底部滑动缩略图
    private ThumbnailAdapter thumbnailAdapter;

    // 是否显示提示
    private boolean isShowTip = false;

    private boolean isFromOffice = false;

    private boolean isSimplePreview = false;

    private boolean isPaperEraseMode = false;

    private PreviewThumbDecoration thumbDecoration = new PreviewThumbDecoration();

    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    private ItemDragCallBack itemDragCallBack;
    private ImagictextComp mMagicTextEngine;
    private ThumbnailAdapter.OnItemClickListener mThumbnailItemlistener;

    private Handler mChildHandler;

    /**
     * 底部按钮数据初始化
     */
    private void initFootViewData() {
        // The list is filled only while empty, so repeated calls keep the first set of buttons.
        // Simple preview shows just retake and delete.
        if (mIconDatas.size() == 0) {
            if (isSimplePreview) {
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rephotograph, R.drawable.ic_refresh, R.string.retake_picture));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_delete, R.drawable.ic_public_delete, R.string.delete));
            } else {
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rephotograph, R.drawable.ic_refresh, R.string.retake_picture));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rotate, R.drawable.ic_rotate, R.string.action_rotate));
                mIconDatas.add(new PreviewBottomIconData(R.id.action_rectify, R.drawable.ic_document, R.string.action_document_correction));
                // Erase mode shows the eraser in place of the filter button, so exactly one of the
                // two is added.
                if (isPaperEraseMode()) {
                    mIconDatas.add(new PreviewBottomIconData(R.id.action_erase, R.drawable.icsvg_public_eraser, R.string.action_document_erase));
                }
                if (!isPaperEraseMode()) {
                    mIconDatas.add(new PreviewBottomIconData(R.id.action_effect, R.drawable.ic_camera_modes_filter,
                        R.string.action_effect)); // 擦除模式不显示滤镜模块
                }
                if (!isPaperEraseMode() && !isFromIdCard) {
                    // Text extraction needs OCR support and is hidden in erase mode and for
                    // ID-card scans. Office callers lose it only when the source type is 1003.
                    if (AppUtil.isSupportOcr(mActivity.getApplicationContext()) && (!isFromOffice || mSourceType != 1003)) {
                        mIconDatas.add(new PreviewBottomIconData(R.id.action_text_extraction, R.drawable.ic_text_extraction,
                            R.string.text_extraction));
                    }
                }
            }
        }
    }

    private void initLauncher() {
        mPermissionManager = new PermissionManager(mActivity);
        // AndroidX requires this registration before the activity reaches STARTED; a later call
        // throws IllegalStateException.
        mActivityResultLauncher = mActivity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onLauncherResult(result));
    }

    private void initListener() {
        ((Toolbar) (mPreviewViewHolder.toolbar)).setNavigationOnClickListener(view -> onNavigationClick(view));
        mPreviewViewHolder.headExport.setOnClickListener(view -> onHeadExportClick(view));
        mPreviewViewHolder.headSave.setOnClickListener(view -> onHeadSaveClick(view));
        mPreviewViewHolder.ivRectifyImg.setPointsChangeCallBack(points -> onRectifyImgChange(points));
        mPreviewViewHolder.tvFilterApplyAll.setOnClickListener(view -> onFilterApplyAllClick(view));
        mPreviewViewHolder.ivBottomUndo.setOnClickListener(view -> onBottomUndoClick(view));
        mPreviewViewHolder.ivBottomRedo.setOnClickListener(view -> onBottomRedoClick(view));
        mPreviewViewHolder.ivBottomConfirm.setOnClickListener(view -> onBottomConfirmClick(view));
        mPreviewViewHolder.ivBottomClose.setOnClickListener(view -> onBottomCloseClick(view));
        mPreviewViewHolder.headDelete.setOnClickListener(view -> onHeadDeleteClick(view));
        mPreviewViewHolder.paperRefreshLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks do nothing outside erase mode. In erase mode the page is marked unedited,
                // the refresh button is swapped for the loading indicator, and the page is scanned
                // again.
                if (isPaperEraseMode()) {
                    if (mCurrentPhoto == null) {
                        return;
                    }
                    mCurrentPhoto.setPaperEdited(false);
                    mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
                    mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
                    // The runnable reads mCurrentIndex when it runs, not at click time, so a page
                    // change in between scans the new page.
                    mChildHandler.post(() -> docScanItem(mActivity, mCurrentIndex));
                }
            }
        });
        mPreviewViewHolder.ivAddImage.setOnClickListener(v -> onAddImageClick(v));
    }

    private void initMagicTextEngine(Activity activity) {
        if (MagicTextEnableFunction.enableMagicText(activity)) {
            BackgroundExecutor.getInstance().execute(() -> loadMagicTextEngine());
        }
    }

    private void initTVApplyAllWidth() {
        if (mPreviewViewHolder == null || mPreviewViewHolder.tvFilterApplyAll == null) {
            return;
        }
        // Phones keep WRAP_CONTENT. Foldables and tablets take the column system's suggested width
        // for column type 1.
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (DeviceUtil2.isFoldScreen() || DeviceUtil2.isTablet()) {
            HwColumnSystem hwColumnSystem = new HwColumnSystem(mActivity);
            hwColumnSystem.setColumnType(1);
            width = hwColumnSystem.getSuggestWidth();
        }
        ViewGroup.LayoutParams layoutParam = mPreviewViewHolder.tvFilterApplyAll.getLayoutParams();
        // The width is applied only under a RelativeLayout parent; any other parent keeps its
        // current width.
        if (layoutParam instanceof RelativeLayout.LayoutParams) {
            layoutParam.width = width;
            mPreviewViewHolder.tvFilterApplyAll.requestLayout();
        }
    }

    private void initTextView(VerticalTextView hVerticalTextView, View v, int stringId) {
        hVerticalTextView.setText(stringId);
        hVerticalTextView.setVertical(false);
        if (stringId == R.string.paper_erase_tips) {
            // The erase tip is anchored in the view's own coordinates, at the horizontal centre
            // and two thirds down. For a 300x90 view that is (150, 60).
            hnBubblePop.setAnchorLocation(v.getWidth() / 2, v.getHeight() * 2 / 3);
            hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
        } else {
            Rect rect = new Rect();
            v.getGlobalVisibleRect(rect);
            // Other tips use the on-screen rect. Portrait (mode 1) points down at the top centre;
            // otherwise the bubble points right at the middle of the left edge.
            if (mLayoutMode == 1) {
                hnBubblePop.setAnchorLocation((rect.left + rect.right) / 2, rect.top);
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.BOTTOM);
            } else {
                hnBubblePop.setAnchorLocation(rect.left, (rect.top + rect.bottom) / 2);
                hnBubblePop.setArrowDirection(HnBubbleStyle.ArrowDirection.RIGHT);
            }
        }
    }

    private void initThumbView() {
        // Landscape stacks the thumbnails vertically to match the side strip.
        if (isUseLandLayout()) {
            mPreviewViewHolder.thumbRecycleview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        } else {
            mPreviewViewHolder.thumbRecycleview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        }
        mPreviewViewHolder.thumbRecycleview.setAdapter(thumbnailAdapter);
        // The add-image slot appears only in the main view state (0) and when adding is allowed.
        thumbDecoration.setShowAddImage(mShowViewStatus == 0 && isShowAddImage);
        // Removing before adding keeps repeated calls from stacking the same decoration.
        mPreviewViewHolder.thumbRecycleview.removeItemDecoration(thumbDecoration);
        mPreviewViewHolder.thumbRecycleview.addItemDecoration(thumbDecoration);
        itemDragCallBack = new ItemDragCallBack(mPreviewViewHolder.rootView) {
            @Override
            public boolean enableDrag() {
                return PreviewController.this.enableThumbDrag();
            }

            @Override
            public void onDragEnd(int fromPosition, int toPosition) {
                onThumbDragEnd(fromPosition, toPosition);
            }

            @Override
            public boolean onSwapItem(int fromPosition, int toPosition) {
                // This moves one item rather than swapping two. Moving from 0 to 2 turns [A, B, C]
                // into [B, C, A]. Out-of-range or empty cases return false and leave the list
                // unchanged.
                if (ListUtils.isEmpty(mModel)) {
                    return false;
                }
                if (fromPosition < 0 || fromPosition >= mModel.size() || toPosition < 0
                    || toPosition >= mModel.size()) {
                    return false;
                }
                MediaItem item = mModel.remove(fromPosition);
                mModel.add(toPosition, item);
                return true;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragCallBack);
        itemTouchHelper.attachToRecyclerView(mPreviewViewHolder.thumbRecycleview);
        showFirstPressScrollTips();
    }

    private void initThumbnailAdapter() {
        if (thumbnailAdapter == null) {
            // The adapter is built once. Later calls keep the listener set at creation even if
            // mThumbnailItemlistener changes.
            thumbnailAdapter = new ThumbnailAdapter(mModel);
            thumbnailAdapter.setListener(mThumbnailItemlistener);
        }
    }

    private void initTips() {
        // A ViewStub can be inflated only once, so an existing tipView ends the method. The tip
        // hides after 2500 ms and clears isShowTip so it is not shown again.
        if (!isShowTip || mPreviewViewHolder.tipView != null) {
            return;
        }
        View view = mPreviewViewHolder.viewstubOnScreenToast.inflate();
        mPreviewViewHolder.tipView = view.findViewById(R.id.message);
        mPreviewViewHolder.tipView.setText(R.string.magictext_tips);
        mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPreviewViewHolder.tipView.setVisibility(View.INVISIBLE);
                isShowTip = false;
            }
        }, 2500L);
    }

    private void initToolBar() {
        mActivity.setActionBar(mPreviewViewHolder.toolbar);
        ActionBar actionBar = mActivity.getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    private void initView() {
        // Guards against a second run, which would add the global layout listener again.
        if (mIsViewInited) {
            return;
        }
        mIsViewInited = true;
        reinitView();
        setBottomCenterButtonStatus(false);
        updateHeadDeleteButton();
        mPreviewViewHolder.photoBrowseRoot.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * init view page
     */
    private void initViewPage() {
        ViewStub viewpagerStub = mPreviewViewHolder.browseViewpager;
        // On IllegalStateException, setup goes on only when a pager from an earlier load exists; a
        // failed first load returns with no adapter.
        try {
            Optional<HwViewPager> result = PhotoViewLoader.loadViewPager(viewpagerStub);
            if (!result.isPresent()) {
                LensLogger.d(TAG, "loadViewPager failed");
                return;
            }
            mViewPager = result.get();
        } catch (IllegalStateException e) {
            LensLogger.e(TAG, "init view page illegal state exception is " + e.getMessage());
            if (mViewPager == null) {
                LensLogger.d(TAG, "loadViewPager failed because viewpager is null");
                return;
            }
        }
        // Two pages are kept on each side of the current one.
        mViewPager.setOffscreenPageLimit(2);
        mAdapter = new PhotoBrowsePaperAdapter(mActivity, mModel);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setPageMargin(PAGE_MARGIN);
        mAdapter.setMagicTextEngine(mMagicTextEngine);
        if (mPhotoBrowsePageChangeListener == null) {
            mPhotoBrowsePageChangeListener = new PhotoBrowsePageChangeListener();
        }
        mViewPager.addOnPageChangeListener(mPhotoBrowsePageChangeListener);
        // Jumps without animation to the stored index so a rebuilt pager restores the last page.
        mViewPager.setCurrentItem(mCurrentIndex, false);
        show();
    }

    private List<MediaItem> initWhenFromNotepad(Bundle savedInstanceState) {
        LensLogger.i(TAG, "initWhenFromNotepad:");
        IntentParams mIntentParams = new IntentParams(mActivity.getIntent());

        Bundle cardIndexBundle = mIntentParams.getBundle("key_card_index_bundle");
        int cardPaperPhotoNum = mIntentParams.getInt("key_count_of_scanable", 0);

        List<Uri> uriList = mIntentParams.getList("key_scan_uri_list");
        // The Intent list wins. The notepad parser is only a fallback, and if both are null an
        // empty list is returned with maxScanCount untouched.
        if (uriList == null) {
            uriList = ExCommonUtil.parseUriFromNotepad(mIntentParams.getIntent());
        }
        if (uriList == null) {
            return new ArrayList<>();
        }

        // Every URI is handled, including those dropped by the validity filter below.
        uriList.forEach((Consumer<Uri>) uri -> handleNotepadUri(uri));
        List<MediaItem> list =
            uriList.stream().filter(uri -> isValidNotepadUri(uri))
                .map(uri -> createMediaItemFromUri(savedInstanceState, cardIndexBundle, uri))
                .collect(Collectors.toList());
        // The limit is the remaining scannable count plus the accepted items. For example, 5
        // remaining and 3 accepted give 8.
        maxScanCount = cardPaperPhotoNum + list.size();
        return list;
    }

    /**
     * 是否有文件被编辑过
     *
     * @return boolean true 编辑过， false，未编辑过
     */
    private boolean isChange() {
        for (MediaItem mediaItem : mModel) {
            if (mediaItem.isEdited()) {
                return true;
            } else {
                LensLogger.d(TAG, "ischange do nothing");
            }
        }
        return false;
    }

    /**
     * check if mCurrentClickRunnable is running
     */
    private boolean isClickRunning() {
        LensLogger.e(TAG, "old click " + mCurrentClickRunnable);
        // A finished runnable is dropped here, so the next click can start a new one.
        if (mCurrentClickRunnable != null) {
            if (mCurrentClickRunnable.isClickRunning()) {
                return true;
            } else {
                mCurrentClickRunnable = null;
            }
        }
        return false;
    }

    private boolean isCurrentItemCanEdit() {
        // Valid only when mCurrentIndex addresses a non-null item in mModel.
        if (mModel == null || mCurrentIndex < 0 || mCurrentIndex >= mModel.size() || mModel.get(mCurrentIndex) == null) {
            return false;
        }
        return true;
    }

    /**
     * check if detections is empty
     */
    private boolean isEmptyPoints(float[] detections) {
        // All zeros, or an empty array, counts as no detection.
        for (float detect : detections) {
            if (detect != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * check if detections is error
     */
    private boolean isErrorDetections(float[] detections) {
        // A first value of -1 or -2 marks a failed detection. The array must have at least one
        // entry.
        return detections[0] == -1 || detections[0] == -2;
    }

    /**
     * 判断是否有过滤类型更改
     *
     * @return boolean true 有更改， false，未更改
     */
    private boolean isFilterTypeChange() {
        // This always returns false unless a filter really differs. The two false paths differ:
        // with no recorded changes it reports, returns to the main view and deletes the temp warp
        // file; with only unchanged entries it rolls the filter operation back.
        if (mFilterChangeData != null && mFilterChangeData.size() != 0) {
            for (Integer i : mFilterChangeData.keySet()) {
                MediaItem mediaItem = mFilterChangeData.get(i);
                if (mediaItem.getFilterType(mActivity) != mediaItem.getExpandInfo(mActivity).getFilterType()) {
                    return true;
                }
            }
        } else {
            DocScanReport.reportSwitchFilter(mActivity, 0, null);
            showMainView();
            deleteTempWarpFile();
            return false;
        }
        rollBackOperateOfFilter();
        return false;
    }

    /**
     * 当前页是否正在加载
     */
    private boolean isLoadingProgressBar() {
        SinglePhotoBrowseFacade facade = mAdapter.get(mCurrentIndex);
        if (facade == null) {
            return false;
        }
        return facade.isLoadingProgressBar();
    }

    /**
     * Items are compared by position, so reordering alone counts as a change.
     */
    private boolean isModelChange(List<MediaItem> oldList, List<MediaItem> newModel) {
        int newSize = newModel.size();
        if (oldList.size() != newSize) {
            return true;
        }
        for (int i = 0; i < newSize; i++) {
            MediaItem oldItem = oldList.get(i);
            MediaItem newItem = newModel.get(i);
            if (!MediaItemUtils.isCurrentItemCheckDateModifiedTime(oldItem, newItem)) {
                LensLogger.d(TAG, "isModelChange true");
                return true;
            }
        }
        return false;
    }

    private boolean isPaperEraseMode() {
        // Simple preview overrides erase mode, so erase-only UI never appears there.
        return isPaperEraseMode && !isSimplePreview;
    }

    /**
     * check if two Points is equal
     */
    private boolean isSamePoints(Point[] outPutPoints, Point[] points) {
        // Only outPutPoints.length entries are compared; points must be at least that long.
        for (int i = 0; i < outPutPoints.length; i++) {
            if (outPutPoints[i].x != points[i].x || outPutPoints[i].y != points[i].y) {
                return false;
            }
        }
        return true;
    }

    /**
     * Order matters. Unedited items are never saved, text-only callers never save, and text-free
     * callers save every edited item. Otherwise an item is saved unless it is in the non-selected
     * set.
     */
    private boolean isSaveItem(MediaItem originItem) {
        if (originItem == null) {
            return false;
        }
        if (!originItem.isEdited()) {
            return false;
        }
        TextExtractionResultHelper helper = TextExtractionResultHelper.getInstance();
        if (helper.isOnlyText(mCallingPackage)) {
            return false;
        }
        if (helper.isNoneText(mCallingPackage)) {
            return true;
        }
        return !getNonSelectSet().contains(originItem);
    }

    public class PhotoBrowsePageChangeListener implements HwViewPager.OnPageChangeListener {
        /**
         * The private constructor limits creation to this controller, which reuses one instance.
         */
        private PhotoBrowsePageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LensLogger.d(TAG, "onPageScrollStateChanged, state is " + state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LensLogger.d(TAG, "onPageScrolled, position is " + position);
        }

        @Override
        public void onPageSelected(int position) {
            LensLogger.d(TAG, "onPageSelected, position: " + position + ", mCurrentIndex:" + mCurrentIndex);
            // The page index is updated before the thumbnail strip, so the strip reflects the new
            // selection.
            onPageSelect(position);
            updateThumbRecyclerViewStatus();
        }
    }
}

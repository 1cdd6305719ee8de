package com.hihonor.docscan.controller;

import analytics.OperationType;

import channel.EntryChannel;

import dialog.ConfirmDialog;

import logging.LogTagBuilder;
import logging.Logger2;

import preference.PreferenceStore;

import app.lens.tracking.DocScanReport;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Drives the document preview screen: page swiping, thumbnails, filter editing, deleting,
 * discarding, saving and the text extraction panel. It also acts as the callback target for
 * TextExtractionFragment.
 */
public class PreviewController implements View.OnClickListener,
    TextExtractionFragment.TextExtractionInterface{
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");
    private ConfirmDialog actionDeleteAndConfirm;
    private int enterType;
    private HnBubblePop hnBubblePop;
    private boolean isDataFromGallery;
    protected PhotoBrowsePaperAdapter mAdapter;
    private PreviewClickRunnable mCurrentClickRunnable;

    /**
     * 当前photo对象数据
     */
    private MediaItem mCurrentPhoto;

    private Bitmap mCurrentWapBitmap;
    private TextExtractionFragment mExtractionFragment;
    private FilterAdapter mFilterAdapter;

    /**
     * 当前预览页面是否正在加载中
     */
    private boolean mIsLoading;

    protected HwViewPager mViewPager;
    private ThumbnailAdapter thumbnailAdapter;
    protected int mCurrentIndex = 0;
    private List<MediaItem> mModel = new ArrayList<>();

    /**
     * 滤镜的修改数据
     */
    private Map<Integer, MediaItem> mFilterChangeData = new HashMap<>();

    private int mFliterALLButtonStatus = View.GONE;
    private boolean isScroll = true;
    private int prePos = -1;
    private int oldHeight = -1;
    private int oldWidth = -1;
    private boolean isFirstShow = true;
    private ThumbnailAdapter.OnItemClickListener mThumbnailItemlistener;
    private PreviewActivity mActivity;
    private String mCallingPackage;
    private PreviewViewHolder mPreviewViewHolder;
    private Handler mChildHandler;
    private ResizeViewController resizeViewController;

    private void reportDocImgSaveDialogOperation(OperationType type, String operation, @Nullable String source) {
        PreviewActivity activity = this.mActivity;
        if (activity == null) {
            return;
        }
        // 未指定来源时按入口渠道补充
        if (source == null) {
            String channel = EntryChannel.getChannel(activity);
            if (TextUtils.equals(EntryChannel.HN_OFFICE.getName(), channel)) {
                source = "hnOffice";
            } else if (TextUtils.equals(EntryChannel.NOTEPAD_ADD_BTN.getName(), channel)) {
                source = "notepad";
            }
        }
        DocScanReport.reportSaveDialogOperation(this.mActivity, type, source, operation);
    }

    private void reportSwitchPosition(int prePos) {
        // A switch is reported only when the position actually changes. A click-driven switch
        // resets isScroll, so the next change counts as a scroll unless another click marks it.
        if (prePos != this.prePos) {
            if (isScroll) {
                DocScanReport.reportPageSwitch(mActivity, OperationType.SCROLL, mCurrentIndex, mAdapter.getCount(),
                    getEditMode());
            } else {
                DocScanReport.reportPageSwitch(mActivity, OperationType.CLK, mCurrentIndex, mAdapter.getCount(),
                    getEditMode());
                isScroll = true;
            }
        }
        this.prePos = prePos;
    }

    private void resetItemData(){
        mCurrentPhoto.setRotation(-1);
        mCurrentPhoto.setExpandInfo(null);
        mCurrentPhoto.setFilterType(-2);
        mCurrentPhoto.getFilterType(mActivity);
        DrStorage.deleteTempWarpFile(mCurrentPhoto);
    }

    /**
     * 标题栏避开刘海区域
     */
    private void resetViewPosition() {
        int notchHeight = NotchScreenManager.getInstance().getNotchHeight();
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.actionBarRoot.getLayoutParams();
        // The top margin is applied only when the parent is a LinearLayout. Other layout params
        // leave the action bar where it is.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.topMargin = notchHeight;
            mPreviewViewHolder.actionBarRoot.setLayoutParams(params);
        }
        ViewGroup.LayoutParams eraseLayoutParams = mPreviewViewHolder.actionBarRootErase.getLayoutParams();
        if (eraseLayoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) eraseLayoutParams;
            params.topMargin = notchHeight;
            mPreviewViewHolder.actionBarRootErase.setLayoutParams(params);
        }
    }

    private void resizeView() {
        if (mViewPager.getVisibility() != View.VISIBLE) {
            return;
        }
        int height = mPreviewViewHolder.photoBrowseRoot.getMeasuredHeight();
        int width = mPreviewViewHolder.photoBrowseRoot.getMeasuredWidth();
        // The first measurement only records the size. A refresh happens only when a later
        // measurement differs from it.
        if (isFirstShow) {
            oldWidth = width;
            oldHeight = height;
            isFirstShow = false;
            return;
        }
        if (oldHeight == height && oldWidth == width) {
            return;
        }
        oldWidth = width;
        oldHeight = height;
        // Refreshes the current page plus the offscreen-page limit plus one on each side, clamped
        // to the model bounds. For example, with the current index at 5 and a limit of 1, indices
        // 3 to 7 are refreshed. With an empty model, end is -1 and the loop does not run.
        int limit = mViewPager.getOffscreenPageLimit() + 1;
        int start;
        int end;
        int min = 0;
        start = Math.max(getCurrentIndex() - limit, min);
        end = Math.min(getCurrentIndex() + limit, mModel.size() - 1);

        for (int i = start; i <= end; i++) {
            SinglePhotoBrowseFacade view = mAdapter.get(i);
            if (view != null){
                updatePreView(i, mModel.get(i), view.getDirectShowInfo().getBitmap());
            }
        }
    }

    private void restoreThumbnailAdapterListen() {
        ThumbnailAdapter adapter = this.thumbnailAdapter;
        if (adapter != null) {
            adapter.setListener(mThumbnailItemlistener);
        }
    }

    /**
     * 将图片还原为修改前的状态
     */
    private void rollBackMediaItem(int position, MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }
        // Runs on the child handler because it deletes, copies and decodes files. View updates are
        // posted back to the main thread.
        mChildHandler.post(new Runnable() {
            @Override
            public void run() {
                DrStorage.deleteTempFilePath(mediaItem);
                // A local original can be reused directly. For a remote original, the earlier
                // current URI is restored if one was kept. Otherwise the original is copied into a
                // new temp file, so the current URI always ends up pointing at a local file.
                if (ExCommonUtil.isLocalUri(mediaItem.getOriginUri())) {
                    mediaItem.setCurrentUri(mediaItem.getOriginUri());
                } else {
                    Logger2.info(TAG, "OriginUri is remotefile");
                    if (mediaItem.getOldCurrentUri() != null) {
                        mediaItem.setCurrentUri(mediaItem.getOldCurrentUri());
                        mediaItem.setOldCurrentUri(null);
                    } else {
                        File file = DrStorage.creatTempFile(mActivity, mCallingPackage);
                        DrStorage.copyFile(mActivity, mediaItem.getOriginUri(), Uri.fromFile(file));
                        mediaItem.setCurrentUri(Uri.fromFile(file));
                    }
                }
                DrStorage.deleteTempWarpFile(mediaItem);
                mediaItem.getExpandInfo(mActivity).setFilterType(mediaItem.getFilterType(mActivity));
                Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);

                HandlerThreadUtil.runOnMainThread(() -> {
                    updateView(position, mediaItem, bitmap);
                    // This check runs on the main thread after the background work. If the user
                    // has moved to another page, only that page's view is refreshed and the main
                    // toolbar state is left alone.
                    if (position == mCurrentIndex) {
                        showMainView();
                        updateLayoutApplyAllLayoutParams();
                    }
                });
            }
        });
    }

    /**
     * 撤销滤镜修改
     */
    private void rollBackOperateOfFilter() {
        if (mFilterChangeData.size() == 0) {
            Logger2.info(TAG, "rollBackOperateOfFilter size is empty");
            return;
        }

        // The current page is rolled back with a visible refresh. All pages are then passed to
        // restoreFilterChange. The report list is built before clear(), because clearing first
        // would always report zero filters.
        if (mFilterChangeData.get(mCurrentIndex) == null) {
            showMainView();
            updateLayoutApplyAllLayoutParams();
        } else {
            rollBackMediaItem(mCurrentIndex, mFilterChangeData.get(mCurrentIndex));
        }
        mFilterChangeData.forEach(this::restoreFilterChange);

        List filter = mFilterChangeData.values().stream().filter(PreviewController::isRestoredFilterReportable
        ).map(this::getRestoredFilterType).collect(Collectors.toList());
        DocScanReport.reportSwitchFilter(mActivity, filter.size(), filter);

        // Emptied so that the next filter session starts with no pending changes.
        mFilterChangeData.clear();
    }

    private void runSyncClickRunnable() {
        if (mCurrentClickRunnable == null) {
            mCurrentClickRunnable = PreviewClickRunnable.EMPTY_CLICK_RUNNABLE;
            mCurrentClickRunnable.run();
        }
        Logger2.warn(TAG, "new click " + mCurrentClickRunnable.getClickRunnableName());
    }

    private void saveChanges(final OperationType type) {
        Logger2.info(TAG, "saveChanges");
        // The whole view tree is disabled and the loading flag is set before the background save
        // is posted. This blocks further taps while the save runs.
        enableViewGroupTreeView(mPreviewViewHolder.rootView, false);
        mIsLoading = true;
        getGrantedUriWhenFromNotepadWhenSaveChanges();
        mChildHandler.post(() -> saveChangesInBackground(type));
    }

    /**
     * 滤镜工具
     */
    private void saveFilterEffect() {
        Logger2.info(TAG, "saveFilterEffect mCurrentIndex = " + mCurrentIndex);
        // With no pending change for the current page, only the toolbar is restored. Otherwise the
        // current page is saved in the background and refreshed when that finishes.
        if (mFilterChangeData.get(mCurrentIndex) == null) {
            showMainView();
            mAdapter.setIsNeedMagicText(true);
            updateLayoutApplyAllLayoutParams();
        } else {
            saveItemFilterEffect(mCurrentIndex, mFilterChangeData.get(mCurrentIndex), mCallingPackage);
        }

        mFilterChangeData.forEach(this::applyFilterChange);

        // An empty map is reported as zero filters with a null list, and leftover warp temp files
        // are removed. When something was saved, the current page's OCR result is dropped because
        // its image has changed.
        if (mFilterChangeData.isEmpty()) {
            DocScanReport.reportSwitchFilter(mActivity, 0, null);
            deleteTempWarpFile();
        } else {
            removeOcrResult(getModels().get(mCurrentIndex));
            List filter = mFilterChangeData.values().stream().filter(PreviewController::isSavedFilterReportable
            ).map(this::getSavedFilterType)
            .collect(Collectors.toList());
            DocScanReport.reportSwitchFilter(mActivity, filter.size(), filter);
        }
        mFilterChangeData.clear();
        // Drops the cached warp bitmap so it is not reused after the filter session ends.
        mCurrentWapBitmap = null;
    }

    /**
     * 在子线程中保存图片的滤镜效果，完成后回到主线程刷新预览
     *
     * @param index          位置
     * @param mediaItem      媒体信息
     * @param callingPackage 调用方包名
     */
    private void saveItemFilterEffect(int index, MediaItem mediaItem, String callingPackage) {
        if (mediaItem == null) {
            return;
        }
        mChildHandler.post(new Runnable() {
            @Override
            public void run() {
                Logger2.info(TAG, "saveItemFilterEffect mediaItem.getExpandInfo().getFilterType(): " + mediaItem.getExpandInfo(mActivity).getFilterType());
                // Commits the filter chosen in the expand info as the item's saved filter type.
                mediaItem.setFilterType(mediaItem.getExpandInfo(mActivity).getFilterType());
                // The previous current URI is deleted only when it is local, and it is cleared
                // either way. A later rollback then falls back to the original instead of this
                // file.
                if (ExCommonUtil.isLocalUri(mediaItem.getOldCurrentUri())) {
                    ExCommonUtil.deleteFile(mediaItem.getOldCurrentUri());
                }
                mediaItem.setOldCurrentUri(null);
                DrStorage.updateOriginFile(mActivity, mediaItem, callingPackage, isDataFromGallery);

                Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mediaItem);

                HandlerThreadUtil.runOnMainThread(() -> {
                    updateView(index, mediaItem, bitmap);
                    if (index == mCurrentIndex) {
                        showMainView();
                        mAdapter.setIsNeedMagicText(true);
                        updateLayoutApplyAllLayoutParams();
                    }
                });

            }
        });
    }

    private boolean saveOnlyFileNotepad() {
        return saveOnlyFileNotepad(null);
    }

    private void setAddImageState() {
        float disabledAlpha = UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha);
        // At 100 pages or more the add button is shown at the system disabled alpha. This only
        // changes its appearance here.
        mPreviewViewHolder.ivAddImage.setAlpha(mModel.size() < 100 ? 1.0F : disabledAlpha);
    }

    private void setBottomCenterButtonStatus(boolean status) {
        // The field is updated at once on the calling thread. The visible button is updated later
        // on the main thread.
        mFliterALLButtonStatus = status ? View.VISIBLE : View.GONE;
        HandlerThreadUtil.runOnMainThread(() -> updateBottomCenterButton(status));
    }

    private void setBottomViewEnabled(boolean enabled) {
        int childCount = mPreviewViewHolder.previewBottom.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mPreviewViewHolder.previewBottom.getChildAt(i).setEnabled(enabled);
        }
    }

    private void setExportButton() {
        mPreviewViewHolder.headDelete.setVisibility(getDeleteVisibility());
        updateHeadTitleMarginEndByHeadDeleteStatus();
        // Cross-device entry shows save in place of export. Otherwise, an export resource id of -1
        // hides the export button.
        if (EntryChannel.isCrossDevice(EntryChannel.getChannel(mActivity))) {
            mPreviewViewHolder.headExport.setVisibility(View.GONE);
            ((View) mPreviewViewHolder.headSave).setVisibility(View.VISIBLE);
        } else {
            mPreviewViewHolder.headExport.setVisibility(View.VISIBLE);
            ((View) mPreviewViewHolder.headSave).setVisibility(View.GONE);
            int exportResId = getExportResId();
            if (exportResId == -1) {
                mPreviewViewHolder.headExport.setVisibility(View.GONE);
            } else {
                mPreviewViewHolder.headExport.setVisibility(View.VISIBLE);
                mPreviewViewHolder.headExport.setText(exportResId);
            }
        }
    }

    private void setPagerScrollable(boolean status) {
        HandlerThreadUtil.runOnMainThread(() -> updatePagerScrollable(status));
    }

    private void setThumbnailPosition(int position) {
        // The thumbnail is marked as checked before scrolling so the highlighted item is the one
        // brought into view.
        thumbnailAdapter.checked(position);
        mPreviewViewHolder.thumbRecycleview.scrollToPosition(position);
    }

    /**
     * 滤镜有修改时，提示用户是否放弃修改
     */
    private void showCancelConfirmDialogOfFilter() {
        if (!isFilterTypeChange()) {
            return;
        }
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> onDiscardFilterConfirm(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    /**
     * 显示删除浮窗
     */
    private void showDeleteConfirm(Context context) {
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.delete, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> onDeleteConfirm(context, dialog, which));
        actionDeleteAndConfirm.setNegativeClickListener((dialog, which) -> onDeleteCancel(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.delete_selected_scanned_copy);
    }

    /**
     * 非图库进入的导出或扫描场景下，弹出放弃确认框
     *
     * @return 是否弹出了确认框
     */
    private boolean showDiscardDialog(OperationType type) {
        // No dialog is shown for gallery data, or for any enter type other than 2 or 3. The return
        // value tells the caller whether a dialog is now on screen.
        if (isDataFromGallery) {
            return false;
        }
        int currentEnterType = this.enterType;
        if (currentEnterType != 3 && currentEnterType != 2) {
            return false;
        }
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> onDiscardConfirm(type, dialog, which));
        actionDeleteAndConfirm.show(mActivity,
            this.enterType == 3 ? R.string.discard_export_content : R.string.cardscan_confirm_discard);
        return true;
    }

    private void showExtractionFragment(boolean isDialogCancel) {
        if (mModel == null) {
            return;
        }
        // INVISIBLE keeps the edit area's layout space while the extraction fragment covers it.
        mPreviewViewHolder.previewEditRoot.setVisibility(View.INVISIBLE);
        mExtractionFragment = new TextExtractionFragment();
        mExtractionFragment.setExtractionInterface(this);
        if (isDialogCancel) {
            mExtractionFragment.setDialogCancel(mActivity);
        }
        // commitNow attaches the fragment synchronously, so it is in place before the resize
        // layout listener is installed.
        mActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.text_extra_container, mExtractionFragment, TAG).commitNow();
        if (resizeViewController != null) {
            resizeViewController.initLayoutListener();
        }
    }

    private void showFilterView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setImageBitmap(null);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.GONE);
        mPreviewViewHolder.rlFilter.setVisibility(View.VISIBLE);
        moveToSelectedFilterItem(mPreviewViewHolder.rlFilter, mFilterAdapter);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        ((TextView) mPreviewViewHolder.tvFilterApplyAll).setText(R.string.apply_all);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_effect);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        refreshViewPagerLayoutParams();
        updateLayoutApplyAllLayoutParams();
        ((View) mPreviewViewHolder.tvBottomTitle)
            .announceForAccessibility(mActivity.getString(R.string.filter_page_desc));
    }

    /**
     * 首次进入时在指定控件上显示气泡提示
     */
    private void showFirstEnterTips(View anchorView, String key, int tipsIndex) {
        // The tip shows while the stored flag is true, and a missing value counts as true.
        if (PreferenceStore.getInstance().getValue(mActivity, key, Boolean.TRUE).booleanValue()) {
            // The bubble is inflated once and reused. Its anchor is set only when it is created.
            if (this.hnBubblePop == null) {
                View bubbleView = LayoutInflater.from(mActivity).inflate(R.layout.lyt_simple_bubble_text_dark, null);
                if (bubbleView instanceof HnBubblePop) {
                    this.hnBubblePop = (HnBubblePop) bubbleView;
                    this.hnBubblePop.setBubbleFocusable(true);
                    this.hnBubblePop.setOutsideTouchable(true);
                    this.hnBubblePop.setAnchorView(anchorView);
                }
            }
            HnBubblePop bubblePop = this.hnBubblePop;
            if (bubblePop == null) {
                return;
            }
            // The listener is set again on every call so that dismissing the bubble acts on the
            // key of the latest request.
            bubblePop.setOnBubbleDismissListener(() -> onFirstEnterTipsDismiss(key));
            // Showing is posted to the anchor so it runs after the anchor has been laid out.
            anchorView.post(() -> showFirstEnterBubble(anchorView, tipsIndex));
        }
    }
}

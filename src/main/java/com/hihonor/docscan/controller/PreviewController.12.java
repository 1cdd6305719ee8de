package com.hihonor.docscan.controller;
import events.EventDispatcher;
import events.EventSubscribe;

import app.channel.ChannelType;
import channel.SessionUtil;

import common.DeviceInfo;
import SYLELIA.ListUtils;

import app.lens.tracking.DocScanReport;

import LensLogger.LogTagBuilder;
import LensLogger.Logger2;

import dialog.InstallProgressDialog;
import dialog.DownloadProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.FilterBean;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.bean.RetakeSaveFinish;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.Md5Utils;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.NotepadUtils;
import com.hihonor.docscan.utils.PreferenceUtil;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");

    private int enterType;

    private PreviewActivity mActivity;

    private PreviewViewHolder mPreviewViewHolder;

    protected HwViewPager mViewPager;

    protected int mCurrentIndex = 0;

    protected PhotoBrowsePaperAdapter mAdapter;

    private ThumbnailAdapter thumbnailAdapter;

    private List<MediaItem> mModel = new ArrayList<>();

    private MediaItem mCurrentPhoto;

    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap();

    private ResizeViewController resizeViewController;

    private Map<Integer, MediaItem> mFilterChangeData = new HashMap();

    private Map<Integer, List<FilterBean>> mFilterBeansMap = new HashMap();

    private PhotoBrowsePageChangeListener mPhotoBrowsePageChangeListener;

    private boolean mIsFromGallery;

    private boolean mIsFilterAll = false;

    private int mCurrentIndexOfTextExtarction = -1;

    private boolean isShowTip = false;

    private boolean isFromOffice = false;

    private boolean isPaperEraseMode = false;

    private boolean somePaperManuallyErased;

    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private NotchScreenManager.LandScapeChangeListener mLandScapeChangeListener;

    private Bitmap mCurrentWapBitmap;

    private HandlerThread mDocScanThread;

    private HandlerThread mPreviewThread;

    private Handler mChildHandler;

    private final Runnable filterAllRunnable;

    private boolean mIsLoading;

    private final long RETAKE_CODE;

    private boolean isDirectEnter;

    private String mCallingPackage;

    private ImagictextComp mMagicTextEngine;

    private TextExtractionFragment mExtractionFragment;

    private NotepadUtils.RequestNotepad mRequestNotepadInfo;

    private boolean isDataFromGallery;

    private SinglePhotoBrowseFacade mSelectedFacade;

    private InstallProgressDialog loadingDialog;

    private boolean isPreviewReady;

    private boolean mIsActive;

    private Point[] mInitPoints;

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10000 && DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
            Logger2.error(TAG, "onActivityResult needRectify");
            // Rectify is passed 0 instead of a view id here.
            doRectify(0);
        } else if (requestCode == 1122 && data != null) {
            mActivity.setResult(1133, data);
            mActivity.finish();
        } else {
            Logger2.error(TAG, "onActivityResult error request code: " + requestCode);
        }
    }

    @Override
    public void onBack(ControllerParams.OperationType type) {
        cancelExtractionFragment(type);
    }

    /**
     * Returns true only when nothing consumed the back press. The checks run in priority order: a
     * running apply-to-all filter, the edit layout, loading, the extraction fragment, the discard
     * dialog, unsaved changes, and the multi-image case for that caller package.
     */
    public boolean onBackPressed() {
        if (mIsFilterAll) return false;

        if (mPreviewViewHolder.editStateLayoutRoot.isShown()) {
            mPreviewViewHolder.ivBottomClose.callOnClick();
            return false;
        }

        if (mIsLoading) {
            return false;
        }

        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            if (!mExtractionFragment.cancelExport()) {
                cancelExtractionFragment(ControllerParams.OperationType.SYSTEM_BEHAVIOUR);
            }
            return false;
        }

        if (showDiscardDialog(ControllerParams.OperationType.SYSTEM_BEHAVIOUR)) {
            return false;
        }

        if (isChange()) {
            saveChanges(ControllerParams.OperationType.SYSTEM_BEHAVIOUR);
            return false;
        } else if ("com.hihonor.notepad".equals(mCallingPackage)
            && enterType == 0 && mModel.size() > 1) {
            mActivity.saveAndFinish(ControllerParams.OperationType.SYSTEM_BEHAVIOUR);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // These guards drop clicks while editing is not allowed, while loading is shown, or while
        // a previous click is still running.
        if (!isCurrentItemCanEdit()) {
            Logger2.warn(TAG, "CurrentItem Can not Edit return");
            return;
        }
        if (isLoadingProgressBar()) {
            Logger2.warn(TAG, "CurrentItem isLoadingProgressBar");
            return;
        }
        if (isClickRunning()) {
            return;
        }

        final int id = v.getId();
        if (id == R.id.action_rotate) {
            handleRotate();
        } else if (id == R.id.action_rectify) {
            // When paper erase mode is on and some paper was erased by hand, the erase prompt
            // comes before rectifying.
            if (isPaperEraseMode() && somePaperManuallyErased) {
                showPaperErase(id);
            } else {
                doRectify(id);
            }
        } else if (id == R.id.action_erase) {
            updatePaperEraseView();
        } else if (id == R.id.action_effect) {
            // 老图先裁剪，再加滤镜
            if (mIsFromGallery && DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
                doRectify(id);
            } else {
                // Pending per-item filter changes are cleared before a new effect session starts.
                mFilterChangeData.clear();
                doEffect();
            }
            clearThumbnailAdapterListen();
        } else if (id == R.id.action_rephotograph) {
            doRephotograph();
        } else if (id == R.id.action_text_extraction) {
            doTextExtraction();
        } else if (id == R.id.action_delete) {
            headDeleteClicked(v);
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }

        // Runs for every id that passes the guards, including unhandled ones, and so does the
        // report below.
        runSyncClickRunnable();
        reportDocImgFunBtnClk(id);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Runnable runnable = () -> {
            applyConfiguration(newConfig);
        };

        // While the extraction fragment is visible, the change is applied on the UI thread through
        // a helper that also hides the soft keyboard.
        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            ExCommonUtil.executeInUIThreadWithHideSoftInput(mActivity, runnable);
        } else {
            runnable.run();
        }
    }

    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.reset();
        }

        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPhotoBrowsePageChangeListener);
            mPhotoBrowsePageChangeListener = null;
        }

        Handler mainHandler = new Handler(HandlerThreadUtil.getLooper());
        // Temp file deletion is posted to the shared looper rather than to this controller's
        // threads, which are quit below.
        deleteTempWarpFile(mainHandler);

        if (mPreviewThread != null) {
            // quitSafely still delivers messages already due, then stops the thread.
            mPreviewThread.quitSafely();
            mPreviewThread = null;
        }

        if (mDocScanThread != null) {
            mDocScanThread.quitSafely();
            mDocScanThread = null;
        }

        if (mCurrentWapBitmap != null) {
            // After recycle the bitmap must not be drawn, so the reference is dropped.
            mCurrentWapBitmap.recycle();
            mCurrentWapBitmap = null;
        }
        mFilterBeansMap.clear();
        EventDispatcher.getInstance().unregister(this);
        clearOcrResult();
        cancelLoading();
        progressLoadingDialog.dismiss();

        if (mMagicTextEngine != null) {
            mMagicTextEngine.release();
        }

        mPreviewViewHolder.photoBrowseRoot.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        NotchScreenManager.getInstance().removeListener(mLandScapeChangeListener);

        if (resizeViewController != null) {
            resizeViewController.removeLayoutListener();
        }
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        updateBottomViewsByMultiWindowMode(isInMultiWindowMode);
    }

    public void onPause() {
    }

    public void onResume() {
        // Repeated onResume calls are ignored until onStop clears mIsActive.
        if (mIsActive) {
            Logger2.info(TAG, "already called onResume");
            return;
        }

        // The root stays hidden until setPreviewStatus marks the preview ready once permissions
        // are granted.
        if (!isPreviewReady) {
            mPreviewViewHolder.rootView.setVisibility(View.GONE);
            return;
        }

        Logger2.info(TAG, "onResume is called");
        mPreviewViewHolder.rootView.setVisibility(View.VISIBLE);
        refreshAdpterView();

        if (mSelectedFacade != null) {
            mSelectedFacade.onResume();
        }
        mIsActive = true;

        // The tip shows only for the first three distinct sessions. add() returns false for a
        // session already recorded, so a repeated session never shows it. The set is written back
        // only when the tip shows, so it stops growing at three. For example, with three stored
        // ids a new id makes the size 4, so no tip is shown and nothing is written.
        Set<String> sessionSet = PreferenceUtil.readStringSet(mActivity, "KEY_SESSION_SET", new HashSet<>());
        boolean added = sessionSet.add(SessionUtil.getSessionId(mActivity.getIntent()));
        if (sessionSet.size() <= 3
            && added
            && AppUtil.isSupportOcr(mActivity.getApplicationContext()) && DeviceInfo.isMagicTextSupported()) {
            isShowTip = true;
            PreferenceUtil.writeStringSet(mActivity, "KEY_SESSION_SET", sessionSet);
        } else {
            isShowTip = false;
        }
        initTips();
    }

    @EventSubscribe
    public final void onRetakeSaveFinish(@NonNull RetakeSaveFinish save) {
        Logger2.info(TAG, "onRetakeSaveFinish  mCurrentIndex = " + mCurrentIndex + " mCurrentPhoto  = " + mCurrentPhoto);
        // Retake events reach every registered subscriber, so only the one carrying this
        // controller's RETAKE_CODE is handled.
        if (RETAKE_CODE != save.getRetakeCode()) {
            return;
        }
        if (save.getRetakeUri() != null) {
            mCurrentPhoto.setCurrentUri(save.getRetakeUri());
        }

        // 清空原有的结果
        removeOcrResult(getModels().get(mCurrentIndex));

        // mIsLoading makes onBackPressed swallow back presses while the image is reloaded and the
        // gallery provider update runs synchronously below. It is cleared before the early return
        // on a missing facade.
        mIsLoading = true;
        resetItemData();
        Bitmap bitmap = DrStorage.getCurrentBitmap(mActivity, mCurrentPhoto);
        // The bitmap is decoded on the calling thread and only its display is posted to the main
        // thread.
        HandlerThreadUtil.runOnMainThread(() -> {
            showRetakeBitmap(bitmap);
        });

        // Only items not yet edited push the retake geometry back to the gallery provider.
        if (mIsFromGallery && !mCurrentPhoto.isEdited()) {
            long tempStamp = System.currentTimeMillis();
            callGalleryProviderUpdate(save.getOffset(), save.getWidth(),
                save.getHeight(), 0, mCurrentPhoto.getDateModifiedInSec());
            long takeTime = System.currentTimeMillis() - tempStamp;
            Logger2.info(TAG, "callGalleryProviderUpdata time " + takeTime);
        }

        mIsLoading = false;
        SinglePhotoBrowseFacade facade = mAdapter.get(mCurrentIndex);
        if (null == facade) {
            return;
        }

        Uri uri = mCurrentPhoto.getCurrentUri();
        if (ExCommonUtil.isLocalUri(uri)) {
            // The hash is recomputed because the image content changed, and only for local URIs,
            // since it is read from a file path. It must be set before restartMagicText uses the
            // item.
            mCurrentPhoto.setHash(Md5Utils.getMd5(new File(uri.getPath())));
        }
        facade.restartMagicText(mCurrentPhoto);
        paperEraseCurrentPicture();
    }

    public void onSaveInstanceState(Bundle outState) {
        // An empty model leaves the bundle untouched.
        if (ListUtils.isEmpty(mModel)) {
            return;
        }
        mModel.forEach(item -> addItemToBundle(outState, item));
    }

    public void onStop() {
        if (mSelectedFacade != null) {
            mSelectedFacade.onStop();
        }
        mIsActive = false;
    }

    public void paperEraseCurrentPicture() {
        HandlerThreadUtil.runOnMainThread(() -> eraseCurrentPaperOnMain());
    }

    public void refreshMediaItemListWhenOnResumeWhenFromNotepad() {
        if (this.isDataFromGallery) {
            return;
        }
        if (mModel == null || mModel.isEmpty()) {
            return;
        }
        showTitle();
        setAddImageState();
        // The current item is flagged before the adapters are notified so they render it selected.
        // mCurrentIndex must be inside mModel.
        mModel.get(mCurrentIndex).setCurrentItem(true);
        mViewPager.setCurrentItem(mCurrentIndex, false);
        mCurrentPhoto = mModel.get(mCurrentIndex);
        thumbnailAdapter.notifyItemRangeChanged(0, mModel.size());
        mAdapter.notifyDataSetChanged();
        clickItemSelect(mCurrentIndex);
        DocScanReport.reportAddDocPreviewImg(mActivity, ControllerParams.OperationType.ADD);
    }

    /**
     * 重置裁剪框：初始化矫正图片原始坐标值为裁剪框坐标值
     */
    public void reset() {
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            DocScanReport.reportChangeImageAreaOperation(mActivity, !mPointChangesMap.isEmpty(),
                ControllerParams.OperationType.RESET);
            // A copy is passed so edits made in the rectify view cannot change mInitPoints, which
            // later resets read again.
            Point[] copy = copyPoints(mInitPoints);
            mPreviewViewHolder.ivRectifyImg.setPoints(copy);
            // For non-gallery data a reset just drops the stored change. Gallery old docs keep the
            // reset points as a change so they are still rectified.
            if (!isDataFromGallery) {
                mPointChangesMap.remove(mCurrentPhoto.getCurrentUri());
            } else if (DrStorage.isOldDoc(mActivity, mCurrentPhoto)) {
                addPointChangeData(copy);
            } else {
                mPointChangesMap.remove(mCurrentPhoto.getCurrentUri());
            }
            mPreviewViewHolder.ivRectifyImg.updatePoints();
            setBottomCenterButtonStatus(false);
        } else if (mPreviewViewHolder.rlFilter.isShown()) {
            // mIsFilterAll makes onBackPressed and onClick ignore input until filterAllRunnable
            // finishes. The close and confirm buttons are disabled for the same span.
            mIsFilterAll = true;
            updateVisibleStatusOfTvFilterApplyAll(View.GONE);
            mPreviewViewHolder.filterAllloading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivBottomClose.setEnabled(false);
            mPreviewViewHolder.ivBottomConfirm.setEnabled(false);
            // Filtering every item runs on the child handler's thread, off the main thread.
            mChildHandler.post(filterAllRunnable);
        } else {
            Logger2.info(TAG, "need not to deal with it");
        }
    }

    @Override
    public boolean saveNotepad() {
        boolean isNoteCall = "com.hihonor.notepad".equals(mCallingPackage)
            || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)
            || (isFromOffice && enterType == 3);

        // A direct entry or a non-note caller gets a full save and reports completion with true.
        if (mActivity.isDirectEnter() || !isNoteCall) {
            saveChanges(ControllerParams.OperationType.SYSTEM_BEHAVIOUR);
            return true;
        } else {
            return saveOnlyFileNotepad(mRequestNotepadInfo);
        }
    }

    public void saveOnTextExtractionBack() {
        if (TextExtractionResultHelper.getInstance().isNoneText(mCallingPackage) || isDataFromGallery) {
            // 无文字结果或数据来自图库时不保存
        } else {
            saveChanges(ControllerParams.OperationType.SYSTEM_BEHAVIOUR);
        }
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        // The text-extraction index is kept apart from mCurrentIndex. It stays -1 until the
        // fragment reports one.
        this.mCurrentIndexOfTextExtarction = currentIndex;
    }

    /**
     * 设置当前项
     * @param index 索引
     */
    public void setCurrentItem(int index) {
        mAdapter.setCurrentIndex(index);
        // false jumps to the page with no scroll animation.
        mViewPager.setCurrentItem(index, false);
        thumbnailAdapter.checked(index);
    }

    /**
     * ShowPreviewStatus
     */
    public void setPreviewStatus() {
        if (!agreeAllPermissions(this::onPreviewPermissionResult)) {
            return;
        }
        isPreviewReady = true;
    }

    public void show() {
        Logger2.info(TAG, "show");
        if (mViewPager != null) {
            mViewPager.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
        DocScanReport.reportShowDocPreview(
            mActivity,
            ControllerParams.OperationType.DEFAULT_SELECTED,
            mCurrentIndex,
            mAdapter.getCount(),
            getEditMode());
    }

    @Override
    public void showLoading(String loadingText, InstallProgressDialog.Callback callback, boolean canBack) {
        if (mActivity == null) {
            return;
        }
        // The dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new InstallProgressDialog();
        }
        loadingDialog.show(mActivity, loadingText, callback, canBack);
    }

    private boolean saveOnlyFileNotepad(NotepadUtils.RequestNotepad requestNotepadInfo) {
        if (mActivity.isDirectEnter() || ListUtils.isEmpty(mModel)) {
            return true;
        }
        if (requestNotepadInfo != null) {
            if (isFromOffice) {
                // valueOf throws IllegalArgumentException if the returned name matches no
                // ExportType constant.
                requestNotepadInfo.fileType = ExportType.valueOf(getOfficeExportType());
            }
            // With request info the save runs on a new thread, and false tells the caller it has
            // not finished yet.
            new Thread(() -> {
                saveOnlyFileNotepadInBackground(requestNotepadInfo);
            }).start();
            return false;
        } else {
            Intent intent = NotepadUtils.getSaveOnlyFileNotepad(mActivity, mModel, null, mCallingPackage);
            if (ChannelType.isCrossDevice(ChannelType.getChannel(mActivity))) {
                reportDocImgSaveDialogOperation(ControllerParams.OperationType.SAVE, "image",
                        "crossDeviceShare");
            }
            activityFinish(intent);
        }
        return true;
    }

    private void deleteTempWarpFile() {
        deleteTempWarpFile(mChildHandler);
    }

    private void setBottomViewEnabled(MediaItem current) {
        boolean isEnabled;
        if (current != null) {
            // Because && binds tighter than ||, the last term is (isPaper && !isPaperSuccess). A
            // null item also disables every bottom button.
            isEnabled = !(isLoadingProgressBar() || isShowRefreshPaper() ||
                    DrStorage.isNormalImage(mActivity, current) || current.isPaper() && !current.isPaperSuccess());
        } else {
            isEnabled = false;
        }
        int childCount = mPreviewViewHolder.previewBottom.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mPreviewViewHolder.previewBottom.getChildAt(i).setEnabled(isEnabled);
        }
    }

    public class PhotoBrowsePageChangeListener implements HwViewPager.OnPageChangeListener {
        private PhotoBrowsePageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Logger2.info(TAG, "onPageScrollStateChanged, state is " + state);

        }

        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            Logger2.info(TAG, "onPageScrolled, position is " + position);
        }

        @Override
        public void onPageSelected(int position) {
            Logger2.info(TAG, "onPageSelected, position: " + position + ", mCurrentIndex:" + mCurrentIndex);
            // The page state is updated before the thumbnail strip so the strip reflects the new
            // index.
            onPageSelect(position);
            updateThumbRecyclerViewStatus();
        }
    }

}

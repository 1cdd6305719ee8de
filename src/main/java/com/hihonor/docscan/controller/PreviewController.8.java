package com.hihonor.docscan.controller;

import tips.OldDocTipHelper;

import channel.ChannelIntentUtils;
import app.channel.ChannelType;

import SYLELIA.IntentParams;

import app.lens.tracking.DocScanReport;

import operation.OperationType;

import log.LensLogger;
import log.LogTagBuilder;

import erase.EraseBean;

import toast.ToastBuilder;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.databinding.ActivityPreviewBinding;
import com.hihonor.docscan.databinding.ActivityPreviewLandBinding;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.NotepadUtils;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.buildTag("SmartLens_DocScan_", "PreviewController");
    private int enterType;
    private int clickRectifyId;
    private Handler mChildHandler;
    private PreviewViewHolder mPreviewViewHolder;
    protected PhotoBrowsePaperAdapter mAdapter;
    private PreviewActivity mActivity;
    private MediaItem mCurrentPhoto;
    private MediaItem mSelectCurrentPhoto;
    private SinglePhotoBrowseFacade mSelectedFacade;

    /**
     * 保存裁图功能中选择的点
     */
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();
    private ThumbnailAdapter thumbnailAdapter;
    private int mFliterALLButtonStatus = View.GONE;
    private int mRectifyImageStatus = View.GONE;
    private int mRLFilterStatus = View.GONE;
    private int mShowViewStatus = 0;
    private int mLayoutMode = Configuration.ORIENTATION_PORTRAIT;
    private TextExtractionFragment mExtractionFragment;
    /**
     * 是否从证件扫描进入
     */
    private boolean isFromIdCard = false;
    private int mIdCardNo = 0;
    private boolean isShowTip = false;
    private boolean isFromOffice = false;
    protected HwViewPager mViewPager;
    protected int mCurrentIndex = 0;
    /**
     * The pager and thumbnail indexes refer to positions in this list.
     */
    private List<MediaItem> mModel = new ArrayList<>();
    private boolean mIsPositionChanged = false;
    private String mFilePathFromeGallery;
    private boolean mIsFromGallery;
    private boolean isDataFromGallery;
    private int mSourceType;
    private String mCallingPackage;
    private NotepadUtils.RequestNotepad mRequestNotepadInfo;
    private Point[] mInitPoints;

    private final PreviewClickRunnable mChangeFilterRecycleDataRunnable;

    /**
     * A null bitmap means the filtered result is not ready yet, so the spinner is shown instead.
     */
    private void showFilteredBitmap(int index, Bitmap bitmap, MediaItem item) {
        SinglePhotoBrowseFacade facade = mAdapter.get(index);
        if (facade == null) {
            return;
        }
        if (bitmap == null) {
            facade.showLoadingProgressBar();
        } else {
            updateSinglePhotoView(facade, item, bitmap);
            facade.hideLoadingProgressBar();
        }
    }

    private boolean canExportFilter(MediaItem item) {
        return !cannotExportFilter(item);
    }

    private void showRectifyResult(Bitmap bitmap, Matrix inMatrix, Matrix outMatrix, MediaItem item,
            Point[] points) {
        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setDrawPoints(true);
        mPreviewViewHolder.ivRectifyImg.setBitmapAndMatrices(bitmap, inMatrix, outMatrix);
        if (updateViewAfterRectifyWhenFromNotepad(item)) {
            showView();
            return;
        }
        // Corners the user already moved for this URI take precedence over the detected points.
        // The confirm button is enabled only when they differ from mInitPoints.
        if (mPointChangesMap.containsKey(item.getCurrentUri())) {
            Point[] changedPoints = mPointChangesMap.get(item.getCurrentUri()).getPoints();
            mPreviewViewHolder.ivRectifyImg.setPoints(changedPoints);
            setBottomCenterButtonStatus(!isSamePoints(changedPoints, mInitPoints));
        } else {
            mPreviewViewHolder.ivRectifyImg.setPoints(points);
            setBottomCenterButtonStatus(false);
        }
        showView();
        // The old-document hint is shown only when rectify was not opened by the rectify or erase
        // buttons.
        if (clickRectifyId != R.id.action_rectify && clickRectifyId != R.id.action_erase
                && OldDocTipHelper.shouldShowTip(mActivity, OldDocTipHelper.getTipKey())) {
            new ToastBuilder(mActivity).show(R.string.old_doc_need_rectify);
        }
    }

    private void notifyThumbnailItemChanged(int index) {
        thumbnailAdapter.notifyItemChanged(index);
    }

    private void moveToSelectedFilterItem(RecyclerView recyclerView, FilterAdapter adapter) {
        if (recyclerView == null || adapter == null) {
            return;
        }
        // A null layout manager also fails this check.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPosition(adapter.getSelectedPosition());
    }

    /**
     * Out-of-range indexes are ignored, so a stale callback after the model shrinks does nothing.
     */
    private void onPageSelect(int index) {
        if (mAdapter == null || mViewPager == null || index < 0 || index >= mModel.size()) {
            return;
        }
        reportSwitchPosition(index);
        // The change is computed before mCurrentIndex is overwritten, because both it and
        // handleOldFacade need the previous index.
        mIsPositionChanged = mCurrentIndex != index;
        mCurrentIndex = index;
        mCurrentPhoto = mModel.get(index);
        boolean isPhotoChanged = false;
        if (mSelectCurrentPhoto != null && mCurrentPhoto != null) {
            // Photos are compared by local media id, so a different item at the same position
            // (after the model was replaced) still counts as a change.
            isPhotoChanged = mSelectCurrentPhoto.getLocalMediaId() != mCurrentPhoto.getLocalMediaId();
            LensLogger.d(TAG, "onPageSelected, mSelectCurrentPhoto id is " + mSelectCurrentPhoto.getLocalMediaId()
                    + ", mCurrentPhoto id is " + mCurrentPhoto.getLocalMediaId());
        }
        mSelectCurrentPhoto = mCurrentPhoto;
        SinglePhotoBrowseFacade oldFacade = mSelectedFacade;
        mSelectedFacade = mAdapter.get(index);
        if (mSelectedFacade == null) {
            LensLogger.w(TAG, "onPageSelected, mAdapter.get(" + index + ") is null");
            return;
        }
        boolean isFacadeChanged = mSelectedFacade != oldFacade;
        handleOldFacade(oldFacade, mIsPositionChanged, isPhotoChanged, isFacadeChanged);
        // Same page but a new photo means the facade still shows the old item, so it is rebound.
        if (!mIsPositionChanged && isPhotoChanged) {
            mSelectedFacade.setCurrentMediaItem(mCurrentPhoto);
        }
        mSelectedFacade.setActive(true, false);
        thumbnailAdapter.checked(index);
        // Skipped during a thumbnail drag so the list does not jump under the user's finger.
        if (!isThumbDragging()) {
            mPreviewViewHolder.thumbRecycleview.scrollToPosition(mCurrentIndex);
        }
        setBottomViewEnabled(mCurrentPhoto);
        // Whichever editing view is open is refreshed for the new page. Rectify takes priority
        // over erase, then filter mode (status 2).
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            handleRectify();
        } else if (mPreviewViewHolder.ivEraseImg.isShown()) {
            updatePaperEraseView();
        } else if (mShowViewStatus == 2) {
            doEffect();
        } else {
            handleDocScanItem();
        }
    }

    /**
     * After a thumbnail drag, the pager index is moved so the same photo stays selected. For
     * example, with current 2 and a drag from 1 to 4, the photo shifts down to 1; with a drag from
     * 4 to 1, it shifts up to 3; if the dragged item is the current one, it follows to toPosition.
     * Otherwise the pager is only refreshed.
     */
    private void onThumbDragEnd(int fromPosition, int toPosition) {
        int oldIndex = mCurrentIndex;
        if (oldIndex > fromPosition && oldIndex <= toPosition) {
            setCurrentItem(oldIndex - 1);
        } else if (oldIndex < fromPosition && oldIndex >= toPosition) {
            setCurrentItem(oldIndex + 1);
        } else if (oldIndex == fromPosition && oldIndex != toPosition) {
            setCurrentItem(toPosition);
        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        LensLogger.i(TAG, "onThumbDragEnd fromPosition = " + fromPosition + "; toPosition = " + toPosition
                + "; oldIndex = " + oldIndex + "; currentIndex = " + mCurrentIndex);
        if (thumbnailAdapter != null) {
            thumbnailAdapter.notifyDataSetChanged();
        }
        handleDocScanItem();
    }

    private void parseCardIntent() {
        // Either of the two enter types marks entry from ID card scanning. The "choosePicture"
        // extra, default 0, becomes the starting page.
        isFromIdCard = enterType == 5 || enterType == 4;
        if (mActivity != null && mActivity.getIntent() != null && isFromIdCard) {
            mIdCardNo = new IntentParams(mActivity.getIntent()).getInt("choosePicture", 0);
            mCurrentIndex = mIdCardNo;
        }
    }

    private void parseOfficeIntent() {
        Intent intent = mActivity.getIntent();
        IntentParams intentParams = new IntentParams(intent);
        // Office mode is set either by channel or by the calling package.
        isFromOffice = ChannelType.isHnOffice(ChannelType.getChannel(mActivity))
                || TextUtils.equals(ChannelIntentUtils.getCallingPackage(mActivity.getIntent()),
                "com.hihonor.hnofficelauncher");
        mSourceType = intentParams.getInt("source_type", 0);
        // Unparcelling intent extras can throw when the parcel is malformed. In that case no
        // notepad request is kept.
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mRequestNotepadInfo = extras.getParcelable("KEY_REQUEST_NOTEPAD_INFO");
            }
        } catch (Exception e) {
            LensLogger.d(TAG, e.toString());
            mRequestNotepadInfo = null;
        }
    }

    /**
     * Always returns 8 floats, as x,y pairs. Points (1,2),(3,4) give [1,2,3,4,0,0,0,0]. More than
     * four points would overflow the array.
     */
    private float[] point2Floats(Point[] points) {
        float[] floats = new float[8];
        for (int index = 0; index < points.length; index++) {
            floats[index * 2] = points[index].x;
            floats[index * 2 + 1] = points[index].y;
        }
        return floats;
    }

    /**
     * 确认矫正：没有修改时直接返回，否则显示保存中并在子线程处理
     */
    private void rectifyImg() {
        // The confirm is reported before the early return, so it is counted whether or not corners
        // changed.
        DocScanReport.reportChangeImageAreaOperation(mActivity, !mPointChangesMap.isEmpty(), OperationType.CONFIRM);
        final SinglePhotoBrowseFacade singlePhotoBrowseFacade;
        // An empty map means no corners were moved, so nothing needs warping.
        if (mPointChangesMap.isEmpty()) {
            DocScanReport.reportRectify(mActivity, mPointChangesMap.size());
            LensLogger.i(TAG, "no rectify image, directly return");
            showMainView();
            deleteTempWarpFile();
            return;
        }
        if (mAdapter != null && mAdapter.get(mCurrentIndex) != null) {
            singlePhotoBrowseFacade = mAdapter.get(mCurrentIndex);
            if (singlePhotoBrowseFacade != null) {
                // The session is destroyed on the main thread before the warp is posted to the
                // child thread.
                singlePhotoBrowseFacade.doDestroySession();
            }
        } else {
            singlePhotoBrowseFacade = null;
        }
        showLoading(mActivity.getString(R.string.scan_result_saving), null, false);

        // Passes null when there is no facade for the current index.
        mChildHandler.post(() -> warpChangedImages(singlePhotoBrowseFacade));
    }

    /**
     * Returns true for a null or empty model. Returns false as soon as any item still has erase
     * paths.
     */
    private boolean redoPathEmpty() {
        if (mModel != null && !mModel.isEmpty()) {
            for (MediaItem item : mModel) {
                EraseBean eraseBean = item.getEraseBean();
                if (eraseBean != null && !eraseBean.getErasePaths().empty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private void refreshAdapterViewFromGallery() {
        mChildHandler.post(() -> doRefreshAdapterViewFromGallery());
    }

    private void refreshAdpterView() {
        if (!isDataFromGallery) {
            // In the non-gallery path, only the first item whose origin URI matches the current
            // photo gets its filter type reloaded from its expand info.
            if (enterType == 0) {
                LensLogger.d(TAG, "refreshadpterview : terminate of not retake");
                return;
            }
            if (mCurrentPhoto == null) {
                LensLogger.d(TAG, "refreshadpterview : terminate of currentphoto is null");
                return;
            }
            for (int i = 0, size = mModel.size(); i < size; i++) {
                if (Objects.equals(mModel.get(i).getOriginUri(), mCurrentPhoto.getOriginUri())) {
                    MediaItem mediaItem = mModel.get(i);
                    mModel.get(i).setFilterType(mediaItem.getExpandInfo(mActivity).getFilterType());
                    break;
                }
            }
        } else if (mIsFromGallery) {
            if (TextUtils.isEmpty(mFilePathFromeGallery)) {
                return;
            }
            refreshAdapterViewFromGallery();
        } else {
            if (mModel.isEmpty()) {
                return;
            }
            mChildHandler.post(() -> reloadAdapterModel());
        }
    }

    private void refreshExtractionFragment() {
        if (mExtractionFragment != null && mExtractionFragment.isVisible()) {
            mExtractionFragment.refreshPaperData();
        }
    }

    private void refreshNewIndex(List<MediaItem> list) {
        int selectIndex = getItemIndex(list, mCurrentPhoto);
        // If the current photo is not in the new list, selection falls back to the first item.
        if (selectIndex == -1) {
            selectIndex = 0;
        }
        LensLogger.d(TAG, "newIndex = " + selectIndex);
        updateNewIndex(selectIndex);
    }

    private void refreshNewModel(List<MediaItem> list) {
        // The adapter is reset before the new list is loaded.
        mAdapter.reset();
        mAdapter.updateDataModel(list);
        thumbnailAdapter.updateMediaItems(list);
        refreshNewIndex(list);
        // A single runnable instance lets hasCallbacks detect that it is already queued, so it is
        // not posted twice.
        if (mShowViewStatus == 2 && !mChildHandler.hasCallbacks(mChangeFilterRecycleDataRunnable)) {
            mChildHandler.post(mChangeFilterRecycleDataRunnable);
        }
        refreshExtractionFragment();
    }

    private void refreshOldView(PreviewViewHolder previewViewHolder) {
        if (previewViewHolder == null) {
            return;
        }
        // Runs before reinitView, while the old holder's views still carry the state being carried
        // over.
        mRectifyImageStatus = previewViewHolder.ivRectifyImg.getVisibility();

        mPreviewViewHolder.ivRectifyImg.setImageDrawable(previewViewHolder.ivRectifyImg.getDrawable());
        mPreviewViewHolder.ivRectifyImg.setPoints(previewViewHolder.ivRectifyImg.getCropPoints());
        mPreviewViewHolder.ivRectifyImg.setMatrices(previewViewHolder.ivRectifyImg.getInMatrix(),
                previewViewHolder.ivRectifyImg.getOutMatrix());
        mPreviewViewHolder.ivRectifyImg.setVisibility(mRectifyImageStatus);

        int status = previewViewHolder.tvFilterApplyAll.getVisibility();
        updateVisibleStatusOfTvFilterApplyAll(status);

        mPreviewViewHolder.headExport.setVisibility(previewViewHolder.headExport.getVisibility());
        mPreviewViewHolder.headDelete.setVisibility(previewViewHolder.headDelete.getVisibility());
        updateHeadTitleMarginEndByHeadDeleteStatus();

        mRLFilterStatus = previewViewHolder.rlFilter.getVisibility();
        mPreviewViewHolder.rlFilter.setVisibility(mRLFilterStatus);
        mPreviewViewHolder.rootView.setVisibility(previewViewHolder.rootView.getVisibility());
        mPreviewViewHolder.thumbRecycleview.setVisibility(previewViewHolder.thumbRecycleview.getVisibility());

        // must to remove adapter from old previewViewHolder's recyclerView
        previewViewHolder.rlFilter.setAdapter(null);
        previewViewHolder.thumbRecycleview.setAdapter(null);
    }

    private void refreshView() {
        LensLogger.d(TAG, "refreshView mLayoutMode = " + mLayoutMode);
        boolean isExtractionVisible = mExtractionFragment != null && mExtractionFragment.isVisible();
        LensLogger.d(TAG, "refreshView isExtractionVisible = " + isExtractionVisible);
        // The old holder is kept so its visibilities and rectify state can be copied after the new
        // layout replaces it.
        PreviewViewHolder previewViewHolder = mPreviewViewHolder;
        if (mLayoutMode == Configuration.ORIENTATION_PORTRAIT) {
            ActivityPreviewBinding binding = ActivityPreviewBinding.inflate(mActivity.getLayoutInflater());
            mActivity.setContentView(binding.getRoot());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
            resetViewPosition();
        } else {
            ActivityPreviewLandBinding binding = ActivityPreviewLandBinding.inflate(mActivity.getLayoutInflater());
            Display display = mActivity.getDisplay();
            // At 270 degrees rotation, right padding equal to the head attach height is added to
            // the root.
            if (display != null && display.getRotation() == Surface.ROTATION_270) {
                int headPadding = UIUtils.getHeadAttachHeight(mActivity);
                binding.getRoot().setPadding(0, 0, headPadding, 0);
            }
            mActivity.setContentView(binding.getRoot());
            mPreviewViewHolder = new PreviewViewHolder(mActivity, binding);
        }

        refreshOldView(previewViewHolder);
        reinitView();
        if (isShowTip) {
            View tip = mPreviewViewHolder.viewstubOnScreenToast.inflate();
            mPreviewViewHolder.tipView = tip.findViewById(R.id.message);
            mPreviewViewHolder.tipView.setText(R.string.magictext_tips);
            mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        }
        showView();
        setBottomCenterButtonStatus(mFliterALLButtonStatus == View.VISIBLE);
        // The content view was replaced, so a visible extraction fragment is torn down and shown
        // again on the new layout.
        if (isExtractionVisible) {
            cancelExtractionFragment(null);
            showExtractionFragment(false);
        }
        updateLayoutApplyAllLayoutParams();
        updateHeadDeleteButton();
        adjustLayoutEdgeToEdge(mActivity.findViewById(android.R.id.content));
    }

    private void refreshViewPagerLayoutParams() {
        updateLayoutForBrowseViewPagerWhenPortrait();
        updateLayoutForBrowseViewPagerWhenLand();
    }

    /**
     * 重新初始化视图
     */
    private void reinitView() {
        showTitle();

        setAddImageState();

        initThumbnailAdapter();

        initThumbView();

        initFilterAdapter();

        initFilterRecycle();

        initViewPage();

        initBottomView();

        initToolBar();

        initListener();

        setExportButton();
    }

    private void removeCurrentItem() {
        // Removal always runs on the main thread, whichever thread calls this.
        HandlerThreadUtil.runOnMainThread(() -> doRemoveCurrentItem());
    }

    private void removeOcrResult(MediaItem mediaItem) {
        TextExtractionResultHelper.getInstance().removeOcrResult(mCallingPackage, mediaItem);
    }

    /**
     * Unknown ids are only logged. Known ids need mAdapter to be non-null for the count.
     */
    private void reportDocImgFunBtnClk(int id) {
        if (id == R.id.action_rotate) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.ROTATE);
        } else if (id == R.id.action_rectify) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DOC_WAP);
        } else if (id == R.id.action_erase) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.ERASE);
        } else if (id == R.id.action_effect) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DOC_FILTER);
        } else if (id == R.id.action_rephotograph) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.RETAKE);
        } else if (id == R.id.action_text_extraction) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.TEXT_EXTRACT);
        } else if (id == R.id.action_delete) {
            DocScanReport.reportFunctionButtonClick(mActivity, mCurrentIndex, mAdapter.getCount(), OperationType.DELETE_IMG);
        } else {
            LensLogger.d(TAG, "need not to deal with it");
        }
    }
}

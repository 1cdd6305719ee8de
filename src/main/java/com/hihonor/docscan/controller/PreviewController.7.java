package com.hihonor.docscan.controller;

import device.DeviceInfo;

import app.lens.tracking.DocScanReport;

import LensLogger.LogTagBuilder;

import report.OperationType;

import prefs.PrefsHolder;

import LensLogger.Logger2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import com.hihonor.docscan.Detector;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.ExpandInfo;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.media.GalleryMedia;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.GalleryDatabaseUtils;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.NotepadUtils;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.lens.common.view.VerticalTextView;
import com.hihonor.uikit.hnbubble.widget.HnBubblePop;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewController implements View.OnClickListener,
    TextExtractionFragment.TextExtractionInterface {
  private static final String TAG = LogTagBuilder.build("ExampleApp_DocScan_", "PreviewController");

  protected int mCurrentIndex = 0;

  private boolean mIsLoading;

  private List<MediaItem> mModel = new ArrayList<>();
  private ThumbnailAdapter thumbnailAdapter;
  protected HwViewPager mViewPager;
  protected PhotoBrowsePaperAdapter mAdapter;
  private MediaItem mCurrentPhoto;
  private String mFilePathFromeGallery;
  // true once the views have been initialized
  private boolean mIsViewInited = false;
  private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();
  private int mShowViewStatus = 0;
  /**
   * true indicate that it comes from Office, don't need to export the file
   */
  private boolean isFromOffice = false;
  /**
   * true indicate that it comes from Gallery
   */
  private boolean isDataFromGallery;
  /**
   * true if activity preview resource ready
   */
  private boolean isPreviewReady;
  private Set<MediaItem> mNonSelectSet;
  private boolean isPaperEraseMode = false;
  private String mCallingPackage;
  private FilterAdapter mFilterAdapter;
  private PreviewActivity mActivity;
  private PreviewViewHolder mPreviewViewHolder;
  private Handler mChildHandler;
  private HnBubblePop hnBubblePop;
  private NotepadUtils.RequestNotepad mRequestNotepadInfo;
  // the type operation rectify
  private int clickRectifyId;
  private final PaperEraseView.OnDrawListener mOnDrawListener;

  private void doPaperEraseCurrentPicture() {
    if (!isPaperEraseMode()) {
      return;
    }
    // Paper flags are reset and the bottom buttons disabled before the erase runs on the
    // background handler.
    mCurrentPhoto.setPaperEdited(false);
    mCurrentPhoto.setPaperSuccess(false);

    updatePreViewWithFilterChanged(mCurrentIndex, mCurrentPhoto, null);
    setBottomViewEnabled(false);
    mChildHandler.post(() -> erasePaperInBackground());
  }

  private void updateRectifiedView(int position, MediaItem item, Bitmap bitmap) {
    updateView(position, item, bitmap);
  }

  private void rectifyItem(SinglePhotoBrowseFacade browseFacade, Uri uri, RectifyBean bean) {
    Point[] points = bean.getPoints();
    MediaItem mediaItem = bean.getMediaItem();
    if (mediaItem == null) {
      Logger2.e(TAG, "media data is null");
      return;
    }
    long startTime = System.currentTimeMillis();
    Bitmap originBitmap = DrStorage.getOriginBitmap(mActivity, mediaItem, mCallingPackage);
    if (originBitmap == null) {
      Logger2.e(TAG, "getting origin bitMap failed");
      return;
    }
    long endTime = System.currentTimeMillis();
    Logger2.d(TAG, "hand origin time " + (endTime - startTime));
    float[] floatPoints = point2Floats(points);
    // The rotation is negated and brought into [0, 360), so a rotation of 90 gives 270 and a
    // rotation of 0 stays 0.
    int degree = -mediaItem.getRotation(mActivity);
    if (degree < 0) {
      degree += 360;
    }
    int height = originBitmap.getHeight();
    int width = originBitmap.getWidth();
    // the displayed image has width and height swapped when rotated by 90 or 270 degrees
    boolean isTransposed = degree % 180 == 90;
    // Maps the edited corner points onto the original bitmap. The source frame's sides are swapped
    // when transposed, so a 4000x3000 bitmap at 270 degrees maps from 3000x4000.
    ImageUtils.getTransformationMatrix(isTransposed ? height : width, isTransposed ? width : height,
        width, height, degree, false).mapPoints(floatPoints);
    // The corners are put in a fixed order before they are stored in the expand info and passed to
    // the warp.
    float[] quadPoints = Utils.arrangeQuadPoints(floatPoints);
    ExpandInfo expandInfo = mediaItem.getExpandInfo(mActivity);
    expandInfo.setCoordarray(quadPoints);
    Bitmap warpedBitmap = Detector.getInstance()
        .docWap(mActivity, originBitmap, quadPoints, true, 1.0f, 1.0f, expandInfo.getCameraMatrix());
    if (warpedBitmap == null) {
      Logger2.e(TAG, "the new warped bitMap is null");
      return;
    }
    // Uploading happens only when isNotChinaRegion() is false.
    if (!DeviceInfo.isNotChinaRegion()) {
      uploadBitmapToCloud(warpedBitmap);
    }
    int filterType = bean.getFilterType();
    Bitmap filterBitmap = Detector.getInstance().docFilter(mActivity, warpedBitmap, filterType);
    // The old temp file is removed before the new rectified files are saved for the same item.
    DrStorage.deleteTempFilePath(mediaItem);
    DrStorage.saveNewRectifyFile(mActivity, filterBitmap, warpedBitmap, mediaItem, mCallingPackage,
        isDataFromGallery);
    removeOcrResult(getModels().get(mCurrentIndex));
    updateGalleryDatabase(mediaItem);
    // Paper-erase state is cleared so earlier erase paths are not applied to the newly rectified
    // image.
    mediaItem.setPaperEdited(false);
    mediaItem.setEraseBean(null);
    int position = bean.getPosition();
    // Only this view update is posted to the main thread, with the position and filtered bitmap
    // captured for it.
    HandlerThreadUtil.runOnMainThread(() -> updateRectifiedView(position, mediaItem, filterBitmap));
    if (browseFacade != null) {
      browseFacade.restartMagicText(mediaItem);
    }
  }

  private void onRectifyFinished() {
    cancelLoading();
    showMainView();
    // The pending effect or text-extraction action runs only if at least one item's corners were
    // changed.
    if (mPointChangesMap.size() != 0) {
      if (clickRectifyId == R.id.action_effect) {
        doEffect();
      } else if (clickRectifyId == R.id.action_text_extraction) {
        doTextExtraction();
      } else {
        Logger2.d(TAG, "error clickRectifyId " + clickRectifyId);
      }
    }
  }

  private void rectifyAllItems(SinglePhotoBrowseFacade browseFacade) {
    // Items are rectified one after another on the calling thread. The map is not cleared here, so
    // onRectifyFinished still sees its size and continues the pending action.
    mPointChangesMap.forEach((uri, bean) -> rectifyItem(browseFacade, uri, bean));
    deleteTempWarpFile();
    HandlerThreadUtil.runOnMainThread(() -> onRectifyFinished());
    if (!mPointChangesMap.isEmpty()) {
      DocScanReport.reportRectify(mActivity, mPointChangesMap.size());
    }
  }

  private void refreshAdapterViewFromGallery() {
    List<MediaItem> selectedModel = GalleryDatabaseUtils.queryMediaStore(mActivity,
        DrStorage.getSystemUri(), DrStorage.PROJECTIONS,
        "_data = ?", new String[]{mFilePathFromeGallery}, null);

    // No media-store row matches the gallery path, so the screen is closed instead of showing an
    // empty pager.
    if (selectedModel.isEmpty()) {
      mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
      return;
    }

    // The model is replaced, and the first item marked current, only when the query result differs
    // from what is shown.
    if (isModelChange(selectedModel, mModel)) {
      mModel = selectedModel;
      mModel.get(0).setCurrentItem(true);
      HandlerThreadUtil.runOnMainThread(new Runnable() {
        @Override
        public void run() {
          // Before the views exist, building them from the new model takes the place of updating
          // the adapter.
          if (mIsViewInited) {
            mAdapter.reset();
            mAdapter.updateDataModel(mModel);
            refreshNewIndex(mModel);
          } else {
            initView();
          }
        }
      });

      checkPermissionFromGallery();
    }
  }

  private void applyRefreshedModel() {
    refreshNewModel(mModel);
  }

  private void selectCurrentPage() {
    onPageSelect(mCurrentIndex);
  }

  private void refreshAdapterView() {
    int removeCount = 0;
    // Iterating from the end keeps the indexes of items not yet visited valid while removing.
    for (int i = mModel.size() - 1; i >= 0; i--) {
      MediaItem item = mModel.get(i);
      if (!ExCommonUtil.isFileExists(mActivity, item.getOriginUri())) {
        mModel.remove(i);
        removeCount++;
      }
    }
    Logger2.i(TAG, "refreshAdpterView mode size " + mModel.size() + " removeCount " + removeCount);

    // Every file is gone, so the screen is closed.
    if (mModel.isEmpty()) {
      mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
      return;
    }
    TextExtractionResultHelper.getInstance().refreshOcrResult(mCallingPackage, mModel);

    HandlerThreadUtil.runOnMainThread(() -> applyRefreshedModel());
    // The page is reselected only when the current index is not 0.
    if (mCurrentIndex != 0) {
      HandlerThreadUtil.runOnMainThread(() -> selectCurrentPage());
    }
  }

  private void doRemoveCurrentItem() {
    // Removing the only item would leave an empty pager, so the screen is closed instead.
    if (mModel.size() <= 1) {
      mActivity.saveAndFinish(OperationType.DELETE_IMG);
      return;
    }

    int index = mCurrentIndex;
    // When the last item is removed the index steps back one, for example size 3 at index 2 gives
    // index 1. Otherwise the same index now holds the following item.
    if (mCurrentIndex == mModel.size() - 1) {
      index = mCurrentIndex - 1;
    }
    MediaItem removeItem = mModel.remove(mCurrentIndex);
    removeOcrResult(removeItem);

    mAdapter.notifyDataSetChanged();
    thumbnailAdapter.notifyDataSetChanged();
    updateNewIndex(index);
    mCurrentPhoto = mModel.get(index);
    updateThumbRecyclerViewStatus();
  }

  private void rollBackOtherItem(Integer position, MediaItem item) {
    if (position.intValue() != mCurrentIndex) {
      rollBackMediaItem(position, item);
    }
  }

  private static boolean isRollBackItemNonNull(MediaItem item) {
    return item != null;
  }

  private Integer getRollBackFilterType(MediaItem item) {
    return item.getFilterType(mActivity);
  }

  private void saveAllChanges(OperationType type) {
    // Coming from Office or in text-only mode, no media files are written back. Temp files are
    // still removed before finishing.
    if (!isFromOffice && !TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage)) {
      for (MediaItem item : mModel) {
        if (isSaveItem(item)) {
          DrStorage.updateMediaItemFile(mActivity, item, mCallingPackage, isDataFromGallery);
          updateGalleryDatabase(item);
        }
      }
      deleteTempWarpFile();
      mIsLoading = false;
      mActivity.saveAndFinish(type);
      return;
    }
    deleteTempWarpFile();
    mActivity.saveAndFinish(type);
  }

  private void saveOtherItemFilterEffect(Integer position, MediaItem item) {
    if (position.intValue() != mCurrentIndex) {
      saveItemFilterEffect(position, item, mCallingPackage);
    }
  }

  private static boolean isSaveItemNonNull(MediaItem item) {
    return item != null;
  }

  private Integer getSaveFilterType(MediaItem item) {
    return item.getExpandInfo(mActivity).getFilterType();
  }

  private void finishAfterNotepadSave(Intent intent) {
    activityFinish(intent);
    onBack(OperationType.SAVE_EXIT);
    mRequestNotepadInfo = null;
  }

  private void saveToNotepad(NotepadUtils.RequestNotepad requestNotepad) {
    Intent notepadIntent = NotepadUtils.getSaveOnlyFileNotepad(mActivity, mModel, requestNotepad,
        mCallingPackage);
    mActivity.runOnUiThread(() -> finishAfterNotepadSave(notepadIntent));
    reportDocImgSaveDialogOperation(OperationType.EXPORT_NOTE, "image", "notepad");
  }

  private void applyBottomCenterButtonStatus(boolean enable) {
    mPreviewViewHolder.tvFilterApplyAll.setClickable(enable);
    mPreviewViewHolder.tvFilterApplyAll.setEnabled(enable);
    String text = mPreviewViewHolder.tvFilterApplyAll.getContext()
        .getString(R.string.txt_button_desc,
            mPreviewViewHolder.tvFilterApplyAll.getContext().getString(R.string.txt_reset_desc));

    mPreviewViewHolder.tvFilterApplyAll.setContentDescription(text);
    // The disabled look uses the theme's disabledAlpha instead of a fixed value.
    mPreviewViewHolder.tvFilterApplyAll
        .setAlpha(enable ? 1.0f : UIUtils.getSystemFloat(mActivity, android.R.attr.disabledAlpha));
  }

  private void applyPagerScrollable(boolean scrollable) {
    if (mViewPager != null) {
      mViewPager.setScrollable(scrollable);
    }
  }

  /**
   * isReady is unboxed, so it must not be null.
   */
  private Boolean handlePreviewStatus(Boolean isReady) {
    if (isReady) {
      isPreviewReady = true;
      onResume();
    }
    return null;
  }

  private void rollBackFilterOnConfirm(DialogInterface dialog, int which) {
    rollBackOperateOfFilter();
  }

  private void deleteCurrentOnConfirm(Context context, DialogInterface dialog, int which) {
    // There is nothing to delete without a current photo.
    if (mCurrentPhoto == null) {
      return;
    }
    Uri originUri = mCurrentPhoto.getOriginUri();
    if (ExCommonUtil.isLocalUri(originUri)) {
      // If the original file cannot be deleted, nothing else is removed and the item stays in the
      // list.
      if (!ExCommonUtil.deleteFile(originUri)) {
        Logger2.e(TAG, "delete file fail");
        return;
      }
      // The gallery record is matched by file path and removed only for gallery-sourced data.
      if (isDataFromGallery) {
        GalleryDatabaseUtils.delete(context, GalleryMedia.URI, "_data = ?",
            new String[]{originUri.getPath()});
      }
    }
    Uri currentUri = mCurrentPhoto.getCurrentUri();
    if (ExCommonUtil.isLocalUri(currentUri)) {
      ExCommonUtil.deleteFile(currentUri);
    }
    DrStorage.deleteTempWarpFile(mCurrentPhoto);
    // This must run before removeCurrentItem, while mCurrentIndex still points at the deleted
    // item.
    if (mNonSelectSet != null) {
      mNonSelectSet.remove(mModel.get(mCurrentIndex));
    }
    removeCurrentItem();
    // The index and count reported here are the ones after the item has been removed.
    DocScanReport.reportDeleteOperation(mActivity, mCurrentIndex, mAdapter.getCount(),
        OperationType.DELETE);
  }

  private void reportDeleteCanceled(DialogInterface dialog, int which) {
    DocScanReport.reportDeleteOperation(mActivity, mCurrentIndex, mAdapter.getCount(),
        OperationType.CANCEL_DELETE);
  }

  /**
   * Temp files and OCR results are dropped before finishing, so the edits are not kept.
   */
  private void discardEdits(OperationType type, DialogInterface dialog, int which) {
    deleteTempWarpFile();
    DrStorage.deleteTempFile(mActivity, mCallingPackage);
    TextExtractionResultHelper.getInstance().clearOcrResult(mCallingPackage);
    mActivity.saveAndFinish(type);
  }

  private void clearFirstEnterTipsBubble(String key) {
    hnBubblePop = null;
    // The flag is stored per key, so each tip is turned off on its own.
    PrefsHolder.getInstance().setFirstEnterTipShown(mActivity, key, Boolean.FALSE);
  }

  private void showFirstEnterTipsBubble(View anchor, int text) {
    initTextView(
        (VerticalTextView) hnBubblePop.findViewById(R.id.tv_bubble_text),
        anchor,
        text);

    // A bubble that is already showing is updated in place rather than shown a second time.
    if (!hnBubblePop.isShowing()) {
      hnBubblePop.show();
    } else {
      hnBubblePop.updateBubble();
    }
  }

  private void showThumbScrollTips() {
    // The tip is anchored to the last visible thumbnail. Nothing is shown when the list has no
    // children.
    int thumbIndex = mPreviewViewHolder.thumbRecycleview.getChildCount() - 1;
    View view = mPreviewViewHolder.thumbRecycleview.getChildAt(thumbIndex);
    if (view != null) {
      showFirstEnterTips(view, "is_first_long_enter_drag",
          R.string.long_press_thumb_tip);
    }
  }

  private void doRectifyOnConfirm(int actionResId, DialogInterface dialog, int which) {
    doRectify(actionResId);
  }

  private void cancelSaveAfterPaperErase(DialogInterface dialog, int which) {
    DocScanReport.reportPaperEraseSave(mActivity, mPreviewViewHolder.ivEraseImg.getPathCount(),
        OperationType.CANCEL);
    clearErasePath();
    mPreviewViewHolder.ivEraseImg.clearPaths();
    exitRectifyOperatePage();
  }

  private void cancelSaveAfterRectify(DialogInterface dialog, int which) {
    DocScanReport.reportChangeImageAreaOperation(mActivity, false, OperationType.CANCEL);
    // mPointChangesMap is read here before it is cleared.
    DocScanReport.reportRectify(mActivity, mPointChangesMap.size());
    if (mPointChangesMap != null) {
      mPointChangesMap.clear();
    }
    exitRectifyOperatePage();
  }

  private void applyFilterViewOnClick(int filterIndex, int position, MediaItem mediaItem,
      Bitmap bitmap) {
    if (mFilterAdapter != null) {
      mFilterAdapter.changeChecked(filterIndex);
    }
    updatePreViewWithFilterChanged(position, mediaItem, bitmap);
  }

  private void applyOnDetectFinish(int position, MediaItem item, Bitmap filterBitmap) {
    // Results are ignored while a thumbnail is being dragged.
    if (isThumbDragging()) {
      return;
    }
    updateProgressLoading();
    // The list may have changed during detection, so the result is applied only if the same URI is
    // still at that position. Otherwise all thumbnails are refreshed.
    if (position < mModel.size() && ExCommonUtil
        .isSameUri(item.getOriginUri(), mModel.get(position).getOriginUri())) {
      SinglePhotoBrowseFacade browseFacade = mAdapter.get(position);
      if (browseFacade != null) {
        updatePreViewWithFilterChanged(position, item, filterBitmap);
        browseFacade.restartMagicText(item);
      }
      thumbnailAdapter.notifyItemChanged(position);
      Logger2.i(TAG, "position:" + position + "\tis update:" + (position == mCurrentIndex));
      // The bottom buttons follow the item state only for the page being shown.
      if (position == mCurrentIndex) {
        setBottomViewEnabled(mCurrentPhoto);
      }
      if (mShowViewStatus == 3) {
        updatePaperEraseView();
      }
      return;
    }

    thumbnailAdapter.notifyDataSetChanged();
    Logger2.e(TAG, "updateOnDetectFinish item changed " + position);
  }

  private void scanCurrentItem() {
    docScanItem(mActivity, mCurrentIndex);
  }

  private void showPaperEraseImage(Bitmap bitmap, MediaItem item) {
    mPreviewViewHolder.ivEraseImg.setVisibility(View.VISIBLE);
    mPreviewViewHolder.ivEraseImg.setEraseBitmap(bitmap, item.getEraseBean());
    mPreviewViewHolder.ivEraseImg.setOnOcrResultListener(mOnDrawListener);
    showPaperEraseView();
    changeUndoRedoButtonState(item);
    showFirstEnterTips(mPreviewViewHolder.ivEraseImg, "is_first_enter_erase_paper",
        R.string.paper_erase_tips);
    // A paper page that has not been edited yet is scanned first. Taps on the erase view are
    // blocked and a loading view is shown until then.
    if (mCurrentPhoto.isPaper() && !mCurrentPhoto.isPaperEdited()) {
      mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
      mPreviewViewHolder.ivEraseImg.setClickable(false);
      mChildHandler.post(() -> scanCurrentItem());
    }
  }

  private void updatePreViewItem(int index, MediaItem item, Bitmap bitmap) {
    updateSinglePhotoView(mAdapter.get(index), item, bitmap);
  }
}

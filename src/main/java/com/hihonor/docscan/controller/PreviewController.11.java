package com.hihonor.docscan.controller;

import SYLELIA.DeviceUtil2;
import SYLELIA.ListUtils;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;

import dialog.InstallProgressDialog;
import dialog.DownloadProgressDialog;
import exitcode.ExitCode;
import executor.BackgroundExecutor;
import executor.Task;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.MainThread;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.adapter.ThumbnailAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.extract.TextExtractionResultHelper;
import com.hihonor.docscan.notepadmodule.ExCommonUtil;
import com.hihonor.docscan.notepadmodule.ExportType;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.ImageUtils;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.PaperToCloud;
import com.hihonor.docscan.utils.PdfExportHelper;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.view.PreviewThumbDecoration;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.data2cloud.Idata2cloudComp;
import geometry.BitmapUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("ExampleLens_DocScan_", "PreviewController");
    protected PhotoBrowsePaperAdapter mAdapter;
    protected int mCurrentIndex = 0;
    private PreviewActivity mActivity;
    private PreviewViewHolder mPreviewViewHolder;
    private MediaItem mCurrentPhoto;
    private List<MediaItem> mModel = new ArrayList<>();
    private boolean isDataFromGallery;
    private String mCallingPackage;
    private boolean isShowAddImage;
    private InstallProgressDialog loadingDialog;
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();
    private ThumbnailAdapter thumbnailAdapter;
    private int mShowViewStatus = 0;
    private int mLayoutMode = 1;
    private int mCurrentIndexOfTextExtarction = -1;
    private Set<MediaItem> mNonSelectSet;
    private boolean isFromIdCard = false;
    private boolean isFromOffice = false;
    private PreviewThumbDecoration thumbDecoration = new PreviewThumbDecoration();
    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();
    private Point[] mInitPoints;
    private PdfExportHelper pdfExportHelper;

    /**
     * Margins are adjusted only in layout mode 1. Any other mode leaves the pager's layout
     * untouched.
     */
    private void updateLayoutForBrowseViewPagerWhenPortrait() {
        if (mLayoutMode != 1) {
            LensLogger.Logger2.e(TAG, "ulfbvpwp terminate a");
            return;
        }

        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.browseViewpager.getLayoutParams();
        if (!(layoutParams instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
        // Status 0 clears all margins and status 2 adds 24dp above and 10dp below. Any other
        // status keeps the current margins.
        if (mShowViewStatus == 0) {
            lp.setMargins(0, 0, 0, 0);
            mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
        } else if (mShowViewStatus == 2) {
            lp.setMargins(0, AppUtil.dpToPixel(24), 0, AppUtil.dpToPixel(10));
            mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
        } else {
            LensLogger.Logger2.d(TAG, "do nothing");
        }
    }

    private void updateNewIndex(int index) {
        clickItemSelect(index);
        showTitle();
        setAddImageState();
        // This runs after the title and add-image state are refreshed. An emptied list ends the
        // activity with MISTAKE_PARAMS_EXIT.
        if (mModel.isEmpty()) {
            mActivity.saveAndFinish(ExitCode.MISTAKE_PARAMS_EXIT);
        }
    }

    /**
     * 对指定位置的照片执行纸张或文档检测
     */
    @Override
    public synchronized void docScanItem(Context context, int index) {
        // An empty list or an out-of-range index is ignored. The method is synchronized, so
        // checking and reading the list happen together for this controller.
        if (ListUtils.isEmpty(mModel) || index < 0 || index >= mModel.size()) {
            return;
        }
        MediaItem mediaItem = mModel.get(index);
        if (mediaItem == null) {
            return;
        }
        if (mediaItem.isPaper()) {
            detectPaperItem(context, mediaItem, index);
        } else {
            detectDocItem(context, mediaItem, index);
        }
    }

    private void updateOnDetectFinish(Bitmap bitmap, MediaItem item, int index) {
        // The result is always handled on the main thread, whichever thread reports it.
        HandlerThreadUtil.runOnMainThread(() -> handleDetectFinish(index, item, bitmap));
    }

    private void updatePaperEraseView() {
        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        // The erase view is usable when a paper item is unedited or paper processing succeeded.
        // Otherwise a retry prompt is shown, worded by network state, and the erase image stops
        // taking clicks.
        if ((mCurrentPhoto.isPaper() && !mCurrentPhoto.isPaperEdited()) || mCurrentPhoto.isPaperSuccess()) {
            mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
            mPreviewViewHolder.ivEraseImg.setClickable(true);
        } else {
            if (PaperToCloud.isNetworkConnected(mActivity)) {
                ((TextView) mPreviewViewHolder.paperRefreshLoadingText).setText(R.string.click_here_to_retry);
            } else {
                ((TextView) mPreviewViewHolder.paperRefreshLoadingText).setText(R.string.click_here_to_retry_disnetwork);
            }
            mPreviewViewHolder.paperRefreshLoading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivEraseImg.setClickable(false);
        }
        // Status 3 marks the erase view. The config-change handler below acts only on this value.
        mShowViewStatus = 3;
        MediaItem item = mCurrentPhoto;
        // The bitmap is decoded and rotated on the calling thread. Only the display step is posted
        // to the main thread.
        Bitmap originBitmap = ExCommonUtil.getBitmapByUri(mActivity.getApplicationContext(), item.getCurrentUri());
        Bitmap outputBmp;
        if (item.getRotation(mActivity) != 0) {
            outputBmp = Util.rotate(originBitmap, item.getRotation(mActivity));
        } else {
            outputBmp = originBitmap;
        }
        HandlerThreadUtil.runOnMainThread(() -> showPaperEraseImage(outputBmp, item));
    }

    private void updatePaperEraseViewOnConfigChanged() {
        if (mShowViewStatus != 3) {
            return;
        }
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.ivEraseImg.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;
            if (mLayoutMode == 1) {
                lp.setMargins(0, 0, 0, 0);
            } else if (mLayoutMode == 2) {
                // In layout mode 2 the left margin is the notch height and the right margin is
                // 24dp. The bottom uses a theme dimension, falling back to 24dp when it resolves
                // to 0.
                int cutoutHeight = NotchScreenManager.getInstance().getNotchHeight();
                int marginWidth = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
                int bottomHeight = DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620173);
                if (bottomHeight == 0) {
                    bottomHeight = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
                }
                lp.setMargins(cutoutHeight, 0, marginWidth, bottomHeight);
            }
            mPreviewViewHolder.ivEraseImg.setLayoutParams(layoutParams);
        }
    }

    private void updatePreView(int index, MediaItem mediaItem, Bitmap bitmap) {
        HandlerThreadUtil.runOnMainThread(() -> refreshPreView(index, mediaItem, bitmap));
    }

    private void updatePreViewWithFilterChanged(int lastSelectIndex, MediaItem mediaItem, Bitmap bitmap) {
        HandlerThreadUtil.runOnMainThread(() -> refreshPreViewWithFilterChanged(lastSelectIndex, bitmap, mediaItem));
    }

    /**
     * 更新加载动画
     */
    @MainThread
    private void updateProgressLoading() {
        if (progressLoadingDialog.isShowing()) {
            // Counts processed items, shown as "3/5" for 3 of 5. When all are done (an empty list
            // also lands here, as 0 < 0 is false), the dialog closes, export starts and the
            // pending sync click runs.
            int success = (int) mModel.stream().filter(item -> isItemProcessed(item)).count();
            if (success < mModel.size()) {
                progressLoadingDialog.setProgress(success, success + "/" + mModel.size());
            } else {
                progressLoadingDialog.dismiss();
                handleHeadExportClicked();
                runSyncClickRunnable();
            }
        }
    }

    private void updateRecifyView(MediaItem mediaItem, float[] points, boolean isAddPoints) {
        DrStorage.prepare(mActivity, mediaItem, mCallingPackage);
        if (mediaItem.getOriginFileUri() == null) {
            return;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap loadBmp = DrStorage.loadUriBitmap(mActivity, mediaItem.getOriginFileUri(), 2000, 2000, opts);
        if (loadBmp == null) {
            return;
        }
        // Rotations of 90 or 270 swap width and height. For example, a 4000x3000 source becomes
        // 3000x4000.
        final boolean isTransposed = mediaItem.getRotation(mActivity) % 180 == 90;
        if (mediaItem.getRotation(mActivity) != 0) {
            int width = opts.outWidth;
            int height = opts.outHeight;
            loadBmp = Util.rotate(loadBmp, mediaItem.getRotation(mActivity));
            int dstWidth = isTransposed ? height : width;
            int dstHeight = isTransposed ? width : height;
            // The corner points arrive in unrotated source coordinates and are mapped in place
            // into the rotated image's coordinates.
            Matrix mtx = ImageUtils.getTransformationMatrix(
                    width, height, dstWidth, dstHeight, mediaItem.getRotation(mActivity), false
            );
            mtx.mapPoints(points);
        }
        mInitPoints = floats2Point(points);
        Point[] copyPoints = copyPoints(mInitPoints);
        // A change entry is recorded only once per current URI, so an existing edit for that image
        // is not overwritten.
        if (isAddPoints && !mPointChangesMap.containsKey(mediaItem.getCurrentUri())) {
            addPointChangeData(copyPoints);
        }

        int wdh = isTransposed ? opts.outHeight : opts.outWidth;
        int hgt = isTransposed ? opts.outWidth : opts.outHeight;
        Matrix mtxDstBmp2ShwBmp = new Matrix();
        Matrix mtxShwBmp2DstBmp = new Matrix();
        Bitmap innerBmp = loadBmp;
        // Both sides must exceed 2000 for the scaling matrices to be built. Otherwise both stay
        // identity, and displayed and full-size coordinates are treated as equal.
        if (wdh > 2000 && hgt > 2000) {
            int wdh1 = innerBmp.getWidth();
            int hgt1 = innerBmp.getHeight();
            mtxDstBmp2ShwBmp = ImageUtils.getTransformationMatrix(wdh, hgt, wdh1, hgt1, 0, false);
            mtxShwBmp2DstBmp = ImageUtils.getTransformationMatrix(wdh1, hgt1, wdh, hgt, 0, false);
        }
        // These are copied into final locals so the lambda can capture them.
        Matrix finalMtxDstBmp2ShwBmp = mtxDstBmp2ShwBmp;
        Matrix finalMtxShwBmp2DstBmp = mtxShwBmp2DstBmp;
        HandlerThreadUtil.runOnMainThread(() -> showRectifyView(innerBmp, finalMtxDstBmp2ShwBmp, finalMtxShwBmp2DstBmp, mediaItem, copyPoints));
    }

    private void updateSinglePhotoView(SinglePhotoBrowseFacade facade, MediaItem media, Bitmap bmp) {
        if (facade == null || media == null) {
            return;
        }
        // The timestamp is set before the item is handed over, so the facade sees the new update
        // time.
        media.setImgUpdateTime(System.currentTimeMillis());
        facade.setCurrentMediaItem(media, bmp);
    }

    private void updateThumbRecyclerViewStatus() {
        // Status 2 hides both the thumbnail strip and the add button, whatever the item count.
        if (mShowViewStatus == 2) {
            mPreviewViewHolder.thumbRecycleview.setVisibility(View.GONE);
            mPreviewViewHolder.ivAddImage.setVisibility(View.GONE);
            return;
        }
        boolean showAddImage = mShowViewStatus == 0 && isShowAddImage;
        thumbDecoration.setShowAddImage(showAddImage);
        if (thumbnailAdapter != null) {
            // A full data-set refresh is skipped while a thumbnail is being dragged, so the drag
            // is not rebound mid-gesture.
            if (!isThumbDragging()) {
                thumbnailAdapter.notifyDataSetChanged();
            }
        }
        mPreviewViewHolder.ivAddImage.setVisibility(showAddImage ? View.VISIBLE : View.GONE);
        // The strip is shown when the add button is visible or when there is more than one page.
        boolean showRecycleView = showAddImage || mModel.size() > 1;
        mPreviewViewHolder.thumbRecycleview.setVisibility(showRecycleView ? View.VISIBLE : View.GONE);
        if (!showRecycleView) {
            return;
        }
        if (isUseLandLayout()) {
            ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.thumbRecycleview.getLayoutParams();
            // Landscape height is 4dp plus 80dp per item, capped by the available height minus
            // 140dp for the add button. Three items give 244dp. The cap applies only when the add
            // button shows; otherwise the height wraps content.
            int itemHeight = ScreenUtil.dpToPx(mActivity, 4.0F) + ScreenUtil.dpToPx(mActivity, 80.0F) * mModel.size();
            int maxHeight = ScreenUtil.getAvailableScreenHeight(mActivity) - (showAddImage ? ScreenUtil.dpToPx(mActivity, 140.0F) : 0);
            itemHeight = Math.min(maxHeight, itemHeight);
            layoutParams.height = showAddImage ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            mPreviewViewHolder.thumbRecycleview.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.thumbRecycleview.getLayoutParams();
            // Portrait width is 8dp plus 80dp per item, capped at the screen width minus 96dp.
            // Three items give 248dp.
            int itemHeight = ScreenUtil.dpToPx(mActivity, 8.0F) + ScreenUtil.dpToPx(mActivity, 80.0F) * mModel.size();
            int maxHeight = ScreenUtil.getScreenWidth(mActivity) - ScreenUtil.dpToPx(mActivity, 96.0F);
            itemHeight = Math.min(maxHeight, itemHeight);
            layoutParams.width = showAddImage ? itemHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
            mPreviewViewHolder.thumbRecycleview.setLayoutParams(layoutParams);
        }
    }

    private void updateThumbnailView(int index) {
        HandlerThreadUtil.runOnMainThread(() -> refreshThumbnail(index));
    }

    private void updateView(int lastSelectPos, MediaItem mediaItem, Bitmap bitmap) {
        updatePreView(lastSelectPos, mediaItem, bitmap);
        // The preview refresh is posted before the thumbnail refresh, so the main thread runs them
        // in that order.
        updateThumbnailView(lastSelectPos);
    }

    /**
     * update views when rect view data falls back from notepad
     *
     * @param mediaItem MediaItem
     */
    private boolean updateViewAfterRectifyWhenFromNotepad(MediaItem mediaItem) {
        if (isDataFromGallery) {
            LensLogger.Logger2.d(TAG, "uVARWFNP : not from notepad");
            return false;
        }
        // Returns true only for non-gallery data with a non-null stored bean for the current URI.
        // The center button is enabled when those points differ from the initial ones.
        if (!mPointChangesMap.containsKey(mediaItem.getCurrentUri())) {
            LensLogger.Logger2.d(TAG, "uVARWFNP : map not contains target key");
            return false;
        }
        RectifyBean rectifyBean = mPointChangesMap.get(mediaItem.getCurrentUri());
        if (rectifyBean == null) {
            LensLogger.Logger2.e(TAG, "uVARWFNP : rectifyBean is null");
            return false;
        }
        Point[] newPoints = rectifyBean.getPoints();
        mPreviewViewHolder.ivRectifyImg.setPoints(newPoints);
        setBottomCenterButtonStatus(!isSamePoints(newPoints, mInitPoints));
        return true;
    }

    private void updateVisibleStatusOfTvFilterApplyAll(int status) {
        if (mPreviewViewHolder.tvFilterApplyAll == null) {
            LensLogger.Logger2.e(TAG, "uvsotfaa terminate a");
            return;
        }
        mPreviewViewHolder.tvFilterApplyAll.setVisibility(status);
        // The apply-all container follows the label. INVISIBLE on the label hides the container as
        // GONE.
        if (mPreviewViewHolder.tvFilterApplyAll.getVisibility() == View.VISIBLE) {
            mPreviewViewHolder.relativeApplyAll.setVisibility(View.VISIBLE);
        } else {
            mPreviewViewHolder.relativeApplyAll.setVisibility(View.GONE);
        }
    }

    private void uploadBitmapToCloud(Bitmap bitmap) {
        BackgroundExecutor.getInstance().execute(new Task() {
            @Override
            public String getTag() {
                return "saveImage";
            }

            @Override
            public void run() {
                // Nothing is uploaded when no Idata2cloudComp is registered. The work runs on the
                // background executor.
                CompManager.getFirstComp(Idata2cloudComp.class).ifPresent(comp -> {
                    LensLogger.Logger2.d(TAG, "uploadBitmapToCloud ");
                    HashMap<String, Object> businessMap = new HashMap<>();
                    businessMap.put("bitmapType", "jpg");
                    businessMap.put("ocrValue", " ");
                    businessMap.put("userCorrectedValue", " ");
                    businessMap.put("imageDirection", 0);
                    HashMap<String, Object> commMap = new HashMap<>();
                    commMap.put("clientAppPackage", mActivity.getApplicationContext().getPackageName());
                    commMap.put("business", "DOCScan");
                    commMap.put("cvAlgorithmScene", "background");
                    commMap.put("isModifyResult", 0);
                    commMap.put("saveImageTime", System.currentTimeMillis());
                    commMap.put("contentVersion", 2);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("businessMap", businessMap);
                    bundle.putSerializable("commMap", commMap);
                    // The bitmap is scaled by 0.4 before bundling. Each upload gets a fresh random
                    // UUID as its hash.
                    Bitmap compressBitmap = BitmapUtils2.scaleBitmap(bitmap, 0.4f, false);
                    bundle.putParcelable("bitmap", compressBitmap);
                    bundle.putString("bitmapHash", UUID.randomUUID().toString());
                    bundle.putInt("itemDataVersion", 2);
                    bundle.putInt("eventId", 1020300001);
                    comp.saveImage2cloud(mActivity.getApplicationContext(), bundle);
                });
            }
        });
    }

    @Override
    public void cancelLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public int enableViewGroupTreeView(View v, boolean enable) {
        if (v == null) {
            return 0;
        }
        int count = 0;
        if (v instanceof ViewGroup) {
            // Recurses through nested groups and enables or disables only non-group children,
            // returning their count. The groups themselves, including the root, keep their own
            // enabled state. An empty group returns 0.
            for (int index = 0; index < ((ViewGroup) v).getChildCount(); index++) {
                if (((ViewGroup) v).getChildAt(index) instanceof ViewGroup) {
                    count += enableViewGroupTreeView(((ViewGroup) v).getChildAt(index), enable);
                } else {
                    ((ViewGroup) v).getChildAt(index).setEnabled(enable);
                    count++;
                }
            }
            return count;
        }
        v.setEnabled(enable);
        return 1;
    }

    public void addNewMediaItemWhenOnResumeWhenFromNotepad(Uri uri) {
        if (isDataFromGallery) {
            return;
        }
        // The new item is appended, marked as added and made current, and any OCR result for it is
        // removed. The thumbnail adapter must already exist.
        final MediaItem mediaItem = beanUriShellMapToMediaItemWhenInitWhenFromNotepad(uri, null);
        mediaItem.setAdd(true);
        mModel.add(mediaItem);
        thumbnailAdapter.notifyItemChanged(mModel.size() - 1);
        mAdapter.notifyDataSetChanged();
        mCurrentIndex = mModel.size() - 1;
        removeOcrResult(getModels().get(mCurrentIndex));
    }

    @Override
    public int getCurrentIndex() {
        // The first call latches mCurrentIndex. Later changes to mCurrentIndex are not seen while
        // this value is not -1.
        if (mCurrentIndexOfTextExtarction == -1) {
            mCurrentIndexOfTextExtarction = mCurrentIndex;
        }
        return mCurrentIndexOfTextExtarction;
    }

    @Override
    public PdfExportHelper getExportHelper() {
        return pdfExportHelper;
    }

    @Override
    public int getLayoutMode() {
        return mLayoutMode;
    }

    @Override
    public List<MediaItem> getModels() {
        // This returns the live list, not a copy. Callers' changes affect this controller.
        return mModel;
    }

    @Override
    public Set<MediaItem> getNonSelectSet() {
        // The set is created lazily, and every caller gets the same mutable instance.
        if (mNonSelectSet == null) {
            mNonSelectSet = new HashSet<>();
        }
        return mNonSelectSet;
    }

    public ExportType getOfficeExportType() {
        // The checks run in a fixed order: text-only, text-to-Word, no-text, then all-to-Word. The
        // first match wins when several hold.
        return TextExtractionResultHelper.getInstance().isOnlyText(mCallingPackage) ? ExportType.TEXT_TO_TXT
                : TextExtractionResultHelper.getInstance().isTextToWord(mCallingPackage) ? ExportType.TEXT_TO_WORD
                : TextExtractionResultHelper.getInstance().isNoneText(mCallingPackage) ? ExportType.IMG_TO_WORD
                : ExportType.ALL_TO_WORD;
    }

    public MediaItem getMediaItem() {
        return mCurrentPhoto;
    }

    public boolean isDataFromGallery() {
        return isDataFromGallery;
    }

    public boolean isFromIdCard() {
        return isFromIdCard;
    }

    @Override
    public boolean isFromNotepad() {
        // A call from either of these packages always counts as notepad. Any other caller depends
        // on isFromOffice.
        if ("com.hihonor.notepad".equals(mCallingPackage) || "com.hihonor.crossdeviceserviceshare".equals(mCallingPackage)) {
            return true;
        } else {
            return isFromOffice;
        }
    }

    @Override
    public boolean isShowLoading() {
        // Returns false when the dialog was never created.
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

}

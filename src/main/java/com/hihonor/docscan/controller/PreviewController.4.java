package com.hihonor.docscan.controller;

import device.ConfigHolder;
import device.DeviceType;

import app.channel.ChannelType;

import SYLELIA.DeviceUtil2;
import SYLELIA.IntentParams;

import LensLogger.LogTagBuilder;
import LensLogger.Logger2;

import dialog.DownloadProgressDialog;
import keyguard.KeyguardUtils;
import operation.OperationType;
import geometry.BitmapUtils2;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.PreviewBottomIconData;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.ui.render.widget.PreviewBottomMenuTextView;
import com.hihonor.docscan.utils.DrStorage;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.PaperToCloud;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.utils.Util;
import com.hihonor.docscan.utils.Utils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.lens.comp.utils.FilterUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 预览界面控制类
 */
public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "PreviewController");

    private static int SCAN_MODE_NORMAL = 1;
    private static int SCAN_MODE_ALL = 2;

    private int enterType;
    private int filterType;
    // 标记是否来自相机风格的渠道
    private boolean isDataFromGallery;
    private boolean isShowAddImage;

    private PreviewClickRunnable mCurrentClickRunnable;

    //记录当前图片的媒体数据
    private MediaItem mCurrentPhoto;

    private Long mDateModified;

    private TextExtractionFragment mExtractionFragment;

    private String mFilePathFromeGallery;
    private FilterAdapter mFilterAdapter;

    // 滤镜的type和描述
    private int[] mFilterDescs;
    private int[] mFilterDrawableIds;
    private int[] mFilterTitles;
    private int[] mFilterTypes;

    private String mGalleryPath;
    // 标记是否从相册进入
    private boolean mIsFromGallery;
    private int mScanMode;

    private List<MediaItem> mModel = new ArrayList<>();
    private List<PreviewBottomIconData> mIconDatas = new ArrayList<>();
    private int mShowViewStatus = 0;
    private int mLayoutMode = 1; // 界面布局

    // 标记是否从证件卡包进入
    private boolean isFromIdCard = false;
    // 记录的屏幕旋转方向
    private int screenRotation = Surface.ROTATION_0;
    private boolean isFromOffice = false;
    // 标记是否是简单预览
    private boolean isSimplePreview = false;
    private boolean isFromMainHome = false;
    // 是否处于纸张擦除模式
    private boolean isPaperEraseMode = false;

    private DownloadProgressDialog progressLoadingDialog = new DownloadProgressDialog();

    private int mCardType;

    private final Runnable filterAdapterItemClickRunnable;

    private final PreviewClickRunnable mPrepareOriginImageRunnable;

    private PreviewClickRunnable mRotateImageRunnable;

    private Runnable docScanRunnable;

    private PreviewActivity mActivity;
    private String mCallingPackage;

    private PreviewViewHolder mPreviewViewHolder;

    private Handler mChildHandler;
    private Handler mDocScanHandler;

    private ResizeViewController resizeViewController;

    /**
     * Expects at least eight floats as x,y pairs for four corners, in order. Each value is cast to
     * int, which drops the fraction toward zero, so 12.9 becomes 12 and -3.7 becomes -3. Fewer
     * than eight values throw ArrayIndexOutOfBoundsException.
     */
    private Point[] floats2Point(float[] dstCoors) {
        return new Point[]{new Point((int) dstCoors[0], (int) dstCoors[1]),
                new Point((int) dstCoors[2], (int) dstCoors[3]),
                new Point((int) dstCoors[4], (int) dstCoors[5]),
                new Point((int) dstCoors[6], (int) dstCoors[7])};
    }

    private void fromDetectActivity(Bundle savedInstanceState) {
        // The model is built on the child handler and the views on the main thread. An empty model
        // finishes the activity after the title and add state are set. The first item is marked
        // current before initView uses it.
        mChildHandler.post(() -> {
            mModel = initWhenFromNotepad(savedInstanceState);
            Logger2.d(TAG, "init : mModel.size = " + mModel.size());
            HandlerThreadUtil.runOnMainThread(() -> {
                showTitle();
                setAddImageState();
                if (mModel.isEmpty()) {
                    Utils.safeFinishActivity(mActivity);
                    return;
                }
                mModel.get(0).setCurrentItem(true);
                initView();
                updateThumbRecyclerViewStatus();
            });
        });
    }

    private void fromGallery() {
        // Loading is only posted, and the main view is shown without waiting for the gallery
        // model.
        mChildHandler.post(() -> loadGalleryModel());
        showMainView();
    }

    private int getCardIndex() {
        // With no current photo, index 0 is used.
        return mCurrentPhoto != null ? mCurrentPhoto.getCardIndex() : 0;
    }

    // 若bundle中存有该uri对应的新地址，则返回新地址
    private Uri getCurrentUri(Uri uri, Bundle bundle) {
        // The bundle maps an old uri string to a replacement uri string. A missing or empty entry
        // keeps the given uri, and a null uri or bundle returns the uri unchanged.
        if (uri != null && bundle != null) {
            String current = bundle.getString(uri.toString());
            if (TextUtils.isEmpty(current)) {
                return uri;
            }
            return Uri.parse(current);
        }
        return uri;
    }

    /**
     * Order matters: simple preview and gallery hide delete even for office callers. Notepad hides
     * it only for enter type 0.
     */
    private int getDeleteVisibility() {
        if (isSimplePreview) {
            return View.GONE;
        }
        if (mIsFromGallery) {
            return View.GONE;
        }
        if (isFromOffice) {
            return View.VISIBLE;
        }
        if ("com.hihonor.notepad".equals(mCallingPackage) && enterType == 0) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    private String getEditMode() {
        if (mPreviewViewHolder.rlFilter.isShown()) {
            return OperationType.DOC_FILTER.getName();
        }
        if (mPreviewViewHolder.ivRectifyImg.isShown()) {
            return OperationType.DOC_WAP.getName();
        }
        return "";
    }

    // 导出按钮的文案资源，不显示时返回-1
    private int getExportResId() {
        // Simple preview and enter type 5 take priority over every caller check and hide export.
        if (isSimplePreview || enterType == 5) {
            return -1;
        } else if (mIsFromGallery) {
            return R.string.export;
        } else if (isFromOffice) {
            return R.string.save;
        } else if ("com.hihonor.notepad".equals(mCallingPackage)) {
            if (enterType == 0) {
                return R.string.export;
            } else {
                return R.string.save;
            }
        }else if("com.hihonor.camera".equals(mCallingPackage)){
            if(isDataFromGallery){
                return R.string.export;
            } else {
                return R.string.save;
            }
        }
        return R.string.save;
    }

    private void getGrantedUriWhenFromNotepadWhenSaveChanges() {
        // Camera-style channels skip the granted-uri update.
        if (isDataFromGallery) {
            return;
        }
        Runnable getGrantedUriRunnable = () -> updateGrantedUrisOnSave();
        mChildHandler.post(getGrantedUriRunnable);
    }

    private int getItemIndex(List<MediaItem> list, MediaItem item) {
        if (list != null && item != null) {
            for (int i = 0; i < list.size(); i++) {
                // Items match by origin uri and the first match wins. Two null origin uris count
                // as equal.
                if (Objects.equals(list.get(i).getOriginUri(), item.getOriginUri())) {
                    return i;
                }
            }
        }
        return -1;
    }

    private int getRectifyScanCount(int scanMode, int position) {
        if (scanMode == SCAN_MODE_NORMAL) {
            return 3;
        }
        // In all-pages mode the count reaches the farther end of the list, including the current
        // page. With 5 items at position 1 this is max(2, 4) = 4. Normal mode always uses a fixed
        // 3.
        return Math.max(position + 1, mModel.size() - position);
    }

    private int getUseLayoutMode(int layoutMode, ConfigHolder config) {
        // Layout mode 2 is kept only on phones, and everything else falls back to 1.
        if (layoutMode == 2 && config.deviceType == DeviceType.PHONE) {
            return 2;
        }
        return 1;
    }

    private void handFilterItemClick() {
        // Removing before posting collapses rapid filter clicks into a single pending run.
        mChildHandler.removeCallbacks(filterAdapterItemClickRunnable);
        mChildHandler.post(filterAdapterItemClickRunnable);
    }

    private void handleConfigurationChangedWhenExtractionFragmentShow() {
        // A null display stops the refresh, because rotation cannot be read.
        Display display = mActivity.getDisplay();
        if (display == null) {
            Logger2.e(TAG, "configuration changed when extraction fragment show terminate a");
            return;
        }
        int rotation = mActivity.getDisplay().getRotation();
        boolean isFoldScreen = DeviceUtil2.isFoldScreen();
        // Rotation counts only in multi-window mode. Fold screens and tablets always refresh.
        boolean isRotate =
                mActivity.isInMultiWindowMode()
                        && screenRotation != rotation;
        boolean isTablet = DeviceUtil2.isTablet();

        // preview page rotated or in multi mode, refresh extraction fragment
        if (isRotate || isFoldScreen || isTablet) {
            refreshView();
        } else {
            Logger2.d(TAG, "configuration changed handled do nothing");
        }
    }

    private void handleDocScanItem() {
        // The mode is ALL while the progress dialog is up, so a per-item request during an export
        // keeps the full pass. The hasCallbacks check keeps at most one pending docScanRunnable.
        mScanMode = progressLoadingDialog.isShowing()?SCAN_MODE_ALL:SCAN_MODE_NORMAL;
        if (!mDocScanHandler.hasCallbacks(docScanRunnable)) {
            mDocScanHandler.post(docScanRunnable);
        }
    }

    private void handleHeadExportClicked() {
        KeyguardUtils.checkKeyguard(mActivity, () -> doHeadExport());
    }

    private void handleOldFacade(SinglePhotoBrowseFacade facade, boolean positionChanged, boolean isChanged,
            boolean isFacadeChanged) {
        Logger2.d(TAG, "handleOldFacade, positionChanged is " + positionChanged + ", isChanged is " + isChanged
                + ", isFacadeChanged is " + isFacadeChanged);
        // A position change alone does not deactivate the old facade; it is only logged.
        if (facade != null && (isChanged || isFacadeChanged)) {
            facade.setActive(false, false);
            facade.getPhotoView().setToFillShort();
        }
    }

    private void handleRectify() {
        mShowViewStatus = 1;
        // For a normal image, the bitmap is loaded and rotated on the calling thread for immediate
        // display. The origin image is then prepared on the child handler. Otherwise the stored
        // corner coordinates are used, unless they are empty.
        if (DrStorage.isNormalImage(mActivity, mCurrentPhoto)) {
            mPreviewViewHolder.rectifyLoading.setVisibility(View.VISIBLE);
            mPreviewViewHolder.ivRectifyImg.setDrawPoints(false);
            Bitmap bitmap4Rectify = BitmapUtils2.loadBitmap(mActivity,mCurrentPhoto.getCurrentUri());
            mPreviewViewHolder.ivRectifyImg.setImageBitmap(Util.rotate(bitmap4Rectify,
                    mCurrentPhoto.getRotation(mActivity)));
            // mCurrentClickRunnable is set first so isClickRunning can track it. Removing before
            // posting drops a pending duplicate, so repeated clicks queue only one run.
            mCurrentClickRunnable = mPrepareOriginImageRunnable;
            mChildHandler.removeCallbacks(mCurrentClickRunnable);
            mChildHandler.post(mPrepareOriginImageRunnable);
        } else {
            float[] coors = mCurrentPhoto.getExpandInfo(mActivity).getCoordarray();
            if (isEmptyPoints(coors)) {
                mCurrentClickRunnable = mPrepareOriginImageRunnable;
                mChildHandler.removeCallbacks(mCurrentClickRunnable);
                mChildHandler.post(mPrepareOriginImageRunnable);
            } else {
                // The clone keeps changes made in updateRecifyView off the array returned by
                // getCoordarray.
                updateRecifyView(mCurrentPhoto, coors.clone(), false);
            }
        }
    }

    private void handleRotate() {
        mCurrentClickRunnable = mRotateImageRunnable;
        mChildHandler.removeCallbacks(mCurrentClickRunnable);
        mChildHandler.post(mRotateImageRunnable);
    }

    private void headDeleteClicked(View view) {
        if (isClickRunning()) {
            return;
        }
        showDeleteConfirm(view.getContext());
        runSyncClickRunnable();
    }

    private void headExportClicked() {
        if (isClickRunning()) {
            return;
        }
        // 纸张擦除模式需要网络
        if (isPaperEraseMode() && !PaperToCloud.isNetworkConnected(mActivity)) {
            ExHnToast.newInstance(mActivity.getApplicationContext())
                    .showTipWithFixedColor(
                            mActivity.getResources().getString(R.string.click_here_to_retry_disnetwork));
            return;
        }
        if (enterType != 3 && !isPaperEraseMode()) {
            handleHeadExportClicked();
            runSyncClickRunnable();
        } else if ((int) mModel.stream().filter(item -> isItemChanged(item)).count() >= 1) {
            // The mode must be set before posting, because docScanRunnable reads mScanMode when it
            // runs.
            mScanMode = SCAN_MODE_ALL;
            if (!mDocScanHandler.hasCallbacks(docScanRunnable)) {
                mDocScanHandler.post(docScanRunnable);
            }
            // The dialog is shown after posting. handleDocScanItem checks isShowing, so later
            // requests stay in ALL mode until the dialog closes.
            progressLoadingDialog.show(mActivity,
                    mActivity.getString(R.string.scan_result_processing), mModel.size(), true,
                    dialog -> onProcessingDialogCancel(dialog));
            updateProgressLoading();
        } else {
            handleHeadExportClicked();
            runSyncClickRunnable();
        }
    }

    private void init(Bundle savedInstanceState) {
        Intent intent = mActivity.getIntent();
        if (intent == null) {
            mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
            return;
        }
        // 提前初始化intelligentAccess服务
        PaperToCloud.initIntelligentAccessService(mActivity.getApplicationContext());
        IntentParams intentParams = new IntentParams(intent);
        // 获取卡证类型
        mCardType = intentParams.getInt("key_card_type", 1);
        enterType = intentParams.getInt("KEY_PREVIEW_ENTER_TYPE", 0);
        filterType = intentParams.getInt("KEY_PREVIEW_FILTER_TYPE", 0);
        // Paper erase mode is on only when the extra equals 22. The default 0 leaves it off.
        isPaperEraseMode = intentParams.getInt("KEY_PREVIEW_ENTER_PAPER_ERASE", 0) == 22;
        // Enter types 1 and 4 are simple preview.
        isSimplePreview = enterType == 1 || enterType == 4;
        isDataFromGallery = ChannelType.isCameraStyleChannel(ChannelType.getChannel(mActivity));
        parseOfficeIntent();
        parseCardIntent();
        // Don't show add button in simple preview or card type
        isShowAddImage = !isDataFromGallery && !isSimplePreview && !isFromIdCard;

        mActivity.setTitle(isFromIdCard ? R.string.enter_card_scan_preview_page_desc
                : R.string.enter_preview_page_desc);
        BaseBundle extras = intentParams.getBundle();
        String action = intentParams.getAction();
        Logger2.d(TAG, "init : action = " + action);
        if ("com.hihonor.docscan.action.RECTIFY".equals(action)) {
            Logger2.d(TAG, "single image from gallery");
            mIsFromGallery = true;
            if (extras == null) {
                mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
                return;
            }
            mGalleryPath = extras.getString("galleryPath");
            mDateModified = extras.getLong("dateModified");
            mFilePathFromeGallery = extras.getString("filePath");
            // A missing dateModified reads as 0 and is accepted. Only a negative value or an empty
            // path ends the activity.
            if (TextUtils.isEmpty(mFilePathFromeGallery)
                    || TextUtils.isEmpty(mGalleryPath)
                    || mDateModified < 0L) {
                mActivity.saveAndFinish(OperationType.MISTAKE_PARAMS_EXIT);
                return;
            }
            fromGallery();
        } else { // 从扫描页进入
            Logger2.d(TAG, "from detect activity");
            if (extras == null) {
                // Without extras nothing is loaded, and isFromMainHome and the export button are
                // left unset.
                return;
            }
            UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, false);
            fromDetectActivity(savedInstanceState);
        }
        // This runs after the branches because mIsFromGallery is set inside the gallery branch.
        isFromMainHome =
                !isSimplePreview
                        && !mIsFromGallery
                        && !isFromOffice
                        && !isDataFromGallery
                        && !mActivity.isDirectEnter();
        setExportButton();
    }

    private void initBottomView() {
        initFootViewData();
        initFootBranchLayout();
    }

    private void initExtractFragment() {
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // The extraction fragment is looked up by this controller's TAG, so one restored after
        // recreation is reattached here.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            return;
        }
        Logger2.d(TAG, "initExtractFragment fragment " + fragment);
        if (fragment instanceof TextExtractionFragment) {
            mExtractionFragment = (TextExtractionFragment) fragment;
            mExtractionFragment.setExtractionInterface(this);
            if (resizeViewController != null) {
                resizeViewController.initLayoutListener();
            }
        }
    }

    private void initFilterAdapter() {
        // The adapter and its listener are created once, while the layout mode is refreshed on
        // every call.
        if (mFilterAdapter == null) {
            mFilterAdapter = new FilterAdapter();
            mFilterAdapter.setListener((view, position) -> onFilterItemClick(view, position));
        }
        mFilterAdapter.updateLayoutMode(mLayoutMode);
    }

    private void initFilterRecycle() {
        if (isUseLandLayout()) {
            mPreviewViewHolder.rlFilter.setLayoutManager(
                    new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        } else {
            mPreviewViewHolder.rlFilter.setLayoutManager(
                    new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        }

        mPreviewViewHolder.rlFilter.setAdapter(mFilterAdapter);
        // disable item animations
        mPreviewViewHolder.rlFilter.setItemAnimator(null);
        mPreviewViewHolder.rlFilter.enableOverScroll(false);
        mPreviewViewHolder.rlFilter.enablePhysicalFling(false);
    }

    private void initFilters() {
        mFilterTypes = FilterUtil.getFilterTypes();
        mFilterDrawableIds = FilterUtil.getFilterDrawableIds();
        mFilterTitles = FilterUtil.getFilterTitles();
        mFilterDescs = FilterUtil.getFilterDesc();
    }

    private void initFootBranchLayout() {
        // Views are added only when the child count differs from the icon count, which avoids
        // adding a second set on repeat calls. Existing children are not removed first.
        if ((mIconDatas.size() != 0)
                && (mPreviewViewHolder.previewBottom.getChildCount() != mIconDatas.size())) {
            int itemCount = mIconDatas.size();
            // Two or fewer icons are centred rather than spread out.
            if (itemCount <= 2) {
                mPreviewViewHolder.previewBottom.setGravity(Gravity.CENTER);
            }
            if (isUseLandLayout()) {
                Logger2.d(TAG, "initFootBranchLayout ORIENTATION_LANDSCAPE ");
                for (int index = 0; index < itemCount; index++) {
                    // Landscape adds icons in reverse order, so the last icon comes first. The
                    // index passed is the display position, not the data position.
                    PreviewBottomIconData data = mIconDatas.get(itemCount - 1 - index);
                    PreviewBottomMenuTextView view = new PreviewBottomMenuTextView(mActivity);
                    view.updateLayoutMode(mLayoutMode);
                    view.setAttributes(data, index, mIconDatas.size(), false, false);
                    view.setOnClickListener(this);
                    view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
                    view.setContentDescription(mActivity.getString(
                            R.string.txt_button_desc, mActivity.getString(data.getTextId())));
                    mPreviewViewHolder.previewBottom.addView(view);
                }
            } else {
                for (int index = 0; index < itemCount; index++) {
                    PreviewBottomIconData data = mIconDatas.get(index);
                    PreviewBottomMenuTextView view = new PreviewBottomMenuTextView(mActivity);
                    view.updateLayoutMode(mLayoutMode);
                    view.setAttributes(data, index, mIconDatas.size(), false, false);
                    view.setOnClickListener(this);
                    // Only the portrait branch sets this background.
                    view.setBackground(mActivity.getResources().getDrawable(
                            R.drawable.add_watermark_background_selelctor_dark, mActivity.getTheme()));
                    view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_FULL_FAST);
                    view.setContentDescription(mActivity.getString(
                            R.string.txt_button_desc, mActivity.getString(data.getTextId())));
                    mPreviewViewHolder.previewBottom.addView(view);
                }
            }
            updateBottomViewsByMultiWindowMode(mActivity.isInMultiWindowMode());
            setBottomViewEnabled(mCurrentPhoto);
        } else {
            Logger2.w(TAG, "foot item view data is null or is ok");
        }
    }
}

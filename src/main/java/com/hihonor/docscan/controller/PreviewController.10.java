package com.hihonor.docscan.controller;

import app.channel.ChannelType;
import channel.IntentHelper;

import app.lens.tracking.DocScanReport;

import LensLogger.LogTagBuilder;
import LensLogger.Logger2;

import dialog.ConfirmDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.FullScreenPdfPreviewActivity;
import com.hihonor.docscan.activity.PdfPreviewActivity;
import com.hihonor.docscan.activity.PreviewActivity;
import com.hihonor.docscan.activity.TextExtractionFragment;
import com.hihonor.docscan.adapter.FilterAdapter;
import com.hihonor.docscan.bean.BusMessage;
import com.hihonor.docscan.bean.FilterBean;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.bean.RectifyBean;
import com.hihonor.docscan.bean.TagLayoutParamsInfo;
import com.hihonor.docscan.databinding.ActivityPreviewBinding;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.HandlerThreadUtil;
import com.hihonor.docscan.utils.NotchScreenManager;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.docscan.viewholder.PreviewViewHolder;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewController implements View.OnClickListener, TextExtractionFragment.TextExtractionInterface {

    private static final String TAG = LogTagBuilder.buildTag("HonorLens_DocScan_", "PreviewController");
    private ConfirmDialog actionDeleteAndConfirm;
    private int enterType;
    private Bitmap mCurrentWapBitmap;
    private FilterAdapter mFilterAdapter;
    private int[] mFilterDescs;
    private int[] mFilterDrawableIds;
    private int[] mFilterTitles;
    private int[] mFilterTypes;
    private boolean mIsFromGallery;
    protected HwViewPager mViewPager;
    private List<MediaItem> mModel = new ArrayList<>();
    /**
     * Holds rectify edits by image Uri. When it is empty, leaving rectify skips the save dialog
     * and is reported as a cancel.
     */
    private ConcurrentHashMap<Uri, RectifyBean> mPointChangesMap = new ConcurrentHashMap<>();
    /**
     * Holds filter option lists by page position. It is filled lazily in updateFilterView and
     * cleared in showMainView.
     */
    private Map<Integer, List<FilterBean>> mFilterBeansMap = new HashMap<>();
    /**
     * View mode, as dispatched in showView: 0 main, 1 rectify, 2 filter, 3 paper erase.
     */
    private int mShowViewStatus = 0;
    /**
     * updateLayoutForBrowseViewPagerWhenLand runs only when this is 2.
     */
    private int mLayoutMode = 1;
    private boolean isShowTip = false;
    private boolean isFromOffice = false;
    private boolean isFromMainHome = false;
    private boolean isPaperEraseMode = false;
    private PreviewActivity mActivity;
    private String mCallingPackage;
    private PreviewViewHolder mPreviewViewHolder;

    private void showFirstPressScrollTips() {
        if (!enableThumbDrag()) {
            return;
        }
        // Posting defers the tip to a later turn of the UI queue instead of showing it inline.
        // This runs only when thumbnail dragging is enabled.
        mPreviewViewHolder.thumbRecycleview.post(() -> handleShowFirstPressScrollTips());
    }

    private void showMainView() {
        if(isShowTip && mPreviewViewHolder.tipView != null) {
            mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
        }
        // The rectify view is reset only when leaving rectify mode (status 1). This check must run
        // before mShowViewStatus is set to 0, or it would never match.
        if (mShowViewStatus == 1) {
            mPreviewViewHolder.ivRectifyImg.resetRectify();
        }
        mShowViewStatus = 0;
        // The cached filter lists and the current bitmap are dropped only when the filter panel
        // was populated. Otherwise they survive a return to the main view.
        if (mPreviewViewHolder.rlFilter.getChildCount() > 0) {
            mPreviewViewHolder.rlFilter.removeAllViews();
            mFilterBeansMap.clear();
            mCurrentWapBitmap = null;
        }

        mPreviewViewHolder.rectifyLoading.setVisibility(View.GONE);
        mPreviewViewHolder.paperRefreshLoading.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setClickable(true);
        mPreviewViewHolder.actionBarRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.ivRectifyImg.setImageBitmap(null);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.GONE);
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.VISIBLE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        // The pager is shown and thumbnail listening restored only once mViewPager exists.
        if (mViewPager != null) {
            mPreviewViewHolder.browseViewpager.setVisibility(View.VISIBLE);
            restoreThumbnailAdapterListen();
        }
        // Pager layout is refreshed after the views above change visibility, and before the
        // current item is handled.
        refreshViewPagerLayoutParams();
        handleDocScanItem();
    }

    /**
     * Asks for confirmation before the erase is carried out. Only the positive button reaches
     * handlePaperErase.
     */
    private void showPaperErase(int position) {
        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        // The page position is captured now, so the handler acts on the page that was current when
        // the dialog opened.
        actionDeleteAndConfirm.setPositiveClickListener((dialog, which) -> handlePaperErase(position, dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.paper_erase_error_tips);
    }

    private void showPaperEraseView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.VISIBLE);
        mPreviewViewHolder.rlFilter.setVisibility(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        mPreviewViewHolder.browseViewpager.setVisibility(View.GONE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.VISIBLE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.GONE);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_document_erase);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        restoreThumbnailAdapterListen();
        updatePaperEraseViewOnConfigChanged();
    }

    private void showPdfPreview() {
        // With no pages there is nothing to preview, so nothing is launched or posted.
        if (mModel == null || mModel.isEmpty()) {
            return;
        }

        Intent intent = new Intent();
        // enterType 0 opens the plain PDF preview; any other value opens the full-screen one.
        if (enterType == 0) {
            intent.setComponent(new ComponentName(mActivity, PdfPreviewActivity.class));
        } else {
            intent.setComponent(new ComponentName(mActivity, FullScreenPdfPreviewActivity.class));
        }
        // All incoming extras are copied first, so the explicit keys set next overwrite any extras
        // with the same name.
        intent.putExtras(mActivity.getIntent());
        intent.putExtra("key_is_from_main_home", isFromMainHome);
        intent.putExtra("key_is_paper_erase", isPaperEraseMode());
        IntentHelper.copyExtra(mActivity.getIntent(), intent, "imgSourceType");
        IntentHelper.copyExtra(mActivity.getIntent(), intent, "lensTab");
        IntentHelper.copyActivityParams(mActivity, intent);
        // A result is requested only for the office entry (1122) and for cross-device pads (1001).
        // Other launches do not expect one.
        if (isFromOffice) {
            mActivity.startActivityForResult(intent, 1122);
        } else if (ChannelType.isCrossDevicePad(ChannelType.getChannel(mActivity))) {
            mActivity.startActivityForResult(intent, 1001);
        } else {
            mActivity.startActivity(intent);
        }

        // The page list is posted on the bus whichever way the activity was started.
        bus.BusManager.getInstance().post(new BusMessage(1, mCallingPackage, mModel));
    }

    private void showRectifyView() {
        mPreviewViewHolder.actionBarRoot.setVisibility(View.GONE);
        mPreviewViewHolder.actionBarRootErase.setVisibility(View.GONE);
        mPreviewViewHolder.editStateLayoutRoot.setVisibility(View.VISIBLE);
        mPreviewViewHolder.eraseBlankView.setVisibility(View.GONE);
        mPreviewViewHolder.rlFilter.setVisibility(View.GONE);
        mPreviewViewHolder.previewBottom.setVisibility(View.GONE);
        updateThumbRecyclerViewStatus();
        updateVisibleStatusOfTvFilterApplyAll(View.VISIBLE);
        ((TextView) mPreviewViewHolder.tvFilterApplyAll).setText(R.string.reset);
        ((TextView) mPreviewViewHolder.tvBottomTitle).setText(R.string.action_document_correction);
        mPreviewViewHolder.ivRectifyImg.setVisibility(View.VISIBLE);
        mPreviewViewHolder.ivEraseImg.setVisibility(View.GONE);
        mPreviewViewHolder.browseViewpager.setVisibility(View.GONE);
        mPreviewViewHolder.filterAllloading.setVisibility(View.GONE);
        mPreviewViewHolder.ivBottomClose.setEnabled(true);
        mPreviewViewHolder.ivBottomConfirm.setEnabled(true);
        restoreThumbnailAdapterListen();
    }

    private void showSaveConfirmAfterPaperErase() {
        // With nothing erased there is nothing to save, so the page exits directly and clears the
        // erase state.
        if (erasePathEmpty()) {
            exitRectifyOperatePage();
            mPreviewViewHolder.ivEraseImg.resetErase();
            return;
        }

        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener(
                (dialog, which) -> handleSaveConfirmAfterPaperErase(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    private void showSaveConfirmAfterRectify() {
        // With no point changes the dialog is skipped and the exit is reported as a cancel.
        if (mPointChangesMap == null || mPointChangesMap.isEmpty()) {
            DocScanReport.reportChangeImageAreaOperation(mActivity, false, report.OperationType.CANCEL);
            exitRectifyOperatePage();
            return;
        }

        actionDeleteAndConfirm = new ConfirmDialog();
        actionDeleteAndConfirm.setPositiveButton(R.string.discard, R.color.common_dialog_warning_confirm_color);
        actionDeleteAndConfirm.setNegativeButton(R.string.cancel, R.color.common_dialog_warning_cancel_color);
        actionDeleteAndConfirm.setPositiveClickListener(
                (dialog, which) -> handleSaveConfirmAfterRectify(dialog, which));
        actionDeleteAndConfirm.show(mActivity, R.string.confirm_save);
    }

    private void showTitle() {
        mPreviewViewHolder.toolbar.setTitle(mActivity.getString(R.string.preview));
        // The page count is added only for two or more pages outside gallery mode, for example 3
        // pages gives "Preview(3)". The plain title is set first so that a single page shows no
        // old count.
        if (!mIsFromGallery && mModel != null && mModel.size() >= 2) {
            String title = mActivity.getString(R.string.preview) + "(" + mModel.size() + ")";
            mPreviewViewHolder.toolbar.setTitle(title);
            mPreviewViewHolder.toolbar.setContentDescription(
                    mActivity.getString(R.string.preview_page_size_desc, mModel.size()));
        }
    }

    private void showView() {
        // In any edit mode the tip is made INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (isShowTip && mPreviewViewHolder.tipView != null) {
            if (mShowViewStatus != 0) {
                mPreviewViewHolder.tipView.setVisibility(View.INVISIBLE);
            } else {
                mPreviewViewHolder.tipView.setVisibility(View.VISIBLE);
            }
        }
        switch (mShowViewStatus) {
            case 0:
                showMainView();
                break;
            case 1:
                showRectifyView();
                break;
            case 2:
                UIUtils.setDefaultDisplay(mPreviewViewHolder.rlFilter, true);
                showFilterView();
                break;
            case 3:
                // Paper erase mode goes through updatePaperEraseView. Unknown states change
                // nothing.
                updatePaperEraseView();
                break;
            default:
                break;
        }
    }

    /**
     * The rephotograph action is hidden in multi-window mode and shown otherwise. If the layout
     * lacks it, nothing happens.
     */
    private void updateBottomViewsByMultiWindowMode(boolean isMultiWindow) {
        View rephotograph = mPreviewViewHolder.previewBottom.findViewById(R.id.action_rephotograph);
        if (rephotograph != null) {
            rephotograph.setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null item. The filter arrays are rebuilt if any of titles, types or
     * descriptions is missing or empty. Drawable ids are read with the same index, so every array
     * must be at least as long as mFilterTitles.
     */
    private void updateFilterView(MediaItem singleMediaItem, final int position) {
        if (singleMediaItem == null) {
            return;
        }
        if ((mFilterTitles == null || mFilterTitles.length == 0)
                || (mFilterTypes == null || mFilterTypes.length == 0)
                || (mFilterDescs == null || mFilterDescs.length == 0)) {
            initFilters();
        }
        // Reusing the cached list keeps one set of beans per page, so only the selection flags are
        // updated below.
        List<FilterBean> filterList = mFilterBeansMap.get(position);
        if (filterList == null) {
            filterList = new ArrayList<>();
            for (int index = 0; index < mFilterTitles.length; index++) {
                FilterBean filterBean = new FilterBean();
                filterBean.setFilterTitle(mActivity.getResources().getString(mFilterTitles[index]));
                filterBean.setSmallFilterResId(mFilterDrawableIds[index]);
                filterBean.setSmallFilterImgDesc(mActivity.getResources().getString(mFilterDescs[index]));
                filterBean.setFilterType(mFilterTypes[index]);
                filterList.add(filterBean);
            }
            mFilterBeansMap.put(position, filterList);
        }

        // Stays 0 when the page's filter type matches no option. If several options match, the
        // last one wins.
        int selectItem = 0;
        int filterType = singleMediaItem.getExpandInfo(mActivity).getFilterType();
        for (int index = 0; index < filterList.size(); index++) {
            FilterBean filterBean = filterList.get(index);
            filterBean.setSelect(filterType == filterBean.getFilterType());
            if (filterBean.isSelect()) {
                selectItem = index;
            }
        }
        mFilterAdapter.setSelectedPosition(selectItem);
        mFilterAdapter.updateFilterData(filterList);
        mPreviewViewHolder.rlFilter.setVisibility(View.VISIBLE);

        showView();
    }

    /**
     * The arguments are captured and the work is handed to the main thread, so this may be called
     * from a worker thread.
     */
    private void updateFilterViewOnClick(MediaItem configMediaItem, int configFilterType,
                                         Bitmap configThumbBitmap, int position) {
        HandlerThreadUtil.runOnMainThread(
                () -> handleFilterViewOnClick(position, configFilterType, configMediaItem, configThumbBitmap));
    }

    /**
     * The gallery provider is updated only for items opened from the gallery. The date passed is
     * the modified time in seconds.
     */
    private void updateGalleryDatabase(MediaItem currentMediaItem) {
        if (mIsFromGallery) {
            int offSet = currentMediaItem.getRectifyOffset();
            int width = currentMediaItem.getWidth();
            int height = currentMediaItem.getHeight();
            int orientation = currentMediaItem.getRotation(mActivity);
            long dateTaken = currentMediaItem.getDateModifiedInSec();
            callGalleryProviderUpdate(offSet, width, height, orientation, dateTaken);
        }
    }

    /**
     * The delete button keeps its margin while export is visible. Otherwise it takes the default
     * end margin, but only under LinearLayout params.
     */
    private void updateHeadDeleteButton() {
        if (mPreviewViewHolder.headExport.getVisibility() == View.VISIBLE) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.headDelete.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.setMarginEnd(mActivity.getResources()
                    .getDimensionPixelSize(R.dimen.magic_dimens_default_end));
            mPreviewViewHolder.headDelete.setLayoutParams(params);
        }
    }

    private void updateHeadTitleMarginEndByHeadDeleteStatus() {
        if (null == mPreviewViewHolder.headDelete) {
            Logger2.warn(TAG, "uhtmebhds terminate a");
            return;
        }
        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.toolbar.getLayoutParams();
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            Logger2.warn(TAG, "uhtmebhds terminate b");
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        // The title gets a 12dp end margin when the delete button is GONE, and none when it takes
        // space.
        if (mPreviewViewHolder.headDelete.getVisibility() == View.GONE) {
            params.setMarginEnd(AppUtil.getDimensionPixelSize(mPreviewViewHolder.headDelete.getContext(),
                    R.dimen.ui_12_dp));
        } else {
            params.setMarginEnd(AppUtil.getDimensionPixelSize(mPreviewViewHolder.headDelete.getContext(),
                    R.dimen.ui_0_dp));
        }
        mPreviewViewHolder.toolbar.setLayoutParams(params);
    }

    /**
     * Applies only with the ActivityPreviewBinding layout. On the first call the view's original
     * top and bottom margins are saved in its tag. Later calls restore them while the filter panel
     * is hidden and use 12dp while it is shown.
     */
    private void updateLayoutApplyAllLayoutParams() {
        if (!(mPreviewViewHolder.viewBinding instanceof ActivityPreviewBinding)) {
            Logger2.info(TAG, "not update because not portrait");
            return;
        }
        // isShown() is true only if this view and every ancestor are visible, not just rlFilter
        // itself.
        boolean isShow = mPreviewViewHolder.rlFilter.isShown();
        ViewGroup.LayoutParams lp = mPreviewViewHolder.relativeApplyAll.getLayoutParams();
        if (!(lp instanceof LinearLayout.LayoutParams)) {
            Logger2.warn(TAG, "lp not linearl lp");
            return;
        }
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lp;
        Object tag = mPreviewViewHolder.relativeApplyAll.getTag();
        TagLayoutParamsInfo layoutParamsInfo;
        if (tag instanceof TagLayoutParamsInfo) {
            layoutParamsInfo = (TagLayoutParamsInfo) tag;
        } else {
            layoutParamsInfo = new TagLayoutParamsInfo();
            layoutParamsInfo.setTopMargin(linearLayoutParams.topMargin);
            layoutParamsInfo.setBottomMargin(linearLayoutParams.bottomMargin);
            mPreviewViewHolder.relativeApplyAll.setTag(layoutParamsInfo);
        }
        int topMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.ui_12_dp);
        int bottomMargin = mActivity.getResources().getDimensionPixelOffset(R.dimen.ui_12_dp);
        if (!isShow && layoutParamsInfo != null) {
            topMargin = layoutParamsInfo.getTopMargin();
            bottomMargin = layoutParamsInfo.getBottomMargin();
        }
        linearLayoutParams.topMargin = topMargin;
        linearLayoutParams.bottomMargin = bottomMargin;
        mPreviewViewHolder.relativeApplyAll.requestLayout();
    }

    /**
     * Runs only when mLayoutMode is 2. The start margin is the notch height so pages clear the
     * cutout. The theme top and bottom sizes fall back to 24dp when they come back as 0.
     */
    private void updateLayoutForBrowseViewPagerWhenLand() {
        if (mLayoutMode != 2) {
            Logger2.warn(TAG, "ulfbvpwl terminate a");
            return;
        }
        int leftMargin = NotchScreenManager.getInstance().getNotchHeight();
        int rightMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);

        int topMargin = SYLELIA.DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620171);
        if (topMargin == 0) {
            topMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
        }
        int bottomMargin = SYLELIA.DeviceUtil2.getThemeDimensionPixelSize(mActivity, 33620173);
        if (bottomMargin == 0) {
            bottomMargin = AppUtil.getDimensionPixelSize(mActivity, R.dimen.ui_24_dp);
        }

        ViewGroup.LayoutParams layoutParams = mPreviewViewHolder.browseViewpager.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // Main mode gets no top margin and filter mode gets the theme top margin. Other modes
            // keep whatever margins they already have.
            if (mShowViewStatus == 0) {
                relativeLayoutParams.setMargins(leftMargin, 0, rightMargin, bottomMargin);
                mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
            } else if (mShowViewStatus == 2) {
                relativeLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
                mPreviewViewHolder.browseViewpager.setLayoutParams(layoutParams);
            } else {
                Logger2.debug(TAG, "do nothing");
            }
        }
    }
}

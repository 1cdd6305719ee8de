/*
 * Collects the preview screen's widgets into one holder, so callers reach the same fields whether
 * the portrait or the landscape preview layout was inflated. Each constructor reads its own
 * generated binding and copies the matching child views into shared fields, since the two layouts
 * nest some views differently. The landscape constructor also registers a one-shot layout listener
 * that sizes the confirm-bar title to its container and turns it vertical.
 */
package com.hihonor.docscan.viewholder;

import SYLELIA.ScreenUtil;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ImageView;
import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.databinding.ActivityPreviewBinding;
import com.hihonor.docscan.databinding.ActivityPreviewLandBinding;
import com.hihonor.docscan.databinding.PreviewCommonRectifyAndFilterBinding;
import com.hihonor.docscan.databinding.PreviewCommonRectifyAndFilterLandBinding;
import com.hihonor.docscan.ui.render.widget.RoundImageView;
import com.hihonor.lens.common.view.DocumentImageView;
import com.hihonor.lens.common.view.PaperEraseView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

public class PreviewViewHolder {
    /**
     * Typed as the common ViewBinding so either generated binding fits, and code needing
     * layout-specific members must cast it back to the right binding class.
     */
    public final ViewBinding viewBinding;
    // 根布局
    public final ViewGroup rootView;
    public final DocumentImageView ivRectifyImg;
    // 橡皮檫
    public final PaperEraseView ivEraseImg;
    // 正常预览模式的菜单栏根节点
    public final LinearLayout actionBarRoot;
    /**
     * The export, delete and save buttons and the toolbar all come from the normal action bar's
     * nested binding in both layouts.
     */
    public final HwButton headExport;
    public final HwImageView headDelete;
    public final HwToolbar toolbar;
    /**
     * In portrait this comes from the edit-state sub-layout, but in landscape it sits directly on
     * the root binding.
     */
    public final HwProgressBar filterAllloading;
    // 橡皮檫菜单栏根节点
    public final LinearLayout actionBarRootErase;
    /**
     * Undo and redo belong to the eraser action bar, which is a separate root from the normal
     * action bar.
     */
    public final HwImageView ivBottomUndo;
    public final HwImageView ivBottomRedo;
    public final ImageView headSave;
    // 编辑模式下的底部菜单栏根节点
    public final LinearLayout editStateLayoutRoot;
    // 滤镜模块
    public final HwRecyclerView rlFilter;
    // 橡皮檫垂直分割线
    public final View eraseBlankView;
    // 一键应用滤镜到全部按钮区域
    public final RelativeLayout relativeApplyAll;
    // 一键应用滤镜到全部按钮文本
    public final HwTextView tvFilterApplyAll;
    /**
     * Close, title and confirm come from the confirm bar nested in the edit-state layout, and only
     * the landscape title is resized and rotated.
     */
    public final HwImageView ivBottomClose;
    public final HwTextView tvBottomTitle;
    public final HwImageView ivBottomConfirm;
    // 编辑工具栏 橡皮擦 旋转 滤镜所在的容器
    public final LinearLayout previewBottom;
    /**
     * Kept as a ViewStub, so the holder never inflates it, and callers must inflate it before the
     * views inside exist.
     */
    public final ViewStub browseViewpager;
    // 展开全屏 预览布局的根节点
    public final RelativeLayout photoBrowseRoot;
    public final RecyclerView thumbRecycleview;
    /**
     * Also left uninflated, like the browse stub.
     */
    public final ViewStub viewstubOnScreenToast;
    // 旋转加载提示
    public RelativeLayout paperRefreshLoading;
    // 旋转加载文本
    public HwTextView paperRefreshLoadingText;
    // 加号按钮
    public RoundImageView ivAddImage;
    // 移动模式
    public View previewEditRoot;
    /**
     * Neither constructor assigns this field, so it stays null unless other code sets it.
     */
    public TextView tipView;
    /**
     * Bound to the rectify loading background view in both layouts.
     */
    public View rectifyLoading;
    /**
     * Only the landscape constructor assigns this, so it is null when the portrait binding was
     * used.
     */
    private LinearLayout linearOperateTitle;

    public PreviewViewHolder(BaseBarActivity activity, ActivityPreviewBinding viewBinding) {
        this.viewBinding = viewBinding;
        rootView = viewBinding.getRoot();
        ivRectifyImg = viewBinding.ivRectifyImg;
        ivEraseImg = viewBinding.ivEraseImg;
        actionBarRoot = viewBinding.actionBar.getRoot();
        toolbar = viewBinding.actionBar.toolbar;
        headDelete = viewBinding.actionBar.headDelete;
        headExport = viewBinding.actionBar.headExport;
        headSave = viewBinding.actionBar.headSave;
        filterAllloading = viewBinding.editStateLayout.filterAllLoading;
        actionBarRootErase = viewBinding.actionBarErase.getRoot();
        ivBottomUndo = viewBinding.actionBarErase.ivBottomUndo;
        ivBottomRedo = viewBinding.actionBarErase.ivBottomRedo;
        editStateLayoutRoot = viewBinding.editStateLayout.getRoot();
        rlFilter = viewBinding.editStateLayout.rlFilter;
        eraseBlankView = viewBinding.editStateLayout.eraseBlankView;
        relativeApplyAll = viewBinding.editStateLayout.relativeApplyAll;
        tvFilterApplyAll = viewBinding.editStateLayout.tvFilterApplyAll;
        // The confirm bar is a nested include, so its three views are read through this
        // sub-binding.
        PreviewCommonRectifyAndFilterBinding rectifyAndFilterBinding = viewBinding.editStateLayout.confirmBar;
        ivBottomClose = rectifyAndFilterBinding.ivBottomClose;
        tvBottomTitle = rectifyAndFilterBinding.tvBottomTitle;
        ivBottomConfirm = rectifyAndFilterBinding.ivBottomConfirm;
        previewBottom = viewBinding.previewBottom;
        browseViewpager = viewBinding.browseViewpager;
        photoBrowseRoot = viewBinding.photoBrowseRoot;
        thumbRecycleview = viewBinding.thumbRecycleview;
        viewstubOnScreenToast = viewBinding.viewstubOnScreenToast;
        rectifyLoading = viewBinding.rectifyLoadingBackground;
        paperRefreshLoading = viewBinding.paperRefreshBackground;
        paperRefreshLoadingText = viewBinding.paperRefreshText;
        ivAddImage = viewBinding.ivAddImage;
        previewEditRoot = viewBinding.previewEditRoot;
    }

    // Once the title container has been laid out, size the title to it and rotate it vertically
    private void resizeAndRotateBottomTitleWhenLand(LinearLayout linearOperateTitle,
                                                    TextView bottomTitle) {
        // If either view is missing, nothing is registered and the title keeps its XML size and
        // orientation.
        if (linearOperateTitle != null && bottomTitle != null) {
            // Width and height are zero until the first layout pass, so the sizing waits for a
            // layout callback instead of reading them now.
            linearOperateTitle.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    final int width = linearOperateTitle.getWidth();
                    // A zero width means layout has not produced a real size yet, so the listener
                    // stays attached for the next pass.
                    if (width > 0) {
                        // Removed before resizing, so requestLayout below cannot call this
                        // listener again and resize in a loop, and the title is sized only once.
                        linearOperateTitle.removeOnLayoutChangeListener(this);
                        final int height = linearOperateTitle.getHeight();
                        ViewGroup.LayoutParams layoutParams = bottomTitle.getLayoutParams();
                        if (layoutParams instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams linearLayoutParams =
                                    (LinearLayout.LayoutParams) layoutParams;
                            // Rotation does not change the layout bounds, so the title's width is
                            // set to the container's height minus 96dp, and its height to the
                            // container's width. For example, a 100 px wide by 600 px tall
                            // container at 3 px per dp gives 600 - 288 = 312 px wide and 100 px
                            // tall.
                            linearLayoutParams.width = height - ScreenUtil.dpToPx(v.getContext(),
                                    96.0F);
                            linearLayoutParams.height = width;
                            bottomTitle.requestLayout();
                            // A rotation of 270 degrees turns the 312 by 100 box upright, so the
                            // text reads bottom to top within the container's width.
                            bottomTitle.setRotation(270);
                        }
                    }
                }
            });
        }
    }

    /**
     * Landscape variant: the apply-all controls and loading bar are read from the root binding
     * rather than the edit-state layout.
     */
    public PreviewViewHolder(BaseBarActivity activity, ActivityPreviewLandBinding viewBinding) {
        this.viewBinding = viewBinding;
        rootView = viewBinding.getRoot();
        ivRectifyImg = viewBinding.ivRectifyImg;
        ivEraseImg = viewBinding.ivEraseImg;
        actionBarRoot = viewBinding.actionBar.getRoot();
        toolbar = viewBinding.actionBar.toolbar;
        headDelete = viewBinding.actionBar.headDelete;
        headExport = viewBinding.actionBar.headExport;
        headSave = viewBinding.actionBar.headSave;
        filterAllloading = viewBinding.filterAllLoading;
        actionBarRootErase = viewBinding.actionBarErase.getRoot();
        ivBottomUndo = viewBinding.actionBarErase.ivBottomUndo;
        ivBottomRedo = viewBinding.actionBarErase.ivBottomRedo;
        editStateLayoutRoot = viewBinding.editStateLayout.getRoot();
        rlFilter = viewBinding.editStateLayout.rlFilter;
        eraseBlankView = viewBinding.editStateLayout.eraseBlankView;
        relativeApplyAll = viewBinding.relativeApplyAll;
        tvFilterApplyAll = viewBinding.tvFilterApplyAll;
        PreviewCommonRectifyAndFilterLandBinding rectifyAndFilterBinding =
                viewBinding.editStateLayout.confirmBar;
        ivBottomClose = rectifyAndFilterBinding.ivBottomClose;
        // Kept in a field only here, because the landscape title needs its container's size.
        linearOperateTitle = rectifyAndFilterBinding.linearOperateTitle;
        tvBottomTitle = rectifyAndFilterBinding.tvBottomTitle;
        ivBottomConfirm = rectifyAndFilterBinding.ivBottomConfirm;
        previewBottom = viewBinding.previewBottom;
        browseViewpager = viewBinding.browseViewpager;
        photoBrowseRoot = viewBinding.photoBrowseRoot;
        thumbRecycleview = viewBinding.thumbRecycleview;
        viewstubOnScreenToast = viewBinding.viewstubOnScreenToast;
        rectifyLoading = viewBinding.rectifyLoadingBackground;
        paperRefreshLoading = viewBinding.paperRefreshBackground;
        paperRefreshLoadingText = viewBinding.paperRefreshText;
        // This must come after the title and its container are assigned, or both arguments would
        // be null and the guard would skip the rotation.
        resizeAndRotateBottomTitleWhenLand(linearOperateTitle, tvBottomTitle);
        ivAddImage = viewBinding.ivAddImage;
        previewEditRoot = viewBinding.previewEditRoot;
    }
}

/*
 * Binds the views of the text-extraction screen from one of four generated layout bindings into
 * public fields that the owning screen reads and drives. The four layouts are common portrait,
 * large fold, landscape and multi-window portrait. Each constructor copies the same toolbar,
 * page-browser and edit-area views, records its layout type, sets the edit area's starting state
 * and calls initViewPager to inflate the image pager from its stub. The pager gets this holder as
 * its callback and a layout listener that resets the current page's photo view when the pager's
 * size really changes. The portrait layout also resizes the edit area whenever its root reports a
 * new size.
 */
package com.hihonor.docscan.viewholder;

import device.ConfigHolder;

import SYLELIA.DeviceUtil2;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.docscan.R;
import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.adapter.PhotoBrowsePaperAdapter;
import com.hihonor.docscan.api.plugin.ICustomViewPager;
import com.hihonor.docscan.constant.EnumScreenLayoutType;
import com.hihonor.docscan.databinding.FragmentTextExtractionBinding;
import com.hihonor.docscan.databinding.FragmentTextExtractionFoldLargeBinding;
import com.hihonor.docscan.databinding.FragmentTextExtractionLandBinding;
import com.hihonor.docscan.databinding.FragmentTextExtractionMultiwindowPortraitBinding;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.ui.render.view.TextExtractionLayout;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.docscan.utils.PhotoViewLoader;
import com.hihonor.docscan.utils.UIUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.Optional;

/**
 * Acts as both the view container and the pager callback. Its public fields are filled by
 * whichever constructor ran, so callers must treat viewPager and linearImageText as possibly null.
 */
public class TextExtractionViewHolder implements ICustomViewPager.ViewPageCallback {

    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "TextExtractionViewHolder");
    public View rootView;

    public HwToolbar extractionToolbar;

    public HwButton extractionHeadExport;

    public HwImageView extractionStatusBar;

    /**
     * Assigned only by the large-fold and multi-window constructors; the common portrait and
     * landscape constructors leave it null.
     */
    public LinearLayout linearImageText;

    /**
     * Stub that initViewPager inflates into the pager; viewPager stays null when that inflation
     * yields nothing.
     */
    public ViewStub browseDocPager;
    public HwViewPager viewPager;
    private ICustomViewPager customViewPager;

    public HwImageView browsePrevious;
    public HwCheckBox selectCurrent;
    public HwImageView browseNext;
    public HwImageView photoBrowseViewBackground;

    public HwTextView copyCurrentPage;
    public EditText extractionContent;
    public View editViewRoot;

    public TextView textRetry;
    public HwProgressBar loadingProgressBar;

    private BaseBarActivity baseBarActivity;
    private static final int VIEW_PAGER_CACHE = 2;
    /**
     * Gap between pager pages, computed once when the class loads from 6 dp through
     * AppUtil.dpToPixel; if that scales by a density of 3.0, the margin is 18 px.
     */
    private static final int PAGE_MARGIN = AppUtil.dpToPixel(6);

    /**
     * Defaults to TYPE_COMMON_PORTRAIT; each constructor overwrites it with its own layout's type,
     * so callers can tell which of the four bindings built this holder.
     */
    public EnumScreenLayoutType enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_PORTRAIT;
    public LinearLayout textExtractionAction;

    /**
     * 竖屏
     *
     * @param baseBarActivity BaseBarActivity
     * @param binding FragmentTextExtractionBinding
     */
    public TextExtractionViewHolder(BaseBarActivity baseBarActivity, FragmentTextExtractionBinding binding) {
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_PORTRAIT;
        rootView = binding.getRoot();
        this.baseBarActivity = baseBarActivity;
        extractionToolbar = binding.extractionHeadAction.extractionToolbar;
        extractionHeadExport = binding.extractionHeadAction.extractionHeadExport;
        extractionStatusBar = binding.extractionHeadAction.extractionStatusBar;
        browseDocPager = binding.browseDocView.browseDocPager;
        browsePrevious = binding.browseDocView.browsePrevious;
        selectCurrent = binding.browseDocView.selectCurrent;
        browseNext = binding.browseDocView.browseNext;
        photoBrowseViewBackground = binding.browseDocView.photoBrowseViewBackground;

        copyCurrentPage = binding.editTextView.copyCurrentPage;
        extractionContent = binding.editTextView.extractionContent;
        editViewRoot = binding.editTextView.getRoot();

        textExtractionAction = binding.textExtractionAction;
        loadingProgressBar = binding.editTextView.loadingProgressBar;
        textRetry = binding.editTextView.textRetry;

        // Starting state of the edit area: the content field cannot be edited, the retry text is
        // hidden but keeps its space, and the copy action is removed from layout.
        extractionContent.setEnabled(false);
        textRetry.setVisibility(View.INVISIBLE);
        copyCurrentPage.setVisibility(View.GONE);

        UIUtils.setCheckButtonDrawable(baseBarActivity, selectCurrent);
        initViewPager();

        // 根布局尺寸变化时重新设置编辑框高度
        if (binding.getRoot() instanceof TextExtractionLayout) {
            // Only a TextExtractionLayout root reports size changes through this two-argument
            // listener; any other root keeps the height set once below. A width smaller than the
            // height passes false, giving half the ConfigHolder height. Otherwise true is passed,
            // giving a fixed 150 dp on fold screens or 200 dp elsewhere.
            binding.getRoot().setOnLayoutChangeListener((width, height) -> {
                if (width < height) {
                    setPortraitEditHeight(false);
                } else {
                    setPortraitEditHeight(true);
                }
            });
        }
        // Applies the false branch before any layout callback fires, so the edit area starts at
        // half the ConfigHolder height, e.g. 1200 px for a reported height of 2400.
        setPortraitEditHeight(false);
        UIUtils.savePaddingInfoOfView(linearImageText);
    }

    /**
     * 折叠屏Large
     *
     * @param baseBarActivity BaseBarActivity
     * @param binding FragmentTextExtractionFoldLargeBinding
     */
    public TextExtractionViewHolder(BaseBarActivity baseBarActivity, FragmentTextExtractionFoldLargeBinding binding) {
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_PORTRAIT;
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_FOLD_LARGE;
        rootView = binding.getRoot();
        this.baseBarActivity = baseBarActivity;
        extractionToolbar = binding.extractionHeadAction.extractionToolbar;
        extractionHeadExport = binding.extractionHeadAction.extractionHeadExport;
        extractionStatusBar = binding.extractionHeadAction.extractionStatusBar;
        browseDocPager = binding.browseDocView.browseDocPager;
        browsePrevious = binding.browseDocView.browsePrevious;
        selectCurrent = binding.browseDocView.selectCurrent;
        browseNext = binding.browseDocView.browseNext;
        photoBrowseViewBackground = binding.browseDocView.photoBrowseViewBackground;

        copyCurrentPage = binding.editTextView.copyCurrentPage;
        extractionContent = binding.editTextView.extractionContent;
        editViewRoot = binding.editTextView.getRoot();

        linearImageText = binding.linearImageText;

        textExtractionAction = binding.textExtractionAction;
        loadingProgressBar = binding.editTextView.loadingProgressBar;
        textRetry = binding.editTextView.textRetry;

        extractionContent.setEnabled(false);
        textRetry.setVisibility(View.INVISIBLE);
        copyCurrentPage.setVisibility(View.GONE);

        // Runs before the multi-window re-padding, so UIUtils.savePaddingInfoOfView sees the
        // padding the layout was inflated with. Swapping the two calls would hand it the zeroed
        // padding when in multi-window mode.
        UIUtils.savePaddingInfoOfView(linearImageText);
        rePaddingLinearImageTextWhenFoldInMultiWindow(linearImageText);
        UIUtils.setCheckButtonDrawable(baseBarActivity, selectCurrent);

        initViewPager();
    }

    /**
     * 横屏
     *
     * @param baseBarActivity BaseBarActivity
     * @param binding FragmentTextExtractionLandBinding
     */
    public TextExtractionViewHolder(BaseBarActivity baseBarActivity, FragmentTextExtractionLandBinding binding) {
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_PORTRAIT;
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_LANDSCAPE;
        rootView = binding.getRoot();
        this.baseBarActivity = baseBarActivity;
        extractionToolbar = binding.extractionHeadAction.extractionToolbar;
        extractionHeadExport = binding.extractionHeadAction.extractionHeadExport;
        extractionStatusBar = binding.extractionHeadAction.extractionStatusBar;
        browseDocPager = binding.browseDocView.browseDocPager;
        browsePrevious = binding.browseDocView.browsePrevious;
        selectCurrent = binding.browseDocView.selectCurrent;
        browseNext = binding.browseDocView.browseNext;
        photoBrowseViewBackground = binding.browseDocView.photoBrowseViewBackground;

        copyCurrentPage = binding.editTextView.copyCurrentPage;
        extractionContent = binding.editTextView.extractionContent;
        editViewRoot = binding.editTextView.getRoot();

        textExtractionAction = binding.textExtractionAction;
        loadingProgressBar = binding.editTextView.loadingProgressBar;
        textRetry = binding.editTextView.textRetry;

        extractionContent.setEnabled(false);
        textRetry.setVisibility(View.INVISIBLE);
        copyCurrentPage.setVisibility(View.GONE);

        UIUtils.setCheckButtonDrawable(baseBarActivity, selectCurrent);

        initViewPager();

        UIUtils.savePaddingInfoOfView(linearImageText);

        // 设置文本内容区域的上边距
        View tvContentView = binding.editTextView.extractionSvContent;
        ViewGroup.LayoutParams params = tvContentView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).topMargin = AppUtil.getDimensionPixelSize(baseBarActivity,
                R.dimen.ui_12_dp);
            tvContentView.setLayoutParams(params);
        }
    }
    /**
     * 左右分屏
     *
     * @param baseBarActivity BaseBarActivity
     * @param binding FragmentTextExtractionMultiwindowPortraitBinding
     */
    public TextExtractionViewHolder(BaseBarActivity baseBarActivity,
        FragmentTextExtractionMultiwindowPortraitBinding binding) {
        // Binds linearImageText but, unlike the fold constructor, neither saves nor changes its
        // padding and sets no edit-area height.
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_COMMON_PORTRAIT;
        enumScreenLayoutType = EnumScreenLayoutType.TYPE_MULTIWINDOW_PORTRAIT;
        rootView = binding.getRoot();
        this.baseBarActivity = baseBarActivity;
        extractionToolbar = binding.extractionHeadAction.extractionToolbar;
        extractionHeadExport = binding.extractionHeadAction.extractionHeadExport;
        extractionStatusBar = binding.extractionHeadAction.extractionStatusBar;
        browseDocPager = binding.browseDocView.browseDocPager;
        browsePrevious = binding.browseDocView.browsePrevious;
        selectCurrent = binding.browseDocView.selectCurrent;
        browseNext = binding.browseDocView.browseNext;
        photoBrowseViewBackground = binding.browseDocView.photoBrowseViewBackground;

        copyCurrentPage = binding.editTextView.copyCurrentPage;
        extractionContent = binding.editTextView.extractionContent;
        editViewRoot = binding.editTextView.getRoot();

        linearImageText = binding.linearImageText;

        textExtractionAction = binding.textExtractionAction;
        loadingProgressBar = binding.editTextView.loadingProgressBar;
        textRetry = binding.editTextView.textRetry;

        extractionContent.setEnabled(false);
        textRetry.setVisibility(View.INVISIBLE);
        copyCurrentPage.setVisibility(View.GONE);

        UIUtils.setCheckButtonDrawable(baseBarActivity, selectCurrent);

        initViewPager();
    }

    /**
     * Registered as the pager's callback in initViewPager; this holder answers false whatever page
     * or layout is shown.
     */
    @Override
    public boolean disableScroll() {
        return false;
    }

    private void initViewPager() {
        // PhotoViewLoader inflates the pager from browseDocPager. On an empty result the error is
        // logged and viewPager, customViewPager and the size listener all stay unset.
        Optional<HwViewPager> viewPagerOptional = PhotoViewLoader.loadViewPager(browseDocPager);
        if (!viewPagerOptional.isPresent()) {
            Logger2.error(TAG, "loadViewPager failed");
            return;
        }
        viewPager = viewPagerOptional.get();
        // The callback is attached only when the inflated pager also implements ICustomViewPager;
        // a plain HwViewPager is still configured below without it.
        if (viewPager instanceof ICustomViewPager) {
            customViewPager = (ICustomViewPager) viewPager;
            customViewPager.setCallback(this);
        }
        // Gives the pager the fixed id R.id.browse_doc_pager, the VIEW_PAGER_CACHE offscreen limit
        // and the PAGE_MARGIN gap. It also enables swiping and marks the pager itself as not
        // important for accessibility.
        viewPager.setId(R.id.browse_doc_pager);
        viewPager.setOffscreenPageLimit(VIEW_PAGER_CACHE);
        viewPager.setPageMargin(PAGE_MARGIN);
        viewPager.setScrollable(true);
        viewPager.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        monitorSizeChangedForViewPager(viewPager);
    }

    /**
     * Last pager size the listener acted on. Both start at 0, so the first measured non-zero size
     * always counts as a change.
     */
    private int widthViewPager = 0;
    private int heightViewPager = 0;

    private void monitorSizeChangedForViewPager(HwViewPager viewPager) {
        // Guards direct calls only; initViewPager passes a pager it has already obtained.
        if (viewPager == null) {
            Logger2.info(TAG, "monitor size changed for viewpager terminate because a");
            return;
        }
        viewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
                // Reads the pager's current size instead of the callback bounds and compares it
                // with the cached size.
                int viewPagerWidth = viewPager.getWidth();
                int viewPagerHeight = viewPager.getHeight();

                /* 以下几种情况不作后续处理：
                1.viewPager宽高都为0
                2.viewPager宽高都没有发生变化
                */
                if (viewPagerWidth == 0 && viewPagerHeight == 0) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because b");
                    return;
                }
                if (viewPagerWidth == widthViewPager && viewPagerHeight == heightViewPager) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because c");
                    return;
                }
                // The cache is updated before the adapter and page checks. A size change seen
                // while no PhotoBrowsePaperAdapter is set is therefore used up and will not
                // trigger a reset on a later pass at the same size.
                widthViewPager = viewPagerWidth;
                heightViewPager = viewPagerHeight;

                HwPagerAdapter pagerAdapter = viewPager.getAdapter();
                // Any other adapter type, or no adapter, ends the handling here.
                if (!(pagerAdapter instanceof PhotoBrowsePaperAdapter)) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because d");
                    return;
                }
                PhotoBrowsePaperAdapter photoBrowsePaperAdapter = (PhotoBrowsePaperAdapter) pagerAdapter;

                // Only the current page is handled; pages kept offscreen are not reset here.
                int selectIndex = viewPager.getCurrentItem();
                if (selectIndex < 0) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because e");
                    return;
                }

                // A null facade at that index, or a facade without a photo view, ends the
                // handling.
                SinglePhotoBrowseFacade singlePhotoBrowseFacade = photoBrowsePaperAdapter.get(selectIndex);
                if (singlePhotoBrowseFacade == null) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because f");
                    return;
                }
                PhotoBrowseView photoBrowseView = singlePhotoBrowseFacade.getPhotoView();
                if (photoBrowseView == null) {
                    Logger2.info(TAG, "monitor size changed for viewpager terminate because g");
                    return;
                }
                // Resets the current page's photo view with false after a real size change, e.g.
                // when the pager shrinks from 1080 x 900 to 1080 x 600.
                photoBrowseView.reset(false);
            }
        });
    }

    private void rePaddingLinearImageTextWhenFoldInMultiWindow(LinearLayout linearImageTextPara) {
        // Outside multi-window mode the view keeps its inflated padding. Inside it, all four sides
        // are set to 0 and a new layout pass is requested.
        if (!baseBarActivity.isInMultiWindowMode()) {
            return;
        }
        linearImageTextPara.setPadding(0, 0, 0, 0);
        linearImageTextPara.requestLayout();
    }

    /**
     * 预览页面编辑框，固定上下高度，做编辑框局部滑动
     *
     * @param isPortrait 当前状态
     */
    private void setPortraitEditHeight(boolean isPortrait) {
        // lp is changed in place and then passed back through setLayoutParams so the new height is
        // applied. For example, true on a non-fold device gives the pixel value of 200 dp. False
        // with a ConfigHolder height of 2401 gives 1200, because of integer division.
        ViewGroup.LayoutParams lp
            = editViewRoot.getLayoutParams();
        if (isPortrait) {
            if (DeviceUtil2.isFoldScreen()) {
                lp.height = AppUtil.dpToPixel(150);
            } else {
                lp.height = AppUtil.dpToPixel(200);
            }
        } else {
            lp.height = ConfigHolder.get(editViewRoot.getContext()).getHeight() / 2;
        }
        editViewRoot.setLayoutParams(lp);
    }

}

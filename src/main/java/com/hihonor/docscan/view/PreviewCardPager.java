/*
 * Shows one or two scan-card lists as swipeable pages, each a RecyclerView wrapping a
 * ScanCardAdapter. initCardPager must run first: in two-page mode it adds the A4 and card pages
 * and links them to a radio group both ways, button index equalling page index; otherwise it adds
 * only the A4 page and hides the group. refreshCardPager then sets margins and padding, and the
 * watermark methods forward to the adapter of a chosen page.
 */
package com.hihonor.docscan.view;

import SYLELIA.DeviceUtil2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.adapter.ScanCardAdapter;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

public class PreviewCardPager extends HwViewPager {
    /**
     * Page indices matching the order initCardPager adds the A4 and card lists in two-page mode.
     */
    public static final int TAB_A4 = 0;
    public static final int TAB_CARD = 1;

    /**
     * Page views in page order, appended only by initCardPager; the adapter and watermark methods
     * index into it.
     */
    private List<RecyclerView> mRecyclerViews = new ArrayList<>();

    public PreviewCardPager(@NonNull Context context) {
        super(context);
    }

    public PreviewCardPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewCardPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private HnRadioGroup mRadioGroup;
    private RadioGroup.OnCheckedChangeListener radioGroupChangeListener =
            (group, checkedId) -> {
                // The checked button's child index is used directly as the page index.
                int currentIndex = group.indexOfChild(group.findViewById(checkedId));
                setCurrentItem(currentIndex);
            };

    /**
     * Serves the prebuilt RecyclerViews as pages; each view is its own key object, so
     * isViewFromObject is an identity test.
     */
    public class PreviewCardPagerAdapter extends HwPagerAdapter {

        private PreviewCardPagerAdapter() {
        }

        @Override
        public int getCount() {
            return mRecyclerViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the stored instance itself, so destroyItem has to remove it before that page
            // can be instantiated again.
            View view = mRecyclerViews.get(position);
            container.addView(view);
            return view;
        }
    }

    private com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener mOnPageChangeListener =
            new com.hihonor.uikit.hwviewpager.widget.HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Registered only in two-page mode, where mRadioGroup is set; checking the button
            // fires radioGroupChangeListener, which asks for the page already showing.
            View childAt = mRadioGroup.getChildAt(position);
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private RecyclerView createRecyclerView(ScanCardAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Hides the list container itself from accessibility services; this flag alone does not
        // hide its children.
        recyclerView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        return recyclerView;
    }

    public void initCardPager(HnRadioGroup radioGroup, ScanCardAdapter a4Adapter,
                              ScanCardAdapter cardAdapter, boolean fidObject) {
        // Any null argument leaves the pager with no pages and no adapter.
        if (a4Adapter == null || cardAdapter == null || radioGroup == null) {
            return;
        }
        if (!fidObject) {
            mRadioGroup = radioGroup;
            mRadioGroup.setOnCheckedChangeListener(radioGroupChangeListener);
            mRadioGroup.setVisibility(VISIBLE);
            mRecyclerViews.add(createRecyclerView(a4Adapter));
            mRecyclerViews.add(createRecyclerView(cardAdapter));
            addOnPageChangeListener(mOnPageChangeListener);
        } else {
            radioGroup.setVisibility(GONE);
            mRecyclerViews.add(createRecyclerView(a4Adapter));
        }
        // Set after the list is filled, because getCount reads its size.
        setAdapter(new PreviewCardPagerAdapter());
    }

    public void refreshCardPager() {
        if (mRecyclerViews.isEmpty()) {
            return;
        }

        // Base width read from a theme dimension by numeric resource id.
        int windowWidth = DeviceUtil2.getThemeDimensionPixelSize(getContext(), 33620168);
        // Divides the base by the page count, capped at 2: with a 48 px base, two pages get 24 px
        // margins and 24 px padding per side, one page gets 48 px margins and no padding, since
        // padding is base minus margin.
        int sescreenShortSide = Math.min(2, mRecyclerViews.size());
        int sideMargin = windowWidth / sescreenShortSide;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Margins are applied only when the parent is a ConstraintLayout.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) layoutParams;
            lp.setMarginStart(sideMargin);
            lp.setMarginEnd(sideMargin);
            setLayoutParams(lp);
        }

        for (RecyclerView recyclerView : mRecyclerViews) {
            recyclerView.setPadding(windowWidth - sideMargin, 0, windowWidth - sideMargin, 0);
            RecyclerView.Adapter tmpAdapter = recyclerView.getAdapter();
            if (tmpAdapter != null) {
                // Rebinds the items after the padding change.
                tmpAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setWatermarkString(String watermarkString) {
        int currentPagePosition = getCurrentItem();
        if (currentPagePosition < 0 || currentPagePosition >= mRecyclerViews.size()) {
            return;
        }
        RecyclerView.Adapter tmpAdapter = mRecyclerViews.get(currentPagePosition).getAdapter();
        // Only the current page's adapter gets the watermark; the other page keeps its own.
        if (tmpAdapter instanceof ScanCardAdapter) {
            ((ScanCardAdapter) tmpAdapter).setWatermarkString(watermarkString);
            tmpAdapter.notifyDataSetChanged();
        }
    }

    public String getCurrWatermarkString() {
        int currentPagePosition = getCurrentItem();
        return getWatermarkString(currentPagePosition);
    }

    public String getWatermarkString(int pagePosition) {
        if (pagePosition < 0 || pagePosition >= mRecyclerViews.size()) {
            // Empty string for an out-of-range page or an adapter of another type.
            return "";
        }
        RecyclerView.Adapter tmpAdapter = mRecyclerViews.get(pagePosition).getAdapter();
        if (tmpAdapter instanceof ScanCardAdapter) {
            return ((ScanCardAdapter) tmpAdapter).getWatermarkString();
        }
        return "";
    }

    public interface OnClickCardListener {
        void onCardClick(int mCurrentIndex);
    }
}

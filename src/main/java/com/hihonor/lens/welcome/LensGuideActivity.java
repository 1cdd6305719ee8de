/*
 * Runs a two-page onboarding guide in a view pager, with a dot indicator and skip, next and done
 * buttons. onCreate inflates the layout, initView looks up the views, setupPager builds the
 * adapter from buildGuides, and bindClickListeners wires the buttons; this order matters because
 * the listeners need the button fields. Next moves one page forward. Reaching the last page,
 * through Next or through the adapter's finish callback, replaces skip and next with done. Skip
 * and Done both close the activity.
 */
package com.hihonor.lens.welcome;

import SYLELIA.DeviceUtil2;

import android.os.Bundle;
import android.view.View;

import com.hihonor.lens.R;
import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.welcome.adapter.LensGuideAdapter;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;

public class LensGuideActivity extends BaseActivity {
    public HwViewPager viewPager;
    public HwButton skipButton;
    public HwButton nextButton;
    public HwButton doneButton;

    private void bindClickListeners() {
        this.skipButton.setOnClickListener(v -> onSkipClicked(v));
        this.doneButton.setOnClickListener(v -> onDoneClicked(v));
        this.nextButton.setOnClickListener(v -> onNextClicked(v));
    }

    public final void onNextClicked(View v) {
        HwPagerAdapter adapter = this.viewPager.getAdapter();
        // Without an adapter, Next does nothing.
        if (adapter != null) {
            int currentPosition = this.viewPager.getCurrentItem();
            int count = adapter.getCount();
            this.viewPager.setCurrentItem(currentPosition + 1, true);
            // For example, with 2 pages and current item 0, the pager moves to page 1, and 1 == 2
            // - 1, so done becomes the only visible button.
            if (currentPosition + 1 == count - 1) {
                this.doneButton.setVisibility(View.VISIBLE);
                this.skipButton.setVisibility(View.GONE);
                this.nextButton.setVisibility(View.GONE);
            }
        }
    }

    public final void onDoneClicked(View v) {
        finish();
    }

    public final List<LensGuideAdapter.GuideItem> buildGuides() {
        List<LensGuideAdapter.GuideItem> list = new ArrayList<>();
        // Each item takes a title string, a description string and a third resource id that is
        // passed to LensGuideAdapter as it is.
        LensGuideAdapter.GuideItem one = new LensGuideAdapter.GuideItem(R.string.lens_guide_title_one, R.string.lens_guide_title_one_desc, 2131820544);
        LensGuideAdapter.GuideItem two = new LensGuideAdapter.GuideItem(R.string.lens_guide_title_two, R.string.lens_guide_title_two_desc, 2131820602);
        list.add(one);
        list.add(two);
        return list;
    }

    public final void setupPager() {
        HwViewPager pager = findViewById(R.id.viewPager);
        // Keeps up to 3 pages on each side of the current one, which is more than the two guides,
        // so neither page is torn down while swiping.
        pager.setOffscreenPageLimit(3);

        boolean isLandscape = DeviceUtil2.isLandscape(this);
        LensGuideAdapter adapter = new LensGuideAdapter(this, isLandscape, pager, buildGuides());
        // The adapter reports when the guide is finished, and this triggers the same button change
        // as the last-page branch of onNextClicked.
        adapter.setOnGuideFinishListener(() -> showFinishButtons());
        // As a lifecycle observer, the adapter receives this activity's lifecycle events.
        getLifecycle().addObserver(adapter);

        pager.setAdapter(adapter);

        HwDotsPageIndicator indicator = findViewById(R.id.dotsPageIndicator);
        indicator.setViewPager(pager);
    }

    public final void onSkipClicked(View v) {
        finish();
    }

    public final void showFinishButtons() {
        this.doneButton.setVisibility(View.VISIBLE);
        this.skipButton.setVisibility(View.GONE);
        this.nextButton.setVisibility(View.GONE);
    }

    private void initView() {
        this.viewPager = findViewById(R.id.viewPager);
        this.skipButton = findViewById(R.id.skipButton);
        this.nextButton = findViewById(R.id.nextButton);
        this.doneButton = findViewById(R.id.doneButton);
    }

    @Override // com.hihonor.lens.archmvp.view.BaseActivity, android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lens_guide);
        initView();
        setupPager();
        bindClickListeners();
    }
}

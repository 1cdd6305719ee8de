/*
 * Shows a set of guide pages in a pager and advances through them automatically, with each page
 * playing its Lottie animation while it is shown. Each page view is inflated once in the
 * constructor and reused by instantiateItem. A main-thread handler and the page change listener
 * share currentPosition. Selecting a page stops the previous page's animation, plays the new one
 * and schedules a MSG_NEXT_PAGE message after a delay from clampDuration; that message moves the
 * pager one page on, wrapping to the first. Lifecycle callbacks restart the cycle on resume and
 * drop pending advances on pause.
 */
package com.hihonor.lens.home2.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Circle select guide adapter
 *
 **/
public class CircleSelectGuideAdapter extends HwPagerAdapter implements DefaultLifecycleObserver {
    /**
     * Message code for the automatic advance; every removeMessages call uses it to cancel a
     * pending advance.
     */
    private static final int MSG_NEXT_PAGE = 1000;
    /**
     * Minimum wait between automatic page changes, in milliseconds; clampDuration also uses twice
     * this value as a second step.
     */
    private static final long MAX_DELAY_TIME = 5000L;
    public final HwViewPager viewPager;
    public final List<View> guideViews;

    /**
     * Main-looper handler that drives the automatic advance; it reads currentPosition, which the
     * page change listener keeps up to date.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_NEXT_PAGE) {
                handler.removeMessages(MSG_NEXT_PAGE);
                // Wraps past the last page: with 3 pages, position 2 gives (2 + 1) % 3 = 0.
                int nextPosition = (currentPosition + 1) % getCount();
                viewPager.setCurrentItem(nextPosition);

                Message message = createAnimateMessage();
                LottieAnimationView animateView = guideViews.get(nextPosition % getCount())
                    .findViewById(R.id.lottie_view_guide_animate);
                // Schedules the next advance from the new page's animation length, so the cycle
                // keeps running until the message is removed.
                handler.sendMessageDelayed(message, clampDuration(animateView.getDuration()));
            }
        }
    };

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    public HwViewPager.OnPageChangeListener pageChangeListener = new HwViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Cancels the pending advance so that a manual swipe restarts the timer for the newly
            // shown page and the old message cannot fire early.
            handler.removeMessages(MSG_NEXT_PAGE);
            // The old position is saved before it is overwritten so that the previous page's
            // animation can be cancelled below.
            int lastPosition = currentPosition;
            currentPosition = position;
            // Process animation for the selected page
            View currentView = guideViews.get(position);
            LottieAnimationView currentGuideAnimateView = currentView.findViewById(
                R.id.lottie_view_guide_animate);
            currentGuideAnimateView.playAnimation();
            View lastGuideView = guideViews.get(lastPosition % getCount());
            LottieAnimationView lastGuideAnimateView = lastGuideView.findViewById(
                R.id.lottie_view_guide_animate);
            if (lastGuideAnimateView != null) {
                lastGuideAnimateView.cancelAnimation();
            }

            View currentGuideView = guideViews.get(currentPosition % getCount());
            LottieAnimationView animateView = currentGuideView.findViewById(R.id.lottie_view_guide_animate);
            // The animation starts here, and its clamped duration sets how long this page stays
            // before the handler advances.
            if (animateView != null) {
                animateView.playAnimation();
                Message message = createAnimateMessage();
                handler.sendMessageDelayed(message, clampDuration(animateView.getDuration()));
            }
        }
    };
    public int currentPosition;
    public final List<GuideItem> guideItems;

    /**
     * constructor
     *
     * @param activity activity used to inflate the guide views
     * @param viewPager pager showing the guide pages
     * @param guideItems guide page contents
     */
    public CircleSelectGuideAdapter(Activity activity, HwViewPager viewPager, List<GuideItem> guideItems) {
        // Views are built from the same item list that getCount() reads, so page indexes match
        // view indexes; the constructor needs a non-null list.
        this.guideViews = createGuideViews(activity, guideItems);
        this.viewPager = viewPager;
        this.guideItems = guideItems;
        // Registering the listener ties page selection to the animation and auto-advance cycle.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * create the views
     *
     * @param activity activity used to inflate the views
     * @param guideItems guide page contents
     * @return list view
     */
    public final List<View> createGuideViews(Activity activity, List<GuideItem> guideItems) {
        List<View> guideViews = new ArrayList<>();
        for (GuideItem item : guideItems) {
            // Inflating with a null root gives a detached view whose root layout params are
            // ignored; instantiateItem attaches it later.
            View view = LayoutInflater.from(activity).
                inflate(R.layout.item_circle_select_guide, null);
            TextView guideDescTv = view.findViewById(R.id.tv_guide_desc);
            TextView guideDescDetailTv = view.findViewById(R.id.tv_guide_desc_detail);
            guideDescTv.setText(item.descResId);
            guideDescDetailTv.setText(item.detailResId);
            LottieAnimationView animateView = view.findViewById(R.id.lottie_view_guide_animate);
            // The Lottie view gets a static image from the item; the pager later plays and cancels
            // this same view.
            animateView.setImageResource(item.iconResId);
            guideViews.add(view);
        }
        return guideViews;
    }

    /**
     * animate duration less than 5s uses 5s, between 5s and 10s uses 10s, otherwise the duration itself
     *
     * @param duration animation duration
     * @return delay before the next page
     */
    public final long clampDuration(long duration) {
        // Examples: 3000 gives 5000, 7000 gives 10000 and 12000 stays 12000; exactly 5000 fails
        // both tests and stays 5000.
        return duration < MAX_DELAY_TIME ? MAX_DELAY_TIME :
            (duration > MAX_DELAY_TIME && duration < MAX_DELAY_TIME * 2 ? MAX_DELAY_TIME * 2 : duration);
    }

    @Override
    public int getCount() {
        // Returns 0 when the item list is null, so the pager then shows no pages.
        return Optional.ofNullable(guideItems).map(List::size).orElse(0);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page keeps one view for its whole life, and a View can have only one parent, so the
        // view is removed from any earlier container before addView.
        View view = guideViews.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; guideViews keeps it for the next instantiateItem.
        container.removeView((View) object);
    }

    public final Message createAnimateMessage() {
        // Taken from the platform message pool instead of being allocated.
        Message message = Message.obtain();
        message.what = MSG_NEXT_PAGE;
        return message;
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // Process animation for the current selected page
        View currentGuideView = guideViews.get(currentPosition % getCount());
        LottieAnimationView animateView = currentGuideView.findViewById(R.id.lottie_view_guide_animate);
        if (animateView != null) {
            animateView.playAnimation();
            Message message = createAnimateMessage();
            handler.sendMessageDelayed(message, clampDuration(animateView.getDuration()));
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Only stops the automatic advance; a running animation is not cancelled here.
        handler.removeMessages(MSG_NEXT_PAGE);
    }

    /**
     * The class GuideItem
     *
     **/
    public static class GuideItem {
        /**
         * String resource ids for the title and detail text, plus the image resource shown in the
         * page's Lottie view.
         */
        public final int descResId;
        public final int detailResId;
        public final int iconResId;

        /**
         * constructor
         *
         * @param descResId description text resource
         * @param detailResId detail text resource
         * @param iconResId animation image resource
         */
        public GuideItem(int descResId, int detailResId, int iconResId) {
            this.descResId = descResId;
            this.detailResId = detailResId;
            this.iconResId = iconResId;
        }
    }
}

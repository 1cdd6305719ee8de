/*
 * Builds one onboarding page per GuideItem up front, measuring each raw video to decide how long
 * that page stays before an automatic advance. A main-thread handler advances the pager after that
 * delay and wraps from the last page to the first. The page-change listener sends every selection
 * through updatePage, which moves currentPosition, refreshes the activity-level header text, stops
 * the previous page's video and starts the new one. Dragging cancels the pending advance,
 * lifecycle callbacks pause or resume the current video and its timer, and the finish listener
 * fires whenever the last page is selected.
 */
package com.hihonor.lens.welcome.adapter;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.lens.R;
import com.hihonor.lens.settings.LensTextureView;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * @Description 　引导页适配器
 * @Fileds 　LensGuideAdapter
 **/
public class LensGuideAdapter extends HwPagerAdapter implements DefaultLifecycleObserver {
    @NonNull
    public final HwViewPager viewPager;

    @NonNull
    public final List<GuideItem> guides;

    /**
     * Page views in the same order as guides, inflated once in the constructor and reused by
     * instantiateItem rather than inflated per call.
     */
    public final List<View> pageViews;

    public final boolean titleEnabled;

    /**
     * Index of the selected page, written only by updatePage and read by the handler, the
     * scroll-state listener and the lifecycle callbacks.
     */
    public int currentPosition;

    public TextView titleView;

    public TextView subtitleView;

    /**
     * Parallel to guides: slot i holds the video view of page i, so every lookup takes
     * currentPosition modulo the page count.
     */
    @NonNull
    public LensTextureView[] textureViews;

    /**
     * Notified from onPageSelected each time the last page becomes selected, which can happen more
     * than once because auto-scroll wraps around.
     */
    public OnGuideFinishListener finishListener;

    /**
     * When true, a delivered scroll message is dropped without posting the next one, so the timer
     * chain stays stopped until something posts a new message.
     */
    public boolean paused;

    public final Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (paused) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL:
                    // Clears any duplicate pending advance so that only one timer is ever queued.
                    autoScrollHandler.removeMessages(MSG_SCROLL);
                    // Wraps past the end, e.g. with 3 pages, position 2 gives (2 + 1) % 3 = 0.
                    int nextPosition = (currentPosition + 1) % getCount();
                    viewPager.setCurrentItem(nextPosition);

                    Message scrollMessage = createScrollMessage();
                    // The delay is the duration of the page being shown, as set in
                    // createPageViews, so each page stays up for its own video length.
                    autoScrollHandler.sendMessageDelayed(scrollMessage,
                            GuideItem.getDuration(guides.get(nextPosition % getCount())));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The only message type the handler acts on; it is used both to post and to cancel the pending
     * advance.
     */
    private static final int MSG_SCROLL = 1000;

    public LensGuideAdapter(Activity activity, boolean titleEnabled,
                            @NonNull HwViewPager viewPager, @NonNull List<GuideItem> guides) {
        this.titleEnabled = titleEnabled;
        if (this.titleEnabled) {
            titleView = activity.findViewById(R.id.title_tv);
            subtitleView = activity.findViewById(R.id.subtitle_tv);
        }

        // The array must exist before createPageViews runs, because that method stores each page's
        // video view into it by index.
        textureViews = new LensTextureView[guides.size()];
        // Runs after the header views are looked up, since createPageViews writes the first
        // guide's text into them.
        pageViews = createPageViews(activity, guides);

        this.viewPager = viewPager;
        this.guides = guides;

        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // Deferred through the pager's queue so the first page is selected and timed after
        // construction finishes and the listener is registered.
        viewPager.post(() -> startAutoScroll(viewPager));
    }

    public static Uri buildVideoUri(Context context, @RawRes int videoResId) {
        String videoPath = "android.resource://" + context.getPackageName() + "/";
        return Uri.parse(videoPath + videoResId);
    }

    /**
     * Central page switch used by both auto-scroll and swipes; when the same position is passed
     * again, the same video is stopped and then restarted.
     */
    public final void updatePage(int nextPosition) {
        // Cancels the pending advance so a manual page change does not trigger an early jump; the
        // handler posts its own next message after this returns.
        autoScrollHandler.removeMessages(MSG_SCROLL);
        int lastPosition = currentPosition;
        currentPosition = nextPosition;
        if (titleEnabled && titleView != null) {
            titleView.setText(GuideItem.getTitle(guides.get(nextPosition)));
            subtitleView.setText(GuideItem.getDescription(guides.get(nextPosition)));
        }
        // Uses the old index captured before currentPosition is overwritten, so the page being
        // left gets stopped.
        LensTextureView lastTextureView = textureViews[lastPosition % getCount()];
        if (lastTextureView != null) {
            lastTextureView.stop();
        }
        LensTextureView currentTextureView = textureViews[currentPosition % getCount()];
        if (currentTextureView != null) {
            currentTextureView.start();
        }
    }

    /**
     * Shows page 0 and schedules its first automatic advance.
     */
    public final void startAutoScroll(HwViewPager viewPager) {
        viewPager.setCurrentItem(0);

        // Called directly so the header, the video and currentPosition are set for page 0 before
        // its duration is read below.
        updatePage(0);

        Message message = createScrollMessage();
        autoScrollHandler.sendMessageDelayed(message,
                GuideItem.getDuration(guides.get(currentPosition)));
    }

    /**
     * Routes pager events into updatePage, the finish callback and video pause or start.
     */
    public HwViewPager.OnPageChangeListener pageChangeListener =
            new HwViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    updatePage(position);
                    // Checked after updatePage so the page is already showing before the listener
                    // reacts.
                    if (finishListener != null && position == getCount() - 1) {
                        finishListener.onGuideFinished();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Reads the page still recorded as current, because onPageSelected may not
                    // have run yet during a drag.
                    LensTextureView textureView = textureViews[currentPosition % getCount()];
                    switch (state) {
                        // A user drag cancels the pending advance and freezes the video; nothing
                        // in this listener posts a new advance.
                        case HwViewPager.SCROLL_STATE_DRAGGING:
                            autoScrollHandler.removeMessages(MSG_SCROLL);
                            if (textureView != null) {
                                textureView.pause();
                            }
                            break;
                        // Both settling and idle restart the current video, so playback continues
                        // whether or not the drag changed page.
                        case HwViewPager.SCROLL_STATE_IDLE:
                        case HwViewPager.SCROLL_STATE_SETTLING:
                            if (textureView != null) {
                                textureView.start();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };

    @Override
    public int getCount() {
        // Reports zero pages when guides is null, instead of throwing.
        return Optional.ofNullable(guides).map(List::size).orElse(0);
    }

    /**
     * Adds the pre-built page for this position; the returned view is also the key object that
     * isViewFromObject compares against.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = pageViews.get(position);
        // Detaches the reused view from any earlier container, since Android's addView throws for
        // a child that already has a parent.
        if (view.getParent() != null) {
            ViewGroup parent = (ViewGroup) (view.getParent());
            parent.removeView(view);
        }
        container.addView(view);
        return view;
    }

    /**
     * Identity match works because instantiateItem returns the page view itself as its key.
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * Inflates and configures one page per guide, and also records each guide's display duration
     * and video view as a side effect.
     */
    private List<View> createPageViews(Activity activity, List<GuideItem> guides) {
        List<View> views = new ArrayList<>();
        for (int position = 0; position < guides.size(); position += 1) {
            GuideItem guide = guides.get(position);
            View view = LayoutInflater.from(activity).inflate(R.layout.lens_guide_item_view, null);
            TextView titleView = view.findViewById(R.id.textview_title);
            TextView subTitleView = view.findViewById(R.id.textview_subtitle);

            // With a shared activity header, the header shows the first guide and per-page titles
            // are hidden; otherwise each page shows its own title and description.
            if (titleEnabled && this.titleView != null) {
                this.titleView.setText(GuideItem.getTitle(guides.get(0)));
                this.subtitleView.setText(GuideItem.getDescription(guides.get(0)));

                titleView.setVisibility(View.GONE);
                subTitleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                subTitleView.setVisibility(View.VISIBLE);

                titleView.setText(GuideItem.getTitle(guide));
                subTitleView.setText(GuideItem.getDescription(guide));
            }

            LensTextureView textureView = view.findViewById(R.id.horizontal_video_view);

            Uri videoUri = buildVideoUri(activity, GuideItem.getVideoResId(guide));
            int duration = getVideoDuration(activity, videoUri);
            // Rounds the measured time up to 5 s or 10 s steps: 4000 becomes 5000, 7000 becomes
            // 10000, while exactly 5000 and anything from 10000 up stay as they are.
            if (duration < 5000) {
                duration = 5000;
            } else if (duration > 5000 && duration < 10000) {
                duration = 10000;
            }
            guide.setDuration(duration);
            textureView.setVideoUri(videoUri);
            textureViews[position] = textureView;
            Rect rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            ViewGroup.LayoutParams params = textureView.getLayoutParams();
            // Phones with the header reserve 96 dp for it below the window height; tablets and
            // headerless pages use three fifths of the window height.
            if (titleEnabled && !DeviceUtil2.isTablet()) {
                params.height = rect.height()
                        - ScreenUtil.dpToPx(activity, 96.0f);
            } else {
                // Divides before multiplying in integer math, e.g. 2400 / 5 * 3 = 1440 and 2401
                // also gives 1440.
                params.height = rect.height() / 5 * 3;
            }
            textureView.setLayoutParams(params);

            views.add(view);
        }
        return views;
    }

    /**
     * Takes a pooled message tagged MSG_SCROLL; each post needs a fresh one because a queued
     * message cannot be sent twice.
     */
    private Message createScrollMessage() {
        Message message = Message.obtain();
        message.what = MSG_SCROLL;
        return message;
    }

    /**
     * Returns the video length in milliseconds plus one second, e.g. 3000 gives 4000; with a null
     * argument it returns 5000 and skips the added second.
     */
    public static int getVideoDuration(Context context, Uri videoUri) {
        int videoDuration = 5000;
        if (context != null && videoUri != null) {
            try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
                mediaMetadataRetriever.setDataSource(context, videoUri);
                String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever
                        .METADATA_KEY_DURATION);
                if (!TextUtils.isEmpty(duration)) {
                    videoDuration = Integer.parseInt(duration);
                }
            } catch (IllegalArgumentException | IllegalStateException | IOException ex) {
                // A read failure is only logged, so the 5000 default still gets the extra second
                // and comes back as 6000.
                Logger2.logError("WindowManagerEx", "getVideoDuration ex: "
                        + ex);
            }
            videoDuration += 1000;
        }
        return videoDuration;
    }

    /**
     * Resumes the current video and starts a fresh advance timer with that page's full duration,
     * not the time that was left.
     */
    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        LensTextureView textureView = textureViews[currentPosition % getCount()];
        if (textureView != null) {
            textureView.resume();
            Message message = createScrollMessage();
            autoScrollHandler.sendMessageDelayed(message,
                    GuideItem.getDuration(guides.get(currentPosition % getCount())));
        }
    }

    /**
     * Stops the timer and the video together so no page change happens while the screen is in the
     * background.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        LensTextureView textureView = textureViews[currentPosition % getCount()];
        if (textureView != null) {
            autoScrollHandler.removeMessages(MSG_SCROLL);
            textureView.pause();
        }
    }

    public void setOnGuideFinishListener(OnGuideFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    /**
     * Callback for reaching the last guide page.
     */
    public interface OnGuideFinishListener {
        void onGuideFinished();
    }

    /**
     * One guide page: string resource ids for its title and description, a raw video resource, and
     * a display duration in milliseconds.
     */
    public static class GuideItem {
        public final int title;

        public final int description;

        public final int videoResId;

        /**
         * Filled in by createPageViews from the video length; it is zero until then and sets the
         * auto-scroll delay.
         */
        public int duration;

        public GuideItem(@StringRes int title, @StringRes int description,
                         @RawRes int videoResId) {
            this.title = title;
            this.description = description;
            this.videoResId = videoResId;
        }

        /**
         * Static accessors take the item as an argument, so callers pass guides.get(i) explicitly.
         */
        public static int getDuration(GuideItem item) {
            return item.duration;
        }

        public static int getTitle(GuideItem item) {
            return item.title;
        }

        public static int getVideoResId(GuideItem item) {
            return item.videoResId;
        }

        public static int getDescription(GuideItem item) {
            return item.description;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }
}

/*
 * Supplies the pages of a guide carousel, where each page shows a title, an optional subtitle and
 * a video, and the pager advances by itself once each page's play time has passed. The constructor
 * picks the string and video resource arrays by guide type, device form and dark mode, turns each
 * video's measured length into a per-page delay, and posts a reset to the first page. showPage is
 * the hub: on each selection it stops the old video, starts the new one, queues a delayed message
 * 1000 on the main-thread handler and reports the change, and the handler then moves the pager on.
 * Drags, lifecycle events and setPaused cancel, hold or reschedule this loop.
 */
package com.hihonor.lens.settings.adapter;

import operation.OperationType;

import SYLELIA.DeviceProfile;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import SYLELIA.DeviceInfo;

import visibility.VisibilityAware;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import app.lens.tracking.PageReporter;

import config.ConfigFlags;

import android.app.Activity;
import android.content.ContentResolver;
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
import android.view.WindowMetrics;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.docscan.R;
import com.hihonor.lens.settings.LensTextureView;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import java.io.IOException;

public class GuideLayoutAdapter extends HwPagerAdapter
        implements LifecycleEventObserver, VisibilityAware {
    /**
     * Tag under which getVideoDuration logs a failed metadata read.
     */
    public static final String LOG_TAG =
            LogTagBuilder.build("HonorLens_MagicText_", GuideLayoutAdapter.class.getSimpleName());

    /**
     * Used for resource URIs and duration probing, and, when it is an Activity, for view lookups,
     * window metrics and page reports.
     */
    public Context hostContext;

    /**
     * One entry per page; its length is the page count returned by getCount, so every other
     * per-page array is indexed within it.
     */
    public int[] titleResIds;

    /**
     * Parallel to titleResIds by index; filled and read only for guide types 1 and 2.
     */
    public int[] subtitleResIds;

    /**
     * Raw resource ids of the page videos, indexed by page and filled by one of the four load
     * methods.
     */
    public int[] videoResIds;

    /**
     * Auto-advance delay per page in milliseconds, derived from videoResIds in the constructor.
     */
    public int[] durations;

    /**
     * Page last passed to showPage; the handler, lifecycle callbacks and setPaused all read it.
     */
    public int currentPosition;

    /**
     * While true the handler drops auto-scroll messages as they arrive instead of deferring them.
     */
    public boolean paused;

    /**
     * 0, 1 or 2; selects the text set, the video set and whether subtitles are shown.
     */
    public int guideType = 0;

    /**
     * Set on lifecycle pause only when a video was held, so the following resume restarts that
     * video just once.
     */
    public boolean resumePending;

    /**
     * Full-screen title outside the pager, looked up lazily in showPage and then reused.
     */
    public TextView titleView;

    public TextView subtitleView;

    /**
     * Video view created for each position in instantiateItem; slots left null are skipped by
     * every playback call.
     */
    public LensTextureView[] videoViews = new LensTextureView[4];

    /**
     * Pager fed by this adapter; it is also the payload of each auto-scroll message and the view
     * resized by adjustPagerSize.
     */
    public final HwViewPager viewPager;

    public HwViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Full-screen layout applies only on non-tablet devices: texts leave the pages and the video
     * takes most of the window height.
     */
    public boolean fullScreenMode;

    /**
     * Cause attached to the next page report; the handler sets AUTO, a drag sets SCROLL, and the
     * value stays until one of them changes it.
     */
    public OperationType pageChangeTrigger = OperationType.DEFAULT_SELECTED;

    // Moves the pager to the next page whenever the current video has played long enough
    public Handler autoScrollHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message code 1000 is the only auto-scroll code; a message arriving while paused is
            // simply discarded.
            if (isPaused() || msg.what != 1000) {
                return;
            }
            setPageChangeTrigger(OperationType.AUTO);
            Object pagerObj = msg.obj;
            HwViewPager pager;
            if (pagerObj instanceof HwViewPager) {
                pager = (HwViewPager) pagerObj;
            } else {
                pager = null;
            }
            // Clears any other queued auto-scroll messages so at most the one queued below remains
            // after this step.
            getAutoScrollHandler().removeMessages(1000);
            if (pager == null) {
                return;
            }

            // Wraps to the first page after the last: with 3 pages, from position 2 the next is (2
            // + 1) % 3 = 0.
            int position = (getCurrentPosition() + 1) % getCount();
            pager.setCurrentItem(position);
            Message fixedMsg = getAutoScrollMessage();
            // The next step waits for the new page's own duration; with durations {5000, 10000},
            // moving to page 1 waits 10000 ms.
            getAutoScrollHandler().sendMessageDelayed(fixedMsg, getDurations()[position]);
        }
    };

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are the inflated root views that instantiateItem returns, so identity is the whole
        // test.
        return view == object;
    }

    /**
     * Pages are indexed by position into titleResIds, videoResIds and durations alike, so the
     * video array chosen below must have at least as many entries as the title array.
     */
    public GuideLayoutAdapter(Context context, HwViewPager pager, int type) {
        hostContext = context;
        viewPager = pager;
        pageChangeListener = new HwViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                GuideLayoutAdapter.this.showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Uses the stored current page, not the page being scrolled toward.
                LensTextureView videoView = videoViews[getCurrentPosition() % getCount()];
                switch (state) {
                    // Idle or settling restarts the current page's video after a drag has held it.
                    case HwViewPager.SCROLL_STATE_IDLE:
                    case HwViewPager.SCROLL_STATE_SETTLING:
                        if (videoView != null) {
                            videoView.start();
                        }
                        break;
                    case HwViewPager.SCROLL_STATE_DRAGGING:
                        // the user drags the pager: stop auto scrolling and hold the video
                        autoScrollHandler.removeMessages(1000);
                        if (videoView != null) {
                            videoView.pause();
                        }
                        // Marks the selection that follows a drag as user-driven for the page
                        // report.
                        setPageChangeTrigger(OperationType.SCROLL);
                        break;
                    default:
                        break;
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        guideType = type;
        // Type 0 has four fixed titles and no subtitles.
        if (type == 0) {
            titleResIds = new int[]{
                    R.string.prompt_settings_guide_text_one,
                    R.string.prompt_settings_guide_text_two,
                    R.string.prompt_settings_guide_text_three,
                    R.string.prompt_settings_guide_text_four
            };
        } else if (type == 1) {
            initTitleResources();
        } else if (type == 2) {
            // Type 2 has three pages when isMagicTextSupported is true and two otherwise; in both
            // cases the second subtitle depends on isMagicGateSupported.
            if (DeviceInfo.isMagicTextSupported()) {
                titleResIds = new int[]{
                        R.string.welcome_guide_title_one,
                        R.string.welcome_guide_title_two,
                        R.string.welcome_guide_title_ocr
                };
                if (DeviceInfo.isMagicGateSupported()) {
                    subtitleResIds = new int[]{
                            R.string.welcome_guide_intro_one,
                            R.string.welcome_guide_intro_two,
                            R.string.welcome_guide_intro_three
                    };
                } else {
                    subtitleResIds = new int[]{
                            R.string.welcome_guide_intro_one,
                            R.string.welcome_guide_intro_two_with_out_portal,
                            R.string.welcome_guide_intro_three
                    };
                }
            } else {
                titleResIds = new int[]{
                        R.string.welcome_guide_title_one,
                        R.string.welcome_guide_title_two,
                };
                if (DeviceInfo.isMagicGateSupported()) {
                    subtitleResIds = new int[]{
                            R.string.welcome_guide_intro_one,
                            R.string.welcome_guide_intro_two,
                    };
                } else {
                    subtitleResIds = new int[]{
                            R.string.welcome_guide_intro_one,
                            R.string.welcome_guide_intro_two_with_out_portal,
                    };
                }
            }
        }

        // Tablets are checked first; otherwise a supported profile picks between its large-screen
        // sets, and every remaining case gets the default set.
        if (DeviceUtil2.isTablet()) {
            loadTabletVideoResources(context);
        } else {
            if (DeviceProfile.getInstance().isSupported()) {
                if (DeviceProfile.getInstance().isTabletProfile()) {
                    if (DeviceProfile.getInstance().isLargeScreen()) {
                        loadTabletProfileVideoResources(context);
                    } else {
                        loadDefaultVideoResources(context);
                    }
                } else {
                    if (DeviceProfile.getInstance().isLargeScreen()) {
                        loadLargeScreenVideoResources(context);
                    } else {
                        loadDefaultVideoResources(context);
                    }
                }
            } else {
                loadDefaultVideoResources(context);
            }
        }

        // Turns each video's measured length, which already includes the extra 1000 ms from
        // getVideoDuration, into a page delay.
        final int length = videoResIds.length;
        durations = new int[length];
        for (int index = 0; index < length; index++) {
            Uri uri = buildResourceUri(hostContext, videoResIds[index]);
            int duration = getVideoDuration(hostContext, uri);
            // Values below 5000 become 5000, values strictly between 5000 and 10000 become 10000,
            // and exactly 5000 or 10000 and above are kept; a video reported at 6200 ms gives
            // 7200, then 10000.
            if (duration < 5000) {
                duration = 5000;
            } else if (duration > 5000 && duration < 10000) {
                duration = 10000;
            }
            durations[index] = duration;
        }
        // Deferred with post so it runs on a later pass of the main loop, after the constructor
        // has returned and the listener is registered.
        viewPager.post(() -> resetToFirstPage(pager));
    }

    /**
     * showPage is called directly, so the first page's video, timer and report start even without
     * a selection callback.
     */
    public final void resetToFirstPage(HwViewPager pager) {
        pager.setCurrentItem(0);
        showPage(0);
    }

    /**
     * Used by guide type 1: with the flag on there are two pages whose second subtitle depends on
     * isMagicGateSupported, and with it off a single page.
     */
    public final void initTitleResources() {
        if (ConfigFlags.isEnabled()) {
            titleResIds = new int[]{
                    R.string.welcome_guide_title_one,
                    R.string.welcome_guide_title_two
            };
            if (DeviceInfo.isMagicGateSupported()) {
                subtitleResIds = new int[]{
                        R.string.welcome_guide_intro_one,
                        R.string.welcome_guide_intro_two
                };
            } else {
                subtitleResIds = new int[]{
                        R.string.welcome_guide_intro_one,
                        R.string.welcome_guide_intro_two_with_out_portal
                };
            }
        } else {
            titleResIds = new int[]{
                    R.string.welcome_guide_title_one,
            };
            subtitleResIds = new int[]{
                    R.string.welcome_guide_intro_one,
            };
        }
    }

    /**
     * Each loader fills videoResIds by guide type in a dark or light variant; the second video of
     * types 1 and 2 depends on isMagicGateSupported, and type 2 reuses the third video of type 0
     * as its third page.
     */
    public final void loadTabletProfileVideoResources(Context context) {
        int videoResId;
        int darkVideoResId;
        if (DeviceInfo.isMagicGateSupported()) {
            videoResId = 2131820590;
            darkVideoResId = 2131820562;
        } else {
            videoResId = 2131820582;
            darkVideoResId = 2131820554;
        }
        if (DeviceUtil2.isDarkMode(context)) {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820549,
                            2131820550,
                            2131820551,
                            2131820552
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820553,
                            darkVideoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                        2131820553,
                        darkVideoResId,
                            2131820551
                    };
                    break;
                default:
                    break;
            }
        } else {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820577,
                            2131820578,
                            2131820579,
                            2131820580
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820581,
                            videoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820581,
                            videoResId,
                            2131820579
                    };
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * Same layout as the other loaders; used for non-tablets whose profile is unsupported or not
     * large-screen.
     */
    public final void loadDefaultVideoResources(Context context) {
        int videoResId;
        int darkVideoResId;
        if (DeviceInfo.isMagicGateSupported()) {
            videoResId = 2131820610;
            darkVideoResId = 2131820576;
        } else {
            videoResId = 2131820609;
            darkVideoResId = 2131820575;
        }
        if (DeviceUtil2.isDarkMode(context)) {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820570,
                            2131820571,
                            2131820572,
                            2131820573
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820574,
                            darkVideoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820574,
                            darkVideoResId,
                            2131820572
                    };
                    break;
                default:
                    break;
            }
        } else {
            switch(guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820604,
                            2131820605,
                            2131820606,
                            2131820607
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820608,
                            videoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820608,
                            videoResId,
                            2131820606
                    };
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Variant for a supported profile that is not a tablet profile but reports a large screen.
     */
    public final void loadLargeScreenVideoResources(Context context) {
        int videoResId;
        int darkVideoResId;
        if (DeviceInfo.isMagicGateSupported()) {
            videoResId = 2131820589;
            darkVideoResId = 2131820561;
        } else {
            videoResId = 2131820588;
            darkVideoResId = 2131820560;
        }
        if (DeviceUtil2.isDarkMode(context)) {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820555,
                            2131820556,
                            2131820557,
                            2131820558
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820559,
                            darkVideoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820559,
                            darkVideoResId,
                            2131820557
                    };
                    break;
                default:
                    break;
            }
        } else {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820583,
                            2131820584,
                            2131820585,
                            2131820586
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820587,
                            videoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820587,
                            videoResId,
                            2131820585
                    };
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used whenever DeviceUtil2 reports a tablet, ahead of any profile check.
     */
    public final void loadTabletVideoResources(Context context) {
        int videoResId;
        int darkVideoResId;
        if (DeviceInfo.isMagicGateSupported()) {
            videoResId = 2131820601;
            darkVideoResId = 2131820569;
        } else {
            videoResId = 2131820600;
            darkVideoResId = 2131820568;
        }
        if (DeviceUtil2.isDarkMode(context)) {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820563,
                            2131820564,
                            2131820565,
                            2131820566
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820567,
                            darkVideoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820567,
                            darkVideoResId,
                            2131820565
                    };
                    break;
                default:
                    break;
            }
        } else {
            switch (guideType) {
                case 0:
                    videoResIds = new int[]{
                            2131820595,
                            2131820596,
                            2131820597,
                            2131820598
                    };
                    break;
                case 1:
                    videoResIds = new int[]{
                            2131820599,
                            videoResId
                    };
                    break;
                case 2:
                    videoResIds = new int[]{
                            2131820599,
                            videoResId,
                            2131820597
                    };
                    break;
                default:
                    break;
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setPaused(boolean pausePlay) {
        paused = pausePlay;
        if (!pausePlay) {
            Message fixedMsg = createAutoScrollMessage();
            autoScrollHandler.sendMessageDelayed(fixedMsg, durations[currentPosition]);
        }
    }

    public void setFullScreenMode(boolean mode) {
        fullScreenMode = mode;
    }

    /**
     * The old position is captured before currentPosition is overwritten, because the old video
     * must be stopped after the new index is stored.
     */
    private void showPage(int position) {
        int previousPosition = currentPosition;
        currentPosition = position;
        // On full-screen phones the texts live in the activity layout rather than in each page, so
        // they are updated here.
        if (fullScreenMode && !DeviceUtil2.isTablet() && hostContext instanceof Activity) {
            if (titleView == null) {
                titleView = ((Activity) hostContext).findViewById(R.id.tv_guide_full_title);
                if (guideType == 1
                        || guideType == 2) {
                    subtitleView = ((Activity) hostContext).findViewById(R.id.tv_guide_full_title_detail);
                }
            }
            if (titleView != null) {
                // The text is set 100 ms later for the position captured now.
                titleView.postDelayed(() -> updateTexts(position), 100L);
            }

        }
        LensTextureView previousVideoView = videoViews[previousPosition % getCount()];
        if (previousVideoView != null) {
            previousVideoView.stop();
        }
        LensTextureView videoView = videoViews[currentPosition % getCount()];
        if (videoView != null) {
            videoView.start();
        }
        // Each selection queues another timer; the handler removes leftover ones when it fires.
        Message message = createAutoScrollMessage();
        autoScrollHandler.sendMessageDelayed(message, durations[currentPosition]);
        if (hostContext instanceof Activity) {
            // Reports the shown position, the page count and what caused the change.
            PageReporter.reportPageChange((Activity) hostContext, position, titleResIds.length,
                    pageChangeTrigger);
        }
    }

    /**
     * Needs titleView set; showPage calls it only after checking that.
     */
    public final void updateTexts(int position) {
        titleView.setText(titleResIds[position]);
        if (guideType == 1
                || guideType == 2) {
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
                subtitleView.setText(subtitleResIds[position]);
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only views held by an HwViewPager are removed; any other container is left untouched.
        if (container == null) {
            return;
        }
        if (object instanceof View && container instanceof HwViewPager) {
            HwViewPager pager = (HwViewPager) container;
            pager.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        // Page count comes from the titles alone, so videoResIds, durations and, for types 1 and
        // 2, subtitleResIds must be at least this long.
        return titleResIds.length;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent so the single addView call below attaches it.
        View convertView = LayoutInflater.from(container.getContext())
            .inflate(R.layout.item_guide_layout, null, false);
        if (fullScreenMode && !DeviceUtil2.isTablet()) {
            convertView.setFocusable(true);
        }
        TextView itemTitleView = convertView.findViewById(R.id.tv_guide_desc);
        // Posted so the page has been measured and laid out before adjustPagerSize reads its width
        // and height.
        itemTitleView.post(() -> adjustPagerSize(convertView));
        itemTitleView.setText(titleResIds[position]);
        TextView itemSubtitleView = convertView.findViewById(R.id.tv_guide_desc_detail);
        if (itemSubtitleView != null) {
            if (guideType == 1
                || guideType == 2) {
                itemSubtitleView.setVisibility(View.VISIBLE);
                itemSubtitleView.setText(subtitleResIds[position]);
            }
            // Both in-page texts are hidden because showPage writes the full-screen texts into the
            // activity instead.
            if (fullScreenMode && !DeviceUtil2.isTablet()) {
                itemTitleView.setVisibility(View.GONE);
                itemSubtitleView.setVisibility(View.GONE);
            }
        }
        LensTextureView videoView = convertView.findViewById(R.id.guideLensVideo);
        // Video setup needs an Activity for window metrics; without one the slot stays null and
        // playback calls skip this page.
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            videoView.setVideoUri(buildResourceUri(activity, videoResIds[position]));
            videoViews[position] = videoView;
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            // With a 2400 px window, normal mode gives 2400 / 3 = 800 px, and full-screen mode
            // gives 2400 px minus 96 dp converted to pixels.
            if (fullScreenMode && !DeviceUtil2.isTablet()) {
                layoutParams.height = bounds.height() - ScreenUtil.dpToPx(activity,
                    96.0F);
            } else {
                layoutParams.height = bounds.height() / 3;
            }
            videoView.setLayoutParams(layoutParams);
        }
        container.addView(convertView);
        return convertView;
    }

    /**
     * In full-screen mode the pager only grows, to the height of a taller page, and never shrinks;
     * otherwise its width is set to the page width.
     */
    public final void adjustPagerSize(View convertView) {
        ViewGroup.LayoutParams pagerLayoutParams = viewPager.getLayoutParams();
        if (fullScreenMode) {
            int existingHeight = viewPager.getMeasuredHeight();
            int adjustHeight = convertView.getHeight();
            if (existingHeight >= adjustHeight) {
                return;
            }
            pagerLayoutParams.height = adjustHeight;
        } else {
            pagerLayoutParams.width = convertView.getWidth();
        }
        viewPager.setLayoutParams(pagerLayoutParams);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner lifecycleOwner, @NonNull Lifecycle.Event event) {
        // The video of the page currently shown, if its view was created.
        int position = getCurrentPosition() % getCount();
        LensTextureView textureViewInstance = videoViews[position];
        switch (event) {
            case ON_PAUSE:
                if (textureViewInstance != null) {
                    // The timer is cancelled together with the video, so no auto-advance fires
                    // while the host is paused.
                    autoScrollHandler.removeMessages(1000);
                    textureViewInstance.pause();
                    resumePending = true;
                }
                break;
            case ON_RESUME:
                if (textureViewInstance != null && resumePending) {
                    resumePending = false;
                    textureViewInstance.resume();
                    // Waits only for the remaining time: with a 10000 ms duration and playback at
                    // 3000 ms, the next step comes after 7000 ms.
                    int currPosition = textureViewInstance.getCurrPosition();
                    Message fixedMsg = createAutoScrollMessage();
                    autoScrollHandler.sendMessageDelayed(fixedMsg, durations[position] - currPosition);
                }
                break;
            case ON_DESTROY:
                // Drops pending messages so the main-thread handler keeps no queued reference to
                // the pager.
                autoScrollHandler.removeMessages(1000);
            default:
        }
    }

    private boolean isPaused() {
        return paused;
    }

    public static Uri buildResourceUri(Context hostContext, int videoResId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + hostContext.getPackageName() + '/' + videoResId);
    }

    private Handler getAutoScrollHandler() {
        return autoScrollHandler;
    }

    private int[] getDurations() {
        return durations;
    }

    /**
     * Each call yields a new message, the same as createAutoScrollMessage.
     */
    private Message getAutoScrollMessage() {
        return createAutoScrollMessage();
    }

    @NonNull
    private Message createAutoScrollMessage() {
        // Pooled message whose obj is the pager; the handler stops the loop if obj is not an
        // HwViewPager.
        Message msg = Message.obtain();
        msg.what = 1000;
        msg.obj = viewPager;
        return msg;
    }

    public static int getVideoDuration(Context context, Uri uri) {
        // 5000 is used for null input, missing metadata or a caught failure, and 1000 is always
        // added, so a failed read returns 6000.
        int duration = 5000;
        if (context == null || uri == null) {
            return duration;
        }
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(context, uri);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationStr)) {
                duration = Integer.parseInt(durationStr);
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException ex) {
            Logger2.error(LOG_TAG, "getVideoDuration ex: " + ex);
        }
        duration = duration + 1000;
        return duration;
    }

    /**
     * Read by showPage when it reports the next page change.
     */
    private void setPageChangeTrigger(OperationType operationType) {
        pageChangeTrigger = operationType;
    }
}

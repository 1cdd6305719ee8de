/*
 * Shopping result page that wraps a ShoppingWebView behind the ModePageWrapper contract.
 * requestData records the bitmap, starts a ten-second timeout and loads a LensPojo on a
 * BackgroundExecutor thread, giving any result to the caller's consumer. showData then feeds the
 * ShoppingEntity to the web view. If the timer is not cancelled first, loading stops and status -6
 * goes to the panel and to a TellaRen context. Detaching reports product card exposure; release
 * clears the loader, web view and timer.
 */
package com.hihonor.lens.shopping;

import executor.BackgroundExecutor;

import app.lens.tracking.ReportUtils;

import page.ModePageWrapper;

import app.tellaren.TellaRen;

import panel.Boundary;

import loader.DataLoader;

import logging.LensLogger;

import pojo.LensPojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;

import com.hihonor.lens.home.R;

import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

public class ShoppingView extends FrameLayout implements ModePageWrapper {
    public static final String TAG = "HonorLens_" + ShoppingView.class.getSimpleName();

    public DataLoader dataLoader;
    /**
     * Last bitmap given to requestData, handed back by getPojoBitmap.
     */
    public Bitmap pojoBitmap;
    public ShoppingWebView webView;
    /**
     * Created by startTimeoutTimer and set back to null by cancelTimer.
     */
    public Timer timer;
    public Fragment fragment;
    public TellaRen lensPanel;

    public ShoppingView(@NonNull Context context) {
        this(context, null);
    }

    public ShoppingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setTag(Boundary.SHOPPING);
        // The loader and web view are created in the constructor, so they exist before any data
        // request.
        initViews();
    }

    private void initViews() {
        dataLoader = new DataLoader();
        webView = new ShoppingWebView(getContext());
        this.addView(webView);
    }

    @Override
    public void requestData(Context context, Bitmap bitmap, int mode,
                            Consumer<LensPojo> consumer) {
        // The background task uses the bitmap passed to this call, so a later call made before it
        // runs cannot replace it.
        pojoBitmap = bitmap;
        startTimeoutTimer();
        BackgroundExecutor.getInstance()
                .execute(() -> fetchAndDeliver(context, bitmap, mode, consumer));
    }

    /**
     * Runs on the background thread, so the consumer does too and must move to the UI thread
     * before calling showData. An empty Optional means the consumer is never called, and the
     * caller then only hears through the timeout.
     */
    private void fetchAndDeliver(Context context, Bitmap bitmap, int mode, Consumer<LensPojo> consumer) {
        if (dataLoader == null) {
            return;
        }
        Optional<LensPojo> opt = dataLoader.loadData(context, bitmap, mode);
        opt.ifPresent(consumer);
    }

    @UiThread
    @Override
    public void showData(LensPojo pojo, Context context) {
        // A null pojo or any other payload type is ignored, which leaves the pending timeout
        // running.
        if (pojo != null && pojo.getData() instanceof ShoppingEntity) {
            webView.loadShoppingEntity((ShoppingEntity) pojo.getData());
        }
    }

    /**
     * A second call cancels the earlier timer first, so only one timeout is pending. For example,
     * two requests 3 s apart time out 10 s after the second, 13 s after the first.
     */
    public final void startTimeoutTimer() {
        if (timer != null) {
            cancelTimer();
        }
        if (timer == null) {
            timer = new Timer();
            // The delay is 10000 ms, ten seconds, and the task runs once on the Timer's own
            // thread, not the UI thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Handle the timeout on the UI thread
                    post(()->onTimeout());
                }

                public final void onTimeout() {
                    // The whole timeout path is skipped when webView is null; when it runs, both
                    // the panel and a TellaRen context can receive -6.
                    if (webView != null) {
                        LensLogger.info(TAG, "Shopping time out");
                        webView.stopLoading();
                        if (lensPanel != null) {
                            lensPanel.showStatus(-6);
                        }
                        if (getContext() != null && getContext() instanceof TellaRen) {
                            LensLogger.info(TAG, "Shopping time out ILensPanelView");
                            TellaRen tellaRen = (TellaRen) getContext();
                            tellaRen.showStatus(-6);
                        }

                    }
                }
            }, 10000L);
        }
    }

    /**
     * The page is shown or given up: the pending timeout stops and the page scrolls back to its top.
     */
    public void resetContent() {
        cancelTimer();
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void cancelTimer() {
        if (timer != null) {
            LensLogger.info(TAG, "Lens cancelTimer");
            // cancel ends the timer thread and its pending task, and purge drops cancelled tasks
            // from the queue. Nulling the field lets startTimeoutTimer build a new Timer, since a
            // cancelled Timer cannot schedule again.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void release(Context context) {
        if (dataLoader != null) {
            dataLoader.release();
        }
        if (null != webView) {
            // Loading an empty page and then clearing history blanks the shown content and drops
            // the back stack.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
        }
        cancelTimer();
    }

    @Override
    public Bitmap getPojoBitmap() {
        return pojoBitmap;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void applyDarkTheme() {
        if (webView != null) {
            webView.setBackgroundColor(getResources().getColor(R.color.bottom_sheet_background_dark,null));
        }
    }

    @Override
    public void applyLightTheme() {
        if (webView != null) {
            webView.setBackgroundColor(getResources().getColor(R.color.bottom_sheet_background_light,null));
        }
    }

    @Override
    public int getScrollViewId() {
        return 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Exposure is reported before the product locations are cleared, so each detach reports
        // those collected since the previous one. With no fragment set, the locations are cleared
        // without a report.
        cancelTimer();
        if (webView != null) {
            if (fragment != null) {
                ReportUtils.reportProductCardExposure(fragment,
                    "t_mall",
                    webView.getDoMainType(),
                    webView.getProductLocationSet());
            }
            webView.clearProductLocations();
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Passes the panel and the fragment stored so far to the web view, so setFragment must come
     * first for the web view to get a fragment.
     */
    public void setILensPanelView(TellaRen iLensPanelView) {
        this.lensPanel = iLensPanelView;
        if (webView != null) {
            webView.setILensPanelView(iLensPanelView);
            webView.setFragment(fragment);
        }
    }
}

/*
 * Builds a panel with a scrollable title and description, plus a centred spinner, and fills it
 * from a cloud identify request. requestData numbers each request, shows the spinner and hands the
 * picture to a lazily created identify component. Both of its callbacks go through answer, which
 * drops any reply that is no longer the latest. showData then parses the reply as JSON, or shows
 * it as plain text. cancelRequest and release bump the same counter, so a late reply is ignored.
 */
package com.hihonor.lens.carhome;

import LensLogger.LogTagBuilder;
import logging.Logger2;
import page.ModePageWrapper;
import panel.Boundary;
import pojo.LensPojo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.lens.comp.CloudIdentifyClassifyComp;
import com.hihonor.lens.comp.home.IIdentifyClassifyComp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.function.Consumer;

/**
 * Result panel for a car (Boundary.CAR) in the smart touch and identify pages: the picture goes to
 * the cloud identify service and the model it names is shown. A failed request answers a negative
 * code, on which the pages fall back to the object panel.
 */
public class CarHomeView extends FrameLayout implements ModePageWrapper {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "CarHomeView");

    private final ScrollView scrollView;

    private final TextView titleView;

    private final TextView contentView;

    private final ProgressBar loadingView;

    @Nullable
    private Bitmap bitmap;

    @Nullable
    private IIdentifyClassifyComp identifyComp;

    /**
     * Request whose answer is still awaited; an answer of an older or cancelled request is dropped.
     */
    private int pendingRequest;

    public CarHomeView(@NonNull Context context) {
        this(context, null);
    }

    public CarHomeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setTag(Boundary.CAR);
        scrollView = new ScrollView(context);
        // Without a generated id, getScrollViewId would return View.NO_ID.
        scrollView.setId(View.generateViewId());
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        content.addView(titleView);
        content.addView(contentView);
        scrollView.addView(content);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
    }

    /**
     * Sends the picture to the identify service; the consumer gets a result with code 0 and the
     * service's answer as data, or a negative code when the request failed.
     */
    @Override
    public void requestData(Context context, Bitmap bitmap, int mode, Consumer<LensPojo> consumer) {
        this.bitmap = bitmap;
        // Pre-increment ties this call to a fresh number: with pendingRequest at 3 this request is
        // 4, and a later request or cancel moves the counter to 5, so the reply for 4 is dropped.
        final int request = ++pendingRequest;
        final long start = System.currentTimeMillis();
        showLoading();
        // The component is built once, on the application context, and reused until release clears
        // it.
        if (identifyComp == null) {
            identifyComp = new CloudIdentifyClassifyComp(context.getApplicationContext());
        }
        identifyComp.identifyClassifyDetect(bitmap, new IIdentifyClassifyComp.OnDetectListener() {
            @Override
            public void onComplete(String dateJson) {
                // The service's raw JSON string becomes the result data unchanged, with code 0.
                answer(request, consumer, 0, dateJson, start);
            }

            @Override
            public void onError(String err) {
                Logger2.warn(TAG, "car identify failed: " + err);
                answer(request, consumer, -1, null, start);
            }
        });
    }

    private void answer(int request, Consumer<LensPojo> consumer, int code, @Nullable String data, long start) {
        // Stale replies and null consumers end here, before any result is built.
        if (request != pendingRequest || consumer == null) {
            return;
        }
        LensPojo<String> pojo = new LensPojo<>();
        pojo.setErrorCode(code);
        pojo.setData(data);
        // Cost time is the milliseconds between sending the request and this reply.
        pojo.setCostTime(System.currentTimeMillis() - start);
        pojo.setCpName("cloud_identify");
        consumer.accept(pojo);
    }

    /**
     * Shows the model the answer names ("name", else "title"), and its description.
     */
    @Override
    public void showData(LensPojo pojo, Context context) {
        hideLoading();
        Object data = pojo == null ? null : pojo.getData();
        if (data == null) {
            return;
        }
        // If parsing fails, this whole text stays as the title and the description stays empty.
        String name = String.valueOf(data);
        String description = "";
        try {
            JSONObject json = new JSONObject(name);
            // Each key falls back to the next: {"title":"X"} gives name X, and a reply with
            // neither key gives an empty title.
            name = json.optString("name", json.optString("title", ""));
            description = json.optString("description", json.optString("summary", ""));
        } catch (JSONException e) {
            Logger2.info(TAG, "answer is plain text");
        }
        titleView.setText(name);
        contentView.setText(description);
        // An empty description takes no space under the title.
        contentView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the content's layout space while the spinner shows over it.
        scrollView.setVisibility(View.INVISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void cancelRequest() {
        // Raising the counter makes any reply still in flight fail the check in answer, without
        // touching the component.
        pendingRequest++;
        hideLoading();
    }

    @Override
    public void release(Context context) {
        // Cancelling first means a reply arriving after release is dropped; the next requestData
        // then builds a new component.
        cancelRequest();
        if (identifyComp != null) {
            identifyComp.release();
            identifyComp = null;
        }
    }

    @Override
    public Bitmap getPojoBitmap() {
        // Returns the last picture sent for identification, or null before the first request.
        return bitmap;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getScrollViewId() {
        return scrollView.getId();
    }

    @Override
    public void applyDarkTheme() {
        titleView.setTextColor(Color.WHITE);
        contentView.setTextColor(Color.LTGRAY);
    }

    @Override
    public void applyLightTheme() {
        titleView.setTextColor(Color.BLACK);
        contentView.setTextColor(Color.DKGRAY);
    }
}

/*
 * A result panel for object identification, tagged Boundary.THING, that runs recognition on a
 * bitmap and shows a title, optional thumbnail and wiki text. The constructor inflates the layout,
 * binds the view fields and installs click listeners, in that order. requestData stores the
 * bitmap, context and toast and runs IdentifyEngine on the background executor; a present result
 * goes to the caller's consumer, and showData later binds it. setWikiContent reveals the content
 * and posts onContentPosted, so adjustWikiHeight measures lines only after layout and clips the
 * scroll area to whole lines, capped by the expand state. Tapping the title opens the result link
 * in the Baidu app after unlock, and the save icon copies the wiki text to the clipboard.
 */
package com.hihonor.lens.identify.view;

import engine.IdentifyEngine;

import executor.BackgroundExecutor;

import keyguard.KeyguardUtils;

import logging.LensLogger;

import pojo.LensPojo;

import navigation.NavigationBarUtils;

import page.ResultPanel;

import app.lens.tracking.ReportUtils;

import panel.Boundary;

import toast.ToastBuilder;

import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hihonor.lens.home.R;
import com.hihonor.lens.identify.entities.IdentifyResultEntity;
import com.hihonor.lens.identify.widget.RoundImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.function.Consumer;

/**
 * 功能描述
 *
 */
public class IdentifyObjectView extends FrameLayout implements ResultPanel, View.OnClickListener {
    public static final String TAG = "HonorLens_" + IdentifyObjectView.class.getSimpleName();

    /**
     * Chooses the height cap in adjustWikiHeight: the larger ui_500_dp bound when true, the
     * smaller preview_flow_rv_margin bound when false.
     */
    public boolean expand = false;
    /**
     * Stays false until the first onContentPosted, so adjustWikiHeight does nothing before the
     * wiki text has been measured.
     */
    public boolean wikiLaidout = false;
    public RelativeLayout bottomContentLayout;
    public RoundImageView searchImage;
    public HwTextView searchTitle;
    public HwTextView wikiContent;
    public HwTextView dataSource;
    public HwTextView dataSourceName;
    public ScrollView scrollRoot;

    public RelativeLayout searchTitleContainer;
    /**
     * The bitmap from the latest requestData call, returned by getPojoBitmap.
     */
    public Bitmap bitmap;
    public RelativeLayout bottomContainer;
    public ImageView saveImage;
    /**
     * toast and appContext are assigned only in requestData; copyWikiContent returns early while
     * appContext is null.
     */
    public ToastBuilder toast;
    public Context appContext;
    public FrameLayout iconContainer;
    /**
     * Assigned in showData and read by onClick and openBaiduApp for the link.
     */
    public IdentifyResultEntity resultEntity;
    public LottieAnimationView loadingAnimation;

    public IdentifyObjectView(@NonNull Context context) {
        this(context, null);
    }

    public IdentifyObjectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentifyObjectView(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTag(Boundary.THING);
        // Attaches the inflated layout to this view, so bindViews below can find its children.
        LayoutInflater.from(context).inflate(R.layout.layout_identify_object, this, true);
        bindViews();
        // Must follow bindViews because it uses searchTitleContainer and saveImage.
        setClickListeners();
    }

    public final void setClickListeners() {
        searchTitleContainer.setOnClickListener(this);
        saveImage.setOnClickListener(this);
    }

    @Override
    public void adjustWikiHeight(final Context context) {
        if (!wikiLaidout || wikiContent == null || scrollRoot == null) {
            return;
        }
        int wikiMinHeight = context.getResources().getDimensionPixelSize(R.dimen.preview_flow_rv_margin);
        int wikiMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_500_dp);
        // In landscape both bounds become ui_120_dp, so the expand state no longer changes the
        // height.
        if (DeviceUtil2.isLandscape(context)) {
            wikiMaxHeight = wikiMinHeight = context.getResources().getDimensionPixelSize(R.dimen.ui_120_dp);
        }
        // The cast requires scrollRoot to sit inside a RelativeLayout in layout_identify_object.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) scrollRoot.getLayoutParams();
        int contentHeight = wikiContent.getHeight();
        // Guards the division below against a zero line count.
        if (wikiContent.getLineCount() <= 0) {
            return;
        }
        // wiki中一行的像素高度
        int lineHeight = contentHeight / wikiContent.getLineCount();
        if (expand) {
            if (contentHeight > wikiMaxHeight) {
                // 超过最大高度时按整行截断，不足一行不设置
                contentHeight = wikiMaxHeight / lineHeight * lineHeight;
            }
        } else {
            if (contentHeight > wikiMinHeight) {
                // 超过最小高度时按整行截断，不足一行不设置
                contentHeight = wikiMinHeight / lineHeight * lineHeight;
            }
        }
        // When the content is under the cap, its full measured height is kept and still written.
        lp.height = contentHeight;
        scrollRoot.setLayoutParams(lp);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getScrollViewId() {
        return R.id.identify_scroll_root;
    }

    @Override
    public void setExpand(boolean isExpand) {
        expand = isExpand;
    }

    public final void bindViews() {
        bottomContentLayout = findViewById(R.id.identify_bottom_content_layout);
        searchImage = findViewById(R.id.identify_search_image);
        iconContainer = findViewById(R.id.icon_image_bg);
        searchTitle = findViewById(R.id.identify_search_title);
        wikiContent = findViewById(R.id.identify_wiki_content);
        dataSource = findViewById(R.id.identify_data_source);
        dataSourceName = findViewById(R.id.identify_data_source_name);
        scrollRoot = findViewById(R.id.identify_scroll_root);
        searchTitleContainer = findViewById(R.id.hitouch_search_title_container);
        bottomContainer = findViewById(R.id.rl_bottom_container);
        saveImage = findViewById(R.id.iv_save);
        loadingAnimation = findViewById(R.id.loading_image);
    }

    @Override
    public void applyLightTheme() {
        bottomContentLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.bg_bottom_sheet_item, null));
        searchTitle.setTextColor(getResources().getColor(R.color.bottom_sheet_text_light, null));
        wikiContent.setTextColor(getResources().getColor(R.color.panel_logo_text_light, null));
        dataSource.setTextColor(getResources().getColor(R.color.panel_logo_text_light, null));
        dataSourceName.setTextColor(getResources().getColor(R.color.panel_logo_text_light, null));
    }

    @Override
    public void applyDarkTheme() {
        bottomContentLayout.setBackground(ResourcesCompat.getDrawable(getResources(),
                R.drawable.bg_bottom_sheet_item_dark, null));
        searchTitle.setTextColor(getResources().getColor(R.color.bottom_sheet_text_dark, null));
        wikiContent.setTextColor(getResources().getColor(R.color.panel_logo_text_dark, null));
        dataSource.setTextColor(getResources().getColor(R.color.panel_logo_text_dark, null));
        dataSourceName.setTextColor(getResources().getColor(R.color.panel_logo_text_dark, null));
    }

    /**
     * Each call replaces the stored bitmap, context and toast.
     */
    @Override
    public void requestData(Context context, Bitmap bitmap, int orientation, Consumer<LensPojo> consumer) {
        // These fields are set on the calling thread before the background task runs.
        // The background task identifies the bitmap passed to this call, so a later identify call
        // cannot replace it first.
        this.bitmap = bitmap;
        this.appContext = context;
        this.toast = new ToastBuilder(context);
        BackgroundExecutor.getInstance().execute(() -> identifyBitmap(context, bitmap, orientation, consumer));
    }

    public final void identifyBitmap(Context context, Bitmap bitmap, int orientation, Consumer<LensPojo> consumer) {
        // The consumer is reached only through ifPresent, so it is not called when identify yields
        // no result, and when called it runs on the executor thread.
        IdentifyEngine.getInstance(context).identify(context, bitmap, orientation).ifPresent(consumer);
    }

    @Override
    public void showData(LensPojo entity, Context context) {
        // Each of the three early returns logs the same message and leaves the views unchanged.
        if (entity == null) {
            LensLogger.info(TAG, "bind failed:entity is null");
            return;
        }
        if (entity.getData() == null) {
            LensLogger.info(TAG, "bind failed:entity is null");
            return;
        }
        // The cast assumes the data is an IdentifyResultEntity; resultEntity is kept even when the
        // id check below returns.
        resultEntity = (IdentifyResultEntity) entity.getData();
        if (TextUtils.isEmpty(resultEntity.getId())) {
            LensLogger.info(TAG, "bind failed:entity is null");
            return;
        }
        searchTitleContainer.setVisibility(VISIBLE);
        searchTitle.setText(resultEntity.getTitle());
        // The thumbnail shows only with gesture navigation and a non-empty image URL; otherwise
        // the icon is INVISIBLE and keeps its space.
        if (this.getContext() != null && NavigationBarUtils.isGestureNavigation(this.getContext())
                && !TextUtils.isEmpty(resultEntity.getImageUrl())) {
            iconContainer.setVisibility(VISIBLE);
            // 圆角半径
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(
                    getResources().getDimensionPixelSize(R.dimen.hnhover_default_corner_radius)));
            Glide.with(this.getContext())
                    .load(resultEntity.getImageUrl())
                    .apply(options)
                    .into(searchImage);
        } else {
            iconContainer.setVisibility(INVISIBLE);
        }

        // 上报查询识别卡片显示埋点
        if (context instanceof Activity) {
            ReportUtils.reportIdentityCardShow((Activity) context, entity);
        }
    }

    @Override
    public Bitmap getPojoBitmap() {
        return bitmap;
    }

    @Override
    public void release(Context context) {
        // Releases the engine instance obtained for this context.
        IdentifyEngine.getInstance(context).release();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.hitouch_search_title_container) {
            // The link is checked here, so openBaiduApp can parse it without its own check.
            if (resultEntity == null || TextUtils.isEmpty(resultEntity.getLink())) {
                LensLogger.info(TAG, "jump to baidu failed:entity or link is null");
                return;
            }
            LensLogger.info(TAG, "onClick");
            // The Baidu app is opened only once KeyguardUtils runs the action after unlock.
            KeyguardUtils.runAfterUnlock(getContext(), () -> openBaiduApp());
        } else if (id == R.id.iv_save) {
            // The save icon copies the wiki text rather than saving the image.
            copyWikiContent();
        }
    }

    /**
     * 设置百科内容
     *
     * @param text String
     */
    public void setWikiContent(String text) {
        showContent();
        // Null or empty text falls back to the identify_more_wiki_content string.
        if (!TextUtils.isEmpty(text)) {
            this.wikiContent.setText(text);
        } else {
            this.wikiContent.setText(getResources().getString(R.string.identify_more_wiki_content));
        }
        // Posting waits until the text view has been laid out, so its height and line count are
        // valid in onContentPosted.
        wikiContent.post(this::onContentPosted);
    }

    public final void onContentPosted() {
        // Set first so the guard at the top of adjustWikiHeight lets the adjustment run.
        wikiLaidout = true;
        adjustWikiHeight(getContext());
    }


    public final void copyWikiContent() {
        if (appContext == null || wikiContent == null) {
            return;
        }
        String text = wikiContent.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The clip is set only when the service is a ClipboardManager.
        Object cmb = appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager = null;
        if (cmb instanceof ClipboardManager) {
            clipboardManager = (ClipboardManager) cmb;
        }
        ClipData data = ClipData.newPlainText("text", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(data);
        }
        // Uses the toast created in requestData.
        toast.show(appContext.getString(R.string.copy_success));
    }

    public final void openBaiduApp() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resultEntity.getLink()));
        // Limits the view intent to the Baidu app package, so canHandle checks only that app.
        intent.setPackage("com.baidu.searchbox");
        if (ActivityStarter.canHandle(getContext(), intent)) {
            // 提示信息均由第三方提供
            new ToastBuilder(getContext()).show(R.string.provided_by_three_parties);
            ActivityStarter.startActivity(getContext(), intent);
        } else {
            new ToastBuilder(getContext()).show(R.string.identify_no_baidu_app_tip);
            LensLogger.info(TAG, "jump to baidu failed:baidu app is not installed");
        }

        // 上报百度链接卡片点击埋点
        if (getContext() instanceof Activity) {
            ReportUtils.reportIdentityCardClick((Activity) getContext(), "wiki_baidu_card", "wiki_baidu");
        }
    }

    public final void showContent() {
        // With no animation view, the content views are not shown either.
        if (loadingAnimation == null) {
            return;
        }
        loadingAnimation.setVisibility(GONE);
        loadingAnimation.cancelAnimation();
        scrollRoot.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
    }

    /**
     * Stops the loading animation and shows the content.
     */
    public void hideLoading() {
        // Same as showContent.
        showContent();
    }

    /**
     * Fits the panel again after the sheet of the given page changed its state.
     *
     * @param activity the page
     */
    public void refreshWithActivity(FragmentActivity activity) {
        // Does nothing until the wiki text has been laid out once.
        adjustWikiHeight(activity);
    }

    public void showLoading() {
        if (loadingAnimation == null) {
            return;
        }
        loadingAnimation.setVisibility(VISIBLE);
        loadingAnimation.resumeAnimation();
        // Hides the title too; it becomes visible again only in showData, not in showContent.
        searchTitleContainer.setVisibility(GONE);
        scrollRoot.setVisibility(GONE);
        bottomContainer.setVisibility(GONE);
    }
}

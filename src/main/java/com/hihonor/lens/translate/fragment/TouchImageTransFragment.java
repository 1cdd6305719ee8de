/*
 * Shows a captured screen image, sends it to a translation presenter, and lets the user switch
 * between the source and translated bitmaps, copy text, change the language pair, go on to scroll
 * translation or send feedback. onCreateView wires the views and picks full-screen or scroll mode
 * from the launching intent. It builds the presenter around the shared translateResultList, then
 * either starts translation or first opens network settings. The presenter answers through
 * onTranslateResult or onScrollTranslateResult, which check the results list to choose between
 * failure handling and showing the translated bitmap. sourceBitmap should be set before the view
 * is created, since onCreateView displays and translates it.
 */
package com.hihonor.lens.translate.fragment;

import imaging.BitmapScaler;

import imaging.ScrollScreenChecker;

import operation.OperationType;

import mvp.TransView;

import SYLELIA.ActivityStarter;
import SYLELIA.ListUtils;

import app.lens.tracking.TranslateTracker;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import model.TranslateItem;

import network.NetworkSettingHelper;

import keyguard.KeyguardUtils;

import callback.TranslateCallback;

import language.LanguageManager;
import language.LanguageManagerProvider;

import toast.ToastBuilder;

import capture.WordChars;

import geometry.BitmapUtils2;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.lens.common.view.CapsuleButton;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.comp.translate.ITranslateResComp;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.activity.HiTouchTranslateActivity;
import com.hihonor.lens.translate.presenter.ImageTransPresenter;
import com.hihonor.lens.translate.widget.LongPicImageView;
import com.hihonor.lens.translate.widget.TranslateLangChoiceLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * 翻译结果展示界面 以及图片翻译入口
 */
public class TouchImageTransFragment extends Fragment
        implements TransView, TranslateCallback {
    public static final String TAG = LogTagBuilder.build("HonorLens_Common_Translate_",
            "ImageTransFragment");

    /**
     * Upper bound, in pixels, on the longest edge of a full-screen source; setSourceBitmap shrinks
     * larger images proportionally to fit it.
     */
    private static final int DETECT_LABEL_WH = 2048;

    /**
     * Scale factor passed to both setSourceBitmap and showScrollScreenshot before the source is
     * shown or translated.
     */
    private static final float BITMAP_SCALING = 0.6f;

    /**
     * Smallest allowed shorter edge, in pixels; isBitmapSupported rejects smaller sources with a
     * toast when a resource component is available.
     */
    private static final int COMMON_BITMAP_MIN_SIZE = 240;

    /**
     * The same list instance is handed to the presenter's constructor, and the result callbacks
     * read it to judge success, so it must never be reassigned, only cleared.
     */
    public final List<TranslateItem> translateResultList = new ArrayList<>();

    public ImageTransPresenter presenter;

    public LongPicImageView longPicImageView;

    public LinearLayout copyTranslateLayout;

    public FrameLayout copyTranslateLayoutRoot;

    public View srcList;

    public View dstList;

    public TranslateLangChoiceLayout langChoiceLayout;

    public LanguageManager translateConfig;

    public Bitmap sourceBitmap;

    public Bitmap translatedBitmap;

    public boolean isScrollTranslate = false;

    /**
     * True while the translated bitmap is on screen; it picks the copy button label, which content
     * onCopyClicked copies, and the copy event name.
     */
    public boolean isTranslatedShown = true;

    public CapsuleButton copyButton;

    public CapsuleButton scrollTranslateButton;

    public FrameLayout loadingBackground;

    /**
     * One-shot flag so the success toast appears only after the first successful translation in
     * this fragment.
     */
    public boolean showSuccessRemind = true;

    public boolean scrollTranslateEnabled = true;

    /**
     * Last state requested through setScrollLayoutEnabled, re-applied after every translation
     * result so the scroll button does not stay disabled from revertToOriginal.
     */
    public boolean scrollLayoutState = true;

    /**
     * Exit reason reported in onDestroy; navigation and back handling overwrite it before the
     * activity goes away.
     */
    public OperationType mExitType = OperationType.CLK_CLOSE_BTN;

    public ActivityResultLauncher<Intent> networkSettingLauncher;

    public ToastBuilder toastBuilder;

    /**
     * new instance
     *
     * @return instance
     */
    public static TouchImageTransFragment newInstance() {
        // An empty arguments bundle is attached; all inputs arrive through setters or saved state
        // instead.
        TouchImageTransFragment fragment = new TouchImageTransFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_view, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Created first because later steps, including isBitmapSupported and the result callbacks,
        // show toasts through it.
        toastBuilder = new ToastBuilder(getActivity());
        // On recreation the source bitmap comes back from the bundle written in
        // onSaveInstanceState; on first creation the value set through setSourceBitmap is kept.
        restoreBitmap(savedInstanceState);
        View view = inflater.inflate(R.layout.translate_result_fragment_layout,
                container, false);
        longPicImageView = view.findViewById(R.id.longPic_image_view);
        loadingBackground = view.findViewById(R.id.translate_loading_background);
        langChoiceLayout = view.findViewById(R.id.language_ch_layout);
        langChoiceLayout.setHiTouch(true);
        srcList = view.findViewById(R.id.src_list);
        dstList = view.findViewById(R.id.dst_list);
        copyTranslateLayout = view.findViewById(R.id.copy_translate_layout);
        copyTranslateLayoutRoot = view.findViewById(R.id.copy_translate_layout_root);
        copyButton = view.findViewById(R.id.copy_translation);
        scrollTranslateButton = view.findViewById(R.id.scroll_translate);
        // Must run before initTranslateConfig, which passes isScrollTranslate to the entry
        // tracker.
        checkScrollTranslateMode();
        initTranslateConfig();
        initToolbar(view);
        bindClickListeners(view);
        srcList.setVisibility(View.GONE);
        dstList.setVisibility(View.GONE);
        // The presenter receives translateResultList itself, so results it produces are visible to
        // onTranslateResult and onScrollTranslateResult without copying.
        presenter = new ImageTransPresenter(translateResultList,
                getActivity().getApplicationContext());
        presenter.attachIView(this);
        copyTranslateLayout.setVisibility(View.GONE);
        applyThemeStyles(view);
        // Language changes stay blocked until a result callback re-enables them, so a second
        // request cannot start while the first is running.
        langChoiceLayout.setChangeEnable(false);
        if (!scrollTranslateEnabled) {
            scrollTranslateButton.setVisibility(View.GONE);
        }
        // Scroll mode rescales and shows the source through showScrollScreenshot; full-screen mode
        // shows it unchanged.
        if (isScrollTranslate) {
            Logger2.d(TAG, "init scroll translate.");
            showScrollScreenshot(view);
        } else {
            Logger2.d(TAG, "init full screen translate.");
            showOriginalImage();
        }
        initStatusBar();
        // The launcher is registered before either branch below because showNetworkSettings
        // receives it and onNetworkSettingResult resumes translation when the user returns.
        networkSettingLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onNetworkSettingResult);
        if (!NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            NetworkSettingHelper.showNetworkSettings(getActivity(), "smartTouchTranslate", true,
                    networkSettingLauncher);
        } else {
            startTranslate();
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference only; the bitmap itself is not recycled here.
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        // Detaching stops the presenter from calling back into a destroyed view.
        if (presenter != null) {
            presenter.detachIView();
            presenter = null;
        }
        final Activity activity = getActivity();
        // Reports the exit with the reason held in mExitType, which defaults to the close button.
        if (activity != null && translateConfig != null) {
            TranslateTracker.trackExitTranslateResultFromActivity(activity,
                    translateConfig.getSrcLanguage(), translateConfig.getDstLanguage(),
                    isScrollTranslate, mExitType);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.iv_suggest) {
            // The suggestion flow runs through KeyguardUtils.checkAndRun with
            // onSuggestionRequested as the action, which leads to a screen capture and the
            // feedback screen.
            KeyguardUtils.checkAndRun(getActivity(), this::onSuggestionRequested);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTranslateResult(Bitmap result) {
        // Results can arrive after the fragment left its activity; touching views or getString
        // then would be unsafe, so the callback is dropped.
        if (isDetached() || !isAdded()) {
            Logger2.e(TAG, "fragment is detached,return..");
            return;
        }
        loadingBackground.setVisibility(View.GONE);
        copyTranslateLayout.setVisibility(View.VISIBLE);
        // Posted so the padding is computed after the copy layout has been laid out and has a real
        // height.
        copyTranslateLayout.post(this::adjustLongPicPadding);
        // Only the first item decides success for full-screen translation.
        if (ListUtils.isEmpty(translateResultList) || translateResultList.get(0) == null) {
            Logger2.w(TAG, "haven't result");
        } else {
            TranslateItem curResult = translateResultList.get(0);
            // An invalid item bitmap or a nonzero result code counts as failure; -3 opens the
            // error dialog, -1 the retry dialog, an empty error list shows the empty-content
            // toast, and any other failure the generic failure toast.
            if (BitmapUtils2.isInvalid(curResult.getBitmap()) || curResult.getResultCode() != 0) {
                Logger2.w(TAG, "translate fail, the result code is " + curResult.getResultCode());
                setCopyLayoutState(false);
                if (curResult.getResultCode() == -3) {
                    NetworkSettingHelper.showNetworkErrorDialog(getActivity(),
                            "smartTouchTranslate", true, true);
                } else if (curResult.getResultCode() == -1) {
                    NetworkSettingHelper.showNetworkRetryDialog(getActivity(),
                            "smartTouchTranslate", true, true);
                } else if (ListUtils.isEmpty(curResult.getErrorList())) {
                    showToast(getString(R.string.context_empty));
                } else {
                    showToast(getString(R.string.translate_pic_fail));
                }
            } else {
                // The translated bitmap comes from the callback argument, not from the list item,
                // which was only used for the checks above.
                translatedBitmap = result;
                isTranslatedShown = true;
                copyButton.setText(R.string.copy_translation);
                longPicImageView.setImageBitmap(translatedBitmap);
                setCopyLayoutState(true);
                showTranslateSuccessRemind();
            }
        }
        // Re-applies the last externally requested scroll button state and unlocks language
        // changes for both success and failure.
        setScrollButtonEnabled(scrollLayoutState);
        langChoiceLayout.setChangeEnable(true);
    }

    @Override
    public void onScrollTranslateResult(Bitmap result) {
        if (isDetached() || !isAdded()) {
            Logger2.e(TAG, "fragment is detached,return..");
            return;
        }
        loadingBackground.setVisibility(View.GONE);
        copyTranslateLayout.setVisibility(View.VISIBLE);
        copyTranslateLayout.post(this::adjustLongPicPaddingDelayed);
        // Fails when the result bitmap is invalid, the list is empty, or any item has result code
        // -1; any one of these reverts to the source image.
        if (BitmapUtils2.isInvalid(result) || translateResultList.size() == 0 || translateResultList
                .stream().anyMatch(TouchImageTransFragment::isErrorResult)) {
            longPicImageView.setImageBitmap(sourceBitmap);
            copyButton.setText(R.string.translate_accessibility_copy);
            showToast(getString(R.string.translate_pic_fail));
            setCopyLayoutState(false);
            isTranslatedShown = false;
        } else {
            translatedBitmap = result;
            longPicImageView.setImageBitmap(result);
            copyButton.setText(R.string.copy_translation);
            setCopyLayoutState(true);
            showTranslateSuccessRemind();
            isTranslatedShown = true;
        }
        setScrollButtonEnabled(scrollLayoutState);
        langChoiceLayout.setChangeEnable(true);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the host handle back normally; returning true means the press only
        // closed an open language list.
        if (srcList == null || dstList == null) {
            mExitType = OperationType.SYSTEM_BEHAVIOUR;
            return false;
        }
        if (srcList.getVisibility() == View.VISIBLE || dstList.getVisibility() == View.VISIBLE) {
            srcList.setVisibility(View.GONE);
            dstList.setVisibility(View.GONE);
            return true;
        } else {
            mExitType = OperationType.SYSTEM_BEHAVIOUR;
            return false;
        }
    }

    /**
     * 根据数据源的bitmap进行回显
     *
     * @param bitmap bitmap
     * @param isFullScreen 是否全屏截屏
     */
    public void setSourceBitmap(Bitmap bitmap, boolean isFullScreen) {
        // Always keeps the scaled copy; for full-screen captures the longest edge is then capped
        // at DETECT_LABEL_WH.
        sourceBitmap = BitmapUtils2.scaleBitmap(bitmap, BITMAP_SCALING, false);
        if (isFullScreen && sourceBitmap != null) {
            int maxEdge = Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight());
            if (maxEdge > DETECT_LABEL_WH) {
                // Example: after the first scaling a 3072x1536 bitmap has maxEdge 3072 > 2048, so
                // scale = 1.5 and the result is 2048x1024, keeping the aspect ratio.
                float scale = maxEdge / (float) (DETECT_LABEL_WH);
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                        (int) (sourceBitmap.getWidth() / scale),
                        (int) (sourceBitmap.getHeight() / scale), true);
            }
        }
    }

    public static boolean isErrorResult(TranslateItem item) {
        // Only result code -1 counts here; onScrollTranslateResult uses this to fail the whole
        // scroll result.
        return item.getResultCode() == -1;
    }

    /**
     * 设置滚动翻译按钮是否可用
     *
     * @param state 布尔值
     */
    public void setScrollLayoutEnabled(boolean state) {
        Logger2.d(TAG, "set scrollLayout state:" + state);
        // Stored as well as applied so the result callbacks can restore it after revertToOriginal
        // disables the button.
        scrollLayoutState = state;
        setScrollButtonEnabled(state);
    }

    /**
     * 设置是否显示滚动截屏翻译按钮
     *
     * @param enabled 是否支持滚动截屏
     */
    public void setScrollTranslateEnabled(boolean enabled) {
        // Only read when the view is created and in reportEvent, so calls after onCreateView do
        // not hide the button.
        scrollTranslateEnabled = enabled;
    }

    public final String getScrollEventName() {
        // Once already in scroll mode the button continues scrolling, so the tracked event name
        // differs from the first scroll request.
        return isScrollTranslate ? "scroll_screen_continue"
                : "translate_scroll_screen";
    }

    public final String getCopyEventName() {
        return isTranslatedShown ? "copy_trans_text" : "copy_origin_text";
    }

    public final void initToolbar(View view) {
        HwToolbar toolbar = view.findViewById(R.id.toolbar);
        // The toolbar becomes the activity action bar so the options menu from onCreateOptionsMenu
        // and the up arrow appear on it.
        getActivity().setActionBar(toolbar);
        ActionBar actionbar = getActivity().getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowCustomEnabled(true);
            actionbar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
    }

    public final void onNavigationClicked(View view) {
        // Records the close button as the exit reason before finishing, so onDestroy reports it.
        mExitType = OperationType.CLK_CLOSE_BTN;
        getActivity().finish();
    }

    public final void onSuggestionRequested() {
        captureForSuggestion();
    }

    private void captureForSuggestion() {
        // The capture completes through postScreenshotToUi, which moves the bitmap back to the UI
        // thread.
        WordChars.getInstance().capture(getContext(),
                this::postScreenshotToUi);
    }

    private void restoreBitmap(Bundle bundle) {
        if (bundle != null) {
            sourceBitmap = BitmapBundleUtils.getBitmapBundle(bundle);
        }
    }

    public final void adjustLongPicPaddingDelayed() {
        // Bottom padding equals the copy layout root height plus a card margin, so the image can
        // scroll clear of the overlaid copy controls.
        int layoutHeight = copyTranslateLayoutRoot.getHeight();
        longPicImageView.setPadding(0, 0, 0,
                (int) (layoutHeight + getResources()
                        .getDimension(R.dimen.magic_dimens_card_middle)));
    }

    public final void adjustLongPicPadding() {
        int layoutHeight = copyTranslateLayoutRoot.getHeight();
        longPicImageView.setPadding(0, 0, 0,
                (int) (layoutHeight + getResources()
                        .getDimension(R.dimen.magic_dimens_card_middle)));
    }

    public final void setCopyLayoutState(boolean state) {
        Logger2.d(TAG, "setCopyLayoutState:" + state);
        copyButton.setEnabled(state);
    }

    public final void setScrollButtonEnabled(boolean state) {
        scrollTranslateButton.setEnabled(state);
    }

    public final void postScreenshotToUi(Bitmap screenshot) {
        // The capture callback may run off the main thread; views and the intent are only touched
        // after this hop.
        getActivity().runOnUiThread(() -> onScreenshotCaptured(screenshot));
    }

    public final void onScreenshotCaptured(Bitmap screenshot) {
        // Feedback opens only when both a third-party component and a home component are
        // registered; otherwise nothing happens.
        CompManager.getFirstComp(IThirdComp.class)
                .ifPresent(comp -> openFeedback(screenshot, comp));
    }

    public final void openFeedback(Bitmap screenshot, IThirdComp comp) {
        CompManager.getFirstComp(IHomeComp.class)
                .ifPresent(home -> startFeedbackActivity(comp, screenshot, home));
    }

    public final void startFeedbackActivity(IThirdComp comp, Bitmap screenshot, IHomeComp home) {
        // The feedback type text combines the inaccurate-content string with the home component's
        // translate label.
        String feedbackTypeName = getString(R.string.content_inaccurate,
                getString(home.getTranslateResId()));
        // Both the new screenshot and the current source bitmap are attached to the feedback
        // request, in that order.
        Intent intent = comp
                .getFeedBackActivityIntent(getContext(), feedbackTypeName, Arrays
                        .asList(screenshot, sourceBitmap));
        ActivityStarter.startActivity(getContext(), intent);
    }

    public final void bindClickListeners(View view) {
        view.findViewById(R.id.copy_translation)
                .setOnClickListener(this::onCopyClicked);
        scrollTranslateButton
                .setOnClickListener(this::onScrollTranslateClicked);
        longPicImageView.setOnClickListener(this::onImageClicked);
    }

    public final void applyThemeStyles(View view) {
        // Styles are set in code on top of the inflated layout, so layout changes to these ids
        // must keep them present.
        view.findViewById(R.id.lang_choice_layout)
                .setBackground(AppCompatResources.getDrawable(getContext(),
                        R.drawable.hitouch_translate_choice_shape));
        view.findViewById(R.id.origin_spinner_layout)
                .setBackground(AppCompatResources.getDrawable(getContext(),
                        R.drawable.hitouch_language_selector_bg));
        view.findViewById(R.id.dst_spinner_layout)
                .setBackground(AppCompatResources.getDrawable(getContext(),
                        R.drawable.hitouch_language_selector_bg));
        HwTextView originSpinner = view.findViewById(R.id.origin_spinner);
        originSpinner.setTextColor(getContext().getColor(R.color.magic_color_text_primary));
        originSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources
                .getDrawable(getContext(), R.drawable.hitouch_ic_translate_down_arrow), null);

        HwTextView dstSpinner = view.findViewById(R.id.dst_spinner);
        dstSpinner.setTextColor(getContext().getColor(R.color.magic_color_text_primary));
        dstSpinner.setCompoundDrawablesWithIntrinsicBounds(null, null, AppCompatResources
                .getDrawable(getContext(), R.drawable.hitouch_ic_translate_down_arrow), null);
        srcList.setBackgroundColor(getContext().getColor(R.color.magic_menu_bg));
        dstList.setBackgroundColor(getContext().getColor(R.color.magic_menu_bg));
        view.findViewById(R.id.change_lan)
                .setBackground(AppCompatResources.getDrawable(getContext(),
                        R.drawable.hitouch_language_selector_exchange));
        HwImageView imageView = view.findViewById(R.id.ic_change_lan);
        imageView.setImageResource(R.drawable.hitouch_icsvg_public_switch_regular);
    }

    public final void checkScrollTranslateMode() {
        // Scroll mode needs both the specific preview action on the launching intent and support
        // reported by ScrollScreenChecker; otherwise full-screen mode stays.
        if (getActivity() != null && getActivity().getIntent() != null) {
            if (TextUtils.equals(getActivity().getIntent().getAction(),
                    "com.hihonor.HnMultiScreenShot.action.START_OUTTER_PREVIEW")) {
                if (ScrollScreenChecker.isSupported(getActivity().getBaseContext())) {
                    isScrollTranslate = true;
                }
            }
        }
        Logger2.d(TAG, "mIsScrollTranslate: " + isScrollTranslate);
    }

    private void initTranslateConfig() {
        // The provider is initialized lazily with the application context the first time any
        // screen needs it.
        if (!LanguageManagerProvider.getInstance().isInitialized()) {
            LanguageManagerProvider.getInstance()
                    .init(getActivity().getApplicationContext());
        }
        translateConfig = LanguageManagerProvider.getInstance().getLanguageManager();
        // The language picker is filled from the saved pair, which startTranslate later also
        // reads.
        langChoiceLayout.setLanguageResource(translateConfig.getLanguageList(),
                translateConfig.getSrcLanguage(), translateConfig.getDstLanguage());
        langChoiceLayout.setLanguageChangeListener(this::onLanguageChanged);
        TranslateTracker.trackEnterTranslateResultFromActivity(getActivity(),
                translateConfig.getSrcLanguage(), translateConfig.getDstLanguage(),
                isScrollTranslate);
    }

    public final void onLanguageChanged(View view, String previousSrc, String src,
            String previousDst, String dst) {
        loadingBackground.setVisibility(View.VISIBLE);
        // The new pair is saved before translating, so later reads of getSrcLanguage and
        // getDstLanguage match the request.
        translateConfig.saveLanguagePair(src, dst);
        // Resets the view to the source image first, so a failed or slow retranslation never
        // leaves a bitmap in the old language on screen.
        revertToOriginal();
        if (!NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            NetworkSettingHelper.showNetworkSettings(getActivity(),
                    "smartTouchTranslate", true, networkSettingLauncher);
        } else {
            // Retranslation takes the new pair directly, not from translateConfig.
            presenter.restartTranslateAsync(getActivity(), isScrollTranslate,
                    src, dst);
        }
    }

    private void revertToOriginal() {
        // With no previous results there is nothing to revert, and the controls keep their current
        // state.
        if (!translateResultList.isEmpty()) {
            translatedBitmap = null;
            longPicImageView.setImageBitmap(sourceBitmap);
            isTranslatedShown = false;
            copyButton.setText(R.string.translate_accessibility_copy);
            // Copy, scroll and language controls stay disabled until the next result callback
            // re-enables them.
            setCopyLayoutState(false);
            setScrollButtonEnabled(false);
            langChoiceLayout.setChangeEnable(false);
        } else {
            Logger2.w(TAG, "translateResultList is empty when revert status.");
        }
    }

    public final void showTranslateSuccessRemind() {
        if (showSuccessRemind) {
            showSuccessRemind = false;
            showToast(getString(R.string.translate_success_remind_toast));
        }
    }

    public final void showOriginalImage() {
        longPicImageView.setImageBitmap(sourceBitmap);
        isTranslatedShown = false;
        copyButton.setText(R.string.translate_accessibility_copy);
    }

    /**
     * 滚动截屏翻译
     *
     * @param originSource 根布局
     */
    public final void showScrollScreenshot(View originSource) {
        if (getActivity() == null) {
            return;
        }
        // Old results are cleared before a new scroll session so the scroll callback judges only
        // fresh items.
        translateResultList.clear();
        Optional<Bitmap> scaledBitmap = BitmapScaler.scaleBitmap(getActivity(), sourceBitmap,
                BITMAP_SCALING);
        // If scaling yields nothing, the unscaled source is kept and still shown.
        if (scaledBitmap.isPresent()) {
            sourceBitmap = scaledBitmap.get();
        }
        longPicImageView.setImageBitmap(sourceBitmap);
        isTranslatedShown = false;
        copyButton.setText(R.string.translate_accessibility_copy);
    }

    private void startTranslate() {
        // A source rejected for size leaves the loading view hidden and no request is sent.
        if (isBitmapSupported(sourceBitmap)) {
            loadingBackground.setVisibility(View.VISIBLE);
            if (isScrollTranslate) {
                Logger2.d(TAG, "init scroll translate.");
                presenter.translateLongPicture(getActivity(), sourceBitmap,
                        translateConfig.getSrcLanguage(),
                        translateConfig.getDstLanguage());
                // After the first scroll request the button offers to continue scrolling instead.
                scrollTranslateButton.setText(R.string.continue_scroll_translate);
            } else {
                presenter.translateFullScreenAsync(getActivity(), sourceBitmap,
                        translateConfig.getSrcLanguage(), translateConfig.getDstLanguage());
            }
        }
    }

    public final boolean isBitmapSupported(Bitmap bitmap) {
        // Only a valid bitmap is size-checked; an invalid one skips the check and returns true.
        if (!BitmapUtils2.isInvalid(bitmap)) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            // Example: a 200x1000 bitmap has shorter edge 200 < 240, so a toast is shown and false
            // is returned when a component and context exist.
            if (Math.min(width, height) < COMMON_BITMAP_MIN_SIZE) {
                Logger2.d(TAG, "isImageFileSupport not support COMMON_BITMAP_MIN_SIZE "
                        + width + " - " + height);
                ITranslateResComp comp = CompManager.getFirstComp(ITranslateResComp.class)
                        .orElse(null);
                Context context = getContext();
                if (comp != null && context != null) {
                    new ToastBuilder(context).show(comp.getGalleryFetchSmallResId());
                    return false;
                }
            }
        }
        return true;
    }

    private void copyToClipboard(String text) {
        if (getActivity() == null) {
            return;
        }
        Object object = getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager clipboardManager =
                object instanceof ClipboardManager ? (ClipboardManager) object : null;
        // Empty text copies nothing and shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ClipData clipData = ClipData.newPlainText("text", text);
            if (clipboardManager != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
            showToast(getString(R.string.translate_copy_success));
        }
    }

    public final void onImageClicked(View view) {
        // A tap while a language list is open only closes it, so it does not also switch images.
        if (srcList.getVisibility() == View.VISIBLE || dstList.getVisibility() == View.VISIBLE) {
            Logger2.i(TAG, "LangChoiceLayout is expansion.");
            srcList.setVisibility(View.GONE);
            dstList.setVisibility(View.GONE);
            return;
        }
        if (sourceBitmap == null) {
            Logger2.w(TAG, "preview zone or bitMap is null");
            return;
        }
        // Switching is possible only after a successful translation; before that taps do nothing
        // beyond closing lists.
        if (translatedBitmap != null) {
            longPicImageView.setImageBitmapKeepingState(
                    isTranslatedShown ? sourceBitmap : translatedBitmap, true);
            if (isTranslatedShown) {
                copyButton.setText(R.string.translate_accessibility_copy);
            } else {
                copyButton.setText(R.string.copy_translation);
            }
            // The flag flips after the image and label change, and the tracked direction is read
            // from the new value.
            isTranslatedShown = !isTranslatedShown;
            OperationType type = isTranslatedShown ? OperationType.ORIGINAL_TO_TRANSLATED
                    : OperationType.TRANSLATED_TO_ORIGINAL;
            TranslateTracker.trackImageTranslateSwitchFromActivity(getActivity(),
                    translateConfig.getSrcLanguage(), translateConfig.getDstLanguage(),
                    isScrollTranslate, type);
        }
    }

    private void onCopyClicked(View view) {
        // Copies the presenter's original text while the source is shown and its translation while
        // the translated image is shown.
        if (!isTranslatedShown) {
            copyToClipboard(presenter.getOriginalContent());
        } else {
            copyToClipboard(presenter.getTranslateContent());
        }
        reportEvent(getCopyEventName(), 0);
    }

    private void onScrollTranslateClicked(View view) {
        Activity currentActivity = getActivity();
        // Cancels any pending toast so it does not linger after the activity finishes.
        toastBuilder.cancel();
        // The result code can only be set on that activity type; any other host leaves the click
        // without effect.
        if (!(currentActivity instanceof HiTouchTranslateActivity)) {
            Logger2.w(TAG, "currentActivity is not instanceof HiTouchTranslateActivity.");
            return;
        }
        ((HiTouchTranslateActivity) currentActivity).setResultCode(Activity.RESULT_OK);
        // The activity result is set before finishing so the caller sees RESULT_OK and can start
        // the scroll capture.
        presenter.releaseActivityAsync(currentActivity);
        reportEvent(getScrollEventName(), 1);
        currentActivity.finish();
    }

    public final void reportEvent(String name, int mode) {
        ArrayList<String> totalList = new ArrayList<>();
        // The tracker receives the names of all visible capsule buttons, with the scroll one only
        // when that button is enabled, plus the clicked name; mode is 0 for copy and 1 for scroll.
        totalList.add(getCopyEventName());
        if (scrollTranslateEnabled) {
            totalList.add(getScrollEventName());
        }
        TranslateTracker.trackCapsuleButtonClick(getActivity(), false, mode,
                totalList, name);
    }

    private void showToast(String text) {
        toastBuilder.show(text);
    }

    public final void initStatusBar() {
        if (getActivity() == null || getActivity().getWindow() == null) {
            return;
        }
        int grayColor = ContextCompat
                .getColor(getActivity(), R.color.magic_gray_30);
        getActivity().getWindow().setStatusBarColor(grayColor);
    }

    private void onNetworkSettingResult(ActivityResult result) {
        // Called on return from network settings; still offline hides the loading view and reopens
        // settings, so the user is asked again.
        if (!NetworkUtil.isNetworkConnected(getActivity().getApplicationContext())) {
            loadingBackground.setVisibility(View.GONE);
            NetworkSettingHelper.showNetworkSettings(getActivity(),
                    "smartTouchTranslate", true, networkSettingLauncher);
        } else {
            // Results are cleared before retrying so stale items cannot decide the new outcome.
            translateResultList.clear();
            startTranslate();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the "BitmapBinder" key so restoreBitmap can recover the source after
        // recreation.
        BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder",
                Collections.singletonList(sourceBitmap));
    }
}

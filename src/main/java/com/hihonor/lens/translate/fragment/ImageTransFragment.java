/*
 * Shows one image, asks the presenter for a full-screen translation of it, and lets the user flip
 * between the original and translated images, copy either text, save or share either image, change
 * languages, or send feedback. onCreate reads and downscales the bitmap from the arguments.
 * onCreateView builds the presenter and the language manager in initView and only then starts
 * translating, or first sends the user to network settings when offline. Results come back through
 * onTranslateResult, which reads the first entry of the list shared with the presenter. The
 * showOriginal flag picks which image and text the switch, copy, save and share actions act on.
 */
package com.hihonor.lens.translate.fragment;

import capture.WordChars;

import mvp.TransView;

import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import SYLELIA.ListUtils;

import keyguard.KeyguardUtils;

import app.lens.tracking.TranslateTracker;

import operation.OperationType;

import model.TranslateItem;

import network.NetworkSettingHelper;

import geometry.BitmapUtils2;

import language.LanguageManager;
import language.LanguageManagerProvider;

import toast.ToastBuilder;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.aipluginengine.pdk.utils.terminal.NetworkUtil;
import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.translate.R;
import com.hihonor.lens.translate.activity.ImageTransActivity;
import com.hihonor.lens.translate.databinding.TranslateFragmentLayoutBinding;
import com.hihonor.lens.translate.presenter.ImageTransPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 图片翻译页面
 */
public class ImageTransFragment extends BaseFragment implements TransView {
    private static final String TAG = "ImageTransFragment";

    /**
     * Largest width or height, in pixels, that the incoming bitmap may keep before scaleBitmap
     * shrinks it.
     */
    private static final int RESOLUTION = 1080;

    /**
     * Scene key passed to NetworkSettingHelper whenever the network settings page is opened from
     * this screen.
     */
    private static final String EXTRA_NETWORK_SCENE_KEY = "smartTouchTranslate";

    private TranslateFragmentLayoutBinding binding;

    private ImageTransPresenter presenter;

    private Bitmap originalBitmap;

    private Bitmap translatedBitmap;

    /**
     * Handed to the presenter in initView; onTranslateResult reads its first entry for the result
     * code, bitmap and text list, and it is cleared before a translation is retried after network
     * settings.
     */
    private final List<TranslateItem> translateResultList = new ArrayList<>();

    /**
     * True while the translated image is shown, so the next switch shows the original; initView
     * sets it false because the original is on screen at first, and a successful result sets it
     * true.
     */
    private boolean showOriginal = true;

    private boolean firstTranslate = true;

    private ActivityResultLauncher<Intent> intentLauncher;

    private ToastBuilder toastBuilder;

    /**
     * Set only by the close button; onDestroy uses it to report the exit as CLK_CLOSE_BTN rather
     * than SYSTEM_BEHAVIOUR.
     */
    private boolean closeClicked = false;

    /**
     * Tracks whether a tap on the preview has hidden the title bar and operation bar.
     */
    private boolean previewHidden = false;

    private LanguageManager languageManager;

    /**
     * Back callback registered on API 33 and up; kept so a second registration can remove the
     * first and onDestroy can detach it.
     */
    private OnBackPressedCallback backCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments originalBitmap stays null, and onCreateView may still recover it from
        // saved state.
        if (getArguments() != null) {
            originalBitmap = BitmapBundleUtils.getBitmapBundle(getArguments());
            originalBitmap = this.scaleBitmap(originalBitmap);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        // The saved-state copy is used only when the arguments gave no valid bitmap, for example
        // after the fragment is recreated.
        if (BitmapUtils2.isInvalid(originalBitmap) && savedInstanceState != null) {
            originalBitmap = BitmapBundleUtils.getBitmapBundle(savedInstanceState);
        }

        binding = TranslateFragmentLayoutBinding.inflate(inflater, container, false);
        // initView must run before startTranslate, since it creates the presenter and, through
        // initLanguage, the language manager that startTranslate reads.
        this.initView();
        // The launcher is registered before any network check so the settings page can report back
        // to onNetworkSettingResult.
        this.intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onNetworkSettingResult);
        if (!NetworkUtil.isNetworkConnected(requireActivity().getApplicationContext())) {
            NetworkSettingHelper.showNetworkSetting(requireActivity(), EXTRA_NETWORK_SCENE_KEY, true, intentLauncher);
        } else {
            this.startTranslate();
        }
        return binding.getRoot();
    }

    /**
     * Returns null for an invalid bitmap and returns the same instance when both sides are within
     * RESOLUTION; a 1080x720 image is kept as is, while a 2000x1000 image goes to
     * BitmapUtils2.scale with RESOLUTION.
     */
    private Bitmap scaleBitmap(Bitmap originalBitmap) {
        if (BitmapUtils2.isInvalid(originalBitmap)) {
            return null;
        }
        if (originalBitmap.getWidth() > RESOLUTION || originalBitmap.getHeight() > RESOLUTION) {
            return BitmapUtils2.scale(originalBitmap,
                RESOLUTION, 0);

        }
        return originalBitmap;
    }

    @Override
    @SuppressLint("WrongThread")
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!BitmapUtils2.isInvalid(originalBitmap)) {
            // Stores the downscaled original so onCreateView can read it back when the arguments
            // no longer hold a valid bitmap.
            BitmapBundleUtils.setBitmapBundle(outState, "BitmapBinder", Collections.singletonList(originalBitmap));
        }
    }

    private void startTranslate() {
        // The loading view stays visible until onTranslateResult hides it.
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        presenter.translateFullScreenAsync(requireActivity(), originalBitmap,
            languageManager.getSourceLanguage(), languageManager.getTargetLanguage());
    }


    private void onNetworkSettingResult(ActivityResult result) {
        // Still offline after returning from settings: hide the spinner and open the settings page
        // again, so the user loops until a connection exists.
        if (!NetworkUtil.isNetworkConnected(requireActivity().getApplicationContext())) {
            binding.loadingLayout.loadingView.setVisibility(View.GONE);
            NetworkSettingHelper.showNetworkSetting(requireActivity(),
                EXTRA_NETWORK_SCENE_KEY, true, intentLauncher);
        } else {
            // Clears earlier results before retrying so onTranslateResult does not read a stale
            // first entry.
            translateResultList.clear();
            startTranslate();
        }
    }

    @Override
    public void onTranslateResult(Bitmap bitmap) {
        // An early return here leaves the spinner visible and the language switcher disabled.
        if (isDetached() || !isAdded() || BitmapUtils2.isInvalid(bitmap)) {
            logging.Logger2.warn(TAG, "fragment is detached or bitmap is null,return..");
            return;
        }

        // 隐藏加载圈
        binding.loadingLayout.loadingView.setVisibility(View.GONE);

        binding.bottomBar.operationLayout.setVisibility(View.VISIBLE);
        // 改变外观
        binding.resultLayout.setVisibility(View.VISIBLE);
        // The callback bitmap is displayed only when the first list entry has a valid bitmap and
        // result code 0; otherwise the original stays on screen and a toast explains why.
        if (ListUtils.isEmpty(translateResultList)
            || translateResultList.get(0) == null) {
            logging.Logger2.error(TAG, "haven't result");
        } else {
            TranslateItem result = translateResultList.get(0);
            if (!BitmapUtils2.isInvalid(result.getBitmap())
                && result.getResultCode() == 0) {
                // After success the translated image is shown, so the flag becomes true and the
                // labels offer switching back to the original.
                translatedBitmap = bitmap;
                showOriginal = true;
                binding.previewImage.setImageBitmap(bitmap);
                binding.bottomBar.copyText.setText(R.string.copy_translation);
                binding.bottomBar.switchText.setText(R.string.switch_original);
                ((ImageView) binding.bottomBar.switchIcon).setImageResource(
                    R.drawable.icsvg_convert_translate);
                if (firstTranslate) {
                    firstTranslate = false;
                }
            } else {
                logging.Logger2.error(TAG, "translate fail, the result code is " + result.getResultCode());
                // Codes -3 and -1 both give the unstable-network toast; any other non-zero code
                // gives the empty-content toast when no text was recognised and the generic
                // failure toast otherwise.
                if (result.getResultCode() == -3) {
                    this.showToast(getString(R.string.network_unstabitily));
                } else if (result.getResultCode() == -1) {
                    this.showToast(getString(R.string.network_unstabitily));
                } else {
                    if (ListUtils.isEmpty(result.getTextList())) {
                        this.showToast(getString(R.string.context_empty));
                    } else {
                        this.showToast(getString(R.string.translate_pic_fail));
                    }
                }
            }
        }

        // 允许切换语言
        binding.languageBar.languageSwitcher.setChangeEnable(true);
    }

    @Override
    public void onTranslatePreview(Bitmap bitmap) {

    }

    /**
     * Toggles the preview between the original and translated images, but a tap while the language
     * panel or its mask is open only closes them.
     */
    private void onSwitchClick(View view) {
        View langChoiceLayout = (View) binding.languageBar.langChoiceLayout;
        View maskLayout = (View) binding.languageBar.maskLayout;
        // 切换语言面板展开时点击翻译图片不起作用
        if (langChoiceLayout.getVisibility() == View.VISIBLE
            || maskLayout.getVisibility() == View.VISIBLE) {
            logging.Logger2.info(TAG, "LangChoiceLayout is expansion.");
            langChoiceLayout.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
            return;
        }
        if (BitmapUtils2.isInvalid(originalBitmap)) {
            logging.Logger2.error(TAG, "preview zone or bitMap is null");
            return;
        }

        Bitmap result = translatedBitmap;
        // Nothing happens before a successful translation has stored translatedBitmap.
        if (BitmapUtils2.isInvalid(result)) {
            return;
        }

        // With showOriginal true the original is shown and the labels offer the translation; then
        // the flag flips to false.
        binding.previewImage.switchImage(showOriginal ? originalBitmap : result, true);
        if (showOriginal) {
            binding.bottomBar.switchText.setText(R.string.switch_trans);
            binding.bottomBar.copyText.setText(R.string.translate_accessibility_copy);
            ((ImageView) binding.bottomBar.switchIcon).setImageResource(
                R.drawable.icsvg_convert_origin);
        } else {
            binding.bottomBar.switchText.setText(R.string.switch_original);
            binding.bottomBar.copyText.setText(R.string.copy_translation);
            ((ImageView) binding.bottomBar.switchIcon).setImageResource(
                R.drawable.icsvg_convert_translate);
        }
        this.showOriginal = !this.showOriginal;
        // The flag has already flipped, so the event names what is now shown: after a switch to
        // the original, showOriginal is false and CLK_BTN_ORIGINAL is reported.
        OperationType operationType = this.showOriginal
            ? OperationType.CLK_BTN_TRANSLATED : OperationType.CLK_BTN_ORIGINAL;
        TranslateTracker.trackImageTranslateSwitchFromFragment(this,
            languageManager.getSourceLanguage(),
            languageManager.getTargetLanguage(),
            false, operationType);
    }

    private void onCopyButtonClick(View view) {
        // The copied text follows the image on screen: the original text while the original shows,
        // the translation while the translated image shows; the copy is run through
        // KeyguardUtils.runAfterUnlock.
        if (!showOriginal) {
            KeyguardUtils.runAfterUnlock(requireActivity(), this::copyOriginal);
        } else {
            KeyguardUtils.runAfterUnlock(requireActivity(), this::copyTranslation);
        }
    }

    private void copyTranslation() {
        copyToClipboard(presenter.getTranslateContent());
    }

    private void copyOriginal() {
        copyToClipboard(presenter.getOriginalContent());
    }

    private void onSaveButtonClick(View view) {
        // Saves the image currently shown: the translated bitmap when showOriginal is true, the
        // original otherwise.
        if (showOriginal) {
            KeyguardUtils.runAfterUnlock(requireActivity(), this::saveTranslation);
        } else {
            KeyguardUtils.runAfterUnlock(requireActivity(), this::saveOriginal);
        }
    }

    private void saveOriginal() {
        presenter.saveImage(originalBitmap, () -> showToast("保存成功"));
    }

    private void saveTranslation() {
        presenter.saveImage(translatedBitmap, () -> showToast("保存成功"));
    }

    private void onShareButtonClick(View view) {
        // Shares the image currently shown, using the same rule as saving, but without going
        // through KeyguardUtils.
        if (showOriginal) {
            presenter.shareImage(requireActivity(), translatedBitmap);
        } else {
            presenter.shareImage(requireActivity(), originalBitmap);
        }
    }

    private void onPreviewToggleClick(View view) {
        View langChoiceLayout = (View) binding.languageBar.langChoiceLayout;
        View maskLayout = (View) binding.languageBar.maskLayout;
        // 切换语言面板展开时点击翻译图片不起作用
        if (langChoiceLayout.getVisibility() == View.VISIBLE
            || maskLayout.getVisibility() == View.VISIBLE) {
            logging.Logger2.info(TAG, "LangChoiceLayout is expansion.");
            langChoiceLayout.setVisibility(View.GONE);
            maskLayout.setVisibility(View.GONE);
            return;
        }

        // Each tap on the preview flips between hiding and showing the title bar and operation
        // bar.
        if (!previewHidden) {
            hidePreview();
        } else {
            showPreview();
        }
    }

    private void hidePreview() {
        previewHidden = true;
        binding.titleBar.setVisibility(View.GONE);
        binding.bottomBar.operationLayout.setVisibility(View.GONE);
    }

    private void showPreview() {
        previewHidden = false;
        binding.titleBar.setVisibility(View.VISIBLE);
        binding.bottomBar.operationLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the presenter must exist before it is attached, and initLanguage runs last so
     * the switcher it sets up is bound to a built layout.
     */
    private void initView() {
        toastBuilder = new ToastBuilder(requireActivity());
        presenter = new ImageTransPresenter(translateResultList,
            requireActivity().getApplicationContext());
        presenter.attachIView(this);
        if (!BitmapUtils2.isInvalid(originalBitmap)) {
            binding.previewImage.setImageBitmap(originalBitmap);
        }
        // The original image is displayed first, so the flag starts false until a successful
        // result.
        showOriginal = false;
        bindLangListeners();
        adjustLayout();
        bindListeners();
        initLanguage();
    }

    private void initLanguage() {
        // The shared provider is initialised once, with the application context, before its
        // language manager is read.
        if (!LanguageManagerProvider.getInstance().isInitialized()) {
            LanguageManagerProvider.getInstance().init(requireActivity().getApplicationContext());
        }
        languageManager = LanguageManagerProvider.getInstance().getLanguageManager();
        binding.languageBar.languageSwitcher.setLanguageResource(languageManager.getLanguageList(),
            languageManager.getSourceLanguage(), languageManager.getTargetLanguage());
        binding.languageBar.languageSwitcher.setLanguageChangeListener(this::onLanguageChanged);
        binding.languageBar.languageSwitcher.setHiTouch(false);
        // Language changes stay disabled until onTranslateResult re-enables them, so the user
        // cannot start a second translation while one is running.
        binding.languageBar.languageSwitcher.setChangeEnable(false);
        ((View) binding.languageBar.langChoiceLayout).setVisibility(View.GONE);
        ((View) binding.languageBar.maskLayout).setVisibility(View.GONE);
        // 埋点上报
        TranslateTracker.trackEnterTranslateResultFromFragmentPlain(this, languageManager.getSourceLanguage(),
            languageManager.getTargetLanguage(), false);
    }

    /**
     * 语言切换回调
     *
     * @param view     当前View
     * @param srcLang  原始语言
     * @param srcText  原始语言显示
     * @param dstLang  切换目标语言
     * @param dstText  切换目标语言显示文案
     */
    private void onLanguageChanged(View view, String srcLang, String srcText, String dstLang, String dstText) {
        // 启动加载圈
        binding.loadingLayout.loadingView.setVisibility(View.VISIBLE);
        // 更新语言
        languageManager.updateLanguages(srcText, dstText);
        // 切换完语言把状态处理回去。
        revertStatus();
        // Offline after a language change: open network settings; its result goes to
        // onNetworkSettingResult, which retries with startTranslate and the updated languages.
        if (!NetworkUtil.isNetworkConnected(requireActivity().getApplicationContext())) {
            NetworkSettingHelper.showNetworkSetting(requireActivity(), EXTRA_NETWORK_SCENE_KEY, true, intentLauncher);
        } else {
            // Passes the display texts srcText and dstText, the same values just given to
            // updateLanguages.
            presenter.restartTranslateAsync(requireActivity(), false, srcText, dstText);
        }
    }

    private void copyToClipboard(String text) {
        if (requireActivity() == null) {
            return;
        }
        Object systemService = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager cmb = null;
        // The clipboard is used only if the service has the expected type; the success toast is
        // still shown when it does not.
        if (systemService instanceof ClipboardManager) {
            cmb = (ClipboardManager) systemService;
        }
        // Empty or null text copies nothing and shows no toast.
        if (!TextUtils.isEmpty(text)) {
            ClipData data = ClipData.newPlainText("text", text);
            if (cmb != null) {
                cmb.setPrimaryClip(data);
            }
            showToast(getString(R.string.translate_copy_success));
        }
        return;
    }

    /**
     * 语言切换时的状态复原
     */
    private void revertStatus() {
        // With no results the whole reset is skipped, including clearing translatedBitmap and
        // disabling the switcher.
        if (translateResultList.isEmpty()) {
            logging.Logger2.error(TAG, "translateResultList is empty when revert status.");
            return;
        }
        // Clearing translatedBitmap makes onSwitchClick ignore taps until a new successful result
        // arrives.
        this.translatedBitmap = null;
        if (!BitmapUtils2.isInvalid(originalBitmap)) {
            binding.previewImage.setImageBitmap(originalBitmap);
        }

        this.showOriginal = false;
        binding.bottomBar.copyText.setText(R.string.translate_accessibility_copy);
        // Re-enabled by the next onTranslateResult call that reaches its end.
        binding.languageBar.languageSwitcher.setChangeEnable(false);
    }

    private void bindListeners() {
        // The back callback is registered only on API 33 and up; on older versions nothing is
        // registered here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            final OnBackPressedDispatcher backPressedDispatcher =
                requireActivity().getOnBackPressedDispatcher();
            // Removes any earlier callback so a second call to bindListeners leaves just one
            // registered.
            if (this.backCallback != null) {
                this.backCallback.remove();
            }
            this.backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Back presses count as system behaviour in the exit event that onDestroy
                    // reports.
                    closeClicked = false;
                    onCloseRequested();
                }
            };
            backPressedDispatcher.addCallback(requireActivity(), backCallback);
        }
        // 拷贝按钮
        binding.bottomBar.copyButton.setOnClickListener(this::onCopyButtonClick);
        // 共享按钮
        binding.bottomBar.shareButton.setOnClickListener(this::onShareButtonClick);
        // 保存按钮
        binding.bottomBar.saveButton.setOnClickListener(this::onSaveButtonClick);
        // 切换译文含意按钮
        binding.bottomBar.switchButton.setOnClickListener(this::onSwitchClick);
        // 预览区隐藏图片按钮
        binding.previewImage.setOnClickListener(this::onPreviewToggleClick);
    }

    private void onCloseClick(View view) {
        // Marks the close as user-initiated before the shared close path runs, so onDestroy
        // reports CLK_CLOSE_BTN.
        this.closeClicked = true;
        this.onCloseRequested();
    }

    private void bindLangListeners() {
        ((View) binding.moreButton).setOnClickListener(view -> showMoreMenu(view));
        ((View) binding.closeButton).setOnClickListener(view -> onCloseClick(view));
    }

    /**
     * The arguments should carry the bitmap that onCreate reads with
     * BitmapBundleUtils.getBitmapBundle.
     */
    public static ImageTransFragment newInstance(Bundle args) {
        ImageTransFragment fragment = new ImageTransFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showMoreMenu(View view) {
        // The popup is inflated with a themed context built by ScreenUtil.createThemeContext
        // rather than the fragment's own context.
        Context contextWithStyle = ScreenUtil.createThemeContext(getContext(),
            "androidhnext:style/Theme.Magic.NoActionBar");
        PopupMenu popup = new PopupMenu(contextWithStyle, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_view, popup.getMenu());
        popup.setOnMenuItemClickListener(this::onMenuItemClick);
        popup.setGravity(Gravity.END);
        popup.show();
    }

    private boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        // Only the suggestion item has an action, run through KeyguardUtils.runAfterUnlock; false
        // is returned for every item.
        if (id == R.id.iv_suggest) {
            KeyguardUtils.runAfterUnlock(getActivity(), this::reportSuggestion);
        }
        return false;
    }

    /**
     * An open language panel is collapsed first. Otherwise the activity is finished when it is an
     * ImageTransActivity, or the host bridge is asked to remove this fragment; a host without the
     * bridge gets its back stack popped.
     */
    private void onCloseRequested() {
        // 判断语言面板是否展开
        if (((View) binding.languageBar.langChoiceLayout).getVisibility() == View.VISIBLE
            || ((View) binding.languageBar.maskLayout).getVisibility() == View.VISIBLE) {
            // 收起翻译设置面板
            logging.Logger2.info(TAG, "LangChoiceLayout is expansion.");
            ((View) binding.languageBar.langChoiceLayout).setVisibility(View.GONE);
            ((View) binding.languageBar.maskLayout).setVisibility(View.GONE);
        } else if (getActivity() != null && getActivity() instanceof ImageTransActivity) {
            getActivity().finish();
        } else {
            // mActBridge is inherited from BaseFragment; removal is requested by this fragment's
            // TAG.
            if (mActBridge != null) {
                mActBridge.removeFragment(TAG);
            } else if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
                // Hosts without the bridge (TextExtractActivity) put this page on their back stack.
                getParentFragmentManager().popBackStack();
            } else {
                logging.Logger2.error(TAG, "remove fragment error");
            }
        }

    }

    private void showToast(String desc) {
        toastBuilder.show(desc);
    }

    private void adjustLayout() {
        // The cast needs the title bar to sit in a ConstraintLayout; its top margin becomes the
        // status bar height so the bar starts below it.
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.titleBar.getLayoutParams();
        layoutParams.setMargins(0, DeviceUtil2.getStatusBarHeight(requireActivity()), 0, 0);
        binding.titleBar.setLayoutParams(layoutParams);
        // 底部操作区适配导航条高度
        if (ScreenUtil.isNavigationBarShown(requireActivity())) {
            // Existing padding is kept and the navigation bar height is added at the bottom: 24 px
            // bottom padding with a 48 px bar gives 72 px; left and right padding become 0.
            int paddingTop = binding.bottomBar.bottomLayout.getPaddingTop();
            int paddingBottom = binding.bottomBar.bottomLayout.getPaddingBottom();

            int navigationBarHeight = ScreenUtil.getNavigationBarHeight(requireActivity());
            binding.bottomBar.bottomLayout.setPadding(0, paddingTop,
                0, paddingBottom + navigationBarHeight);
        }
    }

    private void reportSuggestion() {
        // Starts the feedback chain: the capture result is posted to the UI thread, then both
        // components are looked up before the feedback activity starts.
        WordChars.getInstance().capture(getContext(), this::postSuggestToUi);
    }

    private void postSuggestToUi(Bitmap bitmap) {
        // The capture callback is posted to the UI thread before any component lookup or activity
        // start.
        requireActivity().runOnUiThread(() -> openThirdSuggest(bitmap));
    }

    private void openThirdSuggest(Bitmap screenshot) {
        // If no IThirdComp is registered the chain stops here and no feedback page opens.
        CompManager.getFirstComp(IThirdComp.class).ifPresent(thirdComp -> openHomeSuggest(screenshot, thirdComp));
    }

    private void openHomeSuggest(Bitmap bitmap, IThirdComp thirdComp) {
        // Needs an IHomeComp as well; without one nothing is started.
        CompManager.getFirstComp(IHomeComp.class).ifPresent(homeComp -> startFeedback(thirdComp, bitmap, homeComp));
    }

    private void startFeedback(IThirdComp thirdComp, Bitmap keywordSuggestBitmap, IHomeComp homeComp) {
        // The title fills content_inaccurate with the translate string resource supplied by the
        // home component.
        String feedbackTitle = getString(R.string.content_inaccurate,
            getString(homeComp.getTranslateResId()));
        // Attaches two bitmaps in order: the new capture, then the downscaled original.
        List<Bitmap> shareBitmaps = Arrays.asList(keywordSuggestBitmap, originalBitmap);
        Intent feedBackIntent = thirdComp.getFeedBackActivityIntent(getContext(), feedbackTitle, shareBitmaps);
        ActivityStarter.startActivity(getContext(), feedBackIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both bitmap references so the fragment no longer holds them after destruction.
        if (!BitmapUtils2.isInvalid(originalBitmap)) {
            originalBitmap = null;
        }
        if (!BitmapUtils2.isInvalid(translatedBitmap)) {
            translatedBitmap = null;
        }
        // Detaching before dropping the reference keeps the presenter from calling back into this
        // view.
        if (presenter != null) {
            presenter.detachIView();
            presenter = null;
        }
        // The exit event is sent only when an activity is still attached and initLanguage has set
        // the language manager.
        if (getActivity() != null && languageManager != null) {
            OperationType operationType = this.closeClicked
                ? OperationType.CLK_CLOSE_BTN : OperationType.SYSTEM_BEHAVIOUR;
            TranslateTracker.trackExitTranslateResultFromFragment(this,
                languageManager.getSourceLanguage(),
                languageManager.getTargetLanguage(),
                false,
                operationType);
        }
        // Disables and removes the back callback so it cannot run onCloseRequested after this
        // fragment is destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback != null) {
            backCallback.setEnabled(false);
            backCallback.remove();
        }
    }
}

package com.hihonor.lens.home2;

import LensLogger.LogTagBuilder;
import SYLELIA.NetworkChecker;
import app.agreement.AgreementCallback;
import app.agreement.AgreementManager;
import bridge.FragmentHost;
import logging.Logger2;
import shortcut.ShortcutView;
import utils.GuideHelper;
import utils.ShortcutUtils;
import views.BundleView;
import views.CameraPreviewView;
import views.ChipView;
import views.PreloadView;
import views.ZoomView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.result.ActivityResult;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.cameraview.CameraView;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.aolens.AoLensRouterComp;
import com.hihonor.lens.comp.fragment.CodeScanFragmentNew;
import com.hihonor.lens.comp.home.IHomeComp;
import com.hihonor.mcs.intelligence.visionkit.data.preloadcode.PreLoadCodeInfo;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.ActivityLensHomeNewBinding;
import com.hihonor.lens.home2.adapter.ChipsAdapter;
import com.hihonor.lens.home2.adapter.ShortcutAdapter;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.model.bean.ShortcutEntry;
import com.hihonor.lens.home2.presenter.ClientChipsPresenter;
import com.hihonor.lens.home2.presenter.PowerSavingPresenter;
import com.hihonor.lens.home2.presenter.CodeScanPresenter;
import com.hihonor.lens.home2.presenter.SensorPresenter;
import com.hihonor.lens.home2.presenter.ShortcutPresenter;
import com.hihonor.lens.home2.presenter.ViewFinderPresenter;
import com.hihonor.lens.home2.presenter.VisionPluginUpdatePresenter;
import com.hihonor.lens.home2.viewmodel.HomeViewModel;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.mmqa.MMqaAbility;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The new home (IHomeComp.getHomeActivityIntent, the launcher, hn://com.hihonor.lens/main and
 * /vqa): a live camera preview with scene chips. A chip opens the identify or shopping panel on
 * the current frame, a code in view opens the code-scan panel, the sheet below holds the mode
 * shortcuts. Nothing starts before the user agreement is accepted: a first start goes to the
 * consent page (AgreementManager) and comes back recreated.
 */
public class LensHomeActivityNew extends BaseActivity implements FragmentHost, CameraPreviewView, ChipView,
        PreloadView, ZoomView, BundleView, ShortcutView {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "LensHomeActivityNew");

    private static final String TAG_IDENTIFY = "IdentifyObjectFragment";
    private static final String TAG_IDENTIFY_CLASSIFY = "IdentifyClassifyFragment";
    private static final String TAG_SHOPPING = "ShoppingFragment";
    private static final String TAG_VQA = "PreviewFlowVaqFragment";
    private static final String TAG_CODE_SCAN = "CodeScanFragmentNew";
    private static final String TAG_POWER_SAVE = "PowerSaveDialogFragment";
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;

    public ActivityLensHomeNewBinding binding;
    public AgreementManager agreementManager;
    public ViewFinderPresenter viewFinderPresenter;
    public ClientChipsPresenter chipsPresenter;
    public CodeScanPresenter codeScanPresenter;
    public SensorPresenter sensorPresenter;
    public ShortcutPresenter shortcutPresenter;
    public VisionPluginUpdatePresenter pluginUpdatePresenter;
    public PowerSavingPresenter powerSavingPresenter;
    public HomeViewModel homeViewModel;
    public ChipsAdapter chipsAdapter;
    public ShortcutAdapter shortcutAdapter;
    public AoLensRouterComp routerComp;
    public IMMqaAbility mmqaAbility;
    public Bitmap lastChipsBitmap;
    public boolean previewEnabled = true;

    private final AgreementCallback agreementCallback = new AgreementCallback() {
        @Override
        public void onAgreementOK() {
        }

        @Override
        public void onAgreementResultOK() {
            recreate();
        }

        @Override
        public void onAgreementResultCanceled() {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the activity starts, as activity-result launchers must be.
        agreementManager = new AgreementManager(this);
        binding = ActivityLensHomeNewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!AgreementManager.isAgreementAccepted(this)) {
            Logger2.info(TAG, "agreement not accepted");
            return;
        }
        initPresenters();
        initViews();
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    private void initPresenters() {
        routerComp = CompManager.getFirstComp(AoLensRouterComp.class).orElse(null);
        if (routerComp != null) {
            routerComp.init(this);
        }
        viewFinderPresenter = new ViewFinderPresenter(binding.viewFinder);
        bindViewToPresenter(viewFinderPresenter, this);
        chipsPresenter = new ClientChipsPresenter(this);
        bindViewToPresenter(chipsPresenter, this);
        codeScanPresenter = new CodeScanPresenter(this, routerComp);
        bindViewToPresenter(codeScanPresenter, this);
        sensorPresenter = new SensorPresenter();
        bindViewToPresenter(sensorPresenter, this);
        shortcutPresenter = new ShortcutPresenter(this);
        bindViewToPresenter(shortcutPresenter, this);
        pluginUpdatePresenter = new VisionPluginUpdatePresenter(this);
        bindViewToPresenter(pluginUpdatePresenter, this);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        homeViewModel.scanning.observe(this, this::onPowerSavingChanged);
        powerSavingPresenter = new PowerSavingPresenter(this);
        bindViewToPresenter(powerSavingPresenter, this);
    }

    /**
     * Power saving (the screen left untouched for a while) pauses the preview behind its dialog;
     * leaving it resumes the preview.
     */
    public void onPowerSavingChanged(Boolean powerSaving) {
        if (Boolean.TRUE.equals(powerSaving)) {
            stopPreview();
            showFragment(R.id.lens_home_fragment_container, TAG_POWER_SAVE, null);
        } else if (isResumedState()) {
            startHome();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        if (powerSavingPresenter != null && isResumedState()) {
            powerSavingPresenter.scheduleEnterPowerSaving();
        }
    }

    private void initViews() {
        chipsAdapter = new ChipsAdapter();
        chipsAdapter.chipExpListener = chip -> Logger2.debug(TAG, "chip shown " + chip.getChipEnum());
        chipsAdapter.itemClickListener = this::onChipClick;
        RecyclerView chips = binding.chipsRecyclerView;
        chips.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        chips.setAdapter(chipsAdapter);

        List<ShortcutEntry> entries = shortcutPresenter.getEntries();
        shortcutAdapter = new ShortcutAdapter(this, entries);
        shortcutAdapter.setItemClickListener(entry -> shortcutPresenter.launchEntry(this, entry));
        shortcutAdapter.setOnClickAddShortcutListener(
                entry -> ShortcutUtils.addEntryShortcut(this, entry, LensHomeActivityNew.class));
        RecyclerView shortcuts = binding.dragContent.lesRvShortcut;
        shortcuts.setLayoutManager(shortcutPresenter.createGridLayoutManager(this, entries));
        shortcuts.setAdapter(shortcutAdapter);
        binding.dragContent.lensToolBarMore.setOnClickListener(v -> shortcutPresenter.showMoreMenu(this, v));
        binding.dragContent.lensShortcutAddDone.setOnClickListener(v -> addToDesktop(false));
        binding.upArrow.setOnClickListener(v -> ShortcutPresenter.expandSheet(binding.bottomSheet));
        binding.footbarLayout.importThumbnail.setOnClickListener(
                v -> viewFinderPresenter.openGallery(this, REQUEST_GALLERY));
        binding.footbarLayout.voiceThumbnail.setOnClickListener(
                v -> showPanel(TAG_VQA, null));
        binding.footbarLayout.takePhoto.setOnClickListener(v -> requestBitmap(this::onPhotoTaken));
        addToDesktop(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (AgreementManager.isAgreementAccepted(this) && binding != null && viewFinderPresenter != null) {
            handleIntent(intent);
        }
    }

    /**
     * hn://com.hihonor.lens/vqa opens the real-time Q&A panel; /main and a plain start show the
     * preview with chips. A mode path (a desktop shortcut pinned here) is handed on to the mode
     * home through the entry's deep link.
     */
    public void handleIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        String path = uri == null ? null : uri.getEncodedPath();
        Logger2.info(TAG, "start path " + path);
        if (TextUtils.isEmpty(path) || TextUtils.equals("/main", path)) {
            return;
        }
        if (TextUtils.equals("/vqa", path)) {
            showFragment(R.id.lens_home_fragment_container, TAG_VQA, null);
            return;
        }
        ShortcutEntry entry = shortcutPresenter.findEntryByPath(path);
        if (entry != null) {
            shortcutPresenter.openDeepLink(this, entry);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AgreementManager.isAgreementAccepted(this)) {
            setCoveredByPermissionOrPrivacy();
            agreementManager.checkAgreement(this, agreementCallback);
            return;
        }
        if (viewFinderPresenter == null) {
            return;
        }
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setCoveredByPermissionOrPrivacy();
            requestPermissions(new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA);
            return;
        }
        startHome();
    }

    /**
     * The consent page or the permission request covers the home: the Q&A panel hides its bar until
     * startPreview.
     */
    private void setCoveredByPermissionOrPrivacy() {
        if (homeViewModel != null) {
            homeViewModel.ready.setValue(true);
        }
    }

    private void startHome() {
        if (previewEnabled) {
            startPreview();
        }
        sensorPresenter.startSensor(this);
        pluginUpdatePresenter.checkPreviewDialog(this);
        powerSavingPresenter.scheduleEnterPowerSaving();
        GuideHelper guideHelper = GuideHelper.getInstance();
        guideHelper.showLensGuide(this);
        guideHelper.showUpGestureGuide(binding.upArrow);
        guideHelper.showKeyEnterGuide(this, getSupportFragmentManager());
    }

    @Override
    public void onPause() {
        if (viewFinderPresenter != null) {
            powerSavingPresenter.cancelEnterPowerSaving();
            chipsPresenter.stopDetect();
            sensorPresenter.stopSensor(this);
            binding.viewFinder.stopPreview();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mmqaAbility != null) {
            mmqaAbility.release();
            mmqaAbility = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startHome();
        } else {
            CompManager.getFirstComp(IHomeComp.class).ifPresent(
                    comp -> comp.showRejectCameraPermissionDialog(this, (granted, dialog) -> dialog.dismiss()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK
                && viewFinderPresenter.validatePickedImage(this, new ActivityResult(resultCode, data))) {
            Bundle args = new Bundle();
            args.putParcelable("intent_key_image_uri", data.getData());
            showPanel(TAG_IDENTIFY, args);
        }
    }

    /**
     * A chip opens its panel on the frame the chips were found on: shopping chips the shopping
     * panel, code chips the code panel, the others the identify panel.
     */
    public void onChipClick(ChipBean chip) {
        if (chip == null || chip.getChipEnum() == null) {
            return;
        }
        Bundle args = BitmapBundleUtils.createBitmapBundle(lastChipsBitmap);
        switch (chip.getChipEnum()) {
            case CHIP_OBJECT_SHOP:
                showPanel(TAG_SHOPPING, args);
                break;
            case CHIP_CODE_SCAN:
                showPanel(TAG_CODE_SCAN, args);
                break;
            default:
                showPanel(TAG_IDENTIFY, args);
                break;
        }
    }

    /**
     * The shutter: the identify/classify page opens on the current preview frame (objects, text
     * and codes found in it).
     */
    public void onPhotoTaken(Bitmap bitmap) {
        if (bitmap == null) {
            Logger2.warn(TAG, "no preview frame");
            return;
        }
        runOnUiThread(() -> showPanel(TAG_IDENTIFY_CLASSIFY, BitmapBundleUtils.createBitmapBundle(bitmap)));
    }

    private void showPanel(String tag, Bundle args) {
        chipsPresenter.stopDetect();
        setHomeViewsVisible(false);
        showFragment(R.id.lens_home_fragment_container, tag, args);
    }

    /**
     * Shows or hides the home's own views (chips, arrow, foot bar) over the preview.
     */
    public void setHomeViewsVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.chipsRecyclerView.setVisibility(visibility);
        binding.upArrow.setVisibility(visibility);
        binding.footbarContainer.setVisibility(visibility);
        binding.zoomBar.getRoot().setVisibility(visibility);
    }

    /**
     * Lays the home views out again after a configuration change.
     */
    public void updateLayout() {
        binding.getRoot().requestLayout();
    }

    // FragmentHost

    @Override
    public void removeFragment(String tag) {
        getSupportFragmentManager().executePendingTransactions();
        removeFragment(getSupportFragmentManager().findFragmentByTag(tag));
        onPanelClosed();
    }

    @Override
    public void popFragment(String tag) {
        super.popFragment(tag);
        onPanelClosed();
    }

    @Override
    public void dismissFragment(String tag) {
        hideFragment(tag);
        removeFragment(tag);
    }

    @Override
    public void closeFragment(String tag) {
        popFragment(tag);
    }

    @Override
    public void sendMessage(String tag) {
        Logger2.info(TAG, "message from " + tag);
        if (TextUtils.equals("VqaFragment", tag)) {
            showFragment(R.id.lens_home_fragment_container, TAG_VQA, null);
        }
    }

    private void onPanelClosed() {
        setHomeViewsVisible(true);
        if (previewEnabled && viewFinderPresenter != null && isResumedState()) {
            chipsPresenter.startDetect(this, viewFinderPresenter, codeScanPresenter);
        }
    }

    private boolean isResumedState() {
        return getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED);
    }

    @Override
    public void setPreviewEnabled(boolean enabled) {
        previewEnabled = enabled;
        // The Q&A panel calls this from its speech and playback threads; the views and LiveData want the main one.
        runOnUiThread(enabled ? this::startPreview : this::stopPreview);
    }

    @Override
    public void requestBitmap(Consumer<Bitmap> consumer) {
        if (viewFinderPresenter == null) {
            consumer.accept(null);
            return;
        }
        viewFinderPresenter.enqueueBitmapCallback(consumer);
    }

    @Override
    public void notifyAnswerStarted() {
        setHomeViewsVisible(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getAbility(Class<T> clazz) {
        if (clazz == IMMqaAbility.class) {
            if (mmqaAbility == null) {
                mmqaAbility = new MMqaAbility();
                mmqaAbility.init(this, null);
            }
            return (T) mmqaAbility;
        }
        return null;
    }

    @Override
    public AoLensRouterComp getRouterComp() {
        return routerComp;
    }

    // CameraPreviewView

    @Override
    public void setPreviewSize(int width, int height) {
        binding.viewFinder.focusAt(width, height, binding.viewFinder.getWidth() / 5);
    }

    @Override
    public void startPreview() {
        binding.viewFinder.startPreview();
        if (homeViewModel != null) {
            // The Q&A panel hides its bar while this is true (a permission or privacy page over the home).
            homeViewModel.ready.setValue(false);
        }
        if (chipsPresenter != null) {
            chipsPresenter.startDetect(this, viewFinderPresenter, codeScanPresenter);
        }
    }

    @Override
    public void setFlashOn(boolean on) {
        binding.viewFinder.setFlashMode(on ? CameraView.FLASH_TORCH : CameraView.FLASH_OFF, true);
    }

    @Override
    public void setZoom(float zoom) {
        binding.viewFinder.setZoom(zoom, 1f);
        binding.zoomBar.zoomText.setText(String.format(java.util.Locale.ROOT, "%.1fx", zoom));
    }

    @Override
    public void setOrientation(int orientation) {
        Logger2.debug(TAG, "orientation " + orientation);
    }

    @Override
    public void processImage(Image image, int imageQuality) {
    }

    @Override
    public void stopPreview() {
        if (homeViewModel != null) {
            homeViewModel.ready.setValue(false);
        }
        if (chipsPresenter != null) {
            chipsPresenter.stopDetect();
        }
        binding.viewFinder.stopPreview();
    }

    @Override
    public void releaseCamera() {
        binding.viewFinder.stopPreview();
    }

    @Override
    public void setTorchEnabled(boolean isShow) {
        binding.torchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMatrixResult(float[] matrix, Bitmap bitmap, int orientation) {
        lastChipsBitmap = bitmap;
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissOverlay() {
        ShortcutPresenter.hideSheet(binding.bottomSheet);
    }

    // ChipView

    @Override
    public void showChips(List<ChipBean> chips, Bitmap bitmap) {
        lastChipsBitmap = bitmap;
        chipsAdapter.setChips(chips == null ? new ArrayList<>() : chips);
    }

    // PreloadView

    @Override
    public void showPreloadCodes(ArrayList<PreLoadCodeInfo> preLoadCodeInfos, Bitmap bitmap, int rotation) {
        runOnUiThread(() -> {
            if (getSupportFragmentManager().findFragmentByTag(TAG_CODE_SCAN) != null) {
                return;
            }
            Bundle args = BitmapBundleUtils.createBitmapBundle(bitmap);
            args.putParcelableArrayList(CodeScanFragmentNew.QRCODE_LIST, preLoadCodeInfos);
            args.putInt(CodeScanFragmentNew.SCENE_PARAM, rotation);
            showPanel(TAG_CODE_SCAN, args);
        });
    }

    @Override
    public void onPreloadStart() {
        runOnUiThread(() -> binding.scanFrame.setVisibility(View.VISIBLE));
    }

    @Override
    public void onPreloadEnd() {
        runOnUiThread(() -> binding.scanFrame.setVisibility(View.GONE));
    }

    // ZoomView

    @Override
    public void setZoomState(boolean zoomed, float scale) {
        binding.zoomBar.getRoot().setVisibility(zoomed ? View.VISIBLE : View.GONE);
    }

    // BundleView

    @Override
    public void showResult(boolean success, Bundle bundle) {
        Logger2.info(TAG, "plugin update result " + success);
    }

    @Override
    public void showBundle(BundleCallback bundleCallback, Bundle bundle) {
        // The plugin update starts only with a network connection.
        bundleCallback.onResult(NetworkChecker.isConnected(this));
    }

    // ShortcutView

    @Override
    public HwBottomSheet getBottomSheet() {
        return binding.bottomSheet;
    }

    @Override
    public ShortcutAdapter getShortcutAdapter() {
        return shortcutAdapter;
    }

    @Override
    public void setEntry(ShortcutEntry entry) {
        if (entry != null && !TextUtils.isEmpty(entry.getDeepLink())) {
            shortcutPresenter.openDeepLink(this, entry);
        }
    }

    @Override
    public void addToDesktop(boolean editing) {
        shortcutAdapter.setEditing(editing);
        binding.dragContent.lensShortcutAddDone.setVisibility(editing ? View.VISIBLE : View.INVISIBLE);
        binding.dragContent.lensToolBarRightIcon.setVisibility(editing ? View.INVISIBLE : View.VISIBLE);
        binding.dragContent.lensToolBarTitle.setText(editing ? R.string.add_to_desktop : R.string.magic_vision);
        if (editing) {
            ShortcutPresenter.expandSheet(binding.bottomSheet);
        }
    }
}

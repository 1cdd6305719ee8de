/*
 * Shows a captured photo with detected objects drawn over it, lets the user pick one, and shows a
 * recognition result and summary text for that object in a bottom sheet. Object lists arrive
 * either from the arguments, posted through handleCachedVisionObjs, or from the cloud classify
 * presenter through showFilteredObjects; handleVisionResults then auto-selects a best object on
 * first load. Taps, long presses, drawn picks, rectangle adjustments and retries all crop that
 * object from sourceBitmap and call requestIdentify, which routes "vehicle" labels to carHomeView
 * and everything else to objectView. Results come back through postResultToUi to
 * onIdentifyResponse on the UI thread, which may ask identifyPresenter for summary text keyed by
 * currentRequestId and cached in wikiContentCache. onCreate must run before onCreateView, because
 * initView reads the bitmap reference and presenters that onCreate sets up.
 */
package com.hihonor.lens.home2.fragment;

import views.SearchView;
import contract.ClassifyResultView;

import analytics.BusinessType;
import operation.OperationType;

import utils.VisionBitmapUtils;
import utils.GuideHelper;

import objfilter.PrimaryObjFilter;
import objfilter.SecondaryObjFilter;

import SYLELIA.NetworkChecker;
import SYLELIA.ActivityStarter;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import SYLELIA.BitmapFileUtils;

import app.lens.tracking.ReportUtils;

import app.tellaren.TellaRen;

import network.NetworkSettingHelper;

import geometry.BitmapUtils2;
import logging.Logger2;
import panel.Boundary;
import views.TextBlock2.VisionObjType;
import views.TextBlock2.NluEntityContainer;
import page.ModePageWrapper;
import pojo.LensPojo;
import pick.PickDrawer;
import gesture.OnScaleChangeListener;
import capture.WordChars;
import keyguard.Keyguard;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.IdentifyObjectFragmentBinding;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.presenter.CloudIdentifyClassifyPresenter;
import com.hihonor.lens.home2.presenter.IdentifyObjPresenter;
import com.hihonor.lens.identify.entities.IdentifyResultEntity;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.overlaynew.entity.VisionObj;
import com.hihonor.lens.touch.IdentifyObjectActivity;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.lens.vqa.mmqa.IMMqaAbility;
import com.hihonor.lens.vqa.mmqa.MMqaAbility;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 对象识别传服务fragment
 *
 */
public class IdentifyObjectFragment extends BaseFragment implements View.OnClickListener, ClassifyResultView,
        TellaRen, SearchView {
    /**
     * Sheet width fraction used for phone landscape, for non-phone devices with a cached screen
     * size, and for tablet portrait. updateBottomContainer also multiplies screen width by it for
     * non-phone devices. It is a mutable static, so a change affects every instance.
     */
    public static float defaultSheetWidthPercent = 0.75f;

    /**
     * Read only by the phone portrait branch of updateSheetWidth, which converts it to px and uses
     * it as the network-error item height.
     */
    public static int landscapeSheetHeightDp = 300;

    /**
     * Sheet width fraction for phone portrait, where the sheet spans the whole width.
     */
    public static float fullSheetWidthPercent = 1.0f;

    /**
     * Sheet width fraction for tablets in landscape.
     */
    public static float narrowSheetWidthPercent = 0.5f;

    /**
     * In phone landscape this is converted to px and subtracted, together with the sheet's height
     * gap, from the available screen height to size the network-error item.
     */
    public static int sheetBottomOffsetDp = 102;

    /**
     * Fallback filter for hit tests. onViewTap and onLongPressSelect query it only after
     * primaryObjectFilter finds nothing.
     */
    public SecondaryObjFilter secondaryObjectFilter = new SecondaryObjFilter();
    /**
     * First filter tried by onViewTap and onLongPressSelect when hit-testing visionLayout.
     */
    public PrimaryObjFilter primaryObjectFilter = new PrimaryObjFilter();
    public IdentifyObjectFragmentBinding viewBinding;
    /**
     * Holds the unscaled bitmap from the arguments or saved state. Being weak, the garbage
     * collector may clear it, so every reader checks get() with BitmapUtils2.isInvalid before
     * using it.
     */
    public WeakReference<Bitmap> sourceBitmapRef;
    /**
     * Scaled copy made in initView. Every crop and the best-object choice use this bitmap, not the
     * one behind sourceBitmapRef.
     */
    public Bitmap sourceBitmap;
    /**
     * Either borrowed from mActBridge or created privately in initPresenters. onDestroy releases
     * it only when it was created privately.
     */
    public IMMqaAbility mmqaAbility;
    public IdentifyObjPresenter identifyPresenter;
    public CloudIdentifyClassifyPresenter cloudClassifyPresenter;
    /**
     * Objects read from the "key_vision_obj" argument. When this list is non-empty, showCapture
     * uses it directly and skips the cloud classify request.
     */
    public List<VisionObj> visionObjects;
    /**
     * Stays true until handleVisionResults has auto-selected a best object. While it is true,
     * requestIdentify neither shows the loading panel for CAR nor expands the sheet. showCapture
     * sets it back to true.
     */
    public boolean firstLoad = true;
    /**
     * Set only when a response succeeds. launchFeedback uses it to pick which view's crop goes
     * with the screen capture.
     */
    public Boundary recognizeType = Boundary.THING;

    /**
     * Maps request id (a rectangle hashCode, or -1 for retries) to summary text. Apart from the -1
     * entry, which each retry clears, entries live as long as the fragment.
     */
    public HashMap<Integer, String> wikiContentCache = new HashMap<>();
    /**
     * Cache key under which showWikiContent stores the next summary. showIdentifyResult and
     * showWikiOrRequest set it just before posting a request; requestIdentify resets it to
     * NO_SUMMARY_REQUEST.
     */
    public int currentRequestId = -1;
    /**
     * currentRequestId while no summary is awaited: a new identify request has started, and a
     * summary still coming for the object before it is dropped.
     */
    public static final int NO_SUMMARY_REQUEST = Integer.MIN_VALUE;
    /**
     * Decides which classify callback is honoured: showObjects when true, showFilteredObjects when
     * false. showCapture sets it according to the path it takes.
     */
    public boolean isVisionOnly = false;

    /**
     * Registered in onCreate. Whatever the result code, onSettingsResult then retries
     * identification.
     */
    public ActivityResultLauncher<Intent> networkSettingsLauncher;
    /**
     * Created only on TIRAMISU and later. Each setupListeners call replaces it, and onDestroyView
     * disables and removes it.
     */
    public OnBackPressedCallback backPressedCallback;
    /**
     * Stops repeated initView calls (configuration changes, retries) from adding a second slide
     * listener to the same bottomSheet. onDestroyView resets it so a new view gets its own
     * listener.
     */
    private boolean sheetSlideListenerAdded = false;
    /**
     * Kept so that initNetErrorPanel can remove the previous listener before adding a new one,
     * leaving at most one armed.
     */
    private View.OnAttachStateChangeListener retryAttachListener;

    /**
     * 传入bundle
     *
     * @param bundle bundle
     * @return fragment
     */
    public static IdentifyObjectFragment newInstance(Bundle bundle) {
        // Arguments may carry a bitmap bundle, an "intent_key_image_uri" and a "key_vision_obj"
        // list. readBitmapFromArguments reads them in onCreate.
        IdentifyObjectFragment fragment = new IdentifyObjectFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Chooses one of two paths. Cached vision objects are shown locally; otherwise a valid bitmap
     * goes to the cloud classifier. boundaryType and pos are not consulted here.
     */
    @Override
    public void showCapture(Boundary boundaryType, Bitmap bitmap, int pos) {
        firstLoad = true;
        if (visionObjects != null && !visionObjects.isEmpty()) {
            isVisionOnly = true;
            // Posted to the photoView queue so handleVisionResults runs later on the UI thread
            // rather than inside the current initView call.
            viewBinding.photoView.post(this::handleCachedVisionObjs);
            expandSheetIfCollapsed();
        } else if (cloudClassifyPresenter != null && !BitmapUtils2.isInvalid(bitmap)) {
            // 非端侧识别，走云端
            isVisionOnly = false;
            showPanel();
            // Because isVisionOnly is now false, the classifier's answer is honoured only through
            // showFilteredObjects.
            cloudClassifyPresenter.identifyAsync(getContext(), bitmap, "IdentifyObjectFragment");
            expandSheetIfCollapsed();
        } else {
            // Reached with no cached objects and either no cloud presenter or an invalid bitmap;
            // nothing is shown.
            Logger2.error("IdentifyObjectFragment", "startPanel fail");
        }
    }

    /**
     * Switches to the loading state: the loading background is shown, and the error and empty
     * layers are hidden.
     */
    public final void showPanel() {
        if (viewBinding.loadingBackground != null) {
            viewBinding.loadingBackground.setVisibility(View.VISIBLE);
        }
        if (viewBinding.netErrorContainer != null) {
            viewBinding.netErrorContainer.setVisibility(View.GONE);
        }
        if (viewBinding.emptyLayout != null) {
            viewBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both result views (stopping their loading spinners), the loading layer and the error
     * layer, and shows only the empty layout.
     */
    public final void showEmptyState() {
        if (viewBinding.objectView != null) {
            viewBinding.objectView.hideLoading();
            viewBinding.objectView.setVisibility(View.GONE);
        }
        if (viewBinding.carHomeView != null) {
            viewBinding.carHomeView.hideLoading();
            viewBinding.carHomeView.setVisibility(View.GONE);
        }
        if (viewBinding.loadingBackground != null) {
            viewBinding.loadingBackground.setVisibility(View.GONE);
        }
        if (viewBinding.netErrorContainer != null) {
            viewBinding.netErrorContainer.setVisibility(View.GONE);
        }
        if (viewBinding.emptyLayout != null) {
            viewBinding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * initNetErrorPanel maps errorCode to the message text: -1 means not connected, -6 means weak
     * network, and anything else is a server error. Codes below -1 also arm a retry for when
     * bottomSheet is next attached. The error layer is then the only one left visible.
     */
    @Override
    public void showStatus(int errorCode) {
        initNetErrorPanel(requireActivity(), errorCode, networkSettingsLauncher);

        if (viewBinding.objectView != null) {
            viewBinding.objectView.hideLoading();
            viewBinding.objectView.setVisibility(View.GONE);
        }
        if (viewBinding.carHomeView != null) {
            viewBinding.carHomeView.hideLoading();
            viewBinding.carHomeView.setVisibility(View.GONE);
        }

        if (viewBinding.loadingBackground != null) {
            viewBinding.loadingBackground.setVisibility(View.GONE);
        }
        if (viewBinding.netErrorContainer != null) {
            viewBinding.netErrorContainer.setVisibility(View.VISIBLE);
        }
        if (viewBinding.emptyLayout != null) {
            viewBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChipGroup(NluEntityContainer nlConfig, List<ChipBean> chipDetailList) {
    }

    @Override
    public void showRecognitionResult(OperationType operation) {
        // Hides the sheet without leaving a minibar and releases both result views. onDestroyView
        // calls this when the view goes away.
        viewBinding.bottomSheet.setEnableMinibar(false);
        viewBinding.bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        
        // 释放IdentifyObjectView的资源
        if (viewBinding.objectView != null) {
            viewBinding.objectView.release(getContext());
        }
        
        // 释放CarHomeView的资源
        if (viewBinding.carHomeView != null) {
            viewBinding.carHomeView.release(getContext());
        }
    }

    @Override
    public void clearResult() {
        if (viewBinding.loadingBackground != null) {
            viewBinding.loadingBackground.setVisibility(View.GONE);
        }
        if (viewBinding.netErrorContainer != null) {
            viewBinding.netErrorContainer.setVisibility(View.GONE);
        }
        if (viewBinding.emptyLayout != null) {
            viewBinding.emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMessage(String toast) {
        Logger2.error("IdentifyObjectFragment", "request bitmap Vision error: " + toast);
        // OK进空态，其他网络错误
        if (TextUtils.equals(toast, "OK")) {
            showEmptyState();
        } else {
            showStatus(-1);
        }
    }

    private void initPresenters() {
        // With a bridge the ability is borrowed from it; without one a private MMqaAbility is
        // created and must be released in onDestroy. identifyPresenter is only created when an
        // ability exists, so every use checks it for null.
        if (mActBridge != null) {
            mmqaAbility = mActBridge.getAbility(IMMqaAbility.class);
        } else {
            mmqaAbility = new MMqaAbility();
            mmqaAbility.init(requireActivity(), null);
        }

        if (identifyPresenter == null && mmqaAbility != null) {
            identifyPresenter = new IdentifyObjPresenter(mmqaAbility);

            bindViewToPresenter(identifyPresenter, this);
        }

        if (cloudClassifyPresenter == null) {
            cloudClassifyPresenter = new CloudIdentifyClassifyPresenter(getContext());
            bindViewToPresenter(cloudClassifyPresenter, this);
        }
    }

    /**
     * Order of precedence: the bitmap bundled in the arguments; failing that, the image loaded
     * from the uri; and finally a bitmap from saved state, which overrides both. Only a weak
     * reference to the winner is kept.
     */
    public final void readBitmapFromArguments(Bundle savedInstanceState) {
        Bitmap bitmap = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bitmap = BitmapBundleUtils.getBitmapBundle(bundle);
            Uri imgUri = bundle.getParcelable("intent_key_image_uri");
            if (BitmapUtils2.isInvalid(bitmap) && imgUri != null) {
                bitmap = BitmapFileUtils.loadBitmap(getContext(), imgUri);
                // The uri is cleared after loading, so a later call with the same arguments does
                // not read the file again.
                bundle.putParcelable("intent_key_image_uri", null);
            }

            visionObjects = bundle.getParcelableArrayList("key_vision_obj");
        }

        // After recreation, the bitmap saved by onSaveInstanceState replaces whatever the
        // arguments produced.
        if (savedInstanceState != null && savedInstanceState.getBundle("key_save_bitmap") != null) {
            bundle = savedInstanceState.getBundle("key_save_bitmap");
            bitmap = BitmapBundleUtils.getBitmapBundle(bundle);
        }

        if (!BitmapUtils2.isInvalid(bitmap)) {
            sourceBitmapRef = new WeakReference<>(bitmap);
        } else {
            Logger2.error("IdentifyObjectFragment", "getDataByBundle mBitmap == null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView, run here, needs the sourceBitmapRef and presenters set in onCreate, which the
        // fragment lifecycle runs first.
        viewBinding = IdentifyObjectFragmentBinding.inflate(inflater, container, false);
        initView();
        return viewBinding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bitmap is read before the presenters are built. The launcher has to be registered
        // while the fragment is still being created, because androidx throws if
        // registerForActivityResult is called later.
        readBitmapFromArguments(savedInstanceState);
        initPresenters();
        networkSettingsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    /**
     * Called from onCreateView, from onConfigurationChanged and as the last fallback of
     * identifyFromSelection. Each call resizes the layout, re-binds listeners, reapplies the theme
     * and restarts showCapture, which resets firstLoad and identifies again.
     */
    private void initView() {
        updateBottomContainer(getContext()); // 初始化更新操作区域
        updateSheetWidth(getContext()); // 初始化更新sheet宽度
        setupListeners();
        initMatrixListener();
        String objTitle = requireActivity().getResources().getString(R.string.recognize_things);
        viewBinding.titleBarLayout.titleText.setText(objTitle);
        viewBinding.titleBarLayout.titleIcon.setImageResource(R.drawable.icsvg_public_object_temp_filled);
        // Only UI_MODE_NIGHT_NO selects the light theme; night-yes and undefined both fall through
        // to dark.
        int currentNightMode = getResources().getConfiguration().uiMode &Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_NO) {
            viewBinding.objectView.applyLightTheme();
            viewBinding.carHomeView.applyLightTheme();
            applyLightTheme();
        } else {
            viewBinding.objectView.applyDarkTheme();
            viewBinding.carHomeView.applyDarkTheme();
            applyDarkTheme();
        }

        // initMatrixListener gives visionLayout the rect from VisionBitmapUtils.getScaledRect of
        // this same source, and all later crops are cut from the scaled copy stored here.
        if (sourceBitmapRef != null && !BitmapUtils2.isInvalid(sourceBitmapRef.get())) {
            viewBinding.photoView.setImageBitmap(sourceBitmapRef.get());
            sourceBitmap = VisionBitmapUtils.scaleBitmap(sourceBitmapRef.get());
            showCapture(Boundary.THING, sourceBitmap, 0);
        }
    }

    private void setupListeners() {
        viewBinding.titleBarLayout.closeButton.setOnClickListener(this);
        viewBinding.netErrorLayout.networkError.setOnClickListener(this);
        viewBinding.titleBarLayout.moreButton.setOnClickListener(this);
        // Adjusting an object's rectangle in the overlay triggers a new identification through
        // onAdjustRectChanged.
        viewBinding.visionLayout.setAdjustRectChangeListener(this::onAdjustRectChanged);

        // 初始化 VisionDrawer 处理 pick
        PickDrawer pickListener = new PickDrawer(viewBinding.visionLayout,
                this::onPickSelect);
        // The pick drawer draws the user's selection path on visionLayout and reports each
        // completed pick to onPickSelect.
        viewBinding.photoView.setOnPickListener(pickListener);

        // 将选中的路径应用到 VisionLayout
        viewBinding.visionLayout.setDrawListener(new VisionOverlayLayout.DrawListener() {
            @Override
            public void onDraw(Canvas canvas) {
                // visionLayout calls back on every draw, so the pick path is painted on the same
                // canvas as the object boxes.
                pickListener.draw(canvas);
            }

            @Override
            public void onMaskChanged(boolean isMasked) {
                // Reports each change of the overlay's highlight mask, mapping the masked state to
                // HIGHLIGHT or UNHIGHLIGHT.
                ReportUtils.reportVisionLensIconFragmentClick(IdentifyObjectFragment.this, BusinessType.NON,
                        isMasked ? OperationType.HIGHLIGHT : OperationType.UNHIGHLIGHT);
            }
        });
        viewBinding.photoView.setOnTouchEventListener(this::onTouchEvent);
        viewBinding.photoView.setOnViewTapListener(this::onViewTap);
        viewBinding.photoView.setOnLongPressListener(this::onLongPress);
        viewBinding.visionLayout.setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // 只在放大时显示引导
                if (detector.getScaleFactor() > 1.0f && getActivity() != null) {
                    GuideHelper.getInstance().showTwoFingerSlideGuide(getActivity(), getId(),
                            getActivity().getSupportFragmentManager());
                }
            }
        });

        if (!sheetSlideListenerAdded) {
            sheetSlideListenerAdded = true;
            viewBinding.bottomSheet.addSheetSlideListener(new HwBottomSheet.SheetSlideListener() {
                @Override
                public void onSheetSlide(@NonNull View bottomSheet, float slideOffset) {
                }

                @Override
                public void onSheetStateChanged(@NonNull View bottomSheet, HwBottomSheet.SheetState oldState,
                                                HwBottomSheet.SheetState newState) {
                    Logger2.info("IdentifyObjectFragment", "sheet state: " + newState);

                    // Drag updates are skipped. Settled states refresh objectView, with expand
                    // true only for EXPANDED; ANCHORED and COLLAPSED both count as not expanded.
                    if (newState != HwBottomSheet.SheetState.DRAGGING) {
                        if (getBinding(IdentifyObjectFragment.this).objectView != null) {
                            getBinding(IdentifyObjectFragment.this).objectView.
                                    setExpand(newState == HwBottomSheet.SheetState.EXPANDED);
                            getBinding(IdentifyObjectFragment.this).objectView.
                                    refreshWithActivity(requireActivity());
                        }
                    }
                }
            });
        }

        // 结合BottomSheet，拦截返回事件，做消失操作
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
            // The old callback is removed first, so repeated initView calls do not stack several
            // back handlers on the dispatcher.
            if (backPressedCallback != null) {
                backPressedCallback.remove();
            }
            backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    closeFromBackPress(IdentifyObjectFragment.this);
                }
            };
            // Bound to the activity's lifecycle; onDestroyView also removes it explicitly.
            dispatcher.addCallback(requireActivity(), backPressedCallback);
        }
    }

    /**
     * 拦截返回事件
     *
     * @param fragment identifyObjectFragment
     */
    public static void closeFromBackPress(IdentifyObjectFragment fragment) {
        fragment.closePanel();
    }

    /**
     * If the two-finger guide is showing, the first close removes only the guide. Otherwise the
     * fragment closes through mActBridge by tag, or finishes IdentifyObjectActivity; in any other
     * host it only logs.
     */
    public final void closePanel() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Fragment guideFragment = fragmentManager.findFragmentByTag("TwoFingerSlideGuideFragment");

        if (guideFragment != null && guideFragment.isAdded()) {
            fragmentManager.beginTransaction().remove(guideFragment).commitAllowingStateLoss();
        } else {
            if (mActBridge != null) {
                mActBridge.removeFragment("com.bumptech.glide.manager");
                mActBridge.removeFragment("IdentifyObjectFragment");
            } else if (requireActivity() instanceof IdentifyObjectActivity) {
                requireActivity().finish();
            } else {
                Logger2.debug("IdentifyObjectFragment", "close panel by default");
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sheet_close) {
            closePanel();
        } else if (id == R.id.network_error) {
            // Tapping the error panel retries with the current selection; see
            // identifyFromSelection.
            identifyFromSelection();
        } else if (id == R.id.sheet_more) {
            // The popup is inflated with a themed context so its style matches the sheet instead
            // of the host activity.
            Context ctx = ScreenUtil.getThemedContext(getContext(), "androidhnext:style/Theme.Magic.NoActionBar");
            PopupMenu popupMenu = new PopupMenu(ctx, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_view, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onMoreMenuItemClick);
            popupMenu.setGravity(Gravity.END);
            popupMenu.show();
        }
    }

    /**
     * Only the suggestion item acts, and only after the keyguard is unlocked. Returning false
     * leaves other handling to the menu framework.
     */
    public final boolean onMoreMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.iv_suggest) {
            Keyguard.runAfterUnlock(getActivity(), this::captureInaccurateFeedback);
        }
        return false;
    }

    private void identifyFromSelection() {
        // Retry order: the adjusted object, if labelled "vehicle" and carHomeView still has a
        // crop; otherwise objectView's crop; otherwise rebuild the whole page. Retries use request
        // id -1, so they all share one cache key, which is cleared first.
        wikiContentCache.remove(-1);
        if (viewBinding.visionLayout.getAdjustVisionObj() != null && viewBinding.visionLayout.getAdjustVisionObj()
                .getLabel() != null && viewBinding.visionLayout.getAdjustVisionObj().getLabel().contains("vehicle")
            && !BitmapUtils2.isInvalid(viewBinding.carHomeView.getPojoBitmap())) {
            requestIdentify(viewBinding.carHomeView, Boundary.CAR, -1,
                    viewBinding.carHomeView.getPojoBitmap());
        } else if (!BitmapUtils2.isInvalid(viewBinding.objectView.getPojoBitmap())) {
            requestIdentify(viewBinding.objectView, Boundary.THING, -1,
                    viewBinding.objectView.getPojoBitmap());
        } else {
            // With no crop left in either view, the page is rebuilt, which also restarts
            // showCapture from the source bitmap.
            initView();
        }
    }

    /**
     * The inaccurate-content string is formatted with the recognize-things label, and the result
     * becomes the feedback title.
     */
    public final void captureInaccurateFeedback() {
        captureAndFeedback(getString(R.string.content_inaccurate,
                getResources().getString(R.string.recognize_things)));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 不重建页面，手动刷新状态
        initView();
    }

    /**
     * Sizes navigationView to fill the area under the sheet at the navigation bar's height. For
     * example, on a non-phone 1600 px wide screen its width becomes 1600 * 0.75 = 1200. Phone
     * landscape and a hidden navigation bar both hide it.
     */
    public final void updateBottomContainer(Context context) {
        if (viewBinding.navigationView == null || context == null) {
            return;
        }

        if ((DeviceUtil2.isPhoneMode()) && DeviceUtil2.isLandscape(context)) {
            viewBinding.navigationView.setVisibility(View.GONE);
            return;
        }

        int navigationBarHeight = ScreenUtil.getNavigationBarHeight2(context); // 操作区域的高度
        if (ScreenUtil.isNavigationBarVisible(context)) {
            RelativeLayout.LayoutParams lp;

            lp = (RelativeLayout.LayoutParams) viewBinding.navigationView.getLayoutParams();
            viewBinding.navigationView.setVisibility(View.VISIBLE);

            // Night mode is read from the application resources here, while initView reads the
            // fragment's own resources.
            Resources resources = context.getApplicationContext().getResources();
            int nightMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                viewBinding.navigationView.setBackgroundColor(
                        resources.getColor(R.color.bottom_sheet_background_dark, null));
            } else {
                viewBinding.navigationView.setBackgroundColor(
                        resources.getColor(R.color.bottom_sheet_background_light, null));
            }
            lp.height = navigationBarHeight;
            if (DeviceUtil2.isPhoneMode()) {
                lp.width = ScreenUtil.getScreenWidth(requireActivity());
            } else {
                // 可以用来设置底部的宽度
                lp.width = (int) (ScreenUtil.getScreenWidth(requireActivity()) * defaultSheetWidthPercent);
            }

            viewBinding.navigationView.setLayoutParams(lp);
        } else {
            viewBinding.navigationView.setVisibility(View.GONE);
        }
    }

    /**
     * 截图反馈
     *
     * @param title 标题
     */
    private void captureAndFeedback(String title) {
        // The screen capture is delivered asynchronously; the feedback screen opens only from
        // inside the callback.
        WordChars.getInstance().capture(getContext(), bitmap -> {
            launchFeedbackWithComp(title, bitmap);
        });
    }

    /**
     * If no IThirdComp is registered, the feedback request is silently dropped.
     */
    private void launchFeedbackWithComp(String title, Bitmap screenCapBitmap) {
        CompManager.getFirstComp(IThirdComp.class)
                .ifPresent(comp -> launchFeedback(title, screenCapBitmap, comp));
    }

    /**
     * Sends the screen capture together with the crop from the view matching recognizeType:
     * objectView for THING, carHomeView for anything else.
     */
    public final void launchFeedback(String title, Bitmap screenCapBitmap, IThirdComp comp) {
        Intent intent;
        if (recognizeType == Boundary.THING) {
            intent = comp.getFeedBackActivityIntent(
                    getContext(),
                    title,
                    Arrays.asList(screenCapBitmap, viewBinding.objectView.getPojoBitmap()));
        } else {
            intent = comp.getFeedBackActivityIntent(
                    getContext(),
                    title,
                    Arrays.asList(screenCapBitmap, viewBinding.carHomeView.getPojoBitmap()));
        }
        ActivityStarter.startActivity(getContext(), intent);
    }

    /**
     * Returns early when the view is gone. The dark variant sets the same views, apart from the
     * order of two calls.
     */
    public final void applyLightTheme() {
        if (viewBinding == null) {
            Logger2.info(
                    "IdentifyObjectFragment",
                    "setLightTheme binding is null");
            return;
        }
        Resources resources = viewBinding.bottomSheet.getResources();
        viewBinding.bottomSheet.setDragViewBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_light, null));
        viewBinding.titleBarLayout.getRoot().setBackgroundResource(
                R.color.bottom_sheet_background_light);
        viewBinding.titleBarLayout.titleText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_light, null));
        viewBinding.titleBarLayout.titleIcon.setImageTintList(
                ColorStateList.valueOf(ResourcesCompat.getColor(
                        viewBinding.bottomSheet.getResources(), R.color.know_all_log_light, null)));
        viewBinding.loadingBackground.setBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_light, null));
        viewBinding.netErrorLayout.networkError.setBackground(ResourcesCompat.getDrawable(viewBinding.bottomSheet
                .getResources(), R.drawable.bg_bottom_sheet_item, null));
        viewBinding.netErrorLayout.errorText.setTextColor(resources.getColor(
                R.color.bottom_sheet_text_light, null));
        viewBinding.bottomSheet.setIndicatorColor(resources.getColor(
                R.color.vision_indicator_color_light, null));
    }

    public final void applyDarkTheme() {
        if (viewBinding == null) {
            Logger2.info(
                    "IdentifyObjectFragment",
                    "setDarkTheme binding is null");
            return;
        }
        Resources resources = viewBinding.bottomSheet.getResources();
        viewBinding.bottomSheet.setDragViewBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_dark, null));
        viewBinding.titleBarLayout.getRoot().setBackgroundResource(
                R.color.bottom_sheet_background_dark);
        viewBinding.loadingBackground.setBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_dark, null));
        viewBinding.titleBarLayout.titleText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_dark, null));
        viewBinding.titleBarLayout.titleIcon.setImageTintList(
                ColorStateList.valueOf(ResourcesCompat.getColor(viewBinding.bottomSheet.getResources(),
                        R.color.know_all_log_dark, null)));
        viewBinding.netErrorLayout.networkError.setBackground(ResourcesCompat.getDrawable(viewBinding.bottomSheet
                .getResources(), R.drawable.bg_bottom_sheet_item_dark, null));
        viewBinding.netErrorLayout.errorText.setTextColor(resources.getColor(
                R.color.bottom_sheet_text_dark, null));
        viewBinding.bottomSheet.setIndicatorColor(resources.getColor(
                R.color.vision_indicator_color_dark, null));
    }

    /**
     * Anchors the sheet at half the available height; for example, 2000 px gives an anchor of
     * 1000. Phones set the width to 0.75 in landscape and 1.0 in portrait, and also size the
     * network-error item. Other devices get 0.75 when the screen size is cached; tablets get 0.5
     * in landscape and 0.75 in portrait. Anything else keeps its current width.
     */
    public final void updateSheetWidth(Context context) {
        if (viewBinding.bottomSheet == null || context == null) {
            return;
        }

        int height = ScreenUtil.getAvailableScreenHeight(context); // 可用屏高
        viewBinding.bottomSheet.setAnchorHeight((int) (height * 0.5f));

        if (DeviceUtil2.isPhoneMode()) {
            // 可以用来设置底部的高度
            int bottomItemHeight = height;

            if (DeviceUtil2.isLandscape(context)) { // 横屏适配
                viewBinding.bottomSheet.setSheetWidthPercent(defaultSheetWidthPercent);
                // Landscape item height is the available height minus the sheet's gap and the
                // bottom offset. For example, 1080 - gap - dpToPx(102).
                bottomItemHeight -= viewBinding.bottomSheet.getHeightGap();
                bottomItemHeight -= ScreenUtil.dpToPx(context, sheetBottomOffsetDp);
            } else { // 竖屏适配
                viewBinding.bottomSheet.setSheetWidthPercent(fullSheetWidthPercent);
                bottomItemHeight = ScreenUtil.dpToPx(context, landscapeSheetHeightDp);
            }
            setBottomItemHeight(bottomItemHeight);
        } else if (DeviceUtil2.isScreenSizeCached()) {
            viewBinding.bottomSheet.setSheetWidthPercent(defaultSheetWidthPercent);
        } else if (DeviceUtil2.isTablet()) { // 平板
            if (DeviceUtil2.isLandscape(context)) {
                viewBinding.bottomSheet.setSheetWidthPercent(narrowSheetWidthPercent);
            } else {
                viewBinding.bottomSheet.setSheetWidthPercent(defaultSheetWidthPercent);
            }
        }
    }

    /**
     * The settings button is shown for -1 and -6 and hidden for every other code. Because click
     * handlers are re-bound on each call, repeated errors do not need cleanup.
     */
    public final void initNetErrorPanel(FragmentActivity activity, int error,
                                   ActivityResultLauncher<Intent> launcher) {
        if (viewBinding.bottomSheet == null) {
            Logger2.error("IdentifyObjectFragment", "initNetErrorPanel, mHwBottomSheet is null");
            return;
        }

        HwTextView textView = viewBinding.netErrorLayout.errorText;
        viewBinding.netErrorLayout.networkError.setClickable(true);
        viewBinding.netErrorLayout.networkError.setOnClickListener(this);

        HwButton settingButton = viewBinding.netErrorLayout.settingButton;

        if (error == -1) { // 网络错误未连接
            textView.setText(R.string.network_not_connected);
            settingButton.setVisibility(View.VISIBLE);
        } else if (error == -6) { // 网络弱
            textView.setText(R.string.weak_network_prompt);
            settingButton.setVisibility(View.VISIBLE);
        } else { // 网络服务器内部错误
            textView.setText(R.string.server_error_prompt);
            settingButton.setVisibility(View.GONE);
        }
        textView.setHighLightColor(Color.TRANSPARENT);

        settingButton.setClickable(true);
        settingButton.setText(R.string.network_setting);
        settingButton.setOnClickListener(view -> onNetworkSettingClick(activity, launcher, view));

        // 错误码小于-1时，视图附加到窗口后重新识别
        if (error < -1) {
            // Covers -2 (null response) and -6 (weak network), but not -1. The listener stays
            // registered after it fires, so each later attach of bottomSheet runs a retry until a
            // newer error replaces it.
            viewBinding.bottomSheet.removeOnAttachStateChangeListener(retryAttachListener);
            retryAttachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View v) {
                    retryIdentify(IdentifyObjectFragment.this);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View v) {
                }
            };
            viewBinding.bottomSheet.addOnAttachStateChangeListener(retryAttachListener);
        }
    }

    /**
     * 重试识别
     *
     * @param fragment identifyObjectFragment
     */
    public static void retryIdentify(IdentifyObjectFragment fragment) {
        fragment.identifyFromSelection();
    }

    @Override
    public void showObjects(ArrayList<VisionObj> visionObjs, ArrayList<VisionObj> objs) {
        if (isVisionOnly) {
            Logger2.debug("IdentifyObjectFragment", "onClassifyVisionResult result size: " + objs.size());
            handleVisionResults(visionObjs);
        }
    }

    @Override
    public void showFilteredObjects(ArrayList<VisionObj> visionObjs, ArrayList<VisionObj> objs) {
        if (!isVisionOnly) {
            Logger2.debug("IdentifyObjectFragment", "onClassifyAllResult result size: " + objs.size());
            handleVisionResults(visionObjs);
        }
    }

    public final void handleCachedVisionObjs() {
        handleVisionResults(visionObjects);
    }

    /**
     * Overlapping boxes are removed before the data reaches visionLayout. Only the first load
     * auto-selects the best object and identifies it; firstLoad stays true if no best object
     * exists. The request id is the rectangle's hashCode, and since RectF hashes its coordinates,
     * equal rectangles share one cache entry.
     */
    public final void handleVisionResults(List<VisionObj> visionObjs) {
        List<VisionObj> finalResult = VisionBitmapUtils.removeOverlapping(visionObjs);
        viewBinding.visionLayout.setData(finalResult);
        if (firstLoad) {
            VisionObj visionObj = VisionBitmapUtils.selectBestObj(sourceBitmap, finalResult);
            if (visionObj == null) {
                return;
            }

            viewBinding.visionLayout.selectObject(visionObj);
            viewBinding.visionLayout.setDrawCropLine(false);
            viewBinding.visionLayout.invalidateAll();

            Reference<Bitmap> bitmapRef = VisionBitmapUtils.cropBitmap(visionObj.getRect(), sourceBitmap);
            if (bitmapRef != null && !BitmapUtils2.isInvalid(bitmapRef.get())) {
                if (visionObj.getLabel() != null &&
                    visionObj.getLabel().contains("vehicle")) {
                    requestIdentify(viewBinding.carHomeView, Boundary.CAR,
                            visionObj.getRect().hashCode(), bitmapRef.get());
                } else {
                    requestIdentify(viewBinding.objectView, Boundary.THING,
                            visionObj.getRect().hashCode(), bitmapRef.get());
                }
            }

            // Cleared even when the crop was invalid and no request was sent, so later results do
            // not auto-select again.
            firstLoad = false;
        }
    }

    /**
     * The matrix maps bitmapRect onto photoView's current display rect; photoRect is not read.
     */
    public final void updateDrawMatrix(RectF bitmapRect, RectF photoRect) {
        viewBinding.visionLayout.setDrawMatrix(buildDrawMatrix(bitmapRect));
    }

    /**
     * Only HIDDEN or COLLAPSED sheets move to ANCHORED. EXPANDED and DRAGGING sheets are left
     * alone, and the change is posted to the sheet's queue.
     */
    public final void expandSheetIfCollapsed() {
        if (viewBinding.bottomSheet != null) {
            if (viewBinding.bottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN
                    || viewBinding.bottomSheet.getSheetState() == HwBottomSheet.SheetState.COLLAPSED) {
                viewBinding.bottomSheet.post(this::anchorSheet);
            }
        }
    }

    public final void anchorSheet() {
        viewBinding.bottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
    }

    public final void showIdentifyResult(LensPojo entity, Bitmap bitmap, int requestId) {
        // A cached empty string counts as a miss, so it is requested again. A hit is shown at once
        // and currentRequestId is left unchanged.
        if (entity != null && !BitmapUtils2.isInvalid(bitmap)) {
            clearResult();
            // 检查缓存，如果有缓存则直接显示，否则进行网络请求
            String cachedWiki = wikiContentCache.get(requestId);
            if (!TextUtils.isEmpty(cachedWiki)) {
                viewBinding.objectView.setWikiContent(cachedWiki);
            } else {
                // currentRequestId must be set before postSummarize. showWikiContent caches the
                // answer under whatever id is current when the answer arrives; requestIdentify
                // clears it, so an answer that comes after another object was picked is dropped.
                currentRequestId = requestId;
                if (identifyPresenter != null) {
                    // The cast assumes the success path always carries IdentifyResultEntity data;
                    // its title and id go into the summary request.
                    IdentifyResultEntity data = (IdentifyResultEntity) entity.getData();
                    identifyPresenter.postSummarize(requireActivity(), bitmap, data.getTitle(), data.getId());
                }
            }
        }
    }

    /**
     * The presenter may answer off the UI thread, so the update is posted to it.
     */
    @Override
    public void onWikiResult(String content, boolean isSuccess) {
        requireActivity().runOnUiThread(() -> {
            showWikiContent(content, isSuccess);
        });
    }

    /**
     * Failed answers are still shown but are not cached, so the next selection of the same
     * rectangle asks again.
     */
    public final void showWikiContent(String content, boolean isSuccess) {
        if (currentRequestId == NO_SUMMARY_REQUEST) {
            return;
        }
        viewBinding.objectView.setWikiContent(content);
        if (isSuccess) {
            // 网络请求完成后，将结果保存到缓存中
            wikiContentCache.put(currentRequestId, content);
        }
    }

    /**
     * When the fragment is detached and has no activity, the response is dropped.
     */
    public final void postResultToUi(Boundary boundaryType, int requestId, Bitmap bitmap,
                                ModePageWrapper pojoDrawer, LensPojo entity) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            onIdentifyResponse(entity, boundaryType, requestId, bitmap, pojoDrawer);
        });
    }

    @Override
    public VisionOverLayout getOverlay() {
        return null;
    }

    /**
     * Primary hits are identified and selected; the selection changes even if the crop fails. On a
     * primary miss, selection is cleared when the secondary filter finds nothing or finds a
     * SEGMENT; other secondary hits leave it as it is.
     */
    public final void onViewTap(View view, float x, float y) {
        VisionObj obj = viewBinding.visionLayout.hitTestObject(x, y, primaryObjectFilter);
        if (obj != null) {
            Reference<Bitmap> bitmapRef =
                    VisionBitmapUtils.cropBitmap(obj.getRect(), sourceBitmap);
            if (bitmapRef != null && !BitmapUtils2.isInvalid(bitmapRef.get())) {
                if (obj.getLabel() != null &&
                        obj.getLabel().contains("vehicle")) {
                    requestIdentify(
                            viewBinding.carHomeView,
                            Boundary.CAR,
                            obj.getRect().hashCode(),
                            bitmapRef.get());
                } else {
                    requestIdentify(
                            viewBinding.objectView,
                            Boundary.THING,
                            obj.getRect().hashCode(),
                            bitmapRef.get());
                }
            }

            viewBinding.visionLayout.selectObject(obj);
            viewBinding.visionLayout.invalidateAll();
        } else {
            obj = viewBinding.visionLayout.hitTestObject(x, y, secondaryObjectFilter);
            if (obj == null || obj.getType() == VisionObjType.SEGMENT) {
                viewBinding.visionLayout.clearSelection();
                viewBinding.visionLayout.invalidateAll();
            }
        }
    }

    /**
     * Every photo touch is forwarded to the overlay, and its return value decides whether the
     * event is consumed.
     */
    public final boolean onTouchEvent(View view, MotionEvent event) {
        return viewBinding.visionLayout.handleTouch(event);
    }

    public final boolean onLongPress(View view, MotionEvent event) {
        if (event != null) {
            return onLongPressSelect(event.getX(), event.getY());
        }
        return false;
    }

    /**
     * Only SEGMENT objects react to a long press, found by the primary filter first and then the
     * secondary one. It always returns false, so the long press is never reported as consumed.
     */
    private boolean onLongPressSelect(float downX, float downY) {
        VisionObj visionObj = viewBinding.visionLayout.hitTestObject(downX, downY,
                primaryObjectFilter);
        if (visionObj == null) {
            visionObj = viewBinding.visionLayout.hitTestObject(downX, downY,
                    secondaryObjectFilter);
        }

        if (visionObj != null && visionObj.getType() == VisionObjType.SEGMENT) {
            Logger2.debug("IdentifyObjectFragment", "long touch selectObjShow");
            viewBinding.visionLayout.selectObject(visionObj);
            RectF rectF = visionObj.getRect();

            Reference<Bitmap> bitmapRef = VisionBitmapUtils.cropBitmap(rectF, sourceBitmap);
            if (bitmapRef != null && !BitmapUtils2.isInvalid(bitmapRef.get())) {
                if (visionObj.getLabel() != null &&
                    visionObj.getLabel().contains("vehicle")) {
                    requestIdentify(
                            viewBinding.carHomeView,
                            Boundary.CAR,
                            rectF.hashCode(),
                            bitmapRef.get());
                } else {
                    requestIdentify(
                            viewBinding.objectView,
                            Boundary.THING,
                            rectF.hashCode(),
                            bitmapRef.get());
                }
            }
        }
        return false;
    }

    /**
     * Every identify path goes through here. An invalid bitmap returns before currentRequestId is
     * touched, so a pending summary is still accepted. Otherwise any pending summary is dropped,
     * and when offline the not-connected panel is shown without sending a request.
     */
    private void requestIdentify(ModePageWrapper pojoDrawer,
                                 Boundary boundaryType,
                                 int requestId, Bitmap bitmap) {
        Logger2.debug("IdentifyObjectFragment", "identify getDataFromNet start: " + boundaryType);

        if (BitmapUtils2.isInvalid(bitmap)) {
            return;
        }
        currentRequestId = NO_SUMMARY_REQUEST;

        if (!NetworkChecker.isConnected(requireActivity())) {
            showStatus(-1);
            return;
        }

        if (boundaryType == Boundary.CAR) {
            viewBinding.carHomeView.setVisibility(View.VISIBLE);
            viewBinding.objectView.setVisibility(View.GONE);
            viewBinding.bottomSheet.setScrollableViewId(viewBinding.carHomeView.getScrollViewId());

            // During the first load the CAR path shows no loading panel, so the state shown by
            // showCapture stays as it is.
            if (!firstLoad) {
                showPanel();
            }
        } else {
            viewBinding.carHomeView.setVisibility(View.GONE);
            viewBinding.objectView.setVisibility(View.VISIBLE);
            viewBinding.bottomSheet.setScrollableViewId(viewBinding.objectView.getScrollViewId());
            viewBinding.netErrorContainer.setVisibility(View.GONE);
            viewBinding.emptyLayout.setVisibility(View.GONE);
            viewBinding.objectView.showLoading();
        }

        if (!firstLoad) {
            expandSheetIfCollapsed();
        }

        // The callback may run on another thread; postResultToUi moves it to the UI thread with
        // the same type, id and bitmap.
        pojoDrawer.requestData(getContext(), bitmap, requestId,
                result -> postResultToUi(boundaryType, requestId, bitmap, pojoDrawer, result));
    }

    /**
     * 显示识别结果后处理失败UI显示逻辑
     *
     * @param entity  识别结果
     * @param type  识别物类型
     * @param requestId  当次请求id
     * @param bitmap  识别位图
     * @param pojoDrawer  识别绘制板
     */
    public final void onIdentifyResponse(LensPojo entity,
                                    Boundary type, int requestId, Bitmap bitmap,
                                    ModePageWrapper pojoDrawer) {
        // 有些状况返回的是null
        if (entity == null) {
            // Shown as error -2, which uses the server-error text and arms a retry on the next
            // attach.
            Logger2.error("IdentifyObjectFragment", "entity is null");
            showStatus(-2);
            return;
        }

        // A result fails when its error code is negative or 1, or when its id is empty. A failed
        // CAR request falls back to THING with the same id and bitmap; a failed THING request goes
        // to showWikiOrRequest.
        if (entity.getErrorCode() < 0 || entity.getErrorCode() == 1 || isEmptyResult(entity)) {
            if (type == Boundary.CAR) { // 车识别失败时转物体识别兜底
                clearResult();
                requestIdentify(viewBinding.objectView, Boundary.THING, requestId,
                        bitmap);
            } else {
                showWikiOrRequest(pojoDrawer, entity, bitmap, requestId);
            }
            return;
        }

        Logger2.debug("IdentifyObjectFragment", "identify getDataFromNet end: " + type);
        // Set only after success, so a failed CAR request that falls back to THING leaves the
        // earlier value until the THING answer succeeds.
        recognizeType = type;
        if (type == Boundary.CAR) {
            viewBinding.carHomeView.hideLoading();
            clearResult();
        } else {
            viewBinding.objectView.hideLoading();
            showIdentifyResult(entity, bitmap, requestId);
        }

        pojoDrawer.showData(entity, getContext());
    }

    /**
     * 显示识别失败逻辑
     *
     * @param entity  识别结果
     * @param bitmap  识别位图
     * @param requestId  当次请求id
     * @param pojoDrawer  pojoDrawer识别绘制板
     */
    public final void showWikiOrRequest(ModePageWrapper pojoDrawer,
                                   LensPojo entity, Bitmap bitmap, int requestId) {
        // Failure path. The entity is shown, then cached text for requestId, or else an
        // upload-and-ask request. Its answer arrives through onWikiResult and shares the cache
        // with summaries, so one key can hold either kind of text.
        if (entity != null && !BitmapUtils2.isInvalid(bitmap)) {
            clearResult();
            // 检查缓存，如果有缓存则直接显示，否则进行网络请求
            pojoDrawer.showData(entity, getContext());
            String cachedWiki = wikiContentCache.get(requestId);
            if (!TextUtils.isEmpty(cachedWiki)) {
                viewBinding.objectView.setWikiContent(cachedWiki);
            } else {
                currentRequestId = requestId;
                if (identifyPresenter != null) {
                    identifyPresenter.postUploadAndAsk(requireActivity(), bitmap);
                }
            }
        }
    }

    /**
     * Rectangle adjustments are identified with the same routing as taps, but the selection is not
     * changed here.
     */
    public final void onAdjustRectChanged(VisionObj visionObj) {
        Reference<Bitmap> bitmapRef = VisionBitmapUtils.cropBitmap(
                visionObj.getRect(), sourceBitmap);
        if (bitmapRef != null && !BitmapUtils2.isInvalid(bitmapRef.get())) {
            if (visionObj.getLabel() != null &&
                    visionObj.getLabel().contains("vehicle")) {
                requestIdentify(viewBinding.carHomeView, Boundary.CAR,
                        visionObj.getRect().hashCode(), bitmapRef.get());
            } else {
                requestIdentify(viewBinding.objectView, Boundary.THING,
                        visionObj.getRect().hashCode(), bitmapRef.get());
            }
        }
    }

    // 设置Drawer的matrix，该matrix用来变换Vision框的图形坐标变换至所需控件坐标系
    private Matrix buildDrawMatrix(RectF bitmapRect) {
        // CENTER keeps the aspect ratio. For example, bitmapRect (0,0,1000,500) onto a display
        // rect (0,0,500,500) scales by min(0.5, 1) = 0.5 and shifts down by (500 - 250) / 2 = 125.
        Matrix matrix = new Matrix();
        // 设置图层绘制的区域，根据传出的matrix变换至所需控件坐标系
        matrix.setRectToRect(bitmapRect, viewBinding.photoView.getDisplayRect(), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /**
     * bitmapRect is captured once, and each photoView matrix change rebuilds the draw matrix from
     * it. Without a valid source no listener is set and the overlay is not transformed.
     */
    private void initMatrixListener() {
        viewBinding.photoView.setSingleDragEnable(false);
        if (sourceBitmapRef != null && !BitmapUtils2.isInvalid(sourceBitmapRef.get())) {
            RectF bitmapRect = VisionBitmapUtils.getScaledRect(sourceBitmapRef.get());
            viewBinding.visionLayout.setBitmapRect(bitmapRect);
            viewBinding.visionLayout.setDrawIndicatorEnable(true);
            viewBinding.photoView.setOnMatrixChangeListener((target) -> updateDrawMatrix(bitmapRect, target));
        }
    }

    public final void onPickSelect(Path path, RectF rectF) {
        if (path == null || rectF == null) {
            Logger2.error("IdentifyObjectFragment", "selectContent: path or rectF is null");
            return;
        }

        // Rejects picks narrower or shorter than 50, in visionLayout coordinates.
        if (rectF.width() < 50 || rectF.height() < 50) {
            Logger2.info("IdentifyObjectFragment",
                    "The rectangle drawn by visionLayout is too small");
            return;
        }

        // identifyAdjustedObj is posted to visionLayout's queue and reads getAdjustVisionObj,
        // which must be non-null by the time it runs.
        viewBinding.visionLayout.showMenuInRectNoCrop(rectF, null);
        viewBinding.visionLayout.setDrawCropLine(false);
        viewBinding.visionLayout.invalidateAll();
        viewBinding.visionLayout.post(this::identifyAdjustedObj);
    }

    /**
     * Uses the same routing as onAdjustRectChanged, but reads the object from visionLayout.
     */
    public final void identifyAdjustedObj() {
        RectF rectF = viewBinding.visionLayout.getAdjustVisionObj().getRect();
        Logger2.debug("IdentifyObjectFragment", "pickDrawer rectF: " + rectF);

        Reference<Bitmap> bitmapRef = VisionBitmapUtils.cropBitmap(rectF, sourceBitmap);
        if (bitmapRef != null && !BitmapUtils2.isInvalid(bitmapRef.get())) {
            if (viewBinding.visionLayout.getAdjustVisionObj().getLabel() != null &&
                    viewBinding.visionLayout.getAdjustVisionObj().getLabel()
                            .contains("vehicle")) {
                requestIdentify(viewBinding.carHomeView, Boundary.CAR,
                        rectF.hashCode(), bitmapRef.get());
            } else {
                requestIdentify(viewBinding.objectView, Boundary.THING,
                        rectF.hashCode(), bitmapRef.get());
            }
        }
    }

    /**
     * Always THING, whatever recognizeType currently holds.
     */
    @Nullable
    @Override
    public Boundary getBoundaryType() {
        return Boundary.THING;
    }

    /**
     * Releases both result views and resets the listener guard, so the next view's setupListeners
     * adds a slide listener to its own bottomSheet.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        showRecognitionResult(OperationType.CLK_CLOSE_BTN);
        
        sheetSlideListenerAdded = false;
        
        // 移除 backPressedCallback
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backPressedCallback != null) {
            backPressedCallback.setEnabled(false);
            backPressedCallback.remove();
        }
    }

    /**
     * An ability borrowed from mActBridge is left for the bridge to release.
     */
    @Override
    public void onDestroy() {
        if (mActBridge == null && mmqaAbility != null) {
            mmqaAbility.release();
            mmqaAbility = null;
        }
        super.onDestroy();
    }

    /**
     * 识别结果的id是否为空
     *
     * @param entity 识别结果
     * @return boolean
     */
    public final boolean isEmptyResult(LensPojo entity) {
        return entity != null && entity.getData() != null
                && entity.getData() instanceof IdentifyResultEntity
                && TextUtils.isEmpty(((IdentifyResultEntity) entity.getData()).getId());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a bitmap the weak reference still holds is saved; if it has been cleared, nothing
        // is written and restore falls back to the arguments.
        if (sourceBitmapRef != null && !BitmapUtils2.isInvalid(sourceBitmapRef.get())) {
            Bundle bundle = BitmapBundleUtils.createBitmapBundle(sourceBitmapRef.get());
            outState.putBundle("key_save_bitmap", bundle);
        }
    }

    // 设置网络错误布局的高度
    public final void setBottomItemHeight(int bottomItemHeight) {
        ViewGroup.LayoutParams layoutParams =
                viewBinding.netErrorLayout.networkError.getLayoutParams();
        layoutParams.height = bottomItemHeight;
        viewBinding.netErrorLayout.networkError.setLayoutParams(layoutParams);
    }

    /**
     * 网络设置按钮点击
     */
    public static void onNetworkSettingClick(FragmentActivity activity, ActivityResultLauncher<Intent> launcher, View view) {
        NetworkSettingHelper.openNetworkSettings(activity, launcher);
    }

    /**
     * 网络设置回调
     *
     * @param result result.
     */
    private void onSettingsResult(ActivityResult result) {
        identifyFromSelection();
    }

    /**
     * 获取视图绑定
     */
    public static IdentifyObjectFragmentBinding getBinding(IdentifyObjectFragment identifyObjectFragment) {
        return identifyObjectFragment.viewBinding;
    }
    
}

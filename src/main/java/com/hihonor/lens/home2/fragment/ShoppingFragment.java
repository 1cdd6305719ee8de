/*
 * Shows the shopping recognition tab: it takes one captured bitmap, overlays the objects detected
 * in it, lists them as thumbnails and loads shopping results for the chosen crop into a
 * bottom-sheet panel. onCreate reads the bitmap and any supplied vision objects, then onCreateView
 * runs initView, which ends in showCapture. showCapture either shows the supplied objects directly
 * (visionMode true) or asks the presenter to identify them; the matching presenter callback feeds
 * showResults, which builds thumbnails and auto-selects one object. Taps, long presses, drawn
 * paths, adjusted rects and thumbnail clicks all update the adapter's selection and call
 * fetchShoppingData, whose callback returns to the UI thread and switches the panel between
 * loading, error, empty and content states.
 */
package com.hihonor.lens.home2.fragment;

import gesture.OnScaleChangeListener;

import capture.WordChars;

import contract.ClassifyResultView;

import utils.GuideHelper;
import utils.VisionBitmapUtils;

import objfilter.PrimaryObjFilter;
import objfilter.SecondaryObjFilter;

import SYLELIA.ActivityStarter;
import SYLELIA.BitmapFileUtils;
import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import pick.PickDrawer;

import app.tellaren.TellaRen;
import page.ModePageWrapper;
import pojo.LensPojo;
import app.lens.tracking.ReportUtils;
import geometry.GeometryMapper;
import imaging.BitmapUtils;
import keyguard.UnlockHelper;

import network.NetworkSettingHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.process.BitmapBundleUtils;
import com.hihonor.lens.comp.third.IThirdComp;
import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.FragmentShoppingLayoutBinding;
import com.hihonor.lens.home.databinding.NetworkErrorLayoutBinding;
import com.hihonor.lens.home2.adapter.ShoppingThumbAdapter;
import com.hihonor.lens.home2.model.bean.ChipBean;
import com.hihonor.lens.home2.model.bean.ThumbBean;
import com.hihonor.lens.home2.presenter.CloudIdentifyClassifyPresenter;
import com.hihonor.lens.overlaynew.VisionOverlayLayout;
import com.hihonor.lens.overlaynew.entity.VisionObj;
import com.hihonor.lens.shopping.ShoppingActivity;
import com.hihonor.lens.shopping.ShoppingView;
import com.hihonor.lens.vision.VisionOverLayout;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import analytics.BusinessType2;
import operation.OperationType;
import panel.Boundary;
import views.TextBlock2;

/** 识物tab */
public class ShoppingFragment extends BaseFragment
    implements View.OnClickListener, ClassifyResultView, TellaRen {

    /**
     * Sheet width fraction for phone portrait, where 1.0 means the full screen width. Like the
     * other static sizes below it is mutable and shared by every instance.
     */
    public static float fullWidthPercent = 1.0f;

    /**
     * Height in dp given to the error panel and the close image in phone portrait; updateSheetSize
     * converts it with dpToPx.
     */
    public static int sheetHeightDp = 300;

    /**
     * Margin in dp that phone landscape subtracts, along with the sheet's height gap, from the
     * available height to size the error panel.
     */
    public static int bottomMarginDp = 102;

    /** 面板宽度百分比 75% */
    public static float sheetWidthPercent = 0.75f;

    /** 面板宽度百分比 50% */
    public static float halfWidthPercent = 0.5f;

    /**
     * Set in onCreateView; almost every method below dereferences it, so they may only run while
     * the view exists.
     */
    public FragmentShoppingLayoutBinding binding;

    /**
     * Registered in onCreate. The network settings screen is opened through it, and its result
     * refreshes the panel.
     */
    public ActivityResultLauncher<Intent> settingsLauncher;

    /**
     * Created in onCreate; showCapture uses it only when no vision objects arrived with the
     * arguments.
     */
    public CloudIdentifyClassifyPresenter presenter;

    /**
     * Created in initView only when bitmapRef holds a valid bitmap; startFeedback is the one place
     * that checks it for null.
     */
    public ShoppingThumbAdapter thumbAdapter;
    /** 原图 */
    public WeakReference<Bitmap> bitmapRef;

    /**
     * Rebuilt by buildThumbs on each result set and reordered by markThumbSelected; onThumbClick
     * and onViewTap index it by adapter position.
     */
    public List<ThumbBean> thumbBeans = new ArrayList<>();

    /**
     * Set by showCapture and cleared by showResults once a center object has been auto-selected,
     * so auto-selection happens at most once per capture.
     */
    public boolean needAutoSelect = true;

    /**
     * Objects passed in under "key_vision_obj"; when non-empty, showCapture displays them instead
     * of running recognition.
     */
    public List<VisionObj> visionObjs;

    /**
     * Fallback filter for hit tests: long press tries it after the primary filter, and a tap uses
     * it only to decide whether to clear the selection.
     */
    public SecondaryObjFilter secondaryObjectFilter = new SecondaryObjFilter();

    /**
     * First filter tried by tap and long-press hit tests.
     */
    public PrimaryObjFilter primaryObjectFilter = new PrimaryObjFilter();

    /** 是当前是否为选择模式 */
    public boolean visionMode = false;

    /**
     * Kept so showNetErrorPanel can remove the listener it added last time before adding a new
     * one, leaving at most one of its own on the bottom sheet.
     */
    private View.OnAttachStateChangeListener retryAttachListener;

    /**
     * Stops initView, which reruns on configuration change, from stacking slide listeners.
     * onDestroyView resets it so a newly created view gets one.
     */
    private boolean sheetSlideListenerAdded = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logging.Logger2.info("ShoppingFragment", "onCreate");
        // Runs before the view exists so that initView already finds bitmapRef and visionObjs
        // filled in.
        readArguments(savedInstanceState);
        presenter = new CloudIdentifyClassifyPresenter(getContext());
        bindViewToPresenter(presenter, this);
        // Registration happens here, during creation, where the AndroidX activity-result API
        // allows it.
        settingsLauncher =
                registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(), this::onSettingsResult);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentShoppingLayoutBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // initView needs binding, so it runs only after inflation.
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the sheet and releases the shopping view's content as the view goes away.
        showRecognitionResult(OperationType.CLK_CLOSE_BTN);
        // The next view is a new bottom sheet without the listener, so the guard must be cleared.
        sheetSlideListenerAdded = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        logging.Logger2.info("ShoppingFragment", "onSaveInstanceState");
        // Saves only while the weak reference still holds a valid bitmap; readArguments reads it
        // back under the same key.
        if (bitmapRef != null && !BitmapUtils.isInvalid(bitmapRef.get())) {
            Bundle bitmapBundle = BitmapBundleUtils.createBitmapBundle(bitmapRef.get());
            savedInstanceState.putBundle("key_save_bitmap", bitmapBundle);
        }
    }

    private void onSettingsResult(ActivityResult result) {
        refreshPanel();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reruns the whole setup: navigation bar, sheet size, theme, a new adapter and
        // showCapture, which sets needAutoSelect again and restarts recognition or redisplays the
        // supplied objects.
        initView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            // Closing prefers the activity bridge; if the host is a ShoppingActivity it finishes
            // that instead, and otherwise the click only logs.
            if (mActBridge != null) {
                mActBridge.popFragment("ShoppingFragment");
            } else if (getContext() instanceof ShoppingActivity) {
                ((ShoppingActivity) getContext()).finish();
            } else {
                logging.Logger2.info("ShoppingFragment", "close panel by default");
            }
        } else if (id == R.id.network_error) {
            // Tapping the error panel retries the request.
            refreshPanel();
        } else if (id == R.id.img_feedback) {
            // The popup is inflated with a themed context so the menu matches the system style.
            PopupMenu popupMenu = new PopupMenu(ScreenUtil.getThemedContext(getContext(), "androidhnext:style/Theme.Magic.NoActionBar"), v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_view, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(this::onMenuItemSelected);
            popupMenu.setGravity(Gravity.END);
            popupMenu.show();
        }
    }

    public final boolean onMenuItemSelected(MenuItem item) {
        // Only the suggestion item acts, and only after the device is unlocked. The method returns
        // false for every item.
        if (item.getItemId() == R.id.iv_suggest) {
            UnlockHelper.runWhenUnlocked(getActivity(), this::onContentInaccurate);
        }
        return false;
    }

    // current image is not processed accurately 内容识别不准确
    public final void onContentInaccurate() {
        // The feedback type is the formatted "content inaccurate" string, filled with the shopping
        // recognition label.
        requestFeedback(
                getString(
                        R.string.content_inaccurate,
                        getResources().getString(R.string.recognize_shopping)));
    }

    @Nullable
    @Override
    public Boundary getBoundaryType() {
        return Boundary.SHOPPING;
    }

    @Override
    public VisionOverLayout getOverlay() {
        return null;
    }

    private void readArguments(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        Bitmap bitmap = null;
        if (bundle != null) {
            // The bundled bitmap comes first; a URI in the same arguments replaces it.
            bitmap = BitmapBundleUtils.getBitmapBundle(bundle);
            Uri imageUri = bundle.getParcelable("intent_key_image_uri");
            if (imageUri != null) {
                bitmap = BitmapFileUtils.getBitmapFromUri(getContext(), imageUri);
                // Clearing the URI makes a later read of the same arguments fall back to the
                // bundled bitmap instead of decoding the file again.
                bundle.putParcelable("intent_key_image_uri", null);
            }
            visionObjs = bundle.getParcelableArrayList("key_vision_obj");
        }
        // 如果是恢复仍旧开启
        if (savedInstanceState != null) {
            // A valid saved-state bitmap replaces whatever the arguments supplied. If the saved
            // bundle holds no valid bitmap, the argument bitmap is kept.
            Bundle savedBundle = savedInstanceState.getBundle("key_save_bitmap");
            // A valid saved bitmap wins over the argument bitmap; an empty or invalid saved bundle
            // leaves the argument bitmap in place.
            Bitmap saved = BitmapBundleUtils.getBitmapBundle(savedBundle);
            if (!BitmapUtils.isInvalid(saved)) {
                bitmap = saved;
            }
        }
        if (!BitmapUtils.isInvalid(bitmap)) {
            // Held weakly, so every use first checks bitmapRef.get() for validity.
            bitmapRef = new WeakReference<>(bitmap);
        } else {
            // bitmapRef stays null, so initView builds no adapter and starts no capture.
            logging.Logger2.error("ShoppingFragment", "getDataByBundle mBitmap == null");
        }
    }

    private void initView() {
        updateNavigationBar(getContext());
        updateSheetSize(getContext());
        setupListeners();
        setupImageView();
        // Only UI_MODE_NIGHT_NO selects the light theme; night mode and any undefined mode get the
        // dark theme.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_NO) {
            setLightTheme(binding);
            binding.shoppingView.applyLightTheme();
        } else {
            setDarkTheme(binding);
            binding.shoppingView.applyDarkTheme();
        }
        binding.shoppingView.setFragment(this);
        binding.thumbRecyclerView.setLayoutManager(
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // With no usable bitmap the thumbnail strip keeps no adapter and recognition never starts.
        if (bitmapRef != null && !BitmapUtils.isInvalid(bitmapRef.get())) {
            thumbAdapter = new ShoppingThumbAdapter(thumbBeans, bitmapRef.get());
            binding.thumbRecyclerView.setAdapter(thumbAdapter);
            binding.visionLayout.setDrawIndicatorEnable(true);
            thumbAdapter.setOnItemClickListener(this::onThumbClick);
            binding.photoView.setImageBitmap(bitmapRef.get());
            // Starts recognition on the full bitmap with category 0; results come back through
            // showObjects or showFilteredObjects.
            showCapture(Boundary.SHOPPING, bitmapRef.get(), 0);
        }
    }

    /**
     * The arguments may carry a bitmap bundle, an image URI and a vision object list, all read by
     * readArguments.
     */
    public static ShoppingFragment newInstance(Bundle bundle) {
        ShoppingFragment shoppingFragment = new ShoppingFragment();
        shoppingFragment.setArguments(bundle);
        return shoppingFragment;
    }

    @Override
    public void showObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result) {
        // Results count only in vision mode, so supplied-object captures ignore the other
        // callback.
        if (visionMode) {
            logging.Logger2.info(
                    "ShoppingFragment", "shop onClassifyVisionResult result size: " + result.size());
            showResults(result);
        }
    }

    @Override
    public void showFilteredObjects(ArrayList<VisionObj> srcObjs, ArrayList<VisionObj> result) {
        // Only presenter-driven captures (visionMode false) display this callback's results.
        if (!visionMode) {
            logging.Logger2.info(
                    "ShoppingFragment", "shop onClassifyAllResult result size: " + result.size());
            showResults(result);
        }
    }

    private void showResults(List<VisionObj> result) {
        // Overlapping objects are removed first, so the overlay and the thumbnails are built from
        // the same list.
        List<VisionObj> resultClear = VisionBitmapUtils.removeOverlapping(result);
        binding.visionLayout.setData(resultClear);
        buildThumbs(resultClear);
        // Auto-selection runs once per capture. showCapture sets the flag, and it is cleared only
        // after a center object is found. With no center object the method notifies the adapter
        // and returns, leaving the flag set, so the next result set tries again.
        if (needAutoSelect) {
            // selectBestObj picks the object that becomes the default selection, judged against
            // the adapter's base bitmap.
            VisionObj centerObj = VisionBitmapUtils.selectBestObj(thumbAdapter.getBaseBitmap(), resultClear);
            if (centerObj == null) {
                thumbAdapter.notifyDataSetChanged();
                return;
            }
            // Moves the center object's thumbnail to index 0, which is why the selection below
            // targets position 0.
            markThumbSelected(centerObj);
            binding.visionLayout.selectObject(centerObj);
            binding.visionLayout.setDrawCropLine(false);
            binding.visionLayout.invalidateAll();
            thumbAdapter.updateSelection(0, false);
            Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
            if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
                // The request id is the object's rect hash, so requests for the same rect share an
                // id.
                fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, centerObj.getRectF().hashCode(), weak.get());
            }
            needAutoSelect = false;
        }
        thumbAdapter.notifyDataSetChanged();
    }

    public final void markThumbSelected(VisionObj centerObj) {
        if (centerObj != null && thumbBeans != null && !thumbBeans.isEmpty()) {
            for (int i = 0; i < thumbBeans.size(); i++) {
                // Thumbnails are matched by float equality of area, width times height as set in
                // addThumbFromObj. Example: areas [10, 20, 30] with a center area of 30 become
                // [30, 10, 20] with the first selected. If several thumbnails share the area, each
                // is selected and moved to the front, and the last one found ends up first.
                if (centerObj.getArea() == thumbBeans.get(i).getArea()) {
                    ThumbBean thumb = thumbBeans.get(i);
                    thumb.setSelected(true);
                    thumbBeans.remove(i);
                    thumbBeans.add(0, thumb);
                }
            }
        }
    }

    private void setupListeners() {
        binding.closeButton.setOnClickListener(this);
        binding.netErrorLayout.networkError.setOnClickListener(this);
        binding.feedbackView.setOnClickListener(this);
        binding.shoppingView.setILensPanelView(this);
        // Adjusting an object's rect on the overlay adds it as a new selected thumbnail and
        // fetches its results.
        binding.visionLayout.setAdjustRectChangeListener(this::onAdjustRectChanged);
        // The pick drawer collects the user's freehand stroke on the photo view and reports its
        // path and bounds to onPathSelected.
        PickDrawer pickDrawHelper =
                new PickDrawer(binding.visionLayout, this::onPathSelected);
        binding.photoView.setOnPickListener(pickDrawHelper);
        binding.visionLayout.setDrawListener(
                new VisionOverlayLayout.DrawListener() {
                    @Override
                    public void onDraw(Canvas canvas) {
                        // The stroke is painted on the overlay's canvas during each overlay draw.
                        pickDrawHelper.draw(canvas);
                    }

                    @Override
                    public void onMaskChanged(boolean show) {
                        // Reports highlight or unhighlight as the overlay mask is shown or hidden.
                        ReportUtils.reportVisionLensIconFragmentClick(
                                ShoppingFragment.this,
                                BusinessType2.NON,
                                show
                                        ? OperationType.HIGHLIGHT
                                        : OperationType.UNHIGHLIGHT);
                    }
                });
        // Touch, tap and long press on the photo are routed to the overlay-aware handlers below.
        binding.photoView.setOnTouchEventListener(this::onTouchEvent);
        binding.photoView.setOnViewTapListener(this::onViewTap);
        binding.photoView.setOnLongPressListener(this::onLongPress);
        if (!sheetSlideListenerAdded) {
            sheetSlideListenerAdded = true;
            binding.bottomSheet.addSheetSlideListener(
                    new HwBottomSheet.SheetSlideListener() {
                        @Override
                        public void onSheetSlide(View view, float offset) {}

                        @Override
                        public void onSheetStateChanged(
                                View view,
                                HwBottomSheet.SheetState oldState,
                                HwBottomSheet.SheetState newState) {
                            logging.Logger2.warn("ShoppingFragment", "sheet state: " + newState);
                        }
                    });
        }
        binding.visionLayout.setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // The two-finger guide appears only when the pinch ends on a zoom-in factor above
                // 1.
                if (detector.getScaleFactor() > 1f) {
                    if (getActivity() != null) {
                        GuideHelper.getInstance().showTwoFingerSlideGuide(getActivity(), getId(), getActivity().getSupportFragmentManager());
                    }
                }
            }
        });
    }

    public final boolean onTouchEvent(View v, MotionEvent event) {
        // The overlay's return value decides whether the photo view treats the event as consumed.
        return binding.visionLayout.handleTouch(event);
    }

    public final void onAdjustRectChanged(VisionObj visionObj) {
        ThumbBean bean = new ThumbBean();
        bean.setRectf(visionObj.getRectF());
        bean.setSelected(true);
        thumbAdapter.addThumb(bean);
        // addThumb marks the new thumbnail, so the selected crop read here is the adjusted rect.
        Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
        if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
            showLoading();
            fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, visionObj.getRectF().hashCode(), weak.get());
        }
    }

    public final void onPathSelected(Path path, RectF rectF) {
        if (path == null || rectF == null) {
            logging.Logger2.error("ShoppingFragment", "selectContent: path or rectF is null");
            return;
        }
        // Drawings whose bounding box is narrower or shorter than 50 are dropped without
        // selecting anything. The size is checked, not the position, so a wide stroke near the
        // left edge is accepted.
        if (rectF.width() < 50 || rectF.height() < 50) {
            logging.Logger2.warn("ShoppingFragment", "The rectangle drawn by visionLayout is too small");
            return;
        }
        // Shows the menu in the drawn bounds and hides the crop line.
        binding.visionLayout.showMenuInRectNoCrop(rectF, null);
        binding.visionLayout.setDrawCropLine(false);
        binding.visionLayout.invalidateAll();
        // The thumbnail rects are captured now, before the posted lookup runs.
        List<RectF> rectFS = thumbAdapter.getThumbRects();
        // Posting defers the lookup to a later UI-thread message; selectCropFromList reads the
        // overlay's adjust object at that time.
        binding.visionLayout.post(() -> selectCropFromList(rectFS));
    }

    public final void selectCropFromList(List<RectF> rectFS) {
        showLoading();
        // The overlay's current adjust object gives the rect to look for among the thumbnails.
        RectF rectF = binding.visionLayout.getAdjustVisionObj().getRectF();
        for (int i = 0; i < rectFS.size(); i++) {
            // An exact rect match reuses the existing thumbnail and stops there.
            if (rectFS.get(i).equals(rectF)) {
                logging.Logger2.info("ShoppingFragment", "select rectFS position = " + i);
                thumbAdapter.updateSelection(i, false);
                Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
                if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
                    fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, rectF.hashCode(), weak.get());
                }
                return;
            }
        }
        logging.Logger2.info("ShoppingFragment", "pickDrawer rectF: " + rectF);
        // No thumbnail has this rect, so a new selected one is added and its crop fetched.
        ThumbBean bean = new ThumbBean();
        bean.setRectf(rectF);
        bean.setSelected(true);
        thumbAdapter.addThumb(bean);
        Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
        if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
            fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, rectF.hashCode(), weak.get());
        }
    }

    public final boolean onLongPress(View v, MotionEvent event) {
        if (event != null) {
            return handleLongPress(event.getX(), event.getY());
        }
        return false;
    }

    private boolean handleLongPress(float x, float y) {
        // Primary objects take precedence; the secondary filter is tried only when nothing primary
        // is under the press.
        VisionObj hitTestObject = binding.visionLayout.hitTestObject(x, y, primaryObjectFilter);
        if (hitTestObject == null) {
            hitTestObject = binding.visionLayout.hitTestObject(x, y, secondaryObjectFilter);
        }
        // Only segment objects respond to a long press.
        if (hitTestObject != null && hitTestObject.getObjType() == TextBlock2.VisionObjType.SEGMENT) {
            logging.Logger2.info("ShoppingFragment", "long touch selectObjShow");
            binding.visionLayout.selectObject(hitTestObject);
            RectF rectF = hitTestObject.getRectF();
            List<RectF> rectFList = thumbAdapter.getThumbRects();
            // The loop does not stop at the first match, so every thumbnail with an equal rect is
            // selected and fetched in turn.
            for (int i = 0; i < rectFList.size(); i++) {
                if (rectFList.get(i).equals(rectF)) {
                    thumbAdapter.updateSelection(i, false);
                    Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
                    if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
                        showLoading();
                        fetchShoppingData(
                                binding.shoppingView, Boundary.SHOPPING, rectF.hashCode(), weak.get());
                    }
                }
            }
        }
        // Always returns false, whether or not an object was selected.
        return false;
    }

    public final void onViewTap(View view, final float x, final float y) {
        VisionObj hitTestObject = binding.visionLayout.hitTestObject(x, y, primaryObjectFilter);
        if (hitTestObject != null) {
            int targetPosition = 0;
            // Clears every flag and remembers the last thumbnail whose rect equals the hit
            // object's. With no match, targetPosition stays 0 and the first thumbnail is selected.
            for (int i = 0; i < thumbBeans.size(); i++) {
                ThumbBean thumbBean = thumbBeans.get(i);
                thumbBean.setSelected(false);
                if (hitTestObject.getRectF().equals(thumbBean.getRectf())) {
                    targetPosition = i;
                }
            }
            thumbAdapter.updateSelection(targetPosition, false);
            Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
            if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
                showLoading();
                fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, hitTestObject.getRectF().hashCode(), weak.get());
            }
            binding.visionLayout.selectObject(hitTestObject);
            binding.visionLayout.invalidateAll();
        } else {
            // A tap off any primary object clears the selection when nothing is hit or a segment
            // is hit; other secondary types keep it.
            VisionObj group = binding.visionLayout.hitTestObject(x, y, secondaryObjectFilter);
            if (group == null || group.getObjType() == TextBlock2.VisionObjType.SEGMENT) {
                binding.visionLayout.clearSelection();
                binding.visionLayout.invalidateAll();
            }
        }
    }

    public final void onThumbClick(int position) {
        for (ThumbBean bean : thumbBeans) {
            bean.setSelected(false);
        }
        // Exactly one thumbnail stays selected before the adapter reads the selected crop.
        thumbBeans.get(position).setSelected(true);
        thumbAdapter.notifyDataSetChanged();
        Reference<Bitmap> weak = thumbAdapter.getSelectedCropRef();
        if (weak != null && !BitmapUtils.isInvalid(weak.get())) {
            showLoading();
            fetchShoppingData(binding.shoppingView, Boundary.SHOPPING, thumbBeans.get(position).getRectf().hashCode(), weak.get());
        }

        // Copied so that mapping into overlay coordinates below leaves the thumbnail's own rect
        // untouched.
        RectF rectF = new RectF(thumbBeans.get(position).getRectf());
        VisionObj matchedObj = null;
        // A thumbnail that matches a detected object selects that object; otherwise its rect is
        // mapped through the draw matrix and shown as a free crop.
        for (VisionObj visionObj : binding.visionLayout.getData()) {
            if (visionObj.getRectF().equals(rectF)) {
                matchedObj = visionObj;
                break;
            }
        }

        if (matchedObj == null) {
            GeometryMapper.mapRect(rectF, binding.visionLayout.getDrawMatrix(), false);
            binding.visionLayout.showMenuInRectNoCrop(rectF, null);
        } else {
            binding.visionLayout.selectObject(matchedObj);
        }
        binding.visionLayout.setDrawCropLine(false);
        binding.visionLayout.invalidateAll();
    }

    private void fetchShoppingData(ModePageWrapper requester, Boundary boundary, int id, Bitmap bitmap) {
        logging.Logger2.info("ShoppingFragment", "shopping getDataFromNet start: " + boundary);
        // An invalid bitmap returns without a request, so no callback follows.
        if (BitmapUtils.isInvalid(bitmap)) {
            return;
        }
        // The result callback may arrive off the main thread, so it goes through
        // dispatchFetchResult.
        requester.requestData(getContext(), bitmap, id, it -> dispatchFetchResult(boundary, requester, it));
    }

    public final void dispatchFetchResult(
            Boundary boundary, ModePageWrapper requester, LensPojo result) {
        FragmentActivity activity = getActivity();
        // A fragment no longer attached to an activity drops the result.
        if (activity == null) {
            return;
        }
        activity
                .runOnUiThread(
                        () -> {
                            handleFetchResult(result, boundary, requester);
                        });
    }

    public final void handleFetchResult(
            LensPojo result, Boundary boundary, ModePageWrapper requester) {
        if (result == null) {
            // 获取数据失败
            logging.Logger2.error("ShoppingFragment", "entity is null");
            // A missing result is shown as status -2, which gets the server error text and a retry
            // when the sheet is reattached.
            showStatus(-2);
            return;
        }
        // Negative codes are errors shown by showStatus: -1 means no connection, -6 weak network,
        // and any other value a server error.
        if (result.getErrorCode() < 0) {
            showStatus(result.getErrorCode());
            return;
        }
        // Code 1 means nothing was found and shows the empty state; every other non-negative code
        // hands the data to the requester.
        if (result.getErrorCode() == 1) {
            logging.Logger2.info("ShoppingFragment", "shopping getDataFromNet error: " + boundary);
            showEmptyState();
        } else {
            logging.Logger2.info("ShoppingFragment", "shopping getDataFromNet end: " + boundary);
            requester.showData(result, getContext());
        }
    }

    public final void buildThumbs(List<VisionObj> visionObjs) {
        // Cleared first so the thumbnails follow the given list one for one, in order.
        thumbBeans.clear();
        visionObjs.stream().forEach(this::addThumbFromObj);
    }

    public final void addThumbFromObj(VisionObj obj) {
        ThumbBean thumbBean = new ThumbBean();
        RectF rect = obj.getRectF();
        thumbBean.setRectf(rect);
        thumbBean.setSelected(false);
        // The area is stored for markThumbSelected; a 100 by 50 rect gives 5000.
        thumbBean.setArea(rect.width() * rect.height());
        thumbBeans.add(thumbBean);
    }

    @Override
    public void showChipGroup(
            TextBlock2.NluEntityContainer nluEntityContainer,
            List<ChipBean> chipBeanList) {
        // 不做处理
    }

    @Override
    public void showMessage(String msg) {
        logging.Logger2.error("ShoppingFragment", "request bitmap Vision error: " + msg);
        // A message of exactly "OK" is treated as nothing found; any other message shows the
        // not-connected error with the settings button.
        if (TextUtils.equals(msg, "OK")) {
            showEmptyState();
        } else {
            showStatus(-1);
        }
    }

    @Override
    public void showCapture(Boundary boundary, Bitmap bitmap, int category) {
        // Each capture allows one more auto-selection.
        needAutoSelect = true;
        // Supplied objects take precedence over recognition; recognition needs both a presenter
        // and a valid bitmap, and otherwise the capture only logs.
        if (visionObjs != null && !visionObjs.isEmpty()) {
            visionMode = true;
            showLoading();
            // Posted so the supplied objects are shown on a later UI-thread message, after
            // initView has finished its setup.
            binding.photoView.post(this::showVisionResults);
            // Opens the sheet to its anchored position when it is hidden or collapsed.
            configureBottomSheet();
        } else if (presenter != null && !BitmapUtils.isInvalid(bitmap)) {
            visionMode = false;
            showLoading();
            presenter.identifyAsync(getContext(), bitmap, "ShoppingFragment");
            configureBottomSheet();
        } else {
            logging.Logger2.error("ShoppingFragment", "startPanel fail");
        }
    }

    public final void showVisionResults() {
        showResults(visionObjs);
    }

    @Override
    public void showStatus(int status) {
        logging.Logger2.info("ShoppingFragment", "showRecognizeErrorView");
        // The error panel's text and buttons are set before it becomes visible.
        showNetErrorPanel(requireActivity(), status, settingsLauncher);
        if (binding.shoppingView != null) {
            // Content is hidden and cleared so stale results do not show behind the error.
            binding.shoppingView.setVisibility(View.GONE);
            binding.shoppingView.resetContent();
        }
        if (binding.loadingBackground != null) {
            binding.loadingBackground.setVisibility(View.GONE);
        }
        if (binding.netErrorLayout.networkError != null) {
            binding.netErrorLayout.networkError.setVisibility(View.VISIBLE);
        }
        if (binding.titleLayout.closeImage != null) {
            binding.titleLayout.closeImage.setVisibility(View.GONE);
        }
    }

    private void showNetErrorPanel(FragmentActivity activity, int status, ActivityResultLauncher<Intent> launcher) {
        if (binding.bottomSheet == null) {
            logging.Logger2.error("ShoppingFragment", "initNetErrorPanel, mHwBottomSheet is null");
            return;
        }
        NetworkErrorLayoutBinding netErrorBinding = binding.netErrorLayout;
        final HwTextView errorText = netErrorBinding.errorText;
        // The panel is made clickable again and its click is handled by onClick, which retries.
        netErrorBinding.networkError.setClickable(true);
        binding.netErrorLayout.networkError.setOnClickListener(this);
        final HwButton settingButton = binding.netErrorLayout.settingButton;
        // Example: -6 shows the weak network text with the settings button visible; -2 shows the
        // server error text with the button hidden.
        if (status == -1) {
            errorText.setText(R.string.network_not_connected);
            settingButton.setVisibility(View.VISIBLE);
        } else if (status == -6) {
            errorText.setText(R.string.weak_network_prompt);
            settingButton.setVisibility(View.VISIBLE);
        } else {
            errorText.setText(R.string.server_error_prompt);
            settingButton.setVisibility(View.GONE);
        }
        errorText.setHighLightColor(Color.TRANSPARENT);
        settingButton.setClickable(true);
        settingButton.setText(R.string.network_setting);
        // The settings button opens the network settings, whose result comes back to
        // onSettingsResult.
        settingButton.setOnClickListener(view -> onNetworkSettingClick(activity, launcher, view));
        // Every status below -1, including -2 and -6, swaps in a listener that retries whenever
        // the bottom sheet is attached to a window again; -1 adds none.
        if (status < -1) {
            binding.bottomSheet.removeOnAttachStateChangeListener(retryAttachListener);
            retryAttachListener =
                    new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(@NonNull View v) {
                            retryLoad(ShoppingFragment.this);
                        }

                        @Override
                        public void onViewDetachedFromWindow(@NonNull View v) {
                        }
                    };
            binding.bottomSheet.addOnAttachStateChangeListener(retryAttachListener);
        }
    }

    public static void retryLoad(ShoppingFragment fragment) {
        // Static wrapper so the attach listener can call the private refreshPanel.
        fragment.refreshPanel();
    }

    public static void onNetworkSettingClick(FragmentActivity activity, ActivityResultLauncher<Intent> launcher, View view) {
        // The clicked view is ignored; the launcher carries the result back to this fragment.
        NetworkSettingHelper.openNetworkSettings(activity, launcher);
    }

    private void showEmptyState() {
        // The empty state leaves only the close image visible, which updateSheetSize sizes to the
        // panel height.
        if (binding.shoppingView != null) {
            binding.shoppingView.setVisibility(View.GONE);
        }
        if (binding.loadingBackground != null) {
            binding.loadingBackground.setVisibility(View.GONE);
        }
        if (binding.netErrorLayout.networkError != null) {
            binding.netErrorLayout.networkError.setVisibility(View.GONE);
        }
        if (binding.titleLayout.closeImage != null) {
            binding.titleLayout.closeImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearResult() {
        // Switches the panel to empty content: loading, error and close image are hidden and the
        // shopping view is shown freshly reset.
        if (binding.loadingBackground != null) {
            binding.loadingBackground.setVisibility(View.GONE);
        }
        if (binding.netErrorLayout.networkError != null) {
            binding.netErrorLayout.networkError.setVisibility(View.GONE);
        }
        if (binding.titleLayout.closeImage != null) {
            binding.titleLayout.closeImage.setVisibility(View.GONE);
        }
        if (binding.shoppingView != null) {
            binding.shoppingView.setVisibility(View.VISIBLE);
            binding.shoppingView.resetContent();
        }
    }

    @Override
    public void showRecognitionResult(OperationType op) {
        // Disables the minibar, hides the sheet and releases the shopping view; onDestroyView
        // relies on this.
        binding.bottomSheet.setEnableMinibar(false);
        binding.bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
        if (binding.shoppingView != null) {
            binding.shoppingView.release(getContext());
        }
    }

    private void showLoading() {
        logging.Logger2.info("ShoppingFragment", "startLoading");
        // Loading shows the content area with the loading background over it and hides the error
        // and empty views.
        if (binding.shoppingView != null) {
            binding.shoppingView.setVisibility(View.VISIBLE);
        }
        if (binding.loadingBackground != null) {
            binding.loadingBackground.setVisibility(View.VISIBLE);
        }
        if (binding.netErrorLayout.networkError != null) {
            binding.netErrorLayout.networkError.setVisibility(View.GONE);
        }
        if (binding.titleLayout.closeImage != null) {
            binding.titleLayout.closeImage.setVisibility(View.GONE);
        }
    }

    private void requestFeedback(String feedbackType) {
        // The bitmap for feedback is fetched asynchronously, and the feedback starts in its
        // callback.
        WordChars.getInstance()
            .fetchBitmap(
                getContext(),
                bitmap -> {
                    sendFeedback(feedbackType, bitmap);
                });
    }

    public final void sendFeedback(String feedbackType, Bitmap bitmap) {
        // Nothing happens unless an IThirdComp component is registered.
        CompManager.getFirstComp(IThirdComp.class)
            .ifPresent(
                iThirdComp -> {
                    startFeedback(feedbackType, bitmap, iThirdComp);
                });
    }

    public final void startFeedback(String feedbackType, Bitmap bitmap, IThirdComp iThirdComp) {
        // Sends the full captured bitmap together with the currently selected crop, if any.
        Reference<Bitmap> cropRef = thumbAdapter == null ? null : thumbAdapter.getSelectedCropRef();
        Intent intent =
                iThirdComp.getFeedBackActivityIntent(
                        getContext(),
                        feedbackType,
                        Arrays.asList(bitmap, cropRef == null ? null : cropRef.get()));
        ActivityStarter.startActivity(getContext(), intent);
    }

    private void refreshPanel() {
        // While the shopping view still holds the bitmap it last requested, the request is
        // repeated with id -1; otherwise the whole view is set up again, which restarts
        // recognition.
        if (!BitmapUtils.isInvalid(binding.shoppingView.getPojoBitmap())) {
            showLoading();
            ShoppingView view = binding.shoppingView;
            fetchShoppingData(view, Boundary.SHOPPING, -1, view.getPojoBitmap());
        } else {
            initView();
        }
    }

    /**
     * 设置下方面板的高度
     *
     * @param sheetHeight 高度
     */
    public final void setCloseImageHeight(int sheetHeight) {
        // updateSheetSize keeps the close image's height equal to the error panel height.
        ViewGroup.LayoutParams layoutParams = binding.titleLayout.closeImage.getLayoutParams();
        // updateSheetSize keeps the close image's height equal to the error panel height.
        layoutParams.height = sheetHeight;
        binding.titleLayout.closeImage.setLayoutParams(layoutParams);
    }

    private void setNetErrorHeight(int netErrorHeight) {
        ViewGroup.LayoutParams layoutParams =
                binding.netErrorLayout.networkError.getLayoutParams();
        // Sets the error panel's height; updateSheetSize passes the same value to
        // setCloseImageHeight.
        layoutParams.height = netErrorHeight;
        binding.netErrorLayout.networkError.setLayoutParams(layoutParams);
    }

    private void setupImageView() {
        // Single-finger drag is turned off on the photo view.
        binding.photoView.setSingleDragEnable(false);
        if (bitmapRef != null && !BitmapUtils.isInvalid(bitmapRef.get())) {
            // The scaled bitmap rect is the overlay's source space and the source of each later
            // draw matrix.
            RectF src = VisionBitmapUtils.getScaledRect(bitmapRef.get());
            binding.visionLayout.setBitmapRect(src);
            // Each matrix change on the photo view rebuilds the overlay's draw matrix, keeping
            // boxes aligned while zooming or panning.
            binding.photoView.setOnMatrixChangeListener(rectF -> onMatrixChanged(src, rectF));
        }
    }

    private void configureBottomSheet() {
        if (binding.bottomSheet != null) {
            // A sheet that is already anchored or expanded is left in place, and its scrollable
            // view is not reset either.
            if (binding.bottomSheet.getSheetState() != HwBottomSheet.SheetState.HIDDEN
                    && binding.bottomSheet.getSheetState() != HwBottomSheet.SheetState.COLLAPSED) {
                return;
            }
            // Posted so the anchored state is applied after the current layout pass.
            binding.bottomSheet.post(this::anchorSheet);
            binding.bottomSheet.setScrollableViewId(binding.shoppingView.getScrollViewId());
        }
    }

    public final void anchorSheet() {
        binding.bottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
    }

    public final void onMatrixChanged(RectF src, RectF rectF) {
        // The reported rect is ignored; createDrawMatrix reads the photo view's display rect
        // itself.
        binding.visionLayout.setDrawMatrix(createDrawMatrix(src));
    }

    private Matrix createDrawMatrix(RectF src) {
        Matrix matrix = new Matrix();
        // Maps the source rect into the displayed image rect, keeping its aspect and centering it.
        // Example: a source of 100 by 200 shown at 300 by 600 gives a scale of 3.
        matrix.setRectToRect(src, binding.photoView.getDisplayRect(), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    public final void setLightTheme(FragmentShoppingLayoutBinding binding) {
        // Applies the light colors and drawables to the sheet, title bar, loading background,
        // error panel, close image and indicator.
        if (binding == null) {
            logging.Logger2.warn("ShoppingFragment", "setLightTheme binding is null");
            return;
        }
        Resources resources = binding.bottomSheet.getResources();
        binding.bottomSheet.setDragViewBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_light, null));
        binding.titleBar.setBackgroundResource(R.color.bottom_sheet_background_light);
        binding.loadingBackground.setBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_light, null));
        binding.netErrorLayout.networkError.setBackground(
                ResourcesCompat.getDrawable(
                        binding.bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item, null));
        binding.netErrorLayout.errorText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_light, null));
        binding.titleLayout.closeImage.setBackground(
                ResourcesCompat.getDrawable(
                        binding.bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item, null));
        binding.titleLayout.titleText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_light, null));
        binding.bottomSheet.setIndicatorColor(
                resources.getColor(R.color.vision_indicator_color_light, null));
    }

    public final void setDarkTheme(FragmentShoppingLayoutBinding binding) {
        // Mirrors setLightTheme with the dark colors and drawables.
        if (binding == null) {
            logging.Logger2.warn("ShoppingFragment", "setDarkTheme binding is null");
            return;
        }
        Resources resources = binding.bottomSheet.getResources();
        binding.bottomSheet.setDragViewBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_dark, null));
        binding.titleBar.setBackgroundResource(R.color.bottom_sheet_background_dark);
        binding.loadingBackground.setBackgroundColor(
                resources.getColor(R.color.bottom_sheet_background_dark, null));
        binding.netErrorLayout.networkError.setBackground(
                ResourcesCompat.getDrawable(
                        binding.bottomSheet.getResources(),
                        R.drawable.bg_bottom_sheet_item_dark,
                        null));
        binding.netErrorLayout.errorText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_dark, null));
        binding.titleLayout.closeImage.setBackground(
                ResourcesCompat.getDrawable(
                        binding.bottomSheet.getResources(),
                        R.drawable.bg_bottom_sheet_item_dark,
                        null));
        binding.titleLayout.titleText.setTextColor(
                resources.getColor(R.color.bottom_sheet_text_dark, null));
        binding.bottomSheet.setIndicatorColor(
                resources.getColor(R.color.vision_indicator_color_dark, null));
    }

    private void updateNavigationBar(Context context) {
        if (binding.navigationView == null) {
            return;
        }

        if (context == null) {
            return;
        }

        // Phone landscape shows no navigation bar spacer.
        if (DeviceUtil2.isPhoneMode() && DeviceUtil2.isLandscape(context)) {
            binding.navigationView.setVisibility(View.GONE);
            return;
        }

        int navigationBarHeight = ScreenUtil.getNavigationBarHeight2(context);
        if (ScreenUtil.isNavigationBarVisible(context)) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) binding.navigationView.getLayoutParams();
            binding.navigationView.setVisibility(View.VISIBLE);
            Resources resources = context.getApplicationContext().getResources();
            // Only UI_MODE_NIGHT_YES gets the dark color here, so an undefined mode gets the light
            // one.
            if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                binding.navigationView.setBackgroundColor(
                        resources.getColor(R.color.bottom_sheet_background_dark, null));
            } else {
                binding.navigationView.setBackgroundColor(
                        resources.getColor(R.color.bottom_sheet_background_light, null));
            }
            layoutParams.height = navigationBarHeight;
            logging.Logger2.info(
                    "ShoppingFragment", "navigationbar height : " + layoutParams.height);
            int width;
            // The spacer spans the full screen width on phones and the sheet's 75% elsewhere; a
            // 1200 px screen gives 900 px.
            if (DeviceUtil2.isPhoneMode()) {
                width = ScreenUtil.getScreenWidth(requireActivity());
            } else {
                width = (int) (ScreenUtil.getScreenWidth(requireActivity()) * sheetWidthPercent);
            }
            layoutParams.width = width;
            binding.navigationView.setLayoutParams(layoutParams);
        } else {
            // With the navigation bar hidden the spacer is hidden too.
            binding.navigationView.setVisibility(View.GONE);
        }
    }

    private void updateSheetSize(Context context) {
        if (binding.bottomSheet == null || context == null) {
            return;
        }
        // The available screen height becomes the sheet's anchor height.
        int availableHeight = ScreenUtil.getAvailableScreenHeight(context);
        binding.bottomSheet.setAnchorHeight(availableHeight);
        if (DeviceUtil2.isPhoneMode()) {
            int networkHeight;
            if (DeviceUtil2.isLandscape(context)) {
                binding.bottomSheet.setSheetWidthPercent(sheetWidthPercent);
                int heightGap = binding.bottomSheet.getHeightGap();
                // Example: 1000 px available, a height gap of 100 and 102 dp at density 2 (204 px)
                // give 696 px.
                networkHeight = availableHeight - heightGap - ScreenUtil.dpToPx(context, bottomMarginDp);
            } else {
                binding.bottomSheet.setSheetWidthPercent(fullWidthPercent);
                networkHeight = ScreenUtil.dpToPx(context, sheetHeightDp);
            }
            // The error panel and close image always get the same height.
            setNetErrorHeight(networkHeight);
            setCloseImageHeight(networkHeight);
            // Phones stop here; the width rules below are for other devices.
            return;
        }
        // With a cached screen size the sheet is 75% wide. Tablets use 50% in landscape and 75% in
        // portrait, other devices keep their width, and no branch here sets panel heights.
        if (DeviceUtil2.isScreenSizeCached()) {
            binding.bottomSheet.setSheetWidthPercent(sheetWidthPercent);
        } else if (DeviceUtil2.isTablet()) {
            boolean isLandscape = DeviceUtil2.isLandscape(context);
            // 横比例50%，竖比例75%
            if (isLandscape) {
                binding.bottomSheet.setSheetWidthPercent(halfWidthPercent);
            } else {
                binding.bottomSheet.setSheetWidthPercent(sheetWidthPercent);
            }
        }
    }
}

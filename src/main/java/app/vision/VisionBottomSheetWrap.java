/*
 * Builds a bottom sheet for the two touch/vision activities and drives what it shows. The
 * constructor picks a layout by activity type, finds the sheet and its child views, anchors the
 * sheet at half the available screen height and wires the close and more buttons. Callers then
 * place a panel in the drag container, whose first child's tag is read back as the panel type.
 * They switch between the panel, loading, network-error and recognition-error views by toggling
 * visibility, and reapply theme, width, margins and navigation strip on configuration changes.
 * Close, menu and refresh callbacks live in fields that the sheet's buttons read when clicked.
 */
package app.vision;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import navigation.NavigationBarUtils;

import network.NetworkSettingHelper;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.hihonor.lens.archmvp.view.BaseActivity;
import com.hihonor.lens.home.R;
import com.hihonor.lens.touch.LensTouchActivity;
import com.hihonor.lens.touch.VisionModeActivity;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import panel.Boundary;

public class VisionBottomSheetWrap {
    /**
     * Ratios passed to setSheetWidthPercent in applySheetWidth. 0.75 is used for phone landscape,
     * for a cached screen size and for tablet portrait. These static fields are not final, so
     * changing one affects every instance.
     */
    public static float WIDE_SHEET_WIDTH_RATIO = 0.75f;

    public static float FULL_SHEET_WIDTH_RATIO = 1f;

    public static float HALF_SHEET_WIDTH_RATIO = 0.5f;

    /**
     * Subtracted from the available height in phone landscape to size the error views. For
     * example, at 3 px per dp it removes 306 px, so a 1080 px height with a 60 px gap gives 714
     * px.
     */
    public static int NARROW_SHEET_HEIGHT_DP = 102;
    /**
     * Fixed error-view height in phone portrait, converted with dpToPx. At 3 px per dp this is 900
     * px.
     */
    public static int TALL_SHEET_HEIGHT_DP = 300;

    /**
     * Stays null when the context is neither activity type. anchorSheet, hideSheetAndMinibar,
     * setNetErrorHeight, setRecognizeErrorHeight, getSheetStateName and detectPanelType use it
     * without a check.
     */
    public HwBottomSheet bottomSheet;
    /**
     * Holds at most one panel, because setPanelContent clears it before adding.
     * getCurrentPanelType reads its first child's tag.
     */
    public FrameLayout dragContainer;
    /**
     * Strip sized to the navigation bar height by updateNavigationView.
     */
    public View navigationView;

    /**
     * The loading view overlays the drag container; showLoadingView keeps both visible.
     */
    public View loadingView;

    public View netErrorView;

    public View recognizeErrorView;

    public View.OnClickListener closeListener;

    public View.OnClickListener menuListener;

    public View.OnClickListener refreshListener;

    /**
     * Kept so the previous attach listener can be removed before initNetErrorPanel adds a new one,
     * which stops refreshes from piling up.
     */
    private View.OnAttachStateChangeListener netErrorAttachListener;

    /**
     * Inflated with no parent, so the caller must add it to its own hierarchy.
     */
    public View rootView;

    /**
     * Set only for VisionModeActivity; otherwise inflateModeLayout and refreshModeLayout do
     * nothing with it.
     */
    public FrameLayout modeContainer;
    public VisionBottomSheetWrap(Context context){
        // A null context leaves every view field null, and later calls must cope with that.
        if(context == null){
            return;
        }
        if(context instanceof LensTouchActivity){
            rootView = LayoutInflater.from(context).inflate(R.layout.touch_layout_bottomsheet,null);
            bottomSheet = rootView.findViewById(R.id.lens_touch_with_sheet);
            navigationView = rootView.findViewById(R.id.touch_navigation_view);
        }else if(context instanceof VisionModeActivity){
            rootView = LayoutInflater.from(context).inflate(R.layout.vision_layout_bottomsheet,null);
            bottomSheet = rootView.findViewById(R.id.vision_mode_with_sheet);
            navigationView = rootView.findViewById(R.id.vision_navigation_view);
            modeContainer = rootView.findViewById(R.id.vision_bottom_main_container);
            // Must run after modeContainer is assigned, because it returns early when the
            // container is null.
            inflateModeLayout(context);
        }
        // Also runs when no layout was inflated; it then returns at once because bottomSheet is
        // null.
        updateSheetLayout(context);
        if(bottomSheet != null){
            dragContainer = bottomSheet.findViewById(R.id.drag_view_container);
            loadingView = bottomSheet.findViewById(R.id.lens_loading_background);
            netErrorView = bottomSheet.findViewById(R.id.lens_net_error);
            recognizeErrorView = bottomSheet.findViewById(R.id.lens_recognize_error);
            // Half of the available height. For example, 2400 px gives an anchor of 1200 px.
            int anchor = (int) (ScreenUtil.getAvailableScreenHeight(context) * 0.5f);
            bottomSheet.setAnchorHeight(anchor);
            // Bound as a method reference, so closeListener is read at click time and may be set
            // after construction.
            bottomSheet.findViewById(R.id.sheet_close).setOnClickListener(this::onCloseClick);
            // Captures the constructor's context, which is later used to theme the popup menu.
            bottomSheet.findViewById(R.id.sheet_more).setOnClickListener(v -> showMoreMenu(context, v));
        }
    }
    /**
     * 更新弹窗布局
     */
    public void updateSheetLayout(Context context) {
        if (bottomSheet == null) {
            return;
        }
        // Measured once and handed to the posted width step, so the anchor and the error-view
        // heights use the same value.
        int height = ScreenUtil.getAvailableScreenHeight(context);
        int anchor = (int) (height * 0.5f);
        bottomSheet.setAnchorHeight(anchor);
        // Posted to the sheet's queue, so the width and heights are applied after the current work
        // on the UI thread.
        bottomSheet.post(() -> applySheetWidth(context, height));
    }
    /**
     * Hides the panel, loading and network-error views, then shows only the recognition error.
     */
    public void showRecognizeError() {
        if (dragContainer != null) {
            dragContainer.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (recognizeErrorView != null) {
            recognizeErrorView.setVisibility(View.VISIBLE);
        }
    }
    @Nullable
    public String getRecognizeText() {
        String recognizeResult;
        Boundary type = getCurrentPanelType();
        if (type == null) {
            logging.Logger2.warn("VisionConfig","get current panel failed");
            return null;
        }
        switch (type) {
            case SHOPPING:
                recognizeResult = rootView.getResources().getString(R.string.recognize_shopping);
                break;
            case CAR:
            case THING:
            default:
                recognizeResult = rootView.getResources().getString(R.string.recognize_things);
        }
        return recognizeResult;
    }
    public void setPanelContent(View panel, int scrollId, Boundary type) {
        // Runs before the null check, so a hidden or collapsed sheet is expanded even when nothing
        // is added.
        expandSheetIfNeeded();
        if (dragContainer == null) {
            return;
        }
        // A panel whose tag matches the one already shown is not re-added. For example, a second
        // SHOPPING panel leaves the first one in place.
        if (dragContainer.getChildCount() > 0 && dragContainer.findViewWithTag(panel.getTag()) != null) {
            return;
        }
        dragContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps exactly one child, so getChildAt(0) in getCurrentPanelType is the
        // newest panel.
        dragContainer.removeAllViews();
        if (panel != null) {
            // The hint is set before the panel is added, and detectPanelType later reads this text
            // back.
            updateKnowAllHint(type);
            dragContainer.addView(panel);
            // Tells the sheet which view inside the panel scrolls.
            bottomSheet.setScrollableViewId(scrollId);
        }
    }
    /**
     * Inflates into modeContainer and attaches the result, so each call appends a new copy. Tablet
     * is checked before fold, and fold before the default phone page.
     */
    public final void inflateModeLayout(Context context){
        if(modeContainer == null){
            return;
        }
        if (DeviceUtil2.isTablet()) {
            LayoutInflater.from(context).inflate(R.layout.activity_vision_mode_pad, modeContainer);
        } else if (DeviceUtil2.isFoldScreen()) {
            LayoutInflater.from(context).inflate(R.layout.activity_vision_mode_fold, modeContainer);
        } else {
            LayoutInflater.from(context).inflate(R.layout.vision_mode_page, modeContainer);
        }
    }
    /**
     * Only HIDDEN and COLLAPSED sheets are anchored. A sheet that is already anchored or expanded
     * is left as it is.
     */
    public final void expandSheetIfNeeded() {
        if (bottomSheet != null && (bottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN
                || bottomSheet.getSheetState() == HwBottomSheet.SheetState.COLLAPSED)) {
            bottomSheet.post(this::anchorSheet);
        }
    }
    /**
     * Both branches end ANCHORED; the minibar is switched on first when it is off, undoing
     * hideSheetAndMinibar.
     */
    public final void anchorSheet() {
        if (!bottomSheet.isEnableMinibar()) {
            bottomSheet.setEnableMinibar(true);
            bottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        } else {
            bottomSheet.setSheetState(HwBottomSheet.SheetState.ANCHORED);
        }
    }
    /**
     * The panel is set up first, so its text and listeners are in place before it becomes visible.
     */
    public void showNetErrorView(BaseActivity activity, int errCode, ActivityResultLauncher<Intent> activityLauncher) {
        logging.Logger2.debug("VisionBottomSheetWrap", "showNetErrorView");
        initNetErrorPanel(activity, errCode, activityLauncher);
        if (dragContainer != null) {
            dragContainer.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.VISIBLE);
        }
        if (recognizeErrorView != null) {
            recognizeErrorView.setVisibility(View.GONE);
        }
    }
    /**
     * 更新弹窗边距
     *
     * @param context  上下文
     * @param rotation 屏幕旋转角度
     */
    public void updateSheetMargin(Context context, int rotation) {
        if (!ScreenUtil.isFreeFormWindow(context)) {
            return;
        }
        if (bottomSheet != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomSheet.getLayoutParams();
            int navHeight = ScreenUtil.getNavigationBarHeight2(context);
            int statusHeight = ScreenUtil.getStatusBarHeightValue(context);
            if (DeviceUtil2.isPhoneMode()) {
                if (rotation == 90) {
                    params.setMarginEnd(navHeight + statusHeight);
                } else if (rotation == 270) {
                    params.setMarginEnd(statusHeight);
                } else {
                    params.setMarginEnd(0);
                }
            } else {
                params.setMarginEnd(0);
            }
            bottomSheet.setLayoutParams(params);
        }
    }
    /**
     * Only iv_suggest triggers menuListener, and it passes the more button rather than the menu
     * item. It always returns false, so the click is reported as not handled.
     */
    public final boolean onMenuItemSelected(View view, MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.iv_suggest) {
            if (menuListener != null) {
                menuListener.onClick(view);
            }
        }
        return false;
    }
    /**
     * Restores the panel state: the drag container is made visible and the three overlay views are
     * hidden.
     */
    public void hideAllViews() {
        logging.Logger2.debug("VisionBottomSheetWrap", "hideAllViews");
        if (dragContainer != null) {
            dragContainer.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (recognizeErrorView != null) {
            recognizeErrorView.setVisibility(View.GONE);
        }
    }
    /**
     * 设置网络错误高度
     *
     * @param height 高度
     */
    public final void setNetErrorHeight(int height) {
        View netErrorView = bottomSheet.findViewById(R.id.network_error);
        ViewGroup.LayoutParams params = netErrorView.getLayoutParams();
        params.height = height;
        netErrorView.setLayoutParams(params);
    }
    /**
     * 延迟隐藏面板
     */
    public final void postSheetHide() {
        if(bottomSheet != null){
            bottomSheet.post(this::hideSheetAndMinibar);
        }
    }
    /**
     * 更新弹窗宽度
     *
     * @param context 上下文
     * @param height  高度
     */
    public final void applySheetWidth(Context context, int height) {
        if (DeviceUtil2.isPhoneMode()) {
            if (DeviceUtil2.isLandscape(context)) {
                bottomSheet.setSheetWidthPercent(WIDE_SHEET_WIDTH_RATIO);
                int sheetHeight = height - bottomSheet.getHeightGap() - ScreenUtil.dpToPx(context, NARROW_SHEET_HEIGHT_DP);
                setNetErrorHeight(sheetHeight);
                setRecognizeErrorHeight(sheetHeight);
            } else {
                bottomSheet.setSheetWidthPercent(FULL_SHEET_WIDTH_RATIO);
                int sheetHeight = ScreenUtil.dpToPx(context, TALL_SHEET_HEIGHT_DP);
                setNetErrorHeight(sheetHeight);
                setRecognizeErrorHeight(sheetHeight);
            }
        } else if (DeviceUtil2.isScreenSizeCached()) {
            bottomSheet.setSheetWidthPercent(WIDE_SHEET_WIDTH_RATIO);
        } else if (DeviceUtil2.isTablet()) {
            if (DeviceUtil2.isLandscape(context)) {
                bottomSheet.setSheetWidthPercent(HALF_SHEET_WIDTH_RATIO);
            } else {
                bottomSheet.setSheetWidthPercent(WIDE_SHEET_WIDTH_RATIO);
            }
        }
    }

    /**
     * 隐藏导航视图
     */
    public void hideNavigation() {
        if (navigationView != null) {
            navigationView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏导航视图并延迟隐藏面板
     */
    public void hideNavigationWithDelay() {
        if (navigationView != null) {
            navigationView.setVisibility(View.GONE);
            navigationView.post(this::postSheetHide);
        }
    }
    /**
     * 应用深色主题
     */
    public void applyDarkTheme() {
        if (bottomSheet != null) {
            Resources resources = bottomSheet.getResources();
            bottomSheet.setDragViewBackgroundColor(
                    resources.getColor(R.color.bottom_sheet_background_dark, null));
            bottomSheet.findViewById(R.id.panel_title_bar).setBackgroundResource(R.color.bottom_sheet_background_dark);
            ((TextView) bottomSheet.findViewById(R.id.know_all)).setTextColor(
                    resources.getColor(R.color.bottom_sheet_text_dark, null));
            ((ImageView) bottomSheet.findViewById(R.id.know_all_logo)).setImageTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(bottomSheet.getResources(),
                            R.color.know_all_log_dark, null)));
            if (loadingView != null) {
                loadingView.setBackgroundColor(resources.getColor(R.color.bottom_sheet_background_dark, null));
            }
            if (netErrorView != null) {
                bottomSheet.findViewById(R.id.network_error).setBackground(ResourcesCompat.getDrawable(
                        bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item_dark, null));
                HwTextView netErrorText = netErrorView.findViewById(R.id.net_error_text);
                netErrorText.setTextColor(resources.getColor(R.color.bottom_sheet_text_dark, null));
            }
            if (recognizeErrorView != null) {
                bottomSheet.findViewById(R.id.recognize_error).setBackground(ResourcesCompat.getDrawable(
                        bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item_dark, null));
                HwTextView recognizeErrorText = bottomSheet.findViewById(R.id.recognize_error_text);
                recognizeErrorText.setTextColor(resources.getColor(R.color.bottom_sheet_text_dark, null));
            }
            bottomSheet.setIndicatorColor(resources.getColor(R.color.vision_indicator_color_dark, null));
        }
    }
    /**
     * 清除拖拽容器内容
     */
    public void clearDragContainer(){
        if(dragContainer != null){
            dragContainer.removeAllViews();
        }
    }
    /**
     * 刷新模式布局
     *
     * @param context 上下文
     */
    public void refreshModeLayout(Context context) {
        updateSheetLayout(context);
        if (modeContainer != null) {
            modeContainer.removeAllViews();
            inflateModeLayout(context);
        }
    }
    /**
     * Targets recognize_error inside the sheet, which differs from the lens_recognize_error view
     * held in the field.
     */
    public final void setRecognizeErrorHeight(int height) {
        View recognitionError = bottomSheet.findViewById(R.id.recognize_error);
        ViewGroup.LayoutParams params = recognitionError.getLayoutParams();
        params.height = height;
        recognitionError.setLayoutParams(params);
    }
    /**
     * The panel tag must be a Boundary or null, or the cast throws.
     */
    @Nullable
    public Boundary getCurrentPanelType() {
        if (dragContainer != null && dragContainer.getChildCount() > 0) {
            return (Boundary) dragContainer.getChildAt(0).getTag();
        }
        return null;
    }
    /**
     * CAR and THING share the same text and icon, SHOPPING has its own, and any other value leaves
     * the hint unchanged.
     */
    public final void updateKnowAllHint(Boundary boundary) {
        if (boundary == null) {
            return;
        }
        switch (boundary) {
            case CAR:
            case THING: {
                String recognizeResult = getRootView().getResources().getString(R.string.recognize_things);
                TextView knowAll = bottomSheet.findViewById(R.id.know_all);
                knowAll.setText(recognizeResult);
                ImageView logo = bottomSheet.findViewById(R.id.know_all_logo);
                logo.setImageResource(R.drawable.icsvg_public_object_temp_filled);
                break;
            }
            case SHOPPING: {
                String recognizeResult = getRootView().getResources().getString(R.string.recognize_shopping_same_style);
                TextView knowAll = bottomSheet.findViewById(R.id.know_all);
                knowAll.setText(recognizeResult);
                ImageView logo = bottomSheet.findViewById(R.id.know_all_logo);
                logo.setImageResource(R.drawable.ic_public_label_shopping_car);
                break;
            }
            default:
        }
    }
    /**
     * 应用浅色主题
     */
    public void applyLightTheme() {
        if (bottomSheet != null) {
            Resources resources = bottomSheet.getResources();
            bottomSheet.setDragViewBackgroundColor(
                    resources.getColor(R.color.bottom_sheet_background_light, null));
            bottomSheet.findViewById(R.id.panel_title_bar).setBackgroundResource(R.color.bottom_sheet_background_light);
            ((TextView) bottomSheet.findViewById(R.id.know_all)).setTextColor(
                    resources.getColor(R.color.bottom_sheet_text_light, null));
            ((ImageView) bottomSheet.findViewById(R.id.know_all_logo)).setImageTintList(ColorStateList.valueOf(
                    ResourcesCompat.getColor(bottomSheet.getResources(),
                            R.color.know_all_log_light, null)));
            if (loadingView != null) {
                loadingView.setBackgroundColor(resources.getColor(R.color.bottom_sheet_background_light, null));
            }
            if (netErrorView != null) {
                bottomSheet.findViewById(R.id.network_error).setBackground(ResourcesCompat.getDrawable(
                        bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item, null));
                HwTextView netErrorText = bottomSheet.findViewById(R.id.net_error_text);
                netErrorText.setTextColor(resources.getColor(R.color.bottom_sheet_text_light, null));
            }
            if (recognizeErrorView != null) {
                bottomSheet.findViewById(R.id.recognize_error).setBackground(ResourcesCompat.getDrawable(
                        bottomSheet.getResources(), R.drawable.bg_bottom_sheet_item, null));
                HwTextView recognizeErrorText = bottomSheet.findViewById(R.id.recognize_error_text);
                recognizeErrorText.setTextColor(resources.getColor(R.color.bottom_sheet_text_light, null));
            }
            bottomSheet.setIndicatorColor(resources.getColor(R.color.vision_indicator_color_light, null));
        }
    }
    /**
     * The drag container stays visible under the loading view, while both error views are hidden.
     */
    public void showLoadingView() {
        logging.Logger2.debug("VisionBottomSheetWrap", "startLoading");
        if (dragContainer != null) {
            dragContainer.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (netErrorView != null) {
            netErrorView.setVisibility(View.GONE);
        }
        if (recognizeErrorView != null) {
            recognizeErrorView.setVisibility(View.GONE);
        }
    }
    /**
     * Hides the loading view and leaves the panel content as it is.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
    /**
     * 根据导航栏状态更新导航视图的显示、背景色和高度
     *
     * @param context 上下文
     */
    public void updateNavigationView(Context context) {
        if (navigationView == null) {
            return;
        }
        if (DeviceUtil2.isPhoneMode() && DeviceUtil2.isLandscape(context)) {
            navigationView.setVisibility(View.GONE);
            return;
        }
        // A raw Pair, so first must hold a Boolean and second an Integer or the casts below throw.
        Pair navigationBar = NavigationBarUtils.getNavigationBarInfo(context);
        if (NavigationBarUtils.isNavigationBarEnabled(context) && (Boolean) navigationBar.first) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationView.getLayoutParams();
            navigationView.setVisibility(View.VISIBLE);
            Resources resources = context.getApplicationContext().getResources();
            // The night-mode bit is read from the application resources, not from the context
            // passed in.
            if ((resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                    == Configuration.UI_MODE_NIGHT_YES) {
                navigationView.setBackgroundColor(resources.getColor(R.color.bottom_sheet_background_dark, null));
            } else {
                navigationView.setBackgroundColor(resources.getColor(R.color.bottom_sheet_background_light, null));
            }
            params.height = (Integer) navigationBar.second;
            navigationView.setLayoutParams(params);
        } else {
            navigationView.setVisibility(View.GONE);
        }
    }
    /**
     * Code -1 shows the not-connected text and -6 the weak-network text, and both show the
     * settings button. Every other code shows the server-error text and hides the button.
     * netErrorView must be non-null here, since it is used without a check. Codes below -1, which
     * include -6 but not -1, register an attach listener that calls refreshListener each time the
     * sheet is attached to a window. Only one such listener is kept, since each such call replaces
     * the previous one, and refreshListener must be set before that happens.
     */
    public final void initNetErrorPanel(BaseActivity activity, int errCode, ActivityResultLauncher<Intent> activityLauncher) {
        if(bottomSheet == null){
            logging.Logger2.warn("VisionBottomSheetWrap","initNetErrorPanel, mHwBottomSheet is null");
            return;
        }
        HwTextView netErrorText = bottomSheet.findViewById(R.id.net_error_text);
        // Tapping the error area calls refreshListener as it is at this moment; a later
        // setRefreshListener does not reach this view until this method runs again.
        netErrorView.setClickable(true);
        netErrorView.setOnClickListener(refreshListener);
        HwButton networkSetting = bottomSheet.findViewById(R.id.settingNetworkButton);
        if (errCode == -1) {
            netErrorText.setText(R.string.network_not_connected);
            networkSetting.setVisibility(View.VISIBLE);
        } else if (errCode == -6) {
            netErrorText.setText(R.string.weak_network_prompt);
            networkSetting.setVisibility(View.VISIBLE);
        } else {
            netErrorText.setText(R.string.server_error_prompt);
            networkSetting.setVisibility(View.GONE);
        }
        netErrorText.setHighLightColor(Color.TRANSPARENT);
        networkSetting.setClickable(true);
        networkSetting.setText(R.string.network_setting);
        // The settings listener is attached even when the button is hidden for server errors.
        networkSetting.setOnClickListener(view -> NetworkSettingHelper.openSettings(activity, activityLauncher));
        if (errCode < -1) {
            // The previous listener is removed before a new one is added, so only one
            // refresh-on-attach stays registered.
            bottomSheet.removeOnAttachStateChangeListener(netErrorAttachListener);
            netErrorAttachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(@NonNull View view) {
                    refreshListener.onClick(view);
                }

                @Override
                public void onViewDetachedFromWindow(@NonNull View view) {
                }
            };
            bottomSheet.addOnAttachStateChangeListener(netErrorAttachListener);
        }
    }
    /**
     * Reports false when there is no sheet, so callers cannot tell a missing sheet from a visible
     * one.
     */
    public boolean isSheetHidden() {
        return bottomSheet != null && bottomSheet.getSheetState() == HwBottomSheet.SheetState.HIDDEN;
    }
    /**
     * Turns the minibar off before hiding; anchorSheet turns it back on.
     */
    public final void hideSheetAndMinibar() {
        bottomSheet.setEnableMinibar(false);
        bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
    }

    /**
     * Classifies the anchor height, not the live state. Above 80% of the available height gives
     * full, above 40% gives half, and anything else gives mini. With a total of 2000 px, the
     * constructor's 1000 px anchor gives half because 1000 > 800.
     */
    public String getSheetStateName(Context context) {
        int height = bottomSheet.getAnchorHeight();
        double total = ScreenUtil.getAvailableScreenHeight(context);
        String size;
        if (total * 0.8 < height) {
            size = "full";
        } else if (total * 0.4 < height) {
            size = "half";
        } else {
            size = "mini";
        }
        return size;
    }

    public View getRootView() {
        return rootView;
    }
    /**
     * Ignored when the sheet is missing.
     */
    public void addSheetSlideListener(HwBottomSheet.SheetSlideListener sheetSlideListener){
        if(bottomSheet != null){
            bottomSheet.addSheetSlideListener(sheetSlideListener);
        }
    }
    /**
     * The menu uses a context themed by a named style, opens aligned to the end of the more button
     * and routes clicks to onMenuItemSelected.
     */
    public final void showMoreMenu(Context context, View view) {
        Context themedContext = ScreenUtil.getThemedContext(context,
                "androidhnext:style/Theme.Magic.NoActionBar");
        PopupMenu popupMenu = new PopupMenu(themedContext, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(R.menu.menu_view, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onMenuItemSelected(view, item));
        popupMenu.setGravity(Gravity.END);
        popupMenu.show();
    }
    public final void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClick(view);
        }
    }
    public void setClickCloseListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
    }
    public void setClickMenuListener(View.OnClickListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Must be set before initNetErrorPanel, which reads it when attaching listeners.
     */
    public void setRefreshListener(View.OnClickListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    @Nullable
    public Boundary detectPanelType() {
        if (isSheetHidden()) {
            return null;
        }
        TextView knowAll = bottomSheet.findViewById(R.id.know_all);
        CharSequence hintText = knowAll.getText();
        if (getRootView().getResources().getString(R.string.recognize_things).contentEquals(hintText)) {
            return Boundary.THING;
        } else if (getRootView().getResources().getString(R.string.recognize_shopping_same_style).contentEquals(hintText)) {
            return Boundary.SHOPPING;
        }
        return null;
    }
}

/*
 * A ConstraintLayout that builds its children in code: a scrolling switch bar of card-scan items,
 * a fixed selection ring centred over the bar, and a tip label that shows the name of the selected
 * item. refreshLayout picks a horizontal or vertical gallery layout manager from the device type
 * and places the label. Selection changes come from the layout manager's listeners or from
 * setCurrentType. They pass through handleItemSelect to the adapter, which updates
 * curSelectedPosition and the tip. curSelectedPosition is the shared record of what the bar treats
 * as selected; it is compared with the adapter's current position to decide whether to reset the
 * layout.
 */
package com.hihonor.lens.comp.adapter;

import device.DeviceType;
import device.ConfigHolder;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;

import modepage.ModePageWrapper;

import rotation.RotationConfig;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.AppUtil;
import com.hihonor.lens.comp.widget.FadingEdgeRecyclerView;
import com.hihonor.lens.comp.widget.gallery.GalleryLayoutManager;
import com.hihonor.lens.comp.widget.gallery.HorizontalLayoutManager;
import com.hihonor.lens.comp.widget.gallery.ScaleTransformer;
import com.hihonor.lens.comp.widget.gallery.VerticalLayoutManager;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;
import java.util.Locale;

/**
 * CardScanSwitchBarLayout
 *
 */
public class CardScanSwitchBarLayout extends ConstraintLayout {
    /**
     * Maximum tip width in dp, used on non-phone devices when no explicit tip width has been set
     * through setTipsTextMaxWidth.
     */
    private static final int DEFAULT_TIP_MAX_LENGTH_DP = 60;

    private static final String TAG = "CardScanSwitchBarLayout";

    /**
     * ARGB colour of the shadow drawn behind the tip text.
     */
    private static final int SHADOW_2_COLOR = 0x99000000;

    /**
     * Shadow radius passed to setShadowLayer. Both offsets are zero, so the shadow spreads evenly
     * around the glyphs.
     */
    private static final int SHADOW_2_RADIUS = 2;

    /**
     * Created once in init and reused each time refreshLayout rebuilds the layout manager.
     */
    private CardScanSwitchBarAdapter switchBarAdapter;

    private RecyclerView recyclerView;

    private HwTextView tipsTextView;

    private OnClickMoreListener onClickMoreListener;

    private OnSwitchListener onSwitchListener;

    /**
     * Replaced on every refreshLayout; the previous instance is detached first in
     * initRecyclerView.
     */
    private GalleryLayoutManager layoutManager;

    /**
     * Explicit tip max width. Zero means none was set, so refreshTipsTextView falls back to the
     * device default from setStyleTipsTextView.
     */
    private int tipsTextMaxWidth;

    /**
     * Position the bar last treated as selected, starting at 0. Guarding on it keeps tips, layout
     * resets and switch callbacks from repeating for the same position.
     */
    private int curSelectedPosition;

    /**
     * OnClickMoreListener
     *
     */
    public interface OnClickMoreListener {
        /**
         * More icon click
         */
        void onClickMore();
    }

    /**
     * Each constructor delegates to init, so every inflation path builds the same children.
     */
    public CardScanSwitchBarLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CardScanSwitchBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardScanSwitchBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Brings the layout manager into line with the adapter's current position. When the position
     * changed, it either records it for the first layout or resets the layout. When it is
     * unchanged, it asks the manager to check for a misplaced layout. Called from setVisibility
     * when the view becomes shown.
     */
    private void checkRecyclerViewLayout() {
        if (switchBarAdapter == null || layoutManager == null) {
            return;
        }
        int currentPosition = switchBarAdapter.getCurrentPosition();
        if (curSelectedPosition != currentPosition) {
            curSelectedPosition = currentPosition;
            // With no children laid out there is nothing to reset, so the position is only handed
            // over for the first layout pass.
            if (layoutManager.getChildCount() == 0) {
                layoutManager.setInitialSelectedPosition(currentPosition);
            } else {
                layoutManager.resetLayout(currentPosition);
            }
        } else {
            if (layoutManager.getChildCount() != 0) {
                layoutManager.checkLayoutIsMisplaced(currentPosition);
            }
        }
    }

    /**
     * Only in screen-reader mode, moves accessibility focus to the view of the current item. If
     * that item is not laid out, findViewByPosition returns null and nothing happens.
     */
    private void currentItemRequestFocus() {
        if (!AppUtil.isInScreenReadMode(getContext())) {
            return;
        }
        if (switchBarAdapter == null || layoutManager == null) {
            return;
        }
        int currentPosition = switchBarAdapter.getCurrentPosition();
        final View view = layoutManager.findViewByPosition(currentPosition);
        if (view != null) {
            // Deferred through the recycler view's message queue rather than done inside the
            // visibility change itself.
            recyclerView.post(() -> {
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.requestFocus();
            });
        }
    }

    /**
     * Returns half of (measured width minus measured height) of the tip label. Rotated phone
     * layouts use it to offset the margin, because a label turned by 90 degrees keeps its
     * unrotated bounds. It re-measures with unspecified specs when text was just set, when nothing
     * was measured yet, or when the text is not on one line.
     */
    private int getTipsWidthAndHeightDif(HwTextView tipsTextView, boolean setText) {
        if (tipsTextView == null) {
            return 0;
        }
        int width = tipsTextView.getMeasuredWidth();
        int height = tipsTextView.getMeasuredHeight();
        int lineCount = tipsTextView.getLineCount();
        if (setText || width == 0 || height == 0 || lineCount != 1) {
            final int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            tipsTextView.measure(unspecified, unspecified);
            width = tipsTextView.getMeasuredWidth();
            height = tipsTextView.getMeasuredHeight();
        } else {
            Logger2.d(TAG, "measured size compute");
        }
        // Example: width 200 px and height 60 px give a difference of 140 and a result of 70; a
        // negative difference gives a negative result.
        int difference = width - height;
        return (int) (difference * 0.5f);
    }

    /**
     * Acts only on a new position, and only records it when the adapter accepts the selection.
     * Both the selected and the scrolled listeners call this method, so the guard stops duplicate
     * tip updates.
     */
    private void handleItemSelect(int position) {
        if (this.curSelectedPosition != position) {
            if (switchBarAdapter.handleItemSelect(position)) {
                this.curSelectedPosition = position;
                setItemTips();
            }
        }
    }

    private void init() {
        // Forces LTR so left/right constraints and the gallery do not mirror; right-to-left order
        // is passed explicitly to the horizontal layout manager instead.
        setLayoutDirection(LAYOUT_DIRECTION_LTR);

        // init the adapter
        switchBarAdapter = new CardScanSwitchBarAdapter();
        // Tapping the more item only fires the more callback and never selects it. Tapping the
        // current item is ignored. Any other tap scrolls smoothly, and the selection then arrives
        // through the layout manager listeners.
        switchBarAdapter.setItemClickListener((view, position) -> {
            if (switchBarAdapter.isMoreItem(position)) {
                if (onClickMoreListener != null) {
                    onClickMoreListener.onClickMore();
                }
                return;
            }
            if (curSelectedPosition == position) {
                return;
            }
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(position);
            }
        });

        // init the recycler view
        recyclerView = new FadingEdgeRecyclerView(getContext());
        // The recycler view gets its id before the border and the tip are added, because their
        // constraints refer to it.
        recyclerView.setId(R.id.story_panel_recyclerView);
        addView(recyclerView);

        // selected item border view
        HwImageView selectedBorder = new HwImageView(getContext());
        selectedBorder.setId(R.id.item_selected_border);
        int diameter = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.story_selected_item_size);
        selectedBorder.setScaleType(ImageView.ScaleType.FIT_CENTER);
        selectedBorder.setBackgroundResource(R.drawable.story_item_selected_border);
        // The ring is sized to the selected-item diameter and constrained to all four sides of the
        // recycler view, so it stays centred while items scroll beneath it.
        LayoutParams borderLp = new LayoutParams(diameter, diameter);
        borderLp.leftToLeft = R.id.story_panel_recyclerView;
        borderLp.rightToRight = R.id.story_panel_recyclerView;
        borderLp.topToTop = R.id.story_panel_recyclerView;
        borderLp.bottomToBottom = R.id.story_panel_recyclerView;
        addView(selectedBorder, borderLp);

        // tips text view
        tipsTextView = new HwTextView(getContext());
        tipsTextView.setId(R.id.tips_item_textView);
        tipsTextView.setBackgroundResource(R.drawable.tips_panel_background);
        tipsTextView.setGravity(Gravity.CENTER);
        tipsTextView.setTextColor(getContext().getColor(R.color.magic_color_text_primary_dark));
        int mediumDp10 = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.magic_dimens_element_horizontal_middle_2);
        int mediumDp6 = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.magic_dimens_element_vertical_small);
        int pxBody3 = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.magic_text_size_body3);
        tipsTextView.setPadding(mediumDp10, mediumDp6, mediumDp10, mediumDp6);
        tipsTextView.setShadowLayer(SHADOW_2_RADIUS, 0, 0, SHADOW_2_COLOR);
        tipsTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxBody3);
        addView(tipsTextView);

        // Runs last because it sets layout params on the recycler view and the tip label, which
        // must already exist.
        refreshLayout();
    }

    /**
     * Detaching the old manager first keeps two managers from driving the same recycler view after
     * a refresh.
     */
    private void initRecyclerView(RecyclerView recyclerView, boolean isHorizontal) {
        if (layoutManager != null) {
            layoutManager.detach();
        }
        boolean showMoreItem = switchBarAdapter.isShowMoreItem();
        if (isHorizontal) {
            ConfigHolder configHolder = new ConfigHolder(getContext());
            DeviceType deviceType = configHolder.deviceType;
            // Right-to-left order applies only on phones whose application context is RTL. This
            // view itself was forced to LTR in init.
            if (deviceType == DeviceType.PHONE
                    && AppUtil.isLayoutDirectionRtl(getContext().getApplicationContext())) {
                layoutManager = new HorizontalLayoutManager(getContext(), showMoreItem,
                        HorizontalLayoutManager.RIGHT_TO_LEFT_DIRECTION);
            } else {
                layoutManager = new HorizontalLayoutManager(getContext(), showMoreItem);
            }
        } else {
            layoutManager = new VerticalLayoutManager(getContext(), showMoreItem);
        }
        layoutManager.attach(recyclerView, curSelectedPosition);
        int diameter = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.story_selected_item_size);
        int contentImgWidth = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.effect_new_ux_item_height);
        // Example with diameter 56, content 48 and spacing 8: begin = 4+8 = 12, end = 52+8 = 60,
        // step = 56, and moveSpeed = 60/56, rounded to 1.0714.
        int scrolledBeginOffset = (int) ((diameter - contentImgWidth) * 0.5f) + layoutManager.getItemSpacing();
        int scrolledEndOffset = (int) ((diameter + contentImgWidth) * 0.5f) + layoutManager.getItemSpacing();
        int scrolledOffset = contentImgWidth + layoutManager.getItemSpacing();
        // Rounding to four decimals goes through String.format with Locale.ENGLISH, so the decimal
        // separator is a dot that Float.parseFloat accepts, even in locales that write commas.
        float moveSpeed = Float.parseFloat(String.format(Locale.ENGLISH, "%.4f",
                (float) scrolledEndOffset / scrolledOffset));
        layoutManager.setScrollParams(scrolledBeginOffset, scrolledEndOffset, scrolledOffset, moveSpeed);
        layoutManager.setItemTransformer(new ScaleTransformer(1.142f, 1.142f));
        // The adapter is set after the manager is attached and configured.
        recyclerView.setAdapter(switchBarAdapter);

        layoutManager.setOnItemSelectedListener(new GalleryLayoutManager.OnItemSelectedListener() {
            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                handleItemSelect(position);
            }

            @Override
            public void onScrollBegin(int type) {
            }

            // Reports the type of the item where scrolling stopped. Positions for which the
            // adapter returns no item are skipped.
            @Override
            public void onScrollEnd(int position) {
                CardScanSwitchItem switchItem = switchBarAdapter.getSwitchItem(position);
                if (onSwitchListener != null && switchItem != null) {
                    onSwitchListener.onSwitchEnd(switchItem.getType());
                }
            }
        });

        // Selection also follows intermediate scroll positions, so the tip changes while the bar
        // is still moving.
        layoutManager.setOnItemScrolledListener((parent, item, position) -> handleItemSelect(position));
    }

    /**
     * On phones, the bar spans the parent width minus side margins, is pinned to the bottom and
     * fades horizontally. Otherwise it is a fixed-size column pinned to the left, centred
     * vertically and fading vertically. The column's width reuses the horizontal bar's height
     * dimen. Either branch rebuilds the layout manager.
     */
    private void refreshRecyclerView(DeviceType deviceType) {
        int rcViewHeight = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.story_panel_horizontal_height);
        int margin = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.ui_10_dp);
        int fadingEdgeLength = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.horizontal_fading_edge_length);
        if (deviceType == DeviceType.PHONE) {
            LayoutParams rcLp = new LayoutParams(0, rcViewHeight);
            rcLp.setMargins(margin, 0, margin, 0);
            rcLp.leftToLeft = LayoutParams.PARENT_ID;
            rcLp.rightToRight = LayoutParams.PARENT_ID;
            rcLp.bottomToBottom = LayoutParams.PARENT_ID;
            recyclerView.setLayoutParams(rcLp);
            recyclerView.setFadingEdgeLength(fadingEdgeLength);
            recyclerView.setHorizontalFadingEdgeEnabled(true);
            recyclerView.setVerticalFadingEdgeEnabled(false);
            initRecyclerView(recyclerView, true);
        } else {
            int rcViewWidth = ScreenUtil.getDimenSizeSafe(getContext(), R.dimen.story_panel_vertical_height);
            LayoutParams rcLp = new LayoutParams(rcViewHeight, rcViewWidth);
            rcLp.leftToLeft = LayoutParams.PARENT_ID;
            rcLp.topToTop = LayoutParams.PARENT_ID;
            rcLp.bottomToBottom = LayoutParams.PARENT_ID;
            recyclerView.setLayoutParams(rcLp);
            recyclerView.setFadingEdgeLength(fadingEdgeLength);
            recyclerView.setHorizontalFadingEdgeEnabled(false);
            recyclerView.setVerticalFadingEdgeEnabled(true);
            initRecyclerView(recyclerView, false);
        }
    }

    /**
     * 由于views父布局是ConstraintLayout，当此状态改变时，childView的属性不会自动重新计算。
     *
     * @param deviceType  deviceType
     * @param setText     setText
     */
    private void refreshTipsTextView(DeviceType deviceType, boolean setText) {
        // New params are built on each call, so constraints from a previous orientation or device
        // type do not carry over.
        LayoutParams tipsLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int degrees = RotationConfig.rotationAngle;
        // An explicit max width takes priority over the device-dependent default.
        if (tipsTextMaxWidth > 0) {
            setTipsTextMaxWidth(tipsTextMaxWidth);
        } else {
            setStyleTipsTextView(tipsTextView, deviceType);
        }

        if (deviceType == DeviceType.PHONE) {
            // At 0 or 180 degrees, the label is centred horizontally just above the bar.
            if (degrees % 180 == 0) {
                tipsLp.startToStart = LayoutParams.PARENT_ID;
                tipsLp.endToEnd = LayoutParams.PARENT_ID;
                tipsLp.bottomToTop = R.id.story_panel_recyclerView;
                tipsTextView.setLayoutParams(tipsLp);
            } else {
                // At other angles, the label is centred vertically in the space above the bar and
                // pinned to the end side for 90 degrees, otherwise to the start side. The margin
                // is 24 dp minus the half-difference. Example: 24 dp at 72 px with a difference of
                // 70 gives a 2 px margin.
                tipsLp.topToTop = LayoutParams.PARENT_ID;
                tipsLp.bottomToTop = R.id.story_panel_recyclerView;
                int tipMargin = ScreenUtil.dpToPx(getContext(), 24.0f) - getTipsWidthAndHeightDif(tipsTextView, setText);
                if (degrees == 90) {
                    tipsLp.endToEnd = LayoutParams.PARENT_ID;
                    tipsLp.setMarginEnd(tipMargin);
                } else {
                    tipsLp.startToStart = LayoutParams.PARENT_ID;
                    tipsLp.setMarginStart(tipMargin);
                }
                tipsTextView.setLayoutParams(tipsLp);
            }
            ModePageWrapper.rotateView(tipsTextView, degrees, false);
        } else {
            // On non-phone devices, the label sits to the right of the bar, centred on it
            // vertically, and any earlier rotation is cleared.
            tipsLp.topToTop = R.id.story_panel_recyclerView;
            tipsLp.bottomToBottom = R.id.story_panel_recyclerView;
            tipsLp.leftToRight = R.id.story_panel_recyclerView;
            ModePageWrapper.rotateView(tipsTextView, 0, false);
        }
        tipsTextView.setLayoutParams(tipsLp);
    }

    /**
     * Reads curSelectedPosition, so callers must update it first. It sets the text, then refreshes
     * with setText true to force a fresh measurement of the new text.
     */
    private void setItemTips() {
        CardScanSwitchItem switchItem = switchBarAdapter.getSwitchItem(curSelectedPosition);
        if (switchItem == null) {
            return;
        }
        tipsTextView.setText(switchItem.getName());
        refreshTipsTextView(new ConfigHolder(getContext()).deviceType, true);
        if (AppUtil.isInScreenReadMode(getContext())) {
            // The spoken description is the formatted button string with the item name, followed
            // directly by the selected string.
            String button = String.format(Locale.ENGLISH,
                    getContext().getString(R.string.txt_button_desc),
                    switchItem.getName());
            String selected = getContext().getString(R.string.txt_selected_desc);
            String description = button + selected;
            recyclerView.announceForAccessibility(description);
        }
    }

    /**
     * initData.
     *
     * @param datas 相关列表数据
     */
    public void initData(List<CardScanSwitchItem> datas) {
        // Same as the full form with no more item and no more-click callback.
        initData(datas, false, null);
    }

    /**
     * initData.
     *
     * @param datas         mData
     * @param showMoreItem  showMoreItem
     * @param clickListener clickListener
     */
    @SuppressLint("NotifyDataSetChanged")
    public void initData(List<CardScanSwitchItem> datas, boolean showMoreItem, OnClickMoreListener clickListener) {
        // Returns early when the new list equals the current one. In that case the more-click
        // listener and showMoreItem are not updated either.
        if (switchBarAdapter == null || datas == null
            || switchBarAdapter.getSwitchItemList().equals(datas)) {
            return;
        }
        this.onClickMoreListener = clickListener;
        switchBarAdapter.setSwitchItemList(datas, showMoreItem);
        // After the data change, the tip is set for curSelectedPosition, and refreshLayout
        // rebuilds the layout manager with the new showMoreItem flag.
        switchBarAdapter.notifyDataSetChanged();
        setItemTips();
        refreshLayout();
    }

    /**
     * onOrientationChangedTo.
     *
     * @param degrees degrees
     */
    public final void onOrientationChangedTo(int degrees) {
        onOrientationChangedTo(degrees, true);
    }

    /**
     * onOrientationChangedTo.
     *
     * @param degrees        degrees
     * @param needAnimation  needAnimation
     */
    public final void onOrientationChangedTo(int degrees, boolean needAnimation) {
        // Outside phone mode, the items always use angle 0.
        if (!DeviceUtil2.isPhoneMode()) {
            degrees = 0;
        }
        if (switchBarAdapter != null) {
            switchBarAdapter.onOrientationChangedTo(degrees, needAnimation);
        }
        // The tip's rotation in refreshLayout comes from RotationConfig.rotationAngle, not from
        // the degrees passed here.
        refreshLayout();
    }

    /**
     * refreshLayout.
     */
    public void refreshLayout() {
        // A new ConfigHolder is created on each call, so the device type is read fresh every time.
        ConfigHolder configHolder = new ConfigHolder(getContext());
        DeviceType deviceType = configHolder.deviceType;
        refreshRecyclerView(deviceType);
        refreshTipsTextView(deviceType, false);
    }

    /**
     * setCurrentType.
     *
     * @param type    type
     * @param smooth  smooth
     */
    public void setCurrentType(int type, boolean smooth) {
        if (switchBarAdapter != null && recyclerView != null) {
            // Posted to this view's message queue. The smooth branch only scrolls, and selection
            // then flows through the layout manager listeners. The direct branch sets the type,
            // resets the layout and reports onSwitchEnd only when the position actually changed.
            post(() -> {
                if (smooth) {
                    recyclerView.smoothScrollToPosition(switchBarAdapter.getSelectItemPosition(type));
                } else {
                    switchBarAdapter.setCurrentType(type);
                    int position = switchBarAdapter.getCurrentPosition();
                    if (curSelectedPosition != position) {
                        layoutManager.resetLayout(position);
                        curSelectedPosition = position;
                        setItemTips();
                        if (onSwitchListener != null) {
                            onSwitchListener.onSwitchEnd(type);
                        }
                    }
                }
            });
        }
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
        // The same listener is shared with the adapter, so both can report switches.
        if (switchBarAdapter != null) {
            switchBarAdapter.setOnSwitchListener(onSwitchListener);
        }
    }

    /**
     * setStyleTipsTextView.
     *
     * @param textView   textView
     * @param deviceType deviceType
     */
    public void setStyleTipsTextView(TextView textView, DeviceType deviceType) {
        if (textView == null || deviceType == null) {
            return;
        }
        // Phones allow the tip to be as wide as the screen; other devices cap it at 60 dp.
        if (deviceType == DeviceType.PHONE) {
            int screenWidth = ScreenUtil.getScreenWidth(getContext());
            textView.setMaxWidth(screenWidth);
        } else {
            int tipsTextMaxWidth = ScreenUtil.dpToPx(getContext(), DEFAULT_TIP_MAX_LENGTH_DP);
            textView.setMaxWidth(tipsTextMaxWidth);
        }
    }

    /**
     * setTipsTextMaxWidth.
     *
     * @param maxWidth maxWidth
     */
    public final void setTipsTextMaxWidth(int maxWidth) {
        // Stored so that later calls to refreshTipsTextView reapply this width instead of the
        // device default.
        this.tipsTextMaxWidth = maxWidth;
        if (tipsTextView != null) {
            tipsTextView.setMaxWidth(maxWidth);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // isShown also requires ancestors to be visible. The tip is refreshed first, then focus is
        // moved, then the layout is checked against the adapter's position.
        if (isShown()) {
            setItemTips();
            currentItemRequestFocus();
            checkRecyclerViewLayout();
        }
    }
}

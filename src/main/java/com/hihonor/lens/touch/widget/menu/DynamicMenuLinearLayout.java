/*
 * Shows menu actions as a row of capsule buttons that must fit a given pixel width, and moves the
 * ones that don't fit into a popup list opened from a "more" capsule. setItems clears the old
 * state, measures the items in order to fill capsuleItems, puts the rest in foldItems, appends the
 * more item when anything was folded, and then adds one button per capsule. The popup, the index
 * lookups and the key lists all read capsuleItems and foldItems, so they reflect the latest
 * setItems call. Clicks on capsules or popup rows go to itemClickListener, and updateSelectState
 * switches the select item's label between select-all and unselect.
 */
package com.hihonor.lens.touch.widget.menu;

import listener.WordChars;

import logging.Logger2;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.lens.common.view.CapsuleButton;
import com.hihonor.lens.comp.CompManager;
import com.hihonor.lens.comp.codescan.IcodeScanComp;
import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 描述：动态菜单LinearLayout
 *
 */
public class DynamicMenuLinearLayout extends LinearLayout {
    /**
     * Maps each action id to the key string returned by getItemKey; SELECT is resolved there from
     * its current label before this map is read.
     */
    public static HashMap<MenuItem2.MenuId, String> actionKeys = new HashMap<>();
    public HwPopupWindow popupWindow;
    public WordChars itemClickListener;
    public MenuItem2 moreItem;
    /**
     * Copy of the items passed to the last setItems, kept so updateMenu can rebuild the layout
     * with a new width.
     */
    public List<MenuItem2> allItems = new CopyOnWriteArrayList<>();
    /**
     * Items that did not fit as capsules, in input order; these are the rows shown in the popup.
     */
    public List<MenuItem2> foldItems = new CopyOnWriteArrayList<>();
    /**
     * Items shown as capsule buttons, in order, with the more item appended last when foldItems is
     * non-empty.
     */
    public List<MenuItem2> capsuleItems = new CopyOnWriteArrayList<>();
    /**
     * Pixel budget for the whole capsule row, set by setItems and compared against the summed
     * measureCapsuleWidth results.
     */
    public int maxCapsuleWidth = 0;
    /**
     * Upper bound in pixels for a capsule's text width, set by updateTextMaxWidth and applied to
     * each capsule text view.
     */
    public float maxTextWidth = 0;
    /**
     * Button kept for measuring; it carries no item text, so its measured width covers a capsule
     * without its label.
     */
    public CapsuleButton measureButton;
    public TextView measureTextView;

    static {
        actionKeys.put(MenuItem2.MenuId.IMAGE_EXTRACT, "extract_image");
        actionKeys.put(MenuItem2.MenuId.CALENDAR, "create_event");
        actionKeys.put(MenuItem2.MenuId.PRIVACY, "blur_private_info");
        actionKeys.put(MenuItem2.MenuId.TRANSLATE, "translate_full_screen");
        actionKeys.put(MenuItem2.MenuId.SELECT, "select_all");
        actionKeys.put(MenuItem2.MenuId.MORE, "more");
    }

    public DynamicMenuLinearLayout(Context context) {
        this(context, null);
    }

    public DynamicMenuLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicMenuLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The measuring button and its text view must exist before updateTextMaxWidth runs,
        // because that method sets the max width on measureTextView.
        measureButton = new CapsuleButton(context);
        measureTextView = measureButton.getTextView();
        updateTextMaxWidth(context);
    }

    private int getPopupWindowMaxWidth() {
        // With no folded items there is nothing to show, so the width is 0.
        if (foldItems == null || foldItems.isEmpty()) {
            Logger2.warn("DynamicMenuLinearLayout", "mFoldMenuItems is null or empty.");
            return 0;
        }
        // Picks the longest name by character count, not by pixel width, with the first one
        // winning on ties; only that name is measured.
        String foldMaxWidthString = "";
        for (int i = 0; i < foldItems.size(); i++) {
            if (TextUtils.isEmpty(foldMaxWidthString)
                    || foldItems.get(i).getName().length() > foldMaxWidthString.length()) {
                foldMaxWidthString = foldItems.get(i).getName();
            }
        }
        // The text view of the popup row layout supplies the paint used to measure the chosen
        // name.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_popup_menu, null);
        TextView tvText = itemView.findViewById(R.id.tv_text);
        float textWidth = tvText.getPaint().measureText(foldMaxWidthString);
        // Names wider than 66dp get their text width plus 44dp, and shorter ones use the fixed
        // minimum width; at density 2 a 150px name exceeds 132px and gives 88 + 150 = 238px.
        int width = (int) ((textWidth > getResources().getDimension(R.dimen.ui_66_dp))
                ? (getResources().getDimension(R.dimen.ui_44_dp) + textWidth)
                : getResources().getDimension(R.dimen.popup_window_menu_min_width));
        return width;
    }

    public final void showPopupWindow(@NonNull View anchor) {
        // Dismissing first keeps only one popup; each call builds a new window from the current
        // foldItems.
        dismissPopup();
        ContextThemeWrapper darkContext = ScreenUtil.getThemedContext(getContext(),
                "androidhnext:style/Theme.Magic.Dark.Emphasize.NoActionBar");
        // The content is built in the dark themed context, so the popup rows inflate with that
        // theme.
        popupWindow = new HwPopupWindow(darkContext);
        View popView = createPopupView(darkContext);
        popupWindow.setContentView(popView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBlurEnabled(true);

        // Width of the longest folded name, or 0 when nothing is folded.
        int popupWidth = getPopupWindowMaxWidth();
        popupWindow.setWidth(popupWidth);
        // Window coordinates of the anchor. x puts the popup's right edge on the anchor's right
        // edge: an anchor at 500 with width 100 and a 238px popup gives x = 362.
        int[] loc = new int[2];
        anchor.getLocationInWindow(loc);
        // 弹窗右边缘与anchor右边缘对齐
        int x = loc[0] + (anchor.getWidth() - popupWidth);
        float menuItemHeight = getResources().getDimension(R.dimen.ui_40_dp);
        float menuItemMargin = getResources().getDimension(R.dimen.ui_4_dp);
        int y = 0;
        // The test uses the anchor's top within its parent, while y comes from its window
        // position. When the top exceeds one row height, y is one row plus margin below the
        // anchor's top; otherwise y is the full list height plus margin above it. With 3 folded
        // rows of 80px and an 8px margin, that gives loc[1] - 248.
        if (anchor.getTop() > menuItemHeight) {
            // 有上部空间，绑定anchor底部
            y = (int) (loc[1] + menuItemHeight + menuItemMargin);
        } else {
            // 没有上部空间, 绑定anchor顶部
            y = (int) (loc[1] - menuItemHeight * foldItems.size() - menuItemMargin);
        }
        // NO_GRAVITY makes x and y absolute offsets within the anchor's window.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public final void updateTextMaxWidth(Context context) {
        // The text limit is two single-column widths minus 42dp; 160px columns at density 2 give
        // 320 - 84 = 236px.
        HwColumnSystem columnSystem = new HwColumnSystem(context);
        float columnWidth = columnSystem.getSingleColumnWidth();
        float capsuleMarginStart = ScreenUtil.dpToPx(context, 42.0F);
        maxTextWidth = columnWidth * 2.0F - capsuleMarginStart;
        // Clamps the measuring text view here; capsules created later get maxTextWidth in
        // addCapsuleButton.
        measureTextView.setMaxWidth((int) maxTextWidth);
    }

    /**
     * 获取判断菜单内是否存在指定操作
     * @param key 菜单操作的key
     * @return 存在则返回菜单内的索引（折叠项排在胶囊项之后），不存在则返回-1
     */
    public int indexOfActionKey(MenuItem2.MenuId key) {
        // The first match wins, and capsules are searched before folded items.
        for (int i = 0; i < capsuleItems.size(); i++) {
            if (capsuleItems.get(i).getMenuId() == key) {
                return i;
            }
        }

        for (int i = 0; i < foldItems.size(); i++) {
            MenuItem2.MenuId menuId = foldItems.get(i).getMenuId();
            if (menuId == key) {
                // Fold positions are offset by the capsule count, which includes the more item
                // when present; with two capsules plus more, the first folded item is at 3.
                return i + capsuleItems.size();
            }
        }

        return -1;
    }

    /**
     * 用于进行“全选”、“取消”状态管理。
     * 更改button文案为“全选”或“取消”
     * @return 返回为空说明不是选择功能
     */
    public Optional<Boolean> updateSelectState(boolean selectAll) {
        // Folded items are tried first; a SELECT item there only needs its name changed, since the
        // popup builds its rows from foldItems the next time it is shown.
        Boolean updateResult = updateSelectItems(foldItems, selectAll);
        if (updateResult != null) {
            // 不展示在胶囊中的不需要刷新文案
            return Optional.of(updateResult);
        }
        // Reached when no folded SELECT item changed; a changed capsule also needs its button text
        // refreshed.
        updateResult = updateSelectItems(capsuleItems, selectAll);
        if (updateResult != null) {
            refreshSelectCapsule(capsuleItems);
            return Optional.of(updateResult);
        }
        // Empty when neither list holds a SELECT item whose label needed changing.
        return Optional.empty();
    }

    @Nullable
    public final Boolean updateSelectItems(@NonNull List<MenuItem2> items, boolean selectAll) {
        // Only SELECT items are examined; the first one whose label matches the requested switch
        // is renamed, and the scan stops there.
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 menuItem = items.get(i);
            if (menuItem.getMenuId() != MenuItem2.MenuId.SELECT) {
                continue;
            }
            // Labels are compared case-insensitively. Selecting all turns the select-all label
            // into unselect and returns true; clearing turns unselect back into select-all and
            // returns false.
            if (selectAll && getContext().getString(R.string.hitouch_select_all).equalsIgnoreCase(menuItem.getName())) {
                menuItem.setName(getContext().getString(R.string.hitouch_unselect));
                Logger2.info("VisionConfig", "select all text and fresh selectBtn status.");
                return true;
            } else if (!selectAll && getContext().getString(R.string.hitouch_unselect).equalsIgnoreCase(menuItem.getName())) {
                menuItem.setName(getContext().getString(R.string.hitouch_select_all));
                Logger2.info("VisionConfig", "cancel select all and fresh selectBtn status.");
                return false;
            } else {
                // A SELECT item already in the requested state is left alone and the scan
                // continues, so null can be returned even when a SELECT item exists.
                Logger2.info("VisionConfig", "no need change selectBtn status.");
            }
        }
        return null;
    }

    public final int measureCapsuleWidth(@NonNull MenuItem2 item) {
        String text = item.getName();
        // Uses the raw width from the measuring paint; measureText does not apply the text view's
        // max width.
        float textWidth = measureTextView.getPaint().measureText(text);
        measureButton.measure(measureButton.getWidth(), measureButton.getHeight());
        // Adds the 6dp end margin that addCapsuleButton gives each capsule, so the summed results
        // follow the row width; a 60px button, 12px margin and 100px text give 172px.
        return (int) (measureButton.getMeasuredWidth() + getResources().getDimension(R.dimen.ui_6_dp)
                + textWidth);
    }

    public final void addCapsuleButtons(@NonNull List<MenuItem2> items, boolean visionMode) {
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);
            addCapsuleButton(item, visionMode);
        }
    }

    /**
     * 更新view内的menu item信息。
     * @param visionMode 模糊模式是否开启
     * @param maxCapsuleWidth 可用于放置胶囊的最大宽度
     */
    public void updateMenu(boolean visionMode, int maxCapsuleWidth) {
        // Refreshes the text limit first, for example after a column change.
        updateTextMaxWidth(getContext());
        // A copy is passed because setItems calls clearMenu, which empties allItems before the
        // passed list is added back.
        setItems(new ArrayList<>(allItems), itemClickListener, visionMode, maxCapsuleWidth);
    }

    public final void refreshSelectCapsule(@NonNull List<MenuItem2> items) {
        // Finds the first SELECT item in items; without one, no button changes.
        MenuItem2 selectItem = null;
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);
            if (item.getMenuId() == MenuItem2.MenuId.SELECT) {
                selectItem = item;
                break;
            }
        }
        if (selectItem == null) {
            return;
        }
        // Finds the first child tagged with a SELECT item; dividers carry no MenuItem2 tag and are
        // skipped.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object dataObj = child.getTag();
            if (!(dataObj instanceof  MenuItem2)) {
                continue;
            }
            if (((MenuItem2) dataObj).getMenuId() != MenuItem2.MenuId.SELECT) {
                continue;
            }
            // Only a CapsuleButton is updated, and its tag is replaced with the current item; the
            // loop stops at the first SELECT child either way.
            if (child instanceof CapsuleButton) {
                ((CapsuleButton) child).setText(selectItem.getName());
                child.setTag(selectItem);
            }
            break;
        }
    }

    public final void clearMenu() {
        // Dismisses first because the popup shows foldItems, which is cleared below.
        dismissPopup();
        removeAllViews();
        allItems.clear();
        capsuleItems.clear();
        foldItems.clear();
    }

    /**
     * A greedy prefix: items are taken in order until the first one that does not fit, so a later,
     * narrower item is never tried.
     */
    public final List<MenuItem2> getFittingItems(@NonNull List<MenuItem2> items) {
        List<MenuItem2> itemsList = new ArrayList<>();
        int sumWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            MenuItem2 item = items.get(i);
            int itemMeasureWidth = measureCapsuleWidth(item);
            sumWidth += itemMeasureWidth;
            if (sumWidth > maxCapsuleWidth) {
                // Undoes the failed addition so sumWidth covers only the accepted items.
                sumWidth -= itemMeasureWidth;
                break;
            }
            itemsList.add(item);
        }

        // If anything overflowed, the more capsule's width is added and trailing capsules are
        // dropped until the row fits or no item is left. With a 300px budget, three 120px items
        // and an 80px more button, two items fit at 240, adding more gives 320, and dropping one
        // leaves 200 with a single item.
        if (items.size() > itemsList.size()) {
            int capsuleButtonWidth = measureCapsuleWidth(moreItem);
            sumWidth += capsuleButtonWidth;
            while (sumWidth > maxCapsuleWidth && !itemsList.isEmpty()) {
                MenuItem2 removeItem = itemsList.remove(itemsList.size() - 1);
                sumWidth -= measureCapsuleWidth(removeItem);
            }
        }

        return itemsList;
    }

    public final void addCapsuleButton(@NonNull MenuItem2 item, boolean visionMode) {
        // Each capsule is created fresh with a 6dp end margin, the same gap that
        // measureCapsuleWidth counts.
        CapsuleButton capsuleButton = new CapsuleButton(getContext());
        LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginEnd(ScreenUtil.getDimenSizeSafe(getContext(),
                R.dimen.ui_6_dp));
        capsuleButton.setLayoutParams(layoutParams);

        Logger2.info("VisionConfig", "choose button layout from vision mode: " + visionMode);
        // visionMode selects STATUS_NORMAL; otherwise status 1 is set.
        capsuleButton.setStatus(visionMode ? CapsuleButton.STATUS_NORMAL : 1);
        // The divider is inflated with this layout as parent for its layout params but is not
        // attached; it is added only in the branch below.
        View capsuleDivider = LayoutInflater.from(getContext())
                .inflate(R.layout.vision_mode_item_menu_btn_layout_divider,
                        this, false);

        TextView text = capsuleButton.getTextView();
        text.setMaxWidth((int) maxTextWidth);
        ImageView iconView = capsuleButton.getIconView();
        text.setText(item.getName());
        iconView.setImageResource(item.getIconRes());
        // The tag carries the item for onCapsuleClick and refreshSelectCapsule.
        capsuleButton.setTag(item);
        capsuleButton.setOnClickListener(view -> onCapsuleClick(view));
        addView(capsuleButton);

        // The divider follows its capsule only in landscape, on a tablet or in phone mode.
        if (DeviceUtil2.isLandscape(getContext()) && (DeviceUtil2.isTablet() || DeviceUtil2.isPhoneMode())) {
            addView(capsuleDivider);
        }
    }

    /**
     * Matches by id over folded items only, so a capsule with the same id gives false.
     */
    public boolean containsFoldItem(MenuItem2.MenuId menuId) {
        for (MenuItem2 item : foldItems) {
            if (item.getMenuId() == menuId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position of the action in the menu as reported: capsules first, then fold items; -1 when
     * absent.
     */
    public int getItemPosition(MenuItem2.MenuId menuId) {
        return indexOfActionKey(menuId);
    }

    /**
     * Whether the action sits in the "more" list rather than in a capsule.
     */
    public boolean getItemTag(MenuItem2.MenuId menuId) {
        return containsFoldItem(menuId);
    }

    /**
     * Gives the same result as getItemTag: whether the id is among the folded items.
     */
    public boolean getItemIndex(MenuItem2.MenuId menuId) {
        return containsFoldItem(menuId);
    }

    /**
     * Delegates to setItems with the same arguments.
     */
    public void setMenuItems(List<MenuItem2> items, WordChars itemClickListener, boolean visionMode,
            int capsuleMaxWidth) {
        setItems(items, itemClickListener, visionMode, capsuleMaxWidth);
    }

    /**
     * Delegates to updateMenu.
     */
    public void relayout(boolean visionMode, int maxCapsuleWidth) {
        updateMenu(visionMode, maxCapsuleWidth);
    }

    /**
     * Delegates to updateSelectState.
     */
    public Optional<Boolean> setSelectAllState(boolean selectAll) {
        return updateSelectState(selectAll);
    }

    @NonNull
    public final View createPopupView(ContextThemeWrapper darkContext) {
        // The adapter takes its own copy of foldItems, so later list changes appear only in a
        // popup built afterwards.
        View view = LayoutInflater.from(darkContext).inflate(R.layout.layout_popup_menu, null);
        RecyclerView recyclerView = view.findViewById(R.id.popup_recycler_view);
        // Row clicks go to onFoldItemClick, which notifies the listener and closes the popup.
        MenuFoldAdapter menuItemsAdapter = new MenuFoldAdapter(darkContext, item -> onFoldItemClick(item));
        menuItemsAdapter.updateData(foldItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(darkContext));
        recyclerView.setAdapter(menuItemsAdapter);
        return view;
    }

    public final String getItemKey(MenuItem2 item) {
        MenuItem2.MenuId menuId = item.getMenuId();
        // The SELECT key follows the current label: exactly the select-all string gives
        // "select_all", and any other label gives "un_select".
        if (menuId == MenuItem2.MenuId.SELECT) {
            if (getResources().getString(R.string.hitouch_select_all).equals(item.getName())) {
                return "select_all";
            }
            return "un_select";
        }
        String key = actionKeys.get(menuId);
        // An id without an entry gives an empty string rather than null.
        return (TextUtils.isEmpty(key)) ? "" : key;
    }

    /**
     * 设置菜单项的数据
     * @param items 菜单项的数据
     * @param itemClickListener 菜单点击监听
     * @param visionMode 模糊模式是否开启
     * @param capsuleMaxWidth 可用于放置胶囊的最大宽度
     */
    public void setItems(List<MenuItem2> items,
        WordChars itemClickListener, boolean visionMode, int capsuleMaxWidth) {
        // Null or empty input leaves the current menu, listener and width unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        // Clearing also dismisses any popup and removes all buttons before the rebuild.
        this.clearMenu();
        maxCapsuleWidth = capsuleMaxWidth;
        allItems.addAll(items);

        // 初始化更多动作
        CompManager.getFirstComp(IcodeScanComp.class).ifPresent(iCodeScanComp -> {
            // The more item is rebuilt only when a code scan component is found, and its label
            // comes from that component.
            initMoreItem(iCodeScanComp);
        });

        // Order matters here: moreItem must exist for measuring, and capsuleItems must be filled
        // before excludeVisibleItems, which removes them from the input.
        capsuleItems.addAll(getFittingItems(items));
        foldItems.addAll(excludeVisibleItems(items));
        this.itemClickListener = itemClickListener;

        // The more capsule goes last, and only when something was folded.
        if (foldItems.size() > 0) {
            capsuleItems.add(this.moreItem);
        }
        this.addCapsuleButtons(capsuleItems, visionMode);
    }

    public final void dismissPopup() {
        // Does nothing when no popup was shown or it is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void onFoldItemClick(MenuItem2 item) {
        // The listener is notified before the popup closes; with a null listener the popup still
        // closes.
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(item);
        }
        this.dismissPopup();
    }

    public final void onCapsuleClick(View view) {
        Object data = view.getTag();
        // Without a listener nothing happens, not even opening the popup.
        if (data instanceof MenuItem2 && itemClickListener != null) {
            MenuItem2 item = (MenuItem2) data;
            // The more capsule opens the popup anchored on itself and is still reported to the
            // listener.
            if (item.getMenuId() == MenuItem2.MenuId.MORE) {
                showPopupWindow(view);
            }
            itemClickListener.onItemSelected(item);
        }
    }

    public final void initMoreItem(IcodeScanComp iCodeScanComp) {
        // The icon and id are fixed; only the label depends on the component.
        moreItem = new MenuItem2(getContext().getString(iCodeScanComp.getMoreResId()),
                R.drawable.icsvg_public_more24_regular, MenuItem2.MenuId.MORE);
    }

    public final List<MenuItem2> excludeVisibleItems(@NonNull List<MenuItem2> items) {
        // Works on a copy and removes every item equal to a capsule item by name, icon and id, so
        // duplicates of a capsule item are dropped too; the local list shadows the field.
        List<MenuItem2> foldItems = new ArrayList<>(items);
        foldItems.removeAll(capsuleItems);
        return foldItems;
    }

    /**
     * 获取菜单项字符串列表有序列表
     * @return 初始化菜单字符串列表时的有序列表
     */
    public ArrayList<String> getCapsuleList() {
        // Capsule keys come first, with the more item giving "more", then the folded keys, in the
        // same order that indexOfActionKey counts positions.
        ArrayList<String> itemKeys = new ArrayList<>();
        for (int i = 0; i < capsuleItems.size(); i++) {
            String key = getItemKey(capsuleItems.get(i));
            itemKeys.add(key);
        }

        for (int i = 0; i < foldItems.size(); i++) {
            String key = getItemKey(foldItems.get(i));
            itemKeys.add(key);
        }
        return itemKeys;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the popup so it does not stay shown after the layout leaves the window.
        dismissPopup();
    }

    public void setChildEnable(boolean isEnable) {
        // Applies to every child, dividers included.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setEnabled(isEnable);
        }
    }
}

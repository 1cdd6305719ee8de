/*
 * Builds a wrapping row of capsule buttons for text-preview actions: a fixed select-all capsule
 * first, then as many caller-supplied items as fit, and a "more" capsule that opens a dialog
 * holding the rest. setMenuItems stores the items and calls fillMenuItem, which rebuilds the
 * flexbox, measures the space and splits the items into shown and hidden parts. The split is also
 * written as two comma-separated strings of item detail types. Clicks on a capsule or a dialog
 * entry go to the ItemClickListener first, and the "more" dialog opens only if that listener does
 * not consume the click.
 */
package com.hihonor.magictextpre.views;

import SYLELIA.DeviceUtil2;
import util.OrientationUtil;
import SYLELIA.ScreenUtil;

import LensLogger.LogTagBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.hihonor.lens.common.view.CapsuleButton;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.dialog.MenuMoreDialog;

import java.util.ArrayList;
import java.util.List;

public class PreviewTextMenu extends LinearLayout implements View.OnClickListener {
    private static final String TAG = LogTagBuilder.build("TextVision_preview_", "PreviewTextMenu");

    /**
     * Added in dp to each measured title width to cover the capsule's padding, icon and gap when
     * fitting items into a row.
     */
    private static final int ITEM_DEFAULT_MARGIN_END_SPACE = 42;

    /**
     * Capsule height in dp, used as the flexbox child height in addItemView.
     */
    private static final int ITEM_DEFAULT_HEIGHT = 34;

    /**
     * Comma-separated detail types of the visible capsules, always starting with "copyAll";
     * rebuilt on every fillMenuItem.
     */
    protected final StringBuffer mCapsuleList = new StringBuffer();

    /**
     * Comma-separated detail types of the items moved into the "more" dialog; stays empty when
     * everything fits.
     */
    protected final StringBuffer mHideCapsuleList = new StringBuffer();

    private ItemClickListener itemClickListener;

    private FlexboxLayout mFlexboxLayout;

    protected List<CapsuleButton> mMenuItemViewList;

    protected final List<MenuItem> mMenuItems = new ArrayList<>();

    /**
     * The tail of mMenuItems shown in the "more" dialog; dialog click positions are indexes into
     * this list.
     */
    protected List<MenuItem> mSubMenItems = new ArrayList<>();

    private MenuMoreDialog mMenuMoreDialog;

    private CapsuleButton mSelectAllView;

    /**
     * Gap kept between the capsules and the screen edge when landscape margins are widened for the
     * navigation or status bar.
     */
    private final int minDistanceBetweenCapsuleAndBoundary = getResources()
            .getDimensionPixelSize(R.dimen.ui_5_dp);

    /**
     * Default right margin of the bottom container, restored on each landscape adjustment.
     */
    private final int magicTextPreBottomContainerMarginEnd = getResources()
            .getDimensionPixelSize(R.dimen.ui_24_dp);

    public PreviewTextMenu(Context context) {
        this(context, null);
    }

    public PreviewTextMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewTextMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers have run by now, so initView can read resources and build the flexbox
        // and select-all capsule.
        setOrientation(VERTICAL);
        initView(context);
    }

    /**
     * Silently skips when the flexbox is not built yet; width wraps the content and height is
     * fixed at ITEM_DEFAULT_HEIGHT dp.
     */
    private void addItemView(CapsuleButton capsuleButton) {
        if (mFlexboxLayout != null) {
            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtil.dpToPx(getContext(), ITEM_DEFAULT_HEIGHT));
            mFlexboxLayout.addView(capsuleButton, lp);
        }
    }

    /**
     * Landscape only: resets the container's right margin so the capsules stay clear of the
     * navigation and status bars. Outside the three matched cases, including portrait or tablets,
     * the default margin is used as it is.
     */
    private void adjustCapsulesContainerMaxWidth() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return;
        }

        FrameLayout container = getRootView().findViewById(R.id.magic_text_pre_bottom_container);
        if (container == null || !(container.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
            return;
        }

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        // Each branch adds terms and then subtracts this default again, so the result drops the
        // default and becomes the sum of the gap and the bar sizes. For example, with default 72,
        // gap 15, nav 120 and status 80, the 90-degree, flag-0 case gives 72+15+120+80-72 = 215.
        int newRightMargin = magicTextPreBottomContainerMarginEnd;

        if (!DeviceUtil2.isTablet()) {
            if (OrientationUtil.getOrientation(getContext()).getRotation() == 90 &&
                    ScreenUtil.getNavBarVisibilityFlag(getContext()) == 0) {
                // 横屏状态，90度方向
                newRightMargin += minDistanceBetweenCapsuleAndBoundary +
                        ScreenUtil.getNavigationBarHeight2(getContext()) +
                        ScreenUtil.getStatusBarHeightValue(getContext()) -
                        magicTextPreBottomContainerMarginEnd;
            } else if (OrientationUtil.getOrientation(getContext()).getRotation() == 270 &&
                    ScreenUtil.getNavBarVisibilityFlag(getContext()) == 0) {
                // 横屏状态，270度方向
                newRightMargin += minDistanceBetweenCapsuleAndBoundary +
                        ScreenUtil.getNavigationBarHeight2(getContext()) -
                        magicTextPreBottomContainerMarginEnd;
            } else if (OrientationUtil.getOrientation(getContext()).getRotation() == 90 &&
                    4 == ScreenUtil.getNavBarVisibilityFlag(getContext())) {
                // 横屏状态，90度方向
                newRightMargin += minDistanceBetweenCapsuleAndBoundary +
                        ScreenUtil.getStatusBarHeightValue(getContext()) -
                        magicTextPreBottomContainerMarginEnd;
            }
        }

        // The margin is written back even when unchanged, so a margin set by an earlier rotation
        // is replaced.
        lp.rightMargin = newRightMargin;
        container.setLayoutParams(lp);
    }

    /**
     * Measures with the select-all capsule's text paint, so every title is sized as if it used
     * that font.
     */
    private float computeItemSpace(String menuText) {
        TextView textView = mSelectAllView.getTextView();
        Paint paint = textView.getPaint();
        return paint.measureText(menuText) +
                ScreenUtil.dpToPx(getContext(), ITEM_DEFAULT_MARGIN_END_SPACE);
    }

    /**
     * Number of capsule rows that fit vertically, never less than 1. For example, a 400px parent
     * with 100px items and 20px gaps gives (400+20)/(100+20) = 3.
     */
    private int computeMaxLines(int parentHeight) {
        int navigationBarHeight = 0;
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.ui_34_dp);
        int guideSpace = getResources().getDimensionPixelSize(R.dimen
                .magic_dimens_element_vertical_middle_2);
        // One gap is added because n rows need only n-1 gaps, which makes the plain division come
        // out right.
        parentHeight += guideSpace;
        // In portrait with the navigation bar visible, only the part of the bar taller than 32dp
        // is taken from the height.
        if (ScreenUtil.getNavBarVisibilityFlag(getContext()) == 0 &&
                !DeviceUtil2.isLandscape(getContext()) &&
                ScreenUtil.getNavigationBarHeight2(getContext()) >
                        getResources().getDimensionPixelSize(R.dimen.ui_32_dp)) {
            navigationBarHeight = ScreenUtil.getNavigationBarHeight2(getContext()) -
                    getResources().getDimensionPixelSize(R.dimen.ui_32_dp);
        }
        parentHeight -= navigationBarHeight;
        int lines = parentHeight / (itemHeight + guideSpace);
        if (lines == 0) {
            lines = 1;
        }
        return lines;
    }

    /**
     * Returns [count, leftover]: how many capsules, select-all included, fit in the rows from
     * computeMaxLines, and the width left in the last row that was filled.
     */
    private ArrayList<Float> computeShowItemNumber() {
        ViewParent parent = getParent();
        int parentWidth = 0;
        int parentHeight = 0;
        ArrayList<Float> result = new ArrayList<>();
        result.add(0f);
        result.add(0f);
        // When not attached, the width is the screen width minus a horizontal margin on each side.
        // The height stays 0, which computeMaxLines turns into one row.
        if (parent == null) {
            Context context = getContext();
            parentWidth = ScreenUtil.getScreenWidth(context) -
                    getResources().getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2) * 2;
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentViewGroup = (ViewGroup) parent;
            parentWidth = parentViewGroup.getWidth();
            parentHeight = parentViewGroup.getHeight();
        } else {
            // Any other kind of parent gives [0, 0].
            return result;
        }
        // On fold screens the parent width is capped at the same screen-derived limit used when
        // detached.
        if (DeviceUtil2.isFoldScreen()) {
            parentWidth = Math.min(parentWidth,
                    ScreenUtil.getScreenWidth(getContext()) - getResources()
                            .getDimensionPixelSize(R.dimen.magic_dimens_element_horizontal_large_2) * 2);
        }

        int lines = computeMaxLines(parentHeight);

        List<MenuItem> menuItems = new ArrayList<>();
        // Select-all is measured first, as it always leads the row.
        Object selectAllObject = mSelectAllView.getTag(R.id.magic_text_pre_tag_key_menu_item);
        if (selectAllObject instanceof MenuItem) {
            menuItems.add((MenuItem) selectAllObject);
        }
        menuItems.addAll(mMenuItems);

        // 重置
        result.clear();
        int itemIndex = 0;
        int resultCount = 0;
        float remainSpace = 0.0F;
        // Rows are filled in turn, and each row starts at itemIndex, the first item that did not
        // fit in the row before it.
        for (int i = 0; i < lines; i++) {
            float singleRowWidth = 0.0F;
            int singleRowCount = 0;
            for (int j = itemIndex; j < menuItems.size(); j++) {
                singleRowWidth += computeItemSpace(menuItems.get(j).getItemTitle());
                singleRowCount += 1;
                // A row may run over the parent width by up to 8dp. For example, with width 500,
                // 8dp = 16 and items of 200, 200 and 150, the sums are 200 and 400, then 550 >
                // 516, so the row breaks and the next row starts at the third item.
                if (singleRowWidth > parentWidth + getResources().getDimensionPixelSize(R.dimen.ui_8_dp)) {
                    // An item too wide for any row is still counted and placed alone in its row,
                    // leaving no space.
                    if (singleRowCount == 1) { // 单个按钮宽度直接超出限制，直接显示这个按钮
                        itemIndex = j + 1;
                        resultCount++;
                        remainSpace = 0;
                    } else {
                        // When it overflows a partly filled row, the item moves to the next row
                        // and is not counted here.
                        itemIndex = j;
                    }
                    break;
                }
                // Can be slightly negative because of the 8dp tolerance.
                remainSpace = parentWidth - singleRowWidth;
                resultCount += 1;
            }
        }
        result.add((float) resultCount);
        result.add(remainSpace);
        return result;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private CapsuleButton createItemView(Context context, MenuItem menuItem) {
        CapsuleButton capsuleButton = new CapsuleButton(context);
        capsuleButton.setText(menuItem.getItemTitle());
        capsuleButton.setIcon(menuItem.getIconDrawable());
        capsuleButton.setTag(R.id.magic_text_pre_tag_key_menu_item, menuItem);
        // Every capsule, including select-all and "more", goes through onClick, which finds its
        // MenuItem from this tag.
        capsuleButton.setOnClickListener(this::onClick);
        return capsuleButton;
    }

    /**
     * Adds the string with a comma separator unless it is the first entry; null buffers and empty
     * strings are ignored, so items with no detail type leave no trace.
     */
    public void append(StringBuffer stringBuffer, String string) {
        if (stringBuffer == null || TextUtils.isEmpty(string)) {
            return;
        }
        if (stringBuffer.length() != 0) {
            stringBuffer.append(",");
        }
        stringBuffer.append(string);
    }

    /**
     * Rebuilds everything from mMenuItems: clears both strings and the capsule list, re-adds
     * select-all, fixes the container margin, then shows a prefix of items plus "more" if needed.
     * Needs initView to have run.
     */
    public void fillMenuItem() {
        mCapsuleList.delete(0, mCapsuleList.length());
        mHideCapsuleList.delete(0, mHideCapsuleList.length());
        // Select-all is never put in this list, so onClick positions shift by one.
        mMenuItemViewList.clear();
        append(mCapsuleList, "copyAll");
        mFlexboxLayout.removeAllViews();

        addItemView(mSelectAllView);

        // The margin is set before measuring, although the width is read from the parent's current
        // size.
        adjustCapsulesContainerMaxWidth();

        ArrayList<Float> result = computeShowItemNumber();
        int number = result.get(0).intValue();
        int endIndex;
        String moreItemTitle = getResources().getString(R.string.txt_magic_pre_more);
        // Select-all takes one of the counted slots, so all items fit only when number is at least
        // size + 1.
        if (number < mMenuItems.size() + 1) {
            float moreItemSpace = computeItemSpace(moreItemTitle);
            float remainSpace = computeShowItemNumber().get(1);
            int j = 0;
            // Walks back from index number - 2, adding item widths to the leftover until the
            // "more" capsule would fit. Example: leftover 20, "more" 100, number 4: j=2 adds 90 to
            // reach 110, then at j=1 it fits, so endIndex is 2 and items 0 and 1 stay. If it never
            // fits, endIndex is -2 and every menu item moves into "more".
            for (j = number - 2; j >= 0; j--) {
                MenuItem menuItemInfo = mMenuItems.get(j);
                if (remainSpace > moreItemSpace) {
                    j += 2;
                    break;
                }
                remainSpace += computeItemSpace(menuItemInfo.getItemTitle());
            }
            // The loop leaves j two above the last kept index, or -1 when it runs out; endIndex is
            // the count of shown items.
            endIndex = j - 1;
        } else {
            // Everything fits, so no "more" capsule is added.
            endIndex = mMenuItems.size();
        }

        int startIndex = 0;
        for (int i = startIndex; i < mMenuItems.size(); i++) {
            if (i >= endIndex) {
                break;
            }

            MenuItem item = mMenuItems.get(i);
            CapsuleButton capsuleButton = createItemView(getContext(), item);
            addItemView(capsuleButton);
            mMenuItemViewList.add(capsuleButton);
            append(mCapsuleList, item.getItemDetailType());
        }

        // Leaving here skips the "more" capsule and keeps mSubMenItems from the earlier fill.
        if (endIndex >= mMenuItems.size()) {
            return;
        }

        // An endIndex of 0 or below means no item is shown inline, so the dialog gets the whole
        // list.
        if (endIndex > 0) {
            startIndex = endIndex;
        }

        Drawable moreIcon = getResources().getDrawable(R.drawable.ic_public_more, getContext().getTheme());
        MenuItem menuItem = new MenuItem(MenuItem.ITEM_TYPE_DEFAULT_MORE, moreItemTitle, moreIcon);
        CapsuleButton capsuleButton = createItemView(getContext(), menuItem);
        addItemView(capsuleButton);

        mMenuItemViewList.add(capsuleButton);
        // 隐藏按钮传递
        mSubMenItems = mMenuItems.subList(startIndex, mMenuItems.size());
        mSubMenItems.forEach(menuItemInfo -> {
            if (menuItemInfo != null) {
                append(mHideCapsuleList, menuItemInfo.getItemDetailType());
            }
        });
    }

    public StringBuffer getCapsuleList() {
        return mCapsuleList;
    }

    public StringBuffer getHideCapsuleList() {
        return mHideCapsuleList;
    }

    /**
     * Builds the flexbox once, wrapping with a divider between children, and creates the
     * select-all capsule that every fill re-adds.
     */
    public void initView(Context context) {
        mMenuItemViewList = new ArrayList<>();
        mFlexboxLayout = new FlexboxLayout(context);
        mFlexboxLayout.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);

        Drawable dividerDrawable = getResources().getDrawable(R.drawable.magic_pre_text_menu_fold_divider,
                getContext().getTheme());
        mFlexboxLayout.setDividerDrawable(dividerDrawable);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mFlexboxLayout, lp);

        String selectAll = getResources().getString(R.string.txt_magic_pre_select_all);
        Drawable selectAllIcon = getResources().getDrawable(R.drawable.ic_public_select_all, context.getTheme());
        MenuItem menuItem = new MenuItem(MenuItem.ITEM_TYPE_DEFAULT_SELECT_ALL, selectAll, selectAllIcon);
        mSelectAllView = createItemView(getContext(), menuItem);
        addItemView(mSelectAllView);
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(R.id.magic_text_pre_tag_key_menu_item);
        if (!(tag instanceof MenuItem)) {
            return;
        }

        // Select-all is absent from the list, so indexOf gives -1 and the position is 0; the first
        // menu capsule gets 1.
        int index = mMenuItemViewList.indexOf(view) + 1;
        MenuItem menuItem = (MenuItem) tag;
        if (itemClickListener != null) {
            // A listener returning true consumes the click, and the "more" dialog is not opened.
            if (itemClickListener
                    .onActionItemClicked(menuItem, index, ItemClickListener.SHOW_LOCATION_CAPSULE_LIST)) {
                return;
            }
        }

        // The dialog is created once and reused; it is given the current hidden items each time it
        // opens, unless it is already showing.
        if (menuItem.itemType == MenuItem.ITEM_TYPE_DEFAULT_MORE) {
            if (mMenuMoreDialog == null) {
                mMenuMoreDialog = new MenuMoreDialog(getContext(), mMenuMoreItemListener);
            }

            if (!mMenuMoreDialog.isShowing()) {
                mMenuMoreDialog.setItemData(mSubMenItems);
                mMenuMoreDialog.showMenuMoreDialog(view);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes any open "more" dialog with the view so it does not outlive the menu.
        if (mMenuMoreDialog != null) {
            mMenuMoreDialog.dismiss();
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        // Null or empty input is ignored and the current items stay.
        if (menuItems == null || menuItems.isEmpty()) {
            return;
        }

        mMenuItems.clear();
        mMenuItems.addAll(menuItems);
        fillMenuItem();
    }

    public void setSelectAllText(String allText) {
        if (mSelectAllView != null) {
            mSelectAllView.setText(allText);
        }
    }

    /**
     * Forwards dialog picks with their index in mSubMenItems and the more-list location; the
     * listener's return value is not used here.
     */
    private final MenuMoreDialog.MenuMoreItemClickListener mMenuMoreItemListener = menuItem -> {
        if (itemClickListener != null && menuItem != null) {
            int index = mSubMenItems.indexOf(menuItem);
            itemClickListener.onActionItemClicked(menuItem, index, ItemClickListener.SHOW_LOCATION_MORE_LIST);
        }
    };

    /**
     * One menu entry: a fixed type, title and icon, plus an optional detail type used in the
     * capsule strings and an extra string for callers.
     */
    public static class MenuItem {
        public static final int ITEM_TYPE_DEFAULT_SELECT_ALL = 0;

        public static final int ITEM_TYPE_DEFAULT_MORE = -1;

        public static final int ITEM_TYPE_PHONE_CALL = 1;

        public static final int ITEM_TYPE_EMAIL = 2;

        public static final int ITEM_TYPE_LOCATION = 3;

        public static final int ITEM_TYPE_WEB_SITE = 4;

        public static final int ITEM_TYPE_EXPRESS_DELIVERY = 5;

        public static final int ITEM_TYPE_CREAT_EVENT = 6;

        /**
         * Read directly by onClick to spot the "more" entry (type -1); select-all is type 0.
         */
        private final int itemType;

        private final String itemTitle;

        private final Drawable iconDrawable;

        /**
         * Set by callers after construction; null or empty values are left out of the capsule
         * strings.
         */
        private String itemDetailType;

        private String mExtra;

        public MenuItem(int itemType, String itemTitle, Drawable iconDrawable) {
            this.itemType = itemType;
            this.itemTitle = itemTitle;
            this.iconDrawable = iconDrawable;
        }

        public String getExtra() {
            return mExtra;
        }

        public Drawable getIconDrawable() {
            return iconDrawable;
        }

        public String getItemDetailType() {
            return itemDetailType;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public int getItemType() {
            return itemType;
        }

        public void setExtra(String extra) {
            this.mExtra = extra;
        }

        public void setItemDetailType(String itemDetailType) {
            this.itemDetailType = itemDetailType;
        }
    }

    /**
     * Receives capsule and "more"-dialog clicks; showLocation tells which of the two the position
     * refers to.
     */
    public interface ItemClickListener {
        int SHOW_LOCATION_CAPSULE_LIST = 0;

        int SHOW_LOCATION_MORE_LIST = 1;

        /**
         * For capsule clicks, returning true stops the default "more" handling; for dialog clicks
         * the result is ignored.
         */
        boolean onActionItemClicked(MenuItem item, int position, int showLocation);
    }
}

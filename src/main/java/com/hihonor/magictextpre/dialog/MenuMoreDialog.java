/*
 * Shows a popup that lists menu items in a vertical RecyclerView and reports the tapped item to
 * the caller's listener. The constructor inflates the layout and builds RecycleAdapter.
 * setItemData fills the adapter and keeps the list, and showMenuMoreDialog reads that list to size
 * the popup from its longest title and item count, then places it beside the anchor. A row click
 * forwards the item and then dismisses the popup, as does tapping the back image. setItemData must
 * therefore run before showMenuMoreDialog.
 */
package com.hihonor.magictextpre.dialog;

import SYLELIA.ScreenUtil;

import logging.Logger2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.magictextpre.R;
import com.hihonor.magictextpre.utils.MagicTextPreUtil;
import com.hihonor.magictextpre.views.PreviewTextMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * class of PopupDialog
 *
 */
public class MenuMoreDialog extends HwPopupWindow {
    private static final String TAG = "showMenuMoreDialog";

    /**
     * Extra width in dp added to the longest title's measured width.
     */
    private static final int ITEM_DEFAULT_MARGIN_END_SPACE = 36;

    /**
     * Height in dp of one row; it sizes the popup and the gap kept above it.
     */
    private static final int ITEM_DEFAULT_HEIGHT = 28;

    private static final int POP_WINDOW_STAT_END_SPACE_PORTRAIT = 24;

    private static final int POP_WINDOW_START_END_SPACE_LAND = 32;

    private RecycleAdapter mAdapter;

    private MenuMoreItemClickListener mItemClickListener;

    /**
     * The adapter calls this for every row: it forwards the item to the caller's listener, if one
     * is set, and then closes the popup.
     */
    private final MenuMoreItemClickListener recycleItemClickListener = new MenuMoreItemClickListener() {
        @Override
        public void onItemClicked(PreviewTextMenu.MenuItem menuItem) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClicked(menuItem);
            }
            dismiss();
        }
    };

    private Context mContext;

    private List<PreviewTextMenu.MenuItem> mMenuItemList;

    public MenuMoreDialog(Context context, MenuMoreItemClickListener listener) {
        super(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // With a null argument the popup gets no content and mContext stays null, so
        // showMenuMoreDialog later returns at once.
        if (context == null || listener == null) {
            Logger2.error(TAG, "menu more dialog param is error");
            return;
        }
        mContext = context.getApplicationContext();
        mItemClickListener = listener;
        setContentView(initView(context));
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }

    /**
     * interface of listener for clicking items
     *
     */
    public interface MenuMoreItemClickListener {
        /**
         * click item listener
         *
         * @param menuItem menu item information
         */
        void onItemClicked(PreviewTextMenu.MenuItem menuItem);
    }

    /**
     * Uses the anchor's own paint when the anchor is a TextView, and otherwise a new paint at the
     * body3 text size.
     */
    private Paint getMeasurePaint(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getPaint();
        }
        Paint paint = new Paint();
        paint.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.magic_text_size_body3));
        return paint;
    }

    private View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.menu_more_dialog_layout, null, false);
        ImageView imageView = view.findViewById(R.id.pop_dialog_back);
        imageView.setOnClickListener(v -> dismiss());

        RecyclerView recyclerView = view.findViewById(R.id.pop_dialog_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        mAdapter = new RecycleAdapter(recycleItemClickListener);

        recyclerView.setAdapter(mAdapter);
        return view;
    }

    public void setItemData(List<PreviewTextMenu.MenuItem> items) {
        // Null items are ignored; if the constructor returned early, mAdapter is null and the call
        // does nothing.
        if (mAdapter == null || items == null) {
            return;
        }
        // The list is kept by reference for sizing, while the adapter copies it.
        mMenuItemList = items;
        mAdapter.setFillData(mMenuItemList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * show in location
     *
     * @param anchorView anchorView
     */
    public void showMenuMoreDialog(View anchorView) {
        if (anchorView == null || mContext == null) {
            return;
        }

        int screenWidth = MagicTextPreUtil.getRealScreenSize(mContext).getWidth();
        // A zero width leaves nothing to size against, so the popup is not shown.
        if (screenWidth == 0) {
            Logger2.warn(TAG, "show menu more dialog：screen real with is 0");
            return;
        }

        Paint paint = getMeasurePaint(anchorView);
        // Picks the title with the most characters, not the widest one; on a tie the earlier item
        // is kept, and an empty list leaves the empty string.
        String maxTitleString = "";
        for (PreviewTextMenu.MenuItem bean : mMenuItemList) {
            if (bean.getItemTitle().length() > maxTitleString.length()) {
                maxTitleString = bean.getItemTitle();
            }
        }

        int startEndSpace;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startEndSpace = ScreenUtil.dpToPx(mContext, POP_WINDOW_START_END_SPACE_LAND);
        } else {
            startEndSpace = ScreenUtil.dpToPx(mContext, POP_WINDOW_STAT_END_SPACE_PORTRAIT);
        }

        int[] location = new int[2];
        anchorView.getLocationInWindow(location);

        // Room from the anchor's x to the right margin: a 1080 px screen, anchor x of 900 and a 72
        // px margin give 108 px.
        int leftSpace = screenWidth - location[0] - startEndSpace;
        int menuScreenSpace = ScreenUtil.getScreenWidth(mContext) - startEndSpace * 2;
        // Width is the measured title plus the end space; if that exceeds the screen width less
        // both margins, it is cut to that space less one more margin.
        int menuMeasureWidth = (int) paint.measureText(maxTitleString) + ScreenUtil.dpToPx(mContext,
                ITEM_DEFAULT_MARGIN_END_SPACE);
        if (menuMeasureWidth > menuScreenSpace) {
            menuMeasureWidth = menuScreenSpace - startEndSpace;
        }

        // An overrun shifts the popup left: a width of 408 px with 108 px of room gives dx -300,
        // so x becomes 600 and the right edge lands at 1008, on the margin line.
        int dx = leftSpace < menuMeasureWidth ? leftSpace - menuMeasureWidth : 0;
        // Allows one row per item plus one extra row, so 3 items give 112 dp. The height is capped
        // at the anchor's y less one row, which keeps the top at least one row plus the anchor's
        // height below the window top.
        int menuHeight = ScreenUtil.dpToPx(mContext, (mMenuItemList.size() + 1) * ITEM_DEFAULT_HEIGHT);
        int heightSpace = location[1] - ScreenUtil.dpToPx(mContext, ITEM_DEFAULT_HEIGHT);
        if (menuHeight > heightSpace) {
            menuHeight = heightSpace;
        }

        setHeight(menuHeight);
        setWidth(menuMeasureWidth);
        // The popup's bottom lines up with the anchor's bottom, because top y plus menuHeight
        // equals anchor y plus anchor height.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] + dx,
                location[1] - menuHeight + anchorView.getHeight());
    }

    /**
     * adapter of Recycle View
     *
     */
    public static class RecycleAdapter extends RecyclerView.Adapter<MenuHolder> {
        private final List<PreviewTextMenu.MenuItem> menuItemList = new ArrayList<>();

        private MenuMoreItemClickListener clickListener;

        public RecycleAdapter(MenuMoreItemClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return menuItemList.size();
        }

        /**
         * 填充数据
         *
         * @param list 填充数据的集合
         */
        public void setFillData(List<PreviewTextMenu.MenuItem> list) {
            // A null list keeps the current items; the caller must notify the change, as
            // setItemData does.
            if (list != null) {
                menuItemList.clear();
                menuItemList.addAll(list);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MenuHolder holder, int position) {
            if (position >= menuItemList.size()) {
                return;
            }
            final PreviewTextMenu.MenuItem item = menuItemList.get(position);

            holder.getTitleText().setText(item.getItemTitle());

            holder.getTitleText().setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIconDrawable(), null,
                    null, null);

            // The handler captures this position's item, so a rebound holder reports the item it
            // now shows.
            holder.getTitleText().setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onItemClicked(item);
                }
            });
        }

        @NonNull
        @Override
        public MenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item root's layout attributes are not applied from a
            // parent.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.men_more_dialog_list_item, null);
            return new MenuHolder(view);
        }
    }

    /**
     * View holder of Recycle View
     *
     */
    public static class MenuHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        public MenuHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.more_dialog_item_content);
        }

        public TextView getTitleText() {
            return titleText;
        }
    }
}

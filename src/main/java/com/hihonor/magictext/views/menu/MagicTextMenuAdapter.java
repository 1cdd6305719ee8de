/*
 * Backs the menu list: each MenuItem becomes a clickable HwTextView with 14sp text. Its
 * pressed-state background and text colour follow night mode, which can be forced through a
 * tri-state Boolean. Padding is wider at the outer ends of the row. Clicks are forwarded as the
 * holder's current adapter position to OnItemClickListener, which MagicTextMenu implements.
 */
package com.hihonor.magictext.views.menu;

import SYLELIA.ScreenUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class MagicTextMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int MENU_ITEM_PADDING = 8;
    private static final String ITEM_BG_DARK_COLOR_NORMAL = "#202022";
    private static final int MENU_ITEM_TEXT_SIZE = 14;
    private static final float MENU_ITEM_TEXT_WIDTH = 0.5f;
    private List<MenuItem> dataList;
    private OnItemClickListener itemClickListener;
    /**
     * Null means follow the system uiMode; TRUE or FALSE forces night or day for isUiModeNight and
     * for views created afterwards.
     */
    private Boolean isForceNightMode;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public MagicTextMenuAdapter(List<MenuItem> items) {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        isForceNightMode = null;
        dataList = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows nothing instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * isUiModeNight
     *
     * @param context context
     * @return night
     */
    public boolean isUiModeNight(Context context) {
        if (context == null) {
            return false;
        }
        if (isForceNightMode != null) {
            return isForceNightMode;
        }
        // Keeps only the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED and NO both count as day.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * onBindViewHolder
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MenuItem item = dataList.get(position);
        if (item != null && holder.itemView instanceof HwTextView) {
            final HwTextView textView = (HwTextView) holder.itemView;
            // The base padding is 8dp and the outer edges get double, 16dp. A lone item gets 16dp
            // on both sides, the first gets 16dp at its start, the last gets 16dp at its end, and
            // middle items get 8dp all round. Relative padding swaps start and end in RTL layouts.
            int padding = ScreenUtil.dpToPx(textView.getContext(), 8.0F);
            int edgePadding = (int) (padding * 2.0f);
            if (dataList.size() == 1) {
                textView.setPaddingRelative(edgePadding, padding, edgePadding, padding);
            } else if (position == 0) {
                textView.setPaddingRelative(edgePadding, padding, padding, padding);
            } else if (position == getItemCount() - 1) {
                textView.setPaddingRelative(padding, padding, edgePadding, padding);
            } else {
                textView.setPaddingRelative(padding, padding, padding, padding);
            }
            textView.setText(item.getText());
            // Reads the holder's adapter position at click time, not the bound position, so the
            // index stays current if items move after binding.
            textView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * onCreateViewHolder
     *
     * @param parent   parent
     * @param viewType viewType
     * @return ViewHolder(textView)
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        final HwTextView textView = new HwTextView(context);
        textView.setTextSize(MENU_ITEM_TEXT_SIZE);
        textView.setClickable(true);
        // The colours swap by mode. At night the text uses background_light on the fixed dark item
        // colour, and a press shows background_light at alpha 64 of 255. By day the text uses
        // background_dark on background_light, and a press shows the dark colour at alpha 13.
        int color = context.getResources().getColor(android.R.color.background_light);
        int nightColor = context.getResources().getColor(android.R.color.background_dark);
        if (isUiModeNight(context)) {
            textView.setTextColor(color);
            StateListDrawable drawable = new StateListDrawable();
            ColorDrawable normal = new ColorDrawable(Color.parseColor(ITEM_BG_DARK_COLOR_NORMAL));
            ColorDrawable checked = new ColorDrawable(color);
            checked.setAlpha(64);
            // The pressed and not-pressed states exclude each other, so exactly one drawable
            // matches at any time.
            drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
            drawable.addState(new int[]{android.R.attr.state_pressed}, checked);
            textView.setBackground(drawable);
        } else {
            textView.setTextColor(nightColor);
            StateListDrawable drawable = new StateListDrawable();
            ColorDrawable normal = new ColorDrawable(color);
            ColorDrawable checked = new ColorDrawable(Color.parseColor(ITEM_BG_DARK_COLOR_NORMAL));
            checked.setAlpha(13);
            drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
            drawable.addState(new int[]{android.R.attr.state_pressed}, checked);
            textView.setBackground(drawable);
        }
        return new ViewHolder(textView);
    }

    public void setForceAssignUiModeNight(Boolean isForceNightMode) {
        this.isForceNightMode = isForceNightMode;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}

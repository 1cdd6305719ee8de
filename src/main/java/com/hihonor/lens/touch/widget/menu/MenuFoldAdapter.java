/*
 * Feeds the popup's RecyclerView with folded menu items, one row per item. updateData replaces the
 * adapter's own list and rebinds everything. Each row gets a background chosen by blur mode, the
 * item's icon and name, and a divider on all but the last row. Rows carry their item as a tag, and
 * a click passes it to the listener given at construction.
 */
package com.hihonor.lens.touch.widget.menu;

import listener.WordChars;

import SYLELIA.ViewUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：点击折叠窗adapter
 *
 */
public class MenuFoldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list; updateData copies into it, so the caller's list can change without
     * affecting the rows until the next update.
     */
    public List<MenuItem2> items = new ArrayList<>();
    public WordChars itemClickListener;
    public Context context;

    public MenuFoldAdapter(Context context, WordChars itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_popup_menu,
                parent, false);
        // The background is chosen once per created row, from the blur mode of the row's context.
        view.setBackgroundResource(ViewUtils.isBlurMode(view.getContext()) ? R.drawable.capsule_more_menu_item_blur_bg_selector
        : R.drawable.capsule_more_menu_item_bg_selector);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            ItemViewHolder.getIconView(itemHolder).setImageResource(item.getIconRes());
            ItemViewHolder.getTextView(itemHolder).setText(item.getName());
            // The last row hides its divider; the visible branch is needed because recycled
            // holders may come from a former last position.
            if (position == items.size() - 1) {
                ItemViewHolder.getDivider(itemHolder).setVisibility(View.GONE);
            } else {
                ItemViewHolder.getDivider(itemHolder).setVisibility(View.VISIBLE);
            }
            // onItemClick reads this tag to find the clicked item.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(view -> onItemClick(view));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon, text and divider once per row view, so binding does not search the view
     * tree again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView text;
        public View divider;

        public ItemViewHolder(View view) {
            super(view);

            icon = view.findViewById(R.id.iv_icon);
            text = view.findViewById(R.id.tv_text);
            divider = view.findViewById(R.id.line);
        }

        public static TextView getTextView(ItemViewHolder holder) {
            return holder.text;
        }

        public static ImageView getIconView(ItemViewHolder holder) {
            return holder.icon;
        }

        public static View getDivider(ItemViewHolder holder) {
            return holder.divider;
        }
    }

    public final void onItemClick(View view) {
        Object data = view.getTag();
        // Ignores clicks on views without a MenuItem2 tag, and clicks when no listener was given.
        if (itemClickListener != null && data instanceof MenuItem2) {
            itemClickListener.onItemSelected((MenuItem2) data);
        }
    }

    /**
     * 更新recyclerView中的菜单项信息
     * @param items 菜单项信息
     */
    public void updateData(List<MenuItem2> items) {
        // Passing this adapter's own list would clear it before copying and leave it empty.
        this.items.clear();
        this.items.addAll(items);
        // Rebinds every row, since any item may have changed.
        this.notifyDataSetChanged();
    }
}

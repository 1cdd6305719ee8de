/*
 * Shows MoreCardItem entries as either title rows or clickable card rows. getItemViewType returns
 * each item's item type, and onCreateViewHolder builds a title holder for type 2 and a card holder
 * for anything else. Card rows pick a start, end or middle background and show or hide their
 * divider from the item's card type. A tap reports the bound position to the listener.
 * setMoreCardItems only stores the list and sends no change notification.
 */
package com.hihonor.docscan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MoreCardItem;
import com.hihonor.docscan.databinding.ItemMoreCardBinding;
import com.hihonor.docscan.databinding.ItemMoreCardTitleBinding;

import java.util.List;

public class MoreCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null. getItem and getItemCount treat null as an empty list.
     */
    private List<MoreCardItem> moreCardItems;

    private OnItemClickListener onItemClickListener;

    /**
     * 获取具体item数据
     *
     * @param position int 索引坐标
     * @return MoreCardItem
     */
    @Nullable
    public MoreCardItem getItem(int position) {
        // Returns null for a null list or an index out of range instead of throwing.
        if (moreCardItems != null && position >= 0 && position < moreCardItems.size()) {
            return moreCardItems.get(position);
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // viewType 2 为标题
        if (viewType == 2) {
            ItemMoreCardTitleBinding binding = ItemMoreCardTitleBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new MoreCardTitleHolder(binding);
        } else {
            ItemMoreCardBinding binding = ItemMoreCardBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            viewHolder = new MoreCardHolder(binding);
        }
        return viewHolder;
    }

    @Override
    /**
     *onBindViewHolder
     *
     * @param holder holder
     * @param position position
     */
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MoreCardItem item = getItem(position);
        // If there is no item, the holder is left as it was.
        if (item == null) {
            return;
        }
        if (holder instanceof MoreCardTitleHolder) {
            ItemMoreCardTitleBinding binding = ((MoreCardTitleHolder) holder).binding;
            binding.cardTitle.setText(item.getText());
        } else if (holder instanceof MoreCardHolder) {
            ItemMoreCardBinding binding = ((MoreCardHolder) holder).binding;
            binding.cardName.setText(item.getText());

            // The position is captured when the row is bound, and the listener is read when the
            // row is clicked.
            binding.getRoot().setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            // Card types 7 and 15 get the start background with the divider shown. Types 14 and 17
            // get the end background with the divider hidden. Every other type gets the middle
            // background with the divider shown. For example, cardType 14 gives the end selector
            // and no line.
            switch (item.getCardType()) {
                case 7:
                case 15:
                    binding.getRoot().setBackgroundResource(R.drawable.bg_more_card_item_start_selector);
                    binding.cardLine.setVisibility(View.VISIBLE);
                    break;
                case 14:
                case 17:
                    binding.getRoot().setBackgroundResource(R.drawable.bg_more_card_item_end_selector);
                    binding.cardLine.setVisibility(View.GONE);
                    break;
                default:
                    binding.getRoot().setBackgroundResource(R.drawable.bg_more_card_item_selector);
                    binding.cardLine.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        MoreCardItem item = getItem(position);
        // A missing item falls back to 1, which onCreateViewHolder treats as a card row.
        return item != null ? item.getItemType() : 1;
    }

    @Override
    public int getItemCount() {
        return moreCardItems != null ? moreCardItems.size() : 0;
    }

    public void setMoreCardItems(List<MoreCardItem> moreCardItems) {
        // Only swaps the reference. The caller must notify the adapter for rows to update.
        this.moreCardItems = moreCardItems;
    }

    /**
     * ItemClick事件
     */
    public interface OnItemClickListener {
        /**
         * 具体的数据处理
         *
         * @param position 当前坐标
         */
        void onItemClick(int position);
    }

    /**
     * 设置点击事件
     *
     * @param onItemClickListener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * MoreCardHolder
     * 内容视图
     */
    public class MoreCardHolder extends RecyclerView.ViewHolder {
        /**
         * Kept package-private so onBindViewHolder can reach the views without looking them up
         * again. The holder classes are inner, so each one holds a reference to its adapter.
         */
        ItemMoreCardBinding binding;

        /**
         * MoreCardHolder
         *
         * @param binding ItemMoreCardBinding
         */
        public MoreCardHolder(@NonNull ItemMoreCardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * MoreCardTitleHolder
     */
    public class MoreCardTitleHolder extends RecyclerView.ViewHolder {
        /**
         * Read by onBindViewHolder to set the title text.
         */
        ItemMoreCardTitleBinding binding;

        /**
         * MoreCardTitleHolder
         *
         * @param binding ItemMoreCardTitleBinding
         */
        public MoreCardTitleHolder(@NonNull ItemMoreCardTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

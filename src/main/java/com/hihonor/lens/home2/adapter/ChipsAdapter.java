/*
 * Shows chips in a RecyclerView, each with a name, an icon and an optional arrow. Callers pass
 * data to setChips, which drops chips whose name resource id is -1. It replaces the list and
 * refreshes only when the filtered result differs from the current one. Binding fades each item in
 * after a delay that grows with its position, reports the chip to the exposure listener, and
 * routes taps to the click listener.
 */
package com.hihonor.lens.home2.adapter;

import SYLELIA.DeviceUtil2;
import SYLELIA.ViewUtils;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.databinding.ChipsListItemBinding;
import com.hihonor.lens.home2.model.bean.ChipBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * ChipsAdapter
 *
 * {@link #setChips(List)} 是item对外的接口，传入的数据会被过滤 {@link #isValidChip(ChipBean)}
 *
 **/
public class ChipsAdapter extends RecyclerView.Adapter<ChipsAdapter.ViewHolder> {

    /**
     * Current filtered chips. The list starts empty and filterAndSetChips replaces it as a whole,
     * so holders index straight into it by adapter position.
     */
    public List<ChipBean> chips = new ArrayList<>();
    /**
     * Receives each valid chip as it is bound. Binding calls it directly, so it must be set before
     * any valid chip is bound.
     */
    public OnChipExpListener chipExpListener;
    /**
     * Optional; while it is null, clicks are dropped.
     */
    public OnItemClickListener itemClickListener;

    /**
     * A chip is valid when its name resource id is not -1. setChips drops invalid chips and
     * binding skips them, so only chips with a label are shown.
     */
    public static boolean isValidChip(ChipBean chip) {
        return chip.getNameResId() != -1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChipsListItemBinding binding = ChipsListItemBinding.inflate(LayoutInflater.from(parent.getContext()),
            parent, false);
        return new ViewHolder(binding);
    }

    /**
     * create animation for item showing
     *
     * @return Alpha animation
     */
    public final Animation createAnimation() {
        // Fades from fully transparent to opaque over 300 ms, moving quickly at first and then
        // easing out. Each call returns a new instance, so every item runs its own animation.
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setInterpolator(new FastOutSlowInInterpolator());
        return animation;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (chips != null) {
            ChipBean chip = chips.get(position);
            // Uses the same test as isValidChip. A chip that fails it keeps whatever the recycled
            // holder showed, but it still gets a click listener below.
            if (chip != null && chip.getNameResId() != -1) {
                holder.binding.textChip.setText(chip.getNameResId());
                holder.binding.imgIcon.setBackgroundResource(chip.getIconResId());
                if (chip.isDisplayArrow()) {
                    holder.binding.chipsArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.chipsArrow.setVisibility(View.GONE);
                }
                // Tint follows the dark-mode setting of the item's context at each bind.
                ViewUtils.applyDarkModeTint(
                    holder.binding.layoutChipContainer,
                    DeviceUtil2.isDarkMode(holder.binding.rootFrame.getContext()));
                // The item is hidden first and shown after 50 ms times its position, which
                // staggers the fade-in: position 0 appears at once, position 3 after 150 ms.
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.postDelayed(() -> showItemWithAnimation(holder), 50L * position);
                // Exposure is reported on every bind, so a chip that scrolls back into view is
                // reported again.
                chipExpListener.onChipExp(chip);
            }
            // The listener is set again on every bind, so a recycled holder reports the chip it
            // now shows.
            holder.binding.rootFrame.setOnClickListener(v -> onChipClicked(holder, chip, v));
        }
    }

    /**
     * Returns a one-entry list holding a map from "name" to the chip's enum constant name; a null
     * chip gives an empty list.
     */
    public List<Map<String, String>> buildChipNameMap(ChipBean chip) {
        List<Map<String, String>> chipNameList = new ArrayList<>();
        if (chip != null) {
            Map<String, String> map = new HashMap<>();
            map.putIfAbsent("name", chip.getChipEnum().name());
            chipNameList.add(map);
        }
        return chipNameList;
    }

    /**
     * Public entry point; the filtering, replacement and refresh all happen in filterAndSetChips.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setChips(List<ChipBean> chipsList) {
        filterAndSetChips(chipsList);
    }

    /**
     * clear adapter items
     */
    public void clearChips() {
        // Clears the list in place and always refreshes, even when the list was already empty.
        if (this.chips != null) {
            this.chips.clear();
        }
        notifyDataSetChanged();
    }

    public final void onChipClicked(ViewHolder holder, ChipBean chip, View v) {
        // A holder's position is NO_POSITION while its item is being removed or has not been laid
        // out, and clicks then are ignored. The chip passed on is the one captured at bind time.
        int clickPosition = holder.getAdapterPosition();
        if (itemClickListener != null && clickPosition != RecyclerView.NO_POSITION) {
            itemClickListener.onItemClick(chip);
        }
    }

    public final void showItemWithAnimation(ViewHolder holder) {
        // The item is made visible before the fade starts, so the animation can be seen.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.startAnimation(createAnimation());
    }

    /**
     * 过滤无效chip，数据有变化时才替换并刷新
     */
    public final void filterAndSetChips(List<ChipBean> items) {
        // Keeps input order and collects into a new list, so later changes to the caller's list do
        // not reach the adapter.
        List<ChipBean> chipsList = items.stream()
            .filter(ChipsAdapter::isValidChip)
            .collect(Collectors.toList());
        // List equality compares elements pairwise with equals. An unchanged filtered list
        // therefore skips the full refresh, and with it the rebinding that would replay the
        // staggered fade.
        if (!chips.equals(chipsList)) {
            this.chips = chipsList;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Returns zero when the list is null.
        return chips == null ? 0 : chips.size();
    }

    /**
     * Item点击事件回调，返回被点击的chip
     **/
    public interface OnItemClickListener {
        /**
         * Item click event callback
         *
         * @param chipsBean clicked chip
         */
        void onItemClick(ChipBean chipsBean);
    }

    /**
     * Receives a chip each time a valid one is bound.
     */
    public interface OnChipExpListener {
        /**
         * Chip exposure event callback
         *
         * @param chipsBean exposed chip
         */
        void onChipExp(ChipBean chipsBean);
    }

    /**
     * set OnChipExpListener
     *
     * @param listener OnChipExpListener
     */
    public void setOnChipExpListener(OnChipExpListener listener) {
        chipExpListener = listener;
    }

    /**
     * set OnItemClickListener
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * ViewHolder holding the chip item binding
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding that gives typed access to the item's views.
         */
        public ChipsListItemBinding binding;

        public ViewHolder(@NonNull ChipsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

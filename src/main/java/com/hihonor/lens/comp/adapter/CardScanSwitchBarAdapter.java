/*
 * Feeds a RecyclerView bar of card-type icons that can end with an extra "more" entry. It tracks
 * the selected card type and the list position of the first item with that type. A type change
 * through handleItemSelect or setCurrentType reaches the OnSwitchListener. Every holder that has
 * been bound is kept, so a rotation from RotateHelper can turn all visible icons at once. The
 * stored degree also lets icons bound later start at the current angle.
 */
package com.hihonor.lens.comp.adapter;

import rotate.RotateHelper;

import config.RotationConfig;

import SYLELIA.DeviceUtil2;
import SYLELIA.HapticUtils;
import SYLELIA.ListUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.ui.render.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CardScanSwitchBarAdapter extends RecyclerView.Adapter<CardScanSwitchBarAdapter.ViewHolder> {

    private static final String TAG = "CardScanSwitchBarAdapter";

    private static final int TYPE_CARD_MORE = 0;
    private static final int TYPE_NORMAL_CARD = 1;

    /**
     * Held by reference, not copied; getSwitchItemList hands out this same list.
     */
    private List<CardScanSwitchItem> switchItemList = new ArrayList<>();
    private boolean isShowMoreItem;

    /**
     * Index into switchItemList; it falls back to 0 when no item has currentType.
     */
    private int currentPosition = 0;

    private int currentType = 0;

    private OnItemClickListener itemClickListener;

    private OnSwitchListener onSwitchListener;

    /**
     * Each distinct holder is added once in onBindViewHolder and is never removed.
     */
    private List<CardScanSwitchBarAdapter.ViewHolder> viewHolders = new ArrayList<>();
    private int degree;
    /**
     * The degree is saved so that onBindViewHolder can apply it to holders bound after the
     * rotation.
     */
    private RotateHelper rotateHelper = new RotateHelper((degree) -> {
        this.degree = degree;
        for (ViewHolder viewHolder : viewHolders) {
            viewHolder.imageView.setRotation(this.degree);
        }
    });

    public CardScanSwitchBarAdapter() {
        // Phone mode starts at RotationConfig.DEFAULT_ROTATION and other devices start at 0, with
        // no animation.
        rotateHelper.rotateTo(DeviceUtil2.isPhoneMode() ? RotationConfig.DEFAULT_ROTATION : 0, false);
    }

    private int getSelectItemPosition(List<CardScanSwitchItem> data) {
        return getSelectItemPosition(data, currentType);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getCurrentType() {
        return currentType;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 even when the more entry is enabled. Three items with the more
        // entry give 4.
        if (ListUtils.isEmpty(switchItemList)) {
            return 0;
        }
        return isShowMoreItem ? switchItemList.size() + 1 : switchItemList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Only the last position can be the more entry, and only when it is enabled.
        if (isMoreItem(position)) {
            return TYPE_CARD_MORE;
        }
        return TYPE_NORMAL_CARD;
    }

    @Nullable
    public CardScanSwitchItem getSwitchItem(int position) {
        if (position >= 0 && position < switchItemList.size()) {
            return switchItemList.get(position);
        }
        return null;
    }

    public List<CardScanSwitchItem> getSwitchItemList() {
        return switchItemList;
    }

    /**
     * Haptic feedback fires only when the position changes. Returns true only when the item's type
     * differs from the current one. Because setCurrentType recomputes the position as the first
     * item of that type, the stored position can move. For types [A, B, B] with A selected,
     * choosing index 2 switches to B and leaves currentPosition at 1.
     */
    public boolean handleItemSelect(int position) {

        if (position < 0 || position >= switchItemList.size()) {
            return false;
        }

        if (currentPosition != position) {
            HapticUtils.performFeedback();
        }

        currentPosition = position;
        CardScanSwitchItem switchItem = switchItemList.get(position);

        if (getCurrentType() == switchItem.getType()) {
            return false;
        }

        setCurrentType(switchItem.getType());

        return true;
    }

    public boolean isMoreItem(int position) {

        if (isShowMoreItem) {
            return position == getItemCount() - 1;
        }
        return false;
    }

    public boolean isShowMoreItem() {
        return isShowMoreItem;
    }

    public final void onOrientationChangedTo(int targetDegree, boolean animated) {
        rotateHelper.rotateTo(targetDegree, animated);
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;

        // The listener is notified even if the type did not change, when this is called directly.
        currentPosition = getSelectItemPosition(switchItemList);
        if (onSwitchListener != null) {
            onSwitchListener.onSwitch(currentType);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public void setSwitchItemList(List<CardScanSwitchItem> switchItemList, boolean isShowMoreItem) {
        // A null list is ignored, so the previous list and more flag stay in place.
        if (switchItemList == null) {
            return;
        }

        this.switchItemList = switchItemList;

        // The position is recomputed against the current type for the new list, falling back to 0.
        currentPosition = getSelectItemPosition(switchItemList);

        this.isShowMoreItem = isShowMoreItem;

    }

    public int getSelectItemPosition(int type) {
        return getSelectItemPosition(switchItemList, type);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The more entry uses its own layout and gets no data binding.
        if (isMoreItem(position)) {
            return;
        }
        CardScanSwitchItem item = switchItemList.get(position);
        holder.imageView.setImageDrawable(item.getIcon());
        holder.imageView.setRotation(degree);
        holder.imageView.setContentDescription(item.getName());
        if (!viewHolders.contains(holder)) {
            viewHolders.add(holder);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        int layoutId = viewType == TYPE_CARD_MORE ? R.layout.switch_bar_more_item : R.layout.switch_bar_item;

        View view = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(v -> {
            // The position is read at click time. A negative value means the holder has no adapter
            // position, such as during removal, and that click is dropped.
            int position = viewHolder.getAdapterPosition();
            if (itemClickListener != null && position >= 0) {
                itemClickListener.onItemClick(v, position);
            }
        });

        return viewHolder;
    }

    /**
     * Linear scan that returns the first item whose type matches, or 0 when none matches or the
     * list is empty.
     */
    private int getSelectItemPosition(List<CardScanSwitchItem> data, int currentType) {
        int result = 0;
        int size = data.size();
        for (int i = 0; i < size; i++) {

            CardScanSwitchItem item = data.get(i);

            if (item.getType() == currentType) {
                result = i;
                break;
            }
        }
        return result;
    }

    public interface OnItemClickListener {
        /**
         * item 点击监听
         *
         * @param view     目标 View
         * @param position 目标 View 的位置
         */
        void onItemClick(View view, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The icon view, rotated by the adapter's degree.
         */
        private RoundImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.card_type_image);
        }
    }
}

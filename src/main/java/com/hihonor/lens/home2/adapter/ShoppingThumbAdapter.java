/*
 * Lists crops of one base image as selectable thumbnails in a RecyclerView. Each ThumbBean holds a
 * rectangle within the base bitmap and a selected flag; binding crops that rectangle and marks the
 * selected item with a framed background. updateSelection and addThumb change the selection and
 * the list, then redraw. selectedPosition remembers the chosen index for getSelectedCropRef, and
 * item clicks also set it before the listener is told.
 */
package com.hihonor.lens.home2.adapter;

import utils.VisionBitmapUtils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.AdapterThubmItemBinding;
import com.hihonor.lens.home2.model.bean.ThumbBean;

import geometry.BitmapUtils2;

import logging.LensLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShoppingThumbAdapter extends RecyclerView.Adapter<ShoppingThumbAdapter.ViewHolder> {
    public List<ThumbBean> thumbs;
    public Bitmap baseBitmap;
    public OnItemClickListener itemClickListener;
    /**
     * Index of the chosen thumbnail, or -1 when a click hit a holder that had no adapter position.
     */
    public int selectedPosition = 0;
    /**
     * True once addThumb has put an item at index 0; the next addThumb replaces that item.
     */
    public boolean hasLatestItem = false;

    public ShoppingThumbAdapter(List<ThumbBean> thumbBeans, Bitmap baseBitmap) {
        this.thumbs = thumbBeans;
        // Crops and rectangles all work on the bitmap returned by scaleBitmap.
        this.baseBitmap = VisionBitmapUtils.scaleBitmap(baseBitmap);
    }

    /**
     * Returns one rectangle per thumbnail in list order, or an empty list when there are no
     * thumbnails.
     */
    public List<RectF> getThumbRects() {
        List<RectF> thumbRectList = new ArrayList<>();
        if (thumbs == null) {
            return thumbRectList;
        }
        for (ThumbBean thumb : thumbs) {
            thumbRectList.add(thumb.getRectf());
        }
        return thumbRectList;
    }

    public Bitmap getBaseBitmap() {
        return baseBitmap;
    }

    public WeakReference<Bitmap> getSelectedCropRef() {
        // -1 yields a reference to null instead of indexing the list.
        if (selectedPosition == -1) {
            return new WeakReference<>(null);
        }
        return VisionBitmapUtils.cropBitmap(
            thumbs.get(selectedPosition).getRectf(),
            baseBitmap);
    }

    public void addThumb(ThumbBean newItem) {
        if (thumbs == null) {
            return;
        }
        // Keeps a single latest entry at the front: with [A, B], adding X gives [X, A, B], and
        // then adding Y removes X and gives [Y, A, B].
        if (hasLatestItem) {
            thumbs.remove(0);
        }
        thumbs.add(0, newItem);
        // The position is 0, so the shift flag has no effect and the new item is selected.
        updateSelection(0, hasLatestItem);
        hasLatestItem = true;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterThubmItemBinding binding = AdapterThubmItemBinding.inflate(
            LayoutInflater.from(parent.getContext()), parent,
            false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The frame background follows the bean's flag, which updateSelection sets.
        if (thumbs.get(position).isSelected()) {
            holder.binding.thumbFrame.setBackground(
                holder.binding.getRoot().getContext().getDrawable(R.drawable.checked_corner_background));
        } else {
            holder.binding.thumbFrame.setBackground(null);
        }
        // A fresh crop is made on every bind.
        WeakReference<Bitmap> cropRef = VisionBitmapUtils.cropBitmap(
            thumbs.get(position).getRectf(),
            baseBitmap);
        // Only a valid crop is applied. Otherwise the image view is cleared.
        if (cropRef != null && !BitmapUtils2.isBitmapInvalid(cropRef.get())) {
            holder.binding.imageThumb.setImageBitmap(cropRef.get());
        } else {
            holder.binding.imageThumb.setImageBitmap(null);
        }
    }

    /**
     * 更新点击item的选中状态
     *
     * @param position 选中位置
     * @param shouldIncreament 非0位置是否后移一位
     **/
    public void updateSelection(int position, boolean shouldIncreament) {
        // A non-zero position moves one place on when the flag is set, for example position 2
        // selects index 3, while position 0 never moves. If the target is outside the list, every
        // item ends up deselected and selectedPosition keeps its old value.
        int toBeSelected = shouldIncreament && position != 0 ? position + 1 : position;
        for (int i = 0; i < thumbs.size(); i++) {
            thumbs.get(i).setSelected(false);
            if (toBeSelected == i) {
                thumbs.get(i).setSelected(true);
                selectedPosition = i;
            }
        }
        // A full refresh lets every bound item redraw its frame.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No items show until both the list and the base bitmap are present, since each bind crops
        // from the bitmap.
        if (thumbs == null || baseBitmap == null) {
            return 0;
        }
        return thumbs.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * Click event callback
         *
         * @param position clicked position
         **/
        void onItemClick(int position);
    }

    /**
     * The class ViewHolder
     *
     **/
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * AdapterThubmItemBinding
         **/
        public AdapterThubmItemBinding binding;

        public ViewHolder(AdapterThubmItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Clicks are handled by the holder, which is non-static so it can reach the adapter's
            // listener and selectedPosition.
            itemView.setOnClickListener(this::handleItemClick);
        }

        public final void handleItemClick(View view) {
            if (itemClickListener != null) {
                // getAdapterPosition returns -1 when the holder has no current position; that
                // value is stored but not passed to the listener. Only selectedPosition changes
                // here, and the bean flags stay as they were.
                selectedPosition = getAdapterPosition();
                LensLogger.log("ShoppingThumbAdapter", "Click position = " + selectedPosition);
                if (selectedPosition != -1) {
                    itemClickListener.onItemClick(selectedPosition);
                }
            }
        }
    }
}

/*
 * A RecyclerView adapter that shows one text label per ModePageInfo, colored by whether that mode
 * is selected, and reports taps by adapter position. Each holder's text view gets a click listener
 * when the holder is created. The listener goes through onModeClick, which forwards the holder's
 * current position to the registered OnItemClickListener. On each bind, the item's size comes from
 * LayoutStrategyManager's strategy for the item's context, and that same strategy then rotates the
 * item.
 */
package com.hihonor.lens.home.adapter;

import camera.layout.LayoutStrategyManager;

import LensLogger.LogTagBuilder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.home.ModePageInfo;
import com.hihonor.lens.home.R;

import java.util.List;

public class ModeIndicatorAdapter extends RecyclerView.Adapter<ModeIndicatorAdapter.ViewHolder> {
    public static final String LOG_TAG = LogTagBuilder.build("HonorLens_Common_", ModeIndicatorAdapter.class.getSimpleName());
    public List<ModePageInfo> items;
    public OnItemClickListener onItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public HwTextView textView;

        public ViewHolder(@NonNull View view) {
            super(view);
            // The label view is looked up once per holder instead of on each bind.
            this.textView = view.findViewById(R.id.lens_mode_item_tv);
        }

        public static HwTextView getTextView(ViewHolder holder) {
            return holder.textView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItems(List<ModePageInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int pos) {
        List<ModePageInfo> list = this.items;
        // Positions past the end of the list are skipped, and so is a null list.
        if (list != null && pos < getItemCount()) {
            // The width and height specs from the strategy are used directly as the item's
            // FrameLayout dimensions, with the item centered.
            int width = LayoutStrategyManager.getInstance().getStrategy(viewHolder.itemView.getContext()).getWidthSpec(viewHolder.itemView.getContext());
            int height = LayoutStrategyManager.getInstance().getStrategy(viewHolder.itemView.getContext()).getHeightSpec(viewHolder.itemView.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.gravity = Gravity.CENTER;
            viewHolder.itemView.setLayoutParams(layoutParams);
            ModePageInfo modePageInfo = list.get(pos);
            // A null entry leaves whatever text and color the holder showed from its previous
            // binding.
            if (modePageInfo != null) {
                ViewHolder.getTextView(viewHolder).setText(modePageInfo.getPageName());
                // Selected items use getTextSelectedColor; all others use getTextUnSelectColor.
                ViewHolder.getTextView(viewHolder).setTextColor(modePageInfo.isSelected() ? modePageInfo.getTextSelectedColor() : modePageInfo.getTextUnSelectColor());
            }
            // Rotation is applied after the layout params are set, on every bind, including binds
            // of null entries.
            LayoutStrategyManager.getInstance().getStrategy(viewHolder.itemView.getContext()).rotateView(viewHolder.itemView);
        }
    }

    public final void onModeClick(ViewHolder holder, View modeItemTv) {
        // The position is read at click time, so it follows moves made after binding. NO_POSITION
        // (-1), seen while a change is pending, is filtered out by the >= 0 check.
        int adapterPosition = holder.getAdapterPosition();
        OnItemClickListener listener = this.onItemClickListener;
        if (listener != null && adapterPosition >= 0) {
            listener.onItemClick(adapterPosition);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but not attaching lets the XML layout params be resolved;
        // RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lens_mode, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        // One click listener is set per holder and reused across rebinds. Because it takes the
        // position at click time, it never goes stale.
        ViewHolder.getTextView(viewHolder).setOnClickListener(view -> onModeClick(viewHolder, view));
        return viewHolder;
    }

    public List<ModePageInfo> getItems() {
        return this.items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<ModePageInfo> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Passing null makes later taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

/*
 * A RecyclerView adapter that places CameraActionView objects supplied by the caller into inflated
 * item rows, rather than building item views itself. setItems replaces the list and refreshes
 * everything, and a null list counts as zero items. On each bind, the row is sized from the layout
 * strategy and a fixed 48dp height. The action view for that position is then sized and aligned,
 * detached from any earlier parent, and added as the row's only child.
 */
package com.hihonor.lens.home.adapter;

import camera.layout.LayoutStrategyManager;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;
import SYLELIA.SdkVersionUtil;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

import java.util.List;

public class CameraActionAdapter extends RecyclerView.Adapter<CameraActionAdapter.ViewHolder> {
    /**
     * The adapter only positions these views; the caller creates them and keeps their state.
     */
    public List<? extends CameraActionView> items;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public void setItems(List<? extends CameraActionView> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<? extends CameraActionView> getItems() {
        return this.items;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root's layout_ attributes are not
        // applied. onBindViewHolder sets the row's layout params itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lens_action, null, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        FrameLayout.LayoutParams layoutParams;
        List<? extends CameraActionView> list = this.items;
        // Positions past the end of the list are skipped, and so is a null list.
        if (list != null && position < getItemCount()) {
            // The row width comes from the layout strategy and depends on how many items there
            // are. The row height is a fixed 48dp.
            float width = LayoutStrategyManager.getInstance().getStrategy(viewHolder.itemView.getContext()).getItemWidth(viewHolder.itemView.getContext(), getItemCount());
            int dimensionPixelSize = ScreenUtil.dpToPx(viewHolder.itemView.getContext(), 48.0f);
            LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams((int) width, dimensionPixelSize);
            viewHolder.itemView.setLayoutParams(rowLayoutParams);
            CameraActionView cameraActionView = list.get(position);
            if (cameraActionView != null) {
                // Existing FrameLayout params on the view are reused, keeping their other fields.
                // Any other kind is replaced with wrap_content params.
                if (cameraActionView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    layoutParams = (FrameLayout.LayoutParams) cameraActionView.getLayoutParams();
                } else {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // In phone mode the icon is aligned to the start and centered vertically;
                // otherwise it is fully centered.
                if (DeviceUtil2.isPhoneMode()) {
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                }
                // The icon is square: 22dp on Android 14 and later, otherwise half the row height.
                // For example, at density 3 a 48dp row is 144px, which gives a 72px icon.
                if (SdkVersionUtil.isAndroid14OrLater()) {
                    layoutParams.height = ScreenUtil.dpToPx(viewHolder.itemView.getContext(), 22.0f);
                    layoutParams.width = layoutParams.height;
                } else {
                    layoutParams.height = dimensionPixelSize / 2;
                    layoutParams.width = dimensionPixelSize / 2;
                }
                ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
                // Clears whatever view a recycled row held from an earlier binding.
                viewGroup.removeAllViews();
                // addView throws if the child already has a parent, which happens when this view
                // was bound into another row before. So it is detached first.
                if (cameraActionView.getParent() != null) {
                    ((ViewGroup) cameraActionView.getParent()).removeView(cameraActionView);
                }
                viewGroup.addView(cameraActionView, layoutParams);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        List<? extends CameraActionView> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }
}

/*
 * Shows MediaItem thumbnails in a RecyclerView, loading each one through GlideUtil. The item whose
 * current-item flag is set gets a coloured border and an extra accessibility phrase. The selection
 * is stored on the MediaItem objects themselves: checked sets the flag on one index, clears it on
 * the others and refreshes only the rows whose flag changed. Taps are forwarded with the bound
 * position to an optional OnItemClickListener.
 */
package com.hihonor.docscan.adapter;

import LensLogger.LogTagBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.ui.render.widget.RoundImageView;
import com.hihonor.docscan.utils.GlideUtil;

import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private static final String TAG = LogTagBuilder.build("ScanKit_DocScan_", "ThumbnailAdapter");

    private List<MediaItem> localData;

    private OnItemClickListener listener;

    public ThumbnailAdapter(List<MediaItem> localData) {
        this.localData = localData;
    }

    /**
     * Replaces the list reference wholesale and redraws every row.
     */
    public void updateMediaItems(List<MediaItem> mediaItemList) {
        localData = mediaItemList;
        notifyDataSetChanged();
    }

    /**
     * Needs a non-null list. An index outside the list clears every flag and leaves nothing
     * selected. Moving the selection from 2 to 4 notifies only rows 2 and 4.
     */
    public void checked(int checkedPosition) {
        for (int i = 0; i < localData.size(); i++) {
            MediaItem mediaItem = localData.get(i);
            if (i == checkedPosition) {
                if (!mediaItem.isCurrentItem()) {
                    mediaItem.setCurrentItem(true);
                    notifyItemChanged(i);
                }
            } else if (mediaItem.isCurrentItem()) {
                mediaItem.setCurrentItem(false);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (localData == null || localData.size() == 0) {
            return 0;
        }
        return localData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail_image, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tag holds getItemId, which is the MediaItem hash code.
        holder.itemView.setTag(getItemId(position));
        Context context = holder.itemView.getContext();
        MediaItem mediaItem = localData.get(position);
        GlideUtil.load(mediaItem, holder.imageView);
        String desc = context.getString(R.string.txt_pictures_desc);
        StringBuilder builder = new StringBuilder();
        builder.append(desc);
        // The description is the pictures text followed by the one-based index, plus the selected
        // text for the current item.
        builder.append(position + 1);
        if (mediaItem.isCurrentItem()) {
            holder.imageView.setBorderColor(context.getColor(R.color.detect_line));
            builder.append(context.getString(R.string.txt_selected_desc));
        } else {
            holder.imageView.setBorderColor(Color.TRANSPARENT);
        }
        holder.imageView.setContentDescription(builder);
        // The position is captured at bind time, hence the lint suppression, so a tap reports the
        // index this row had when it was last bound.
        holder.itemView.setOnClickListener(
                view -> {
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, position);
                    }
                });
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from MediaItem.hashCode, so items with equal hashes share an id. Out-of-range
        // positions yield 0.
        if (position >= 0 && position < localData.size()) {
            return localData.get(position).hashCode();
        }
        return 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView imageView;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_thumbnail_image);
        }
    }

    /**
     * Callback for thumbnail taps, given the row view and its bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

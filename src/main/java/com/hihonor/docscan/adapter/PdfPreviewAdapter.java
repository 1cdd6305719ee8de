/*
 * Shows MediaItem thumbnails and lets the user pick up to MAX_SELECT of them, each pick showing
 * its 1-based number as a badge. Each MediaItem keeps its own checked flag and index, and
 * mSelectedData holds the picked items. A tap goes through clickItem, which checks the cap, then
 * doSelected, which flips the flag and inserts or removes with renumbering. After that,
 * refreshIndexAndCheckbox rebinds every row with a payload so only badges are redrawn and images
 * are not reloaded. selectAll picks or clears items in list order, up to the cap.
 */
package com.hihonor.docscan.adapter;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.notepadmodule.ExHnToast;
import com.hihonor.docscan.utils.GlideUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PdfPreviewAdapter
 */
public class PdfPreviewAdapter extends RecyclerView.Adapter<PdfPreviewAdapter.ViewHolder> {
    private static final String TAG =
            LogTagBuilder.build("VisionApp_DocScan_", "PdfPreviewAdapter");

    /**
     * The selection cap. It is used by the click check, selectAll, getMaxSize and the toast text,
     * and it sets when badge text gets padding.
     */
    private static final int MAX_SELECT = 100;

    /**
     * The payload sent for badge-only refreshes. Any non-empty payload list causes a badge-only
     * bind.
     */
    private static final int REFRESH_INDEX_AND_CHECKBOX = 0;

    private static final int ALPHA_BG = 255;

    private static final String TEXT_SPACE = " ";

    /**
     * The caller's list. Its items' checked and index fields are changed in place.
     */
    private List<MediaItem> mLocalData;

    /**
     * Picked items, sorted by MediaItem's natural ordering after each insert. removeSelected
     * assumes index i holds the item numbered i + 1.
     */
    private List<MediaItem> mSelectedData = new ArrayList<>();

    private OnItemClickListener mListener;

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;

        private final HwTextView indexSelect;

        private final HwTextView indexSelect2;

        /**
         * ViewHolder
         *
         * @param view view
         */
        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.item_image);
            indexSelect = view.findViewById(R.id.index_select);
            indexSelect2 = view.findViewById(R.id.index_select2);
        }
    }

    /**
     * OnItemClickListener
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view 点击需要处理的view
         * @param position 相关位置
         */
        void onItemClick(View view, int position);
    }

    /**
     * PdfPreviewAdapter
     *
     * @param localData localData
     */
    public PdfPreviewAdapter(List<MediaItem> localData) {
        mLocalData = localData;
    }

    @NonNull
    @Override
    public PdfPreviewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdf_preview, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Left empty because the payload overload below handles every bind.
     */
    @Override
    public void onBindViewHolder(@NonNull PdfPreviewAdapter.ViewHolder holder,
            @SuppressLint("RecyclerView") int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position,
            List<Object> payloads) {
        MediaItem mediaItem = mLocalData.get(position);
        // A full bind loads the image, draws the badge and sets the click handler. A payload bind
        // only redraws the badge.
        if (payloads.isEmpty()) {
            GlideUtil.load(mediaItem, holder.imageView);
            refreshIndexView(holder, position);
            holder.itemView.setOnClickListener(v -> clickItem(holder.imageView.getContext(), mediaItem,
                    holder, position));
        } else {
            refreshIndexView(holder, position);
        }
    }

    private void clickItem(Context context, MediaItem mediaItem, ViewHolder holder, int position) {
        Logger2.log(TAG, "mediaItem.isChecked() = " + mediaItem.isChecked());
        // Items already checked can always be unchecked. An unchecked item is refused once the cap
        // is reached, so with 100 picked, tapping a new item only shows the toast and the listener
        // is not called.
        if (!mediaItem.isChecked() && getSelectedNum() >= MAX_SELECT) {
            Logger2.log(TAG, "over max selected");
            showMaxSelectedToast(context);
            return;
        }
        doSelected(mediaItem, holder);
        if (mListener != null) {
            mListener.onItemClick(holder.itemView, position);
        }
    }

    private void doSelected(MediaItem mediaItem, ViewHolder holder) {
        // The flag is flipped first, and its new value decides between insert and remove.
        mediaItem.setChecked(!mediaItem.isChecked());
        if (mediaItem.isChecked()) {
            insertSelected(mediaItem);
        } else {
            removeSelected(mediaItem);
        }
        refreshIndexAndCheckbox();
    }

    private void refreshIndexView(ViewHolder holder, int position) {
        MediaItem mediaItem = mLocalData.get(position);
        // An index above 0 means the item is picked: the numbered badge shows and the second
        // indicator is hidden. Otherwise the empty indicator shows in its place.
        if (mediaItem.getIndexChecked() > 0) {
            String indexCheckedStr = String.valueOf(mediaItem.getIndexChecked());
            // Numbers at or above the cap are padded with spaces, so 100 becomes " 100 ".
            if (mediaItem.getIndexChecked() >= MAX_SELECT) {
                indexCheckedStr = TEXT_SPACE + indexCheckedStr + TEXT_SPACE;
            }
            holder.indexSelect.setText(indexCheckedStr);
            holder.indexSelect.getBackground().setAlpha(ALPHA_BG);
            holder.indexSelect.setVisibility(View.VISIBLE);

            holder.indexSelect2.setText("");
            holder.indexSelect2.setVisibility(View.GONE);
        } else {
            holder.indexSelect.setText("");
            holder.indexSelect.setVisibility(View.GONE);

            holder.indexSelect2.setText("");
            holder.indexSelect2.setVisibility(View.VISIBLE);
        }
    }

    private void removeSelected(MediaItem mediaItem) {
        // The old number is read before it is reset to 0, because the renumbering loop starts from
        // it.
        int indexChecked = mediaItem.getIndexChecked();
        mediaItem.setIndexChecked(0);
        mSelectedData.remove(mediaItem);
        // 后续已选项的序号依次前移
        for (int i = indexChecked - 1; i < mSelectedData.size(); i++) {
            MediaItem item = mSelectedData.get(i);
            item.setIndexChecked(i + 1);
        }
    }

    private void showMaxSelectedToast(Context context) {
        // The hint text is formatted with the cap value.
        ExHnToast.newInstance(context)
                .showTipWithFixedColor(context.getResources()
                        .getString(R.string.max_export_hint, MAX_SELECT));
    }

    /**
     * setListener
     *
     * @param listener listener
     */
    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mLocalData.size();
    }

    /**
     * insertSelected
     *
     * @param item MediaItem
     */
    public void insertSelected(MediaItem item) {
        if (item == null) {
            return;
        }
        mSelectedData.add(item);
        // The new item is numbered by the new list size, so a fourth pick gets 4, and the list is
        // then re-sorted.
        item.setIndexChecked(mSelectedData.size());
        Collections.sort(mSelectedData);
    }

    /**
     * getSelectedNum
     *
     * @return getSelectedNum
     */
    public int getSelectedNum() {
        return mSelectedData.size();
    }

    /**
     * refreshItem
     *
     * @param position position
     */
    public void refreshItem(int position) {
        // No payload is sent, so the row gets a full rebind including an image reload.
        notifyItemChanged(position);
    }

    /**
     * refreshIndexAndCheckbox
     */
    public void refreshIndexAndCheckbox() {
        // Every row is rebound with the badge-only payload.
        notifyItemRangeChanged(0, getItemCount(), REFRESH_INDEX_AND_CHECKBOX);
    }

    /**
     * getSelectedData
     *
     * @return getSelectedData
     */
    public List<MediaItem> getSelectedData() {
        // Returns the adapter's own list rather than a copy, so changes to it affect the adapter's
        // selection.
        return mSelectedData;
    }

    /**
     * selectAll
     *
     * @param activity activity
     * @param isSelectAll 是否是全选
     */
    public void selectAll(Activity activity, boolean isSelectAll) {
        // Starts from an empty selection and renumbers the first getMaxSize items in list order.
        // With 120 items and select-all on, items 0 to 99 get 1 to 100, items 100 to 119 are
        // cleared, and the cap toast is shown. Clearing all resets every item and shows no toast.
        mSelectedData.clear();
        int selectSize = getMaxSize();
        for (int i = 0; i < selectSize; i++) {
            MediaItem item = mLocalData.get(i);
            if (isSelectAll) {
                item.setIndexChecked(i + 1);
                item.setChecked(true);
                mSelectedData.add(item);
            } else {
                item.setIndexChecked(0);
                item.setChecked(false);
            }
        }
        // Items past the cap are always unchecked here, whichever way selectAll was called.
        if (mLocalData.size() > MAX_SELECT) {
            for (int i = MAX_SELECT; i < mLocalData.size(); i++) {
                MediaItem item = mLocalData.get(i);
                item.setIndexChecked(0);
                item.setChecked(false);
            }
            if (isSelectAll) {
                showMaxSelectedToast(activity);
            }
        }
        refreshIndexAndCheckbox();
    }

    /**
     * getMaxSize
     *
     * @return getMaxSize
     */
    public int getMaxSize() {
        // This is the list size limited to MAX_SELECT, or 0 for an empty list: 30 items give 30,
        // and 150 give 100.
        int maxSize = 0;
        if (!mLocalData.isEmpty()) {
            if (mLocalData.size() > MAX_SELECT) {
                maxSize = MAX_SELECT;
            } else {
                maxSize = mLocalData.size();
            }
        }
        return maxSize;
    }
}

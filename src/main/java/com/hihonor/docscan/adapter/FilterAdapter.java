/*
 * Binds a list of FilterBean entries to horizontal or vertical rows of thumbnail filters, each
 * with a title, a selection border and a click callback. Callers set the data with
 * updateFilterData and then move the selection through changeChecked, which marks exactly one bean
 * selected and sends a payload that refreshes only the borders. The layout mode chosen with
 * updateLayoutMode decides which item layout is inflated and whether items are spaced vertically
 * or horizontally. The clicked position is recorded in selectedPosition, which callers can read
 * back or override.
 */
package com.hihonor.docscan.adapter;

import SYLELIA.DeviceUtil2;

import LensLogger.LogTagBuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.docscan.R;
import com.hihonor.docscan.bean.FilterBean;
import com.hihonor.docscan.ui.render.widget.RoundImageView;
import com.hihonor.docscan.utils.AppUtil;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    private static final String TAG = LogTagBuilder.build("VisionApp_DocScan_", "FilterAdapter");

    /**
     * Held by reference, not copied, so removeAllData clears the caller's list too; null until
     * updateFilterData is called, which getItemCount treats as empty.
     */
    private List<FilterBean> localData;

    /**
     * Updated only by a thumbnail click that reaches a listener, or through setSelectedPosition;
     * changeChecked does not touch it.
     */
    private int selectedPosition = 0;

    /**
     * Compared against Configuration.ORIENTATION_LANDSCAPE; any other value is treated as portrait
     * for both inflation and margins.
     */
    private int mLayoutMode = Configuration.ORIENTATION_PORTRAIT;

    private OnItemClickListener listener;

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundImageView ivFilterImg;

        private final HwTextView tvFilterTitle;

        private ConstraintLayout clFilterDetail;

        /**
         * ViewHolder
         *
         * @param view view
         */
        public ViewHolder(View view) {
            super(view);
            ivFilterImg = view.findViewById(R.id.iv_filter_img);
            tvFilterTitle = view.findViewById(R.id.tv_filter_title);
            clFilterDetail = view.findViewById(R.id.cl_filter_detail);
        }
    }

    /**
     * 点击事件回调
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
     * 设置点击事件
     *
     * @param listener listener
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 更新滤镜数据
     *
     * @param data 需要更新的数据
     */
    public void updateFilterData(List<FilterBean> data) {
        localData = data;
        notifyDataSetChanged();
    }

    /**
     * updateLayoutMode
     *
     * @param mode 更新LayoutMode
     */
    public void updateLayoutMode(int mode) {
        this.mLayoutMode = mode;
    }

    /**
     * 改变选中状态
     *
     * @param position position
     */
    public void changeChecked(int position) {
        for (int i = 0; i < localData.size(); i++) {
            FilterBean filterBean = localData.get(i);
            if (i == position) {
                filterBean.setSelect(true);
                continue;
            }
            filterBean.setSelect(false);
        }
        int payLoad = R.id.iv_filter_img;
        notifyItemRangeChanged(0, localData.size(), payLoad);
    }

    /**
     * onCreateViewHolder
     *
     * @param parent parent
     * @param viewType viewType
     * @return ViewHolder
     */
    @NonNull
    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (mLayoutMode == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter_land, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_filter, parent, false);
        }
        return new ViewHolder(view);
    }

    /**
     * Binding is done in the payloads overload below, which RecyclerView calls for every bind, so
     * this overload is left without work.
     */
    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.ViewHolder holder,
            @SuppressLint("RecyclerView") int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.ViewHolder holder,
            @SuppressLint("RecyclerView") int position, List<Object> payloads) {
        // An empty payload list means a full bind; a non-empty one is expected to carry the
        // Integer sent by changeChecked, and only the first entry is checked.
        FilterBean filter = localData.get(position);
        Context context = holder.itemView.getContext();
        if (payloads.isEmpty()) {
            holder.itemView.setTag(getItemId(position));

            holder.ivFilterImg.setImageResource(filter.getSmallFilterResId());
            String content = filter.getSmallFilterImgDesc();
            // For a selected filter the spoken description is the selected text followed by the
            // normal description, so accessibility services announce the state.
            if (filter.isSelect()) {
                content =
                        context.getString(R.string.txt_selected_desc) + filter.getSmallFilterImgDesc();
            }
            holder.ivFilterImg.setContentDescription(content);

            holder.tvFilterTitle.setText(filter.getFilterTitle());

            // 选中的滤镜显示边框颜色，未选中时透明
            holder.ivFilterImg.setBorderColor(
                    filter.isSelect() ? context.getColor(R.color.detect_line) : Color.TRANSPARENT);

            // The click reads the position captured at bind time. With no listener the click is
            // ignored and selectedPosition is left unchanged.
            holder.ivFilterImg.setOnClickListener((view) -> {
                if (listener != null) {
                    selectedPosition = position;
                    listener.onItemClick(holder.ivFilterImg, position);
                }
            });

            // Starts from fresh wrap-content params and reuses the view's own params only when
            // they are RecyclerView params, so the margins below always have an object to write
            // into.
            RecyclerView.LayoutParams clFilterDetaillayoutParams =
                    new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
            if (holder.clFilterDetail.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                clFilterDetaillayoutParams =
                        (RecyclerView.LayoutParams) holder.clFilterDetail.getLayoutParams();
            }
            // Uses the holder's layout position rather than the bound position to decide which
            // item is the edge one that gets no margin.
            int layoutPosition = holder.getLayoutPosition();
            if (mLayoutMode == Configuration.ORIENTATION_LANDSCAPE) {
                // 从主题属性读取间距，读取不到时使用默认值
                int spacing = DeviceUtil2.getThemeDimensionPixelSize(holder.ivFilterImg.getContext(),
                        33620185);
                // A theme lookup result of 0 is taken as not found, and the ui_8_dp resource is
                // used as the gap instead.
                if (spacing == 0) {
                    spacing = AppUtil.getDimensionPixelSize(context, R.dimen.ui_8_dp);
                }
                // In landscape the items stack vertically: the first gets no margin, every other
                // one gets the gap above it.
                if (layoutPosition == 0) {
                    clFilterDetaillayoutParams.setMargins(0, 0, 0, 0);
                } else {
                    clFilterDetaillayoutParams.setMargins(0, spacing, 0, 0);
                }
            } else {
                setMarginsByMirrorWhenOnBindViewHolder(context, layoutPosition, localData,
                        clFilterDetaillayoutParams);
            }
            holder.clFilterDetail.setLayoutParams(clFilterDetaillayoutParams);
        } else if ((Integer) (payloads.get(0)) == R.id.iv_filter_img) {
            holder.ivFilterImg.setBorderColor(
                    filter.isSelect() ? context.getColor(R.color.detect_line) : Color.TRANSPARENT);
        }
    }

    /**
     * Gives each item an 8 dp left margin except the edge item. Left to right that edge is
     * position 0; right to left it is the last index. For three items left to right the margins
     * are 0, 8, 8 dp; right to left they are 8, 8, 0 dp.
     */
    private void setMarginsByMirrorWhenOnBindViewHolder(Context context,
            int layoutPosition, List<FilterBean> localData,
            RecyclerView.LayoutParams clFilterDetaillayoutParams) {
        if (AppUtil.isLayoutDirectionRtl(context.getApplicationContext())) {
            if (layoutPosition == localData.size() - 1) {
                clFilterDetaillayoutParams.setMargins(0, 0, 0, 0);
            } else {
                clFilterDetaillayoutParams.setMargins(AppUtil.dpToPixel(8), 0, 0, 0);
            }
        } else {
            if (layoutPosition == 0) {
                clFilterDetaillayoutParams.setMargins(0, 0, 0, 0);
            } else {
                clFilterDetaillayoutParams.setMargins(AppUtil.dpToPixel(8), 0, 0, 0);
            }
        }
    }

    /**
     * getItemCount
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Returns 0 for both a null and an empty list, so the adapter can be attached before any
        // data arrives.
        if (localData == null || localData.size() == 0) {
            return 0;
        }
        return localData.size();
    }

    /**
     * getItemId
     *
     * @param position position
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Out-of-range positions map to 0. In-range ids come from the bean's hashCode, so two
        // equal-hashing beans share an id.
        long itemId = 0;
        if (position >= 0 && position < localData.size()) {
            itemId = localData.get(position).hashCode();
        }
        return itemId;
    }

    /**
     * 回收资源
     */
    public void removeAllData() {
        // Clears the shared list in place rather than dropping the reference, then refreshes so no
        // stale rows stay on screen.
        if (localData != null) {
            localData.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * get selectedPosition
     *
     * @return selectedPosition
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * set selectedPosition
     *
     * @param selectedPosition New value of selectedPosition
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}

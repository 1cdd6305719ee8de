package com.hihonor.lens.home.utils;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.home.ModePageInfo;

/**
 * Snaps the mode carousel so that one mode item sits at the gravity line (the centre for
 * Gravity.CENTER). While the list scrolls it reports the item passing the line as selected, and
 * when it settles the item it snapped to.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final int gravity;
    private boolean cycleEnabled;
    private OnSnapListener snapListener;
    private RecyclerView recyclerView;
    private int selectedPosition = RecyclerView.NO_POSITION;
    private int snappedPosition = RecyclerView.NO_POSITION;

    /**
     * Listener of the carousel.
     */
    public interface OnSnapListener {
        /**
         * The list settled with this item at the gravity line.
         */
        void onSnapped(int position);

        /**
         * While scrolling, this item reached the gravity line.
         */
        void onModeSelected(int position);
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            int position = findSnapPosition();
            if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
                selectedPosition = position;
                if (snapListener != null) {
                    snapListener.onModeSelected(position);
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            int position = findSnapPosition();
            if (position != RecyclerView.NO_POSITION && position != snappedPosition) {
                snappedPosition = position;
                if (snapListener != null) {
                    snapListener.onSnapped(position);
                }
            }
        }
    };

    /**
     * @param gravity Gravity.CENTER, START or END
     */
    public GravitySnapHelper(int gravity) {
        this.gravity = gravity;
    }

    /**
     * With cycling on, a fling past either end continues from the other end.
     */
    public void setCycleEnabled(boolean enabled) {
        this.cycleEnabled = enabled;
    }

    public void setOnSnapListener(OnSnapListener listener) {
        this.snapListener = listener;
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView rv) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        super.attachToRecyclerView(rv);
        recyclerView = rv;
        if (rv != null) {
            rv.addOnScrollListener(scrollListener);
        }
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        int count = layoutManager.getItemCount();
        if (!cycleEnabled || count == 0 || target == RecyclerView.NO_POSITION) {
            return target;
        }
        return ((target % count) + count) % count;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (gravity == Gravity.CENTER || !(layoutManager instanceof LinearLayoutManager)) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int position = gravity == Gravity.END || gravity == Gravity.BOTTOM
                ? manager.findLastCompletelyVisibleItemPosition()
                : manager.findFirstCompletelyVisibleItemPosition();
        return position == RecyclerView.NO_POSITION ? super.findSnapView(layoutManager)
                : manager.findViewByPosition(position);
    }

    /**
     * Scrolls with animation until the item at the position sits at the gravity line.
     *
     * @param position adapter position
     * @param mode the mode shown there (not needed to scroll)
     */
    public void smoothScrollToPage(int position, @Nullable ModePageInfo mode) {
        if (recyclerView != null && position >= 0) {
            recyclerView.smoothScrollToPosition(position);
            recyclerView.post(this::snapToCurrent);
        }
    }

    /**
     * Moves at once until the item at the position sits at the gravity line.
     *
     * @param position adapter position
     * @param mode the mode shown there (not needed to scroll)
     */
    public void scrollToPage(int position, @Nullable ModePageInfo mode) {
        if (recyclerView != null && position >= 0) {
            recyclerView.scrollToPosition(position);
            recyclerView.post(this::snapToCurrent);
        }
    }

    private void snapToCurrent() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        View snapView = manager == null ? null : findSnapView(manager);
        if (snapView == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(manager, snapView);
        if (distance != null && (distance[0] != 0 || distance[1] != 0)) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }

    private int findSnapPosition() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        View snapView = manager == null ? null : findSnapView(manager);
        return snapView == null ? RecyclerView.NO_POSITION : manager.getPosition(snapView);
    }
}

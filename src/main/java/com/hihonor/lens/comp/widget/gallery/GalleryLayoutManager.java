/*
 * Abstract RecyclerView layout manager for a gallery that keeps one item centred. Subclasses
 * supply the orientation helper, the default layout params and the placement of children. Scroll
 * distance goes through offsetChildrenView. The centred item and one neighbour move by the full
 * distance, and other children move by the distance divided by scrollMultiple. Motion is cut into
 * steps of at most maxScrollOffset, and each completed step re-reads the centre, may fire
 * onItemScrolled, and zeroes the accumulated offsets. attach must run first, because it creates
 * the snap helper and scroll listener that the selection callbacks and several methods rely on.
 */
package com.hihonor.lens.comp.widget.gallery;

import device.LayoutDirection;

import logging.Logger2;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.docscan.utils.AppUtil;

public abstract class GalleryLayoutManager extends RecyclerView.LayoutManager implements
        RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Per-layout cache of item frames keyed by adapter position; resetPosition clears it.
     */
    public static class State {

        private final SparseArray<Rect> mItemsFrames = new SparseArray<>();

    }

    /**
     * The fraction passed in comes from calculateToCenterFraction and is always within -1 to 1.
     */
    public interface ItemTransformer {

        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);

    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);

        void onScrollBegin(int position);

        void onScrollEnd(int position);
    }

    public interface OnItemScrolledListener {
        void onItemScrolled(RecyclerView recyclerView, View view, int position);
    }

    /**
     * Reports onScrollBegin for every non-idle state change, using the snap view's position or 0
     * when there is none; the idle state is handled separately.
     */
    public class InnerScrollListener extends RecyclerView.OnScrollListener {
        private InnerScrollListener() {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            int position = 0;
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleScrollIdle(recyclerView);
                return;
            }
            View snapView = mSnapHelper.findSnapView(GalleryLayoutManager.this);
            if (snapView != null) {
                position = getPosition(snapView);
            }
            if (mOnItemSelectedListener != null) {
                mOnItemSelectedListener.onScrollBegin(position);
            }
        }

        /**
         * Reports only once the snap view sits exactly on the centre; any remaining distance means
         * a settle scroll is still due and will reach idle again. The callbacks are posted, and
         * each re-checks mCurSelectedPosition, because resetLayout can set it to -1 before they
         * run. If onItemCentered already stored this position, onItemSelected is not repeated and
         * only onScrollEnd fires. When the list is hidden, only onScrollEnd is sent,
         * synchronously, and no offsets are reset.
         */
        private void handleScrollIdle(RecyclerView recyclerView) {
            View snapView = mSnapHelper.findSnapView(GalleryLayoutManager.this);
            if (snapView != null) {
                if (recyclerView.isShown()) {
                    if (calculateDistanceCenter(snapView, 0.0f) != 0) {
                        return;
                    }
                    int position = getPosition(snapView);
                    if (position >= 0 && mOnItemSelectedListener != null) {
                        if (position != mCurSelectedPosition) {
                            mCurSelectedPosition = position;
                            Log.i(TAG,
                                    "onItemSelected select position is " + mCurSelectedPosition);
                            recyclerView.post(() -> {
                                if (mCurSelectedPosition >= 0) {
                                    mOnItemSelectedListener.onItemSelected(recyclerView, snapView,
                                            mCurSelectedPosition);
                                }
                            });
                        }
                        recyclerView.post(() -> {
                            if (mCurSelectedPosition >= 0) {
                                mOnItemSelectedListener.onScrollEnd(mCurSelectedPosition);
                            }
                        });
                    }
                    // Runs even without a listener, so the next drag starts a fresh step from zero
                    // accumulated offset.
                    resetScrollParams();
                    // Re-enables onItemCentered after smoothScrollToPosition had suppressed it.
                    isClickScrollFinish = true;
                } else if (mOnItemSelectedListener != null
                        && mCurSelectedPosition >= 0) {
                    mOnItemSelectedListener.onScrollEnd(mCurSelectedPosition);
                }
            }
        }
    }

    private static final int LAYOUT_END = 1;
    private static final int LAYOUT_START = -1;
    private static final String TAG = "GalleryLayoutManager";
    private final InnerScrollListener mInnerScrollListener = new InnerScrollListener();

    /**
     * Shared with subclasses through recordChildViewRect and getChildViewRect.
     */
    protected final State mState = new State();
    /**
     * resetPosition sets this and mLastVisiblePosition to the initial selection;
     * calculateScrollDirectionForPosition compares against it.
     */
    protected int mFirstVisiblePosition = 0;
    protected GalleryLinearSnapHelper mSnapHelper;
    /**
     * Holds 0 or 1 as mapped by updateLayoutDirection.
     */
    protected int mLayoutDirection;
    protected int mInitialSelectedPosition = 0;
    protected int mLastVisiblePosition = 0;

    private RecyclerView mRecyclerView;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemScrolledListener mOnItemScrolledListener;
    /**
     * -2 means no neighbour has been chosen yet to move together with the centre item.
     */
    private int lastScalePosition = -2;
    /**
     * -1 means nothing has been selected since the last reset; getSelectedPosition then falls back
     * to mInitialSelectedPosition.
     */
    private int mCurSelectedPosition = -1;
    private boolean isNeedRespondScroll = true;
    /**
     * False while a smoothScrollToPosition runs, which keeps onItemCentered silent until the
     * scroll settles.
     */
    private boolean isClickScrollFinish = true;
    /**
     * Divisor that makes non-centre children move slower than the centred pair.
     */
    private float scrollMultiple;
    /**
     * A full step moves the centred pair by maxScrollOffset and the other children by
     * minScrollOffset in total.
     */
    protected int minScrollOffset;
    protected int maxScrollOffset;
    protected int itemSpacing;
    protected int initItemSpacing;
    /**
     * Fractional remainder carried between getNormalChildOffset calls so rounding does not drift.
     */
    private float precision;
    /**
     * Running totals since the last reset: totalMaxOffset for the centred pair, totalMinOffset for
     * the others.
     */
    private int totalMinOffset;
    private int totalMaxOffset;
    /**
     * Refreshed from the snap helper each time splitMaxScrollDistance runs.
     */
    private int centerPosition;
    private ItemTransformer mItemTransformer;
    private boolean isShowMoreItem;

    /**
     * Both spacings start from the same dimension resource; setScrollParams can later change
     * initItemSpacing.
     */
    public GalleryLayoutManager(Context context, boolean isMore) {
        isShowMoreItem = isMore;
        itemSpacing = AppUtil.getDimensionPixelSize(context,
                R.dimen.magic_dimens_element_horizontal_small);
        initItemSpacing = AppUtil.getDimensionPixelSize(context,
                R.dimen.magic_dimens_element_horizontal_small);
    }

    public void attach(@NonNull RecyclerView recyclerView) {
        attach(recyclerView, 0);
    }

    /**
     * The layout manager is set before the snap helper is built, because the helper receives this
     * manager. Negative positions are clamped to 0.
     */
    public void attach(@NonNull RecyclerView recyclerView, int defaultSelectPosition) {
        Log.i(TAG,
                "attach LayoutManager to RecyclerView default selected position is "
                        + defaultSelectPosition);
        mRecyclerView = recyclerView;
        mInitialSelectedPosition = Math.max(0, defaultSelectPosition);
        recyclerView.setLayoutManager(this);
        mSnapHelper = new GalleryLinearSnapHelper(recyclerView, this, 0.75f);
        mSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(mInnerScrollListener);
    }

    /**
     * Signed distance of a child from the centre, measured in full steps plus the centre view's
     * own offset. Example: child two positions after the centre, maxScrollOffset 100, centre view
     * 10 px off: (2*100+10)*1 = 210. Returns 0 without a snap helper or centre view.
     */
    public int calculateDistanceOfPosition(View childView) {
        int distance = 0;
        if (mSnapHelper == null) {
            return 0;
        }
        View centerView = mSnapHelper.findCenterView(this);
        if (centerView != null) {
            int centerViewPosition = getPosition(centerView);
            distance = (((getPosition(childView) - centerViewPosition) * maxScrollOffset)
                    + calculateDistanceCenter(centerView, 0.0f))
                    * calculateScrollDirectionForPosition(getPosition(childView));
        }
        return distance;
    }

    /**
     * With no children the result is -1. With the base isForwardLayout returning true, positions
     * before mFirstVisiblePosition give -1 and all others give 1.
     */
    public int calculateScrollDirectionForPosition(int position) {
        if (getChildCount() == 0) {
            return -1;
        }
        if (position < mFirstVisiblePosition) {
            return !isForwardLayout() ? 1 : -1;
        }

        return isForwardLayout() ? 1 : -1;
    }

    /**
     * Expects attach to have run, since mSnapHelper is used without a null check. A different
     * centre item triggers a full resetLayout; the right item off centre only needs a relayout.
     */
    public void checkLayoutIsMisplaced(int selectedPosition) {
        if (getChildCount() == 0) {
            return;
        }
        View centerView = mSnapHelper.findCenterView(this);
        if (centerView == null) {
            return;
        }
        int centerViewPosition = getPosition(centerView);
        if (centerViewPosition != selectedPosition) {
            Log.i(TAG,
                    "checkLayoutIsMisplaced center view position is "
                            + centerViewPosition + ", selected position is "
                            + selectedPosition);
            resetLayout(selectedPosition);
            return;
        }
        int distanceFromCenterView = calculateDistanceCenter(centerView, 0.0f);
        if (distanceFromCenterView != 0) {
            Log.i(TAG,
                    "checkLayoutIsMisplaced center distance is " + distanceFromCenterView);
            requestLayout();
        }
    }

    public void detach() {
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(null);
            mRecyclerView.removeOnScrollListener(mInnerScrollListener);
        }
        if (mSnapHelper != null) {
            mSnapHelper.detachFromRecyclerView();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return getDefaultLayoutParams();
    }

    /**
     * Returns null for positions never recorded or cleared by resetPosition.
     */
    public Rect getChildViewRect(int position) {
        return mState.mItemsFrames.get(position);
    }

    public int getFirstVisiblePosition() {
        return mFirstVisiblePosition;
    }

    public int getHorizontalSpace() {
        return getWidth() - getPaddingRight() - getPaddingLeft();
    }

    public int getItemSpacing() {
        return itemSpacing;
    }

    /**
     * Used by updatePosition: with 10 items, the selection is clamped to at most 8 when more items
     * are shown and to 9 otherwise.
     */
    public int getLastIndexOffset() {
        return isShowMoreItem ? 2 : 1;
    }

    public int getLastVisiblePosition() {
        return mLastVisiblePosition;
    }

    public int getSelectedPosition() {
        return mCurSelectedPosition == -1 ? mInitialSelectedPosition : mCurSelectedPosition;
    }

    public int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public boolean isForwardLayout() {
        return true;
    }

    /**
     * Main scroll entry point. With no step in progress the distance is split at once. A reversal
     * that overshoots back past zero is handled separately. Otherwise the step is completed when
     * the total reaches maxScrollOffset. Example: max 100, total 70, distance 50: |120| ≥ 100, so
     * 30 finishes the step, the item is re-centred, and the remaining 20 is split.
     */
    public void offsetChildrenView(int distance) {
        int fullStep = 0;
        if (totalMaxOffset == 0) {
            splitMaxScrollDistance(distance);
            return;
        } else if (totalMaxOffset * distance < 0) {
            if (distance > 0 && totalMaxOffset + distance > 0) {
                handleScrollOrientationChanged(distance);
                return;
            } else if (distance < 0 && totalMaxOffset + distance < 0) {
                handleScrollOrientationChanged(distance);
                return;
            }
        }
        if (Math.abs(totalMaxOffset + distance) >= maxScrollOffset) {
            if (distance < 0) {
                fullStep = -maxScrollOffset;
            } else {
                fullStep = maxScrollOffset;
            }
            int offset = fullStep - totalMaxOffset;
            setChildrenOffset(offset);
            onItemCentered();
            resetScrollParams();
            int remainDistance = distance - offset;
            if (remainDistance != 0) {
                splitMaxScrollDistance(remainDistance);
            }
        } else {
            setChildrenOffset(distance);
        }
    }

    /**
     * Pre-layout passes are ignored. When children exist and the structure is unchanged, the
     * current selection is kept (clamped); otherwise the selection and frame cache are reset
     * before children are scrapped and laid out again.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        Logger2.debug(TAG, "onLayoutChildren item count is " + getItemCount());
        if (getItemCount() == 0) {
            resetPosition();
            detachAndScrapAttachedViews(recycler);
        } else if (!state.isPreLayout()) {
            if (getChildCount() != 0 && !state.didStructureChange()) {
                updatePosition();
            } else {
                resetPosition();
            }
            detachAndScrapAttachedViews(recycler);
            initChildrenLayout(recycler);
        }
    }

    /**
     * The first call for a position stores the passed Rect object itself; later calls copy values
     * into that stored object.
     */
    public void recordChildViewRect(int position, Rect itemFrame) {
        if (mState.mItemsFrames.get(position) == null) {
            mState.mItemsFrames.put(position, itemFrame);
        } else {
            (mState.mItemsFrames.get(position)).set(itemFrame);
        }
    }

    /**
     * Clearing mCurSelectedPosition makes getSelectedPosition return the new position. Without
     * children, no relayout is requested and the next layout pass picks it up.
     */
    public void resetLayout(int selectedPosition) {
        Log.i(TAG, "resetLayout selected position is " + selectedPosition);
        setInitialSelectedPosition(selectedPosition);
        mCurSelectedPosition = -1;
        if (getChildCount() != 0) {
            requestLayout();
        }
    }

    public void setInitialSelectedPosition(int defaultSelectPosition) {
        Log.i(TAG, "change default selected position " + defaultSelectPosition);
        mInitialSelectedPosition = defaultSelectPosition;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setItemTransformer(ItemTransformer transformer) {
        mItemTransformer = transformer;
    }

    public void setNeedRespondScroll(boolean isNeed) {
        isNeedRespondScroll = isNeed;
    }

    public void setOnItemScrolledListener(OnItemScrolledListener listener) {
        mOnItemScrolledListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setScrollParams(int initItemSpacing, int maxScrollOffset, int minScrollOffset,
                                float scrollMultiple) {
        Log.i(TAG, "setScrollParams init item spacing is " + initItemSpacing
                + ", max scroll offset is " + maxScrollOffset + ", min scroll offset is "
                + minScrollOffset + ", scroll multiple is " + scrollMultiple);
        this.initItemSpacing = initItemSpacing;
        this.maxScrollOffset = maxScrollOffset;
        this.minScrollOffset = minScrollOffset;
        this.scrollMultiple = scrollMultiple;
    }

    /**
     * Clearing isClickScrollFinish suppresses onItemScrolled for the steps passed during the
     * animation; handleScrollIdle sets it back.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        isClickScrollFinish = false;
        GallerySmoothScroller smoothScroller = new GallerySmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Each child gets its centre fraction computed as if shifted by targetScrollOffset;
     * initChildrenLayout passes 0.
     */
    public void transformChildrenView(int targetScrollOffset) {
        if (mItemTransformer != null) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = getChildAt(i);
                float toCenterFraction = calculateToCenterFraction(view, targetScrollOffset);
                mItemTransformer.transformItem(this, view, toCenterFraction);
            }
        }
    }

    /**
     * Left-to-right and above-to-below map to 0; the other two map to 1.
     */
    public void updateLayoutDirection(LayoutDirection layoutDirection) {
        if (layoutDirection == null) {
            return;
        }
        Log.i(TAG, "updateLayoutDirection element location is " + layoutDirection);
        switch (layoutDirection) {
            case LEFT_TO_RIGHT:
                updateLayoutDirection(0);
                return;
            case RIGHT_TO_LEFT:
                updateLayoutDirection(1);
                return;
            case ABOVE_TO_BELOW:
                updateLayoutDirection(0);
                return;
            case BELOW_TO_ABOVE:
                updateLayoutDirection(1);
                return;
            default:
                return;
        }
    }

    public abstract RecyclerView.LayoutParams getDefaultLayoutParams();

    public abstract OrientationHelper getOrientationHelper();

    public abstract void loadChildrenLayout(RecyclerView.Recycler recycler);

    /**
     * Child centre minus scrollOffset minus parent centre; positive means past the centre.
     * Example: space 1000, no padding gives centre 500; child start 450, size 200 gives 550, so
     * the result is 50.
     */
    private int calculateDistanceCenter(View itemView, float scrollOffset) {
        OrientationHelper orientationHelper = getOrientationHelper();
        int parentCenter = (int)
                ((orientationHelper.getTotalSpace() * 0.5f)
                        + orientationHelper.getStartAfterPadding());
        return ((int) ((int) (orientationHelper.getDecoratedStart(itemView)
                + (orientationHelper.getDecoratedMeasurement(itemView) * 0.5f))
                - scrollOffset
                - parentCenter));
    }

    /**
     * Distance divided by child width (horizontal) or height, clamped. Example: 50 / 200 = 0.25.
     */
    private float calculateToCenterFraction(View view, float targetScrollOffset) {
        return Math.max(-1.0f, Math.min(1.0f, ((float) calculateDistanceCenter(view,
                targetScrollOffset)) * 1.0f / (canScrollHorizontally()
                ? view.getWidth() : view.getHeight())));
    }

    /**
     * Picks the neighbour that moves at full speed with the centre item. In forward layout, a
     * negative scroll picks centre+1. The choice is kept until forced, unset, or equal to the
     * centre, so reversing within a step keeps the same neighbour.
     */
    private int getAnotherScalePosition(int scrollOffset, boolean isForceEnd) {
        if (lastScalePosition == -2 || isForceEnd
                || lastScalePosition == centerPosition) {
            if (isForwardLayout()) {
                lastScalePosition = scrollOffset < 0 ? centerPosition + 1 : centerPosition - 1;
            } else {
                lastScalePosition = scrollOffset < 0 ? centerPosition - 1 : centerPosition + 1;
            }
        }
        return lastScalePosition;
    }

    // Offset for children other than the centered pair; scaled down by scrollMultiple,
    // keeping the fractional remainder in precision for the next step.
    private int getNormalChildOffset(int targetScrollOffset) {
        int childOffset;
        // Back at zero total, the other children undo exactly what they moved, so rounding leaves
        // no residue.
        if (totalMaxOffset + targetScrollOffset == 0) {
            childOffset = -totalMinOffset;
            precision = 0.0f;
        } else if (Math.abs(totalMaxOffset + targetScrollOffset) == maxScrollOffset) {
            childOffset = targetScrollOffset < 0 ? -minScrollOffset : minScrollOffset;
            childOffset -= totalMinOffset;
            precision = 0.0f;
        } else {
            // Example: offset 10, scrollMultiple 3, precision 0 gives 3.33, so 3 px now and 0.33
            // carried.
            float preChildOffset = targetScrollOffset / scrollMultiple + precision;
            childOffset = (int) preChildOffset;
            precision = preChildOffset - childOffset;
        }
        return childOffset;
    }

    /**
     * Undoes the partial step, re-centres, then applies the net distance as a fresh step. Example:
     * total 70, distance -90: move -70, then split -20.
     */
    private void handleScrollOrientationChanged(int distance) {
        int scrolledOffset = totalMaxOffset;
        setChildrenOffset(-scrolledOffset);
        onItemCentered();
        resetScrollParams();
        splitMaxScrollDistance(distance + scrolledOffset);
    }

    /**
     * Children are placed by the subclass first, so the transformer sees their final positions.
     */
    private void initChildrenLayout(RecyclerView.Recycler recycler) {
        loadChildrenLayout(recycler);
        transformChildrenView(0);
        mInnerScrollListener.onScrolled(mRecyclerView, 0, 0);
    }

    /**
     * Fires only with a listener and snap helper, while responding is enabled and no click scroll
     * is running. Storing the position here stops handleScrollIdle from reporting onItemSelected
     * for it again.
     */
    private void onItemCentered() {
        if (mOnItemScrolledListener != null && mSnapHelper != null && isNeedRespondScroll
                && isClickScrollFinish) {
            View snapView = mSnapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            if (position >= 0 && position != mCurSelectedPosition) {
                mCurSelectedPosition = position;
                Log.i(TAG,
                        "onItemScrolled select position is " + mCurSelectedPosition);
                mOnItemScrolledListener.onItemScrolled(mRecyclerView, snapView, mCurSelectedPosition);
            }
        }
    }

    /**
     * Keeps the current selection and clamps it to the item range. With zero items, min(max(0, x),
     * -1) leaves -1. Both visible bounds collapse onto it.
     */
    private void resetPosition() {
        if (mCurSelectedPosition != -1) {
            mInitialSelectedPosition = mCurSelectedPosition;
        }
        mInitialSelectedPosition =
                Math.min(Math.max(0, mInitialSelectedPosition), getItemCount() - 1);
        mFirstVisiblePosition = mInitialSelectedPosition;
        mLastVisiblePosition = mInitialSelectedPosition;
        mCurSelectedPosition = -1;
        mState.mItemsFrames.clear();
    }

    private void resetScrollParams() {
        totalMaxOffset = 0;
        totalMinOffset = 0;
    }

    private void setChildrenOffset(int offset) {
        setChildrenOffset(offset, false);
    }

    /**
     * getNormalChildOffset runs before the totals are updated, because it compares against the
     * totals from before this offset.
     */
    private void setChildrenOffset(int offset, boolean isForceEnd) {
        int normalChildOffset = getNormalChildOffset(offset);
        int childCount = getChildCount();
        int anotherScalePosition = getAnotherScalePosition(offset, isForceEnd);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                int currentPosition = getPosition(child);
                int realOffset = (currentPosition == centerPosition
                        || currentPosition == anotherScalePosition) ? offset : normalChildOffset;
                if (canScrollHorizontally()) {
                    child.offsetLeftAndRight(realOffset);
                } else {
                    child.offsetTopAndBottom(realOffset);
                }
            }
        }
        totalMaxOffset += offset;
        totalMinOffset += normalChildOffset;
    }

    // Applies the distance in steps of at most maxScrollOffset, re-centering after each full step.
    private void splitMaxScrollDistance(int distance) {
        if (mSnapHelper == null) {
            return;
        }
        View centerView = mSnapHelper.findCenterView(this);
        if (centerView == null) {
            return;
        }
        // Re-read on each step, since a completed step moves a new item into the centre.
        centerPosition = getPosition(centerView);
        if (Math.abs(distance) >= maxScrollOffset) {
            int offset = distance < 0 ? -maxScrollOffset : maxScrollOffset;
            // Forced so the moving neighbour is re-chosen around the new centre. Example: distance
            // 250, max 100: steps of 100, 100, then 50.
            setChildrenOffset(offset, true);
            onItemCentered();
            resetScrollParams();
            int remainMaxDistance = distance - offset;
            if (remainMaxDistance != 0) {
                splitMaxScrollDistance(remainMaxDistance);
                return;
            }
            return;
        }
        setChildrenOffset(distance, true);
    }

    /**
     * Relayouts only on an actual change and only when children exist.
     */
    private void updateLayoutDirection(int layoutDirection) {
        if (mLayoutDirection != layoutDirection) {
            mLayoutDirection = layoutDirection;
            if (getChildCount() != 0) {
                requestLayout();
            }
        }
    }

    /**
     * Unlike resetPosition, the upper bound is itemCount minus getLastIndexOffset, and the lower
     * bound 0 is applied last.
     */
    private void updatePosition() {
        if (mCurSelectedPosition != -1) {
            mInitialSelectedPosition = mCurSelectedPosition;
        }
        mInitialSelectedPosition = Math.max(0, Math.min(mInitialSelectedPosition,
                getItemCount() - getLastIndexOffset()));
    }

    /**
     * Smooth scroller that stops with the target item centred in the list.
     */
    public class GallerySmoothScroller extends LinearSmoothScroller {
        public GallerySmoothScroller(Context context) {
            super(context);
        }

        /**
         * Offset that brings the view's centre to the box centre, with integer division. Example:
         * box 0–1000 (centre 500), view 700–900 (centre 800) gives -300.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}

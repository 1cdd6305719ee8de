/*
 * Lays out adapter items in one vertical column inside a RecyclerView, each centered horizontally,
 * starting with the initial selected item centered vertically and filling above and below it to
 * the padded borders. A scroll delta is capped and split into steps no longer than a reference
 * child's distance from the parent center. Each step clamps at the list end, recycles children
 * leaving the borders, adds children at the revealed edge, transforms, and then offsets the
 * children. The direction setting decides whether positions grow downward or upward. Each add and
 * recycle keeps mFirstVisiblePosition and mLastVisiblePosition matching the children shown.
 */
package com.hihonor.lens.comp.widget.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery layout manager that stacks items vertically, each centered horizontally.
 */
public class VerticalLayoutManager extends GalleryLayoutManager {
    /**
     * Items are laid out from top to bottom.
     */
    public static final int TOP_TO_BOTTOM_DIRECTION = 0;

    /**
     * Items are laid out from bottom to top.
     */
    public static final int BOTTOM_TO_TOP_DIRECTION = 1;

    /**
     * Vertical helper created in the constructor; its start and end after padding are the top and
     * bottom borders used for filling, recycling and the parent center.
     */
    private final OrientationHelper orientationHelper;

    /**
     * Creates a manager that lays out items from top to bottom.
     *
     * @param context context
     * @param isShowMoreItem passed on to GalleryLayoutManager
     */
    public VerticalLayoutManager(Context context, boolean isShowMoreItem) {
        // Delegates with TOP_TO_BOTTOM_DIRECTION, so adapter positions increase downward.
        this(context, isShowMoreItem, TOP_TO_BOTTOM_DIRECTION);
    }

    /**
     * Creates a manager with the given layout direction.
     *
     * @param context context
     * @param isShowMoreItem passed on to GalleryLayoutManager
     * @param layoutDirection TOP_TO_BOTTOM_DIRECTION or BOTTOM_TO_TOP_DIRECTION
     */
    public VerticalLayoutManager(Context context, boolean isShowMoreItem, int layoutDirection) {
        super(context, isShowMoreItem);
        // Stored in the base-class field that isToBottomLayoutDirection reads on every layout and
        // scroll step.
        mLayoutDirection = layoutDirection;
        orientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    /**
     * Returns the one vertical helper built in the constructor instead of creating one per call.
     */
    @Override

    public OrientationHelper getOrientationHelper() {
        return orientationHelper;
    }

    /**
     * Children span the parent width and take their own content height; horizontal centering below
     * uses the decorated measured width.
     */
    @Override

    public RecyclerView.LayoutParams getDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Vertical scrolling is enabled whatever the item count.
     */
    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * Forward means positions increase from top to bottom, which holds only in
     * TOP_TO_BOTTOM_DIRECTION.
     */
    @Override
    public boolean isForwardLayout() {
        return isToBottomLayoutDirection();
    }

    /**
     * Initial layout is delegated to fillChildrenView, which centers the initial selected item and
     * fills outward.
     */
    @Override
    public void loadChildrenLayout(RecyclerView.Recycler recycler) {
        fillChildrenView(recycler);
    }

    /**
     * Returns the distance actually consumed, which can be less than dy, for example when the list
     * end clamps a step; a positive dy moves content up to reveal items below.
     */
    @Override

    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing to move: reporting 0 tells RecyclerView that no scroll was consumed.
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        if (mSnapHelper != null) {
            // The snap helper learns the gesture direction before any child moves, with a positive
            // dy counting as forward.
            mSnapHelper.setForwardScroll(dy > 0);
        }
        return handleScrollVertically(dy, recycler);
    }

    /**
     * Builds a purely vertical vector whose y is the direction computed by the base class; a
     * direction of 0 yields null, meaning no vector for that target.
     */
    @Override
    @Nullable
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = calculateScrollDirectionForPosition(targetPosition);
        PointF outVector = new PointF();
        if (direction == 0) {
            return null;
        }
        outVector.x = 0;
        outVector.y = direction;
        return outVector;
    }

    /**
     * Moves the content by dy in steps, none longer than the distance between the reference
     * child's center and the parent center, and returns the summed consumed distance. A missing
     * child or a child already centered consumes nothing.
     */
    private int splitScrollDistance(int childrenViewIndex, int dy,
            RecyclerView.Recycler recycler) {
        View childView = getChildAt(childrenViewIndex);
        if (childView == null) {
            return 0;
        }
        // Positive when the child's center lies below the parent center.
        int deviationDistance = getChildCenter(childView) - getParentCenter();
        if (deviationDistance == 0) {
            return 0;
        }
        // A delta no larger than the deviation is applied in a single step.
        if (Math.abs(dy) <= Math.abs(deviationDistance)) {
            return startScrollVertically(dy, recycler);
        }
        int distance = 0;
        // Example with dy 250 and deviation 100: unitCount is 2, then 3, so the steps are 100, 100
        // and a final 250 - 200 = 50, summing to 250; dy -250 with deviation -100 gives -100,
        // -100, -50.
        int unitCount = (dy / deviationDistance);
        unitCount++;
        for (int i = 1; i <= unitCount; i++) {
            // Each step runs the full clamp, recycle, add and offset pass, so children and visible
            // positions are refreshed between steps and a clamped step shortens the total.
            distance += startScrollVertically(
                    i == unitCount ? (dy - (deviationDistance * (unitCount - 1))) : deviationDistance,
                    recycler);
        }
        return distance;
    }

    /**
     * Caps dy, then picks the reference child: for a positive dy the child at getChildCount() -
     * getLastIndexOffset(), otherwise the topmost child at index 0.
     */
    private int handleScrollVertically(int dy, RecyclerView.Recycler recycler) {
        // Example: maxScrollOffset 200 with 5 items gives 200 * 5 - 1 = 999, so a dy of 1500
        // becomes 999 and -1500 becomes -999.
        int deviationDis = maxScrollOffset * getItemCount() - 1; // The most offset at once
        if (Math.abs(dy) > deviationDis) {
            dy = dy > 0 ? deviationDis : -deviationDis;
        }
        if (dy > 0) {
            return splitScrollDistance(getChildCount() - getLastIndexOffset(), dy, recycler);
        } else {
            return splitScrollDistance(0, dy, recycler);
        }
    }

    /**
     * Performs one step: clamps dy at the list end, updates the children for that offset, then
     * shifts them by -offset so a positive offset moves content up; returns the offset applied.
     */
    private int startScrollVertically(int dy, RecyclerView.Recycler recycler) {
        if (dy == 0) {
            return 0;
        }
        // May shrink to 0 when the end item's center already sits on the parent center.
        int offset = getChildrenViewOffset(dy);
        // Children are added and recycled before the shift, and those checks judge children
        // against the borders as they will stand after it.
        handleChildrenViewOfScroll(recycler, offset);
        offsetChildrenView(-offset);
        return offset;
    }

    private void handleChildrenViewOfScroll(RecyclerView.Recycler recycler, int dy) {
        // Empty adapter: recycling, adding and transforming are all skipped.
        if (getItemCount() == 0) {
            return;
        }
        // Transformation runs after the set of children is updated and before the offset is
        // applied, and receives the same clamped offset.
        removeAndAddChildrenView(recycler, dy);
        // transformChildrenView(dy) is mandatory call. don't delete
        transformChildrenView(dy);
    }

    /**
     * Recycles children that leave the padded area, then adds children at the edge being revealed:
     * the bottom edge for offset >= 0, the top edge otherwise, with the direction choosing which
     * position sequence feeds that edge.
     */
    private void removeAndAddChildrenView(RecyclerView.Recycler recycler, int offset) {
        final int top = getOrientationHelper().getStartAfterPadding();
        final int bottom = getOrientationHelper().getEndAfterPadding();
        // remove
        if (getChildCount() > 0) {
            // If every child is recycled, the add methods fall back to the stored visible
            // positions with startY -1.
            removeViewToScreen(recycler, offset, top, bottom);
        }
        // add
        if (offset >= 0) {
            if (isToBottomLayoutDirection()) {
                addBottomViewToScreen(recycler, offset, bottom);
            } else {
                addBottomViewToScreenRtl(recycler, offset, bottom);
            }
        } else {
            if (isToBottomLayoutDirection()) {
                addTopViewToScreen(recycler, offset, top);
            } else {
                addTopViewToScreenRtl(recycler, offset, top);
            }
        }
    }

    /**
     * Bottom-to-top mode: the bottom child holds the lowest shown position, so items below it are
     * appended with decreasing positions until the next top reaches bottom + offset or position 0
     * has been added. With no children it starts from mFirstVisiblePosition.
     */
    private void addBottomViewToScreenRtl(RecyclerView.Recycler recycler, int offset, int bottom) {
        int position = mFirstVisiblePosition;
        int startY = -1;
        if (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            if (child != null) {
                // Next item below is one position lower, placed one itemSpacing under the current
                // bottom child.
                position = getPosition(child) - 1;
                startY = getDecoratedBottom(child) + itemSpacing;
            } else {
                return;
            }
        }
        // Example: bottom 1000 and offset 50 keep adding while the next top is under 1050, the
        // bottom border as it will stand after the pending shift.
        for (int i = position; i >= 0 && startY < bottom + offset; i--) {
            // A rect already stored for the position is reused; otherwise a new one is recorded,
            // and set below writes the frame into whichever rect was obtained.
            Rect childFrame = getChildViewRect(i);
            View view = recycler.getViewForPosition(i);
            addView(view);
            if (childFrame == null) {
                childFrame = new Rect();
                recordChildViewRect(i, childFrame);
            }
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);

            int itemL = (int) (getPaddingLeft() + (getHorizontalSpace() - childWidth) * 0.5f);
            // Only possible on the first pass with no children and a start at position 0: that
            // item is centered vertically like the initial layout instead of being placed at -1.
            if (startY == -1 && position == 0) {
                int initItemT = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
                childFrame.set(itemL, initItemT, itemL + childWidth, initItemT + childHeight);
            } else {
                childFrame.set(itemL, startY, itemL + childWidth, startY + childHeight);
            }
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            startY = childFrame.bottom + itemSpacing;
            // The newest bottom item has the lowest position shown in this direction.
            this.mFirstVisiblePosition = i;
        }
    }

    /**
     * Top-to-bottom counterpart: items after the bottom child are appended with increasing
     * positions, starting from mLastVisiblePosition when there are no children, until the next top
     * reaches bottom + offset or the adapter ends.
     */
    private void addBottomViewToScreen(RecyclerView.Recycler recycler, int offset, int bottom) {
        int position = this.mLastVisiblePosition;
        int startY = -1;
        if (getChildCount() > 0) {
            View child = getChildAt(getChildCount() - 1);
            if (child != null) {
                position = getPosition(child) + 1;
                startY = getDecoratedBottom(child) + itemSpacing;
            } else {
                return;
            }
        }
        for (int i = position; i < getItemCount() && startY < bottom + offset; i++) {
            Rect childFrame = getChildViewRect(i);
            View view = recycler.getViewForPosition(i);
            // Appending keeps child indices in screen order, with the top child at index 0.
            addView(view);
            if (childFrame == null) {
                childFrame = new Rect();
                recordChildViewRect(i, childFrame);
            }
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);

            int itemL = (int) (getPaddingLeft() + (getHorizontalSpace() - childWidth) * 0.5f);
            if (startY == -1 && position == 0) {
                int initItemT = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
                childFrame.set(itemL, initItemT, itemL + childWidth, initItemT + childHeight);
            } else {
                childFrame.set(itemL, startY, itemL + childWidth, startY + childHeight);
            }
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            startY = childFrame.bottom + itemSpacing;
            // The bottom item is the highest position shown.
            this.mLastVisiblePosition = i;
        }
    }

    /**
     * Bottom-to-top mode, revealing the top: the top child holds the highest shown position, so
     * items above it are prepended with increasing positions while the next bottom edge stays
     * below top + offset.
     */
    private void addTopViewToScreenRtl(RecyclerView.Recycler recycler, int offset, int top) {
        int position = mLastVisiblePosition;
        int startY = -1;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                position = getPosition(child) + 1;
                startY = getDecoratedTop(child) - itemSpacing;
            } else {
                return;
            }
        }
        // offset is negative here; example: top 0 and offset -60 keep adding while the next bottom
        // edge is below -60.
        for (int i = position; i < getItemCount() && startY > top + offset; i++) {
            Rect childFrame = getChildViewRect(i);
            View view = recycler.getViewForPosition(i);
            // Inserting at index 0 keeps index 0 as the topmost child, which removeViewToScreen
            // and later calls read.
            addView(view, 0);
            if (childFrame == null) {
                childFrame = new Rect();
                recordChildViewRect(i, childFrame);
            }
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);

            int itemL = (int) (getPaddingLeft() + (getHorizontalSpace() - childWidth) * 0.5f);
            // The frame is built upward: its bottom is startY and its top is startY minus the
            // child height.
            childFrame.set(itemL, startY - childHeight, itemL + childWidth, startY);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            startY = childFrame.top - itemSpacing;
            mLastVisiblePosition = i;
        }
    }

    /**
     * Top-to-bottom counterpart: items before the top child are prepended with decreasing
     * positions, starting from mFirstVisiblePosition when there are no children, until position 0
     * or until the next bottom edge reaches top + offset.
     */
    private void addTopViewToScreen(RecyclerView.Recycler recycler, int offset, int top) {
        int position = this.mFirstVisiblePosition;
        int startY = -1;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            if (child != null) {
                position = getPosition(child) - 1;
                startY = getDecoratedTop(child) - itemSpacing;
            } else {
                return;
            }
        }
        for (int i = position; i >= 0 && startY > top + offset; i--) {
            Rect childFrame = getChildViewRect(i);
            View view = recycler.getViewForPosition(i);
            addView(view, 0);
            if (childFrame == null) {
                childFrame = new Rect();
                recordChildViewRect(i, childFrame);
            }
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);

            int itemL = (int) (getPaddingLeft() + (getHorizontalSpace() - childWidth) * 0.5f);
            childFrame.set(itemL, startY - childHeight, itemL + childWidth, startY);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            startY = childFrame.top - itemSpacing;
            // The new top item is the lowest shown position.
            mFirstVisiblePosition = i;
        }
    }

    /**
     * Recycles children that will lie wholly outside the padded area once shifted by offset. It
     * scans inward from the edge that content leaves, stops at the first child that stays, and
     * adjusts the visible position at that end.
     */
    private void removeViewToScreen(RecyclerView.Recycler recycler, int offset, int top, int bottom) {
        if (offset >= 0) {
            // For offset >= 0 content moves up, so index 0 is re-read on each pass; i only bounds
            // the passes to the starting child count.
            for (int i = getChildCount(); i > 0; i--) {
                View child = getChildAt(0);
                if (child == null) {
                    continue;
                }
                // Example: top border 0, offset 80 and a child bottom of 50 give -30 < 0, so it is
                // recycled.
                if (getDecoratedBottom(child) - offset < top) {
                    removeAndRecycleView(child, recycler);
                    // In top-to-bottom mode the top child is the first visible position; in
                    // bottom-to-top mode it is the last.
                    if (isToBottomLayoutDirection()) {
                        this.mFirstVisiblePosition++;
                    } else {
                        mLastVisiblePosition--;
                    }
                } else {
                    break;
                }
            }
        } else {
            // Negative offset moves content down, so children are checked from the bottom up.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child == null) {
                    continue;
                }
                // Example: bottom border 1000, offset -80 and a child top of 950 give 1030 > 1000,
                // so it is recycled.
                if (getDecoratedTop(child) - offset > bottom) {
                    removeAndRecycleView(child, recycler);
                    if (isToBottomLayoutDirection()) {
                        mLastVisiblePosition--;
                    } else {
                        mFirstVisiblePosition++;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Returns dy unchanged unless the end item being scrolled toward is already shown; then it
     * clamps the offset so the reference child's center can reach the parent center but not pass
     * it, and it never reverses the sign of dy.
     */
    private int getChildrenViewOffset(int dy) {
        int result = dy;
        if (dy > 0) {
            // A positive dy reveals items below: the final position in top-to-bottom mode,
            // position 0 in bottom-to-top mode.
            boolean isLastVisibleItem = isToBottomLayoutDirection()
                    ? mLastVisiblePosition == getItemCount() - 1
                    : mFirstVisiblePosition == 0;
            if (isLastVisibleItem) {
                View childView = getChildAt(getChildCount() - getLastIndexOffset());
                if (childView != null) {
                    final int deviationDistance = getChildCenter(childView) - getParentCenter();
                    // Example: dy 80 with deviation 30 gives 30; deviation -10 gives 0, so the
                    // scroll stops.
                    result = Math.max(0, Math.min(dy, deviationDistance));
                }
            }
        } else {
            boolean isFirstVisibleItem = isToBottomLayoutDirection()
                    ? mFirstVisiblePosition == 0
                    : mLastVisiblePosition == getItemCount() - 1;
            if (isFirstVisibleItem) {
                View childView = getChildAt(0);
                if (childView != null) {
                    final int deviationDistance = getChildCenter(childView) - getParentCenter();
                    // Example: dy -80 with deviation -30 gives -30; deviation 10 gives 0.
                    result = Math.min(0, Math.max(dy, deviationDistance));
                }
            }
        }
        return result;
    }

    /**
     * Uses the undecorated view top and height, truncated to int: top 100 and height 300 give 250.
     */
    private int getChildCenter(View view) {
        return (int) ((view.getHeight() * 0.5f) + view.getTop());
    }

    /**
     * Midpoint of the padded vertical area: start 20 and end 1020 give 500 + 20 = 520.
     */
    private int getParentCenter() {
        return (int) ((orientationHelper.getEndAfterPadding()
                - orientationHelper.getStartAfterPadding()) * 0.5f) + orientationHelper.getStartAfterPadding();
    }

    /**
     * Initial layout: centers the view at mInitialSelectedPosition in the padded space, records
     * its rect and sets both visible positions to it, then fills the space above and below. The
     * position must be valid for the adapter, or RecyclerView throws IndexOutOfBoundsException.
     */
    private void fillChildrenView(RecyclerView.Recycler recycler) {
        View selectedView = recycler.getViewForPosition(mInitialSelectedPosition);
        addView(selectedView, 0);
        measureChildWithMargins(selectedView, 0, 0);
        int childWidth = getDecoratedMeasuredWidth(selectedView);
        int childHeight = getDecoratedMeasuredHeight(selectedView);
        // Example: paddingTop 20, getVerticalSpace() 1000 and child height 300 give 20 + 350 =
        // 370.
        int initItemT = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
        int itemL = (int) (getPaddingLeft() + (getHorizontalSpace() - childWidth) * 0.5f);

        Rect childFrame = new Rect();
        childFrame.set(itemL, initItemT, itemL + childWidth, initItemT + childHeight);
        layoutDecorated(selectedView, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
        final int selectedPosition = mInitialSelectedPosition;
        recordChildViewRect(selectedPosition, childFrame);
        mLastVisiblePosition = selectedPosition;
        mFirstVisiblePosition = selectedPosition;

        // Only the gaps next to the selected item use initItemSpacing; the fill methods use
        // itemSpacing between later items.
        int top = getDecoratedTop(selectedView) - initItemSpacing;
        int bottom = getDecoratedBottom(selectedView) + initItemSpacing;
        int topBorder = getOrientationHelper().getStartAfterPadding();
        int bottomBorder = getOrientationHelper().getEndAfterPadding();
        // Top-to-bottom places lower positions above and higher below; bottom-to-top reverses
        // both.
        if (isToBottomLayoutDirection()) {
            fillTopView(recycler, mInitialSelectedPosition - 1, top, topBorder);
            fillBottomView(recycler, mInitialSelectedPosition + 1, bottom, bottomBorder);
        } else {
            fillTopViewRtl(recycler, mInitialSelectedPosition + 1, top, topBorder);
            fillBottomViewRtl(recycler, mInitialSelectedPosition - 1, bottom, bottomBorder);
        }
    }

    /**
     * Appends items from position downward, starting at top, until the adapter ends or a top
     * reaches the bottom border, recording each frame and moving mLastVisiblePosition to the last
     * one added.
     */
    private void fillBottomView(RecyclerView.Recycler recycler, int position, int top, int bottom) {
        Rect childFrame = new Rect();
        // parentCenter holds getHorizontalSpace(), the full width used for centering: itemL is
        // paddingLeft plus half of the space left beside the child.
        int parentCenter = getHorizontalSpace();
        for (int i = position; i < getItemCount() && top < bottom; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            int itemL = (int) (getPaddingLeft() + (parentCenter - childWidth) * 0.5f);
            childFrame.set(itemL, top, itemL + childWidth, top + childHeight);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            mLastVisiblePosition = i;
            top = childFrame.bottom + itemSpacing;
            recordChildViewRect(i, childFrame);
        }
    }

    /**
     * Bottom-to-top mode: appends items below with decreasing positions until position 0 or the
     * bottom border, moving mFirstVisiblePosition with each.
     */
    private void fillBottomViewRtl(RecyclerView.Recycler recycler, int position, int top, int bottom) {
        Rect childFrame = new Rect();
        int parentCenter = getHorizontalSpace();
        for (int i = position; i >= 0 && top < bottom; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            int itemL = (int) (getPaddingLeft() + (parentCenter - childWidth) * 0.5f);
            childFrame.set(itemL, top, itemL + childWidth, top + childHeight);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            mFirstVisiblePosition = i;
            top = childFrame.bottom + itemSpacing;
            recordChildViewRect(i, childFrame);
        }
    }

    /**
     * Prepends items above with decreasing positions, the first ending at bottom and each next one
     * itemSpacing higher, until position 0 or until the running bottom reaches the top border; the
     * arguments come in the order bottom, then top.
     */
    private void fillTopView(RecyclerView.Recycler recycler, int position, int bottom, int top) {
        Rect childFrame = new Rect();
        int parentCenter = getHorizontalSpace();
        for (int i = position; i >= 0 && bottom > top; i--) {
            View view = recycler.getViewForPosition(i);
            // Index 0 insertion keeps children in screen order.
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            int itemL = (int) (getPaddingLeft() + (parentCenter - childWidth) * 0.5f);
            childFrame.set(itemL, bottom - childHeight, itemL + childWidth, bottom);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            bottom = childFrame.top - itemSpacing;
            mFirstVisiblePosition = i;
            recordChildViewRect(i, childFrame);
        }
    }

    /**
     * Bottom-to-top mode: prepends items above with increasing positions until the adapter ends or
     * the top border, moving mLastVisiblePosition with each.
     */
    private void fillTopViewRtl(RecyclerView.Recycler recycler, int position, int bottom, int top) {
        Rect childFrame = new Rect();
        int parentCenter = getHorizontalSpace();
        for (int i = position; i < getItemCount() && bottom > top; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view, 0);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            int childHeight = getDecoratedMeasuredHeight(view);
            int itemL = (int) (getPaddingLeft() + (parentCenter - childWidth) * 0.5f);
            childFrame.set(itemL, bottom - childHeight, itemL + childWidth, bottom);
            layoutDecorated(view, childFrame.left, childFrame.top, childFrame.right, childFrame.bottom);
            bottom = childFrame.top - itemSpacing;
            mLastVisiblePosition = i;
            recordChildViewRect(i, childFrame);
        }
    }

    /**
     * Any direction value other than TOP_TO_BOTTOM_DIRECTION counts as bottom-to-top.
     */
    private boolean isToBottomLayoutDirection() {
        return mLayoutDirection == TOP_TO_BOTTOM_DIRECTION;
    }
}

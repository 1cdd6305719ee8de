/*
 * Lays adapter items out in one horizontal row and scrolls it. A full layout scraps every child,
 * centres the item at mInitialSelectedPosition and fills outwards to both padded edges. A scroll
 * recycles children that would leave the padded area, adds new ones at the incoming edge and
 * limits the step so the end item's centre stops at the parent centre. In left-to-right mode
 * positions increase to the right; otherwise they increase to the left. Child index 0 is kept as
 * the leftmost view, because left-side fills insert at 0 and right-side fills append.
 * mFirstVisiblePosition and mLastVisiblePosition hold the lowest and highest laid-out positions,
 * and every fill or removal keeps them in step.
 */
package com.hihonor.lens.comp.widget.gallery;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;
import androidx.recyclerview.widget.RecyclerView.Recycler;

public class HorizontalLayoutManager extends GalleryLayoutManager {

    /**
     * 左右和右左布局方向 默认从左向右滚动布局
     */
    public static final int LEFT_TO_RIGHT_DIRECTION = 0;

    /**
     * isToRightLayoutDirection and removeViewToScreen compare only against
     * LEFT_TO_RIGHT_DIRECTION, so any other value, not just this one, takes the right-to-left
     * paths.
     */
    public static final int RIGHT_TO_LEFT_DIRECTION = 1;

    /**
     * Horizontal helper whose start and end after padding act as the left and right borders for
     * filling, recycling and finding the parent centre.
     */
    private final OrientationHelper orientationHelper;

    /**
     * Defaults to left-to-right, where adapter position 0 sits at the left end of the row.
     */
    public HorizontalLayoutManager(Context context, boolean isShowMoreItem) {
        this(context, isShowMoreItem, LEFT_TO_RIGHT_DIRECTION);
    }

    public HorizontalLayoutManager(Context context, boolean isShowMoreItem, int layoutDirection) {
        super(context, isShowMoreItem);
        // Fill and scroll order in this class follow only layoutDirection.
        mLayoutDirection = layoutDirection;
        // Built from this manager, so its borders follow this RecyclerView's current width and
        // left and right padding.
        orientationHelper = OrientationHelper.createHorizontalHelper(this);
    }

    @Override
    public OrientationHelper getOrientationHelper() {
        return orientationHelper;
    }

    @Override
    public boolean isForwardLayout() {
        // Forward layout means positions grow to the right, which is true only in left-to-right
        // mode.
        return isToRightLayoutDirection();
    }

    @Override
    public void loadChildrenLayout(Recycler recycler) {
        fillChildrenView(recycler);
    }

    @Override
    public LayoutParams getDefaultLayoutParams() {
        // Children size their own width and fill the height; each fill method centres them
        // vertically inside the padding.
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 布局填充所有子view
     *
     * @param recycler Recycler
     */
    private void fillChildrenView(Recycler recycler) {
        // Every attached view goes to scrap first, so the whole row is rebuilt from the recycler
        // around the initial item.
        detachAndScrapAttachedViews(recycler);
        // 从初始位置开始布局
        View initialChild = recycler.getViewForPosition(mInitialSelectedPosition);
        // Inserting at index 0 keeps the leftmost-at-index-0 order that later left fills and
        // removals rely on.
        addView(initialChild, 0);
        measureChildWithMargins(initialChild, 0, 0);
        int width = getDecoratedMeasuredWidth(initialChild);
        int height = getDecoratedMeasuredHeight(initialChild);
        // Centres the child in the padded area, e.g. paddingLeft 0, horizontal space 1080 and
        // width 300 give left 390 and right 690.
        int topOffset = (int) (getPaddingTop() + 0.5f * (getVerticalSpace() - height));
        int leftOffset = (int) (getPaddingLeft() + 0.5f * (getHorizontalSpace() - width));
        Rect initRect = new Rect();
        initRect.set(leftOffset, topOffset, leftOffset + width, topOffset + height);

        // 把初始子view放到指定位置并布局
        layoutDecorated(initialChild, initRect.left, initRect.top, initRect.right, initRect.bottom);
        // Stores the initial item's bounds under its adapter position, as each fill method does
        // for every item it places.
        recordChildViewRect(mInitialSelectedPosition, initRect);

        // Both ends start at the initial item; the side fills below move them outwards as they
        // place neighbours.
        mFirstVisiblePosition = mInitialSelectedPosition;
        mLastVisiblePosition = mInitialSelectedPosition;

        // 用于存储左侧布局起始位置
        int leftItemOffset = getDecoratedLeft(initialChild) - initItemSpacing;
        // 用于存储右侧布局起始位置
        int rightItemOffset = getDecoratedRight(initialChild) + initItemSpacing;

        // 以initialChild的left为坐标中点，布局左侧view
        // 子view的left start是从隐藏在左侧开始的，所以小于内容区left的start不需要measure and layout
        // 子view的right end是显示到内容区中，所以小于内容区right的end都要measure and layout
        int leftBorder = orientationHelper.getStartAfterPadding();
        // Neighbours of the initial item start initItemSpacing away from it; the fills then use
        // itemSpacing between the rest.
        int rightBorder = orientationHelper.getEndAfterPadding();
        // 分别向两侧开始填充view
        if (isToRightLayoutDirection()) {
            //LTR
            // 左侧布局
            fillLeftView(recycler, mInitialSelectedPosition - 1, leftItemOffset, leftBorder);
            // 右侧布局
            fillRightView(recycler, mInitialSelectedPosition + 1, rightItemOffset, rightBorder);
        } else {
            // RTL
            // 左侧布局
            fillLeftViewRtl(recycler, mInitialSelectedPosition + 1, leftItemOffset, leftBorder);
            // 右侧布局
            fillRightViewRtl(recycler, mInitialSelectedPosition - 1, rightItemOffset, rightBorder);
        }
    }

    /**
     * left side fill
     *
     * @param recycler       Recycler
     * @param firstPosition  第一个显示的位置
     * @param itemOffset     需要移动偏移
     * @param startLeftLimit 左侧边界
     */
    private void fillLeftView(Recycler recycler, int firstPosition, int itemOffset, int startLeftLimit) {
        // Walks positions downwards from firstPosition, placing each child so its right edge sits
        // at childRight, then steps childRight left by that child's width plus itemSpacing.
        int childWidth;
        int childHeight;
        int topOffset;
        // One Rect is reused for every child in this loop; its values are overwritten on each
        // pass.
        Rect lastRect = new Rect();
        // 以initialChild的left为坐标中点，布局左侧view
        int childRight = itemOffset;
        // Stops at position 0 or once the next right edge is no longer right of the left border,
        // so the last child placed may be only partly visible.
        for (int position = firstPosition; position >= 0; position--) {
            // 子view的left start是从隐藏在左侧开始的，所以小于内容区left的start不需要measure and layout
            if (childRight > startLeftLimit) {

                View child = recycler.getViewForPosition(position);
                // Each new child is inserted at index 0 because it is further left than every
                // child already attached.
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);

                // Same vertical centring as the initial child, e.g. paddingTop 0, vertical space
                // 400 and height 300 give top 50.
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);

                // Right edge is fixed by the previous step and the left edge is derived from the
                // measured width.
                lastRect.set(childRight - childWidth, topOffset, childRight, topOffset + childHeight);

                // 把initialChild放到指定位置并布局
                layoutDecorated(child, lastRect.left, lastRect.top, lastRect.right, lastRect.bottom);
                // 下一个view起始位置
                childRight = lastRect.left - itemSpacing;

                // 记录当前显示的第一个position
                mFirstVisiblePosition = position;

                recordChildViewRect(position, lastRect);
            } else {
                // Nothing further left can be visible once one right edge reaches the border, so
                // the walk ends.
                break;
            }
        }
    }

    /**
     * 当前开始位置第一个item在结束位置最后一个item的后面
     *
     * @param recycler      Recycler
     * @param startPosition  最后一个显示的位置
     * @param itemOffset    需要移动偏移
     * @param startLeftLimit 左侧边界
     */
    private void fillLeftViewRtl(Recycler recycler, int startPosition, int itemOffset, int startLeftLimit) {
        // RTL counterpart of fillLeftView. Positions count up because higher positions sit to the
        // left, so the leftmost laid-out position becomes mLastVisiblePosition.
        int childWidth;
        int childHeight;
        int topOffset;
        int leftOffset;
        int position;
        Rect childRect = new Rect();
        // 以initialChild的left为坐标中点，布局左侧view
        int childRight = itemOffset;
        // Higher positions lie further left in this mode, so the walk climbs towards
        // getItemCount() - 1.
        for (position = startPosition; position < getItemCount(); position++) {
            // 子view的left start是从隐藏在左侧开始的，所以小于内容区left的start不需要measure and layout
            if (childRight > startLeftLimit) {
                View child = recycler.getViewForPosition(position);

                // Index 0 again, since every child placed here is left of those already attached.
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
                leftOffset = childRight;
                // Right edge at childRight, left edge one measured width before it, as in the
                // left-to-right fill.
                childRect.set(leftOffset - childWidth, topOffset, leftOffset, topOffset + childHeight);

                // 把initialChild放到指定位置并布局
                layoutDecorated(child, childRect.left, childRect.top, childRect.right, childRect.bottom);
                // 下一个view起始位置
                childRight = childRect.left - itemSpacing;
                // 记录当前显示的第一个position
                mLastVisiblePosition = position;

                recordChildViewRect(position, childRect);
            } else {
                break;
            }
        }
    }

    /**
     * @param recycler         Recycler
     * @param startPosition first visible Position
     * @param rightStart         右侧初始位置
     * @param endRightLimit   右侧边界限制
     */
    private void fillRightView(Recycler recycler, int startPosition, int rightStart, int endRightLimit) {
        // 子view的right end是显示到内容区中，所以小于内容区right的end都要measure and layout
        Rect recyclerChildRect = new Rect();
        int childWidth;
        int childHeight;
        int topOffset;
        // childLeft starts at the right edge of the initial item plus initItemSpacing and advances
        // by each width plus itemSpacing.
        int childLeft = rightStart;
        // Climbs positions until the adapter ends or a left edge reaches the right border.
        for (int position = startPosition; position < getItemCount(); position++) {
            if (childLeft < endRightLimit) {
                // 子view的right end是显示到内容区中，所以小于内容区right的end都要measure and layout
                View child = recycler.getViewForPosition(position);
                // Appended at the end so the child index order still runs left to right.
                addView(child);
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
                // 把初始子view放到指定位置并布局
                recyclerChildRect.set(childLeft, topOffset, childLeft + childWidth, topOffset + childHeight);
                layoutDecorated(child, recyclerChildRect.left, recyclerChildRect.top, recyclerChildRect.right, recyclerChildRect.bottom);
                // The next child's left edge, one itemSpacing past this child's right edge.
                childLeft = recyclerChildRect.right + itemSpacing;
                // 记录当前显示的最后一个position
                mLastVisiblePosition = position;

                recordChildViewRect(position, recyclerChildRect);
            } else {
                break;
            }
        }
    }

    /**
     * RTL counterpart of fillRightView. Positions count down towards the right, so the rightmost
     * laid-out position becomes mFirstVisiblePosition.
     */
    private void fillRightViewRtl(Recycler recycler, int startPosition, int rightStart, int endRightLimit) {
        Rect childRect = new Rect();
        // 子view的right end是显示到内容区中，所以小于内容区right的end都要measure and layout
        int position;
        View child;
        int childWidth;
        int childHeight;
        int topOffset;
        int childLeft = rightStart;
        // In this mode lower positions lie to the right, so the walk descends to position 0 and
        // the lowest placed position becomes mFirstVisiblePosition.
        for (position = startPosition; position >= 0; position--) {
            if (childLeft < endRightLimit) {
                child = recycler.getViewForPosition(position);
                // Appended, as the rightmost child so far.
                addView(child);
                // 测量
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);
                // 把初始子view放到指定位置并布局
                childRect.set(childLeft, topOffset, childLeft + childWidth, topOffset + childHeight);
                layoutDecorated(child, childRect.left, childRect.top, childRect.right, childRect.bottom);
                childLeft = childRect.right + itemSpacing;
                // 记录当前显示的最后一个position
                mFirstVisiblePosition = position;

                recordChildViewRect(position, childRect);
            } else {
                break;
            }
        }
    }

    /**
     * 获取item中心坐标
     *
     * @param child
     * @return
     */
    private int getChildCenter(View child) {
        // Uses the raw view left and width rather than the decorated bounds, giving the centre of
        // the view itself.
        return (int) (child.getLeft() + child.getWidth() * 0.5f);
    }

    /**
     * 获取父容器中心坐标
     *
     * @return
     */
    private int getParentCenter() {
        // Midpoint of the padded area, e.g. start 48 and end 1032 give 492 + 48 = 540.
        return (int) ((orientationHelper.getEndAfterPadding() - orientationHelper.getStartAfterPadding()) * 0.5f)
                + orientationHelper.getStartAfterPadding();
    }

    private void handleChildrenViewOfScroll(Recycler recycler, int dx) {
        // With no items there is nothing to recycle, add or transform.
        if (getItemCount() == 0) {
            return;
        }
        // Recycling and filling run before transformChildrenView, so the transform sees the final
        // child set for this step.
        removeAndAddChildrenView(recycler, dx);
        transformChildrenView(dx);
    }

    private void removeAndAddChildrenView(Recycler recycler, int dx) {
        int rightItemOffset;
        int leftItemOffset;
        // The padded start and end of the helper are the borders for both removal and addition.
        leftItemOffset = orientationHelper.getStartAfterPadding();
        rightItemOffset = orientationHelper.getEndAfterPadding();

        // Removal runs first, so the add methods below read their starting edge from the children
        // that remain.
        if (getChildCount() > 0) {
            removeViewToScreen(recycler, dx, leftItemOffset, rightItemOffset);
        }

        // A non-negative dx moves content left, so new items can only enter on the right; a
        // negative dx fills on the left.
        if (dx >= 0) {

            if (isToRightLayoutDirection()) {
                addRightViewToScreen(recycler, dx, rightItemOffset);
            } else {
                addRightViewToScreenRtl(recycler, dx, rightItemOffset);
            }
        } else {

            if (isToRightLayoutDirection()) {
                addLeftViewToScreen(recycler, dx, leftItemOffset);
            } else {
                addLeftViewToScreenRtl(recycler, dx, leftItemOffset);
            }
        }
    }

    private void removeViewToScreen(Recycler recycler, int dx, int leftItemOffset, int rightItemOffset) {
        // Each border test subtracts dx from a child edge, judging where the child will be once
        // the row moves by dx.
        if (dx >= 0) {
            // 移除左边不可见item
            for (int i = getChildCount(); i > 0; i--) {
                // Always index 0, because each removal shifts the next child down to index 0; the
                // counter only bounds the number of passes.
                View child = getChildAt(0);
                if (child != null) {
                    // E.g. right edge 120, dx 100 and left border 48: 20 < 48, so the child is
                    // recycled.
                    if (getDecoratedRight(child) - dx < leftItemOffset) {
                        // 移除左边超出屏幕的view
                        removeAndRecycleView(child, recycler);

                        // Leaving on the left drops the lowest position in left-to-right mode and
                        // the highest in right-to-left mode.
                        if (mLayoutDirection == LEFT_TO_RIGHT_DIRECTION) {
                            mFirstVisiblePosition++;
                        } else {
                            mLastVisiblePosition--;
                        }
                    } else {
                        break;
                    }
                }
            }
        } else {
            // 移除右边不可见item
            for (int i = getChildCount() - 1; i >= 0; i--) {
                // Scans from the rightmost child inwards and stops at the first one still inside
                // the right border.
                View child = getChildAt(i);
                if (child != null) {
                    // E.g. left edge 1000, dx -60 and right border 1032: 1060 > 1032, so the child
                    // is recycled.
                    if (getDecoratedLeft(child) - dx > rightItemOffset) {
                        removeAndRecycleView(child, recycler);
                        // Leaving on the right drops the highest position in left-to-right mode
                        // and the lowest in right-to-left mode.
                        if (mLayoutDirection == LEFT_TO_RIGHT_DIRECTION) {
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
    }

    /**
     * left side
     *
     * @param recycler          Recycler
     * @param dx                滚动距离
     * @param leftBorder 边界
     */
    private void addLeftViewToScreen(Recycler recycler, int dx, int leftBorder) {
        // Adds views on the left while the next right edge, after the dx shift, stays right of the
        // border.
        // Filling starts one position below the leftmost child, one itemSpacing to its left.
        Rect recyclerChildRect;
        View child;
        int childWidth;
        int childHeight;
        int topOffset;
        int leftOffset;
        // ltr direction 从左向右 rtl direction 从右向左
        int firstStartPosition = mFirstVisiblePosition;
        // -1 is the starting right edge only when no child is attached; otherwise the leftmost
        // child's left edge minus itemSpacing replaces it.
        int leftItemOffset = -1;
        if (getChildCount() > 0) {
            // 获取可见的最左侧的view
            View firstView = getChildAt(0);
            if (firstView == null) {
                return;
            }
            // 当前屏幕中最左侧view的前一个position
            firstStartPosition = getPosition(firstView) - 1;
            // The new child's right edge sits one itemSpacing left of the current leftmost child.
            leftItemOffset = getDecoratedLeft(firstView) - itemSpacing;
        }

        // Adds while the next right edge exceeds leftBorder + dx; dx is negative here, so the
        // border moves left by the scroll distance, e.g. border 48 and dx -100 admit any right
        // edge above -52.
        for (int i = firstStartPosition; i >= 0; i--) {
            // Reuses the rect already recorded for this position when there is one; otherwise a
            // new rect is recorded before its bounds are set.
            recyclerChildRect = getChildViewRect(i);
            // 以initialChild的left为坐标中点，布局左侧view
            int currentLeftOffset = leftItemOffset;
            // ltr direction 从左向右 rtl direction 从右向左
            if (currentLeftOffset > leftBorder + dx) {
                child = recycler.getViewForPosition(i);
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);

                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);

                leftOffset = currentLeftOffset;
                // The same rect object is recorded and then filled in, so the call order here does
                // not change which bounds are written into it.
                if (recyclerChildRect == null) {
                    recyclerChildRect = new Rect();
                    recordChildViewRect(i, recyclerChildRect);
                }
                recyclerChildRect.set(leftOffset - childWidth, topOffset, leftOffset, topOffset + childHeight);

                // 把初始子view放到指定位置并布局
                layoutDecorated(child, recyclerChildRect.left, recyclerChildRect.top, recyclerChildRect.right, recyclerChildRect.bottom);
                leftItemOffset = recyclerChildRect.left - itemSpacing;

                // Each child added here is the new leftmost and lowest position.
                mFirstVisiblePosition = i;

            } else {
                break;
            }
        }
    }

    /**
     * 当前开始位置第一个item在结束位置最后一个item的后面
     *
     * @param recycler    Recycler
     * @param dx          滚动距离
     * @param leftBorder 边界
     */
    private void addLeftViewToScreenRtl(Recycler recycler, int dx, int leftBorder) {
        Rect recyclerChildRect;
        View child;
        int childWidth;
        int childHeight;
        int topOffset;
        int leftOffset;
        // With no children the walk starts at mLastVisiblePosition; otherwise it starts one above
        // the leftmost child's position.
        int itemStartPosition = mLastVisiblePosition;
        int leftItemOffset = -1;
        // Same edge arithmetic as addLeftViewToScreen, but higher positions are the ones that
        // enter on the left.
        if (getChildCount() != 0) {
            // 获取可见的最左侧的view
            View firstView = getChildAt(0);
            if (firstView == null) {
                return;
            }
            // 当前屏幕中最左侧view的下一个position
            itemStartPosition = getPosition(firstView) + 1;
            leftItemOffset = getDecoratedLeft(firstView) - itemSpacing;
        }

        // rtl 第一个不显示 left 填充
        for (int i = itemStartPosition; i < getItemCount(); i++) {
            // Climbs towards the adapter end, since in this mode higher positions lie further
            // left.
            recyclerChildRect = getChildViewRect(i);
            // 以initialChild的left为坐标中点，布局左侧view
            int leftOffsetLastCal = leftItemOffset;
            // ltr direction 从左向右 rtl direction 从右向左
            if (leftOffsetLastCal > leftBorder + dx) {
                child = recycler.getViewForPosition(i);
                addView(child, 0);
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);

                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);

                leftOffset = leftOffsetLastCal;
                if (recyclerChildRect == null) {
                    recyclerChildRect = new Rect();
                    recordChildViewRect(i, recyclerChildRect);
                }
                recyclerChildRect.set(leftOffset - childWidth, topOffset, leftOffset, topOffset + childHeight);

                // 把初始子view放到指定位置并布局
                layoutDecorated(child, recyclerChildRect.left, recyclerChildRect.top, recyclerChildRect.right, recyclerChildRect.bottom);
                leftItemOffset = recyclerChildRect.left - itemSpacing;

                // Each child added on the left is the highest position laid out so far.
                mLastVisiblePosition = i;
            } else {
                break;
            }
        }
    }


    /**
     * @param recycler    Recycler
     * @param dx          滚动距离
     * @param rightBorder 右侧边界限制
     */
    private void addRightViewToScreen(Recycler recycler, int dx, int rightBorder) {
        Rect recyclerChildRect;
        View child;
        int childWidth;
        int childHeight;
        int topOffset;
        int leftOffset;
        // 循环开始的位置
        int itemEndPosition = mLastVisiblePosition;
        // -1 marks that no child was attached; the centring branch below checks for this mark.
        int rightItemOffset = -1;
        if (getChildCount() != 0) {
            // 获取可见的最右侧的view
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView == null) {
                return;
            }

            // The next position to the right is one above the rightmost child, with its left edge
            // one itemSpacing past that child.
            itemEndPosition = getPosition(lastView) + 1;
            rightItemOffset = getDecoratedRight(lastView) + itemSpacing;
        }

        // Adds while the next left edge is below rightBorder + dx, so with border 1032 and dx 100
        // any left edge under 1132 is added.
        for (int i = itemEndPosition; i < getItemCount(); i++) {
            recyclerChildRect = getChildViewRect(i);

            if (rightItemOffset < rightBorder + dx) {
                child = recycler.getViewForPosition(i);
                addView(child);
                // 测量
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);

                leftOffset = rightItemOffset;
                // With no children and position 0 next, the child is centred like the initial item
                // in fillChildrenView, e.g. width 300 in 1080 gives left 390. After one child is
                // placed rightItemOffset is no longer -1, so this branch runs at most once per
                // call.
                if (rightItemOffset == -1 && itemEndPosition == 0) {
                    int rtlLeftOffset = (int) (getPaddingLeft() + 0.5f * (getHorizontalSpace() - childWidth));
                    if (recyclerChildRect == null) {
                        recyclerChildRect = new Rect();
                        recordChildViewRect(i, recyclerChildRect);
                    }
                    // 把初始子view放到指定位置并布局
                    recyclerChildRect.set(rtlLeftOffset, topOffset, rtlLeftOffset + childWidth, topOffset + childHeight);
                } else {
                    if (recyclerChildRect == null) {
                        recyclerChildRect = new Rect();
                        recordChildViewRect(i, recyclerChildRect);
                    }
                    // 把初始子view放到指定位置并布局
                    recyclerChildRect.set(leftOffset, topOffset, leftOffset + childWidth, topOffset + childHeight);
                }

                layoutDecorated(child, recyclerChildRect.left, recyclerChildRect.top, recyclerChildRect.right, recyclerChildRect.bottom);
                // Advances to the next left edge, right edge plus itemSpacing.
                rightItemOffset = recyclerChildRect.right + itemSpacing;
                // Each child appended on the right is the highest position laid out so far.
                mLastVisiblePosition = i;

            } else {
                break;
            }
        }
    }

    /**
     *  当前开始位置第一个item在结束位置最后一个item的后面，所以view add right
     * @param recycler    Recycler
     * @param dx          滚动距离
     * @param rightBorder 右侧边界限制
     */
    private void addRightViewToScreenRtl(Recycler recycler, int dx, int rightBorder) {
        Rect recyclerChildRect;
        View child;
        int childWidth;
        int childHeight;
        int topOffset;
        int leftOffset;
        // 循环开始的位置
        int itemRightPositionOffset = mFirstVisiblePosition;
        // Same -1 mark as in addRightViewToScreen when the row holds no children.
        int rightItemOffset = -1;
        if (getChildCount() > 0) {
            // 获取可见的最右侧view判断是否添加到rtl list
            View lastView = getChildAt(getChildCount() - 1);
            if (lastView == null) {
                return;
            }

            // Lower positions enter on the right in this mode, so the walk starts one below the
            // rightmost child's position.
            itemRightPositionOffset = getPosition(lastView) - 1;
            rightItemOffset = getDecoratedRight(lastView) + itemSpacing;
        }
        // Descends to position 0, adding while the next left edge is below rightBorder + dx.
        for (int i = itemRightPositionOffset; i >= 0; i--) {
            // 当前右侧偏移
            int currentRightOffset = rightItemOffset;
            recyclerChildRect = getChildViewRect(i);
            // A child whose left edge would still fall beyond the shifted border cannot show yet,
            // so the walk stops.
            if (currentRightOffset < rightBorder + dx) {
                child = recycler.getViewForPosition(i);
                addView(child);
                // 测量
                measureChildWithMargins(child, 0, 0);
                childWidth = getDecoratedMeasuredWidth(child);
                childHeight = getDecoratedMeasuredHeight(child);
                topOffset = (int) (getPaddingTop() + (getVerticalSpace() - childHeight) * 0.5f);

                leftOffset = currentRightOffset;
                // Centring applies only on the first pass with no children and position 0 next,
                // mirroring the left-to-right method.
                if (currentRightOffset == -1 && itemRightPositionOffset == 0) {
                    int rtlLeftOffset = (int) (getPaddingLeft() + 0.5f * (getHorizontalSpace() - childWidth));
                    if (recyclerChildRect == null) {
                        recyclerChildRect = new Rect();
                        recordChildViewRect(i, recyclerChildRect);
                    }
                    // 把初始子view放到指定位置并布局
                    recyclerChildRect.set(rtlLeftOffset, topOffset, rtlLeftOffset + childWidth, topOffset + childHeight);
                } else {
                    if (recyclerChildRect == null) {
                        recyclerChildRect = new Rect();
                        recordChildViewRect(i, recyclerChildRect);
                    }
                    // 把初始子view放到指定位置并布局
                    recyclerChildRect.set(leftOffset, topOffset, leftOffset + childWidth, topOffset + childHeight);
                }
                layoutDecorated(child, recyclerChildRect.left, recyclerChildRect.top, recyclerChildRect.right, recyclerChildRect.bottom);
                rightItemOffset = recyclerChildRect.right + itemSpacing;
                // Each child appended on the right is the lowest position laid out so far.
                mFirstVisiblePosition = i;
            } else {
                break;
            }
        }
    }

    /**
     * item偏移
     *
     * @param dx
     * @return
     */
    private int getChildrenViewOffset(int dx) {
        // For a positive dx the scroll is limited only when the end item of the adapter is laid
        // out, which is the last position in left-to-right mode and position 0 otherwise.
        if (dx > 0) {
            // Rtl 结束位置和第一个item一样
            if (isToRightLayoutDirection() ? mLastVisiblePosition == getItemCount() - 1 : mFirstVisiblePosition == 0) {
                // 可见范围内的最后一个item
                View lastChild = getChildAt(getChildCount() - getLastIndexOffset());
                if (lastChild != null) {
                    int childCenter = getChildCenter(lastChild);
                    // Result is clamped to [0, dx]; e.g. dx 80, child centre 560 and parent centre
                    // 540 give 20, so the row stops with that child centred.
                    int offset = childCenter - getParentCenter();
                    return Math.max(0, Math.min(dx, offset));
                }
            }
        } else {
            // For a negative dx the start item must be attached: position 0 in left-to-right mode
            // or the last position otherwise, found at child index 0.
            if (isToRightLayoutDirection() ? mFirstVisiblePosition == 0 : mLastVisiblePosition == getItemCount() - 1) {
                View firstView = getChildAt(0);
                if (firstView != null) {
                    int childCenter = getChildCenter(firstView);
                    int offset = childCenter - getParentCenter();
                    // Clamped to [dx, 0]; e.g. dx -80, centre 500 and parent centre 540 give -40.
                    return Math.min(0, Math.max(dx, offset));
                }
            }
        }
        // When the end item is not attached the full dx passes through unchanged.
        return dx;
    }

    /**
     * 滚动偏移，子view个数等信息转换
     *
     * @param dx
     * @param recycler
     * @return
     */
    private int splitScrollDistance(int childStartIndex, int dx, Recycler recycler) {
        // Measures how far the edge child's centre lies from the parent centre and uses that
        // distance as the step size for a long scroll.
        int scrollConsumed = 0;
        View child = getChildAt(childStartIndex);
        if (child == null) {
            return scrollConsumed;
        }
        int childCenter = getChildCenter(child);
        int offset = childCenter - getParentCenter();
        // An edge child that is already centred consumes no scroll at all.
        if (offset == 0) {
            return scrollConsumed;
        }

        // A scroll no longer than the offset runs as one step; a longer one is split so each step
        // can be clamped against the end item.
        if (Math.abs(dx) <= Math.abs(offset)) {
            scrollConsumed = startScrollHorizontally(dx, recycler);
        } else {
            // 滚动距离大于offset
            // 细分滚动距离
            scrollConsumed = checkConsumeOffset(dx, recycler, offset, scrollConsumed);
        }
        return scrollConsumed;
    }

    /**
     * 从左往右，子view的位置不断增大，右边界越来越大
     * 从右往左，子view的位置变小，右边界越来越小
     *
     * @param dx
     * @param recycler
     * @param offset
     * @param scrollConsumed
     * @return
     */
    private int checkConsumeOffset(int dx, Recycler recycler, int offset, int scrollConsumed) {
        // 同号并且dx单位滚动距离大于offset，需要分割dx
        int distances = dx / offset;
        // dx / offset whole steps of offset, then the remainder; e.g. dx 250 and offset 100 give
        // steps 100, 100, 50. The step results are summed, so clamped steps lower the total.
        for (int i = 1; i <= distances + 1; i++) {
            scrollConsumed += startScrollHorizontally(i == distances + 1 ? dx - offset * distances : offset, recycler);
        }
        return scrollConsumed;
    }

    private boolean isToRightLayoutDirection() {
        // Every branch between the left-to-right and right-to-left paths goes through this single
        // test.
        return mLayoutDirection == LEFT_TO_RIGHT_DIRECTION;
    }

    private int handleScrollHorizontally(int dx, Recycler recycler) {
        // Caps one scroll call at getItemCount() * maxScrollOffset - 1 in either direction, e.g. 5
        // items and 200 give 999, so a dx of 1500 becomes 999.
        int scrollLimit = getItemCount() * maxScrollOffset - 1;
        if (Math.abs(dx) > scrollLimit) {
            dx = dx > 0 ? scrollLimit : -scrollLimit;
        }
        if (dx > 0) {
            // Forward scrolls measure from the child at index getChildCount() -
            // getLastIndexOffset(), and backward scrolls from index 0.
            int childStart = getChildCount() - getLastIndexOffset();
            return splitScrollDistance(childStart, dx, recycler);
        } else {
            int childStart = 0;
            return splitScrollDistance(childStart, dx, recycler);
        }
    }


    private int startScrollHorizontally(int dx, Recycler recycler) {
        // A zero step changes nothing and reports zero consumed.
        if (dx != 0) {
            // The step is first clamped against the end item, and only the clamped amount is
            // applied.
            int consume = getChildrenViewOffset(dx);
            handleChildrenViewOfScroll(recycler, consume);
            // The row is moved only after recycling and filling; those steps already judged edges
            // with the dx shift, so children added there move together with the rest.
            offsetChildrenView(-consume);
            return consume;
        }
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, Recycler recycler, RecyclerView.State state) {
        // Without attached children there is no edge child to measure, so nothing is consumed.
        if (getChildCount() == 0 || dx == 0) {
            return 0;
        }
        if (null != mSnapHelper) {
            // The snap helper learns the direction before any movement, with positive dx as
            // forward.
            mSnapHelper.setForwardScroll(dx > 0);
        }
        // The returned amount may be smaller than dx; RecyclerView treats a shortfall as reaching
        // the end of the content.
        return handleScrollHorizontally(dx, recycler);
    }


    @Override
    public boolean canScrollHorizontally() {
        // Only horizontal scrolling is enabled; vertical scrolling keeps the base class behaviour.
        return true;
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // A direction of zero yields a zero vector, telling the caller there is no direction to
        // scroll.
        int direction = calculateScrollDirectionForPosition(targetPosition);
        PointF outVector = new PointF();
        if (direction == 0) {
            return outVector;
        }

        // The sign of x gives the direction along the row; y stays zero because this manager only
        // scrolls horizontally.
        outVector.x = direction;
        outVector.y = 0;

        return outVector;
    }

}

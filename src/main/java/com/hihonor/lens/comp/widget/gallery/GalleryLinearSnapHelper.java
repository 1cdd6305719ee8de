/*
 * Keeps a gallery RecyclerView settled on one child near the middle of the visible area. Attaching
 * swaps the base SnapHelper's private scroll listener, through reflection, for one that snaps
 * whenever scrolling goes idle, then changes the friction of the base fling Scroller. A fling
 * above the minimum velocity goes through snapFromFling, which stores the velocity so the custom
 * smooth scroller can set its speed from it. findSnapView shifts the point inside each child that
 * is measured against the middle, using adsorptionRange and the direction flag set by
 * setForwardScroll.
 */
package com.hihonor.lens.comp.widget.gallery;

import logging.Logger2;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

public class GalleryLinearSnapHelper extends LinearSnapHelper {
    private static final String TAG = "GalleryLinearSnapHelper";

    private final GalleryLayoutManager mLayoutManager;

    private final RecyclerView mRecyclerView;

    private final OrientationHelper mHelper;

    /**
     * Fraction of a child's measured size, along the scroll axis, that findSnapView uses as the
     * child's reference point when scrolling forward; backward scrolling uses one minus it.
     */
    private final float adsorptionRange;

    /**
     * Velocity of the last fling that found a target, on the scrolling axis; it is never reset, so
     * later smooth scrollers made here still read it.
     */
    private int flingVelocity;

    private boolean isForwardScroll;

    /**
     * Divided by densityDpi to give milliseconds per pixel when there is no fling velocity.
     */
    private final float MILLISECONDS_PER_PIXEL = 100f;

    /**
     * Turns a velocity in pixels per second into pixels per millisecond.
     */
    private final float VELOCITY_TIME_UNIT = 1000f;

    /**
     * Passed to Scroller.setFriction on the base class's fling Scroller; a larger friction slows
     * that Scroller sooner, so the fling distances it computes are shorter.
     */
    private final float FLING_FRICTION = 0.1f;

    public GalleryLinearSnapHelper(@NonNull RecyclerView recyclerView, @NonNull GalleryLayoutManager
            layoutManager, float adsorptionRange) {
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.adsorptionRange = adsorptionRange;
        // The orientation metrics come from the constructor's layout manager, even when the snap
        // lookups below are given another one.
        this.mHelper = layoutManager.getOrientationHelper();
    }

    private RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Snapping waits for the idle state, so a drag or fling in progress is never
                // interrupted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    snapToTargetExistingView();
                }
            }
        };
    }

    private RecyclerView.SmoothScroller createSmoothScroller() {
        return new LinearSmoothScroller(mRecyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Returns milliseconds per pixel: with densityDpi 480 the fallback is 100/480,
                // about 0.21; a fling of 2000 px/s gives 1/(2000/1000) = 0.5, so a faster fling
                // moves more pixels per millisecond.
                float speed = MILLISECONDS_PER_PIXEL / displayMetrics.densityDpi;
                float flingSpeed = 1.0f / (Math.abs(flingVelocity) / VELOCITY_TIME_UNIT);
                return flingVelocity != 0 ? flingSpeed : speed;
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // The distance comes from GalleryLayoutManager rather than the base calculation,
                // and is applied only on the axis the layout manager can scroll.
                int dx = mLayoutManager.canScrollHorizontally()
                        ? mLayoutManager.calculateDistanceOfPosition(targetView) : 0;
                int dy = mLayoutManager.canScrollVertically()
                        ? mLayoutManager.calculateDistanceOfPosition(targetView) : 0;
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time leaves the action unchanged, so no decelerating update is issued.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    // SnapHelper sits two levels above this class; its private fields are reached by reflection
    @Nullable
    private Class<?> getSnapHelperClass() {
        Class<?> superClass = getClass().getSuperclass();
        return superClass != null ? superClass.getSuperclass() : null;
    }

    private void setScrollListener() {
        try {
            Class<?> superclass = getSnapHelperClass();
            if (superclass == null) {
                Logger2.log(TAG, "getSuperclass snapHelperClass is null");
                return;
            }
            // If the field is missing or cannot be set, the failure is only logged and the base
            // listener stays in place.
            Field scrollListenerField = superclass.getDeclaredField("mScrollListener");
            scrollListenerField.setAccessible(true);
            RecyclerView.OnScrollListener onScrollListener = createScrollListener();
            scrollListenerField.set(this, onScrollListener);
        } catch (NoSuchFieldException e) {
            Logger2.log(TAG, "No such field mScrollListener");
        } catch (IllegalAccessException e) {
            Logger2.log(TAG, "Illegal access exception of setScrollListener");
        }
    }

    private void setScrollerFriction() {
        try {
            Class<?> superclass = getSnapHelperClass();
            if (superclass == null) {
                Logger2.log(TAG, "getSuperclass snapHelperClass is null");
                return;
            }

            Field scrollField = superclass.getDeclaredField("mGravityScroller");
            scrollField.setAccessible(true);
            Object scroller = scrollField.get(this);
            // The type check also skips a null field, which is the case before the base class has
            // created its Scroller.
            if (scroller instanceof Scroller) {
                ((Scroller) scroller).setFriction(FLING_FRICTION);
            }
        } catch (NoSuchFieldException e) {
            Logger2.log(TAG, "No such field mGravityScroller");
        } catch (IllegalAccessException e) {
            Logger2.log(TAG, "Illegal access exception of setScrollerFriction");
        }
    }

    private boolean snapFromFling(int velocityX, int velocityY) {
        RecyclerView.SmoothScroller smoothScroller = createSmoothScroller();
        // NO_POSITION returns false so the fling is not consumed and RecyclerView handles it
        // itself.
        int targetPosition = findTargetSnapPosition(mLayoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        // Stored before startSmoothScroll because calculateSpeedPerPixel reads it while the scroll
        // runs.
        this.flingVelocity = !mLayoutManager.canScrollHorizontally() ? velocityY : velocityX;
        smoothScroller.setTargetPosition(targetPosition);
        mLayoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    private void snapToTargetExistingView() {
        if (mRecyclerView == null) {
            Logger2.log(TAG, "snapToTargetExistingView mRecyclerView is null");
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            Logger2.log(TAG, "snapToTargetExistingView layoutManager is null");
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            Logger2.log(TAG, "snapToTargetExistingView snapView is null");
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // When the view is already aligned no scroll is started, so an idle event with nothing to
        // correct does nothing.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            mRecyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // The listener must be replaced before super.attachToRecyclerView, which registers
        // whatever mScrollListener holds at that moment.
        setScrollListener();
        super.attachToRecyclerView(recyclerView);
        // Done after the super call because that call creates the fling Scroller that is changed
        // here.
        setScrollerFriction();
    }

    public void detachFromRecyclerView() throws IllegalStateException {
        // Passing null to the base method removes its listeners from the RecyclerView it was
        // attached to.
        super.attachToRecyclerView(null);
    }

    @Nullable
    public View findCenterView(RecyclerView.LayoutManager layoutManager) {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int center;
        int absClosest = Integer.MAX_VALUE;
        OrientationHelper helper = mHelper;
        // Middle of the usable space, for example 20 padding plus 1000 total space times 0.5 gives
        // 520; a child starting at 400 with size 200 centres at 500, 20 away. A tie keeps the
        // earlier child because the comparison is strict.
        center = (int) (helper.getStartAfterPadding() + helper.getTotalSpace() * 0.5f);

        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            final int childCenter = (int) (helper.getDecoratedStart(child)
                    + helper.getDecoratedMeasurement(child) * 0.5f);
            final int absDistance = Math.abs(childCenter - center);

            /** if child center is closer than previous closest, set it as closest **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        final int childCount = layoutManager.getChildCount();
        if (childCount == 0) {
            return null;
        }
        View closestChild = null;
        final int center;
        int absClosest = Integer.MAX_VALUE;
        OrientationHelper helper = mHelper;
        center = (int) (helper.getStartAfterPadding() + helper.getTotalSpace() * 0.5f);
        for (int i = 0; i < childCount; i++) {
            final View child = layoutManager.getChildAt(i);
            // With adsorptionRange 0.3 and a child starting at 400 with size 200, forward
            // scrolling measures from 460 and backward from 540; against a middle of 520 the
            // distances are 60 and 20.
            final int childCenter = (int) (helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child)
                    * (isForwardScroll ? adsorptionRange : 1.0f - adsorptionRange));
            final int absDistance = Math.abs(childCenter - center);
            /** if child center is closer than previous closest, set it as closest **/
            if (absDistance < absClosest) {
                absClosest = absDistance;
                closestChild = child;
            }
        }
        return closestChild;
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        int minFlingVelocity = mRecyclerView.getMinFlingVelocity();
        // The velocity test comes first, so snapFromFling runs only for a real fling; true means
        // the fling is consumed.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) &&
                snapFromFling(velocityX, velocityY);
    }

    public void setForwardScroll(boolean forwardScroll) {
        // Read only by findSnapView, so it must be set before the snap it should affect.
        isForwardScroll = forwardScroll;
    }

}

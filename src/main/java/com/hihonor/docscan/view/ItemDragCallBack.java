/*
 * Drag-to-reorder for a RecyclerView through ItemTouchHelper, with swiping disabled. At drag start
 * onSelectedChanged snapshots the item into a floating shadowed image inside mDragContainer and
 * hides the real item; onChildDrawOver keeps that image centred over the item; onMove asks the
 * subclass to swap entries; clearView removes the image, restores the item and reports the overall
 * move. startPosition, endPosition, isDragging and mDragView are the state these callbacks share,
 * and subclasses supply onSwapItem, enableDrag and onDragEnd.
 */
package com.hihonor.docscan.view;

import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;
import geometry.BitmapUtils2;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.docscan.R;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class ItemDragCallBack extends ItemTouchHelper.Callback {
    private static final String TAG = LogTagBuilder.build("VisionKit_DocScan_", "ItemDragCallBack");
    private static final float ALPHA_INVISIBLE = 0;
    private static final float ALPHA_NORMAL = 1;
    private ViewGroup mDragContainer;
    /**
     * Set at drag start and cleared only inside the block clearView posts, so it stays true until
     * that block runs.
     */
    private boolean isDragging;

    private View mDragView;
    /**
     * -1 means unset; onDragEnd fires only when both positions were recorded.
     */
    private int startPosition = -1;
    private int endPosition = -1;

    public ItemDragCallBack(ViewGroup dragView) {
        super();
        mDragContainer = dragView;
    }

    /**
     * Called for each step of a drag with adapter positions; returning true makes onMove notify
     * the adapter of the move.
     */
    public abstract boolean onSwapItem(int from, int to);

    public abstract boolean enableDrag();

    public abstract void onDragEnd(int oldPosition, int newPosition);

    public boolean isDragging() {
        return isDragging;
    }

    /**
     * default swipe none.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // enableDrag is read on every query, so dragging can be switched on or off without a new
        // callback; swipe flags are always 0.
        int dragFlags = 0;
        if (enableDrag()) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    /**
     * Move items from curPos to targetPos.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            int curPos = viewHolder.getAdapterPosition();
            // Tracks the latest target even when onSwapItem declines, so onDragEnd receives the
            // last position reached.
            this.endPosition = target.getAdapterPosition();
            Logger2.i(TAG, "onMove endPosition " + endPosition);
            if (curPos != endPosition) {
                if (onSwapItem(curPos, endPosition)) {
                    adapter.notifyItemMoved(curPos, endPosition);
                }
            }
        }
        // Returns true whatever onSwapItem decided.
        return true;
    }

    /**
     * Swiping is not used.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Nothing.
    }

    /**
     * Record dragging information.
     */
    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        Logger2.i(TAG, "onSelectedChanged actionState = " + actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            isDragging = true;
            HwImageView imageView;
            // Normally null here because clearView removes and nulls the floating view; if a drag
            // starts before that posted cleanup runs, the attached one is reused and only its
            // image replaced.
            if (mDragView == null) {
                Context context = viewHolder.itemView.getContext();
                imageView = new HwImageView(context);
                imageView.setId(R.id.drag_thumbnail_image);

                HnShadowLayout layout = new HnShadowLayout(context);
                layout.setCornerRadius(ScreenUtil.dpToPx(context, 12));
                layout.setElevation(ScreenUtil.dpToPx(context, 20));
                layout.addView(imageView);

                mDragView = layout;
                mDragContainer.addView(mDragView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                imageView = mDragView.findViewById(R.id.drag_thumbnail_image);
            }

            imageView.setImageBitmap(BitmapUtils2.createBitmapFromView(viewHolder.itemView));
            // Hides the real item so only the floating copy shows; clearView restores full
            // opacity.
            viewHolder.itemView.setAlpha(ALPHA_INVISIBLE);

            startPosition = viewHolder.getAdapterPosition();
            // Reset so a drag that never moves does not call onDragEnd with a stale target.
            endPosition = -1;
            Logger2.i(TAG, "onSelectedChanged startPosition = " + startPosition);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Complete the drag storage operation.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        Logger2.i(TAG, "clearView");
        // Posted, so the cleanup runs in a later message on the UI thread rather than inside this
        // callback.
        recyclerView.post(() -> {
            if (mDragView != null) {
                ViewParent parent = mDragView.getParent();
                // mDragView is cleared only when attached to a ViewGroup; otherwise it is kept for
                // the next drag.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mDragView);
                    mDragView = null;
                }
            }

            viewHolder.itemView.setAlpha(ALPHA_NORMAL);

             if (startPosition != -1 && endPosition != -1) {
                 onDragEnd(startPosition, endPosition);
             }

            isDragging = false;
        });
    }

    /**
     * Display the image of the drag item.
     */
    @Override
    public void onChildDrawOver(@NonNull Canvas c, @NonNull RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Does nothing outside an active drag or before the floating view exists.
        if (viewHolder == null || mDragView == null || !isDragging) {
            return;
        }

        viewHolder.itemView.setTranslationX(dX);
        viewHolder.itemView.setTranslationY(dY);

        int[] location = new int[2];
        viewHolder.itemView.getLocationInWindow(location);

        // A window location of (0,0) is treated as not yet laid out, and the floating view stays
        // where it is.
        if (location[0] == 0 && location[1] == 0) {
            return;
        }

        int itemCenterX = viewHolder.itemView.getWidth() / 2;
        int itemCenterY = viewHolder.itemView.getHeight() / 2;
        // Centres the floating view on the item, using window coordinates as translations.
        // Example: an item at (100,300) sized 200x200 with a 220x220 floating view gives
        // translation (90,290).
        mDragView.setTranslationX(location[0] + itemCenterX - mDragView.getWidth() / 2);
        mDragView.setTranslationY(location[1] + itemCenterY - mDragView.getHeight() / 2);
    }
}

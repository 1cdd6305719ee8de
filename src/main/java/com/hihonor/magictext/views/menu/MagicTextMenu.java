/*
 * Shows a pill-shaped horizontal menu of MenuItem entries in a RecyclerView, places it above a
 * point, and reports item clicks and show or hide events to optional listeners. init must run
 * first: it builds the list, adapter and rounded background, and layoutTop and
 * setForceAssignModeNight return early while the list is null. layoutTop posts its work so the
 * list has been laid out. It then caches the measured size, caps the width at the screen width,
 * and places the menu inside an optional avoid rectangle. A click goes from the adapter to
 * onItemClick and then to MenuItemClickListener with the matching MenuItem.
 */
package com.hihonor.magictext.views.menu;

import SYLELIA.DeviceUtil2;
import SYLELIA.ScreenUtil;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.lens.common.view.RoundRadiusLayout;
import com.hihonor.magictext.views.MaskViewListener;

import java.util.List;

public class MagicTextMenu extends RoundRadiusLayout implements MagicTextMenuAdapter.OnItemClickListener {
    /**
     * Applied in init through setElevation and setTranslationZ, which both take pixels, so the
     * menu casts a shadow over the views beneath it.
     */
    private static final float BG_ELEVATION = 3f;
    private static final float BG_TRANSLATION = 5f;
    public static final String TAG = LogTagBuilder.buildTag("AcmeScan_MagicText_", "MagicTextMenu");
    /**
     * Set in init from DeviceUtil2.isFoldScreen(), not from the window state, and only read back
     * through isFullScreen().
     */
    private boolean isFullScreen;
    private LinearLayoutManager linearLayoutManager;
    private List<MenuItem> mDataList;
    private MenuItemClickListener menuItemClickListener;
    private MenuListener menuListener;
    /**
     * Zero means the menu has not been measured yet; layoutTop fills it in lazily from the layout
     * manager.
     */
    private int menuWidth = 0;
    /**
     * Keeps the measured width before any screen-width cap, so onConfigurationChanged can restore
     * it and the next layoutTop can cap it again against the new screen.
     */
    private int oldMenuWidth = 0;
    private int menuHeight = 0;
    private RecyclerView recyclerView;
    private int screenWidth;
    /**
     * Pixel gap between the menu bottom and the reference y, set to 8dp in init. It is also the
     * unit for the extra action-bar space (6x) and the tablet padding (2x).
     */
    private int topMargin = 0;

    /**
     * MenuItemClickListener
     */
    public interface MenuItemClickListener {
        /**
         * onActionItemClicked
         *
         * @param item item
         * @return boolean
         */
        boolean onActionItemClicked(MenuItem item);
    }

    /**
     * MenuListener
     */
    public interface MenuListener {
        /**
         * onShow
         */
        void onShow();

        /**
         * onHide
         */
        void onHide();
    }

    /**
     * MagicTextMenu
     *
     * @param context context
     */
    public MagicTextMenu(Context context) {
        this(context, null);
    }

    /**
     * MagicTextMenu
     *
     * @param context context
     * @param attrs   attrs
     */
    public MagicTextMenu(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicTextMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast holds because init adds recyclerView with FrameLayout params, so call this only
     * after init.
     */
    private void updateRecyclerViewParams() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.width = menuWidth;
        layoutParams.height = menuHeight;
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * dispatchTouchEvent
     *
     * @param ev MotionEvent
     * @return super.dispatchTouchEvent(ev)
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the parent is asked not to intercept, so horizontal drags inside the menu
        // are not taken by a scrolling parent. The request is released on UP or CANCEL so the
        // parent gets later gestures back.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(true);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
            ViewParent viewParent = getParent();
            if (viewParent != null) {
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * hide
     *
     * @return hide
     */
    public MagicTextMenu hide() {
        // GONE also frees the menu's layout space; the listener is called after the visibility
        // change.
        setVisibility(GONE);
        if (menuListener != null) {
            menuListener.onHide();
        }
        return this;
    }

    /**
     * init
     *
     * @param items items
     */
    public void init(List<MenuItem> items) {
        // Captured once here and refreshed in onConfigurationChanged; layoutTop uses it to cap the
        // menu width.
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        mDataList = items;
        recyclerView = new RecyclerView(getContext());
        // Vertical scrolling is disabled and horizontal scrolling allowed, so items wider than a
        // capped menu scroll sideways.
        linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        MagicTextMenuAdapter adapter = new MagicTextMenuAdapter(mDataList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        setElevation(BG_ELEVATION);
        setTranslationZ(BG_TRANSLATION);
        // A RoundedBitmapDrawable with no bitmap serves only as a background whose corner radius
        // layoutTop sets. layoutTop casts getBackground() to this type, so replacing the
        // background elsewhere breaks that cast.
        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), (Bitmap) null);
        setBackground(bitmapDrawable);
        // Uses the adapter's night check, which honours a forced mode, so the list background
        // matches the item colours.
        if (adapter.isUiModeNight(getContext())) {
            recyclerView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        } else {
            recyclerView.setBackgroundColor(getResources().getColor(android.R.color.background_light));
        }

        // WRAP_CONTENT lets the first layout pass give the natural width of all items, which
        // layoutTop then reads as menuWidth.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(recyclerView, params);
        // init top margin
        topMargin = ScreenUtil.dpToPx(getContext(), 8.0F);
        isFullScreen = DeviceUtil2.isFoldScreen();
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /**
     * 布局显示菜单，水平居中于x并位于y上方
     *
     * @param x          菜单中心x坐标
     * @param y          菜单底部参考y坐标
     * @param avoidRect  避让区域
     * @param limitY     上方空间不足时使用的参考y坐标
     * @param maskViewListener The reference of the maskView.
     */
    public void layoutTop(final int x, final int y, final Rect avoidRect, final float limitY, final MaskViewListener maskViewListener) {
        if (recyclerView == null) {
            Logger2.error(TAG, "recyclerView is null");
            return;
        }
        // Posting defers the work until after the list's pending layout, so the layout manager
        // reports real sizes. Positioning therefore always happens asynchronously, after this
        // method returns.
        recyclerView.post(() -> {
            if (linearLayoutManager != null) {
                // measure the menu size once, after the first layout pass
                if (menuWidth == 0 || menuHeight == 0) {
                    // If the list has not been laid out yet, this reads 0, the condition stays
                    // true, and measuring is tried again on the next call.
                    menuWidth = linearLayoutManager.getWidth();
                    menuHeight = linearLayoutManager.getHeight();
                    oldMenuWidth = menuWidth;
                    updateRecyclerViewParams();
                }
                // Example: a measured width of 1200 on a 1080-wide screen gives menuWidth 1080 and
                // oldMenuWidth 1200, and the items scroll horizontally.
                if (menuWidth > screenWidth) {
                    oldMenuWidth = menuWidth;
                    menuWidth = screenWidth;
                    updateRecyclerViewParams();
                }
                // Centres the menu on x with its bottom topMargin above y. Example: x=540,
                // menuWidth=400, y=900, topMargin=24, menuHeight=100 gives l=340 and t=776.
                int l = x - menuWidth / 2;
                int t = y - topMargin - menuHeight;
                int rotateOrientation = getContext().getResources().getConfiguration().orientation;
                int actionBarSpaceHeight = 0;
                // When the mask listener reports the action bar hidden, in portrait only,
                // 6*topMargin (48dp) is reserved below avoidRect.top.
                if (maskViewListener != null && !maskViewListener.isShowActionBar()) {
                    actionBarSpaceHeight = rotateOrientation == Configuration.ORIENTATION_PORTRAIT ? topMargin * 6 : 0;
                }
                if (avoidRect != null) {
                    int padding = DeviceUtil2.isTablet() ? topMargin * 2 : 0;
                    // If the menu would rise above the avoid area's top plus reserved space, it
                    // moves. With less than two menu heights between limitY and avoidRect.bottom,
                    // t becomes (limitY - menuHeight) / 2; otherwise the menu sits topMargin below
                    // limitY. Example: bottom=2000, limitY=1900, menuHeight=100 gives 100 < 200,
                    // so t=(1900-100)/2=900.
                    if (t < avoidRect.top + actionBarSpaceHeight + padding) {
                        if (avoidRect.bottom - limitY < menuHeight * 2) {
                            t = (int) (limitY - menuHeight) / 2;
                        } else {
                            t = (int) limitY + topMargin;
                        }
                    }

                    // 避让线过滤左右两侧
                    if (l < avoidRect.left) {
                        l = avoidRect.left;
                    }
                    // Checked after the left check, so a menu wider than avoidRect ends flush with
                    // its right edge. l may then fall below avoidRect.left; later it is only
                    // floored at 0.
                    if (l + menuWidth > avoidRect.right) {
                        l = avoidRect.right - menuWidth;
                    }
                }
                // A radius of half the height gives fully round ends, on both the clipping layout
                // and the background drawable.
                setRadius(menuHeight / 2);
                ((RoundedBitmapDrawable) (getBackground())).setCornerRadius(menuHeight / 2);
                l = l >= 0 ? l : 0;
                // Sets the bounds directly in the parent's coordinates. Only l is floored at 0; t
                // is used as computed.
                layout(l, t, l + menuWidth, t + menuHeight);
            }
        });
    }

    /**
     * onConfigurationChanged
     *
     * @param newConfig newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Restores the uncapped width so the next layoutTop caps it against the new screen width.
        // Example: 1200 was capped to 1080 in portrait; after rotation menuWidth is 1200 again and
        // fits a wider screen.
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        if (menuWidth != oldMenuWidth) {
            menuWidth = oldMenuWidth;
            updateRecyclerViewParams();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onActionItemClicked(mDataList.get(position));
        }
    }


    /**
     * setForceAssignModeNight
     *
     * @param isForceNightMode force night mode
     */
    public void setForceAssignModeNight(Boolean isForceNightMode) {
        if (recyclerView == null) {
            Logger2.warn(TAG, "recycle view is null ");
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof MagicTextMenuAdapter) {
            MagicTextMenuAdapter menuAdapter = (MagicTextMenuAdapter) adapter;
            menuAdapter.setForceAssignUiModeNight(isForceNightMode);
            if (menuAdapter.isUiModeNight(getContext())) {
                recyclerView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
            } else {
                recyclerView.setBackgroundColor(getResources().getColor(android.R.color.background_light));
            }
        }
    }

    /**
     * setOnMenuItemClickListener
     *
     * @param listener listener
     */
    public void setOnMenuItemClickListener(MenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * setOnMenuListener
     *
     * @param listener listener
     */
    public void setOnMenuListener(MenuListener listener) {
        this.menuListener = listener;
    }

    /**
     * show
     *
     * @return show
     */
    public MagicTextMenu show() {
        setVisibility(VISIBLE);
        if (menuListener != null) {
            menuListener.onShow();
        }
        return this;
    }

    /**
     * toggle
     */
    public void toggle() {
        // isShown is also false when an ancestor is hidden, so this can call show on a menu that
        // is already VISIBLE and notify onShow again.
        if (isShown()) {
            hide();
        } else {
            show();
        }
    }

}

/*
 * Acts as a camera action-bar button that, once bound, opens a menu through a
 * `LensServiceProvider` on click. `bindMoreMenu` stores the provider and installs the click
 * listener. `showMoreMenu` then forwards the clicked view, its context and the items to the
 * provider.
 */
package com.hihonor.lens.common.view;

import menu.LensServiceProvider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.lens.basicmodule.R;
import com.hihonor.lens.home.actionbar.CameraActionView;

import java.util.List;

/**
 * The type Dot camera action view.
 *
 */
public class DotCameraActionView extends CameraActionView {
    public LensServiceProvider moreMenuHelper;

    public DotCameraActionView(Context context) {
        super(context);
    }

    public DotCameraActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DotCameraActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getOpenResId() {
        // Open and close states return the same drawable, so the icon does not change between
        // them.
        return R.drawable.icsvg_public_toolbar_more12;
    }

    @Override
    public int getCloseResId() {
        return R.drawable.icsvg_public_toolbar_more12;
    }

    /**
     * 绑定更多菜单
     *
     * @param moreMenuHelper 更多菜单辅助类
     * @param menuItems 菜单项
     */
    public void bindMoreMenu(LensServiceProvider moreMenuHelper,
                             List<String> menuItems) {
        this.moreMenuHelper = moreMenuHelper;
        // This replaces any earlier click listener, and the lambda keeps the passed list itself,
        // so later changes to it show on the next click.
        this.setOnClickListener(v -> showMoreMenu(menuItems, v));
    }

    public final void showMoreMenu(List menuItems, View view) {
        // `bindMoreMenu` must have run first; before that `moreMenuHelper` is null.
        moreMenuHelper.showMenu(view.getContext(), view, menuItems);
    }

    public LensServiceProvider getMoreMenuHelper() {
        return moreMenuHelper;
    }
}

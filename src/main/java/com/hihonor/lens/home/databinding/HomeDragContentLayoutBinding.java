/*
 * Binds an already inflated view tree whose LinearLayout root holds a toolbar with title, icon and
 * action views, plus a RecyclerView of shortcuts. Only bind is offered, with no inflate, so the
 * caller supplies the root. bind looks up six children by id in order and reuses the root itself
 * as the drag view. It throws a NullPointerException naming the first id it could not find.
 */
package com.hihonor.lens.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class HomeDragContentLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout lensAddToolBar;

    /**
     * Same object as rootView; bind passes the root for both.
     */
    @NonNull
    public final LinearLayout lensDragView;

    /**
     * This HwTextView is the uikit widget class, a different type from the
     * com.hihonor.android.widget.HwTextView used by FragmentTwoFingerPanBinding.
     */
    @NonNull
    public final HwTextView lensShortcutAddDone;

    @NonNull
    public final FrameLayout lensToolBarAbout;

    @NonNull
    public final FrameLayout lensToolBarMore;

    @NonNull
    public final LinearLayout lensToolBarRightIcon;

    @NonNull
    public final HwTextView lensToolBarTitle;

    @NonNull
    public final RecyclerView lesRvShortcut;

    /**
     * Parameter order matches field order. lensToolBarAbout and lensToolBarMore are neighbouring
     * FrameLayouts, so swapping them compiles without error.
     */
    public HomeDragContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout lensAddToolBar,
                                         @NonNull LinearLayout lensDragView,
                                         @NonNull HwTextView lensShortcutAddDone,
                                         @NonNull FrameLayout lensToolBarAbout,
                                         @NonNull FrameLayout lensToolBarMore,
                                         @NonNull LinearLayout lensToolBarRightIcon,
                                         @NonNull HwTextView lensToolBarTitle,
                                         @NonNull RecyclerView lesRvShortcut) {
        this.rootView = rootView;
        this.lensAddToolBar = lensAddToolBar;
        this.lensDragView = lensDragView;
        this.lensShortcutAddDone = lensShortcutAddDone;
        this.lensToolBarAbout = lensToolBarAbout;
        this.lensToolBarMore = lensToolBarMore;
        this.lensToolBarRightIcon = lensToolBarRightIcon;
        this.lensToolBarTitle = lensToolBarTitle;
        this.lesRvShortcut = lesRvShortcut;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeDragContentLayoutBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the exception.
        int id;
        // A null lookup leaves this block through break, with the failed id left in id. Only a
        // complete set of views reaches the return.
        missingId:
        {
            id = R.id.lens_add_tool_bar;
            ConstraintLayout lensAddToolBar = ViewBindings.findChildViewById(rootView, id);
            if (lensAddToolBar == null) {
                break missingId;
            }

            // The root view itself is the drag view.
            LinearLayout lensDragView = (LinearLayout) rootView;

            // The root is cast between the first and second lookups. So a root that is not a
            // LinearLayout fails with ClassCastException even when later ids are absent, while an
            // absent lens_add_tool_bar is still reported first.
            id = R.id.lens_shortcut_add_done;
            HwTextView lensShortcutAddDone = ViewBindings.findChildViewById(rootView, id);
            if (lensShortcutAddDone == null) {
                break missingId;
            }

            id = R.id.lens_tool_bar_about;
            FrameLayout lensToolBarAbout = ViewBindings.findChildViewById(rootView, id);
            if (lensToolBarAbout == null) {
                break missingId;
            }

            id = R.id.lens_tool_bar_more;
            FrameLayout lensToolBarMore = ViewBindings.findChildViewById(rootView, id);
            if (lensToolBarMore == null) {
                break missingId;
            }

            id = R.id.lens_tool_bar_right_icon;
            LinearLayout lensToolBarRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (lensToolBarRightIcon == null) {
                break missingId;
            }

            id = R.id.lens_tool_bar_title;
            HwTextView lensToolBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (lensToolBarTitle == null) {
                break missingId;
            }

            id = R.id.les_rv_shortcut;
            RecyclerView lesRvShortcut = ViewBindings.findChildViewById(rootView, id);
            if (lesRvShortcut == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as the drag view.
            return new HomeDragContentLayoutBinding((LinearLayout) rootView, lensAddToolBar,
                    lensDragView, lensShortcutAddDone, lensToolBarAbout, lensToolBarMore,
                    lensToolBarRightIcon, lensToolBarTitle, lesRvShortcut);
        }
        // Turns the failed id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

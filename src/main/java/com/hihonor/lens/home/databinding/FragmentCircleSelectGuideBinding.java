/*
 * Binds fragment_circle_select_guide, a RelativeLayout root holding a column button layout, an OK
 * button, a dots page indicator and a view pager, to typed fields. inflate builds the tree and
 * passes its root to bind. bind looks each child up by id in order and throws a
 * NullPointerException naming the first id it cannot find. rootLayout and rootView refer to the
 * same RelativeLayout.
 */
package com.hihonor.lens.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

public final class FragmentCircleSelectGuideBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwColumnLinearLayout buttonLayout;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final HwButton okButton;

    @NonNull
    public final HwDotsPageIndicator pageIndicator;

    /**
     * Held under the name guidePager but looked up by the id vp_guide_layout.
     */
    @NonNull
    public final HwViewPager guidePager;

    public FragmentCircleSelectGuideBinding(@NonNull RelativeLayout rootView,
            @NonNull HwColumnLinearLayout buttonLayout,
            @NonNull RelativeLayout rootLayout,
            @NonNull HwButton okButton,
            @NonNull HwDotsPageIndicator pageIndicator,
            @NonNull HwViewPager guidePager) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.rootLayout = rootLayout;
        this.okButton = okButton;
        this.pageIndicator = pageIndicator;
        this.guidePager = guidePager;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCircleSelectGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params here; with attachToParent true it must be
        // non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_circle_select_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCircleSelectGuideBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        missingId: {
            // Lookups run in the order button_layout, ok_button, page_indicator, vp_guide_layout.
            // The first null result breaks out with id left at that value, so at most one missing
            // view is reported.
            id = R.id.button_layout;
            HwColumnLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            // Casting the root to RelativeLayout throws ClassCastException if the inflated root is
            // of another type; this only runs after button_layout is found.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.ok_button;
            HwButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            HwDotsPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.vp_guide_layout;
            HwViewPager guidePager = ViewBindings.findChildViewById(rootView, id);
            if (guidePager == null) {
                break missingId;
            }

            return new FragmentCircleSelectGuideBinding((RelativeLayout) rootView, buttonLayout,
                    rootLayout, okButton, pageIndicator, guidePager);
        }
        // Reached only through a break, so id holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

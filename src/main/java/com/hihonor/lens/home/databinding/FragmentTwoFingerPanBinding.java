/*
 * Binds the four required children of fragment_two_finger_pan to final fields: a Lottie animation
 * view, a description text, an OK button and its column layout, all under a RelativeLayout root.
 * inflate creates the tree and calls bind. bind looks up each id in order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.lens.home.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class FragmentTwoFingerPanBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwColumnLinearLayout buttonLayout;

    @NonNull
    public final LottieAnimationView lottieViewGuideAnimate;

    @NonNull
    public final HwButton okButton;

    /**
     * This HwTextView comes from com.hihonor.android.widget, not the uikit package that
     * HomeDragContentLayoutBinding imports, so the two are different types.
     */
    @NonNull
    public final HwTextView tvGuideDesc;

    public FragmentTwoFingerPanBinding(@NonNull RelativeLayout rootView,
                                        @NonNull HwColumnLinearLayout buttonLayout,
                                        @NonNull LottieAnimationView lottieViewGuideAnimate,
                                        @NonNull HwButton okButton,
                                        @NonNull HwTextView tvGuideDesc) {
        this.rootView = rootView;
        this.buttonLayout = buttonLayout;
        this.lottieViewGuideAnimate = lottieViewGuideAnimate;
        this.okButton = okButton;
        this.tvGuideDesc = tvGuideDesc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTwoFingerPanBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Parent supplies layout params only; attaching is done below. parent must be non-null
        // when attachToParent is true, because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_two_finger_pan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a failed lookup leaves the root already added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentTwoFingerPanBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so a missing view can be named in the exception.
        int id;
        // Lookups run in the order button_layout, lottie_view_guide_animate, ok_button,
        // tv_guide_desc. If more than one view is absent, the first in that order is the one
        // reported.
        missingId:
        {
            id = R.id.button_layout;
            HwColumnLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonLayout == null) {
                break missingId;
            }

            id = R.id.lottie_view_guide_animate;
            LottieAnimationView lottieViewGuideAnimate = ViewBindings.findChildViewById(rootView, id);
            if (lottieViewGuideAnimate == null) {
                break missingId;
            }

            id = R.id.ok_button;
            HwButton okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.tv_guide_desc;
            HwTextView tvGuideDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideDesc == null) {
                break missingId;
            }

            // rootView is cast only once all four views are found. A root that is not a
            // RelativeLayout throws ClassCastException here.
            return new FragmentTwoFingerPanBinding((RelativeLayout) rootView, buttonLayout,
                    lottieViewGuideAnimate, okButton, tvGuideDesc);
        }
        // id holds the last value assigned before the break, which is the lookup that returned
        // null; its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

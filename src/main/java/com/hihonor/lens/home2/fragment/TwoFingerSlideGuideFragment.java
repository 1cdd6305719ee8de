/*
 * Full-screen guide overlay that loops a Lottie animation of a two-finger slide until the user
 * taps OK, then removes itself with a fragment transaction. Its root view consumes every touch, so
 * views beneath the overlay get none while it is shown.
 */
package com.hihonor.lens.home2.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.lens.home.databinding.FragmentTwoFingerPanBinding;

public class TwoFingerSlideGuideFragment extends Fragment {
    public FragmentTwoFingerPanBinding binding;

    public TwoFingerSlideGuideFragment() {
    }

    public static TwoFingerSlideGuideFragment newInstance(Bundle args) {
        TwoFingerSlideGuideFragment fragment = new TwoFingerSlideGuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentTwoFingerPanBinding.inflate(inflater, container, false);


        // Image assets referenced by the animation JSON are looked up in the same "config" assets
        // folder.
        binding.lottieViewGuideAnimate.setImageAssetsFolder("config");
        binding.lottieViewGuideAnimate.setAnimation("config/two_fingers_slide.json");
        // INFINITE keeps the animation repeating for as long as the view is shown.
        binding.lottieViewGuideAnimate.setRepeatCount(ValueAnimator.INFINITE);
        binding.lottieViewGuideAnimate.playAnimation();

        binding.okButton.setOnClickListener(this::closeGuide);

        // consumeTouch returns true for every event, so the root swallows all touches that child
        // views do not handle.
        binding.getRoot().setOnTouchListener(TwoFingerSlideGuideFragment::consumeTouch);

        return binding.getRoot();
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void closeGuide(View view) {
        // Requires the fragment to be attached to a FragmentActivity. commit schedules the removal
        // rather than performing it immediately.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.remove(this);
        transaction.commit();
    }
}

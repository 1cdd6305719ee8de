package com.hihonor.lens.home2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.lens.home.R;
import com.hihonor.lens.home.databinding.FragmentCircleSelectGuideBinding;
import com.hihonor.lens.home2.adapter.CircleSelectGuideAdapter;
import com.hihonor.lens.home2.adapter.CircleSelectGuideAdapter.GuideItem;

import java.util.Arrays;

/**
 * Overlay that pages through the circle-select guide (circle an object, crop it) until its OK
 * button removes the fragment, like {@link TwoFingerSlideGuideFragment}.
 */
public class CircleSelectGuideFragment extends Fragment {
    public FragmentCircleSelectGuideBinding binding;

    public static CircleSelectGuideFragment newInstance() {
        return new CircleSelectGuideFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = FragmentCircleSelectGuideBinding.inflate(inflater, container, false);
        CircleSelectGuideAdapter adapter = new CircleSelectGuideAdapter(requireActivity(), binding.guidePager,
                Arrays.asList(
                        new GuideItem(R.string.circle_select_guide_title_circle,
                                R.string.circle_select_guide_circle_desc, R.drawable.circle_guide),
                        new GuideItem(R.string.circle_select_guide_title_crop,
                                R.string.circle_select_guide_crop_desc, R.drawable.crop_guide)));
        binding.guidePager.setAdapter(adapter);
        binding.pageIndicator.setViewPager(binding.guidePager);
        // The adapter plays the page animations and flips pages while the guide is resumed.
        getViewLifecycleOwner().getLifecycle().addObserver(adapter);
        binding.okButton.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        // Consumes every touch so gestures do not reach the views under the overlay.
        binding.getRoot().setOnTouchListener((v, event) -> true);
        return binding.getRoot();
    }
}

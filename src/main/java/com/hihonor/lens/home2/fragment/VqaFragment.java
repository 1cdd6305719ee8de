/*
 * Simple fragment that inflates a voice layout, labels it with its own name and wires two clicks.
 * The close text sends a message through the inherited mActBridge. The content text calls back
 * into the host activity, but only when that activity implements FragmentHost.
 */
package com.hihonor.lens.home2.fragment;

import host.FragmentHost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.lens.archmvp.view.BaseFragment;
import com.hihonor.lens.home.databinding.FragmentVoiceBinding;

public class VqaFragment extends BaseFragment {

    public static VqaFragment newInstance(final Bundle param) {
        final VqaFragment fragmentVoice = new VqaFragment();
        fragmentVoice.setArguments(param);
        return fragmentVoice;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        FragmentVoiceBinding binding = FragmentVoiceBinding.inflate(inflater, container, false);
        LinearLayout root = binding.getRoot();
        binding.contentText.setText("VqaFragment");

        // Close and content clicks go to different channels: the bridge from BaseFragment and the
        // host activity respectively.
        binding.closeText.setOnClickListener(this::notifyBridge);
        binding.contentText.setOnClickListener(this::notifyHostActivity);

        return root;
    }

    public final void notifyHostActivity(View unused) {
        // The instanceof check turns the call into a no-op for hosts that do not implement
        // FragmentHost. requireActivity throws if the fragment is detached.
        if (requireActivity() instanceof FragmentHost) {
            final FragmentHost fragmentCallActivity = (FragmentHost) requireActivity();
            // Passes a fixed test message text to the host.
            fragmentCallActivity.callActivity("测试 fragment 调用 activity");
        }
    }

    public final void notifyBridge(View unused) {
        // mActBridge is inherited from BaseFragment, and the message is this fragment's name.
        mActBridge.sendMessage("VqaFragment");
    }
}

/*
 * Holds the SDK config for the on-device text summary ability, whose summary call returns at once.
 */
package com.hihonor.intelligent.kit.ability.nlg.impl;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.IDeviceNlgAbility;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;
import com.hihonor.intelligent.voicekit.VoiceKitConfig;

/**
 * 端侧 nlg能力实现
 */
public class DeviceNlgAbilityImpl extends BaseNlgAbilityImpl implements IDeviceNlgAbility {
    private VoiceKitConfig sdkConfig;

    public DeviceNlgAbilityImpl(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Returns an empty string for every business type and input and never calls the listener, so
     * no request id or summary event reaches the caller.
     */
    @Override
    public String getTextSummary(
            BusinessType businessType,
            @NonNull TextSummaryReqInfos summaryReqInfos,
            @NonNull DeviceTextSummaryListener deviceTextSummaryListener) {
        return "";
    }
}

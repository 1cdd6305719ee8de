package com.hihonor.intelligent.kit.ability.nlg.interfaces;

import androidx.annotation.NonNull;

import com.hihonor.intelligent.kit.ability.nlg.constant.BusinessType;
import com.hihonor.intelligent.kit.ability.nlg.entity.request.TextSummaryReqInfos;
import com.hihonor.intelligent.kit.ability.nlg.interfaces.listener.DeviceTextSummaryListener;

/**
 * Text summaries generated on the device.
 */
public interface IDeviceNlgAbility extends IBaseNlgAbility {
    String getTextSummary(BusinessType businessTag, @NonNull TextSummaryReqInfos textSummaryReqInfos,
            @NonNull DeviceTextSummaryListener listener);
}

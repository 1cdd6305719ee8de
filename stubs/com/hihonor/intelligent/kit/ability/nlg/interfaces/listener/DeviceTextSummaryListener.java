package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;

/**
 * Stand-in for the voice/intelligence kit's listener of a device text summary.
 */
public interface DeviceTextSummaryListener extends EventListener<TextSummaryResultInfos> {
}

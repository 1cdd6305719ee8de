package com.hihonor.intelligent.kit.ability.nlg.interfaces.listener;

import com.hihonor.intelligent.kit.ability.nlg.entity.result.TextSummaryResultInfos;

/**
 * Stand-in for the voice/intelligence kit's listener of a cloud text summary.
 */
public interface CloudTextSummaryListener extends EventListener<TextSummaryResultInfos> {
}

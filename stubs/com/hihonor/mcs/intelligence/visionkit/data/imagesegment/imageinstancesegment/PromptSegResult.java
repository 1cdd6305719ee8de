package com.hihonor.mcs.intelligence.visionkit.data.imagesegment.imageinstancesegment;

import com.hihonor.mcs.intelligence.visionkit.data.imagesegment.SegmentResult;

/**
 * Stand-in for the vision kit's box-prompted segmentation result (on-device vision engine SDK, not
 * served by any registry).
 */
public class PromptSegResult {
    private final SegmentResult result;

    public PromptSegResult(SegmentResult result) {
        this.result = result;
    }

    public SegmentResult getResult() {
        return result;
    }
}

package com.hihonor.mcs.intelligence.visionkit.data.visionlayout;

import java.util.List;

/**
 * Stand-in for the vision kit's screenshot layout (on-device vision engine SDK, not served by any
 * registry): the image's category and, for a chat, its message regions.
 */
public class VisionLayoutInfo {
    private final VisionLayoutCategory imageCategory;

    private final List<VisionLayoutBlock> chatBlocks;

    public VisionLayoutInfo(VisionLayoutCategory imageCategory, List<VisionLayoutBlock> chatBlocks) {
        this.imageCategory = imageCategory;
        this.chatBlocks = chatBlocks;
    }

    public VisionLayoutCategory getImageCategory() {
        return imageCategory;
    }

    public List<VisionLayoutBlock> getChatBlocks() {
        return chatBlocks;
    }
}

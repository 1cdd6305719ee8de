package com.hihonor.lens.shopping.jsbridge;

/**
 * Data of a {@code userTrack} message from the page: the block (pageView, itemList, filter), the
 * event type (EXP exposure, CLK click) and its details.
 */
public class UserTrackParams {
    private String utBlock;

    private String utType;

    private UtData utData;

    public String getUtBlock() {
        return utBlock;
    }

    public String getUtType() {
        return utType;
    }

    public UtData getUtData() {
        return utData;
    }
}

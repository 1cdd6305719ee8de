package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

/**
 * Stand-in for the vision kit's object of a multimodal result (cloud multimodal SDK, not served by
 * any registry): its label and box.
 */
public class ObjectEntity {
    private String label;

    private Rect rect;

    public Rect getRect() {
        return rect;
    }
}

package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import java.util.List;

/**
 * Stand-in for the vision kit's scene part of a multimodal result (cloud multimodal SDK, not
 * served by any registry): the scene labels, e.g. "chat".
 */
public class Scene {
    private List<String> types;

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }
}

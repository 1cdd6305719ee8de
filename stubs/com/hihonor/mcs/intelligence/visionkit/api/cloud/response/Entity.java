package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import java.util.List;

/**
 * Stand-in for the vision kit's entity of a multimodal result (cloud multimodal SDK, not served by
 * any registry): its type (e.g. "location") and its values as the cloud's JSON gives them.
 */
public class Entity {
    private String type;

    private List<Object> values;

    public String getType() {
        return type;
    }

    public List<Object> getValues() {
        return values;
    }
}

package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import java.util.List;

/**
 * Stand-in for the vision kit's entity query answer (cloud multimodal SDK, not served by any
 * registry): code, message and the entities.
 */
public class EntityResponse {
    private int code;

    private String message;

    private List<Entity> data;

    public List<Entity> getData() {
        return data;
    }

    public void setData(List<Entity> data) {
        this.data = data;
    }
}

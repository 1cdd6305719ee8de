package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import java.util.List;

/**
 * Stand-in for the vision kit's multimodal result (cloud multimodal SDK, not served by any
 * registry): scenes, entities, objects, faces and OCR strings, as the cloud's JSON carries them.
 */
public class MultimodalResult {
    private Scene scenes;

    private List<Entity> entities;

    private List<ObjectEntity> objects;

    private CloudFace face;

    private List<String> ocrTexts;

    public Scene getScenes() {
        return scenes;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public List<ObjectEntity> getObjects() {
        return objects;
    }

    public CloudFace getFace() {
        return face;
    }

    public List<String> getOcrTexts() {
        return ocrTexts;
    }
}

package com.hihonor.mcs.intelligence.visionkit.api.cloud.response;

import com.hihonor.aipluginengine.vision.visionkit.text.Text;

import java.util.List;

/**
 * Stand-in for the vision kit's multimodal result as handed to the caller (cloud multimodal SDK,
 * not served by any registry): the cloud's result with faces merged, OCR text parsed and the
 * text's language.
 */
public class MultimodalResultParsed {
    private final Scene scenes;

    private final List<Entity> entities;

    private final List<ObjectEntity> objects;

    private CloudFace face;

    private Text ocrTexts;

    private String language;

    public MultimodalResultParsed(MultimodalResult result) {
        this.scenes = result.getScenes();
        this.entities = result.getEntities();
        this.objects = result.getObjects();
        this.face = result.getFace();
    }

    public void setFace(CloudFace face) {
        this.face = face;
    }

    public void setOcrTexts(Text ocrTexts) {
        this.ocrTexts = ocrTexts;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}

package com.hihonor.aipluginengine.vision.visionkit.object;

import android.graphics.Rect;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AI plugin engine SDK's image label result (not served by any registry): the
 * category, its probability, the object boxes and the label text, read from the engine's JSON.
 */
public class Label {
    @SerializedName("category")
    private int category;

    @SerializedName("categoryProbability")
    private float categoryProbability;

    @SerializedName("objectRects")
    private List<Rect> objectRects = new ArrayList<>();

    @SerializedName("labelContent")
    private String labelContent;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public float getCategoryProbability() {
        return categoryProbability;
    }

    public void setCategoryProbability(float categoryProbability) {
        this.categoryProbability = categoryProbability;
    }

    public List<Rect> getObjectRects() {
        return objectRects;
    }

    public void setObjectRects(List<Rect> objectRects) {
        this.objectRects = objectRects;
    }

    public String getLabelContent() {
        return labelContent;
    }

    public void setLabelContent(String labelContent) {
        this.labelContent = labelContent;
    }
}

/*
 * Holds the smallest OCR unit of a line: its recognized text, confidence, box Rect and corner
 * points. toBundle writes these under the keys "rect", "value", "probability" and "cornerPoints",
 * and fromBundle reads the same keys, so the two round-trip. TextLine calls both for each entry of
 * its element list.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * OCR单元
 *
 */
public class TextElement {
    @SerializedName("value")
    private String value = "";

    @SerializedName("probability")
    private float probability = 0.0f;

    @SerializedName("elementRect")
    private Rect elementRect = new Rect();

    /**
     * Corner points are cloned on set and on get, but the Point objects inside the arrays are
     * shared.
     */
    @SerializedName("cornerPoints")
    private Point[] cornerPoints = new Point[0];

    /**
     * 将bundle转换为TextElement对象
     *
     * @param bundle bundle
     * @return TextElement对象
     */
    public static TextElement fromBundle(Bundle bundle) {
        // A null bundle gives a default element. Missing keys give a null rect and value and a
        // probability of 0.
        TextElement textElement = new TextElement();
        if (bundle != null) {
            // The stored Parcelable is cast directly. A missing key yields null, which replaces
            // the default empty Rect.
            textElement.setElementRect((Rect) bundle.getParcelable("rect"));
            textElement.setValue(bundle.getString("value"));
            textElement.setProbability(bundle.getFloat("probability"));
            Parcelable[] parcelables = bundle.getParcelableArray("cornerPoints");
            if (parcelables != null) {
                // Every element must be a Point, or Arrays.copyOf throws ArrayStoreException.
                textElement.setCornerPoints(Arrays.copyOf(parcelables, parcelables.length, Point[].class));
            }
        }
        return textElement;
    }

    /**
     * 获取角点
     *
     * @return 角点
     */
    public Point[] getCornerPoints() {
        return cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 获取element框
     *
     * @return elementRect
     */
    public Rect getElementRect() {
        // Unlike the corner points, this returns the stored Rect itself, so edits to it reach this
        // element.
        return elementRect;
    }

    /**
     * 获取该OCRUnit对应的元素在原图中的置信度值
     *
     * @return probability
     */
    public float getProbability() {
        return probability;
    }

    /**
     * 获取OCRUnit识别结果
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置角点
     *
     * @param cornerPoints 原始图片中的角点
     */
    public void setCornerPoints(Point[] cornerPoints) {
        this.cornerPoints = cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 设置元素框
     *
     * @param elementRect 元素框
     */
    public void setElementRect(Rect elementRect) {
        this.elementRect = elementRect;
    }

    /**
     * 设置该OCRUnit对应的元素在原图中的置信度值
     *
     * @param probability 置信度
     */
    public void setProbability(float probability) {
        this.probability = probability;
    }

    /**
     * 设置OCRUnit识别结果
     *
     * @param value 识别结果
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 将TextElement转化为bundle
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("rect", elementRect);
        bundle.putString("value", value);
        bundle.putFloat("probability", probability);
        bundle.putParcelableArray("cornerPoints", cornerPoints);
        return bundle;
    }
}

/*
 * Holds one recognized text line: its text, confidence, corner points, rectangle, element list,
 * language type, direction and line, block and paragraph ids, with @SerializedName fixing the Gson
 * field names. toBundle writes these under fixed keys and fromBundle reads the same keys back,
 * handing each nested element Bundle to TextElement.fromBundle or taking it from
 * TextElement.toBundle. TextBlock.addTextLine2Paragraph uses paragraphId to group lines into
 * paragraphs.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OCR行
 *
 */
public class TextLine {
    private static final String TAG = "TextLine";

    @SerializedName("value")
    private String value = "";

    @SerializedName("cornerPoints")
    private Point[] cornerPoints = new Point[0];

    @SerializedName("probability")
    private float probability = 0.0f;

    @SerializedName("lineRect")
    private Rect lineRect = new Rect();

    @SerializedName("elements")
    private List<TextElement> elements = new ArrayList<>(0);

    @SerializedName("languageType")
    private int languageType = 0;

    @SerializedName("direction")
    private int direction = 0;

    @SerializedName("lineId")
    private int lineId = 0;

    @SerializedName("blockId")
    private int blockId = 0;

    /**
     * Grouping key for TextBlock.addTextLine2Paragraph: lines with equal values are added to the
     * same Paragraph.
     */
    @SerializedName("paragraphId")
    private int paragraphId = 0;

    /**
     * 将bundle转换为TextLine对象
     *
     * @param bundle bundle
     * @return TextLine对象
     */
    public static TextLine fromBundle(Bundle bundle) {
        // A null bundle returns a TextLine holding only field defaults. A missing int or float key
        // reads as 0 and a missing "value" as null, following Bundle defaults.
        TextLine textLine = new TextLine();
        if (bundle != null) {
            textLine.setLineId(bundle.getInt("lineId"));
            textLine.setParagraphId(bundle.getInt("paragraphId"));
            textLine.setBlockId(bundle.getInt("blockId"));
            textLine.setDirection(bundle.getInt("direction"));
            // The cast lets null through, so an absent "rect" key leaves lineRect null instead of
            // the empty default Rect; a Parcelable of another type under that key throws
            // ClassCastException.
            textLine.setLineRect((Rect) bundle.getParcelable("rect"));
            textLine.setValue(bundle.getString("value"));
            textLine.setProbability(bundle.getFloat("probability"));
            textLine.setLanguageType(bundle.getInt("languageType"));
            Parcelable[] parcelables = bundle.getParcelableArray("cornerPoints");
            if (parcelables != null) {
                // Retypes the Parcelable[] to Point[] for setCornerPoints; a non-Point element
                // makes copyOf throw ArrayStoreException. Without the key the empty array stays.
                textLine.setCornerPoints(Arrays.copyOf(parcelables, parcelables.length, Point[].class));
            }
            ArrayList<Parcelable> elements = bundle.getParcelableArrayList("elements");
            if (elements != null) {
                List<TextElement> textElements = new ArrayList<>(elements.size());
                for (Parcelable parcelable : elements) {
                    Bundle elementBundle = null;
                    // A non-Bundle entry is passed on as null, so the result keeps one entry per
                    // input element.
                    if (parcelable instanceof Bundle) {
                        elementBundle = (Bundle) parcelable;
                    }
                    textElements.add(TextElement.fromBundle(elementBundle));
                }
                textLine.setElements(textElements);
            }
        }
        return textLine;
    }

    /**
     * 获取blockId
     *
     * @return blockId
     */
    public int getBlockId() {
        return blockId;
    }

    /**
     * 获取角点
     *
     * @return 角点
     */
    public Point[] getCornerPoints() {
        // The array is new but its Point objects are shared with this line.
        return cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 获取direction
     *
     * @return direction
     */
    public int getDirection() {
        return direction;
    }

    /**
     * 获取cell列表
     *
     * @return cell 列表
     */
    public List<TextElement> getElements() {
        // Returns the live list, so edits through it change what toBundle writes.
        return elements;
    }

    /**
     * 获取语系
     *
     * @return languageType
     */
    public int getLanguageType() {
        return languageType;
    }

    /**
     * 获取lineId
     *
     * @return lineId
     */
    public int getLineId() {
        return lineId;
    }

    /**
     * 获取Rect
     *
     * @return Rect
     */
    public Rect getLineRect() {
        return lineRect;
    }

    /**
     * 获取ID
     *
     * @return ID
     */
    public int getParagraphId() {
        return paragraphId;
    }

    /**
     * 获取该OCRLine对应的元素在原图中的置信度值
     *
     * @return getProbability
     */
    public float getProbability() {
        return probability;
    }

    /**
     * 获取识别结果
     *
     * @return 识别结果
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置ID
     *
     * @param blockId ID
     */
    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    /**
     * 设置角点
     *
     * @param cornerPoints 原始图片的角点
     */
    public void setCornerPoints(Point[] cornerPoints) {
        // Stores a copy, so later writes to the caller's array do not change this line.
        this.cornerPoints = cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 设置direction
     *
     * @param direction direction
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * 设置cell列表
     *
     * @param elements cell列表
     */
    public void setElements(List<TextElement> elements) {
        this.elements = elements;
    }

    /**
     * 设置语系
     *
     * @param languageType 该行OCR结果的语系
     */
    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    /**
     * 设置lineId
     *
     * @param lineId lineId
     */
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    /**
     * 设置Rect
     *
     * @param lineRect Rect
     */
    public void setLineRect(Rect lineRect) {
        this.lineRect = lineRect;
    }

    /**
     * 设置ID
     *
     * @param paragraphId ID
     */
    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    /**
     * 设置该OCRLine对应的元素在原图中的置信度值
     *
     * @param probability 置信度值
     */
    public void setProbability(float probability) {
        this.probability = probability;
    }

    /**
     * 设置识别结果
     *
     * @param value 识别结果
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 将TextLine转化为bundle
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // lineRect is stored as is; after fromBundle read no "rect" key it is null, and the key
        // round-trips as null.
        bundle.putParcelable("rect", lineRect);
        bundle.putString("value", value);
        bundle.putInt("blockId", blockId);
        bundle.putInt("paragraphId", paragraphId);
        bundle.putInt("lineId", lineId);
        bundle.putInt("direction", direction);
        // A null list set through setElements leaves out the "elements" key, and fromBundle then
        // keeps its empty default list.
        if (elements != null) {
            List<Bundle> elementBundles = new ArrayList<>(elements.size());
            for (TextElement element : elements) {
                elementBundles.add(element.toBundle());
            }
            // elementBundles was created as an ArrayList, so this cast always succeeds.
            bundle.putParcelableArrayList("elements", (ArrayList<? extends Parcelable>) elementBundles);
        }

        bundle.putFloat("probability", probability);
        bundle.putInt("languageType", languageType);
        // The field array is put without cloning.
        bundle.putParcelableArray("cornerPoints", cornerPoints);
        return bundle;
    }
}

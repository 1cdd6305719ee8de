/*
 * Holds one recognized text block: its text, confidence, corner points, block id, paragraphs, and
 * a deprecated bounding box and line list, with @SerializedName fixing the Gson field names.
 * toBundle writes these under fixed keys and fromBundle reads the same keys back, handing each
 * nested line or paragraph to its own toBundle/fromBundle. addTextLine2Paragraph instead builds
 * the block one line at a time, filing each line under the paragraph with the same paragraphId and
 * widening the block's corner points.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.aipluginengine.vision.visionkit.common.BoundingBox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OCR结果类
 *
 */
public class TextBlock {
    /**
     * Deprecated, but toBundle still writes it as "rect" and fromBundle rebuilds it from that key.
     */
    @SerializedName("boundingBox")
    @Deprecated
    private BoundingBox boundingBox = new BoundingBox();

    /**
     * Exchanged under the Bundle key "lines"; addTextLine2Paragraph never adds to it, so lines
     * added that way appear only inside paragraphs.
     */
    @SerializedName("textLines")
    @Deprecated
    private List<TextLine> textLines = new ArrayList<>(0);

    @SerializedName("value")
    private String value = "";

    /**
     * Starts empty rather than null; addTextLine2Paragraph reads a zero length as "no points yet"
     * and copies the first line's points instead of extending them.
     */
    @SerializedName("cornerPoints")
    private Point[] cornerPoints = new Point[0];

    @SerializedName("probability")
    private float probability = 0.0f;

    @SerializedName("blockId")
    private int blockId = 0;

    @SerializedName("paragraphs")
    private List<Paragraph> paragraphs = new ArrayList<>(0);

    /**
     * Recreates the list if setParagraphs left it null, so appending needs no check by the caller.
     */
    private void addParagraph(Paragraph newParagraph) {
        if (paragraphs == null) {
            paragraphs = new ArrayList<>(0);
        }
        paragraphs.add(newParagraph);
    }

    /**
     * 将BoundingBox转换为Rect
     *
     * @param boundingBox BoundingBox
     * @return Rect
     */
    public static Rect boundingBoxToRect(BoundingBox boundingBox) {
        // A null box gives an empty Rect with all edges zero, so toBundle always has a non-null
        // value for "rect". Example: left 10, top 20, width 100, height 50 gives Rect(10, 20, 110,
        // 70).
        Rect rect = new Rect();
        if (boundingBox != null) {
            int left = boundingBox.getLeft();
            int top = boundingBox.getTop();
            rect.set(left, top, left + boundingBox.getWidth(), top + boundingBox.getHeight());
        }
        return rect;
    }

    /**
     * 将bundle转换为TextBlock对象
     *
     * @param bundle bundle
     * @return TextBlock对象
     */
    public static TextBlock fromBundle(Bundle bundle) {
        // A null bundle yields a block holding only field defaults. Absent keys fall back to
        // Bundle defaults: a null value and zero probability and blockId, while corner points,
        // lines and paragraphs keep their empty defaults.
        TextBlock textBlock = new TextBlock();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("rect");
            if (parcelable instanceof Rect) {
                textBlock.setBoundingBox(rectToBoundingBox((Rect) parcelable));
            } else {
                textBlock.setBoundingBox(new BoundingBox());
            }
            textBlock.setValue(bundle.getString("value"));
            textBlock.setProbability(bundle.getFloat("probability"));
            Parcelable[] parcelables = bundle.getParcelableArray("cornerPoints");
            if (parcelables != null) {
                // Retypes the Parcelable[] to Point[] for setCornerPoints; an element that is not
                // a Point makes copyOf throw ArrayStoreException.
                textBlock.setCornerPoints(Arrays.copyOf(parcelables, parcelables.length, Point[].class));
            }
            ArrayList<Parcelable> textLineList = bundle.getParcelableArrayList("lines");
            if (textLineList != null) {
                List<TextLine> temp = new ArrayList<>(textLineList.size());
                for (Parcelable parcable : textLineList) {
                    Bundle temBundle = null;
                    // A non-Bundle entry passes null to TextLine.fromBundle, which returns a
                    // default TextLine, so the list keeps one entry per input element.
                    if (parcable instanceof Bundle) {
                        temBundle = (Bundle) parcable;
                    }
                    temp.add(TextLine.fromBundle(temBundle));
                }
                textBlock.setTextLines(temp);
            }
            textBlock.setBlockId(bundle.getInt("blockId"));
            // The singular key "paragraph" must match what toBundle writes, or paragraphs are lost
            // on the round trip.
            ArrayList<Parcelable> list = bundle.getParcelableArrayList("paragraph");
            if (list != null) {
                List<Paragraph> paragraphs = new ArrayList<>(list.size());
                for (Parcelable paragraph : list) {
                    paragraphs.add(Paragraph.fromBundle((Bundle) paragraph));
                }
                textBlock.setParagraphs(paragraphs);
            }
        }
        return textBlock;
    }

    /**
     * 将Rect转换为BoundingBox
     *
     * @param rect Rect
     * @return BoundingBox
     */
    public static BoundingBox rectToBoundingBox(Rect rect) {
        // Absolute differences keep sizes positive for a Rect with swapped edges, so the
        // conversion is not always reversible: Rect(110, 20, 10, 70) becomes left 110, width 100,
        // which boundingBoxToRect turns into Rect(110, 20, 210, 70).
        BoundingBox boundingBox = new BoundingBox();
        if (rect != null) {
            boundingBox.setLeft(rect.left);
            boundingBox.setTop(rect.top);
            boundingBox.setHeight(Math.abs(rect.bottom - rect.top));
            boundingBox.setWidth(Math.abs(rect.right - rect.left));
        }
        return boundingBox;
    }

    /**
     * 将文本行加入对应段落，并扩展角点
     *
     * @param textLine 文本行
     * @param lineCoord 文本行角点
     */
    public void addTextLine2Paragraph(TextLine textLine, Point[] lineCoord) {
        // Linear search by paragraphId where the first match wins, so a later paragraph with a
        // duplicate id never receives lines here.
        Paragraph paragraph = null;
        for (Paragraph tmp : paragraphs) {
            if (tmp.getParagraphId() == textLine.getParagraphId()) {
                paragraph = tmp;
                break;
            }
        }

        if (paragraph != null) {
            paragraph.addTextLine(textLine, lineCoord);
        } else {
            // No paragraph has this id yet, so a new one is seeded with the line, tagged with the
            // line's paragraphId and appended; later lines with the same id then join it.
            paragraph = new Paragraph();
            paragraph.addTextLine(textLine, lineCoord);
            paragraph.setParagraphId(textLine.getParagraphId());

            addParagraph(paragraph);
        }

        // The first line sets the corners from a copy of lineCoord; each later line replaces them
        // with what OCRUtil.extendPoints returns for the current and new points.
        if (cornerPoints.length == 0) {
            this.setCornerPoints(lineCoord);
        } else {
            cornerPoints = OCRUtil.extendPoints(cornerPoints, lineCoord);
        }
    }

    /**
     * 获取ID
     *
     * @return ID
     */
    public int getBlockId() {
        return blockId;
    }

    /**
     * 获取边界框矩阵
     *
     * @return getBoundingBox
     */
    @Deprecated
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }

    /**
     * 获取角点
     *
     * @return 角点
     */
    public Point[] getCornerPoints() {
        // The array clone is shallow, so the Point objects are shared with this block.
        return cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 获取段落列表
     *
     * @return List<Paragraph>
     */
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    /**
     * 获取识别结果的置信度值
     *
     * @return 置信度
     */
    public float getProbability() {
        return probability;
    }

    /**
     * 获取TextLine列表
     *
     * @return textLine列表
     */
    @Deprecated
    public List<TextLine> getTextLines() {
        return textLines;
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
     * 设置边界框矩阵
     *
     * @param boundingBox boundingBox
     */
    @Deprecated
    public void setBoundingBox(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    /**
     * 设置角点
     *
     * @param cornerPoints 原始图片的角点
     */
    public void setCornerPoints(Point[] cornerPoints) {
        // Copying the array means later writes to the caller's array do not reach this block.
        this.cornerPoints = cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 设置段落信息
     *
     * @param paragraphs 段落信息列表
     */
    public void setParagraphs(List<Paragraph> paragraphs) {
        this.paragraphs = paragraphs;
    }

    /**
     * 设置识别结果的置信度值
     *
     * @param probability 置信度
     */
    public void setProbability(float probability) {
        this.probability = probability;
    }

    /**
     * 设置识别结果所包含的TextLine的列表
     *
     * @param textLines 识别结果所包含的TextLine的列表
     */
    @Deprecated
    public void setTextLines(List<TextLine> textLines) {
        this.textLines = textLines;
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
     * 将TextBlock对象转化为bundle格式
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("rect", boundingBoxToRect(boundingBox));
        bundle.putString("value", value);
        bundle.putInt("blockId", blockId);

        if (paragraphs != null) {
            List<Bundle> list = new ArrayList<>(paragraphs.size());
            for (Paragraph paragraph : paragraphs) {
                list.add(paragraph.toBundle());
            }
            bundle.putParcelableArrayList("paragraph", (ArrayList<? extends Parcelable>) list);
        }

        if (textLines != null) {
            List<Bundle> lines = new ArrayList<>(textLines.size());
            for (TextLine line : textLines) {
                lines.add(line.toBundle());
            }
            bundle.putParcelableArrayList("lines", (ArrayList<? extends Parcelable>) lines);
        }

        bundle.putFloat("probability", probability);
        bundle.putParcelableArray("cornerPoints", cornerPoints);
        return bundle;
    }
}

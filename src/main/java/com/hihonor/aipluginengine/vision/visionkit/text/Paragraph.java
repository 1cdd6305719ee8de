/*
 * Represents a paragraph of OCR text lines with its corner points, built either line by line with
 * addTextLine or from a Bundle. fromBundle and toBundle use the same keys, paragraphId, lines and
 * cornerPoints, and each line goes through TextLine's own Bundle methods, so a paragraph can cross
 * a Binder call and be rebuilt. The corner points are copied on set and get, while the line list
 * is shared with whoever set or fetched it.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OCR段落：一个文本块中同一段落的文本行
 *
 */
public class Paragraph {
    @SerializedName("paragraphId")
    private int paragraphId = 0;

    @SerializedName("textLines")
    private List<TextLine> textLines = new ArrayList<>(0);

    @SerializedName("cornerPoints")
    private Point[] cornerPoints = new Point[0];

    /**
     * 将bundle转换为Paragraph对象
     *
     * @param bundle bundle
     * @return Paragraph对象
     */
    public static Paragraph fromBundle(Bundle bundle) {
        Paragraph paragraph = new Paragraph();
        if (bundle != null) {
            paragraph.setParagraphId(bundle.getInt("paragraphId"));
            // The copy into a Point[] is needed because getParcelableArray returns a Parcelable[]
            // that cannot be cast directly; an element that is not a Point makes the copy throw.
            Parcelable[] parcelables = bundle.getParcelableArray("cornerPoints");
            if (parcelables != null) {
                paragraph.setCornerPoints(Arrays.copyOf(parcelables, parcelables.length, Point[].class));
            }
            ArrayList<Parcelable> lines = bundle.getParcelableArrayList("lines");
            if (lines != null) {
                List<TextLine> temp = new ArrayList<>(lines.size());
                for (Parcelable parcelable : lines) {
                    // An entry that is not a Bundle is passed on as null, so the list keeps the
                    // length and order of the stored lines.
                    temp.add(TextLine.fromBundle(parcelable instanceof Bundle ? (Bundle) parcelable : null));
                }
                paragraph.setTextLines(temp);
            }
        }
        return paragraph;
    }

    /**
     * 加入文本行，并把段落角点扩展到包含该行
     *
     * @param textLine 文本行
     * @param lineCoord 文本行角点
     */
    public void addTextLine(TextLine textLine, Point[] lineCoord) {
        // A null list left by setTextLines is replaced before the line is added.
        if (textLines == null) {
            textLines = new ArrayList<>(0);
        }
        textLines.add(textLine);
        // A line without corners is still added; only the paragraph box stays as it was.
        if (lineCoord == null || lineCoord.length == 0) {
            return;
        }
        // The first corners are taken as given, and later ones widen the box through extendPoints.
        // Example: a box (0,0)-(10,5) plus a line spanning (2,8)-(12,12) gives the corners (0,0),
        // (12,0), (12,12), (0,12).
        if (cornerPoints == null || cornerPoints.length == 0) {
            setCornerPoints(lineCoord);
        } else {
            cornerPoints = OCRUtil.extendPoints(cornerPoints, lineCoord);
        }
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
     * 获取段落ID
     *
     * @return 段落ID
     */
    public int getParagraphId() {
        return paragraphId;
    }

    /**
     * 获取段落文本：各文本行按顺序以换行连接
     *
     * @return 段落文本
     */
    public String getValue() {
        StringBuilder value = new StringBuilder();
        if (textLines != null) {
            for (TextLine line : textLines) {
                if (line != null && line.getValue() != null) {
                    // A newline goes only between values already appended, so lines "a" and "b"
                    // give "a\nb"; null lines and null values are skipped, and an empty first
                    // value adds no separator.
                    value.append(value.length() == 0 ? "" : "\n").append(line.getValue());
                }
            }
        }
        return value.toString();
    }

    /**
     * 获取文本行列表
     *
     * @return 文本行列表
     */
    public List<TextLine> getTextLines() {
        return textLines;
    }

    /**
     * 设置角点
     *
     * @param cornerPoints 角点
     */
    public void setCornerPoints(Point[] cornerPoints) {
        this.cornerPoints = cornerPoints == null ? null : cornerPoints.clone();
    }

    /**
     * 设置段落ID
     *
     * @param paragraphId 段落ID
     */
    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    /**
     * 设置文本行列表
     *
     * @param textLines 文本行列表
     */
    public void setTextLines(List<TextLine> textLines) {
        this.textLines = textLines;
    }

    /**
     * 将Paragraph对象转化为bundle格式
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("paragraphId", paragraphId);
        if (textLines != null) {
            ArrayList<Bundle> lines = new ArrayList<>(textLines.size());
            for (TextLine line : textLines) {
                lines.add(line.toBundle());
            }
            bundle.putParcelableArrayList("lines", lines);
        }
        // The array is stored even when it is null; Point is Parcelable, so fromBundle can read
        // the array back.
        bundle.putParcelableArray("cornerPoints", cornerPoints);
        return bundle;
    }
}

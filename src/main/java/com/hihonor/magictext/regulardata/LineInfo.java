/*
 * Models one recognized text line: outline points, text, word list, owning block and paragraph
 * ids, and layout values such as angle, direction, offsets and language. Static helpers decide
 * whether a line has usable geometry and whether it runs horizontally. getNonemptyWords falls back
 * to treating the whole line as one word when the word list cannot be used. clone produces a deep
 * copy of the points and words.
 */
package com.hihonor.magictext.regulardata;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Line内容
 *
 */
public class LineInfo {
    /**
     * Codes stored in languageType. The values are not contiguous, so compare against the
     * constants rather than testing ranges.
     */
    public static final int LANGUAGE_CN = 1; // 识别语言类型-中文;
    public static final int LANGUAGE_JP = 2; // 识别语言类型-日文
    public static final int LANGUAGE_KO = 3; // 识别语言类型-韩语
    public static final int LANGUAGE_ARABIC = 16; // 识别语言类型-阿拉伯；
    private int lineId;
    private int blockId;
    private String text;
    private List<WordInfo> words;
    private List<Point> points;
    private Point centerPoint = null;
    private float angle = 0.0f;
    private int paragraphId;

    // line内垂直水平 方向属性
    private int direction = 0;  //识别出横/竖排 后产生具体水平/垂直方向；
    // 中心点-与自身首词距离
    private float distanceX = 0f;
    // 中心点-与自身首词距离
    private float distanceY = 0f;
    private int languageType = 0;  // 文本语言；


    /**
     * Stores the given lists as they are, without copying. lineId, centerPoint, angle, direction,
     * offsets and language keep their defaults until they are set.
     */
    public LineInfo(List<Point> points, String text, int blockId, int paragraphId, List<WordInfo> wordInfos) {
        this.points = points;
        this.text = text;
        this.blockId = blockId;
        this.paragraphId = paragraphId;
        this.words = wordInfos;

    }

    /**
     * 判空函数
     *
     * @param lineInfo lineInfo
     * @return boolena
     */
    public static boolean isEmpty(LineInfo lineInfo) {
        // A line is empty when it is null, when its outline is non-null with fewer than four
        // points, or when it has no non-empty word. A null outline alone does not make a line
        // empty. A line with four points and words [empty, filled] is not empty, because one
        // filled word is enough.
        if (lineInfo == null) {
            return true;
        }

        if (lineInfo.points != null && lineInfo.points.size() < 4) {
            return true;
        }

        // A null word list, or one whose words are all empty, falls through to true.
        if (lineInfo.words != null) {
            for (WordInfo wordInfo : lineInfo.words) {
                if (!WordInfo.isEmpty(wordInfo)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 判定line竖排横排
     *
     * @param lineInfo lineInfo
     * @return boolean
     */
    public static boolean isHorizontal(LineInfo lineInfo) {
        // An empty line is treated as horizontal.
        if (isEmpty(lineInfo)) {
            return true;
        }

        final int right_to_top = 4;
        final int top_to_right = 5;
        final int left_to_bottom = 6;
        final int bottom_to_left = 7;

        // Only direction codes 4 to 7 mean vertical; the default 0 and every other value count as
        // horizontal.
        if (lineInfo.direction == right_to_top
                || lineInfo.direction == top_to_right
                || lineInfo.direction == left_to_bottom
                || lineInfo.direction == bottom_to_left) {
            return false;
        }

        return true;

    }

    /**
     * getter
     *
     * @return float
     */
    public float getAngle() {
        return angle;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getBlockId() {
        return blockId;
    }

    /**
     * get line's center piont
     *
     * @return Point
     */
    public Point getCenter() {
        return centerPoint;
    }

    /**
     * get center piont
     *
     * @return Point
     */
    public Point getCenterPoint() {
        return centerPoint;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getDirection() {
        return direction;
    }

    /**
     * getter
     *
     * @return float
     */
    public float getDistanceX() {
        return distanceX;
    }

    /**
     *  getter
     *
     * @return float
     */
    public float getDistanceY() {
        return distanceY;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getLanguageType() {
        return languageType;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getLineId() {
        return lineId;
    }

    /**
     * 获取词的列表
     *
     * @return List<WordInfo>
     */
    public List<WordInfo> getNonemptyWords() {
        // The fallback is a single word that spans the whole line, built from the line's outline
        // and full text.
        List<WordInfo> wordInfos = new ArrayList<>();
        wordInfos.add(new WordInfo(this.points, this.text));
        // The line's own words are used only when the list is non-empty and no word is empty; a
        // single empty word sends the whole line back to the fallback. words must be non-null
        // here.
        if (words.isEmpty()) {
            return wordInfos;
        }

        for (WordInfo wordInfo : words) {
            if (WordInfo.isEmpty(wordInfo)) {
                return wordInfos;
            }
        }

        // Returns the stored list itself, so changes made by the caller reach this line.
        return words;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getParagraphId() {
        return paragraphId;
    }

    /**
     * getter
     *
     * @return List<Point>
     */
    public List<Point> getPoints() {
        return points;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getText() {
        return text;
    }

    /**
     * getter
     *
     * @return List<WordInfo>
     */
    public List<WordInfo> getWords() {
        return words;
    }

    /**
     * 是否是曲线
     *
     * @return boolean
     */
    public boolean isCuver() {
        // More than four outline points counts as a curve; exactly four is a plain quadrilateral.
        if (points.size() > 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * setter
     *
     * @param angle setter
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * setter
     *
     * @param blockId setter
     */
    public void setBlockId(int blockId) {
        this.blockId = blockId;
    }

    /**
     * setter
     *
     * @param centerPoint centerPoint
     */
    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
    }

    /**
     * setter
     *
     * @param direction setter
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * setter
     *
     * @param distanceX setter
     */
    public void setDistanceX(float distanceX) {
        this.distanceX = distanceX;
    }

    /**
     * setter
     *
     * @param distanceY setter
     */
    public void setDistanceY(float distanceY) {
        this.distanceY = distanceY;
    }

    /**
     * setter
     *
     * @param languageType setter
     */
    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    /**
     * setter
     *
     * @param lineId setter
     */
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    /**
     * setter
     *
     * @param paragraphId setter
     */
    public void setParagraphId(int paragraphId) {
        this.paragraphId = paragraphId;
    }

    /**
     * setter
     *
     * @param points setter
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * setter
     *
     * @param text setter
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * setter
     *
     * @param words setter
     */
    public void setWords(List<WordInfo> words) {
        this.words = words;
    }

    /**
     * three point area
     *
     * @param p1 piont1
     * @param p2 point2
     * @param p3 point3
     * @return double
     */
    public double threePointArea(Point p1, Point p2, Point p3) {
        // Uses the shoelace formula: half the signed cross product, where the sign follows the
        // order of the points. For (0,0), (4,0), (0,3) the sum is 12 and the result is 6.0;
        // listing the points in the opposite order gives -6.0. The products are computed in int
        // before halving.
        return (p1.x * p2.y + p2.x * p3.y + p3.x * p1.y - p2.x * p1.y - p3.x * p2.y - p1.x * p3.y) / 2.0;
    }

    @Override
    public LineInfo clone() {
        // Null points or words become empty lists in the copy, and null entries in the word list
        // are dropped.
        final List<Point> clonePoints = new ArrayList<>();
        if (points != null) {
            points.forEach(point -> clonePoints.add(new Point(point)));
        }

        final List<WordInfo> cloneWordInfos = new ArrayList<>();
        if (words != null) {
            words.forEach(oriWordInfo -> {
                if (oriWordInfo != null) {
                    cloneWordInfos.add(oriWordInfo.clone());
                }
            });
        }

        final LineInfo cloneLineInfo = new LineInfo(clonePoints, text, blockId, paragraphId, cloneWordInfos);
        cloneLineInfo.lineId = lineId;
        // centerPoint may be null, so the copy keeps null instead of building a Point from it.
        cloneLineInfo.centerPoint = centerPoint == null ? null : new Point(centerPoint);
        cloneLineInfo.angle = angle;
        cloneLineInfo.direction = direction;
        cloneLineInfo.distanceX = distanceX;
        cloneLineInfo.distanceY = distanceY;
        cloneLineInfo.languageType = languageType;
        return cloneLineInfo;
    }
}

/*
 * Turns OCR line geometry into block and paragraph records, and converts MagicTextData to and from
 * JSON, with or without compression. Subclasses supply the Text to RegularTextInfo conversion. The
 * static helpers filter TextElements into WordInfo lists, build LineInfo objects from corner
 * points, and then roll lines up into paragraphs and blocks. Block and paragraph boxes come from
 * mergeLineRect. It rotates every line corner by the average line angle, takes the min/max box in
 * that rotated frame, and rotates the four corners back. updateBlockWithParagraphs flattens
 * paragraph lines before it calls updateBlockWithLines, so each paragraph's line list must be set
 * first.
 */
package com.hihonor.magictext.parser;

import geometry.GeometryUtils;
import geometry.CompressionUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.magictext.data.MagicTextData;
import com.hihonor.magictext.regulardata.BlockInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.ParagraphInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextElement;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

/**
 * The type Ocr result parser.
 */
public abstract class OcrResultParser {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "OcrResultParser");

    /**
     * Start values for the running minimum and maximum in mergeLineRect; they assume rotated
     * coordinates stay within plus or minus 100000.
     */
    private static final int MIN_SIZE = 100000;
    private static final int MAX_SIZE = -100000;
    /**
     * isPointsValid accepts a corner array of either 4 or 18 points.
     */
    private static final int CORNER_POINT_SIZE_EIGHTEEN = 18;
    private static final int MPOINT_SIZE = 4;

    /**
     * A merged box has four corners; center and angle are derived only when that count is met.
     */
    protected static final int CORNER_POINT_SIZE = 4;

    /**
     * #text2RegularTextInfo
     *
     * @param text text
     * @return regular text info instance
     */
    public abstract RegularTextInfo text2RegularTextInfo(Text text);

    /**
     * updateBlockWithLines
     *
     * @param blockInfo blockInfo
     * @param lists lists
     */
    public static void updateBlockWithLines(BlockInfo blockInfo,
            List<LineInfo> lists) {
        if (blockInfo == null || lists == null) {
            return;
        }
        blockInfo.setLineList(lists);
        // Sums the line angles to get their mean. updateBlockWithParagraphs returns before calling
        // here when there are no lines, which avoids dividing by a zero count.
        float averageAngle = 0f;
        for (int i = 0; i < lists.size(); i++) {
            averageAngle += lists.get(i).getAngle();
        }
        averageAngle = averageAngle / lists.size();
        blockInfo.setAverageAngle(averageAngle);
        List<Point> mPoints = mergeLineRect(lists, averageAngle);
        blockInfo.setPoints(mPoints);
        // The two-argument mergeLineRect shown here always returns exactly four points, so this
        // branch runs whenever lines were merged.
        if (mPoints.size() == CORNER_POINT_SIZE) {
            blockInfo.setCenterPoint(
                    GeometryUtils.centroid(mPoints));
            // Corners 0 and 1 are the rotated-back (xMin,yMin) and (xMax,yMin), so the block angle
            // follows the top edge of the merged box.
            blockInfo.setAngle(GeometryUtils.slopeAngle(
                    mPoints.get(1), mPoints.get(0)));
        }
    }

    /**
     * updateParagraphWithLines
     *
     * @param paragraphInfo paragraphInfo
     * @param lists lists
     */
    public static void updateParagraphWithLines(ParagraphInfo paragraphInfo,
            List<LineInfo> lists) {
        // Both arguments must be non-null. Line texts are joined with no separator, so "ab" and
        // "cd" give "abcd".
        paragraphInfo.setLineList(lists);
        StringBuilder paragraphText = new StringBuilder();
        for (int i = 0; i < lists.size(); i++) {
            paragraphText.append(lists.get(i).getText());
        }
        paragraphInfo.setParagraphText(paragraphText.toString());
        // Uses the one-argument overload, which averages the line angles itself.
        List<Point> mPoints = mergeLineRect(lists);
        paragraphInfo.setPoints(mPoints);
        if (mPoints.size() == CORNER_POINT_SIZE) {
            paragraphInfo.setAngle(GeometryUtils.slopeAngle(
                    mPoints.get(1), mPoints.get(0)));
            paragraphInfo.setCenterPoint(GeometryUtils.centroid(mPoints));
        }
    }

    /**
     * updateBlockWithParagraphs
     *
     * @param blockInfo blockInfo
     * @param paragraphInfoList paragraphInfoList
     */
    public static void updateBlockWithParagraphs(BlockInfo blockInfo,
            List<ParagraphInfo> paragraphInfoList) {
        if (blockInfo == null) {
            return;
        }
        // The paragraph list is stored as given, even when it is null.
        blockInfo.setParagraphList(paragraphInfoList);
        List<LineInfo> lines = new ArrayList<>();
        if (paragraphInfoList != null) {
            for (int i = 0; i < paragraphInfoList.size(); i++) {
                List<LineInfo> tempList = paragraphInfoList.get(i).getLineList();
                // Each paragraph must have a non-null line list, or this loop throws.
                for (int j = 0; j < tempList.size(); j++) {
                    lines.add(tempList.get(j));
                }
            }
        }
        // With no lines, only the empty line list is set. The average angle, points, center and
        // angle keep whatever values the block already had.
        if (lines.isEmpty()) {
            blockInfo.setLineList(lines);
            return;
        }
        updateBlockWithLines(blockInfo, lines);
    }

    /**
     * mergeLineRect
     *
     * @param regularText regularText
     * @return Rect points
     */
    public static List<Point> mergeLineRect(List<LineInfo> regularText) {
        float averageAngleSum = 0f;
        for (int i = 0; i < regularText.size(); i++) {
            averageAngleSum += regularText.get(i).getAngle();
        }
        // Passes the mean line angle on; if that mean is exactly 0, the callee recomputes the same
        // value.
        return mergeLineRect(regularText, averageAngleSum / regularText.size());
    }

    /**
     * mergeLineRect
     *
     * @param regularText regularText
     * @param averageAngleSum averageAngleSum, 0 means the average angle of the lines is used
     * @return Rect points
     */
    public static List<Point> mergeLineRect(List<LineInfo> regularText,
            float averageAngleSum) {
        // Zero is treated as "no angle given" and replaced by the lines' mean angle. A caller
        // therefore cannot force an unrotated box unless the lines themselves average zero.
        if (averageAngleSum == 0f) {
            float angleSum = 0f;
            for (int i = 0; i < regularText.size(); i++) {
                angleSum += regularText.get(i).getAngle();
            }
            averageAngleSum = angleSum / regularText.size();
        }
        int xMin = MIN_SIZE;
        int yMin = MIN_SIZE;
        int xMax = MAX_SIZE;
        int yMax = MAX_SIZE;
        // The angle is in radians, because it goes straight into Math.sin and Math.cos.
        double dSin = Math.sin(averageAngleSum);
        double dCos = Math.cos(averageAngleSum);

        for (int i = 0; i < regularText.size(); i++) {
            List<Point> mPoints = regularText.get(i).getPoints();
            for (int j = 0; j < mPoints.size(); j++) {
                // Rotates each corner into the text frame: x' = x·cos + y·sin and y' = y·cos −
                // x·sin. For angle π/2, the point (10,20) becomes (20,−10). The int cast truncates
                // toward zero.
                int x = (int) (mPoints.get(j).y * dSin + mPoints.get(j).x * dCos);
                int y = (int) (mPoints.get(j).y * dCos - mPoints.get(j).x * dSin);
                xMin = Math.min(x, xMin);
                yMin = Math.min(y, yMin);
                xMax = Math.max(x, xMax);
                yMax = Math.max(y, yMax);
            }
        }
        List<Point> blockRegular = new ArrayList<>();
        // GeometryUtils.rotatePoint with −averageAngleSum maps the box back. Corner order is
        // min-min, max-min, max-max, min-max, and callers rely on it for the edge between corners
        // 0 and 1.
        blockRegular.add(GeometryUtils.rotatePoint(new Point(xMin, yMin), -averageAngleSum));
        blockRegular.add(GeometryUtils.rotatePoint(new Point(xMax, yMin), -averageAngleSum));
        blockRegular.add(GeometryUtils.rotatePoint(new Point(xMax, yMax), -averageAngleSum));
        blockRegular.add(GeometryUtils.rotatePoint(new Point(xMin, yMax), -averageAngleSum));
        return blockRegular;
    }

    /**
     * In of magic text data.
     *
     * @param json the json
     * @return the magic text data
     */
    public static Optional<MagicTextData> of(String json) {
        // A null or empty string gives an empty Optional without running Gson.
        if (TextUtils.isEmpty(json)) {
            return Optional.empty();
        }
        Gson gson = new Gson();
        MagicTextData ret = null;
        try {
            // A JSON text of "null" makes Gson return null, which becomes an empty Optional below.
            ret = gson.fromJson(json, MagicTextData.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            // Syntax errors are logged only at debug level and end up as an empty Optional rather
            // than an exception.
            Logger2.debug(TAG,
                    "MagicTextData parse exception: " + jsonSyntaxException.getMessage());
        }
        return Optional.ofNullable(ret);
    }

    /**
     * of json compress
     *
     * @param json json
     * @return MagicTextData data
     */
    public static Optional<MagicTextData> ofJsonCompress(String json) {
        if (TextUtils.isEmpty(json)) {
            return Optional.empty();
        }
        // A null or empty decompression result is caught by the isEmpty check inside of.
        return of(CompressionUtils.decompress(json));
    }

    /**
     * transform to json
     *
     * @param data data
     * @return json string
     */
    public static String toJson(MagicTextData data) {
        Gson gson = new Gson();
        // Gson writes a null argument as the text "null".
        return gson.toJson(data);
    }

    /**
     * transform to json compress
     *
     * @param data data
     * @return json compress string
     */
    public static String toJsonCompress(MagicTextData data) {
        String json = toJson(data);
        // Produces the input that ofJsonCompress reverses: JSON first, then compression.
        return CompressionUtils.compress(json);
    }

    /**
     * create line info
     *
     * @param items items
     * @param line line
     * @param blockId blockId
     * @param paraId paraId
     * @param wordList 文字组件
     * @return line info
     */
    public static LineInfo createLineInfo(List<android.graphics.Point> items,
            TextLine line, int blockId, int paraId, List<WordInfo> wordList) {
        // The line text and language come from the TextLine. The geometry comes from the corner
        // points alone, with X and Y distances taken from two different GeometryUtils measures of
        // the same corners.
        LineInfo lineInfo = new LineInfo(items, line.getValue(), blockId, paraId, wordList);
        lineInfo.setCenterPoint(GeometryUtils.centroid(items));
        lineInfo.setAngle(GeometryUtils.averageAngle(items));
        lineInfo.setDistanceX(GeometryUtils.middleEdgeLength(items, true));
        lineInfo.setDistanceY(GeometryUtils.edgeLength(items, true));
        lineInfo.setLanguageType(line.getLanguageType());
        return lineInfo;
    }

    /**
     * get valid WordInfo list
     *
     * @param element elements
     * @return word List
     */
    @NonNull
    public static List<WordInfo> getValidWordInfoList(List<TextElement> element) {
        List<WordInfo> wordList = new ArrayList<>();
        // The element list must be non-null. Rejected elements are skipped with a warning, so the
        // result may be shorter than the input or empty, but it is never null.
        for (TextElement textElement : element) {
            Point[] elPointArr = textElement.getCornerPoints();
            if (!isPointsValid(elPointArr)) {
                Logger2.warn(TAG, "element CornerPoints points invalid");
                continue;
            }
            if (TextUtils.isEmpty(textElement.getValue())) {
                Logger2.warn(TAG, "element value invalid");
                continue;
            }
            // Arrays.asList gives a fixed-size list backed by the corner array rather than a
            // separate copy.
            WordInfo wordInfo = new WordInfo(Arrays.asList(elPointArr), textElement.getValue());
            wordList.add(wordInfo);
        }
        return wordList;
    }

    /**
     * check points valid
     *
     * @param points points
     * @return valid:true, invalid:false
     */
    public static boolean isPointsValid(Point[] points) {
        // Only arrays of exactly 4 or 18 points pass this check. For example, a 5-point array
        // fails here.
        if (points == null
                || (points.length != 4
                && points.length != CORNER_POINT_SIZE_EIGHTEEN)) {
            return false;
        }
        for (int i = 0; i < points.length; i++) {
            // Any corner at exactly (0,0) counts as missing, which rejects the whole array.
            if (points[i].x == 0 && points[i].y == 0) {
                return false;
            }
        }
        return true;
    }
}

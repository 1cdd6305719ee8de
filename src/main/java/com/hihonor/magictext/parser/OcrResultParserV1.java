/*
 * Turns an OCR text result into the magic-text block, paragraph and line structure.
 * text2RegularTextInfo flattens every valid text line out of the source blocks and paragraphs,
 * then groupSort rebuilds the layout from geometry alone. Lines with similar angles are merged
 * into blocks, and the blocks are ordered. Each block is then split into paragraphs either by area
 * coverage or by pairwise line distance, and lines are sorted inside each paragraph before line
 * ids are renumbered. During merging, each LineInfo's block id or paragraph id always names the
 * LineGroup that currently holds it, so ids and groups must be updated together.
 */
package com.hihonor.magictext.parser;

import geometry.GeometryUtils;

import logging.Logger2;
import LensLogger.LogTagBuilder;

import android.graphics.Point;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magictext.regulardata.BlockInfo;
import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.ParagraphInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;
import com.hihonor.aipluginengine.vision.visionkit.text.Paragraph;
import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextElement;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Vector;

/**
 * Converter from cv-text-client result to magic text OCR result
 */
public class OcrResultParserV1 extends OcrResultParser {

    /**
     * Return codes of calcLineRelationship; only LINE_AB_SAME_GROUP lets two lines join one
     * paragraph, and the other codes say which test rejected the pair first.
     */
    public static final int LINE_AB_SAME_GROUP = 0;

    // cv提供的四边形顶点数为4
    public static final int POINTS_IN_BLOCK = 4;

    public static final int VERTICAL_DISTANCE_ULTRA_FAR = 1;

    public static final int VERTICAL_DISTANCE_TOO_FAR = 2;

    public static final int HORIZONTAL_DISTANCE_TOO_FAR = 3;

    public static final int ANGLE_A2B_TOO_BIG = 4;

    /**
     * Largest absolute difference between two single line angles that still lets groupByAngle
     * merge their blocks; the comparison is strict less-than.
     */
    private static final double ANGLE_THRESHOLD = 0.20943951023931953;

    private static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", (OcrResultParserV1.class.getSimpleName()));

    private static final String CUSTOMIZE_TAG = LogTagBuilder.build("HonorLens_MagicText_",
            "CvTextOcrResultConverter");

    private static final int DEFAULT_POINT_SIZE = 20;

    private static final int DIFFBOXDIVNUM = 12;

    /**
     * Divides 1.6f in the ultra-far test of calcLineRelationship, so with both at 1.6 that
     * threshold is exactly four times the mean line height.
     */
    private static final float VERCOEF = 1.6f;

    /**
     * Used as a factor of one half, to average two angles or two sizes in calcLineRelationship and
     * sortBlock.
     */
    private static final float THETACOEF = 0.5f;

    private static final float HALF = 0.5f;

    /**
     * Classifies line q against line p in a frame tilted by the mean of their two angles: first
     * the offset across the lines, then the gap along them, then their angle difference. The first
     * failing test decides the code.
     */
    private static int calcLineRelationship(LineInfo p, LineInfo q) {
        // 行号q在p的上/下方多远，不需要带正负号，即跟起始行无关
        // 行号q在p的左/右侧, 跟方向有关
        // 两行间的角度差
        Point qCenter = q.getCenterPoint();
        Point pCenter = p.getCenterPoint();
        float linkAngle;
        // 两中心点横坐标几乎相同时直接取直角
        if (Math.abs(pCenter.x - qCenter.x) < 2) {
            linkAngle = 1.5708f;
        } else {
            linkAngle = GeometryUtils.slopeAngle(qCenter, pCenter);
        }
        float diffTheta = p.getAngle();
        float diffThetaQ = q.getAngle();
        float ab = GeometryUtils.distance(qCenter, pCenter);
        // theta is the angle of the center-to-center link measured against the shared line
        // direction; sin gives the offset across the lines and cos the offset along them.
        float theta = linkAngle - (diffTheta + diffThetaQ) * THETACOEF;
        // AB连线法线与AB之间的距离
        float ahbbDistance = Math.abs(ab * (float) Math.sin(theta));
        // Mean of the two line heights (distanceY), the unit for every vertical threshold below.
        float average = (p.getDistanceY() + q.getDistanceY()) * THETACOEF;
        // Example: heights 20 and 20 give average 20; an across offset above 80 is ultra far,
        // above 32 is too far, and 30 passes on to the horizontal test.
        if (ahbbDistance > 1.6f / VERCOEF * (4 * average)) {
            return VERTICAL_DISTANCE_ULTRA_FAR;
        } else if (ahbbDistance > average * 1.6f) {
            return VERTICAL_DISTANCE_TOO_FAR;
        }
        // AB连线与AB之间的距离
        float ahbDistance = Math.abs(ab * (float) Math.cos(theta));
        // Lines may be at most half their summed widths plus 0.8 line heights apart along the line
        // direction; widths 100 and 100 with average 20 allow up to 116.
        if (ahbDistance > ((p.getDistanceX() + q.getDistanceX()) * THETACOEF) + (0.8f * average)) {
            return HORIZONTAL_DISTANCE_TOO_FAR;
        }
        // Even well placed lines stay apart when their own angles differ by more than this.
        if (Math.abs(diffTheta - diffThetaQ) > 0.2618f) {
            return ANGLE_A2B_TOO_BIG;
        }
        return LINE_AB_SAME_GROUP;
    }

    /**
     * Fallback comparator ordering p before q (-1) or after (1) by vertical bands first and by
     * left edge second. A list of exactly four points uses points 0 and 3 as start and end; other
     * sizes use point 4 as start and the last point as end.
     */
    private static int defaultSortPoints(@NonNull List<Point> p, @NonNull List<Point> q) {
        int p1Index = 0;
        int p2Index = POINTS_IN_BLOCK - 1;
        int q1Index = 0;
        int q2Index = POINTS_IN_BLOCK - 1;
        if (p.size() != POINTS_IN_BLOCK) {
            p1Index = POINTS_IN_BLOCK;
            p2Index = p.size() - 1;
        }
        if (q.size() != POINTS_IN_BLOCK) {
            q2Index = q.size() - 1;
            q1Index = POINTS_IN_BLOCK;
        }
        Point startP = p.get(p1Index);
        Point endP = p.get(p2Index);
        Point startQ = q.get(q1Index);
        Point endQ = q.get(q2Index);
        float pH = endP.y - startP.y;
        float qH = endQ.y - startQ.y;
        float differ = Math.min(pH, qH);
        // Lines whose y ranges do not meet are ordered top to bottom.
        if (endP.y < startQ.y) {
            return -1;
        }
        if (endQ.y < startP.y) {
            return 1;
        }
        // When the ranges overlap by less than half the smaller height, they still count as
        // separate rows. Example: p spans y 0..20 and q spans 15..35, so the overlap of 5 is below
        // 10 and p comes first.
        if (endP.y < endQ.y) {
            if ((endP.y - startQ.y) < differ / 2.0f) {
                return -1;
            }
        } else {
            if ((endQ.y - startP.y) < differ / 2.0f) {
                return 1;
            }
        }
        // Rows that overlap a lot are ordered left to right, then by start y; 0 only when both
        // start points match.
        if (startP.x < startQ.x) {
            return -1;
        }
        if (startP.x > startQ.x) {
            return 1;
        }
        if (startP.y < startQ.y) {
            return -1;
        }
        if (startP.y > startQ.y) {
            return 1;
        }
        return 0;
    }

    /**
     * Builds one BlockInfo per line group, in group order. The group's position becomes the block
     * id, written both into the block and into each member line; sortLineGroup must already have
     * removed empty groups so that ids stay dense.
     */
    @NonNull
    private static ArrayList<BlockInfo> getBlockListBy(List<LineInfo> linesList,
            Vector<LineGroup> lineGroupList) {
        ArrayList<BlockInfo> blockList = new ArrayList<>();
        for (int blockId = 0; blockId < lineGroupList.size(); blockId++) {
            List<LineInfo> lines = new ArrayList<>();
            Vector<Integer> groupList = lineGroupList.get(blockId).getLineIndexList();
            for (Integer integer : groupList) {
                linesList.get(integer).setBlockId(blockId);
                lines.add(linesList.get(integer));
            }
            BlockInfo info = new BlockInfo();
            info.setBlockId(String.valueOf(blockId));
            updateBlockWithLines(info, lines);
            blockList.add(info);
        }
        return blockList;
    }

    /**
     * Ratio of the summed line areas to the block polygon area, showing how much of the block is
     * filled with text. Example: block area 1000 with lines of 300 and 200 gives 0.5.
     */
    private static double getCurrentIOU(BlockInfo tempParagraph) {
        double blockArea = GeometryUtils.polygonArea(tempParagraph.getPoints());
        double lineAreaSum = 0.0;
        List<LineInfo> tempLineList = tempParagraph.getLineList();
        for (LineInfo lineInfo : tempLineList) {
            // For point lists longer than four, only the points from index 4 onward form the line
            // polygon.
            if (lineInfo.getPoints().size() > POINTS_IN_BLOCK) {
                lineAreaSum += GeometryUtils.polygonArea(lineInfo.getPoints().subList(POINTS_IN_BLOCK,
                        lineInfo.getPoints().size()));
            } else {
                lineAreaSum += GeometryUtils.polygonArea(lineInfo.getPoints());
            }
        }
        return lineAreaSum / blockArea;
    }

    /**
     * Numbers all lines from 0 in block, paragraph and line order, and wraps the blocks into the
     * result; blocks without a paragraph list contribute no line numbers.
     */
    private static RegularTextInfo getOcrTextResult(List<BlockInfo> blockList) {
        List<LineInfo> lineList = new ArrayList<>();
        int tmpLineId = 0;
        for (int blockId = 0; blockId < blockList.size(); blockId++) {
            List<ParagraphInfo> paragraphList = blockList.get(blockId).getParagraphList();
            if (paragraphList == null) {
                continue;
            }
            for (int paragraphId = 0; paragraphId < paragraphList.size(); paragraphId++) {
                List<LineInfo> everyLineList = paragraphList.get(paragraphId).getLineList();
                for (int i = 0; i < everyLineList.size(); i++) {
                    everyLineList.get(i).setLineId(tmpLineId);
                    lineList.add(everyLineList.get(i));
                    tmpLineId += 1;
                }
            }
        }
        RegularTextInfo ocrTextInfo = new RegularTextInfo(new ArrayList<>());
        ocrTextInfo.setBlockInfos(blockList);
        return ocrTextInfo;
    }

    /**
     * Paragraph counterpart of getBlockListBy: the group's position becomes the paragraph id,
     * written into the paragraph and its lines, and updateParagraphWithLines derives the paragraph
     * from those lines.
     */
    @NonNull
    private static List<ParagraphInfo> getParagraphListBy(List<LineInfo> linesList,
            Vector<LineGroup> lineGroupList) {
        List<ParagraphInfo> paragraphList = new ArrayList<>();
        for (int paragraphId = 0; paragraphId < lineGroupList.size(); paragraphId++) {
            LineGroup group = lineGroupList.get(paragraphId);
            Vector<Integer> groupList = group.getLineIndexList();
            List<LineInfo> lines = new ArrayList<>();
            for (Integer integer : groupList) {
                linesList.get(integer).setParagraphId(paragraphId);
                lines.add(linesList.get(integer));
            }
            ParagraphInfo paragraphInfo = new ParagraphInfo();
            updateParagraphWithLines(paragraphInfo, lines);
            paragraphInfo.setParagraphId(paragraphId);
            paragraphList.add(paragraphInfo);
        }
        return paragraphList;
    }

    /**
     * Keeps only source lines with valid corner points, non-empty text and a non-null element
     * list; the rest are logged and dropped. Kept lines are converted together with their valid
     * words.
     */
    private static List<LineInfo> getValidLineInfoList(List<TextLine> cvTextLineList) {
        List<LineInfo> validLineList = new ArrayList<>();
        if (cvTextLineList == null) {
            return validLineList;
        }
        for (TextLine textLine : cvTextLineList) {
            Point[] cornerPoints = textLine.getCornerPoints();
            if (!isPointsValid(cornerPoints)) {
                Logger2.warn(TAG, "textLine CornerPoints points invalid");
                continue;
            }
            if (TextUtils.isEmpty(textLine.getValue())) {
                Logger2.warn(TAG, "textLine vale should be not-empty");
                continue;
            }
            List<TextElement> wordList = textLine.getElements();
            if (wordList == null) {
                Logger2.warn(TAG, "textLine elements should be not-null");
                continue;
            }
            List<WordInfo> validWordList = getValidWordInfoList(wordList);
            LineInfo validLine = createLineInfo(Arrays.asList(cornerPoints), textLine,0,0, validWordList);
            validLineList.add(validLine);
        }
        return validLineList;
    }

    /**
     * Collects valid lines from every paragraph of every source block into one flat list, dropping
     * the source block and paragraph structure so that groupSort can rebuild it from geometry.
     */
    private static List<LineInfo> getValidLineListFrom(Text textResult, boolean isPrintLog) {
        List<LineInfo> lineList = new ArrayList<>();
        Logger2.info(TAG, "getValidLineListFrom Text: enter");
        // True when textResult is null or has no block list; either way an empty list is returned.
        if (textResult != null ? textResult.getBlocks() == null : null == null) {
            Logger2.warn(TAG, "getValidLineListFrom Text: invalid textResult");
            return lineList;
        }

        for (TextBlock block : textResult.getBlocks()) {
            for (Paragraph paragraph : block.getParagraphs()) {
                List<TextLine> cvTextLineList = paragraph.getTextLines();
                if (cvTextLineList == null) {
                    Logger2.warn(TAG, "getValidLineListFrom Text: textLines is null");
                    continue;
                }
                List<LineInfo> validLines = getValidLineInfoList(cvTextLineList);
                lineList.addAll(validLines);
            }
        }

        if (isPrintLog) {
            printLineResult(lineList);
        }
        Logger2.info(TAG, "parseOcrText." + "Classify Get:" + lineList.size());
        return lineList;
    }

    /**
     * Merges lines into blocks by angle. Every line starts alone in its own group, and each pair i
     * < j in different groups is compared. Because single line angles are compared, merging
     * chains: A joins B and B joins C even if A and C differ by more than the threshold.
     */
    private static ArrayList<BlockInfo> groupByAngle(List<LineInfo> linesList) {
        Vector<LineGroup> lineGroupList = initLineGroupList(linesList);
        int i = 0;
        while (i < linesList.size()) {
            int j = i + 1;
            while (j < linesList.size()) {
                int aBlockId = linesList.get(i).getBlockId();
                int bBlockId = linesList.get(j).getBlockId();
                // Lines already in the same group are skipped, which also keeps a group from being
                // merged into itself.
                if (aBlockId != bBlockId) {
                    if (Math.abs(linesList.get(i).getAngle()
                            - linesList.get(j).getAngle()) < ANGLE_THRESHOLD) {
                        joinJ2I(linesList, lineGroupList, aBlockId, bBlockId);
                    }
                }
                j++;
            }
            i++;
        }
        // Drops the emptied groups so that the remaining group positions become consecutive block
        // ids.
        sortLineGroup(lineGroupList);
        ArrayList<BlockInfo> tmpBlockList = getBlockListBy(linesList, lineGroupList);
        return tmpBlockList;
    }

    /**
     * Groups a block's lines into paragraphs by pairwise merging, with calcLineRelationship as the
     * join test and paragraph ids as group indexes. It then sorts the paragraphs along the block's
     * average angle and replaces the block content with them.
     */
    private static void groupLine2Paragraph(BlockInfo tempParagraph) {
        List<LineInfo> linesList = Optional.ofNullable( tempParagraph) .map( BlockInfo::getLineList)
                .orElse(Collections.emptyList());
        Vector<LineGroup> lineGroupList = initLineGroupList4Paragraph(linesList);
        int i = 0;
        while (i < linesList.size()) {
            int j = i + 1;
            while (j < linesList.size()) {
                int aBlockId = linesList.get(i).getParagraphId();
                int bBlockId = linesList.get(j).getParagraphId();
                if (aBlockId != bBlockId) {
                    int state = calcLineRelationship(linesList.get(i), linesList.get(j));
                    if (state == LINE_AB_SAME_GROUP) {
                        joinJ2I4Paragraph(linesList, lineGroupList, aBlockId, bBlockId);
                    }
                }
                j++;
            }
            i++;
        }
        sortLineGroup(lineGroupList);
        List<ParagraphInfo> paragraphList = getParagraphListBy(linesList, lineGroupList);
        // sortParagraph renumbers the paragraph ids to match the sorted order.
        sortParagraph(paragraphList,tempParagraph.getAverageAngle());
        // 用段落信息覆盖block信息
        updateBlockWithParagraphs(tempParagraph, paragraphList);
    }

    /**
     * Chooses how a block is split into paragraphs. Lines are moved into the block's own frame, an
     * area split is computed over them, and isNeedSplit decides between assignment by area
     * coverage and pairwise line grouping.
     */
    private static void groupParagraph(BlockInfo tempParagraph) {
        List<LineInfo> mLineList = tempParagraph.getLineList();
        // After rotation by the block angle, point 1 minus point 0 in x gives the width and point
        // 3 minus point 0 in y gives the height of the upright block.
        List<Point> points=GeometryUtils.rotatePoints( tempParagraph.getPoints(),tempParagraph.getAverageAngle());
        int width = points.get(1).x - points.get(0).x;
        int height = points.get(3).y - points.get(0).y;
        //将行四角坐标点RotatePoints
        List<List<Point>> mLineListPoints = new ArrayList<>();
        for (LineInfo lineInfo : mLineList) {
//           反射到block的坐标点看对比
            List<Point> baseline=GeometryUtils.transformPoints(lineInfo.getPoints().subList(0, 4), tempParagraph.getPoints().get(0).x * -1, tempParagraph.getPoints().get(0).y * -1, 1, 0, 0);
            List<Point> tempAreaSourcePoints=GeometryUtils.rotatePoints(baseline, tempParagraph.getAverageAngle());
            mLineListPoints.add(tempAreaSourcePoints);
        }
//        行旋转坐标，传入Block基准点，轮廓宽度，高度，计算区域划分，矩阵显示
        AreaSplitInfo areaSplitInfo = new AreaSplitInfo();
        areaSplitInfo.getAreaSplitInfo(width, height, mLineListPoints);
        boolean flag = isNeedSplit(tempParagraph, areaSplitInfo);
        //        流转到行分段
        if (flag) {
            groupParagraphSplitSort(tempParagraph, areaSplitInfo);
            return;
        } else {
            groupLine2Paragraph(tempParagraph);
        }
    }
//   传入Block进行区域划分，划分结果区域排序，再进行重合区域判断用于分配行
    private static void groupParagraphSplitSort(BlockInfo tempBlock, AreaSplitInfo areaSplitInfo) {
        //将行按照内部规程基准轴旋转，判断当前行与划分区域的关系，对应到区域
        Vector<Vector<Integer>> lineGroupList = new Vector<Vector<Integer>>();
        // Assigns each line to one split area and makes one paragraph per non-empty area. A line
        // goes to the first area that fully contains it or covers at least half of its area;
        // otherwise it goes to the area with the largest partial coverage.
        List<LineInfo> lineList=tempBlock.getLineList();
        int lineSize=lineList.size();
        List<List<Point>> splitAreaPoints = areaSplitInfo.getAreaSplitPoints();
        //        原基准轴的四个顶点组
        List<List<Point>> mLinePoints = areaSplitInfo.getOriginPoints();
//       初始化lineGroupList为splitAreaPoint的尺寸
        for (int i = 0; i < splitAreaPoints.size(); i++) {
            lineGroupList.add(new Vector<Integer>());
        }
//        内容框内行循环
        for (int j = 0; j <  lineSize; j++) {
            // Area of the line in the upright frame, used as the denominator of each coverage
            // ratio.
            double originCoverage= GeometryUtils.polygonArea(mLinePoints.get(j));
            double maxCoverage=0.0;
            // Stays 0 when the line touches no area, so such a line falls back to the first area.
            int maxCoveragePoint=0;
            //            内容框划分区域循环
            for (int i = 0; i < splitAreaPoints.size(); i++) {
                List<Point> a_ij = splitAreaPoints.get(i);
//              首先判断行和区域之间的位置关系,接下来应该计算重合度更大的地方
                //如果是内
                if (GeometryUtils.allPointsInside(mLinePoints.get(j), a_ij)) {
//                    区域序列数增加这一点
                    lineGroupList.get(i).add(j);
                    break;
//                    如果部分在内部，先判断面积是否相交
                } else if (GeometryUtils.quadsOverlap(mLinePoints.get(j), a_ij)) {
                    //有交集,但还是不足以去包含
                    //判断相交面积占行面积的比例；这个比例如果不小于50%，放入这个行
                    double lineAreaCoverage=GeometryUtils.overlapArea(mLinePoints.get(j), a_ij)/originCoverage;
                    if (lineAreaCoverage>=0.5) {
                        lineGroupList.get(i).add(j);
                        break;
                    }
                    // Only partial overlaps below one half are tracked; a strict greater-than
                    // keeps the earliest area on ties.
                    if(maxCoverage<lineAreaCoverage){
                        maxCoveragePoint=i;
                        maxCoverage=lineAreaCoverage;
                    }


                }
//                      特殊情况，没在里面没相交或部分包含或部分相交下,看是不是最后一个区域
                if (i == splitAreaPoints.size() - 1) {
                    // Reached only when no earlier area took the line. Example: coverage 0.3 in
                    // area 0 and 0.4 in area 1 of two areas puts the line in area 1.
                    lineGroupList.get(maxCoveragePoint).add(j);
//                    让占比最大的区域添加这一行
                }
            }
        }
//        新建段，给行索引和组里行的段号更新
        List<ParagraphInfo> paragraphList = new ArrayList<>();
        int paragraphId = 0;
        // Paragraph ids are counted only over non-empty areas, so they stay consecutive even when
        // some areas get no line.
        for (int i = 0; i < lineGroupList.size(); i++) {
//            行组非空
            if (!lineGroupList.get(i).isEmpty()) {
                int lineGroupSize = lineGroupList.get(i).size();
                ParagraphInfo tempParagraph = new ParagraphInfo();
                List<LineInfo> linesInGpapragh = new ArrayList<LineInfo>();
                for (int j = 0; j < lineGroupSize; j++) {
                    int lineId = lineGroupList.get(i).get(j);
                    lineList.get(lineId).setParagraphId(paragraphId);
                    linesInGpapragh.add(lineList.get(lineId));
                }
                updateParagraphWithLines(tempParagraph, linesInGpapragh);
                tempParagraph.setParagraphId(paragraphId);
                List<Point> mParagraphPoints = splitAreaPoints.get(i);
                // Reverses the line transform: rotating by the negative angle and shifting by
                // block point 0 returns the area to image coordinates as the paragraph outline.
                List<Point> paragraphPoints = GeometryUtils.rotatePoints(mParagraphPoints,
                        -1 * tempBlock.getAverageAngle());
                List<Point> thisparagraphPoints = GeometryUtils.transformPoints(paragraphPoints,
                        tempBlock.getPoints().get(0).x,
                        tempBlock.getPoints().get(0).y, 1, 0, 0);
                tempParagraph.setPoints(thisparagraphPoints);
                paragraphList.add(tempParagraph);
                paragraphId++;
            }
        }
//      最后，重新检测段和行的段号字段，更新段和行的索引
        for(int i=0;i<paragraphList.size();i++){
            // Writes each line's paragraph id from the paragraph's list position, so line ids
            // match the final paragraph list.
            int pargraphLineNum=paragraphList.get(i).getLineList().size();
            for(int j=0;j<pargraphLineNum;j++){
                paragraphList.get(i).getLineList().get(j).setParagraphId(i);
            }
        }
        // Unlike groupLine2Paragraph, no sorting happens here; paragraphs keep the order of the
        // split areas.
        updateBlockWithParagraphs(tempBlock, paragraphList);
    }
    /**
     * Runs the full layout pipeline. Blocks are grouped and sorted first so that block ids are
     * final. Then each block gets paragraphs and each paragraph has its lines sorted. Only then
     * are line ids renumbered, so they follow the final reading order.
     */
    private static RegularTextInfo groupSort(List<LineInfo> linesList) {
        ArrayList<BlockInfo> blockList = groupByAngle(linesList);
        // 行和段落顺序安排
        sortBlock(blockList);
        for (int i = 0; i < blockList.size(); i++) {
//            Block内容框段落分相，按一级规程进行分段
            groupParagraph(blockList.get(i));
//            Block内容框行循环排序
            List<ParagraphInfo> paragraphList = blockList.get(i).getParagraphList();
            // A block whose paragraph list is still null gets no line sorting.
            if (paragraphList == null) {
                continue;
            }
            for (int m = 0; m < paragraphList.size(); m++) {
                List<LineInfo> lineInfoList = paragraphList.get(m).getLineList();
                sortLine(lineInfoList);
            }
        }
        // 从0开始更新所有行的索引
        refreshLineIndex(blockList);
        RegularTextInfo containLinesInfo = getOcrTextResult(blockList);
        containLinesInfo.setLineInfos(containLinesInfo.getLines());
        return containLinesInfo;
    }

    /**
     * Puts every line in its own group, with the block id set to the line's index, as the starting
     * state for groupByAngle.
     */
    private static Vector<LineGroup> initLineGroupList(List<LineInfo> linesList) {
        Vector<LineGroup> lineGroupList = new Vector<>();
        for (int i = 0; i < linesList.size(); i++) {
            linesList.get(i).setBlockId(i);
            lineGroupList.add(new LineGroup(i));
        }
        return lineGroupList;
    }

    /**
     * Same starting state as initLineGroupList, but uses paragraph ids, so block ids stay
     * untouched while paragraphs are formed.
     */
    private static Vector<LineGroup> initLineGroupList4Paragraph(List<LineInfo> linesList) {
        Vector<LineGroup> lineGroupList = new Vector<>();
        for (int i = 0; i < linesList.size(); i++) {
            linesList.get(i).setParagraphId(i);
            lineGroupList.add(new LineGroup(i));
        }
        return lineGroupList;
    }
//  根据行面积占比与划分区域的最大距离判断是否需要分段，划分区域数的阈值为20
    private static boolean isNeedSplit(BlockInfo tempParagraph, AreaSplitInfo areaSplitInfo) {
        // A split is needed only when the lines fill enough of the block and the split info's max
        // length is large compared to the block's corner distance. The fuller the block, the lower
        // the required ratio: 0.4, 0.5, 0.6 or 0.75 of that distance.
        double currentIOU = getCurrentIOU(tempParagraph);
        // Distance between block corners 0 and 3, truncated to an int; it scales the max length
        // thresholds.
        int diagonalDistance = (int) GeometryUtils.distance(tempParagraph.getPoints().get(0),
                tempParagraph.getPoints().get(3));
        boolean flag = false;
        if (currentIOU < 0.25) {
            return flag;
        }
//  划分区域过多时不分段
        if (areaSplitInfo.getAreaSplitPoints().size() > 20) {
            return flag;
        }
        // Example: fill 0.7 with corner distance 100 splits when the max length exceeds 40. Fill
        // 0.55 would need more than 50, so a max length of 45 would not split.
        if ( currentIOU > 0.65f && areaSplitInfo.getMaxLen() > diagonalDistance * 0.4f) {
            flag = true;
            return flag;
        }
        if (currentIOU> 0.5f && currentIOU< 0.65f  && areaSplitInfo.getMaxLen() > diagonalDistance * 0.5f) {
            flag = true;
            return flag;

        }
        // Fill ratios exactly at 0.35 or 0.5 fall into no band, because every band uses strict
        // bounds, and give false.
        if (currentIOU > 0.35f && currentIOU < 0.5f && areaSplitInfo.getMaxLen() > diagonalDistance * 0.6f) {
            flag = true;
            return flag;
        }
        if (currentIOU > 0.25f && currentIOU < 0.35f  && areaSplitInfo.getMaxLen() > diagonalDistance * 0.75f) {
            flag = true;
            return flag;
        }

        return flag;
    }

    /**
     * Moves every line index of group bBlockId into group aBlockId and relabels those lines. This
     * keeps the rule that a line's block id names the group that holds it.
     */
    private static void joinJ2I(List<LineInfo> linesList,
            Vector<LineGroup> lineGroupList,
            int aBlockId,
            int bBlockId) {
        LineGroup iLineGroup = lineGroupList.get(aBlockId);
        LineGroup jLineGroup = lineGroupList.get(bBlockId);
        Vector<Integer> groupList = jLineGroup.getLineIndexList();
        for (Integer integer : groupList) {
            int j = integer;
            iLineGroup.add(j);
            linesList.get(j).setBlockId(aBlockId);
        }
        // The emptied group stays in the vector so the other indexes keep their meaning;
        // sortLineGroup removes it later.
        jLineGroup.clear();
    }

    /**
     * Same merge as joinJ2I, but relabels paragraph ids for the paragraph grouping pass.
     */
    private static void joinJ2I4Paragraph(List<LineInfo> linesList,
            Vector<LineGroup> lineGroupList,
            int aBlockId,
            int bBlockId) {
        LineGroup iLineGroup = lineGroupList.get(aBlockId);
        LineGroup jLineGroup = lineGroupList.get(bBlockId);
        Vector<Integer> groupList = jLineGroup.getLineIndexList();
        for (Integer integer : groupList) {
            int j = integer;
            iLineGroup.add(j);
            linesList.get(j).setParagraphId(aBlockId);
        }
        jLineGroup.clear();
    }

    /**
     * Logs only the line count and each line's text length and word count, not the text itself.
     */
    private static void printLineResult(List<LineInfo> lineList) {
        StringBuilder lineNodes = new StringBuilder();
        lineNodes.append("line size: " + lineList.size() + "," + System.lineSeparator());
        int backupLineSize = lineList.size();
        for (int i = 0; i < backupLineSize; i++) {
            String node = "line" + i + ", text size = "
                    + lineList.get(i).getText().length() + ", words size = "
                    + lineList.get(i).getWords().size();
            lineNodes.append(node);
            lineNodes.append(System.lineSeparator());
        }
        Logger2.info(CUSTOMIZE_TAG, "convertTextToOcrResult " + lineNodes);
    }

    /**
     * Gives lines ids from 0 upward across blocks, in paragraph and line order; the counter
     * carries over from one block to the next, and blocks without paragraphs are skipped.
     */
    private static void refreshLineIndex(List<BlockInfo> blockInfoList) {
        int lineId = 0;
        for (int blockId = 0; blockId < blockInfoList.size(); blockId++) {
            BlockInfo rowsInfo = blockInfoList.get(blockId);
            for (int i = lineId; i < rowsInfo.getLineList().size(); i++) {
                rowsInfo.getLineList().get(i).setLineId(i);
            }
            List<ParagraphInfo> paragraphInfoList = rowsInfo.getParagraphList();
            if (paragraphInfoList == null) {
                continue;
            }
            for (int paragraphId = 0; paragraphId < paragraphInfoList.size(); paragraphId++) {
                List<LineInfo> lineList = paragraphInfoList.get(paragraphId).getLineList();
                for (int i = 0; i < lineList.size(); i++) {
                    lineList.get(i).setLineId(lineId);
                    lineId += 1;
                }
            }
        }
    }

    /**
     * Sorts blocks in the image using their centers and tilt. They are ordered first by how far
     * apart they are across the text direction and then along it, with defaultSortPoints as the
     * last resort. Afterwards each line's block id is set to its block's new position.
     */
    private static void sortBlock(@NonNull List<BlockInfo> sortedBlockList) {
        Collections.sort(sortedBlockList, new Comparator<BlockInfo>() {
            @Override
            public int compare(BlockInfo p, BlockInfo q) {
                float p_theata = p.getAngle();
                float q_theata = q.getAngle();
                float a_width = GeometryUtils.edgeLength(p.getPoints(), false);
                float b_height = GeometryUtils.edgeLength(q.getPoints(), false);
                Point pCenter = p.getCenterPoint();
                Point qCenter = q.getCenterPoint();
                // Angle of the link from q's center to p's center, relative to the mean block
                // angle; its sign says on which side of q block p lies.
                float diffTheta =
                        GeometryUtils.slopeAngle(qCenter, pCenter) - (p_theata + q_theata) * THETACOEF;
                // One wrap by 2π brings the difference back into [-π, π] so that its sign can be
                // used.
                if (diffTheta > Math.PI) {
                    diffTheta -= 2 * Math.PI;
                } else if (diffTheta < -Math.PI) {
                    diffTheta += 2 * Math.PI;
                } else {
                    Logger2.info(TAG, "theataDiff cannot be calculated in this situation.");
                }

                float ab = GeometryUtils.distance(qCenter, pCenter);
                // Gap across the text direction, minus half the summed sizes from edgeLength;
                // positive means the blocks do not overlap in that direction.
                float firstSpanweNum =
                        Math.abs(ab * (float) Math.sin(diffTheta)) - (a_width + b_height) * 0.5f;

                int ranTheta = GeometryUtils.quadrant(diffTheta);
                float slideFomer = Math.min(a_width, b_height);
                float slideFomerAbs = Math.abs(firstSpanweNum);
                // A clear gap is decided by the side, and so is an overlap smaller than half the
                // smaller size; a larger overlap, or a gap or angle of exactly zero, falls through
                // to the gap along the text direction.
                if (firstSpanweNum > 0 && diffTheta > 0) {
                    return -1;
                } else if (firstSpanweNum > 0 && diffTheta < 0) {
                    return 1;
                } else if ((firstSpanweNum < 0) && (diffTheta > 0)) {
                    if (slideFomerAbs < (slideFomer / 2f)) {
                        return -1;
                    }
                } else if ((firstSpanweNum < 0) && (diffTheta < 0)) {
                    if (slideFomerAbs < (slideFomer / 2f)) {
                        return 1;
                    }
                } else {
                    Logger2.info(TAG, "result cannot be calculated in this situation.");
                }
                float a_firstlen = GeometryUtils.middleEdgeLength(p.getPoints(), false);
                float b_firstlen = GeometryUtils.middleEdgeLength(q.getPoints(), false);
                // Gap along the text direction, minus half the summed middle edge lengths.
                float secondspawn =
                        Math.abs(ab * (float) Math.cos(diffTheta)) - (a_firstlen + b_firstlen) * 0.5f;

                // With a clear gap along the text, the quadrant of the angle decides: quadrants 1
                // and 4 put p first, 2 and 3 put q first; overlapping blocks compare point 0 x.
                if (secondspawn > 0 && (ranTheta == 1 || ranTheta == 4)) {
                    return -1;
                } else if (secondspawn > 0 && (ranTheta == 2 || ranTheta == 3)) {
                    return 1;
                } else if (secondspawn < 0 && p.getPoints().get(0).x < q.getPoints().get(0).x) {
                    return -1;
                } else if (secondspawn < 0 && p.getPoints().get(0).x > q.getPoints().get(0).x) {
                    return 1;
                } else {
                    Logger2.info(TAG, "p.x == q.x");
                }
                // Reached when every earlier test is undecided, for example when the point 0 x
                // values are equal.
                return defaultSortPoints(p.getPoints(), q.getPoints());
            }
        });
        // Block ids in the lines are rewritten because getBlockListBy set them from the unsorted
        // group order.
        for (int blockId = 0; blockId < sortedBlockList.size(); blockId++) {
            List<LineInfo> lineList = sortedBlockList.get(blockId).getLineList();
            for (int i = 0; i < lineList.size(); i++) {
                lineList.get(i).setBlockId(blockId);
            }
        }
    }

    /**
     * Sorts a paragraph's lines in reading order inside the frame set by their mean angle;
     * sortPoints does the comparison.
     */
    private static void sortLine(@NonNull List<LineInfo> lineInfoList) {
        // 计算所有行的平均角度
        float sumAngle = 0.0f;
        for (int lineId = 0; lineId < lineInfoList.size(); lineId++) {
            sumAngle += lineInfoList.get(lineId).getAngle();
        }
        float mAverageAngle = sumAngle / lineInfoList.size();

        Collections.sort(lineInfoList, new Comparator<LineInfo>() {
            @Override
            public int compare(LineInfo p, LineInfo q) {
                return sortPoints(p.getPoints(), q.getPoints(), mAverageAngle,true);
            }
        });
    }

    /**
     * Removes empty groups, so that later positions are dense ids, and sorts each remaining index
     * list ascending, so lines keep their input order within a group.
     */
    private static void sortLineGroup(Vector<LineGroup> lineGroupList) {
        Iterator<LineGroup> iterator = lineGroupList.iterator();
        while (iterator.hasNext()) {
            LineGroup next = iterator.next();
            if (next.groupSize() > 0) {
                Collections.sort(next.getLineIndexList());
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Sorts paragraphs with the block angle as the reading direction, then sets both paragraph ids
     * and their lines' paragraph ids to the new positions.
     */
    private static void sortParagraph(@NonNull List<ParagraphInfo> paragraphInfoList ,  float paragraphAngle) {
        Collections.sort(paragraphInfoList, new Comparator<ParagraphInfo>() {
            @Override
            public int compare(ParagraphInfo p, ParagraphInfo q) {
                return sortPoints(p.getPoints(), q.getPoints(), paragraphAngle,false);
            }
        });
        for (int paragraphId = 0; paragraphId < paragraphInfoList.size(); paragraphId++) {
            List<LineInfo> lineList = paragraphInfoList.get(paragraphId).getLineList();
            for (LineInfo lineInfo : lineList) {
                lineInfo.setParagraphId(paragraphId);
            }
            paragraphInfoList.get(paragraphId).setParagraphId(paragraphId);
        }
    }

    /**
     * Reading-order comparator. Both shapes are rotated upright by sortedAngle so that row and
     * column tests become plain y and x comparisons. Rows are decided first, columns only when the
     * across offset is large compared to the shapes, and defaultSortPoints on the rotated points
     * breaks the rest.
     */
    private static int sortPoints(@NonNull List<Point> p, List<Point> q, float sortedAngle,boolean lineOrParagraph) {
        List<Point> p_lastdwPoints = GeometryUtils.rotatePoints(p, sortedAngle);
        List<Point> q_lastdwPoints = GeometryUtils.rotatePoints(q, sortedAngle);
        float a_width = GeometryUtils.edgeLength(p, true);
        float b_height = GeometryUtils.edgeLength(q, true);
        Point pCenter =GeometryUtils. centroid(p);
        Point qCenter = GeometryUtils.centroid(q);
        // Center link angle relative to the reading direction; sin and cos split the center
        // distance into across and along parts.
        float diffTheta = GeometryUtils.slopeAngle(qCenter, pCenter) - sortedAngle;
        float ab = GeometryUtils.distance(qCenter, pCenter);
//        斜率间差值，朝向，符号体现
        float firstSpanweNum =
                Math.abs(ab * (float) Math.sin(diffTheta)) - (a_width + b_height) * 0.5f;
        // Smaller of the two edgeLength sizes; it limits how much across overlap still counts as
        // different rows.
        float slideFomer = Math.min(a_width, b_height);
        float slideFomerAbs = Math.abs(firstSpanweNum);
        // With a clear across gap, p comes first when q lies fully below p in the upright frame
        // and second when q lies fully above; otherwise the test continues.
        if (firstSpanweNum > 0 && q_lastdwPoints.get(0).y > p_lastdwPoints.get(3).y) {
            return -1;
        } else if (firstSpanweNum > 0 && q_lastdwPoints.get(3).y < p_lastdwPoints.get(0).y) {
            return 1;
        } else if (firstSpanweNum < 0 && slideFomerAbs < slideFomer / 2f) {
            // A small overlap, less than half the smaller size, still means different rows,
            // ordered by upright top y. Example: sizes 20 and 20 with an across offset of 15 give
            // -5, which is below 10.
            if (p_lastdwPoints.get(0).y < q_lastdwPoints.get(0).y) {
                return -1;
            } else if (q_lastdwPoints.get(0).y < p_lastdwPoints.get(0).y) {
                return 1;
            }
            Logger2.info(TAG, "p.y == q.y");
        }
        float a_firstLen = GeometryUtils.middleEdgeLength(p, true);
        float b_firstLen = GeometryUtils.middleEdgeLength(q, true);
        float secondspawn =
                Math.abs(ab * (float) Math.cos(diffTheta)) - (a_firstLen + b_firstLen) * 0.5f; // 距离
        float slideSecond = Math.min(a_firstLen, b_firstLen);
        float slideSecondAbs = Math.abs(secondspawn);

        // Column order is tried only when the across offset exceeds two thirds of the smaller
        // size. Then either the along gap separates the shapes left to right, or their along
        // overlap is below a third of the smaller middle edge length.
        if (slideFomerAbs > slideFomer * 2f / 3f) {
            if (secondspawn > 0 && p_lastdwPoints.get(1).x < q_lastdwPoints.get(0).x) {
                return -1;
            } else if (secondspawn > 0 && q_lastdwPoints.get(1).x < p_lastdwPoints.get(0).x) {
                return 1;
            } else if ((secondspawn < 0) && (slideSecondAbs < (slideSecond / 3f))) {
                if (p_lastdwPoints.get(0).x < q_lastdwPoints.get(0).x) {
                    return -1;
                } else if (q_lastdwPoints.get(0).x < p_lastdwPoints.get(0).x) {
                    return 1;
                }
            } else {
                Logger2.info(TAG, "p.x == q.x");
            }
        }
        // Rotated points are passed, so the fallback compares upright coordinates.
        return defaultSortPoints(p_lastdwPoints, q_lastdwPoints);
    }

    /**
     * Entry point: extracts the valid lines without debug logging and runs the whole grouping and
     * sorting pipeline on them.
     */
    @Override
    public RegularTextInfo text2RegularTextInfo(Text textResult) {
        List<LineInfo> lineList = getValidLineListFrom(textResult, false);
        return groupSort(lineList);
    }

    /**
     * Mutable list of line indexes forming one block or paragraph while lines are merged; the
     * group's position in its vector is the id that its lines carry.
     */
    public static class LineGroup {

        private Vector<Integer> lineIndexList;

        /**
         * Every group starts with exactly the one line it was created for.
         */
        public LineGroup(Integer lineId) {
            lineIndexList = new Vector<>();
            lineIndexList.add(lineId);
        }

        public void add(Integer integ) {
            lineIndexList.add(integ);
        }

        public void clear() {
            lineIndexList.clear();
        }

        public Vector<Integer> getLineIndexList() {
            return lineIndexList;
        }

        public int groupSize() {
            return lineIndexList.size();
        }

        /**
         * Replaces the held vector itself, so later add and clear calls act on the vector that was
         * passed in.
         */
        public void setLineIndexList(Vector<Integer> lineIndexList) {
            this.lineIndexList = lineIndexList;
        }
    }
}

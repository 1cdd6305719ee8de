/*
 * Splits a screen into rectangular regions around a list of four-cornered boxes. Coordinates are
 * divided by SCALE and the boxes are drawn into an occupancy grid. Free vertical runs at each
 * box's left x are found, then reduced: overlapping runs compete, near neighbours merge and short
 * runs drop. Line ends are projected sideways onto neighbouring lines to form corner points, which
 * are linked into a grid graph and walked clockwise to trace closed cells. The cells are ordered
 * and scaled back. getAreaSplitInfo fills the instance fields that the getters read, and each call
 * overwrites them.
 */
package com.hihonor.magictext.parser;

import LensLogger.LogTagBuilder;

import android.graphics.Point;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * 区域切分算法
 */
public class AreaSplitInfo {
    private static final String TAG = LogTagBuilder.buildTag("ScanKit_MagicText_", "AreaSplitUtils2");
    private static final String RIGHT = "right";
    private static final int ONE=1;
    private static final int TWO=2;
    private static final int THREE=3;
    /**
     * Screen coordinates are divided by this before gridding and multiplied back at the end, so
     * one grid cell covers a 10 by 10 pixel square and every returned coordinate is a multiple of
     * 10.
     */
    private static final double SCALE = 10.0;
    /**
     * A vertical line survives only if its length is at least this fraction of the maximum that
     * filterFinalVerticalLines measures.
     */
    private static final double LEN_THRESHOLD = 0.5;
    private static final int THRESHOLD = 5;
    /**
     * 两条竖线之间被方框占用的格子数阈值
     */
    private static final int BLANK_BLOCK_THRESHOLD = 5;

    private static final int ZERO = 0;
    /**
     * y坐标不超过该值的点视为顶部
     */
    private static final int POINT_THRESHOLD = 2;

    private static final int POINTS_LEN = 4;
    /**
     * Set only by filterFinalVerticalLines, in screen units. The leftmost line is not counted
     * toward it, so it becomes 0 when just one line reaches that step.
     */
    private  long mMaxLen = 0;
    /**
     * The box list from the last getAreaSplitInfo call, stored as passed.
     */
    private  List<List<Point>> mOriginPoints;
    /**
     * Result regions in screen pixels, each with corners top-left, top-right, bottom-right,
     * bottom-left. It is empty until getAreaSplitInfo runs.
     */
    private  List<List<Point>> mAreaSplitPoints = new ArrayList<>();

    /**
     * 经过上下左右方向上隔离的新点点类
     */
    public class UpgradedPoint {
        /**
         * A grid point in scaled coordinates. The four links below are its nearest neighbours
         * along its row or column; gethorizontalSortPoints fills them in, and a link stays null
         * where none exists.
         */
        private Point coordinate;
        private UpgradedPoint right;
        private UpgradedPoint down;
        private UpgradedPoint up;
        private UpgradedPoint left;
        private static final String UP = "up";
        private static final String DOWN = "down";
        private static final String LEFT = "left";
        private static final String RIGHT = "right";

        /**
         * All four links start null until gethorizontalSortPoints sets them.
         */
        public UpgradedPoint(Point point) {
            this.coordinate = point;
        }

        /**
         * Returns the neighbour in the named direction. Any string other than the four constants
         * gives null, as does a link that was never set.
         */
        @Nullable
        public UpgradedPoint direction(String towards) {
            switch (towards) {
                case UP: {
                    return up;
                }
                case DOWN: {
                    return down;
                }
                case LEFT: {
                    return left;
                }
                case RIGHT: {
                    return right;
                }
                default:
                    return null;
            }
        }

        /**
         * Given the current heading, lists the directions to try at the next point in order: a
         * clockwise turn first, then straight on. A reverse or counter-clockwise turn is never
         * offered, so a walk keeps to its right-hand side. Example: heading right gives down, then
         * right. An unknown heading gives an empty list.
         */
        public List<String> turnNext(String ori) {
            switch (ori) {
                case LEFT: {
                    return new ArrayList<>(Arrays.asList(UP, LEFT));
                }
                case UP: {
                    return new ArrayList<>(Arrays.asList(RIGHT, UP));
                }
                case RIGHT: {
                    return new ArrayList<>(Arrays.asList(DOWN, RIGHT));
                }
                case DOWN: {
                    return new ArrayList<>(Arrays.asList(LEFT, DOWN));
                }
                default:
                    return new ArrayList<>();
            }
        }

        public Point getCoordinate() {
            return coordinate;
        }

        public UpgradedPoint getDown() {
            return down;
        }

        public UpgradedPoint getLeft() {
            return left;
        }

        public UpgradedPoint getRight() {
            return right;
        }

        public UpgradedPoint getUp() {
            return up;
        }

        public void setCoordinate(Point coordinate) {
            this.coordinate = coordinate;
        }

        public void setDown(UpgradedPoint down) {
            this.down = down;
        }

        public void setLeft(UpgradedPoint left) {
            this.left = left;
        }

        public void setRight(UpgradedPoint right) {
            this.right = right;
        }

        public void setUp(UpgradedPoint up) {
            this.up = up;
        }
    }

    /**
     * 获取轮廓线切分的框
     *
     * @param screenWidth  屏幕宽度
     * @param screenHeight 屏幕高度
     * @param originPoints 原点坐标集合
     */
    private List<List<Point>> getAreaSplit(int screenWidth, int screenHeight, List<List<Point>> originPoints) {
        // Runs the whole pipeline. Null or empty input returns an empty list before mMaxLen is
        // touched.
        List<List<Point>> areaSplitPoints = new ArrayList<>();
        if (originPoints == null || originPoints.isEmpty()) {
            return areaSplitPoints;
        }

        // 压缩坐标，把屏幕想象成 m*n的矩阵
        int m = (int)Math.round((double) screenWidth / SCALE);
        // Example: a 1080 by 2340 screen gives m = 108 and n = 234. The grid gets one extra row
        // and column, so scaled right and bottom edges equal to m or n still fall inside it.
        int n = (int)Math.round((double) screenHeight / SCALE);

        // 缩放后的框的坐标集合
        List<List<Point>> pointsScale = getScaledPoints(originPoints, SCALE);

        // Cells strictly inside any box hold 1 and the rest hold 0. Rows are y and columns are x.
        int[][] grid = drawRect(m + 1, n + 1, pointsScale);
        // Candidate split lines are sought only at box left edges. Each such x gets the free
        // vertical runs of its column, which getFinalVerticalLines then reduces.
        List<Integer> xs = findAllX(pointsScale);
        Map<Integer, List<List<Point>>> verticalLines =  getAllVerticalLines(grid, xs);
        List<List<Point>> finalVerticalLines = getFinalVerticalLines(verticalLines, grid, xs);

        // 去重排序后所有的拐点
        List<Point> allPoints = getAllPoints(m, n, finalVerticalLines);

        // 去除错误的竖线产生的block 保留轮廓线和竖线组成的block
        List<List<Point>> allBlock = getAllGeneratedBlock(allPoints, finalVerticalLines, grid);
        // Corners are multiplied back by SCALE and truncated, so regions come back in screen
        // pixels.
        mAreaSplitPoints = getScaledPointsLarge(allBlock, SCALE);
        return mAreaSplitPoints;
    }

    /**
     * 移除错误的竖线
     *
     * @param verticalLines 按x分组的所有竖线
     * @param grid          二维数组
     * @param xs            所有x坐标
     */
    public List<List<Point>> getFinalVerticalLines(Map<Integer, List<List<Point>>> verticalLines, int[][] grid,
                                                    List<Integer> xs) {
        // Walks the x groups left to right while carrying a set of current lines. A carried line
        // that overlaps in y with a line of the next group, with few occupied cells between them,
        // is replaced by the longer of the two. A carried line that matches nothing becomes final.
        // Lines of the next group that no carried line matched are carried on unchanged.
        List<List<Point>> finalLines = new ArrayList<>();
        if (verticalLines.isEmpty() || isArrayIsNull(grid) || xs.isEmpty()) {
            return finalLines;
        }
        // With a single x group its runs are returned as they are, skipping the merge and the
        // length filter, so mMaxLen is not updated.
        if (verticalLines.size() == 1) {
            return verticalLines.values().stream().findFirst().orElse(finalLines);
        }
        // Every value in xs is expected to be a key of verticalLines, as getAllVerticalLines
        // builds it. The first group seeds the carried set.
        List<List<Point>> initLines = verticalLines.get(xs.get(0));
        int nextIndex = xs.get(1);
        for (int c = 1; c < xs.size(); c++) {
            List<List<Point>> nextLines = verticalLines.get(xs.get(c));
            // An x with no free runs copies the carried lines into the result and keeps carrying
            // them to the next group.
            if (nextLines == null || nextLines.isEmpty()) {
                finalLines.addAll(initLines);
                continue;
            }

            // 由于过于重合的线导致的最终问题 改成使用Set存放
            Set<List<Point>> afterNext = new LinkedHashSet<>();
            // Maps each carried line's index to its matches in the next group, and puts unmatched
            // next lines straight into afterNext.
            Map<Integer, List<List<Point>>> afterGet = getAllComparableLines(initLines, nextLines, grid, afterNext);
            for (int i = 0; i < initLines.size(); i++) {
                List<List<Point>> afterGetLines = afterGet.get(i);
                List<Point> initLine = initLines.get(i);
                // No match means the carried line ends here. afterNext is a set, so next lines
                // that are already present are stored once.
                if (afterGetLines.isEmpty()) {
                    finalLines.add(initLine);
                    afterNext.addAll(nextLines);
                } else {
                    // Each matched next line is kept unless this carried line is strictly longer,
                    // in which case the carried line takes its place. Several matches can add the
                    // same carried line, and the set keeps it once.
                    afterNext.addAll(getLineAfterCompare(initLine, afterGetLines));
                }
            }

            // set->list
            initLines = new ArrayList<>(afterNext);
        }
        // Lines still carried after the last group are final too.
        if (!initLines.isEmpty()) {
            finalLines.addAll(initLines);
        }
        // Merging runs before the length filter, so a merged line is judged by its combined
        // length.
        finalLines = mergeLinesIfRequired(finalLines);
        finalLines = filterFinalVerticalLines(finalLines);
        return finalLines;
    }

    /**
     * 当两条竖线x相差不超过1、且y有交叉时，则合并
     * @param finalLines 竖线结果集
     *
     */
    private List<List<Point>> mergeLinesIfRequired(List<List<Point>> finalLines) {
        // Sorts by x and compares each line only with the one after it. When the two are at most
        // one column apart and overlap in y, one line at the first line's x spanning both is
        // emitted and the second is skipped, so a merged line is never compared again. Example:
        // (10,5)-(10,20) and (11,15)-(11,30) become (10,5)-(10,30).
        if(finalLines.isEmpty()){
            return finalLines;
        }
        List<List<Point>> sortLines = finalLines.stream()
                .sorted((l, r) -> Integer.valueOf(l.get(0).x).compareTo(Integer.valueOf(r.get(0).x)))
                .collect(Collectors.toList());
        // 合并后的竖线列表
        List<List<Point>> newLines = new ArrayList<>();
        // 当合并两条竖线时 跳过后一条
        boolean skipCurrentloop = false;
        for (int j = 0; j < sortLines.size(); j++) {
            // The last line has no partner, so it is kept when reached, and reaching it ends the
            // loop.
            if(j == sortLines.size() - 1) {
                newLines.add(sortLines.get(j));
                break;
            }
            List<Point> beginPoint = sortLines.get(j);
            List<Point> endPoint = sortLines.get(j + 1);
            int currentX = beginPoint.get(0).x;
            int nextX = endPoint.get(0).x;
            // 如果 x在允许误差内 且 y存在包含关系
            if(Math.abs(currentX - nextX) <= 1 && isIntersect(beginPoint,endPoint)){
                // Index 0 is read as the top and index 1 as the bottom, which holds for the runs
                // getAllVerticalLines builds.
                int newY0 = Math.min(beginPoint.get(0).y, endPoint.get(0).y);
                int newY1 = Math.max(beginPoint.get(1).y, endPoint.get(1).y);
                List<Point> newPoint = new ArrayList<>();
                newPoint.add(new Point(currentX, newY0));
                newPoint.add(new Point(currentX, newY1));
                newLines.add(newPoint);
                skipCurrentloop = true;
            } else {
                newLines.add(beginPoint);
                skipCurrentloop = false;
            }
            if(skipCurrentloop) {
                // Together with the loop's own increment, this steps past the absorbed line.
                j += 1;
            }
        }
        return newLines;
    }

    /**
     * Drops vertical lines shorter than half the maximum and records that maximum. After sorting
     * by x, the leftmost line is measured and filtered but is not used for the maximum. Example:
     * lengths 90, 40 and 15 in x order give a maximum of 40 and a cutoff of 20, so the 90 and 40
     * lines stay and mMaxLen becomes 400.
     */
    private List<List<Point>> filterFinalVerticalLines(List<List<Point>> finalLines) {
        if (finalLines.isEmpty()) {
            return new ArrayList<>();
        }
        finalLines = finalLines.stream()
                .sorted((l, r) -> Integer.valueOf(l.get(0).x).compareTo(Integer.valueOf(r.get(0).x)))
                .collect(Collectors.toList());
        List<Long> lenList = new ArrayList<>();
        long maxLen = 0;
        for (int i = 0; i < finalLines.size(); i++) {
            List<Point> line = finalLines.get(i);
            long lenOfLine = getLengthOfLine(line.get(0), line.get(1));
            if (i != 0 && maxLen < lenOfLine) {
                maxLen = lenOfLine;
            }
            lenList.add(lenOfLine);
        }
        // Converted to screen units for getMaxLen.
        mMaxLen = (long)(maxLen * SCALE);
        List<List<Point>> lines = new ArrayList<>();
        for (int i = 0; i < lenList.size(); i++) {
            if (lenList.get(i) >= maxLen * LEN_THRESHOLD) {
                lines.add(finalLines.get(i));
            }
        }
        return lines;
    }

    /**
     * Counts occupied grid cells in the rectangle between the two lines. Its columns run from
     * line1's x to line2's x inclusive, and its rows cover the y range the lines share. The middle
     * two of the four sorted y values bound that range, with the upper one exclusive. Example:
     * (3,0)-(3,20) and (7,10)-(7,30) sort to 0, 10, 20, 30, so rows 10 to 19 and columns 3 to 7
     * are summed. If line1 lies right of line2, the column loop is empty and the result is false.
     */
    private boolean isIntersectWithBlock(List<Point> line1, List<Point> line2, int[][] grid) {
        List<Integer> yList = Arrays.asList(line1.get(0).y, line1.get(1).y, line2.get(0).y,
                line2.get(1).y);
        yList = new ArrayList<>(yList);
        Collections.sort(yList);
        int s = yList.get(1);
        int e = yList.get(2) - 1;
        int totalN = 0;
        for (int i = s; i <= e; i++) {
            for (int j = line1.get(0).x; j <= line2.get(0).x; j++) {
                totalN += grid[i][j];
            }
        }
        return totalN >= BLANK_BLOCK_THRESHOLD;
    }

    /**
     * 对每条待比较线段，保留它与给定线段中较长的一条
     *
     * @param initLine1 待比较点A线段
     * @param indexList 待比较线段集合
     * @return 待比较线集合
     */
    private List<List<Point>> getLineAfterCompare(List<Point> initLine1, List<List<Point>> indexList) {
        // The output has one entry per candidate, in the same order. On equal length the candidate
        // is kept.
        List<List<Point>> returnList = new ArrayList<>();
        for (int i = 0; i < indexList.size(); i++) {
            List<Point> initLine2 = indexList.get(i);
            if (getLengthOfLine(initLine1.get(0), initLine1.get(1)) > getLengthOfLine(initLine2.get(0), initLine2.get(1))) {
                initLine2 = initLine1;
            }
            returnList.add(initLine2);
        }
        return returnList;
    }

    /**
     * 获取可以比较的线
     *
     * @param finalPoints1 整合的点A
     * @param finalPoints2 整合的点B
     * @param grid         二维数组
     * @param finalLines   最终的线
     */
    private Map<Integer, List<List<Point>>> getAllComparableLines(List<List<Point>> finalPoints1,
                                                                  List<List<Point>> finalPoints2,
                                                                  int[][] grid, Set<List<Point>> finalLines) {
        // Two lines match when their y ranges overlap per isIntersect and fewer than
        // BLANK_BLOCK_THRESHOLD occupied cells lie between them. The returned map has an entry,
        // possibly empty, for every index of finalPoints1. As a side effect, every line of
        // finalPoints2 that matched nothing is added to finalLines, so the caller's set must exist
        // before the call.
        Map<Integer, List<List<Point>>> beforeLines = new HashMap<>();
        Set<Integer> indexSet = new HashSet<>();
        for (int i = 0; i < finalPoints1.size(); i++) {
            List<Point> point1 = finalPoints1.get(i);
            List<List<Point>> tmpLines = new ArrayList<>();
            for (int j = 0; j < finalPoints2.size(); j++) {
                List<Point> point2 = finalPoints2.get(j);
                if (isIntersect(point1, point2) && !isIntersectWithBlock(point1, point2, grid)) {
                    tmpLines.add(point2);
                    indexSet.add(j);
                }
            }
            beforeLines.put(i, tmpLines);
        }

        IntStream.range(0, finalPoints2.size())
                .filter(i -> !indexSet.contains(i))
                .mapToObj(i -> finalPoints2.get(i))
                .forEach(finalLines::add);
        return beforeLines;
    }

    /**
     * 判断两条线y坐标是否在垂直的线段上有包含关系(上下)
     *
     * @param beginPoint 待比较点A
     * @param otherPoint 待比较点B
     * @return 是否在长度边界情况下存在包含关系
     */
    private boolean isIntersect(List<Point> beginPoint, List<Point> otherPoint) {
        // Index 0 is the top and index 1 the bottom. Lines that only touch end to end do not
        // count: with A = 0..10 and B = 10..20, b1 and b2 fail their strict tests and b3 and b4
        // need one range inside the other, so all four are false. Identical ranges satisfy b3.
        int beginPointStart = beginPoint.get(0).y;
        int beginPointEnd = beginPoint.get(1).y;
        int otherPointStart = otherPoint.get(0).y;
        int otherPointEnd = otherPoint.get(1).y;

        // |<--A-->|   |<--B-->|  1 <=> 2 3 <=> 4
        boolean b1 = beginPointStart < otherPointEnd && beginPointStart > otherPointStart;
        boolean b2 = beginPointEnd < otherPointEnd && beginPointEnd > otherPointStart;

        // |----<---A--->---|   |<--B-->|  1 <=> 3 AND A <= B  4
        boolean b3 = beginPointStart >= otherPointStart && beginPointEnd <= otherPointEnd;

        // |<--A-->|   |----<---B--->---|  1 <=> 3 AND A >= B  4
        boolean b4 = beginPointStart <= otherPointStart && beginPointEnd >= otherPointEnd;
        return b1 || b2 || b3 || b4;
    }

    /**
     * 求竖线段的长度
     *
     * @param p1 点1
     * @param p2 点2
     * @return 根据线上两坐标点返回线段长度
     */
    private long getLengthOfLine(Point p1, Point p2) {
        // The callers here pass vertical lines. For those the x terms cancel and the result is the
        // y distance: (3,2) and (3,10) give the square root of 64, which is 8. The cast truncates
        // the root to a whole number.
        int x1 = p1.x;
        int x2 = p2.x;
        int y1 = p1.y;
        int y2 = p2.y;
        return (long) Math.sqrt(Math.abs((x1 - x2) * (x1 - x2) - (y1 - y2) * (y1 - y2)));
    }

    /**
     * 收集所有的拐点
     *
     * @param mapping 点的集合
     * @return 所有点的集合
     */
    public List<Point> getAllPoints(int m, int n, List<List<Point>> mapping) {
        // Builds the corner points for the graph walk: the four canvas corners, each end of each
        // vertical line, and the sideways projections of ends below the top band. m and n are the
        // scaled width and height and match the borders that addRequiredPoint adds. The
        // LinkedHashSet keeps each coordinate once, in first-seen order.
        Set<Point> resAll = new LinkedHashSet<>();
        if (mapping.isEmpty()) {
            return new ArrayList<>();
        }
        List<List<Point>> xlist = new ArrayList<>();
        addRequiredPoint(m, n, resAll, mapping, xlist);

        for (int i = 0; i < mapping.size(); i++) {
            List<Point> pl = mapping.get(i);
            for (int j = 0; j < pl.size(); j++) {
                Point ite = pl.get(j);
                int ix = ite.x;
                int iy = ite.y;
                // An end within POINT_THRESHOLD of the top is moved to the top edge, so a run
                // starting at row 1 or 2 still meets the border. No projection is made from such
                // an end.
                if (iy <= POINT_THRESHOLD) {
                    Point p = new Point(ix, ZERO);
                    resAll.add(p);
                } else {
                    resAll.add(ite);
                    // A line covers iy when its y range strictly contains it, and covering lines
                    // are ordered nearest first by x distance. The canvas borders are among them,
                    // so at least one covers any iy between 0 and n exclusive.
                    Map<Integer, Integer> sortedCoverVerticalLines = getSortCover(ix, iy, xlist);
                    boolean isLeftSet = false;
                    List<Point> leftPoints = new ArrayList<>();
                    List<Point> rightPoints = new ArrayList<>();
                    // The nearest covering line is taken first, on whichever side it lies, and
                    // then the nearest one on the opposite side. An offset above zero means the
                    // line is right of the point, and zero counts as the other side. Example:
                    // point (40,50) with lines at x 55, 30 and 0 has offsets 15, -10 and -40. The
                    // nearest is 30 and the first positive one is 55, so (30,50) and (55,50) are
                    // added.
                    for (Map.Entry<Integer, Integer> entry : sortedCoverVerticalLines.entrySet()) {
                        if (leftPoints.isEmpty()) {
                            leftPoints = xlist.get(entry.getKey());
                            isLeftSet = entry.getValue() > ZERO;
                        }
                        if (isLeftSet != (entry.getValue() > ZERO)) {
                            rightPoints = xlist.get(entry.getKey());
                            break;
                        }
                    }
                    if (!leftPoints.isEmpty()) {
                        Point left = new Point(leftPoints.get(0).x, iy);
                        resAll.add(left);
                    }
                    if (!rightPoints.isEmpty()) {
                        Point left = new Point(rightPoints.get(0).x, iy);
                        resAll.add(left);
                    }
                }
            }
        }
        return new ArrayList<>(resAll);
    }

    /**
     * 为落实方框添加四个边缘点
     *
     * @param width     画布宽度
     * @param height    画布高度
     * @param allPoints 点集合
     * @param pointsAll 拐点
     * @param pointsx   竖线
     */
    private void addRequiredPoint(int width, int height, Set<Point> allPoints, List<List<Point>> pointsAll, List<List<Point>> pointsx) {
        // Adds the canvas corners to allPoints. It also fills pointsx with the vertical lines plus
        // the left and right canvas borders as top-to-bottom lines, so a projection always has an
        // outer line to reach. pointsx is the caller's list and is changed in place.
        Point h0w0 = new Point(ZERO, ZERO);
        Point h0we = new Point(width, ZERO);
        Point hewe = new Point(width, height);
        Point hew0 = new Point(ZERO, height);
        allPoints.add(h0w0);
        allPoints.add(h0we);
        allPoints.add(hewe);
        allPoints.add(hew0);
        List<Point> startLine = new ArrayList<>();
        startLine.add(h0w0);
        startLine.add(hew0);
        List<Point> endLine = new ArrayList<>();
        endLine.add(h0we);
        endLine.add(hewe);
        pointsx.addAll(pointsAll);
        pointsx.add(startLine);
        pointsx.add(endLine);
    }

    /**
     * 按先y后x排序所有点
     *
     * @param finalPoint 所有点
     */
    private List<UpgradedPoint> verticalSort(List<UpgradedPoint> finalPoint) {
        // Returns a new list in row-major order, which gethorizontalSortPoints uses to link each
        // row's neighbours.
        List<UpgradedPoint> upgradedPoints = finalPoint.stream()
                .sorted(Comparator.comparing((UpgradedPoint p) -> p.getCoordinate().y)
                        .thenComparing(p -> p.getCoordinate().x))
                .collect(Collectors.toList());
        return upgradedPoints;
    }

    /**
     * 按先x后y排序所有点
     *
     * @param verticalLines 所有点
     */
    private List<UpgradedPoint> horizontalSort(List<UpgradedPoint> verticalLines) {
        // Returns a new list in column-major order, used to link columns. It also sets the order
        // in which walks start.
        List<UpgradedPoint> dealedPoint = verticalLines.stream().sorted(Comparator.comparing((UpgradedPoint p) -> p.getCoordinate().x)
                .thenComparing(p -> p.getCoordinate().y)).collect(Collectors.toList());
        return dealedPoint;
    }

    private boolean isArrayIsNull(int[][] array) {
        // Null, no rows, or a single empty row all count as no grid.
        return array == null || array.length == 0 || (array.length == 1 && array[0].length == 0);
    }

    /**
     * 找出覆盖给定y的竖线，按与x的距离排序
     *
     * @param x   x点
     * @param y   y点
     * @param mpx 竖线集合
     * @return 竖线下标到x偏移量的映射
     */
    private Map<Integer, Integer> getSortCover(int x, int y, List<List<Point>> mpx) {
        // The offset is the line's x minus the point's x, so a positive offset means the line lies
        // to the right. The test is strict, so a line that ends exactly at y does not cover it.
        // The LinkedHashMap keeps the sorted order for the caller's iteration.
        Map<Integer, Integer> coverLines = new HashMap<>();
        for (int i = 0; i < mpx.size(); i++) {
            Point left = mpx.get(i).get(0);
            Point right = mpx.get(i).get(1);
            if (y > left.y && y < right.y) {
                coverLines.put(i, left.x - x);
            }
        }
        Map<Integer, Integer> sortedCoverVerticalLines = coverLines.entrySet().stream()
                .sorted((e1, e2) -> Integer.valueOf(Math.abs(e1.getValue()))
                        .compareTo(Integer.valueOf(Math.abs(e2.getValue()))))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (k1, k2) -> k2, LinkedHashMap::new));
        return sortedCoverVerticalLines;
    }

    /**
     * 获取图形轮廓线
     *
     * @param m        图像横坐标
     * @param n        图像纵坐标
     * @param pointsLs 轮廓线集合
     */
    public int[][] drawRect(int m, int n, List<List<Point>> pointsLs) {
        // The array has n rows and m columns. Each box's four corners go around its edge, and only
        // its bounding rectangle is scanned, ignoring negative coordinates. A box sets a cell only
        // if the cell is strictly inside it, so its own edge cells are left alone. Example:
        // (2,2),(6,2),(6,5),(2,5) sets x 3 to 5 in rows 3 and 4.
        int[][] res = new int[n][m];
        for (List<Point> ps : pointsLs) {
            Point h0w0 = ps.get(0);
            Point h0we = ps.get(1);
            Point hewe = ps.get(2);
            Point hew0 = ps.get(3);
            int widthN = ps.stream().mapToInt(e -> e.x).filter(e -> e >= 0).max().orElse(0);
            int heightN = ps.stream().mapToInt(e -> e.y).filter(e -> e >= 0).max().orElse(0);
            int widthO = ps.stream().mapToInt(e -> e.x).filter(e -> e >= 0).min().orElse(0);
            int heightO = ps.stream().mapToInt(e -> e.y).filter(e -> e >= 0).min().orElse(0);
            for (int i = widthO; i < widthN + 1; i++) {
                for (int j = heightO; j < heightN + 1; j++) {
                    Point beingPoint = new Point(i, j);
                    if (isPointInRect(beingPoint, h0w0, hew0, hewe, h0we)) {
                        res[j][i] = 1;
                    }
                }
            }
        }
        return res;
    }

    /**
     * 采用叉乘法判断同一象限 全部满足，均为true
     *
     * @param beingPoint 目标点
     * @param p0         点1
     * @param p1         点2
     * @param p2         点3
     * @param p3         点4
     */
    private boolean isPointInRect(Point beingPoint, Point p0, Point p1, Point p2, Point p3) {
        // Each product is the cross product of an edge with the vector from that edge's start to
        // the point, and its sign tells which side of the edge the point is on. Four equal signs
        // mean the point is strictly inside a convex quadrilateral of either winding, and any zero
        // counts as outside. Example: corners (2,2),(2,5),(6,5),(6,2) and point (4,3) give -6, -8,
        // -6 and -4, so the point is inside.
        int x = beingPoint.x;
        int y = beingPoint.y;
        int x0y = (p1.x - p0.x) * (y - p0.y) - (p1.y - p0.y) * (x - p0.x);
        int x1y = (p2.x - p1.x) * (y - p1.y) - (p2.y - p1.y) * (x - p1.x);
        int xey = (p3.x - p2.x) * (y - p2.y) - (p3.y - p2.y) * (x - p2.x);
        int x0w0 = (p0.x - p3.x) * (y - p3.y) - (p0.y - p3.y) * (x - p3.x);
        return (x0y > 0 && x1y > 0 && xey > 0 && x0w0 > 0) || (x0y < 0 && x1y < 0 && xey < 0 && x0w0 < 0);
    }

    /**
     * 获取路线
     *
     * @param allPoints 所有点
     * @param verticualLines    所有竖线
     * @param grid      方框坐标
     */
    public List<List<Point>> getAllGeneratedBlock(List<Point> allPoints, List<List<Point>> verticualLines,
                                                  int[][] grid) {
        // Traces closed cells of the point graph. From every point a walk starts heading right and
        // at each step takes the first link turnNext offers, so it turns clockwise when it can and
        // otherwise goes straight. Returning to the start coordinate records the path, while a
        // missing link or a dead end drops it. filterPoints reduces recorded paths to bounding
        // boxes, so equal loops become one box.
        List<List<Point>> geneList = new ArrayList<>();
        if (allPoints.isEmpty()) {
            return geneList;
        }
        List<UpgradedPoint> upgraded = gethorizontalSortPoints(allPoints, verticualLines);
        for (int i = 0; i < upgraded.size(); i++) {
            List<Point> generatedPoint = new ArrayList<>();
            String heading = RIGHT;
            UpgradedPoint beginPoint = upgraded.get(i);
            generatedPoint.add(beginPoint.getCoordinate());
            UpgradedPoint nexPoint = beginPoint.direction(heading);
            while (true) {
                if (nexPoint == null) {
                    break;
                }
                // Points are compared by coordinate. getAllPoints stored them in a set, so each
                // coordinate belongs to one point.
                if (nexPoint.getCoordinate().equals(beginPoint.getCoordinate())) {
                    geneList.add(generatedPoint);
                    break;
                } else {
                    generatedPoint.add(nexPoint.getCoordinate());
                }
                boolean isFind = false;
                // Tries the clockwise turn before going straight, and changes heading only when a
                // link exists.
                List turnDirections = nexPoint.turnNext(heading);
                Iterator<String> iterator = turnDirections.iterator();
                while (iterator.hasNext()) {
                    String dir = iterator.next();
                    if (nexPoint.direction(dir) == null) {
                        continue;
                    }
                    heading = dir;
                    nexPoint = nexPoint.direction(dir);
                    isFind = true;
                    break;
                }
                if (!isFind) {
                    break;
                }
            }
        }
        // Paths must become four-corner boxes first, because sortBlocks reads corners by index.
        geneList = filterPoints(geneList, grid);
        geneList = sortBlocks(geneList);
        return geneList;
    }

    /**
     * 将每条路线转换为外接矩形并去重
     *
     * @param geneList 线段
     * @param grid     方框
     */
    private List<List<Point>> filterPoints(List<List<Point>> geneList, int[][] grid) {
        LinkedHashSet<List<Point>> linkedHashSet = new LinkedHashSet<>();
        // A null or empty grid yields no boxes, even when paths were found.
        if (geneList.isEmpty() || isArrayIsNull(grid)) {
            return new ArrayList<>(linkedHashSet);
        }
        Iterator<List<Point>> iterator = geneList.iterator();
        while (iterator.hasNext()) {
            // The loop becomes its bounding box with corners top-left, top-right, bottom-right,
            // bottom-left. Equal boxes are kept once. The grid is only checked for emptiness.
            List<Point> pieceOfGene = iterator.next();
            // Only non-negative coordinates count toward the bounds. A path with none collapses to
            // the point (0,0).
            int maxX = pieceOfGene.stream().mapToInt(e -> e.x).filter(e -> e >= 0).max().orElse(0);
            int maxY = pieceOfGene.stream().mapToInt(e -> e.y).filter(e -> e >= 0).max().orElse(0);
            int minX = pieceOfGene.stream().mapToInt(e -> e.x).filter(e -> e >= 0).min().orElse(0);
            int minY = pieceOfGene.stream().mapToInt(e -> e.y).filter(e -> e >= 0).min().orElse(0);
            List<Point> addPoints = new ArrayList<>();
            addPoints.add(new Point(minX, minY));
            addPoints.add(new Point(maxX, minY));
            addPoints.add(new Point(maxX, maxY));
            addPoints.add(new Point(minX, maxY));
            linkedHashSet.add(addPoints);
        }
        return new ArrayList<>(linkedHashSet);
    }

    /**
     * 排序方框
     *
     * @param geneList 方框集合
     * @return 排序方框
     */
    private List<List<Point>> sortBlocks(List<List<Point>> geneList) {
        // Orders boxes by repeated passes, each of which emits its first box and walks the rest in
        // list order. Each box is compared with the box just before it. A box with the same left x
        // is emitted if it sits directly below that box, with its top equal to the box's bottom,
        // and is no wider. A box at another left x is emitted if its bottom is not below the
        // current y limit. All other boxes are deferred to the next pass.
        if (geneList.isEmpty()) {
            return new ArrayList<>();
        }
        // Exactly two boxes are returned in their existing order.
        if (geneList.size() == TWO) {
            return geneList;
        }
        LinkedHashSet<List<Point>> linkedHashSet = new LinkedHashSet<>();
        int cnt = ONE;
        // Each pass removes at least its first box, so the loop ends.
        while (geneList.size() > ZERO) {
            linkedHashSet.add(geneList.get(ZERO));
            // ylimit starts at the first box's bottom and moves to the bottom of each box emitted
            // after it.
            int ylimit = geneList.get(ZERO).get(TWO).y;
            List<Point> geneBase = geneList.get(ZERO);
            List<List<Point>> tempList = new ArrayList<>();
            int size = geneList.size();
            // After a deferral, same-column boxes keep being deferred until a box at another x is
            // emitted.
            boolean checkGene = false;
            for (int i = ONE; i < size; i++) {
                List<Point> geneCompa = geneList.get(i);

                if (geneCompa.get(ZERO).x == geneBase.get(ZERO).x) {
                    if (geneCompa.get(ONE).x <= geneBase.get(ONE).x && geneCompa.get(ZERO).y == geneBase.get(TWO).y
                            && !checkGene) {
                        linkedHashSet.add(geneCompa);
                        ylimit = geneCompa.get(TWO).y;
                    } else {
                        tempList.add(geneCompa);
                        checkGene = true;
                    }
                } else {
                    if (geneCompa.get(TWO).y <= ylimit) {
                        linkedHashSet.add(geneCompa);
                        ylimit = geneCompa.get(TWO).y;
                        checkGene = false;
                    } else {
                        tempList.add(geneCompa);
                        checkGene = true;
                    }
                }
                // The comparison neighbour advances even when the current box was deferred.
                geneBase = geneCompa;
            }
            // Only the boxes deferred by the first pass are re-sorted, by bottom y and then left
            // x. cnt drops below 1 afterwards, so later passes keep their order.
            if (cnt == 1) {
                geneList = tempList.stream().sorted(Comparator.comparing((List<Point> l) -> l.get(THREE).y)
                                .thenComparing(l -> l.get(ZERO).x))
                .collect(Collectors.toList());
            } else {
                geneList = tempList;
            }
            cnt--;
        }
        return new ArrayList<>(linkedHashSet);
    }

    /**
     * 获取所有移动点
     *
     * @param allPoints 所有点
     * @return 所有移动点
     */
    private List<UpgradedPoint> gethorizontalSortPoints(List<Point> allPoints, List<List<Point>> verticualLines) {
        // Wraps every point and links its neighbours. Every pair of consecutive points on a row is
        // linked left and right. Consecutive points in a column are linked up and down, except
        // across a gap between two vertical lines at that x. The result is in column-major order,
        // which sets the start order of the walks.
        List<UpgradedPoint> finalPoint = new ArrayList<>();
        for (Point point : allPoints) {
            UpgradedPoint tpoint = new UpgradedPoint(point);
            finalPoint.add(tpoint);
        }
        List<UpgradedPoint> verticalUpgradedPoints = verticalSort(finalPoint);
        int i = 0;
        while (i < verticalUpgradedPoints.size()) {
            UpgradedPoint now = verticalUpgradedPoints.get(i);
            i++;
            if (i < verticalUpgradedPoints.size()) {
                if (verticalUpgradedPoints.get(i).getCoordinate().y == now.getCoordinate().y) {
                    now.setRight(verticalUpgradedPoints.get(i));
                    verticalUpgradedPoints.get(i).setLeft(now);
                }
            }
        }
        // Example: lines (5,0)-(5,10) and (5,20)-(5,40) give x 5 the gap [10, 20], so (5,10) and
        // (5,20) are not linked vertically.
        Map<Integer, Set<List<Integer>>> mapYWithSameX = findPointsWithSameY(verticualLines);
        List<UpgradedPoint> horizontalUpgradedPoints = horizontalSort(finalPoint);
        for (int k = 0; k < horizontalUpgradedPoints.size(); k++) {
            UpgradedPoint now = horizontalUpgradedPoints.get(k);
            // 同一x上两条竖线之间的空隙不做上下连接
            Set<List<Integer>> gapsWithSameX = mapYWithSameX.get(now.getCoordinate().x);
            if (gapsWithSameX == null || !gapsWithSameX.contains(
                    Arrays.asList(now.getCoordinate().y, horizontalUpgradedPoints.get(k + 1).getCoordinate().y))) {
                if ((k + 1) < horizontalUpgradedPoints.size()
                        && horizontalUpgradedPoints.get(k + 1).getCoordinate().x == now.getCoordinate().x) {
                    now.setDown(horizontalUpgradedPoints.get(k + 1));
                    horizontalUpgradedPoints.get(k + 1).setUp(now);
                }
            }
        }
        return horizontalUpgradedPoints;
    }

    /**
     * 获取所有框左侧的x坐标（去重并升序）
     *
     * @param pointsScale 框的坐标集合
     * @return x坐标集合
     */
    private List<Integer> findAllX(List<List<Point>> pointsScale) {
        // Takes the smaller x of corners 0 and 3, which is the left edge for boxes listed from
        // top-left. The result is ascending with duplicates removed.
        if (pointsScale.isEmpty()) {
            return new ArrayList<>();
        }
        Map<Integer, Integer> xs = new HashMap<>();
        Set<Integer> collect = pointsScale.stream().map(e -> Math.min(e.get(0).x, e.get(3).x))
                .collect(Collectors.toSet());
        List<Integer> xList = new ArrayList<>(collect);
        Collections.sort(xList);
        return xList;
    }

    /**
     * For each x with two or more lines, records each gap between consecutive lines in y order as
     * the bottom of the upper line and the top of the lower one. Lines are grouped by the x of
     * their first point, and an x with a single line gets no entry.
     */
    private Map<Integer, Set<List<Integer>>> findPointsWithSameY(List<List<Point>> pointsScale) {
        List<List<Point>> lines = pointsScale.stream()
                .sorted(Comparator.comparing((List<Point> l) -> Integer.valueOf(l.get(ZERO).x))
                        .thenComparing((List<Point> l1, List<Point> l2) -> Integer.valueOf(l1.get(ZERO).y)
                                .compareTo(Integer.valueOf(l2.get(ZERO).y))))
                .collect(Collectors.toList());
        Map<Integer, List<List<Point>>> mapXWithSameY = new HashMap<>();
        for (List<Point> points : lines) {
            int x = points.get(ZERO).x;
            if (mapXWithSameY.containsKey(x)) {
                mapXWithSameY.get(x).add(points);
            } else {
                mapXWithSameY.put(x, new ArrayList<>(Arrays.asList(points)));
            }
        }
        Map<Integer, Set<List<Integer>>> mapYWithSameX = new HashMap<>();
        for (Map.Entry<Integer, List<List<Point>>> entry : mapXWithSameY.entrySet()) {
            List<List<Point>> line = entry.getValue();
            if (line.size() <= 1) {
                continue;
            }
            Set<List<Integer>> tmpList = new HashSet<>();
            for (int i = 0; i < line.size() - 1; i++) {
                List<Integer> tempList = new ArrayList<>();
                tempList.add(line.get(i).get(1).y);
                tempList.add(line.get(i + 1).get(0).y);
                tmpList.add(tempList);
            }
            mapYWithSameX.put(entry.getKey(), tmpList);
        }
        return mapYWithSameX;
    }

    /**
     * 找到所有分界线
     *
     * @return 分界线集合
     */
    public Map<Integer, List<List<Point>>> getAllVerticalLines(int[][] grid, List<Integer> allX) {
        // For each x, scans its grid column from top to bottom and records each run of free cells.
        // The run goes from its first row to the row that ends it, which is the next occupied row
        // or the last row. Every x in allX gets an entry, possibly empty. Example: a column
        // 0,0,1,1,0,0 yields (x,0)-(x,2) and (x,4)-(x,5).
        Map<Integer, List<List<Point>>> sumXMap = new HashMap<>();
        if (isArrayIsNull(grid) || allX.isEmpty()) {
            return sumXMap;
        }
        int init = allX.get(0);
        for (int i = 0; i < allX.size(); i++) {
            int ix = allX.get(i);
            int n = grid.length;
            List<List<Point>> tempiList = new ArrayList<>();
            for (int j = 0; j < n; j++) {
                // Skips occupied cells. Reaching the last row ends the column, so no run ever
                // starts on the last row.
                while (grid[j][ix] == 1) {
                    if (j == n - 1) {
                        break;
                    }
                    j += 1;
                }
                if (j == n - 1) {
                    break;
                }
                List<Point> templeLine = new ArrayList<>();
                templeLine.add(new Point(ix, j));
                while (grid[j][ix] == 0) {
                    if (j == n - 1) {
                        break;
                    }
                    j += 1;
                }
                templeLine.add(new Point(ix, j));
                tempiList.add(templeLine);
            }
            sumXMap.put(ix, tempiList);
        }
        return sumXMap;
    }

    /**
     * 坐标缩小
     *
     * @param mapping 框的坐标集合
     * @param scale   缩放比例
     */
    private List<List<Point>> getScaledPoints(List<List<Point>> mapping, double scale) {
        // Rounds each coordinate to the nearest cell: (123, 47) becomes (12, 5).
        return mapping.stream()
                .map(point -> point.stream()
                        .map(e -> new Point((int) Math.round(e.x / scale), (int) Math.round(e.y / scale)))
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * 坐标缩放还原
     *
     * @param mapping 框的坐标集合
     * @param scale   缩放比例
     */
    private List<List<Point>> getScaledPointsLarge(List<List<Point>> mapping, double scale) {
        // Multiplies back and truncates, so (12, 5) becomes (120, 50). The pixels lost to rounding
        // are not restored.
        return mapping.stream()
                .map(point -> point.stream()
                        .map(e -> new Point((int) (e.x * scale), (int) (e.y * scale)))
                        .collect(Collectors.toList()))
                .collect(Collectors.toList());
    }

    /**
     * 计算区域切分结果
     *
     * @param width      宽度
     * @param height     高度
     * @param originPoints 原始框的坐标集合
     */
    public void getAreaSplitInfo(int width, int height, List<List<Point>> originPoints) {
        // Entry point that stores both the input and the result for the getters. Each call
        // replaces both, while mMaxLen changes only when the run reaches the length filter.
        mOriginPoints = originPoints;
        mAreaSplitPoints = getAreaSplit(width, height, originPoints);
    }

    /**
     * 获取有效点集合
     *
     * @return 有效点坐标
     */
    public List<List<Point>> getAreaSplitPoints() {
        // Returns the stored list itself.
        return mAreaSplitPoints;
    }
    public long getMaxLen(){
        // In screen pixels, from the last run that reached filterFinalVerticalLines.
        return mMaxLen;
    }
    public List<List<Point>> getOriginPoints() {
        // The list given to the last getAreaSplitInfo call, or null before any call.
        return mOriginPoints;
    }
}

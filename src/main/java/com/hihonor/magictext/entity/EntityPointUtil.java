/*
 * Computes corner points for an entity span within a line of words, where each word carries corner
 * points indexed left-top, right-top, right-bottom, left-bottom. getFourCornerPoint takes the left
 * corners from the span's start word and the right corners from its end word. It can move those
 * corners to character boundaries by linear interpolation along each word's top and bottom edges,
 * and for language type 16 it reorders them by position along the line's direction.
 * getLeftBottomCornerPoint separately checks an outline of at least 18 points and may replace the
 * left-bottom y with a larger outline y. Every method is static and keeps no state.
 */
package com.hihonor.magictext.entity;

import LensLogger.LogTagBuilder;

import android.graphics.Point;
import android.util.Pair;

import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.WordInfo;

import java.util.ArrayList;
import java.util.List;

// 提取实体点坐标位置。
public class EntityPointUtil {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_MagicText_", "EntityPointUtil");
    /**
     * Minimum outline size for the curve checks, because the slope analysis reads points up to
     * index 17; shorter lists are treated as blurred and skipped.
     */
    protected static final int EIGHTEEN_POINTS = 18;
    protected static final int FOURE_POINTS = 4;
    /**
     * Corner positions inside each word's point list, and getFourCornerPoint returns its result in
     * this same order.
     */
    protected static final int INDEX_LEFT_TOP = 0;
    protected static final int INDEX_RIGHT_TOP = 1;
    protected static final int INDEX_RIGHT_BOTTOM = 2;
    protected static final int INDEX_LEFT_BOTTOM = 3;
    /**
     * isBlurredLine starts its first monotonic run at CURVE_FIRST_POINT + CURVE_OFFSET, which is
     * index 6, after comparing points 4 and 5 to set the expected direction.
     */
    private static final int CURVE_OFFSET = 2;
    private static final int CURVE_FIRST_POINT = 4;
    private static final int CURVE_SEVEN_POINT = 7;
    /**
     * Labels for the last nonzero change between successive slopes: convex when the slope grew and
     * concave when it shrank.
     */
    private static final String CONVEX = "convex";
    private static final String CONCAVE = "concave";

    /**
     * Private constructor, since every member is static.
     */
    private EntityPointUtil() {
    }

    /**
     * 获取实体四个角点。
     *
     * @param words                  每行文本的所有字及坐标
     * @param entityInfo             实体位置信息
     * @param isNeedAdjustCoordinate 为false时按字内索引调整实体左右两侧角点位置
     * @return 实体四个角点
     */
    public static List<Point> getFourCornerPoint(LineInfo words, EntityParam entityInfo, boolean isNeedAdjustCoordinate) {
        // Both word indices must be valid in words.getWords(), and each of those words needs at
        // least four points, or get throws IndexOutOfBoundsException. By default the left edge is
        // the whole start word's left edge and the right edge is the whole end word's right edge.
        List<Point> fourCornerPoint = new ArrayList<>();
        Point rightTopPoint = words.getWords().get(entityInfo.getEndWordIndex()).getPoints().get(INDEX_RIGHT_TOP);
        Point rightBottomPoint = words.getWords().get(entityInfo.getEndWordIndex()).getPoints().get(INDEX_RIGHT_BOTTOM);
        Point leftTopPoint = words.getWords().get(entityInfo.getStartWordIndex()).getPoints().get(INDEX_LEFT_TOP);
        Point leftBottomPoint = words.getWords().get(entityInfo.getStartWordIndex()).getPoints().get(INDEX_LEFT_BOTTOM);
        // With adjustment off, a non-negative in-word index narrows that side to a character
        // boundary. The right side moves to the end of character endIndexInWord and the left side
        // to the start of character startIndexInWord, while a negative index keeps the word's own
        // edge.
        if (!isNeedAdjustCoordinate) {
            if (entityInfo.getEndIndexInWord() >= 0) {
                Point[] endPointPosition = getP0Position(entityInfo.getEndIndexInWord(),
                        words.getWords().get(entityInfo.getEndWordIndex()));
                rightTopPoint = endPointPosition[0];
                rightBottomPoint = endPointPosition[1];
            }

            if (entityInfo.getStartIndexInWord() >= 0) {
                Point[] leftPoints = getLeftPosition(entityInfo.getStartIndexInWord(),
                        words.getWords().get(entityInfo.getStartWordIndex()));
                leftTopPoint = leftPoints[0];
                leftBottomPoint = leftPoints[1];
            }
        }

        // For language type 16, each side is the extreme of four candidates along the line
        // direction. Among the bottom points of the possibly narrowed left side, the start word's
        // right-bottom, the end word's left-bottom and the right side, the smallest becomes
        // left-bottom and the largest becomes right-bottom, and the top corners are chosen the
        // same way. The two middle candidates are raw word corners, not interpolated ones.
        if (words.getLanguageType() == 16) {
            Point endLeftTopPoint = words.getWords().get(entityInfo.getEndWordIndex()).getPoints().get(INDEX_LEFT_TOP);
            Point endLeftBottomPoint = words.getWords().get(entityInfo.getEndWordIndex()).getPoints().get(INDEX_LEFT_BOTTOM);
            Point startRightTopPoint = words.getWords().get(entityInfo.getStartWordIndex()).getPoints().get(INDEX_RIGHT_TOP);
            Pair<Point, Point> leftPair = getMinMaxPoints(words,
                    leftBottomPoint,
                    words.getWords().get(entityInfo.getStartWordIndex()).getPoints().get(INDEX_RIGHT_BOTTOM),
                    endLeftBottomPoint,
                    rightBottomPoint);
            leftBottomPoint = leftPair.first;
            rightBottomPoint = leftPair.second;

            Pair<Point, Point> rightPair = getMinMaxPoints(words,
                    leftTopPoint,
                    startRightTopPoint,
                    endLeftTopPoint,
                    rightTopPoint);
            leftTopPoint = rightPair.first;
            rightTopPoint = rightPair.second;
        }
        // The order matches INDEX_LEFT_TOP through INDEX_LEFT_BOTTOM, so callers can index the
        // result with those constants.
        fourCornerPoint.add(leftTopPoint);
        fourCornerPoint.add(rightTopPoint);
        fourCornerPoint.add(rightBottomPoint);
        fourCornerPoint.add(leftBottomPoint);
        return fourCornerPoint;
    }

    /**
     * Returns the smallest and largest of the four points, comparing x when direction is 0 or 2
     * and y when it is 1 or 3; for any other direction both results are the first argument. Strict
     * comparisons keep the earlier point on ties, so x values 50, 30, 30, 80 give the second point
     * as min and the fourth as max. The else-if is enough because min and max both start from the
     * first point.
     */
    private static Pair<Point, Point> getMinMaxPoints(LineInfo words, Point leftTopPoint, Point leftBottom,
                                                      Point rightTopPoint, Point rightBottom) {
        List<Point> list = new ArrayList<>();
        list.add(leftTopPoint);
        list.add(leftBottom);
        list.add(rightTopPoint);
        list.add(rightBottom);
        Point minPoint = list.get(0);
        Point maxPoint = list.get(0);
        if (words.getDirection() == 0 || words.getDirection() == 2) {
            for (Point onePoint : list) {
                if (onePoint.x < minPoint.x) {
                    minPoint = onePoint;
                } else if (onePoint.x > maxPoint.x) {
                    maxPoint = onePoint;
                }
            }
        } else if (words.getDirection() == 1 || words.getDirection() == 3) {
            for (Point onePoint : list) {
                if (onePoint.y < minPoint.y) {
                    minPoint = onePoint;
                } else if (onePoint.y > maxPoint.y) {
                    maxPoint = onePoint;
                }
            }
        }

        return new Pair<>(minPoint, maxPoint);
    }

    /**
     * 获取实体左下角坐标点
     *
     * @param charPoints     文本点集
     * @param entityLeftX    实体左边X坐标
     * @param leftBottomPosY 文本左下角Y坐标
     * @return 左下角实体点
     */
    public static Point getLeftBottomCornerPoint(List<Point> charPoints, int entityLeftX, int leftBottomPosY) {
        // Outlines with fewer than 18 points count as blurred, which keeps
        // getLeftCornerYByCurvedFlag from reading indices 12 to 17 out of range. A blurred outline
        // keeps leftBottomPosY unchanged, and only a non-blurred one may replace it.
        boolean isBlurredLine = isBlurredLine(charPoints);
        Point point = new Point();
        point.x = entityLeftX;
        if (!isBlurredLine) {
            leftBottomPosY = getLeftCornerYByCurvedFlag(charPoints, leftBottomPosY);
        }
        point.y = leftBottomPosY;
        return point;
    }

    /**
     * Takes the largest y among points 12 to 16 and the five slopes between neighbouring points
     * 12-13 through 16-17. Each of the four changes between successive slopes is counted when
     * nonzero, and direction remembers the last one. Only when all four changes are nonzero and
     * the last is a decrease is leftYCoordinate returned unchanged; otherwise the result is the
     * larger of the maximum y and leftYCoordinate. For example, slopes 1.0, 0.5, 0.2, 0.1, 0.05
     * all shrink, so the input y is kept.
     */
    private static int getLeftCornerYByCurvedFlag(List<Point> charPoints, int leftYCoordinate) {
        int yCoordinate = 0;
        List<Double> linearList = new ArrayList<>();
        for (int i = 12; i <= 16; i++) {
            yCoordinate = Math.max(yCoordinate, charPoints.get(i).y);
            // The differences are cast to double before dividing, so two points with equal x give
            // an infinite or NaN slope rather than an exception, and a NaN change counts as
            // neither increase nor decrease.
            linearList.add((double) (charPoints.get(i).y - charPoints.get(i + 1).y) /
                    (charPoints.get(i).x - charPoints.get(i + 1).x));
        }

        String direction = "";
        int index = 0;
        for (int i = 0; i < linearList.size() - 1; i++) {
            if (linearList.get(i + 1) - linearList.get(i) > 0) {
                index++;
                direction = CONVEX;
            }

            if (linearList.get(i + 1) - linearList.get(i) < 0) {
                index++;
                direction = CONCAVE;
            }
        }

        if (index == linearList.size() - 1 && CONCAVE.equals(direction)) {
            return leftYCoordinate;
        }

        // 查找点下降点
        return yCoordinate > leftYCoordinate ? yCoordinate : leftYCoordinate;
    }

    /**
     * Returns true when the outline has fewer than 18 points, or when its y values run one way
     * over points 4 to 10 and the opposite way over points 12 to 17. If point 5's y is less than
     * point 4's, points 6 to 10 must not increase and points 12 to 17 must not decrease; otherwise
     * the reverse holds. The first break returns false, and point 11 is never checked. For
     * example, y values 10, 11, 12, 12, 13, 14, 15 at points 4 to 10 and 30, 29, 29, 28, 27, 26 at
     * points 12 to 17 give true.
     */
    private static boolean isBlurredLine(List<Point> charPoints) {
        if (charPoints.size() < EIGHTEEN_POINTS) {
            return true;
        }
        int previousY = charPoints.get(CURVE_FIRST_POINT + 1).y;
        int flag = 1;
        if (charPoints.get(CURVE_FIRST_POINT + 1).y < charPoints.get(CURVE_FIRST_POINT).y) {
            previousY = charPoints.get(CURVE_FIRST_POINT + 1).y;
            flag = 0;
        }

        boolean isOk = true;
        for (int i = CURVE_FIRST_POINT + CURVE_OFFSET; i <= 10; i++) {
            if (flag != 0 && charPoints.get(i).y < previousY) {
                isOk = false;
            }
            if (flag == 0 && charPoints.get(i).y > previousY) {
                isOk = false;
            }
            previousY = charPoints.get(i).y;
            if (!isOk) {
                break;
            }
        }

        if (!isOk) {
            return isOk;
        }

        // The second run restarts from point 12 with the reversed expectation.
        previousY = charPoints.get(12).y;
        for (int i = 13; i <= 17; i++) {
            if (flag != 0 && charPoints.get(i).y > previousY) {
                isOk = false;
            }
            if (flag == 0 && charPoints.get(i).y < previousY) {
                isOk = false;
            }
            previousY = charPoints.get(i).y;
            if (!isOk) {
                break;
            }
        }
        return isOk;
    }

    /**
     * Finds the start of character subStringIndex by moving from the left corners toward the right
     * corners by subStringIndex / length of the word's width, separately on the top and bottom
     * edges, and truncating to int. For example, the word "hello" with left-top x 100 and
     * right-top x 200 and index 1 gives x 100 + 20 * 1 = 120.
     */
    private static Point[] getLeftPosition(int subStringIndex, WordInfo word) {
        double rightTopXStart = ((double) (word.getPoints().get(INDEX_RIGHT_TOP).x
                - word.getPoints().get(INDEX_LEFT_TOP).x) /
                word.getWord().length()) * subStringIndex + word.getPoints().get(INDEX_LEFT_TOP).x;
        double rightTopYStart = ((double) (word.getPoints().get(INDEX_RIGHT_TOP).y
                - word.getPoints().get(INDEX_LEFT_TOP).y) /
                word.getWord().length()) * subStringIndex + word.getPoints().get(INDEX_LEFT_TOP).y;
        double rightBottomXStart = ((double) (word.getPoints().get(INDEX_RIGHT_BOTTOM).x
                - word.getPoints().get(INDEX_LEFT_BOTTOM).x) /
                word.getWord().length()) * subStringIndex + word.getPoints().get(INDEX_LEFT_BOTTOM).x;
        double rightBottomYStart = ((double) (word.getPoints().get(INDEX_RIGHT_BOTTOM).y
                - word.getPoints().get(INDEX_LEFT_BOTTOM).y) /
                word.getWord().length()) * subStringIndex + word.getPoints().get(INDEX_LEFT_BOTTOM).y;
        return new Point[]{new Point((int) rightTopXStart, (int) rightTopYStart),
                new Point((int) rightBottomXStart, (int) rightBottomYStart)};
    }


    /**
     * Uses the same interpolation as getLeftPosition but goes to the end of character
     * subStringIndex, taking subStringIndex + 1 steps. With the same word and index 1 the
     * right-top x is 100 + 20 * 2 = 140, and index length - 1 lands exactly on the word's right
     * corners.
     */
    private static Point[] getP0Position(int subStringIndex, WordInfo word) {
        double rightTopXStart = ((double) (word.getPoints().get(INDEX_RIGHT_TOP).x
                - word.getPoints().get(INDEX_LEFT_TOP).x) /
                word.getWord().length()) * (subStringIndex + 1)
                + word.getPoints().get(INDEX_LEFT_TOP).x;
        double rightTopYStart = ((double) (word.getPoints().get(INDEX_RIGHT_TOP).y
                - word.getPoints().get(INDEX_LEFT_TOP).y) /
                word.getWord().length()) * (subStringIndex + 1) + word.getPoints().get(INDEX_LEFT_TOP).y;
        double rightBottomXStart = ((double) (word.getPoints().get(INDEX_RIGHT_BOTTOM).x
                - word.getPoints().get(INDEX_LEFT_BOTTOM).x) /
                word.getWord().length()) * (subStringIndex + 1)
                + word.getPoints().get(INDEX_LEFT_BOTTOM).x;
        double rightBottomYStart = ((double) (word.getPoints().get(INDEX_RIGHT_BOTTOM).y
                - word.getPoints().get(INDEX_LEFT_BOTTOM).y) /
                word.getWord().length()) * (subStringIndex + 1)
                + word.getPoints().get(INDEX_LEFT_BOTTOM).y;
        return new Point[]{new Point((int) rightTopXStart, (int) rightTopYStart),
                new Point((int) rightBottomXStart, (int) rightBottomYStart)};
    }

    /**
     * 获取实体结束位置的坐标。
     *
     * @param textLength     文本长度
     * @param subStringIndex 实体结束位置文本索引
     * @param rightTop       起点坐标
     * @param rightBottom    终点坐标
     * @return 实体结束点坐标
     */
    public static Point getP0Position(int subStringIndex, int textLength, Point rightTop, Point rightBottom) {
        // Gives the end point of character subStringIndex on the segment from rightTop to
        // rightBottom, divided into textLength equal steps. For example, rightTop (0, 0),
        // rightBottom (0, 100), textLength 4 and index 1 give (0, 50), and the int cast truncates
        // fractions toward zero.
        double rightTopXStart = ((double) (rightBottom.x - rightTop.x) /
                textLength) * (subStringIndex + 1) + rightTop.x;
        double rightTopYStart = ((double) (rightBottom.y - rightTop.y) /
                textLength) * (subStringIndex + 1) + rightTop.y;
        return new Point((int) rightTopXStart, (int) rightTopYStart);
    }

    /**
     * 获取查找实体开始字符坐标点。
     *
     * @param subStringIndex 查找的字符在当前字符串中的位置索引
     * @param textLength     文本总长度
     * @param rightTop       起点坐标
     * @param rightBottom    终点坐标
     * @return 查找实体的开始坐标点
     */
    public static Point getStartPointPosition(int subStringIndex, int textLength, Point rightTop, Point rightBottom) {
        // This is the start counterpart of getP0Position, taking subStringIndex steps instead of
        // subStringIndex + 1. With the same segment and index 1 the result is (0, 25), and index 0
        // returns rightTop.
        double rightTopXStart = ((double) (rightBottom.x - rightTop.x) / textLength) * subStringIndex + rightTop.x;
        double rightTopYStart = ((double) (rightBottom.y - rightTop.y) /
                textLength) * subStringIndex + rightTop.y;
        return new Point((int) rightTopXStart, (int) rightTopYStart);
    }
}

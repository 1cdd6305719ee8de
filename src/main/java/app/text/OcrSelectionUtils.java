/*
 * Geometry and text helpers for selecting words in OCR output, where lines and words carry lists
 * of corner points: four corners, or for curved lines four corners followed by fourteen outline
 * points. Hit testing starts in findLineAt, which picks a line by signed polygon distance, and
 * then goes to findWordInLine or findWordByCorner inside that line. Selection output comes from
 * buildSelectionPath, getSelectedText and getSelectionBounds. Each walks the lines between a start
 * word and an end word, joins the word text with block or paragraph breaks and spaces, and
 * collects shapes through appendWordRange. The only shared state is scratchMatrix, which
 * appendLineShape uses.
 */
package app.text;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.util.List;
import views.TextBlock2.NluEntityContainer;

public class OcrSelectionUtils {
    /**
     * appendLineShape reuses this matrix for its rotation. That method resets it before setting
     * the rotation, so whatever it holds between calls has no meaning.
     */
    public static Matrix scratchMatrix = new Matrix();

    /**
     * 闭合path并返回其边界
     *
     * @param path Path
     * @return bounds
     */
    public static RectF getPathBounds(Path path) {
        if (path == null) {
            return null;
        }
        // Closing changes the caller's path in place. It adds only a segment back to the starting
        // point, so the computed bounds are the same as for the open path.
        path.close();

        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        return rectF;
    }

    /**
     * compute the signed distance between a point to a polygon, negative when the point is inside
     *
     * @param point   touch point
     * @param polygon polygon points
     * @return double
     */
    public static double signedPolygonDistance(Point point, @Nullable List<Point> polygon) {
        // A null or empty polygon yields Double.MIN_VALUE, the smallest positive double, so
        // callers that test the result with <= 0 treat the point as outside.
        if (polygon == null || polygon.size() == 0) {
            return Double.MIN_VALUE;
        }
        double min = Double.MAX_VALUE;
        int intersection = 0;
        // Each edge runs from vertex i to vertex i+1, and the last wraps back to vertex 0, so the
        // polygon is treated as closed without repeating its first point.
        for (int i = 0; i < polygon.size(); i++) {
            Point start = polygon.get(i);
            Point end = polygon.get((i + 1) % polygon.size());
            // The magnitude is the minimum distance to any edge. Whether the point is inside is
            // decided separately by the ray cast below.
            min = Math.min(pointToSegmentDistance(point.x, point.y, start.x, start.y, end.x, end.y), min);

            // This is an even-odd ray cast toward +x. Horizontal edges are skipped, and the
            // half-open y test [min, max) stops a ray through a shared vertex from counting twice.
            // Example: square (0,0),(10,0),(10,10),(0,10) with point (5,5). Only edge
            // (10,0)-(10,10) crosses to the right of x=5, so there is one crossing and the
            // distance 5 becomes -5.
            if (start.y != end.y && point.y >= Math.min(start.y, end.y) && point.y < Math.max(start.y, end.y)) {
                // Linear interpolation gives the x where the edge meets the horizontal line y =
                // point.y. Multiplying by 1.0 makes the division floating point rather than int.
                if ((point.y - start.y) * 1.0 * (end.x - start.x) / (end.y - start.y) + start.x > point.x)
                    intersection++;
            }
        }
        // An odd crossing count means the point is inside. A point exactly on an edge has min 0,
        // which stays 0 after negation.
        if (intersection % 2 == 1) {
            min *= -1;
        }
        return min;
    }

    /**
     * 点到线段的距离
     *
     * @param dotX double
     * @param dotY double
     * @param x1   double
     * @param y1   double
     * @param x2   double
     * @param y2   double
     * @return double
     */
    public static double pointToSegmentDistance(double dotX, double dotY, double x1, double y1, double x2, double y2) {
        // All coordinates are truncated to int before measuring, because pointDistance takes
        // Points. s is the segment length, and s1 and s2 are the distances from endpoint 1 and
        // endpoint 2 to the dot.
        double s = pointDistance(new Point((int) x1, (int) y1),
                new Point((int) x2, (int) y2));
        double s1 = pointDistance(new Point((int) x1, (int) y1),
                new Point((int) dotX, (int) dotY));
        double s2 = pointDistance(new Point((int) x2, (int) y2),
                new Point((int) dotX, (int) dotY));
        // Exact float equality catches a dot lying on the segment, where the triangle collapses
        // and its height is 0.
        if (s1 + s2 == s) {
            return 0;
        }
        // A zero-length segment is a single point. Returning here also avoids the division by s in
        // the height formula below.
        if (s <= 0.000001) {
            return s1;
        }
        /*
         * 垂足落在线段外时取到端点的距离, 否则用海伦公式求面积, 高 = 2 * 面积 / 底
         */
        if ((s2 * s2) >= (s * s + s1 * s1)) {
            // By the law of cosines, s2² ≥ s² + s1² means the angle at endpoint 1 is right or
            // obtuse. The foot of the perpendicular then falls beyond that end, so endpoint 1 is
            // the closest point.
            return s1;
        }
        if ((s1 * s1) >= (s * s + s2 * s2)) {
            // This is the mirror case: the angle at endpoint 2 is right or obtuse, so endpoint 2
            // is the closest point.
            return s2;
        }
        // Heron's formula with semi-perimeter a gives the triangle's area, and the height onto the
        // segment is 2·area/s. Example: segment (0,0)-(10,0) and dot (3,4) give s=10, s1=5,
        // s2≈8.062 and a≈11.531. The area is about 20, so the result is 4.
        double a = (s + s1 + s2) / 2;
        return 2 * Math.sqrt(a * (a - s) * (a - s1) * (a - s2)) / s;
    }


    /**
     * 计算两点间的距离
     *
     * @param a point a
     * @param b point b
     * @return distance
     */
    public static float pointDistance(Point a, Point b) {
        // Euclidean distance on int coordinates, narrowed to float.
        return (float) Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }

    /**
     * 查找容器中的第一个单词
     *
     * @param container NluEntityContainer
     * @return OcrItem
     */
    public static TextModel.OcrItem getFirstWord(NluEntityContainer container) {
        // The result is null for a null container or a null or empty line list. It is also null
        // when the first line is null or has no words.
        if (container == null || container.getLines() == null || container.getLines().isEmpty()) {
            return null;
        }

        TextModel.OcrLine line = container.getLines().get(0);
        if (line == null) {
            return null;
        }

        List<TextModel.OcrItem> words = line.getItems();
        if (words == null || words.isEmpty()) {
            return null;
        }

        return words.get(0);
    }

    /**
     * 查找容器中的最后一个单词
     *
     * @param container NluEntityContainer
     * @return OcrItem
     */
    public static TextModel.OcrItem getLastWord(NluEntityContainer container) {
        if (container == null || container.getLines() == null || container.getLines().isEmpty()) {
            return null;
        }

        // Mirror of getFirstWord: takes the last word of the last line, with the same null cases.
        TextModel.OcrLine line = container.getLines().get(container.getLines().size() - 1);
        if (line == null) {
            return null;
        }

        List<TextModel.OcrItem> words = line.getItems();
        if (words == null || words.isEmpty()) {
            return null;
        }

        return words.get(words.size() - 1);
    }

    /**
     * 查找point所在行中, 指定角点离point最近的单词
     *
     * @param container      NluEntityContainer
     * @param point          Point
     * @param searchDistance 搜索距离, 小于0时使用行高
     * @param corner         单词角点的下标
     * @return OcrItem
     */
    public static TextModel.OcrItem findWordAt(NluEntityContainer container, Point point,
                                               float searchDistance, int corner) {
        // Two-stage lookup. findLineAt runs with fallback on, so a point outside every line's
        // search distance still picks the closest line. Then the word whose chosen corner lies
        // nearest the point is returned. findLineAt gives null if any line or its point list is
        // null.
        if (container != null) {
            TextModel.OcrLine line = findLineAt(container, point, true, searchDistance);
            if (line != null) {
                return findWordByCorner(line, point, corner);
            }
        }
        return null;
    }

    /**
     * 从line中搜索离rect最近的item
     *
     * @param line    搜索范围
     * @param target  搜索目标区域
     * @param fromEnd 搜索起点方向
     * @return OcrItem
     */
    public static TextModel.OcrItem findNearestWord(TextModel.OcrLine line, RectF target, boolean fromEnd) {
        List<TextModel.OcrItem> items = line.getItems();
        int startInclusive = 0;
        Path wordPath = new Path();
        // The scan direction decides ties and early hits. When scanning from the end, the later
        // word in the line wins.
        if (fromEnd) {
            startInclusive = items.size() - 1;
        }

        float distance = Float.MAX_VALUE;
        int chosen = -1;
        // The loop runs in either direction, and the checks on both bounds stop it once i leaves
        // the list. An empty list starts at -1 when fromEnd, so the loop is skipped and the result
        // is null.
        for (int i = startInclusive; i < items.size() && i >= 0; ) {
            wordPath.reset();

            List<Point> scaledPoints = items.get(i).getPoints();
            // Words without exactly four corner points are skipped, because the quad built below
            // needs four.
            if (scaledPoints == null || scaledPoints.size() != 4) {
                if (fromEnd) {
                    i--;
                } else {
                    i++;
                }
                continue;
            }

            Point p1 = scaledPoints.get(0);
            Point p2 = scaledPoints.get(1);
            Point p3 = scaledPoints.get(2);
            Point p4 = scaledPoints.get(3);
            wordPath.moveTo(p1.x, p1.y);
            wordPath.lineTo(p2.x, p2.y);
            wordPath.lineTo(p3.x, p3.y);
            wordPath.lineTo(p4.x, p4.y);
            wordPath.close();

            // Distance is measured between integer bounding boxes, not the quads themselves, so a
            // rotated word counts as its axis-aligned bounds.
            Rect rect1 = toRect(getPathBounds(wordPath));
            Rect rect2 = toRect(target);
            if (rect1 != null && rect2 != null) {
                float distanceTo = (float) rectDistance(rect1, rect2);

                // A word whose box touches or overlaps the target returns at once. The first such
                // word in scan order wins, even if a later word overlaps more.
                if (distanceTo <= 0.0f) {
                    return items.get(i);
                } else if (distanceTo < distance) {
                    distance = distanceTo;
                    chosen = i;
                }
            }

            if (fromEnd) {
                i--;
            } else {
                i++;
            }
        }

        // Reached when the line is empty or no word had four points.
        if (chosen == -1) {
            return null;
        }

        return items.get(chosen);
    }

    /**
     * 计算两个矩形之间的最短距离, 相交时为0
     *
     * @param a Rect
     * @param b Rect
     * @return distance
     */
    public static double rectDistance(Rect a, Rect b) {
        // Rect.intersects needs a strictly positive overlap. Rects that only share an edge fall
        // through, but dx and dy stay 0 below, so they also measure 0.
        if (Rect.intersects(a, b)) {
            return 0.0;
        }
        int dx = 0;
        int dy = 0;
        // dx and dy are the gaps along each axis, or 0 where the projections overlap. Example:
        // a=(0,0,10,10) and b=(13,14,20,20) give dx=3 and dy=4, so the distance is 5.
        if (a.right < b.left) {
            dx = b.left - a.right;
        } else if (a.left > b.right) {
            dx = a.left - b.right;
        }
        if (a.bottom < b.top) {
            dy = b.top - a.bottom;
        } else if (a.top > b.bottom) {
            dy = a.top - b.bottom;
        }
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static Rect toRect(RectF rectF) {
        if (rectF == null) {
            return null;
        }
        // Each edge is rounded on its own, so the width or height can change. For example, left
        // 0.5 and right 1.4 both become 1, which is an empty rect.
        return new Rect(Math.round(rectF.left), Math.round(rectF.top),
                Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * 扩展path成region
     *
     * @param path Path
     * @return Region
     */
    public static Region pathToRegion(Path path) {
        if (path == null) {
            // A null path gives an empty Region rather than null, so the result can go straight
            // into region operations.
            return new Region();
        }
        RectF rect = new RectF();
        path.computeBounds(rect, true);
        Region region = new Region();
        // Region.setPath needs a clip region. Flooring the top-left bounds and ceiling the
        // bottom-right ones makes the clip cover every pixel the path reaches, so no edge row or
        // column is cut off.
        region.setPath(path, new Region((int) Math.floor(rect.left), (int) Math.floor(rect.top),
                (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom)));
        return region;
    }

    public static double regionArea(Region domain) {
        if (domain == null) {
            return 0.0d;
        }
        // A region iterates as disjoint rectangles, so adding their areas gives the total covered
        // pixel count. Each width × height is computed in int before being added as a double.
        RegionIterator iter = new RegionIterator(domain);
        double area = 0;
        Rect r = new Rect();
        while (iter.next(r)) {
            area += r.width() * r.height();
        }
        return area;
    }

    /**
     * 缩放RectF成Rect
     *
     * @param selectionRect RectF
     * @param scale         缩放比例
     * @return Rect
     */
    public static Rect scaleRect(RectF selectionRect, float scale) {
        if (selectionRect == null) {
            return new Rect();
        }
        // Every edge is scaled about the origin, not about the rect's centre, and then rounded to
        // the nearest int by RectF.round.
        RectF rectF = new RectF(selectionRect.left * scale, selectionRect.top * scale,
                selectionRect.right * scale, selectionRect.bottom * scale);
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }

    public static Path scalePath(Path path, float scale) {
        if (path == null) {
            return null;
        }

        // A fresh matrix scales about the origin. The scaled copy goes into a new Path, and the
        // source path is not changed.
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        Path dst = new Path();
        path.transform(matrix, dst);
        return dst;
    }

    /**
     * 计算path与矩形相交部分的面积, 放大10倍计算以提高精度
     *
     * @param path        pattern
     * @param wordToCheck rect
     * @return area
     */
    public static double overlapArea(Path path, RectF wordToCheck) {
        if (path == null || wordToCheck == null) {
            return 0;
        }

        // Both shapes are scaled by 10 so that Region's integer grid resolves tenths. The area
        // therefore comes out 100 times too large, which the division by 100 undoes. Example: a
        // 3.2 × 1.0 word rect lying inside the path covers 32 × 10 = 320 pixels and gives 3.2,
        // where unscaled rounding would report 3.
        path = scalePath(path, 10);
        Region lineRegion = pathToRegion(path);

        Rect wordRect = scaleRect(wordToCheck, 10);
        Region wordRegion = new Region();
        wordRegion.set(wordRect);

        Region intersection = new Region();

        // op returns whether the intersection is non-empty. An empty overlap reports 0 without
        // iterating the region.
        if (intersection.op(lineRegion, wordRegion, Region.Op.INTERSECT)) {
            return regionArea(intersection) / 100;
        } else {
            return 0;
        }
    }

    /**
     * Find the first line whose shape intersects the given rectangle, searching backwards when fromEnd is true.
     *
     * @param container NluEntityContainer
     * @param rect      rect
     * @param fromEnd   fromEnd
     * @return line
     */
    public static TextModel.OcrLine findLineInRect(NluEntityContainer container, RectF rect, boolean fromEnd) {
        if (container == null || rect == null) {
            return null;
        }

        List<TextModel.OcrLine> lines = container.getLines();

        int startInclusive = 0;
        Path linePath = new Path();
        if (lines == null || lines.size() <= 0) {
            return null;
        }

        if (fromEnd) {
            startInclusive = lines.size() - 1;
        }

        // Scans forward or backward and returns the first line that hits the rect, so the
        // direction decides which of several overlapping lines wins.
        for (int i = startInclusive; i < lines.size() && i >= 0; ) {

            TextModel.OcrLine line = lines.get(i);
            // A null line or a null point list ends the whole search with null instead of skipping
            // that line.
            if (line == null) {
                return null;
            }

            List<Point> scaledPoints = line.getPoints();
            if (scaledPoints == null) {
                return null;
            }

            linePath.reset();
            // Eighteen points mean four corners followed by fourteen outline points. The outline
            // is drawn as moveTo, two cubics, a straight segment and two more cubics, the same
            // shape appendLineShape draws. Any other count uses the first four points as a
            // quadrilateral.
            if (scaledPoints.size() == 18) {
                List<Point> curve = scaledPoints.subList(4, scaledPoints.size());
                linePath.moveTo(curve.get(0).x, curve.get(0).y);
                linePath.cubicTo(curve.get(1).x, curve.get(1).y,
                        curve.get(2).x, curve.get(2).y, curve.get(3).x, curve.get(3).y);
                linePath.cubicTo(curve.get(4).x, curve.get(4).y,
                        curve.get(5).x, curve.get(5).y, curve.get(6).x, curve.get(6).y);
                linePath.lineTo(curve.get(7).x, curve.get(7).y);
                linePath.cubicTo(curve.get(8).x, curve.get(8).y,
                        curve.get(9).x, curve.get(9).y, curve.get(10).x, curve.get(10).y);
                linePath.cubicTo(curve.get(11).x, curve.get(11).y,
                        curve.get(12).x, curve.get(12).y, curve.get(13).x, curve.get(13).y);
            } else {
                Point p1 = scaledPoints.get(0);
                Point p2 = scaledPoints.get(1);
                Point p3 = scaledPoints.get(2);
                Point p4 = scaledPoints.get(3);
                linePath.moveTo(p1.x, p1.y);
                linePath.lineTo(p2.x, p2.y);
                linePath.lineTo(p3.x, p3.y);
                linePath.lineTo(p4.x, p4.y);
            }
            // In both branches, closing joins the last point back to the first, so the shape is
            // filled for the region test.
            linePath.close();

            if (pathIntersectsRect(linePath, rect)) {
                return lines.get(i);
            }

            if (fromEnd) {
                i--;
            } else {
                i++;
            }
        }

        return null;
    }

    /**
     * True when the path's filled region and the rect share at least one pixel, with both
     * truncated to int coordinates.
     */
    public static boolean pathIntersectsRect(Path path, RectF rect) {
        if (path == null || rect == null) {
            return false;
        }

        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        // Cheap bounding-box rejection before a Region is built.
        if (!RectF.intersects(pathBounds, rect)) {
            return false;
        }

        Region pathRegion = new Region();
        // The clip uses bounds truncated by int casts, unlike pathToRegion, which floors and ceils
        // them.
        pathRegion.setPath(path, new Region((int) pathBounds.left, (int) pathBounds.top,
                (int) pathBounds.right, (int) pathBounds.bottom));

        // op replaces pathRegion with its intersection with the truncated rect and returns true
        // when that intersection is non-empty.
        return pathRegion.op((int) rect.left, (int) rect.top,
                (int) rect.right, (int) rect.bottom, Region.Op.INTERSECT);
    }

    /**
     * 从NluEntityContainer 构建出 selection path 与 selection text.
     *
     * @param container NluEntityContainer
     * @param path      return SelectionPath
     * @param text      return SelectionText
     */
    public static void buildSelectionPath(NluEntityContainer container, Path path, StringBuilder text) {
        // Any null argument returns before either output is touched, leaving both as the caller
        // passed them.
        if (container == null) {
            return;
        }

        if (path == null) {
            return;
        }

        if (text == null) {
            return;
        }

        // Both outputs are cleared before any line is read. After an early return further down,
        // they hold only what was built up to that point.
        text.delete(0, text.length());
        path.reset();

        List<TextModel.OcrLine> lines = container.getLines();
        int currentBlock = -1;
        int currentParagraph = -1;
        // Every line index is visited, but only lines between the selection's start line and end
        // line add text or shape.
        for (int i = 0; i < lines.size(); i++) {
            TextModel.OcrLine selectLine = lines.get(i);

            // The selection endpoints are read again on each pass. If either is missing, or either
            // has a negative line index, every line is skipped and the outputs stay empty.
            TextModel.OcrItem queryRangeStart = container.getSelectedStartWord();
            TextModel.OcrItem queryRangeEnd = container.getSelectedEndWord();
            if (queryRangeStart == null || queryRangeEnd == null) {
                continue;
            }

            if (queryRangeStart.getLineIndex() < 0 || queryRangeEnd.getLineIndex() < 0) {
                continue;
            }

            // 确保头部在尾部的前面
            if (queryRangeStart.compareTo(queryRangeEnd) > 0) {
                // compareTo > 0 means the start sorts after the end, as with a backward drag.
                // Swapping the two keeps the start first.
                queryRangeStart = container.getSelectedEndWord();
                queryRangeEnd = container.getSelectedStartWord();
            }
            // 获取首尾行
            TextModel.OcrLine startLine = lines.get(queryRangeStart.getLineIndex());
            // Lines are fetched from the list by the words' line indexes, so list position must
            // match line index.
            TextModel.OcrLine endLine = lines.get(queryRangeEnd.getLineIndex());

            // The trackers start at the first selected line's block and paragraph, so no break is
            // written before the first line.
            if (currentBlock == -1) {
                currentBlock = startLine.getBlockIndex();
            }

            if (currentParagraph == -1) {
                currentParagraph = startLine.getParagraphIndex();
            }

            // Word range per line: a single-line selection uses both word indexes. The first line
            // runs from the start word to the end of the line, the last line from word 0 to the
            // end word, and lines in between take every word.
            if (i >= queryRangeStart.getLineIndex() && i <= queryRangeEnd.getLineIndex()) {
                int start = 0;
                int end = 0;
                boolean wholeLine = false;
                if ((queryRangeStart.getLineIndex() == queryRangeEnd.getLineIndex()) && (i == queryRangeStart.getLineIndex())) {
                    wholeLine = false;
                    start = queryRangeStart.getWordIndex();
                    end = queryRangeEnd.getWordIndex();
                } else {
                    if (i == queryRangeStart.getLineIndex()) {
                        start = queryRangeStart.getWordIndex();
                        end = selectLine.getItems().size() - 1;
                        wholeLine = false;
                    } else if (i == queryRangeEnd.getLineIndex()) {
                        start = 0;
                        end = queryRangeEnd.getWordIndex();
                        wholeLine = false;
                    } else {
                        start = 0;
                        end = selectLine.getItems().size() - 1;
                        // Whole middle lines append the line's own text below rather than joining
                        // their words one by one.
                        wholeLine = true;
                    }
                }
                // A -1 word index leaves this line out but keeps walking the remaining lines.
                if (start <= -1 || end <= -1) {
                    continue;
                }

                // A change of block appends LINE_BREAK and clears the paragraph tracker to -1.
                // Otherwise, a change of paragraph within the same block appends one LINE_BREAK.
                if (currentBlock != selectLine.getBlockIndex()) {
                    currentBlock = selectLine.getBlockIndex();
                    currentParagraph = -1;
                    text.append(TextConstants.OcrColors.LINE_BREAK);
                } else if (currentParagraph != selectLine.getParagraphIndex()) {
                    currentParagraph = selectLine.getParagraphIndex();
                    text.append(TextConstants.OcrColors.LINE_BREAK);
                }

                List<TextModel.OcrItem> ocrItems = selectLine.getItems();
                if (ocrItems == null || ocrItems.size() == 0) {
                    // Unlike the -1 check above, an empty line or an out-of-range word range stops
                    // the whole build, leaving the text and path as built so far.
                    return;
                }

                if (start < 0 || start > end || end > ocrItems.size() - 1) {
                    return;
                }

                if (wholeLine) {
                    text.append(selectLine.getText());
                } else {
                    for (int j = start; j < end + 1; j++) {
                        text.append(ocrItems.get(j).getText());
                    }
                }

                // Every line except the end line gets a trailing space when its last word is
                // space-delimited and does not end with a joiner. Lines that fail this test are
                // joined to the next with nothing between. i is compared with the end line's
                // stored line index.
                if (i != endLine.getLineIndex() && ocrItems.get(ocrItems.size() - 1) != null &&
                        WordTypeChecker.isSpaceDelimited(ocrItems.get(ocrItems.size() - 1).getText()) &&
                        !WordTypeChecker.endsWithJoiner(ocrItems.get(ocrItems.size() - 1).getText())) {
                    text.append(" ");
                }

                // The path gets geometry for the same start..end range as the text, so the path
                // and the string cover the same words.
                appendWordRange(selectLine, path, start, end);
            }
        }
    }

    /**
     * 获取startWord到endWord之间的文本
     *
     * @param container NluEntityContainer
     * @param startWord 起始单词
     * @param endWord   结束单词
     * @return 选中的文本
     */
    public static String getSelectedText(NluEntityContainer container, TextModel.OcrItem startWord,
                                         TextModel.OcrItem endWord) {
        String result = "";
        // Every word and line index must be set (not -1), otherwise the result is empty. Nothing
        // is swapped here, so the start word must come first. If its line index is greater than
        // the end word's, the loop never runs and the result is empty.
        if (startWord != null && startWord.getWordIndex() != -1 && startWord.getLineIndex() != -1
                && endWord != null && endWord.getWordIndex() != -1 && endWord.getLineIndex() != -1) {
            StringBuilder text = new StringBuilder();
            if (container != null) {
                List<TextModel.OcrLine> lines = container.getLines();
                int startLineIndex = startWord.getLineIndex();
                int endLineIndex = endWord.getLineIndex();
                int currentBlock = -1;
                int currentParagraph = -1;
                // Uses the same per-line ranges, break rules and trailing spaces as
                // buildSelectionPath, but visits only the lines from the start line to the end
                // line.
                for (int i = startLineIndex; i <= endLineIndex; i++) {
                    TextModel.OcrLine selectLine = lines.get(i);
                    TextModel.OcrLine startLine = lines.get(startLineIndex);
                    TextModel.OcrLine endLine = lines.get(endLineIndex);

                    if (currentBlock == -1) {
                        currentBlock = startLine.getBlockIndex();
                    }

                    if (currentParagraph == -1) {
                        currentParagraph = startLine.getParagraphIndex();
                    }

                    // start stays 0 on the end line and on middle lines, because only the
                    // start-line branches assign it.
                    int start = 0;
                    int end;
                    boolean wholeLine;
                    if (startLineIndex == endLineIndex && i == startLineIndex) {
                        start = startWord.getWordIndex();
                        end = endWord.getWordIndex();
                        wholeLine = false;
                    } else if (i == startLineIndex) {
                        start = startWord.getWordIndex();
                        end = selectLine.getItems().size() - 1;
                        wholeLine = false;
                    } else if (i == endLineIndex) {
                        end = endWord.getWordIndex();
                        wholeLine = false;
                    } else {
                        end = selectLine.getItems().size() - 1;
                        wholeLine = true;
                    }

                    if (start > -1 && end > -1) {
                        if (currentBlock != selectLine.getBlockIndex()) {
                            currentBlock = selectLine.getBlockIndex();
                            text.append(TextConstants.OcrColors.LINE_BREAK);
                            currentParagraph = -1;
                        } else if (currentParagraph != selectLine.getParagraphIndex()) {
                            currentParagraph = selectLine.getParagraphIndex();
                            text.append(TextConstants.OcrColors.LINE_BREAK);
                        }

                        List<TextModel.OcrItem> ocrItems = selectLine.getItems();
                        if (ocrItems == null || ocrItems.size() == 0 || start < 0 || start > end
                                || end > ocrItems.size() - 1) {
                            // An empty line or an out-of-range word range discards all text
                            // gathered so far and returns the empty string.
                            return "";
                        }

                        if (wholeLine) {
                            text.append(selectLine.getText());
                        } else {
                            for (int j = start; j < end + 1; j++) {
                                text.append(ocrItems.get(j).getText());
                            }
                        }

                        if (i != endLine.getLineIndex() && ocrItems.get(ocrItems.size() - 1) != null &&
                                WordTypeChecker.isSpaceDelimited(ocrItems.get(ocrItems.size() - 1).getText()) &&
                                !WordTypeChecker.endsWithJoiner(ocrItems.get(ocrItems.size() - 1).getText())) {
                            text.append(" ");
                        }
                    }
                }
            }
            result = text.toString();
        }
        return result;
    }

    /**
     * 计算startWord到endWord之间选中区域的边界
     *
     * @param container NluEntityContainer
     * @param startWord 起始单词
     * @param endWord   结束单词
     * @return 选中区域的边界, 参数无效时为null
     */
    public static RectF getSelectionBounds(NluEntityContainer container, TextModel.OcrItem startWord,
                                           TextModel.OcrItem endWord) {
        RectF bounds = null;
        // The result is null when any index is -1 or a line's word range is invalid. It is an
        // empty RectF when the container is null or no geometry was added. Otherwise it is the
        // bounds of every selected word shape.
        if (startWord != null && startWord.getWordIndex() != -1 && startWord.getLineIndex() != -1
                && endWord != null && endWord.getWordIndex() != -1 && endWord.getLineIndex() != -1) {
            Path path = new Path();
            if (container != null) {
                List<TextModel.OcrLine> lines = container.getLines();
                int startLineIndex = startWord.getLineIndex();
                int endLineIndex = endWord.getLineIndex();
                int currentBlock = -1;
                int currentParagraph = -1;
                for (int i = startLineIndex; i <= endLineIndex; i++) {
                    TextModel.OcrLine selectLine = lines.get(i);
                    TextModel.OcrLine startLine = lines.get(startLineIndex);
                    TextModel.OcrLine endLine = lines.get(endLineIndex);

                    if (currentBlock == -1) {
                        currentBlock = startLine.getBlockIndex();
                    }

                    if (currentParagraph == -1) {
                        currentParagraph = startLine.getParagraphIndex();
                    }

                    int start;
                    int end;
                    // The ranges mirror getSelectedText, with no text or breaks. Only the shapes
                    // from appendWordRange feed the bounds.
                    if (startLineIndex == endLineIndex && i == startLineIndex) {
                        start = startWord.getWordIndex();
                        end = endWord.getWordIndex();
                    } else if (i == startLineIndex) {
                        start = startWord.getWordIndex();
                        end = selectLine.getItems().size() - 1;
                    } else {
                        start = 0;
                        if (i == endLineIndex) {
                            end = endWord.getWordIndex();
                        } else {
                            end = selectLine.getItems().size() - 1;
                        }
                    }

                    if (start > -1 && end > -1) {
                        List<TextModel.OcrItem> ocrItems = selectLine.getItems();
                        if (ocrItems == null || ocrItems.size() == 0 || start < 0 || start > end
                                || end > ocrItems.size() - 1) {
                            return null;
                        }
                        appendWordRange(selectLine, path, start, end);
                    }
                }
            }
            bounds = new RectF();
            // Bounds are computed only for a non-empty path. Otherwise the new RectF stays all
            // zeros.
            if (!path.isEmpty()) {
                path.computeBounds(bounds, true);
            }
        }
        return bounds;
    }

    public static void appendWordRange(TextModel.OcrLine line, Path path, int start, int end) {
        // Each guard returns without touching the path: a -1 index, missing line points or items,
        // or a range that is reversed or outside 0..items.size()-1.
        if (start == -1 || end == -1) {
            return;
        }

        if (line.getPoints() == null) {
            return;
        }

        List<TextModel.OcrItem> items = line.getItems();
        if (items == null) {
            return;
        }

        if (start < 0 || start > end || end > items.size() - 1) {
            return;
        }

        // Lines with at most four points and a type other than 16 get one quadrilateral spanning
        // the whole range. Other lines, including 18-point outlines, get one closed quad per word.
        if (line.getPoints().size() <= 4 && line.getType() != 16) {
            TextModel.OcrItem startItem = line.getItems().get(start);
            TextModel.OcrItem endItem = line.getItems().get(end);

            // getWordEdge pairs corners 0 and 3 as a word's start edge and corners 1 and 2 as its
            // end edge. The quad therefore runs from the start word's start edge to the end word's
            // end edge.
            Point p1 = startItem.getPoints().get(0);
            Point p2 = endItem.getPoints().get(1);
            Point p3 = endItem.getPoints().get(2);
            Point p4 = startItem.getPoints().get(3);

            // For lines that isHorizontalLine rejects, the quad uses corners 0 and 1 of the start
            // word and corners 2 and 3 of the end word, so it spans the range along the 0→3
            // direction.
            if (!isHorizontalLine(line)) {
                p2 = startItem.getPoints().get(1);
                p4 = endItem.getPoints().get(3);
            }


            path.moveTo(p1.x, p1.y);
            path.lineTo(p2.x, p2.y);
            path.lineTo(p3.x, p3.y);
            path.lineTo(p4.x, p4.y);
            path.close();
        } else {
            // Each word adds its own closed subpath, and overlapping or separated quads are left
            // as separate contours.
            for (int i = start; i <= end; i++) {
                TextModel.OcrItem item = line.getItems().get(i);
                Point p1 = item.getPoints().get(0);
                Point p2 = item.getPoints().get(1);
                Point p3 = item.getPoints().get(2);
                Point p4 = item.getPoints().get(3);
                path.moveTo(p1.x, p1.y);
                path.lineTo(p2.x, p2.y);
                path.lineTo(p3.x, p3.y);
                path.lineTo(p4.x, p4.y);
                path.close();
            }
        }
    }

    /**
     * 获取单词的一条边
     *
     * @param item      ocr item
     * @param first     true: 起始边, false: 结束边
     * @param sideEdge  true: 左右边, false: 上下边
     * @return 边的两个端点
     */
    @Nullable
    public static Pair<Point, Point> getWordEdge(TextModel.OcrItem item, boolean first, boolean sideEdge) {
        // sideEdge picks the 0-3 or 1-2 edge, and otherwise the 0-1 or 3-2 edge. first picks the
        // former of each pair.
        if (item != null && item.getPoints() != null) {
            if (sideEdge) {
                if (first) {
                    return Pair.create(item.getPoints().get(0), item.getPoints().get(3));
                }
                return Pair.create(item.getPoints().get(1), item.getPoints().get(2));
            }
            if (first) {
                return Pair.create(item.getPoints().get(0), item.getPoints().get(1));
            }
            return Pair.create(item.getPoints().get(3), item.getPoints().get(2));
        }
        return null;
    }

    /**
     * 判断是否选中了容器中的全部单词
     *
     * @param container NluEntityContainer
     * @return true or false
     */
    public static boolean isAllSelected(NluEntityContainer container) {
        // Both words are looked up before the container null check. Both helpers return null for a
        // null container, which makes the result false.
        TextModel.OcrItem firstWord = getFirstWord(container);
        TextModel.OcrItem lastWord = getLastWord(container);
        boolean allSelected = false;
        if (container != null && firstWord != null && lastWord != null) {
            TextModel.OcrItem selectedStart = container.getSelectedStartWord();
            TextModel.OcrItem selectedEnd = container.getSelectedEndWord();
            if (selectedStart != null && selectedEnd != null) {
                // 确保头部在尾部的前面
                if (selectedStart.compareTo(selectedEnd) > 0) {
                    selectedStart = container.getSelectedEndWord();
                    selectedEnd = container.getSelectedStartWord();
                }
                // The endpoints are put in reading order before comparing, so a backward selection
                // from the last word to the first still counts as all selected. Matching uses
                // OcrItem.equals.
                if (selectedStart.equals(firstWord) && selectedEnd.equals(lastWord)) {
                    allSelected = true;
                }
            }
        }
        return allSelected;
    }

    /**
     * 当line的点不少于4个(或为空)时, 检查其所有单词
     *
     * @param line line
     * @return are all words invalid
     */
    public static boolean allWordsInvalid(TextModel.OcrLine line) {
        // The result is true for a null line, for line points that are present but fewer than
        // four, or for null items. Null line points alone do not make it true. With items present,
        // one word with four or more points makes the result false, and an empty item list gives
        // true.
        if (line == null || (line.getPoints() != null && line.getPoints().size() < 4)
                || line.getItems() == null) {
            return true;
        }

        for (TextModel.OcrItem item : line.getItems()) {
            if (!isWordInvalid(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 单词为空或点少于4个时返回true
     *
     * @param item ocr item
     * @return is invalid word
     */
    public static boolean isWordInvalid(TextModel.OcrItem item) {
        if (item == null) {
            return true;
        }

        // A word is valid only with at least four corner points. A non-null item's point list is
        // read without a null check.
        return item.getPoints().size() < 4;
    }

    /**
     * Decides whether a point falls on a word inside the selection from the start line and word to
     * the end line and word. extend is the line search distance passed to findLineAt.
     */
    public static boolean isPointInSelection(NluEntityContainer container, int startLineIndex, int startWordIndex,
                                             int endLineIndex, int endWordIndex, Point point, float extend) {
        // Only the lower bounds of the start indexes and the upper bounds of the end indexes are
        // checked against the container.
        if (container == null || container.getLines() == null || startLineIndex < 0
                || startWordIndex < 0 || endLineIndex >= container.getLines().size()
                || container.getLines().get(endLineIndex) == null
                || container.getLines().get(endLineIndex).getItems() == null
                || endWordIndex >= container.getLines().get(endLineIndex).getItems().size()) {
            return false;
        }

        int touchLineIndex = -1;
        int touchWordIndex = -1;
        // Lookup runs without fallback. A point farther than extend from every line finds no line,
        // so the index stays -1 and the range check below returns false, since startLineIndex ≥ 0.
        TextModel.OcrLine touchLine = findLineAt(container, point, false, extend);
        if (touchLine != null) {
            touchLineIndex = touchLine.getLineIndex();
        }

        if (touchLineIndex < startLineIndex || touchLineIndex > endLineIndex) {
            return false;
        }

        // The line is fetched by list position using its own line index, so the two must match.
        touchLine = container.getLines().get(touchLineIndex);
        // findWordInLine falls back to the nearest word, so any point on a line with words yields
        // a word index.
        TextModel.OcrItem touchWord = findWordInLine(touchLine, point, false);
        if (touchWord != null) {
            touchWordIndex = touchWord.getWordIndex();
        }

        List<TextModel.OcrItem> items = touchLine.getItems();
        // A line without words gets the range 0..0 while touchWordIndex stays -1, so the point is
        // rejected.
        if (items == null || items.size() == 0) {
            startWordIndex = 0;
            endWordIndex = 0;
        } else {
            if (startLineIndex == endLineIndex) {
                // 同一行时保持原有的单词范围
            } else if (touchLineIndex == startLineIndex) {
                endWordIndex = touchLine.getItems().size() - 1;
            } else if (touchLineIndex == endLineIndex) {
                startWordIndex = 0;
            } else {
                startWordIndex = 0;
                endWordIndex = touchLine.getItems().size() - 1;
            }
        }

        if (touchWordIndex < startWordIndex || touchWordIndex > endWordIndex) {
            return false;
        }

        return true;
    }

    /**
     * 查找point最接近的line
     *
     * @param container         NluEntityContainer
     * @param point             Point
     * @param fallBackToNearest true: 搜索距离内找不到时退回到最近的行
     * @param searchDistance    搜索距离, 小于0时使用行高
     * @return OcrLine
     */
    public static TextModel.OcrLine findLineAt(NluEntityContainer container, Point point, boolean fallBackToNearest, float searchDistance) {
        if (container == null) {
            return null;
        }

        List<TextModel.OcrLine> lines = container.getLines();
        int nearestLineIndex = -1;
        int bestGuessLineIndex = -1;

        double min = Double.MAX_VALUE;   // distance to nearest line
        double guess = Double.MAX_VALUE; // distance to all lines
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                TextModel.OcrLine curr = lines.get(i);
                // A null line or a missing point list aborts the search with null rather than
                // skipping that line.
                if (curr == null || curr.getPoints() == null) {
                    return null;
                }
                List<Point> scaledPoints = curr.getPoints();
                // A negative searchDistance makes the allowed distance the length from corner 0 to
                // corner 3 of this line.
                float extend = searchDistance >= 0 ? searchDistance : pointDistance(scaledPoints.get(0), scaledPoints.get(3));
                // Lines with extra points use only the points after the four corners as polygon
                // vertices, with the curve control points included.
                if (scaledPoints.size() > 4) {
                    scaledPoints = scaledPoints.subList(4, scaledPoints.size());
                }
                double dist = signedPolygonDistance(point, scaledPoints);

                //point在线的内部
                if (dist <= 0.0) {
                    // A point inside or on the boundary returns at once, so the first containing
                    // line in list order wins.
                    return curr;
                }

                // min tracks the nearest line within its own search distance, and guess tracks the
                // nearest line at any distance. Example: distance 30 to line A (extend 20) and 15
                // to line B (extend 10). Neither is within range, so the nearest index stays -1
                // and only the fallback returns B.
                if (dist < extend && dist < min) {
                    nearestLineIndex = i;
                    min = dist;
                }
                if (dist < guess) {
                    bestGuessLineIndex = i;
                    guess = dist;
                }
            }
        }

        //这里是推测最近的线
        if (fallBackToNearest && nearestLineIndex == -1) {
            // Without fallback, a point beyond every line's range gives null.
            nearestLineIndex = bestGuessLineIndex;
        }

        return nearestLineIndex != -1 ? lines.get(nearestLineIndex) : null;
    }

    /**
     * 查找point最接近的word
     *
     * @param line         OcrLine
     * @param point        Point
     * @param nonBlankOnly 是否跳过空白单词
     * @return OcrItem
     */
    public static TextModel.OcrItem findWordInLine(TextModel.OcrLine line, Point point, boolean nonBlankOnly) {
        int nearestWordIndex = -1;
        int bestGuessWordIndex = -1;
        double min = Double.MAX_VALUE;
        double guess = Double.MAX_VALUE;

        // Unlike findLineAt, a line with any eligible word always yields one: the nearest word
        // within range, otherwise the nearest word overall.
        if (line != null && line.getItems() != null) {
            int size = line.getItems().size();

            for (int i = 0; i < size; i++) {
                TextModel.OcrItem word = line.getItems().get(i);

                // When nonBlankOnly is set, text that is empty after trim() counts as blank and
                // the word is skipped.
                if (nonBlankOnly && TextUtils.isEmpty(word.getText().trim())) {
                    continue;
                }
                // Each word's allowed distance is the length of its own 0-3 edge.
                float searchDistance = pointDistance(word.getPoints().get(0), word.getPoints().get(3));
                double dist = signedPolygonDistance(point, word.getPoints());
                if (dist <= 0.0) {
                    return word; //the point is in the word
                }

                if (dist < searchDistance && dist < min) {
                    nearestWordIndex = i;
                    min = dist;
                }
                if (dist < guess) {
                    bestGuessWordIndex = i;
                    guess = dist;
                }
            }

            if (nearestWordIndex == -1) {
                nearestWordIndex = bestGuessWordIndex;
            }
        }

        // null only for a null line or null items, or when every word was skipped.
        return nearestWordIndex == -1 ? null : line.getItems().get(nearestWordIndex);
    }

    /**
     * 查找指定角点离point最近的单词
     *
     * @param line   OcrLine
     * @param point  Point
     * @param corner 单词角点的下标
     * @return OcrItem
     */
    public static TextModel.OcrItem findWordByCorner(TextModel.OcrLine line, Point point, int corner) {
        List<TextModel.OcrItem> items = line.getItems();
        float distance = Float.MAX_VALUE;
        int chosen = -1;
        // corner indexes each word's point list directly. Strict < keeps the earlier word on equal
        // distances, and an empty item list gives null.
        for (int i = 0; i < items.size(); i++) {
            float distanceTo = pointDistance(point, items.get(i).getPoints().get(corner));
            if (distanceTo < distance) {
                chosen = i;
                distance = distanceTo;
            }
        }
        return chosen == -1 ? null : items.get(chosen);
    }

    /**
     * 判断一行是否为水平行
     *
     * @param line OcrLine 一行
     * @return true or false
     */
    public static boolean isHorizontalLine(TextModel.OcrLine line) {
        // When allWordsInvalid holds, the line counts as horizontal whatever its rotation.
        if (allWordsInvalid(line)) {
            return true;
        }

        // 方向类型4到7不视为水平行
        int type = line.getRotation();
        // Any other rotation value, including negative values or values above 7, counts as
        // horizontal.
        return !(type == 4
                || type == 5 || type == 6
                || type == 7);
    }

    /**
     * draw a rough path according to the line points and line type.
     *
     * @param line       OcrLine
     * @param path       Path
     * @param lineHeight line height
     */
    public static void appendLineShape(TextModel.OcrLine line, Path path, float lineHeight) {
        if (line == null || line.getPoints() == null) {
            return;
        }

        // More than four points draws the outline only when there are exactly 18. Any other count
        // above four appends nothing.
        if (line.getPoints().size() > 4) {
            if (line.getPoints().size() != 18) {
                return;
            }
            List<Point> curve = line.getPoints().subList(4, 18);
            path.moveTo(curve.get(0).x, curve.get(0).y);
            path.cubicTo(curve.get(1).x, curve.get(1).y,
                    curve.get(2).x, curve.get(2).y, curve.get(3).x, curve.get(3).y);
            path.cubicTo(curve.get(4).x, curve.get(4).y,
                    curve.get(5).x, curve.get(5).y, curve.get(6).x, curve.get(6).y);
            path.lineTo(curve.get(7).x, curve.get(7).y);
            path.cubicTo(curve.get(8).x, curve.get(8).y,
                    curve.get(9).x, curve.get(9).y, curve.get(10).x, curve.get(10).y);
            path.cubicTo(curve.get(11).x, curve.get(11).y,
                    curve.get(12).x, curve.get(12).y, curve.get(13).x, curve.get(13).y);

            path.close();
            return;
        }

        Point p1 = line.getPoints().get(0);
        Point p2 = line.getPoints().get(1);
        Point p3 = line.getPoints().get(2);
        Point p4 = line.getPoints().get(3);
        float lineWidth = 0;
        float degree = 0;

        // For horizontal lines, lineWidth is the 0-3 edge length and the angle follows the 0-1
        // edge. For other lines the two edges swap roles, so lineWidth always becomes the box's
        // height before rotation.
        if (isHorizontalLine(line)) {
            lineWidth = pointDistance(p1, p4);
            degree = (float) Math.toDegrees(Math.atan2(p1.y - p2.y, p1.x - p2.x));
        } else {
            lineWidth = pointDistance(p1, p2);
            degree = (float) Math.toDegrees(Math.atan2(p1.y - p4.y, p1.x - p4.x));
        }

        float verticalBorder = lineWidth * 0.2F;
        float horizontalBorder = 0;

        // Padding grows with length measured in lineHeights. From 10 lineHeights up, which also
        // covers the 20× test, the padding is 2·lineHeight. From 2.5 it is one lineHeight, and
        // shorter lines get none.
        if (lineWidth >= lineHeight * 20.0F || lineWidth >= 10 * lineHeight) {
            horizontalBorder = 2 * lineHeight;
        } else if (lineWidth >= 2.5 * lineHeight) {
            horizontalBorder = lineHeight;
        }

        float leftTopX = 0, leftTopY = 0;

        // Horizontal lines swap the two borders, so the length-based padding goes along the line
        // and the 20% padding goes across it.
        if (isHorizontalLine(line)) {
            leftTopX = verticalBorder;
            verticalBorder = horizontalBorder;
            horizontalBorder = leftTopX;
        }

        if (isHorizontalLine(line)) {
            // Adding half the line's length makes verticalBorder the box's full half-extent along
            // the line.
            verticalBorder += pointDistance(p1, p2) / 2;
        } else {
            verticalBorder += pointDistance(p1, p4) / 2;
        }

        // The box is centred on the midpoint of corners 0 and 2. Example: horizontal p1(0,0),
        // p2(100,0), p3(100,20), p4(0,20) with lineHeight 20. lineWidth is 20, the borders are 0
        // and 4 after the swap, and verticalBorder becomes 50, giving the box (0,-4)-(100,24).
        leftTopX = ((p1.x + p3.x) / 2f) - verticalBorder;
        leftTopY = ((p1.y + p3.y) / 2f) - (lineWidth / 2) - horizontalBorder;
        float rightBottomX = ((p1.x + p3.x) / 2f) + verticalBorder;
        float rightBottomY = ((p1.y + p3.y) / 2f) + (lineWidth / 2) + horizontalBorder;

        Path roundRect = new Path();
        roundRect.addRoundRect(leftTopX, leftTopY, rightBottomX, rightBottomY,
                lineHeight * 2, lineHeight * 2, Path.Direction.CW);

        // The box is rotated about its centre by the edge angle, turning the axis-aligned box to
        // the line's slant. In the example the angle is atan2(0,-100) = 180°, which leaves the
        // symmetric box where it is.
        scratchMatrix.reset();
        scratchMatrix.setRotate(degree,
                (p1.x + p3.x) / 2f, (p1.y + p3.y) / 2f);
        roundRect.transform(scratchMatrix);
        // The shape is appended to the caller's path without a reset, so several lines can collect
        // in one path.
        path.addPath(roundRect);
    }
}

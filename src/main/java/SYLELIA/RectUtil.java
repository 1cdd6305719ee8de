/*
 * Geometry helpers for recognised text stored as lines of words, each line and word carrying
 * corner points. They hit-test a touch point against those lines and words, and they build Android
 * Paths that outline lines, word ranges and polygons. Line and word lookups rank candidates by
 * signedDistanceToPolygon, which combines pointToSegmentDistance with a ray-casting inside test.
 * Path builders read points 0 to 3 as a quad's corners. A line with 18 points also carries a
 * 14-point curved outline from index 4 on. The static rotationMatrix is overwritten by every
 * appendLinePath call.
 */
package SYLELIA;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.magictext.regulardata.LineInfo;
import com.hihonor.magictext.regulardata.RegularTextInfo;
import com.hihonor.magictext.regulardata.WordInfo;

import geometry.GeometryUtils;

import java.util.List;
import java.util.Optional;

public class RectUtil {
    public static final String TAG = LogTagBuilder.build("HonorLens_MagicText_", "RectUtil");
    /**
     * Shared by all appendLinePath calls: it is reset and set to a new rotation before each use,
     * so it holds no state between calls.
     */
    public static Matrix rotationMatrix = new Matrix();

    /**
     * Strict lookup with factor 15, so the in-range threshold is baseSize * 15 / scale; for
     * example, baseSize 4 and scale 2 give 30.
     */
    public static int findNearestLine(RegularTextInfo regularTextInfo, Point point, boolean fallback, int baseSize, float scale) {
        return getNearestLineIndex(regularTextInfo, point, fallback, baseSize, scale, 15);
    }

    /**
     * Adds one closed shape per call to the caller's path: the stored curved outline when the line
     * has 18 points, or otherwise a padded, rotated round rectangle around the first four corners.
     */
    public static void appendLinePath(LineInfo line, Path path, float density) {
        if (line == null || line.getPoints() == null) {
            return;
        }
        // Point counts above 4 are accepted only when exactly 18, giving four corners plus 14
        // outline points; any other count adds nothing.
        if (line.getPoints().size() > 4) {
            if (line.getPoints().size() != 18) {
                return;
            }
            // The 14 outline points are drawn as a move, two cubics through points 1 to 6, a
            // straight edge to 7, then two cubics through points 8 to 13, closed back to the
            // start.
            List<Point> subList = line.getPoints().subList(4, 18);
            path.moveTo((float) subList.get(0).x, (float) subList.get(0).y);
            path.cubicTo((float) subList.get(1).x, (float) subList.get(1).y, (float) subList.get(2).x, (float) subList.get(2).y, (float) subList.get(3).x, (float) subList.get(3).y);
            path.cubicTo((float) subList.get(4).x, (float) subList.get(4).y, (float) subList.get(5).x, (float) subList.get(5).y, (float) subList.get(6).x, (float) subList.get(6).y);
            path.lineTo((float) subList.get(7).x, (float) subList.get(7).y);
            path.cubicTo((float) subList.get(8).x, (float) subList.get(8).y, (float) subList.get(9).x, (float) subList.get(9).y, (float) subList.get(10).x, (float) subList.get(10).y);
            path.cubicTo((float) subList.get(11).x, (float) subList.get(11).y, (float) subList.get(12).x, (float) subList.get(12).y, (float) subList.get(13).x, (float) subList.get(13).y);
            path.close();
            return;
        }
        Point corner0 = line.getPoints().get(0);
        Point corner1 = line.getPoints().get(1);
        Point corner2 = line.getPoints().get(2);
        Point corner3 = line.getPoints().get(3);
        float thickness;
        double degrees;
        // On horizontal lines the thickness is edge 0→3 and the angle points from corner 1 to
        // corner 0; otherwise the thickness is edge 0→1 and the angle comes from corner 3 to
        // corner 0.
        if (LineInfo.isHorizontal(line)) {
            thickness = GeometryUtils.distance(corner0, corner3);
            degrees = Math.toDegrees(Math.atan2((double) (corner0.y - corner1.y), (double) (corner0.x - corner1.x)));
        } else {
            thickness = GeometryUtils.distance(corner0, corner1);
            degrees = Math.toDegrees(Math.atan2((double) (corner0.y - corner3.y), (double) (corner0.x - corner3.x)));
        }
        // The padding steps with thickness: at 10 * density or more it is 2 * density, from 2.5 *
        // density up it is density, and below that it is zero. For example, with density 3,
        // thickness 40 pads 6, 15 pads 3 and 5 pads 0.
        float lengthPadding = 0.2f * thickness;
        float thicknessPadding;
        if (thickness >= 20.0f * density || thickness >= 10.0f * density) {
            thicknessPadding = 2.0f * density;
        } else {
            thicknessPadding = thickness >= density * 2.5 ? density : 0.0f;
        }
        // On horizontal lines the two paddings trade places, so the 20 % pad lands on the
        // thickness side and the density-based pad on the length.
        if (LineInfo.isHorizontal(line)) {
            float swap = thicknessPadding;
            thicknessPadding = lengthPadding;
            lengthPadding = swap;
        }
        // The length runs along edge 0→1 on horizontal lines and 0→3 otherwise, is halved, and
        // then has the length padding added.
        float halfLength = (LineInfo.isHorizontal(line) ? GeometryUtils.distance(corner0, corner1)
                : GeometryUtils.distance(corner0, corner3)) / 2.0f + lengthPadding;
        // The centre is the midpoint of the diagonal from corner 0 to corner 2, which is also the
        // pivot of the rotation below.
        float centerX = ((float) (corner0.x + corner2.x)) / 2.0f;
        float centerY = ((float) (corner0.y + corner2.y)) / 2.0f;
        Path roundRectPath = new Path();
        float halfThickness = thickness / 2.0f;
        float radius = density * 2.0f;
        // The rectangle is built axis-aligned around the centre, with corner radius 2 * density,
        // and then rotated by the line's angle so it follows the tilt.
        roundRectPath.addRoundRect(centerX - halfLength, (centerY - halfThickness) - thicknessPadding, centerX + halfLength, (halfThickness + centerY) + thicknessPadding, radius, radius, Path.Direction.CW);
        rotationMatrix.reset();
        rotationMatrix.setRotate((float) degrees, centerX, centerY);
        roundRectPath.transform(rotationMatrix);
        path.addPath(roundRectPath);
    }

    /**
     * Projects the point onto the segment. A dot product at or below zero means the first endpoint
     * is nearest, and one at or beyond the squared length means the second is. Otherwise the foot
     * of the perpendicular is used; for example, point (5,5) against (0,0)-(10,0) gives dot 50 and
     * squared length 100, so ratio 0.5, foot (5,0) and distance 5. A zero-length segment gives dot
     * 0 and falls into the first case.
     */
    public static double pointToSegmentDistance(double x, double y, double x1, double y1, double x2, double y2) {
        double dot = (x2 - x1) * (x - x1) + (y2 - y1) * (y - y1);
        if (dot <= 0.0) {
            return Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
        }
        double lengthSquared = (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
        if (dot >= lengthSquared) {
            return Math.sqrt((x - x2) * (x - x2) + (y - y2) * (y - y2));
        }
        double ratio = dot / lengthSquared;
        double px = x1 + (x2 - x1) * ratio;
        double py = y1 + (y2 - y1) * ratio;
        return Math.sqrt((x - px) * (x - px) + (py - y) * (py - y));
    }

    /**
     * Tests whether the point's word lies in the inclusive range from (startLine, startWord) to
     * (endLine, endWord).
     */
    public static boolean isPointInWordRange(RegularTextInfo regularTextInfo, int startLine, int startWord, int endLine, int endWord, Point point, int baseSize, float scale) {
        if (regularTextInfo == null || regularTextInfo.getLines() == null) {
            return false;
        }
        // Only the lower bounds of the start and the upper bounds of the end are checked here.
        if (startLine < 0 || startWord < 0 || endLine >= regularTextInfo.getLines().size() || regularTextInfo.getLines().get(endLine) == null || regularTextInfo.getLines().get(endLine).getWords() == null || endWord >= regularTextInfo.getLines().get(endLine).getWords().size()) {
            return false;
        }
        // Uses the strict lookup, so a point beyond the threshold of every line yields -1, which
        // is below any valid startLine and returns false.
        int nearestLine = findNearestLine(regularTextInfo, point, false, baseSize, scale);
        if (nearestLine < startLine || nearestLine > endLine) {
            return false;
        }
        LineInfo lineInfo = regularTextInfo.getLines().get(nearestLine);
        int nearestWordIndex = getNearestWordIndex(lineInfo, point, false);
        List words = lineInfo.getWords();
        // On a line without words the bounds become 0..0, but getNearestWordIndex then returns -1,
        // so the result is false.
        if (words == null || words.size() == 0) {
            startWord = 0;
            endWord = 0;
        } else if (startLine != endLine) {
            // On lines other than the last, the range runs to the line's last word;
            // on lines other than the first, it starts at the line's first word
            if (nearestLine == startLine) {
                endWord = lineInfo.getWords().size() - 1;
            } else {
                if (nearestLine != endLine) {
                    endWord = lineInfo.getWords().size() - 1;
                }
                startWord = 0;
            }
        }
        return nearestWordIndex >= startWord && nearestWordIndex <= endWord;
    }

    /**
     * Averages in float and truncates toward zero when converting back to int.
     */
    public static Point midPoint(Point first, Point second) {
        return new Point((int) ((((float)first.x) + ((float)second.x)) / 2.0f), (int) ((((float)first.y) + ((float)second.y)) / 2.0f));
    }

    /**
     * Rotates by -orientation about the origin and then translates the result back into positive
     * coordinates. For example, at 90 the rect (10,20,30,40) maps x'=y, y'=-x to give
     * (20,-30,40,-10), and the shift by left+right=40 yields (20,10,40,30). A null rect gives an
     * empty Optional, and orientation 0 returns the same rect.
     */
    public static Optional<Rect> rotateRect(Rect rect, int orientation) {
        if (rect == null || orientation == 0) {
            return Optional.ofNullable(rect);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate((float) (-orientation));
        if (orientation == 90) {
            matrix.postTranslate(0.0f, (float) (rect.left + rect.right));
        } else if (orientation == 270) {
            matrix.postTranslate((float) (rect.top + rect.bottom), 0.0f);
        } else if (orientation == 180) {
            matrix.postTranslate((float) (rect.right + rect.left), (float) (rect.top + rect.bottom));
        } else {
            Logger2.info(TAG, "orientation is 0 not need action");
        }
        RectF rectF = new RectF();
        matrix.mapRect(rectF, new RectF(rect));
        Rect rotated = new Rect();
        Logger2.info(TAG, "rotationRectOrigin: " + rect + " rotationRectResult: " + rectF);
        // The mapped float bounds are truncated to ints.
        rotated.set((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom);
        return Optional.of(rotated);
    }

    /**
     * Scales first, then subtracts the offset, then truncates; for example, scale 2 and offset
     * (10,0) map (15,7) to (20,14).
     */
    public static Point scaleAndOffsetPoint(Point point, float scale, int offsetX, int offsetY) {
        return new Point((int) ((((float)point.x) * scale) - ((float) offsetX)), (int) ((((float)point.y) * scale) - ((float) offsetY)));
    }

    /**
     * Moves point by distance along the direction toward target; returns null when the two
     * coincide, since no direction exists then.
     */
    @Nullable
    public static Point extendPointToward(Point point, float distance, Point target) {
        if (point.x == target.x && point.y == target.y) {
            return null;
        }
        float dx = (float) (target.x - point.x);
        float dy = (float) (target.y - point.y);
        // acos only yields 0..π, so the sign is flipped when the target lies at a smaller y to
        // recover the full angle. For example, point (0,0) and target (0,-10) give π/2 negated to
        // -π/2, and distance 5 gives (0,-5).
        double angle = Math.acos(dx / (float) Math.sqrt(dx * dx + dy * dy)) * (target.y < point.y ? -1 : 1);
        int x = (int) (point.x + Math.cos(angle) * distance);
        int y = (int) (point.y + distance * Math.sin(angle));
        return new Point(x, y);
    }

    /**
     * Returns the index of the line containing the point. Failing that, it returns the nearest
     * line within its threshold, or, when fallback is set, the nearest line overall; otherwise -1.
     */
    public static int getNearestLineIndex(RegularTextInfo regularTextInfo, Point point, boolean fallback, int baseSize, float scale, int factor) {
        if (regularTextInfo == null) {
            return -1;
        }
        List<LineInfo> lines = regularTextInfo.getLines();
        int nearestInRange = -1;
        int nearest = -1;
        if (lines != null) {
            double minInRange = Double.MAX_VALUE;
            double minDistance = Double.MAX_VALUE;
            for (int index = 0; index < lines.size(); index++) {
                LineInfo lineInfo = lines.get(index);
                // A null line or null point list ends the whole search with -1, even if earlier
                // lines were candidates.
                if (lineInfo == null) {
                    return -1;
                }
                List<Point> points = lineInfo.getPoints();
                if (points == null) {
                    return -1;
                }
                // Computed before the corner quad is dropped below, so a zero scale uses edge 0→3
                // of the line's first four points as the threshold.
                float threshold = scale == 0.0f ? GeometryUtils.distance(points.get(0), points.get(3)) : baseSize * factor / scale;
                // Lines with extra points are measured against their outline points from index 4
                // on instead of the corner quad.
                if (points.size() > 4) {
                    points = points.subList(4, points.size());
                }
                double signedDistance = signedDistanceToPolygon(point, points);
                // The first line found to contain the point wins at once, without looking at later
                // lines.
                if (signedDistance <= 0.0d) {
                    return index;
                }
                if (signedDistance < threshold && signedDistance < minInRange) {
                    nearestInRange = index;
                    minInRange = signedDistance;
                }
                if (signedDistance < minDistance) {
                    nearest = index;
                    minDistance = signedDistance;
                }
            }
        }
        // With fallback set, -1 comes back only when lines is null or empty.
        return fallback && nearestInRange == -1 ? nearest : nearestInRange;
    }

    /**
     * Ranks words by the distance from the point to one chosen corner of each; ties keep the
     * earlier word, and an empty word list gives -1.
     */
    public static int nearestWordIndexAt(LineInfo lineInfo, Point point, int cornerIndex) {
        List<WordInfo> words = lineInfo.getWords();
        float minDistance = Float.MAX_VALUE;
        int nearest = -1;
        for (int index = 0; index < words.size(); index++) {
            float distance = GeometryUtils.distance(point, words.get(index).getPoints().get(cornerIndex));
            if (distance < minDistance) {
                nearest = index;
                minDistance = distance;
            }
        }
        return nearest;
    }

    /**
     * Builds a closed path from each polygon and intersects them with Path.op; a non-empty
     * intersection counts as overlap. Null lists or polygons with fewer than three points return
     * false.
     */
    public static boolean isPolygonOverlapping(List<Point> poly1, List<Point> poly2) {
        if (poly1 != null && poly2 != null && poly1.size() >= 3 && poly2.size() >= 3) {
            Path out = new Path();
            for (int i = 0; i < poly1.size(); i++) {
                Point pos = poly1.get(i);
                if (i == 0) {
                    out.moveTo((float) pos.x, (float) pos.y);
                } else {
                    out.lineTo((float) pos.x, (float) pos.y);
                }
            }
            out.close();
            Path other = new Path();
            for (int i = 0; i < poly2.size(); i++) {
                Point pos = poly2.get(i);
                if (i == 0) {
                    other.moveTo((float) pos.x, (float) pos.y);
                } else {
                    other.lineTo((float) pos.x, (float) pos.y);
                }
            }
            other.close();
            out.op(other, Path.Op.INTERSECT);
            Logger2.debug(TAG, "polygon included: " + !out.isEmpty());
            return !out.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Same ranking as the line search, but each word's threshold is its own height, edge 0→3. With
     * skipBlank set, words whose text trims to empty are ignored.
     */
    public static int getNearestWordIndex(LineInfo lineInfo, Point point, boolean skipBlank) {
        int nearestInRange = -1;
        if (lineInfo != null && lineInfo.getWords() != null) {
            int size = lineInfo.getWords().size();
            int nearest = -1;
            double minInRange = Double.MAX_VALUE;
            double minDistance = Double.MAX_VALUE;
            for (int index = 0; index < size; index++) {
                WordInfo wordInfo = lineInfo.getWords().get(index);
                if (!skipBlank || !TextUtils.isEmpty(wordInfo.getWord().trim())) {
                    float height = GeometryUtils.distance(wordInfo.getPoints().get(0), wordInfo.getPoints().get(3));
                    double signedDistance = signedDistanceToPolygon(point, wordInfo.getPoints());
                    if (signedDistance <= 0.0d) {
                        return index;
                    }
                    if (signedDistance < height && signedDistance < minInRange) {
                        nearestInRange = index;
                        minInRange = signedDistance;
                    }
                    if (signedDistance < minDistance) {
                        nearest = index;
                        minDistance = signedDistance;
                    }
                }
            }
            // Unlike the line search, this always falls back to the overall nearest word, so -1
            // means no word was considered or lineInfo or its words are null.
            if (nearestInRange == -1) {
                return nearest;
            }
        }
        return nearestInRange;
    }

    /**
     * Lenient lookup: falls back to the nearest line even when it lies beyond every threshold.
     */
    public static int findNearestLineIndex(RegularTextInfo regularTextInfo, Point point, int baseSize, float scale) {
        return findNearestLine(regularTextInfo, point, true, baseSize, scale);
    }

    /**
     * Joins the top of the start word and the bottom of the end word into one six-corner outline
     * with rounded corners.
     */
    public static Path wordRangeToPath(WordInfo startWord, WordInfo endWord, int pathOffsetInPixel) {
        Point start_l_t = startWord.getPoints().get(0);
        Logger2.debug(TAG, "start left top " + start_l_t.toString());
        Point start_r_t = startWord.getPoints().get(1);
        Logger2.debug(TAG, "start right top " + start_r_t.toString());
        Point end_l_t = endWord.getPoints().get(0);
        Logger2.debug(TAG, "end left top " + end_l_t.toString());
        Point end_r_t = endWord.getPoints().get(1);
        Logger2.debug(TAG, "end right top " + end_r_t.toString());
        Point end_r_b = endWord.getPoints().get(2);
        Logger2.debug(TAG, "end right bottom " + end_r_b.toString());
        Point end_l_b = endWord.getPoints().get(3);
        Logger2.debug(TAG, "end left bottom " + end_l_b.toString());
        Point start_l_b = startWord.getPoints().get(3);
        Logger2.debug(TAG, "start left bottom  " + start_l_b.toString());
        Point start_r_b = startWord.getPoints().get(2);
        Logger2.debug(TAG, "start right bottom " + start_r_b.toString());

        return buildOutlinePath(start_l_t, start_r_t, end_r_t, end_r_b, end_l_b, start_l_b, pathOffsetInPixel);
    }

    /**
     * Draws the hexagon start top-left, start top-right, end top-right, end bottom-right, end
     * bottom-left, start bottom-left, then rebuilds it with rounded corners.
     */
    public static Path buildOutlinePath(Point start_l_t, Point start_r_t, Point end_r_t, Point end_r_b, Point end_l_b, Point start_l_b, int pathOffsetInPixel) {
        Path rectPath = new Path();
        rectPath.moveTo((float)start_l_t.x, (float)start_l_t.y);
        rectPath.lineTo((float)start_r_t.x, (float)start_r_t.y);
        rectPath.lineTo((float)end_r_t.x, (float)end_r_t.y);
        rectPath.lineTo((float)end_r_b.x, (float)end_r_b.y);
        rectPath.lineTo((float) end_l_b.x, (float) end_l_b.y);
        rectPath.lineTo((float) start_l_b.x, (float) start_l_b.y);
        rectPath.close();

        // Walk the outline pixel by pixel and round each corner with a quadratic curve
        PathMeasure pathMeasure = new PathMeasure();
        pathMeasure.setPath(rectPath, false);
        float pathLength = pathMeasure.getLength();
        float[] pos = new float[2];
        float[] tan = new float[2];
        Path quadCurvePath = new Path();
        int step = 0;
        // Steps along the perimeter in whole pixels. A step whose rounded position equals a corner
        // replaces that corner with a quad curve from pathOffsetInPixel before it to
        // pathOffsetInPixel after it, with the corner as control point. A corner no step rounds
        // onto gets no curve, and if two corners coincide only the first matching branch runs.
        while (step < pathLength) {
            pathMeasure.getPosTan((float) step, pos, tan);
            int x = Math.round(pos[0]);
            int y = Math.round(pos[1]);
            // Step 0 sits exactly on the first corner, so its curve starts pathOffsetInPixel
            // before the end of the closed outline, wrapping across the closing edge.
            if (x == start_l_t.x && y == start_l_t.y) {
                pathMeasure.getPosTan(pathLength - (float) pathOffsetInPixel, pos, tan);
                quadCurvePath.moveTo(pos[0], pos[1]);
                pathMeasure.getPosTan((float) (step + pathOffsetInPixel), pos, tan);
                quadCurvePath.quadTo((float) x, (float) y, pos[0], pos[1]);
            } else if (x == start_r_t.x && y == start_r_t.y) {
                appendQuadCurveSegment(pathMeasure, quadCurvePath, step, pathOffsetInPixel, pos, tan, x, y);
            } else if (x == end_r_t.x && y == end_r_t.y) {
                appendQuadCurveSegment(pathMeasure, quadCurvePath, step, pathOffsetInPixel, pos, tan, x, y);
            } else if (x == end_r_b.x && y == end_r_b.y) {
                appendQuadCurveSegment(pathMeasure, quadCurvePath, step, pathOffsetInPixel, pos, tan, x, y);
            } else if (x == end_l_b.x && y == end_l_b.y) {
                appendQuadCurveSegment(pathMeasure, quadCurvePath, step, pathOffsetInPixel, pos, tan, x, y);
            } else if (x == start_l_b.x && y == start_l_b.y) {
                appendQuadCurveSegment(pathMeasure, quadCurvePath, step, pathOffsetInPixel, pos, tan, x, y);
            }
            step++;
        }
        quadCurvePath.close();
        return quadCurvePath;
    }

    /**
     * Draws a straight line from the previous curve's end to pathOffsetInPixel before the corner,
     * then curves past it; pos and tan are reused as scratch buffers.
     */
    public static void appendQuadCurveSegment(PathMeasure pathMeasure, Path quadCurvePath, int step, int pathOffsetInPixel, float[] pos, float[] tan, int x, int y) {
        pathMeasure.getPosTan((float) (step - pathOffsetInPixel), pos, tan);
        quadCurvePath.lineTo(pos[0], pos[1]);
        pathMeasure.getPosTan((float) (step + pathOffsetInPixel), pos, tan);
        quadCurvePath.quadTo((float) x, (float) y, pos[0], pos[1]);
    }

    /**
     * Adds the outline of words startIndex..endIndex to the caller's path; indices of -1 or null
     * data add nothing.
     */
    public static void appendWordRangePath(LineInfo lineInfo, Path path, int startIndex, int endIndex) {
        if (startIndex == -1 || endIndex == -1 || lineInfo.getPoints() == null || lineInfo.getWords() == null) {
            return;
        }
        List words = lineInfo.getWords();
        // Requires 0 ≤ startIndex ≤ endIndex < word count.
        if (startIndex < 0 || startIndex > endIndex || endIndex > words.size() - 1) {
            return;
        }
        // Curved lines with more than 4 points, and language type 16, get one closed quad per
        // word; all other lines get a single quad spanning the range.
        if (lineInfo.getPoints().size() > 4 || lineInfo.getLanguageType() == 16) {
            for (; startIndex <= endIndex; startIndex++) {
                WordInfo wordInfo = lineInfo.getWords().get(startIndex);
                Point topLeft = wordInfo.getPoints().get(0);
                Point topRight = wordInfo.getPoints().get(1);
                Point bottomRight = wordInfo.getPoints().get(2);
                Point bottomLeft = wordInfo.getPoints().get(3);
                path.moveTo((float) topLeft.x, (float) topLeft.y);
                path.lineTo((float) topRight.x, (float) topRight.y);
                path.lineTo((float) bottomRight.x, (float) bottomRight.y);
                path.lineTo((float) bottomLeft.x, (float) bottomLeft.y);
                path.close();
            }
            return;
        }
        WordInfo startWord = lineInfo.getWords().get(startIndex);
        WordInfo endWord = lineInfo.getWords().get(endIndex);
        Point topLeft = startWord.getPoints().get(0);
        Point topRight = endWord.getPoints().get(1);
        Point bottomRight = endWord.getPoints().get(2);
        Point bottomLeft = startWord.getPoints().get(3);
        // For non-horizontal lines the top-right corner comes from the start word and the
        // bottom-left from the end word.
        if (!LineInfo.isHorizontal(lineInfo)) {
            topRight = startWord.getPoints().get(1);
            bottomLeft = endWord.getPoints().get(3);
        }
        path.moveTo((float) topLeft.x, (float) topLeft.y);
        path.lineTo((float) topRight.x, (float) topRight.y);
        path.lineTo((float) bottomRight.x, (float) bottomRight.y);
        path.lineTo((float) bottomLeft.x, (float) bottomLeft.y);
        path.close();
    }

    /**
     * Pushes each corner outward by padding: index 0 up-left, 1 up-right, 2 down-right, and every
     * later index down-left followed by a close. For example, padding 2 moves a first point
     * (10,10) to (8,8). A null list gives an empty path.
     */
    public static Path buildInflatedPath(List<Point> list, int padding) {
        Path path = new Path();
        if (list == null) {
            return path;
        }
        for (int index = 0; index < list.size(); index++) {
            Point point = list.get(index);
            if (index == 0) {
                path.moveTo((float) (point.x - padding), (float) (point.y - padding));
            } else if (index == 1) {
                path.lineTo((float) (point.x + padding), (float) (point.y - padding));
            } else if (index == 2) {
                path.lineTo((float) (point.x + padding), (float) (point.y + padding));
            } else {
                path.lineTo((float) (point.x - padding), (float) (point.y + padding));
                path.close();
            }
        }
        return path;
    }

    /**
     * Distance from the point to the polygon's edges, negative when the point lies inside (ray casting).
     */
    public static double signedDistanceToPolygon(Point point, @Nullable List<Point> list) {
        // A null or empty polygon yields Double.MIN_VALUE, a tiny positive value, so callers treat
        // it as outside.
        if (list == null || list.size() == 0) {
            return Double.MIN_VALUE;
        }
        double minDistance = Double.MAX_VALUE;
        boolean inside = false;
        int i = 0;
        while (i < list.size()) {
            Point from = list.get(i);
            i++;
            // The modulo wraps the last edge back to the first point, closing the polygon.
            Point to = list.get(i % list.size());
            minDistance = Math.min(pointToSegmentDistance((double) point.x, (double) point.y, (double) from.x, (double) from.y, (double) to.x, (double) to.y), minDistance);
            // Horizontal edges and edges whose y-span excludes the point are skipped; the
            // half-open span counts a shared vertex only once.
            if (!(from.y == to.y || point.y < Math.min(from.y, to.y) || point.y >= Math.max(from.y, to.y))) {
                // Toggles when the edge crosses the point's row to its right. For example, for the
                // square (0,0),(10,0),(10,10),(0,10) and point (5,5), only the edge at x=10
                // toggles, so the point is inside and the result is -5.
                if (((((double) (point.y - from.y)) * ((double) (to.x - from.x))) / ((double) (to.y - from.y))) + ((double) from.x) > ((double) point.x)) {
                    inside = !inside;
                }
            }
        }
        if (inside) {
            return minDistance * -1.0d;
        }
        return minDistance;
    }

    /**
     * Delegates to nearestWordIndexAt with the same corner index.
     */
    public static int getAnchorWordIndex(LineInfo lineInfo, Point point, int cornerIndex) {
        return nearestWordIndexAt(lineInfo, point, cornerIndex);
    }

    /**
     * Delegates to getNearestWordIndex, passing skipBlank through.
     */
    public static int getTouchWordIndex(LineInfo lineInfo, Point point, boolean skipBlank) {
        return getNearestWordIndex(lineInfo, point, skipBlank);
    }

    /**
     * Delegates to appendLinePath, which adds to the given path.
     */
    public static void buildLinePath(LineInfo line, Path path, float density) {
        appendLinePath(line, path, density);
    }

    /**
     * The inverse of scaleAndOffsetPoint: adds the offset back and divides by scale (a zero scale
     * leaves the point unscaled).
     */
    public static Point unscalePoint(Point point, float scale, int offsetX, int offsetY) {
        // For example, scale 2 and offset (10,0) map (20,14) back to (15,7); results are truncated
        // toward zero.
        float factor = scale == 0f ? 1f : scale;
        return new Point((int) ((point.x + offsetX) / factor), (int) ((point.y + offsetY) / factor));
    }
}

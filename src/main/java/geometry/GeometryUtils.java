/*
 * Static geometry helpers on android.graphics.Point integer coordinates: angles, distances,
 * rotation, segment intersection, point-in-polygon, centroids and polygon areas. Several methods
 * treat a list of exactly four points as a quad, and for longer lists use the points from index 4
 * onward. Overlap testing runs quadsOverlap to edgesIntersect to lineIntersection, which checks
 * its result with inRange. Intersection area clips one polygon against the other, using
 * crossProduct and sign to pick the side of each point, weightedPoint for each crossing and
 * polygonArea with triangleArea for the result.
 */
package geometry;

import android.graphics.Point;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class GeometryUtils {

    /**
     * Direction of the vector from p2 to p1 in radians, in (-π, π]; for example p1=(0,1), p2=(0,0)
     * gives π/2.
     */
    public static float slopeAngle(Point p1, Point p2) {
        return (float) Math.atan2(p1.y - p2.y, p1.x - p2.x);
    }

    /**
     * For example (0,0) and (3,4) gives 5; the squares are computed in int before sqrt.
     */
    public static float distance(Point p1, Point p2) {
        return (float) Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    /**
     * The difference of two directions from p2, not normalized, so it can lie anywhere in (-2π,
     * 2π); p1=(1,0), p2=(0,0), p3=(0,1) gives 0 - π/2 = -π/2.
     */
    public static float angleBetween(Point p1, Point p2, Point p3) {
        return (float) (Math.atan2(p1.y - p2.y, p1.x - p2.x) - Math.atan2(p3.y - p2.y, p3.x - p2.x));
    }

    /**
     * An empty polygonA gives true; a null or empty polygonB gives false for any non-empty
     * polygonA, because containsPoint rejects it.
     */
    public static boolean allPointsInside(List<Point> polygonA, List<Point> polygonB) {
        for (int i = 0; i < polygonA.size(); i++)
            if (!containsPoint(polygonA.get(i), polygonB))
                return false;
        return true;
    }

    public static List<Point> rotatePoints(List<Point> points, float radians) {
        List<Point> rotated = new ArrayList<>();
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);

        for (int i = 0; i < points.size(); i++) {
            // x' = x·cos + y·sin and y' = y·cos − x·sin, rounded, about the origin; rotating (1,0)
            // by π/2 gives (0,-1).
            int x = (int) Math.round(cos * points.get(i).x + sin * points.get(i).y);
            int y = (int) Math.round(cos * points.get(i).y - sin * points.get(i).x);
            rotated.add(new Point(x, y));
        }

        return rotated;
    }

    public static Point rotatePoint(Point p, float radians) {
        Point rotatedPoint = new Point();
        double sin = Math.sin(radians);
        double cos = Math.cos(radians);

        // Same formula as rotatePoints, applied to a single point.
        rotatedPoint.x = (int) Math.round(cos * p.x + sin * p.y);
        rotatedPoint.y = (int) Math.round(cos * p.y - sin * p.x);

        return rotatedPoint;
    }

    public static float edgeLength(List<Point> points, boolean betterGuess) {
        float length;
        if (points.size() == 4) {
            // For a quad this is the edge from corner 3 to corner 0; betterGuess scales it by
            // |sin| of the angle at corner 3 between corners 0 and 2.
            length = GeometryUtils.distance(points.get(points.size() - 1), points.get(0));

            if (betterGuess)
                length = Math.abs(length * (float) Math.sin(angleBetween(points.get(0), points.get(3), points.get(2))));
        } else length = distance(points.get(points.size() - 1), points.get(4));

        return length;
    }

    public static float adjacentEdgeLength(List<Point> points, boolean betterGuess) {
        float length;
        if (points.size() == 4) {
            // size / 2 - 1 is 1 for a quad, so this is the edge from corner 1 to corner 0, scaled
            // by |sin| of the angle at corner 1 when betterGuess is set.
            length = GeometryUtils.distance(points.get(points.size() / 2 - 1), points.get(0));

            if (betterGuess)
                length = Math.abs(length * (float) Math.sin(angleBetween(points.get(0), points.get(1), points.get(2))));
        } else length = distance(points.get(points.size() / 2 + 1), points.get(4));

        return length;
    }

    public static float averageAngle(List<Point> points) {
        if (points.size() == 4) return slopeAngle(points.get(1), points.get(0));

        // Averages the slope of consecutive points from index 4 up to index side; with 10 points
        // side is 6, so segments 4→5 and 5→6 are averaged over 2.
        int side = points.size() / 2 + 1;
        int start = 4;

        float angle = 0;
        for (int i = start; i < side; i++)
            angle += slopeAngle(points.get(i + 1), points.get(i));

        // Math.max keeps the divisor at least 1 when the loop does not run, for example with 6
        // points side is 4 and the result is 0.
        return angle / Math.max(1, side - start);
    }

    public static int sign(double n) {
        // Values within 1e-8 of zero count as zero.
        if (n > 0.00000001) return 1;
        else if (n < -0.00000001) return -1;
        return 0;
    }

    public static Optional<Point> lineIntersection(Point p0, Point p1, Point p2, Point p3) {
        float x0 = p0.x, y0 = p0.y;
        float x1 = p1.x, y1 = p1.y;
        float x2 = p2.x, y2 = p2.y;
        float x3 = p3.x, y3 = p3.y;

        boolean vert0 = Float.compare(x0, x1) == 0;
        boolean vert1 = Float.compare(x2, x3) == 0;

        // A vertical segment keeps the slope Float.MAX_VALUE, so two vertical segments compare
        // equal below.
        float m0 = Float.MAX_VALUE, m1 = Float.MAX_VALUE;

        if (!vert0) m0 = (y0 - y1) / (x0 - x1);
        if (!vert1) m1 = (y2 - y3) / (x2 - x3);

        // Equal slopes mean the lines are parallel or both vertical, and no single crossing point
        // exists.
        if (Float.compare(m0, m1) == 0) return Optional.empty();

        float x, y;

        // A vertical first segment fixes x at x0, and y comes from the second line through p3.
        if (vert0) {
            if (vert1) return Optional.empty();
            else if (Float.compare(m1, 0.0f) == 0) y = y2;
            else y = m1 * (x0 - x3) + y3;
            x = x0;
        }

        else if (vert1) {
            if (Float.compare(m0, 0.0f) == 0) y = y0;
            else y = m0 * (x2 - x1) + y1;
            x = x2;
        }

        else {
            // A horizontal segment fixes y, and x is solved from the other line.
            if (Float.compare(m0, 0.0f) == 0) {
                x = x3 + (y0 - y3) / m1;
                y = y0;
            }
            else if (Float.compare(m1, 0.0f) == 0) {
                x = x1 + (y2 - y1) / m0;
                y = y2;
            }
            else {
                // General case: equates y = m0(x − x1) + y1 with y = m1(x − x3) + y3; for
                // (0,0)-(4,4) and (0,4)-(4,0) this gives m0=1, m1=-1, x=(4+4+0−4)/2=2, y=2.
                x = (m0 * x1 - m1 * x3 + y3 - y1) / (m0 - m1);
                y = m0 * (x - x1) + y1;
            }
        }

        // The crossing must lie inside the bounding ranges of both segments, with 0.01 slack from
        // inRange.
        if (inRange(x0, x1, x) && inRange(y0, y1, y) && inRange(x2, x3, x) && inRange(y2, y3, y)) {
            Point commonPoint = new Point();
            commonPoint.x = (int) x;
            commonPoint.y = (int) y;

            // Coordinates are truncated, and a result equal to an end of the first segment is
            // rejected, so touching at p0 or p1 does not count.
            if (commonPoint.equals(p0) || commonPoint.equals(p1))
                return Optional.empty();

            return Optional.of(commonPoint);
        }

        return Optional.empty();
    }

    public static boolean containsPoint(Point point, @Nullable List<Point> polygon) {
        if (polygon == null || polygon.size() == 0) return false;

        int intersections = 0;
        for (int i = 0; i < polygon.size(); i++) {
            Point pt1 = polygon.get(i);
            Point pt2 = polygon.get((i + 1) % polygon.size());

            // Casts a ray toward +x and counts the edges it crosses; horizontal edges are skipped,
            // and the half-open y range [min, max) counts a shared vertex only once.
            if (pt1.y == pt2.y) continue;
            if (point.y < Math.min(pt1.y, pt2.y)) continue;
            if (point.y >= Math.max(pt1.y, pt2.y)) continue;

            // The x at which the edge reaches point.y; only crossings strictly to the right of the
            // point are counted, and an odd count means inside.
            double x = (double) (point.y - pt1.y) * (pt2.x - pt1.x) / (pt2.y - pt1.y) + pt1.x;
            if (x > point.x) intersections++;
        }

        return intersections % 2 == 1;
    }

    public static double crossProduct(Point origin, Point p1, Point p2) {
        // The z part of (p1−origin)×(p2−origin), computed in int; origin (0,0), p1 (1,0), p2 (0,1)
        // gives 1, and the sign tells which side of the origin→p1 line p2 lies on.
        return (p1.x - origin.x) * (p2.y - origin.y) - (p2.x - origin.x) * (p1.y - origin.y);
    }

    public static Point pointFromEvent(MotionEvent event) {
        if (event == null) return new Point(0, 0);
        // Float event coordinates are truncated toward zero; a null event gives (0,0).
        return new Point((int) event.getX(), (int) event.getY());
    }

    public static Point centroid(List<Point> polygon) {
        if (polygon == null || polygon.isEmpty()) return null;

        Point p = new Point();

        // A quad's center is the rounded average of its four corners.
        if (polygon.size() == 4) {
            double x = 0, y = 0;
            for (int i = 0; i < polygon.size(); i++) {
                x += polygon.get(i).x;
                y += polygon.get(i).y;
            }

            p.set((int) Math.round(x / polygon.size()), (int) Math.round(y / polygon.size()));
        }

        else {
            // Longer lists use the area centroid of the points from index 4 on, and keep (0,0) if
            // that gives no result.
            Optional<Point> centroid = polygonCentroid(polygon.subList(4, polygon.size()));
            if (centroid.isPresent()) p = centroid.get();
        }

        return p;
    }

    public static List<Point> copyPoints(List<Point> p) {
        List<Point> subjectCopy = new ArrayList<>();
        // Each Point is copied, so changing the returned points leaves the input unchanged.
        for (Point point : p) subjectCopy.add(new Point(point));
        return subjectCopy;
    }

    public static int quadrant(float angle) {
        // Maps an angle in radians to 1–4, or -1 when no range matches; 0 gives 1 and a small
        // negative angle gives 4.
        if (angle >= 0 && angle < Math.PI / 2) return 1;
        if (angle > Math.PI / 2 && angle <= 3.2415926550799092) return 2;
        if (angle > -3.2415926550799092 && angle <= -Math.PI / 2) return 3;
        if (angle > -Math.PI / 2 && angle < 0) return 4;
        return -1;
    }

    public static boolean edgesIntersect(@NonNull Point l1p1, @NonNull Point l1p2,
                                         @NonNull Point l1p3, @NonNull Point l1p4,
                                         @NonNull Point l2p1, @NonNull Point l2p2) {

        // Tests segment l2p1–l2p2 against each of the four edges of the closed quad l1p1..l1p4,
        // including the closing edge l1p4→l1p1.
        Optional<Point> t1 = lineIntersection(l1p1, l1p2, l2p1, l2p2);
        Optional<Point> t2 = lineIntersection(l1p2, l1p3, l2p1, l2p2);
        Optional<Point> t3 = lineIntersection(l1p3, l1p4, l2p1, l2p2);
        Optional<Point> t4 = lineIntersection(l1p4, l1p1, l2p1, l2p2);

        return t1.isPresent() || t2.isPresent() || t3.isPresent() || t4.isPresent();
    }

    public static boolean inRange(float left, float right, float val) {
        final double EPSILON = 0.01;
        // Order-independent, so inRange(5, 1, 3) is true through the second clause.
        return (val >= left - EPSILON && val <= right + EPSILON) ||
                (val <= left + EPSILON && val >= right - EPSILON);
    }

    public static Optional<Point> polygonCentroid(List<Point> polygon) {
        if (polygon == null || polygon.isEmpty()) return Optional.empty();

        Point centroidPoint = new Point();
        double centroidX = 0.0, centroidY = 0.0;
        double area = 0.0;
        int first = 0;

        // Splits the polygon into a fan of triangles from vertex 0 and weights each triangle's
        // vertex sum by its signed area.
        for (int j = 1; j < polygon.size() - 1; j++) {
            double cross = triangleArea(polygon.get(first), polygon.get(j), polygon.get(j + 1));
            centroidX += (polygon.get(first).x + polygon.get(j).x + polygon.get(j + 1).x) * cross;
            centroidY += (polygon.get(first).y + polygon.get(j).y + polygon.get(j + 1).y) * cross;
            area += cross;
        }

        // Dividing by the total area and by 3 gives the centroid; the square
        // (0,0),(2,0),(2,2),(0,2) sums to (12,12) with area 4, giving (1,1).
        centroidX = centroidX / area / 3.0;
        centroidY = centroidY / area / 3.0;
        centroidPoint.set((int) Math.round(centroidX), (int) Math.round(centroidY));
        return Optional.of(centroidPoint);
    }

    public static Point weightedPoint(Point p1, Point p2, Point p3, Point p4) {
        // a1 and a2 are signed distances of p3 and p4 from the line p1p2, so the weighted average
        // is where segment p3p4 crosses that line; line y=0 through (0,0),(2,0) with (1,-1),(1,1)
        // gives a1=a2=-2 and (1,0).
        double a1 = crossProduct(p1, p2, p3);
        double a2 = crossProduct(p2, p1, p4);
        double weightedTotal = a1 + a2;

        double x = a2 * p3.x + a1 * p4.x;
        double y = a2 * p3.y + a1 * p4.y;
        return new Point((int) (x / weightedTotal), (int) (y / weightedTotal));
    }

    public static double triangleArea(Point p1, Point p2, Point p3) {
        // Signed shoelace area; (0,0),(1,0),(0,1) gives 0.5, and reversing the order flips the
        // sign.
        return (p1.x * p2.y + p2.x * p3.y + p3.x * p1.y - p2.x * p1.y - p3.x * p2.y - p1.x * p3.y) / 2.0;
    }

    public static boolean quadsOverlap(List<Point> q1, List<Point> q2) {
        if (q1.size() != 4 || q2.size() != 4)
            return false;

        // Only edge crossings are found, so a quad lying fully inside the other gives false; q2's
        // points come first, so touching a q2 edge at its end point is not counted.
        for (int i = 0; i < 4; i++) {
            if (edgesIntersect(
                    q2.get(0), q2.get(1), q2.get(2), q2.get(3),
                    q1.get(i), q1.get((i + 1) % 4))) return true;
        }

        return false;
    }

    public static List<Point> transformPoints(List<Point> points, int tx1, int ty1, float scale, int tx2, int ty2) {
        // With the identity transform the same list is returned rather than a copy.
        if (tx1 == 0 && ty1 == 0 && scale == 1.0f && tx2 == 0 && ty2 == 0) return points;

        List<Point> transformedPoints = new ArrayList<>();
        for (Point p : points) {
            // Translates by (tx1, ty1), scales, rounds, then translates by (tx2, ty2); (10,20)
            // with tx1=-5, ty1=0, scale 2, tx2=ty2=1 gives (11, 41).
            transformedPoints.add(new Point(
                    (int) (Math.round(scale * (p.x + tx1)) + tx2),
                    (int) (Math.round(scale * (p.y + ty1)) + ty2)));
        }

        return transformedPoints;
    }

    public static double polygonArea(List<Point> polygon) {
        double area = 0;
        // A fan sum of signed triangle areas, so the sign follows the winding and fewer than three
        // points give 0.
        for (int i = 1; i < polygon.size() - 1; i++)
            area += triangleArea(polygon.get(0), polygon.get(i), polygon.get(i + 1));
        return area;
    }

    // Clips the clip polygon against every edge of the subject polygon and returns the area that remains.
    public static double polygonIntersectionArea(List<Point> subject, List<Point> clip) {
        List<Point> output = copyPoints(clip);
        List<Point> newOutput = new ArrayList<>();

        final int subjectSize = subject.size();
        int clipSize = clip.size();

        for (int i = 0; i < subjectSize; i++) {
            // sideOfClip starts from the first clip vertex, so each pair (j, j+1) is judged with
            // the side already computed for j.
            double n = crossProduct(subject.get(i), subject.get((i + 1) % subjectSize), output.get(0));
            int sideOfClip = sign(n);

            for (int j = 0; j < clipSize; j++) {
                // Vertices on the non-negative side of the subject edge, including ones on it, are
                // kept; this works only if the subject's interior lies on that side of every edge.
                if (sideOfClip >= 0) newOutput.add(output.get(j));

                n = crossProduct(subject.get(i), subject.get((i + 1) % subjectSize), output.get((j + 1) % clipSize));
                int newSideOfClip = sign(n);

                // A crossing point is added only when the side changes strictly from -1 to 1 or
                // back, so a vertex lying on the edge does not also add a point.
                if ((sideOfClip == -1 && newSideOfClip == 1) || (sideOfClip == 1 && newSideOfClip == -1))
                    newOutput.add(weightedPoint(subject.get(i), subject.get((i + 1) % subjectSize),
                            output.get(j), output.get((j + 1) % clipSize)));

                sideOfClip = newSideOfClip;
            }

            // Copying before clear keeps output from sharing the list that clear empties; clipSize
            // follows the new vertex count.
            output = copyPoints(newOutput);
            newOutput.clear();
            clipSize = output.size();

            // Fewer than three remaining vertices enclose no area, so the loop stops early.
            if (clipSize < 3) return 0.0;
        }

        return polygonArea(output);
    }

    /**
     * The length of the line's middle (horizontal) edge: adjacentEdgeLength.
     */
    public static float middleEdgeLength(List<Point> points, boolean betterGuess) {
        return adjacentEdgeLength(points, betterGuess);
    }

    public static double overlapArea(List<Point> subject, List<Point> clip) {
        // Arguments pass through unchanged, so the edges of subject clip the clip polygon.
        return polygonIntersectionArea(subject, clip);
    }
}

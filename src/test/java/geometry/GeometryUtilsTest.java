/*
 * Checks GeometryUtils' polygon area, overlap area, quad overlap and point containment on
 * axis-aligned squares. It also checks FloatUtils' loose parsing of EXIF-style fractions, where
 * bad input gives 0.
 */
package geometry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import SYLELIA.FloatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The corner and area maths the document crop and the overlays rest on. */
@RunWith(RobolectricTestRunner.class)
public class GeometryUtilsTest {
    /**
     * The corners run top-left, top-right, bottom-right, bottom-left in screen coordinates, with y
     * pointing down.
     */
    private static List<Point> square(int left, int top, int size) {
        return Arrays.asList(new Point(left, top), new Point(left + size, top),
            new Point(left + size, top + size), new Point(left, top + size));
    }

    @Test
    public void areasOverlapsAndContainment() {
        // Math.abs lets the test accept the area with either sign that the winding order gives.
        assertEquals(100, Math.abs(GeometryUtils.polygonArea(square(0, 0, 10))), 1e-6);
        // The 10-unit squares offset by 5 share a 5x5 corner, so the overlap area is 25.
        assertEquals(25, Math.abs(GeometryUtils.polygonIntersectionArea(square(0, 0, 10), square(5, 5, 10))), 1e-6);
        assertTrue(GeometryUtils.quadsOverlap(square(0, 0, 10), square(5, 5, 10)));
        assertFalse(GeometryUtils.quadsOverlap(square(0, 0, 10), square(20, 20, 10)));
        assertTrue(GeometryUtils.containsPoint(new Point(5, 5), square(0, 0, 10)));
        assertFalse(GeometryUtils.containsPoint(new Point(15, 5), square(0, 0, 10)));
    }

    @Test
    public void exifStyleFractionsParseLooselyAndBadInputGivesZero() {
        // "1/250" parses as a fraction, 1 divided by 250, which is 0.004. Two slashes, null and
        // non-numeric text all give 0 instead of throwing.
        assertEquals(0.004f, FloatUtils.parseFloatLoose("1/250"), 1e-6f);
        assertEquals(2.5f, FloatUtils.parseFloatLoose("2.5"), 1e-6f);
        assertEquals(0f, FloatUtils.parseFloatLoose("1/2/3"), 0f);
        assertEquals(0f, FloatUtils.parseFloatLoose(null), 0f);
        assertEquals(0f, FloatUtils.parseFloatSafe("x"), 0f);
    }
}

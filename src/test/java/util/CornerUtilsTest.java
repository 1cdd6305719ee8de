package util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import FENROLIN.CornerNormalizer;

import org.junit.Test;

/** The corners of a selected table or page are checked, then ordered for the document engine. */
public class CornerUtilsTest {
    @Test
    public void onlyFourFinitePointsEnclosingAnAreaAreValid() {
        assertTrue(CornerUtils.isInvalid(null));
        assertTrue(CornerUtils.isInvalid(new float[] {0, 0, 10, 0, 10, 10}));
        assertTrue(CornerUtils.isInvalid(new float[] {0, 0, 10, 0, Float.NaN, 10, 0, 10}));
        assertTrue(CornerUtils.isInvalid(new float[] {0, 0, 5, 5, 10, 10, 20, 20}));
        assertFalse(CornerUtils.isInvalid(new float[] {0, 0, 10, 0, 10, 10, 0, 10}));
    }

    @Test
    public void cornersAreOrderedClockwiseFromTopLeftAndRounded() {
        float[] shuffled = {98.6f, 201.2f, 10.4f, 12f, 9f, 190.5f, 101f, 8f};
        assertArrayEquals(new float[] {10, 12, 101, 8, 99, 201, 9, 191}, CornerNormalizer.normalize(shuffled), 0f);
    }
}

/*
 * Checks VisionBitmapUtils' downscaling to a long edge of 1080, IoU of boxes and the centre test.
 * It also checks that CompressionUtils round-trips text, and gives null for empty or undecodable
 * input.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;

import geometry.CompressionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bitmap maths the recognition pages rest on: scaling to 1080, overlap of boxes, the centre zone. */
@RunWith(RobolectricTestRunner.class)
public class VisionBitmapUtilsTest {
    @Test
    public void bigPicturesScaleToTheirLongEdgeOf1080AndSmallOnesStay() {
        // The long edge 4000 scales by 1080/4000 = 0.27, so the short edge 3000 becomes 810.
        Bitmap big = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        RectF target = VisionBitmapUtils.getScaledRect(big);
        assertEquals(1080f, target.width(), 0.01f);
        assertEquals(810f, target.height(), 0.01f);
        Bitmap scaled = VisionBitmapUtils.scaleBitmap(big);
        assertEquals(1080, Math.max(scaled.getWidth(), scaled.getHeight()));

        Bitmap small = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // A picture already within 1080 comes back as the same instance, not a copy.
        assertSame(small, VisionBitmapUtils.scaleBitmap(small));
        // After recycling, scaleBitmap gives null and getScaledRect gives an empty rect.
        small.recycle();
        assertNull(VisionBitmapUtils.scaleBitmap(small));
        assertEquals(0f, VisionBitmapUtils.getScaledRect(small).width(), 0f);
    }

    @Test
    public void overlapAndCentreRules() {
        // The overlap is 5x10 = 50 and the union is 100 + 100 − 50 = 150, so the IoU is 1/3.
        assertEquals(1f / 3f, VisionBitmapUtils.calculateIou(new RectF(0, 0, 10, 10), new RectF(5, 0, 15, 10)), 1e-4f);
        assertEquals(0f, VisionBitmapUtils.calculateIou(new RectF(0, 0, 10, 10), new RectF(20, 20, 30, 30)), 0f);
        Bitmap tall = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        // In the 1000x2000 bitmap, the box 300..700 by 800..1200 sits on the centre, while a
        // top-left corner box and a null box do not count.
        assertTrue(VisionBitmapUtils.isInCenter(tall, new RectF(300, 800, 700, 1200)));
        assertFalse(VisionBitmapUtils.isInCenter(tall, new RectF(0, 0, 200, 200)));
        assertFalse(VisionBitmapUtils.isInCenter(tall, null));
    }

    @Test
    public void compressedTextComesBackAndBadInputGivesNull() {
        // The text mixes Chinese, digits and symbols, to check that the round trip keeps non-ASCII
        // characters.
        String text = "{\"lines\":[\"电话 13800138000\",\"mail a@b.com\"]}";
        assertEquals(text, CompressionUtils.decompress(CompressionUtils.compress(text)));
        assertNull(CompressionUtils.compress(""));
        assertNull(CompressionUtils.decompress("not base64 !"));
    }
}

package convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.graphics.RectF;

import com.hihonor.lens.overlay.data.VisionData;
import com.hihonor.mcs.intelligence.visionkit.data.processingservice.segment.data.SolutionSegmentResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The segmentation outlines become the cut-out overlay's objects. */
@RunWith(RobolectricTestRunner.class)
public class VisionDataConverterTest {
    @Test
    public void outlinesSplitAtTheMarkerAndShortOnesAreDropped() {
        SolutionSegmentResult result = new SolutionSegmentResult();
        result.setEdgePointList(Arrays.asList(
            new Point(10, 10), new Point(50, 10), new Point(50, 40), new Point(-1, -1),
            new Point(60, 60), new Point(70, 70), new Point(-1, -1),
            new Point(100, 100), new Point(140, 100), new Point(120, 130)));
        VisionData data = VisionDataConverter.convert(result);
        assertEquals(2, data.getObjList().size());
        assertEquals(new RectF(0, 0, 140, 130), data.getRect());

        result.setResultCode(1);
        assertTrue(VisionDataConverter.convert(result).getObjList().isEmpty());
        assertTrue(VisionDataConverter.convert(null).getObjList().isEmpty());
    }
}
